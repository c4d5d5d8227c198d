package jalvovex.photo.cutpaste;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures small enough to edit and turns them upright.
 */
public class BitmapController {

    /**
     * Samples the file down by a power of two until it fits requiredHeight by requiredWidth.
     */
    public static Bitmap decodeFile(File f, int requiredHeight, int requiredWidth) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reads only the size into outWidth and outHeight; no pixels are allocated.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), o);
        int scale = 1;
        // Decoders round a sampled side up, so the sides are compared rounded up.
        while ((o.outWidth + scale - 1) / scale > requiredWidth
                || (o.outHeight + scale - 1) / scale > requiredHeight) {
            // A 400x100 file asked to fit 50 high by 400 wide: scale 1 gives 100 high, too tall;
            // scale 2 gives 200x50, which fits.
            scale *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and this decode returns pixels.
        o = new BitmapFactory.Options();
        o.inSampleSize = scale;
        return BitmapFactory.decodeFile(f.getAbsolutePath(), o);
    }

    public static Bitmap adjustImageOrientation(File f, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(f.getAbsolutePath());
            return rotateBitmap(bitmap, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            // An unreadable EXIF header leaves the bitmap as it is.
            return bitmap;
        }
    }

    /**
     * Turns the bitmap by an EXIF orientation value.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        // Mirrored orientations fall to the default and come back unchanged; only turns produce a
        // new bitmap, and the input is kept.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotate(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotate(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotate(bitmap, 270);
            default:
                return bitmap;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the result; for 90 and 270 the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reads the picture through the content resolver, scaled so its longer side is at most maxSize
     * and turned by the media store's orientation in degrees.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri photoUri, int maxSize) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(photoUri);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        if (bitmap == null) {
            throw new IOException("Cannot decode " + photoUri);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSize) {
            // Multiplies before dividing to keep precision. 4000x3000 with maxSize 1000 becomes
            // 1000x750.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longer,
                    bitmap.getHeight() * maxSize / longer, true);
        }
        // A null cursor or an empty result leaves the picture unturned.
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor != null) {
            // 0 means upright, so the copy is skipped.
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                bitmap = rotate(bitmap, cursor.getInt(0));
            }
            cursor.close();
        }
        return bitmap;
    }
}
