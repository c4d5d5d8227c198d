/*
 * Checks BitmapController on real bitmaps with Robolectric's native graphics: decodeFile's
 * power-of-two sampling of a 400x100 PNG, and rotateBitmap's mapping of EXIF orientation codes to
 * turns, read off where the red and blue pixels land.
 */
package jalvovex.photo.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decodeFileSamplesByPowersOfTwoUntilBothSidesFit() throws Exception {
        File wide = TestSupport.picture(folder.getRoot(), "wide.png", 400, 100, Color.RED);

        // 400x100 already fits 100 high by 400 wide, so the scale stays 1.
        Bitmap fits = BitmapController.decodeFile(wide, 100, 400);
        // Height 100 exceeds 50, so the scale becomes 2 and gives 200x50, which fits.
        Bitmap halved = BitmapController.decodeFile(wide, 50, 400);

        assertEquals(400, fits.getWidth());
        assertEquals(100, fits.getHeight());
        assertEquals(200, halved.getWidth());
        assertEquals(50, halved.getHeight());
    }

    @Test
    public void rotateBitmapTurnsByTheExifOrientation() {
        // Red on the left, blue on the right.
        Bitmap bitmap = Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);

        // 6 is ORIENTATION_ROTATE_90: a quarter turn clockwise makes the 2x1 row a 1x2 column with
        // red on top.
        Bitmap quarter = BitmapController.rotateBitmap(bitmap, 6);
        assertEquals(1, quarter.getWidth());
        assertEquals(Color.RED, quarter.getPixel(0, 0));
        // 3 is ROTATE_180, so blue moves to the left.
        assertEquals(Color.BLUE, BitmapController.rotateBitmap(bitmap, 3).getPixel(0, 0));
        // 8 is ROTATE_270: the left pixel, red, ends at the bottom.
        assertEquals(Color.RED, BitmapController.rotateBitmap(bitmap, 8).getPixel(0, 1));
        // 1 is NORMAL, which falls to the default branch and returns the same object.
        assertSame(bitmap, BitmapController.rotateBitmap(bitmap, 1));
    }
}
