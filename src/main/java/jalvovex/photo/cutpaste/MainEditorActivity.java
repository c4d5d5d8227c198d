/*
 * Takes the cut bitmap left in Utils.tmpBitmap, shows it in an ImageViewTouch with a mask decoded
 * from a drawable, and centres the mask. On Save it renders the whole view into a new bitmap and
 * writes it as a PNG under a fresh name in GalleryActivity's folder, then opens My gallery. If the
 * write fails, it shows a toast and stays on this screen.
 */
package jalvovex.photo.cutpaste;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import advance.custom.gallary.view.ImageViewTouch;

/**
 * Shows the cut from Utils.tmpBitmap through a mask that pinch, drag and twist move; Save writes
 * what is shown into the app's picture folder.
 */
public class MainEditorActivity extends Activity {
    ImageViewTouch imageViewTouch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_editor);
        imageViewTouch = (ImageViewTouch) findViewById(R.id.imageViewTouch);
        // Utils.tmpBitmap must be set before this screen opens, as CutImageActivity's Apply does.
        imageViewTouch.setUiImage(Utils.tmpBitmap);
        imageViewTouch.setMaskImage(BitmapFactory.decodeResource(getResources(), R.drawable.mask_3));
        imageViewTouch.setCenterMask();

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved picture has the view's size in pixels, not the source bitmap's;
                // ARGB_8888 keeps transparent areas transparent in the PNG.
                Bitmap bitmap = Bitmap.createBitmap(imageViewTouch.getWidth(),
                        imageViewTouch.getHeight(), Bitmap.Config.ARGB_8888);
                // draw renders what the view currently shows into the new bitmap.
                imageViewTouch.draw(new Canvas(bitmap));
                File folder = GalleryActivity.getFolder(MainEditorActivity.this);
                // mkdirs returns false when the folder already exists; the result is ignored, and
                // a folder that is still missing makes createTempFile throw IOException.
                folder.mkdirs();
                try {
                    // createTempFile picks a unique name starting cut_ and ending .png, so one
                    // save never overwrites another.
                    FileOutputStream out = new FileOutputStream(File.createTempFile("cut_", ".png", folder));
                    // PNG is lossless, so the quality of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only after a successful write, so the new file is in the listing
                // GalleryActivity makes.
                startActivity(new Intent(MainEditorActivity.this, GalleryActivity.class));
                finish();
            }
        });
    }
}
