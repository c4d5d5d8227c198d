/*
 * Scans the device's external image store on a low-priority thread and groups the rows into
 * albums, one per bucket id plus a leading All Photos album, all kept in the static albumsSorted
 * list. Rows arrive newest first, so each album's cover is its most recent image. When the scan
 * ends, whether it succeeded or threw, the registered listener is notified.
 */
package advance.custom.gallary.media;

import advance.custom.gallary.PhotoDisplayActivity;
import advance.gallary.adapter.Util;

import android.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads MediaStore images on a background thread into the static albumsSorted list, then
 * tells the registered listener on the UI thread.
 */
public class MediaGalleryController
{

	public static PhotoEntry selectedPhotos = null;

	/**
	 * There is one slot: addListener replaces any earlier listener, and a listener removed before
	 * the UI-thread post runs is not called.
	 */
	static NotificationCenter listener = null;

	/**
	 * After a scan, index 0 holds All Photos, index 1 holds the first album found under
	 * DCIM/Camera if there is one, and the remaining buckets follow in the order their newest
	 * image appears.
	 */
	public static ArrayList<AlbumEntry> albumsSorted = new ArrayList<MediaGalleryController.AlbumEntry>();

	PhotoDisplayActivity photoDisplayActivity =new PhotoDisplayActivity();
	ArrayList<R.integer> integerList = new ArrayList<R.integer>();

	public static void addListener(NotificationCenter listener1) {
		listener = listener1;
	}

	public static void removeListener() {
		listener = null;
	}

	Context context;

