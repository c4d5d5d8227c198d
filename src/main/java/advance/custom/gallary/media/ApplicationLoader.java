package advance.custom.gallary.media;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for the gallery code that has no other.
 */
public class ApplicationLoader extends Application
{
	/**
	 * Null until onCreate runs; volatile so other threads see the value once it is set.
	 */
	public static volatile Context applicationContext;

	@Override
	public void onCreate()
	{
		super.onCreate();
		applicationContext = getApplicationContext();
	}
}
