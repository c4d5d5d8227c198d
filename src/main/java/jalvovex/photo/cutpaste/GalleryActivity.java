/*
 * Lists the files in the app's picture folder into the static listFile, which CusromAdpt reads. A
 * tap stores its position in Utils.position and replaces this screen with DisplayImages. Back
 * opens MainActivity rather than only closing this screen.
 */
package jalvovex.photo.cutpaste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

/**
 * My gallery: the pictures saved by the editor, in a grid; one opens DisplayImages.
 */
public class GalleryActivity extends Activity {
    /**
     * Indexed by grid position; Utils.position refers to an entry of this array.
     */
    public static File[] listFile;

    /**
     * The app's picture folder, named after the app in the shared Pictures directory.
     */
    public static File getFolder(Context context) {
        // MainEditorActivity saves into this same folder, so what it writes shows up here.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // listFiles returns null when the folder does not exist yet, as before the first save, or
        // cannot be read.
        listFile = getFolder(this).listFiles();
        if (listFile == null) {
            listFile = new File[0];
        }
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new CusromAdpt(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed in the static Utils field, not in the intent.
                Utils.position = position;
                startActivity(new Intent(GalleryActivity.this, DisplayImages.class));
                // Finishing here takes this screen off the back stack, so it is not under
                // DisplayImages.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Started explicitly because this activity finishes and may have nothing under it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
