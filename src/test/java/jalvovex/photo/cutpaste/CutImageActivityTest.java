/*
 * Tests the cut screen with a 100x150 red picture put into the media store and picked through
 * TestSupport. Tracing a closed loop on the static CutImageActivity.fcv and pressing Apply must
 * give a bitmap of the picture's size, red inside the loop and transparent outside, then open the
 * editor. Apply with no loop must only show a toast, and both back paths must reach MainActivity.
 * getCircularBitmap must cut a centred circle from a wide picture.
 */
package jalvovex.photo.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutImageActivityTest {
    CutImageActivity cut;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File red = TestSupport.picture(new File(dcim, "Trips"), "red.png", 100, 150, Color.RED);
        TestSupport.addToMediaStore(red.getPath(), 7, "Trips", 100);
        cut = TestSupport.pickPhoto(0, 0);
    }

    private void touch(int action, float x, float y) {
        // Dispatched straight to the view, so its own touch handling runs without a real window.
        CutImageActivity.fcv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void applyHandsTheTracedPartToTheEditor() {
        // The picture is centred in the view; the loop runs 20 px inside its left and right
        // edges and 30 px inside its top and bottom.
        int left = (CutImageActivity.fcv.getWidth() - 100) / 2 + 20;
        int top = (CutImageActivity.fcv.getHeight() - 150) / 2 + 30;
        touch(MotionEvent.ACTION_DOWN, left, top);
        // Along the top edge to picture x 80.
        for (int step = 10; step <= 60; step += 10) {
            touch(MotionEvent.ACTION_MOVE, left + step, top);
        }
        // Down the right side to picture y 120.
        for (int step = 10; step <= 90; step += 10) {
            touch(MotionEvent.ACTION_MOVE, left + 60, top + step);
        }
        // Back along the bottom to picture x 20.
        for (int step = 50; step >= 0; step -= 10) {
            touch(MotionEvent.ACTION_MOVE, left + step, top + 90);
        }
        // Up the left side; the UP at top + 10 leaves the loop 10 px short of where it started.
        for (int step = 80; step >= 10; step -= 10) {
            touch(MotionEvent.ACTION_MOVE, left, top + step);
        }
        touch(MotionEvent.ACTION_UP, left, top + 10);

        cut.findViewById(R.id.apply).performClick();

        // The result keeps the picture's full 100x150 size; only alpha marks what was cut.
        assertEquals(100, Utils.tmpBitmap.getWidth());
        assertEquals(150, Utils.tmpBitmap.getHeight());
        // (50,75) is the centre of the picture, well inside the loop.
        int inside = Utils.tmpBitmap.getPixel(50, 75);
        assertTrue(Color.alpha(inside) > 240);
        assertEquals(255, Color.red(inside));
        // (3,3) and (96,146) lie in corners outside the loop, so they must be fully transparent.
        assertEquals(0, Color.alpha(Utils.tmpBitmap.getPixel(3, 3)));
        assertEquals(0, Color.alpha(Utils.tmpBitmap.getPixel(96, 146)));
        assertEquals(MainEditorActivity.class.getName(),
                shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyWithNoOutlineStaysAndTheBackButtonReturnsToTheStart() {
        cut.findViewById(R.id.apply).performClick();

        // The toast text is matched exactly, spelling included.
        assertEquals("Pleas Cut Your Photo your Heand", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cut).getNextStartedActivity());
        // The screen stays open so the user can still trace a loop.
        assertFalse(cut.isFinishing());

        cut.findViewById(R.id.btnback).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBackKeyReturnsToTheStartThoughSomeBitmapsWereNeverSet() {
        // The test proves that onBackPressed still reaches MainActivity with this bitmap null.
        Utils.editbit = null;

        cut.onBackPressed();

        assertEquals(MainActivity.class.getName(),
                shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cut.isFinishing());
    }

    @Test
    public void aWidePictureComesOutAsACircleFillingASquare() {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);

        // A 200x100 picture gives a square of its shorter side, 100 px.
        Bitmap circle = FreeCropView.getCircularBitmap(wide);

        assertEquals(100, circle.getWidth());
        assertEquals(Color.RED, circle.getPixel(50, 50));
        // (3,50) is 47 px from the centre (50,50), inside the radius of 50.
        assertEquals(Color.RED, circle.getPixel(3, 50));
        // (95,95) is about 64 px from the centre, outside the circle.
        assertEquals(0, Color.alpha(circle.getPixel(95, 95)));
    }
}
