package advance.custom.gallary.touchlistener;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus, the mean of the pointers down, from the first finger down to the last one up;
 * adding or lifting a finger moves the focus without counting as a move.
 */
public class MoveGestureDetector
{
	public static class SimpleOnMoveGestureListener
	{
		public boolean onMove(MoveGestureDetector detector)
		{
			return false;
		}
	}

	private final SimpleOnMoveGestureListener mListener;
	private final PointF mFocusDelta = new PointF();
	private PointF mFocus;

	public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener)
	{
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// Resetting the focus here keeps an added or lifted finger from showing up as a move.
			mFocus = focus(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			// A move with no down seen, or one after a cancel or up, is ignored.
			if (mFocus == null)
			{
				return false;
			}
			PointF focus = focus(event);
			mFocusDelta.set(focus.x - mFocus.x, focus.y - mFocus.y);
			mFocus = focus;
			return mListener.onMove(this);
		default:
			// Up, cancel and any other action end the gesture until the next down.
			mFocus = null;
			return false;
		}
	}

	/**
	 * The mean of the pointers that stay down after this event.
	 */
	private static PointF focus(MotionEvent event)
	{
		// On pointer up the lifted finger is still in the event, so it is skipped. Fingers at y 20
		// and 220, lifting the first: focus y is 220. At least one pointer stays, so count is
		// never zero.
		int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float x = 0, y = 0;
		int count = 0;
		for (int i = 0; i < event.getPointerCount(); i++)
		{
			if (i != lifted)
			{
				x += event.getX(i);
				y += event.getY(i);
				count++;
			}
		}
		return new PointF(x / count, y / count);
	}

	public PointF getFocusDelta()
	{
		// The same object every time, overwritten by the next move.
		return mFocusDelta;
	}
}
