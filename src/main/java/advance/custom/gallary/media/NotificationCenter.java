/*
 * Callback fired when a MediaGalleryController photo scan ends.
 */
package advance.custom.gallary.media;

public interface NotificationCenter
{
	public void didMediaLoaded();
}
