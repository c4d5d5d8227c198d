/*
 * Tests the editor's ImageViewTouch in two ways. The first test places a 300 px red picture in the
 * static Utils.tmpBitmap, opens MainEditorActivity, drags the cut with one finger, and reads the
 * rendered pixels. It then saves and checks the single file written to the gallery folder and the
 * next started screen. The second test builds the view in code without a layout, gives it a bitmap
 * and a mask, and checks that one touch and a draw show the mask centred.
 */
package jalvovex.photo.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import advance.custom.gallary.view.ImageViewTouch;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainEditorActivityTest {

    @Test
    public void aDragMovesWhatIsShownAndSaveWritesItToMyGallery() throws Exception {
        // The bitmap is set before the activity is built, so it is in place when setup() runs the
        // activity's creation.
        Utils.tmpBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Utils.tmpBitmap.eraseColor(Color.RED);
        MainEditorActivity editor = Robolectric.buildActivity(MainEditorActivity.class).setup().get();
        ImageViewTouch view = (ImageViewTouch) editor.findViewById(R.id.imageViewTouch);

        // The 200 px mask shows at 0.4 around the cut's centre: x 110 to 190. One finger drags it
        // 40 px right.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The finger moves in two 20 px steps and lifts at x 140, a total shift of 40 px to the
        // right.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 140, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 140, 100, 0));

        // The view is drawn into an offscreen bitmap of its own size so single pixels can be read.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // After the 40 px shift the cut spans x 150 to 230, so x 140 is transparent, x 160 and 225
        // are red, and x 235 is transparent again.
        assertEquals(0, Color.alpha(shown.getPixel(140, 150)));
        assertEquals(Color.RED, shown.getPixel(160, 150));
        assertEquals(Color.RED, shown.getPixel(225, 150));
        assertEquals(0, Color.alpha(shown.getPixel(235, 150)));

        editor.findViewById(R.id.save).performClick();

        File[] saved = GalleryActivity.getFolder(editor).listFiles();
        // The gallery folder starts empty in this test, so save must have written exactly one
        // file.
        assertEquals(1, saved.length);
        // The decoded file is red at (160, 150), so the saved image keeps the cut where the drag
        // left it.
        assertEquals(Color.RED, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getPixel(160, 150));
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aViewMadeInCodeTakesTouchesAndDrawsTheMask() {
        // This constructor takes only a context, with no layout attributes.
        ImageViewTouch view = new ImageViewTouch(RuntimeEnvironment.getApplication());
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setUiImage(red);
        // The same red bitmap serves as both the picture and the mask.
        view.setMaskImage(red);
        view.setCenterMask();

        // A single down event with no move, sent straight to onTouchEvent.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));

        assertEquals(Color.RED, shown.getPixel(50, 50));
        // The corner at (5, 5) stays transparent while the centre is red, so the mask does not
        // cover the whole 100 px view.
        assertEquals(0, Color.alpha(shown.getPixel(5, 5)));
    }
}
