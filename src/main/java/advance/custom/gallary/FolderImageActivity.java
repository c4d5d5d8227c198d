/*
 * Fills a three-column grid with one album's photos, taken from
 * MediaGalleryController.albumsSorted at index Utils.imagePo and loaded through the shared
 * ImageLoader instance; the back key clears Utils.AllP before closing.
 */
package advance.custom.gallary;

import advance.custom.gallary.media.ApplicationLoader;
import advance.custom.gallary.media.MediaGalleryController;
import advance.custom.gallary.view.GridRecyclerView;
import advance.gallary.adapter.PhotoListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import jalvovex.photo.cutpaste.R;
import jalvovex.photo.cutpaste.Utils;

/**
 * Shows the photos of the album chosen in PhotoDisplayActivity, Utils.imagePo, in three columns.
 */
public class FolderImageActivity extends Activity
{
	/**
	 * Static, so code outside this activity can reach the label; onCreate replaces it each time
	 * the screen is built.
	 */
	public static TextView selectedIm;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folder_image);
		selectedIm=(TextView)findViewById(R.id.selectedIm);
		GridRecyclerView recyclerViewPhoto = (GridRecyclerView) findViewById(R.id.recycler_photo);
		recyclerViewPhoto.setLayoutManager(new GridLayoutManager(ApplicationLoader.applicationContext,3));
		PhotoListAdapter listAdapterPhoto = new PhotoListAdapter(this, ImageLoader.getInstance());
		recyclerViewPhoto.setAdapter(listAdapterPhoto);
		// Utils.imagePo must be a valid index into albumsSorted when this screen opens, or get
		// throws.
		listAdapterPhoto.addAll(MediaGalleryController.albumsSorted.get(Utils.imagePo).photos);
	}

	@Override
	public void onBackPressed()
	{
		// Reset before finishing, so any reader of Utils.AllP sees 0 once this screen is left by
		// the back key.
		Utils.AllP=0;
		finish();
	}
}
