package advance.custom.gallary.touchlistener;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the angle of the line from the first pointer to the second while two or more are down.
 */
public class RotateGestureDetector
{
	public static class SimpleOnRotateGestureListener
	{
		public boolean onRotate(RotateGestureDetector detector)
		{
			return false;
		}
	}

	private final SimpleOnRotateGestureListener mListener;
	private float mRotationDegreesDelta;
	/**
	 * NaN means there is no angle to measure the next move from.
	 */
	private float mAngle = Float.NaN;

	public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener)
	{
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(mAngle) && event.getPointerCount() > 1)
		{
			float angle = angle(event, 0, 1);
			// Previous minus current, so a clockwise turn on screen gives a negative delta.
			mRotationDegreesDelta = mAngle - angle;
			// Keeps the delta within -180 to 180. From 170 to -170 degrees gives 340, wrapped to
			// -20.
			if (mRotationDegreesDelta > 180)
			{
				mRotationDegreesDelta -= 360;
			}
			else if (mRotationDegreesDelta < -180)
			{
				mRotationDegreesDelta += 360;
			}
			mAngle = angle;
			return mListener.onRotate(this);
		}
		// A finger added or lifted starts the angle anew from the first two pointers that stay down.
		mAngle = Float.NaN;
		if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() > 1)
		{
			mAngle = angle(event, 0, 1);
		}
		else if (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() > 2)
		{
			int lifted = event.getActionIndex();
			// The lifted pointer is still in the event; the first two other indexes are used.
			// Lifted 0 gives 1 and 2, lifted 1 gives 0 and 2, lifted 2 or more gives 0 and 1.
			mAngle = angle(event, lifted == 0 ? 1 : 0, lifted < 2 ? 2 : 1);
		}
		return true;
	}

	/**
	 * Screen y grows downwards, so the angle grows clockwise as seen on screen.
	 */
	private static float angle(MotionEvent event, int first, int second)
	{
		return (float) Math.toDegrees(Math.atan2(event.getY(second) - event.getY(first), event.getX(second) - event.getX(first)));
	}

	/**
	 * Degrees the line between the first two pointers turned counter-clockwise, as seen on screen,
	 * since the previous event.
	 */
	public float getRotationDegreesDelta()
	{
		return mRotationDegreesDelta;
	}
}
