/*
 * Drives both gesture detectors with hand-built MotionEvents under Robolectric and checks the
 * deltas they report. The move detector must not report the jump in focus when a finger is added
 * or lifted. The rotate detector must give negative degrees for a clockwise turn and wrap across
 * ±180.
 */
package advance.custom.gallary.touchlistener;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorsTest {
    /**
     * Counts listener callbacks; JUnit makes a new instance for each test, so each test starts at
     * 0.
     */
    int calls;

    /**
     * An event with the pointers at x0, y0, x1, y1 and so on; index is the pointer going down or up.
     */
    private static MotionEvent event(int action, int index, float... xy) {
        // Two floats per pointer; pointer ids equal their indices.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The pointer index is packed into the action bits, as Android does for POINTER_DOWN and
        // POINTER_UP; with index 0 the action is unchanged.
        return MotionEvent.obtain(0, 0, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theFocusDeltaFollowsTheFingersWithNoJumpWhenOneIsAddedOrLifted() {
        MoveGestureDetector detector = new MoveGestureDetector(RuntimeEnvironment.getApplication(),
                new MoveGestureDetector.SimpleOnMoveGestureListener() {
                    @Override
                    public boolean onMove(MoveGestureDetector detector) {
                        calls++;
                        return true;
                    }
                });

        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 10, 10));
        // Focus goes from (10,10) to (50,20), giving 40, 10.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 50, 20));
        assertEquals(40, detector.getFocusDelta().x, 0.001);
        assertEquals(10, detector.getFocusDelta().y, 0.001);

        // The focus jumps from (50,20) to (50,120); it is stored but not reported as a move.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 1, 50, 20, 50, 220));
        // Both fingers move 10 right: (60,120) minus (50,120) gives 10, 0.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 60, 20, 60, 220));
        assertEquals(10, detector.getFocusDelta().x, 0.001);
        assertEquals(0, detector.getFocusDelta().y, 0.001);

        // Pointer 0 lifts; the focus becomes the finger that stays, at (60,220).
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 0, 60, 20, 60, 220));
        // Only the remaining finger is left, now at (65,220): the delta is 5, 0, not the 5, 100
        // jump from the old two-finger focus.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 65, 220));
        assertEquals(5, detector.getFocusDelta().x, 0.001);
        assertEquals(0, detector.getFocusDelta().y, 0.001);
        // Only the three MOVE events reach the listener.
        assertEquals(3, calls);
    }

    @Test
    public void aClockwiseTurnOnScreenGivesANegativeDelta() {
        RotateGestureDetector detector = new RotateGestureDetector(RuntimeEnvironment.getApplication(),
                new RotateGestureDetector.SimpleOnRotateGestureListener() {
                    @Override
                    public boolean onRotate(RotateGestureDetector detector) {
                        calls++;
                        return true;
                    }
                });

        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0, 0));
        // One finger has no angle, so no callback.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 5, 0));
        assertEquals(0, calls);
        // The starting angle comes from the line (0,0) to (100,0), which is 0 degrees.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 0, 100, 0));
        // Screen y grows downwards: the second finger moving down turns the line clockwise.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 100, 100));
        // atan2(100, 100) is 45 degrees, and the delta is the old angle minus the new one: 0 - 45.
        assertEquals(-45, detector.getRotationDegreesDelta(), 0.001);

        // From 170 to 190 degrees is 20 more clockwise, not 340 the other way.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, -98.48f, 17.36f));
        // The previous move went from 45 to 170, a delta of -125. Here atan2 gives -170, so 170 -
        // (-170) = 340, which wraps to -20.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, -98.48f, -17.36f));
        assertEquals(-20, detector.getRotationDegreesDelta(), 0.01);
        // Three two-finger moves, three callbacks.
        assertEquals(3, calls);
    }
}
