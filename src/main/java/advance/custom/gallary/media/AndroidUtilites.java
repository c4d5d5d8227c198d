/*
 * Posts work to the main thread's queue and reads the screen width in pixels, which needs
 * ApplicationLoader's stored context.
 */
package advance.custom.gallary.media;

import android.os.Handler;
import android.os.Looper;

public class AndroidUtilites
{
	public static void runOnUIThread(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static int getScreenWidth()
	{
		return ApplicationLoader.applicationContext.getResources().getDisplayMetrics().widthPixels;
	}
}
