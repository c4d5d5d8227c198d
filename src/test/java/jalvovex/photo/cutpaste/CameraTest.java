/*
 * Runs the camera path end to end. It taps Camera, acts as the camera app by writing a picture to
 * the capture intent's output URI, and returns a result. It then checks the size of what
 * CutImageActivity leaves in Utils.bmp, or that a cancelled capture starts nothing.
 */
package jalvovex.photo.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Registers the media provider under the media authority, so content URIs resolve in the
        // test.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void aCapturedPhotoOpensTheCutScreenUpright() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.camera).performClick();
        // Robolectric records the started intent instead of launching a camera; its EXTRA_OUTPUT
        // is the temp.jpg URI that MainActivity chose.
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The camera writes a 600x300 picture taken with the phone turned a quarter clockwise.
        File shot = TestSupport.picture(folder.getRoot(), "shot.jpg", 600, 300, Color.BLUE);
        ExifInterface exif = new ExifInterface(shot.getPath());
        // 6 is ORIENTATION_ROTATE_90.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        OutputStream output = main.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.copy(shot.toPath(), output);
        output.close();
        // Delivers the result to onActivityResult with the request code the intent was started
        // with.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        TestSupport.next(main, CutImageActivity.class);

        // Sampled by 8 to fit a third of the 320x470 screen, 75x38, then turned upright.
        assertEquals(38, Utils.bmp.getWidth());
        // 300 / 8 is 37.5, and a sampled side rounds up to 38; the quarter turn then swaps width
        // and height.
        assertEquals(75, Utils.bmp.getHeight());
    }

    @Test
    public void aCancelledCaptureStartsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();

        // onActivityResult ignores RESULT_CANCELED.
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);

        // The capture intent was already taken off the queue, so any new start would show up here.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
