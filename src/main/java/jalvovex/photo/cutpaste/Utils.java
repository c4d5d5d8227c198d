package jalvovex.photo.cutpaste;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.net.Uri;

import advance.gallary.adapter.Util;

/**
 * Static state shared by the app's screens; the gallery fields it inherits from Util are the same
 * fields under this name.
 */
public class Utils extends Util {
    /**
     * Null makes the cut screen read the camera's temp.jpg.
     */
    public static Uri selectedImageUri;
    public static boolean gallery, camera, outlineDrawn;
    /**
     * w and h are the screen size in pixels set by MainActivity; position indexes
     * GalleryActivity.listFile.
     */
    public static int cutAgain, position, w, h;
    public static Bitmap bmp, tmpBitmap, realBitmap, editbit, bm, finalbitmap;
    public static Path mPath;
}