	public void loadGalleryPhotosAlbums(Context context) {

		this.context = context;
		Thread thread = new Thread(new Runnable() {
			@SuppressLint({ "NewApi", "ShowToast" })
			@Override
			public void run() {
				HashMap<Integer, AlbumEntry> albumsStringMap = new HashMap<Integer, AlbumEntry>();

				String cameraFolder = Environment
						.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DCIM).getAbsolutePath()
						+ "/" + "Camera/";
				Integer cameraAlbumId = null;

				// The list is cleared from the worker thread at the start of each scan, so until
				// the listener fires it may be empty or only partly filled.
				albumsSorted.clear();

				Cursor cursor = null;
				try {
					albumsStringMap.clear();
					AlbumEntry allPhotosAlbum = null;
					// Sorting by datetaken descending decides each album's cover and the order of
					// photos inside every album.
					cursor = MediaStore.Images.Media.query(
							ApplicationLoader.applicationContext
									.getContentResolver(),
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							projectionPhotos, null, null, "datetaken DESC");
					if (cursor != null) {
						int imageIdColumn = cursor.getColumnIndex("_id");
						int bucketIdColumn = cursor.getColumnIndex("bucket_id");
						int bucketNameColumn = cursor
								.getColumnIndex("bucket_display_name");
						int dataColumn = cursor.getColumnIndex("_data");
						int dateColumn = cursor.getColumnIndex("datetaken");

						while (cursor.moveToNext()) {
							int imageId = cursor.getInt(imageIdColumn);
							int bucketId = cursor.getInt(bucketIdColumn);
							String bucketName = cursor.getString(bucketNameColumn);
							String path = cursor.getString(dataColumn);
							long dateTaken = cursor.getLong(dateColumn);
							int albumindex = 11111;

							// Rows without a file path are skipped entirely: they join no album
							// and are not counted in Util.AllP.
							if (path == null || path.length() == 0) {
								continue;
							}

						  // Content URI for the image. For example, id 42 gives
						  // EXTERNAL_CONTENT_URI with /42 appended, and it is stored as the
						  // entry's thumbPath string.
						  Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getImageId(cursor));

							final PhotoEntry photoEntry = new PhotoEntry(
									bucketId, imageId, dateTaken, path, 0,
									false,contentUri+"");

							// All Photos is created from the first usable row, so its cover is the
							// newest image overall and it sits at index 0 before any bucket album
							// exists.
							if (allPhotosAlbum == null) {
								allPhotosAlbum = new AlbumEntry(0, "All Photos",
										photoEntry, false,albumindex);
								albumsSorted.add(0, allPhotosAlbum);
							}

							if (allPhotosAlbum != null) {

								allPhotosAlbum.addPhoto(photoEntry);

							}

							AlbumEntry albumEntry = albumsStringMap
									.get(bucketId);
							if (albumEntry == null) {
								albumEntry = new AlbumEntry(bucketId,
										bucketName, photoEntry, false,albumindex);
								albumsStringMap.put(bucketId, albumEntry);

								// the camera album goes right after "All Photos"
								if (cameraAlbumId == null && cameraFolder != null
							    && path != null && path.startsWith(cameraFolder)) {
									// This insert is valid because All Photos was added at index 0
									// in this same iteration. Example: a row from bucket B, then
									// one from camera bucket A, gives [All Photos, B] and then
									// [All Photos, A, B].
									albumsSorted.add(1, albumEntry);
									cameraAlbumId = bucketId;
								} else {
									albumsSorted.add(albumEntry);
								}
							}

							albumEntry.addPhoto(photoEntry);

							Util.AllP++;
						}
					}

				} catch (Throwable e) {
					// Any failure, including a missing _id column in getImageId, is only logged.
					// Albums built so far stay in the list, and the listener is still notified.
					Log.e("tmessages", "" + e);
				} finally {
					if (cursor != null) {
						try {
							cursor.close();
						} catch (Exception e) {
						}
					}
				}

								AndroidUtilites.runOnUIThread(new Runnable() {
									@Override
									public void run() {
										if (listener != null) {
											listener.didMediaLoaded();
										}
									}
								});

			}

		});
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	private static final String[] projectionPhotos = {

			Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA,
			Media.DATE_TAKEN, Media.ORIENTATION,

	};

	/**
	 * Reads _id as a long and returns it as a decimal string. getColumnIndexOrThrow throws if the
	 * column is absent.
	 */
	private static String getImageId(Cursor cursor) {
		int column = cursor.getColumnIndexOrThrow(Media._ID);
		return cursor.getLong(column)+"";
	}

	public static class AlbumEntry {

		public ArrayList<PhotoEntry> photos = new ArrayList<PhotoEntry>();
		/**
		 * Keyed by imageId, so a repeated id overwrites the map entry while photos keeps both
		 * entries.
		 */
		public HashMap<Integer, PhotoEntry> photosByIds = new HashMap<Integer, PhotoEntry>();
		public boolean isVideo = false;
		public int bucketId;
		public int i;
		public String bucketName;
		public PhotoEntry coverPhoto;

		public int getI() {
			return i;
		}

		public void setI(int i) {
			this.i = i;
		}

		public AlbumEntry() {
		}


		public AlbumEntry(int bucketId, String bucketName, PhotoEntry coverPhoto,boolean isVideo, int albumIndex)
		{
			this.bucketId = bucketId;
			this.bucketName = bucketName;
			this.coverPhoto = coverPhoto;
			this.isVideo = isVideo;
			this.i=albumIndex;
		}

		public void addPhoto(PhotoEntry photoEntry) {
			photos.add(photoEntry);
			photosByIds.put(photoEntry.imageId, photoEntry);

		}
	}

	public static class PhotoEntry {

		public int bucketId;
		public int imageId;
		public long dateTaken;
		public String path;
		public int orientation;
		public boolean isVideo;
		private boolean isSelected;
		public String thumbPath;

		public PhotoEntry(int bucketId, int imageId, long dateTaken,String path, int orientation, boolean isVideo,String thumbpath)
		{
			this.bucketId = bucketId;
			this.imageId = imageId;
			this.dateTaken = dateTaken;
			this.path = path;
			this.orientation = orientation;
			this.isVideo = isVideo;
			this.thumbPath=thumbpath;

		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

	}

}
