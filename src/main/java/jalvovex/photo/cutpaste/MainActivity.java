/*
 * Routes the three start-screen buttons. Gallery registers this activity with
 * MediaGalleryController and starts loading albums; didMediaLoaded, called back when they are
 * ready, opens PhotoDisplayActivity. Camera asks a camera app to write temp.jpg and, only on
 * RESULT_OK, opens CutImageActivity. My gallery opens GalleryActivity. onCreate first stores the
 * screen size in Utils.w and Utils.h.
 */
package jalvovex.photo.cutpaste;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;

import advance.custom.gallary.PhotoDisplayActivity;
import advance.custom.gallary.media.MediaGalleryController;
import advance.custom.gallary.media.NotificationCenter;

/**
 * Start screen: Gallery picks a photo from the albums, Camera takes one, My gallery shows the
 * saved pictures.
 */
public class MainActivity extends Activity implements NotificationCenter {
    /**
     * Request code that onActivityResult matches; results for any other code are ignored.
     */
    static final int CAMERA_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixels of the current orientation, recorded each time this screen is created.
        Utils.w = metrics.widthPixels;
        Utils.h = metrics.heightPixels;

        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gallery = true;
                // Registered before loading starts, so the didMediaLoaded callback has a listener
                // to reach.
                MediaGalleryController.addListener(MainActivity.this);
                new MediaGalleryController().loadGalleryPhotosAlbums(MainActivity.this);
            }
        });
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CutImageActivity reads temp.jpg from the same place when no URI is selected.
                Utils.selectedImageUri = null;
                // The external storage root when it is mounted, otherwise this app's own files
                // directory.
                File temp = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        ? new File(Environment.getExternalStorageDirectory(), "temp.jpg")
                        : new File(getFilesDir(), "temp.jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera app writes the full picture to this URI rather than
                // returning it in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        });
        findViewById(R.id.mygallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GalleryActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result for any other request, starts nothing.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // No extras are needed: the cut screen finds temp.jpg because selectedImageUri was
            // cleared on the tap.
            startActivity(new Intent(this, CutImageActivity.class));
        }
    }

    @Override
    public void didMediaLoaded() {
        // Called once the albums are loaded; FolderImageActivity later reads them from
        // MediaGalleryController.albumsSorted.
        startActivity(new Intent(this, PhotoDisplayActivity.class));
    }
}
