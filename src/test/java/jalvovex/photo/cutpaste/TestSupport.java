/*
 * Helpers shared by the Robolectric tests. picture writes a solid-colour image file to disk.
 * addToMediaStore inserts an image row through the content resolver into whichever provider serves
 * the external images URI. next waits for the activity the previous screen started and builds it
 * from that intent. pickPhoto chains next through the start screen, the album list, the photo grid
 * and the cut screen. next reads and consumes the started intent, so call it once for each click
 * that opens a screen.
 */
package jalvovex.photo.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import advance.custom.gallary.FolderImageActivity;
import advance.custom.gallary.PhotoDisplayActivity;

/**
 * Makes pictures and media store rows, and follows the app from one screen to the next.
 */
class TestSupport {

    static File picture(File dir, String name, int width, int height, int color) throws Exception {
        // The directory is created first, because FileOutputStream fails when the parent is
        // missing.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // The format comes from the name: ".png" gives PNG, and any other name gives JPEG at
        // quality 100.
        bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    /**
     * path may be null, which stores a row without a file.
     */
    static void addToMediaStore(String path, int bucketId, String bucketName, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucketName);
        values.put("datetaken", dateTaken);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The activity that from started next, waiting for background work to reach the main thread,
     * created and shown.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent intent = null;
        // Polls at most 500 times with a 10 ms sleep, about 5 seconds. Each pass idles the main
        // looper so that results posted from background work run, then reads the next started
        // intent.
        for (int i = 0; i < 500 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(10);
            }
        }
        // The helper fails here if nothing started within the wait.
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The expected activity is built with the very intent that was started, so its extras
        // reach it.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        // This idles again to run work the new activity posted during creation.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Gallery on the start screen, then the album and the photo at these grid positions.
     */
    static CutImageActivity pickPhoto(int album, int photo) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gallery).performClick();
        PhotoDisplayActivity albums = next(main, PhotoDisplayActivity.class);
        ((GridView) albums.findViewById(R.id.recycler_album)).getChildAt(album).performClick();
        FolderImageActivity grid = next(albums, FolderImageActivity.class);
        ((GridView) grid.findViewById(R.id.recycler_photo)).getChildAt(photo).findViewById(R.id.checkBox1).performClick();
        // Tapping a photo's checkbox finishes the grid screen.
        assertTrue(grid.isFinishing());
        return next(grid, CutImageActivity.class);
    }
}
