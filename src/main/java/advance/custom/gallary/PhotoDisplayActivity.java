/*
 * Shows the device's photo albums as a single-column list and opens one album's images in
 * FolderImageActivity. onCreate sets up a Universal Image Loader instance and hands it, with the
 * current contents of MediaGalleryController.albumsSorted, to an AlbumListAdapter. selectAlbumData
 * passes the chosen album through static Utils fields. The back button and system back both reset
 * Utils.AllP to 0 and close the screen.
 */
package advance.custom.gallary;

import advance.custom.gallary.media.ApplicationLoader;
import advance.custom.gallary.media.MediaGalleryController;
import advance.custom.gallary.view.GridRecyclerView;
import advance.gallary.adapter.AlbumListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import jalvovex.photo.cutpaste.R;
import jalvovex.photo.cutpaste.Utils;

public class PhotoDisplayActivity extends Activity
{
	static int i=0;
	protected static Activity fb;
	ImageView backImage;
	ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_display_view_image);
		backImage=(ImageView)findViewById(R.id.backImage);
		// Must run before initRecyclerViewAlbum, because the adapter is given the imageLoader
		// field, which is null until this call.
		initImageLoader();
		initRecyclerViewAlbum();

		backImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Utils.AllP=0;
				finish();
			}
		});
	}
	private void initRecyclerViewAlbum()
	{
		GridRecyclerView recyclerViewalbum = (GridRecyclerView) findViewById(R.id.recycler_album);
		recyclerViewalbum.setVisibility(View.VISIBLE);
		// A span count of 1 makes the grid a single column, one album per row.
		GridLayoutManager manager = new GridLayoutManager(ApplicationLoader.applicationContext,1);
		recyclerViewalbum.setLayoutManager(manager);
		AlbumListAdapter listAdapterAlbum = new AlbumListAdapter(this, imageLoader);
		recyclerViewalbum.setAdapter(listAdapterAlbum);
		// The list is filled on a background thread by loadGalleryPhotosAlbums, so the adapter
		// gets whatever the list holds at this moment, possibly nothing.
		listAdapterAlbum.addAll(MediaGalleryController.albumsSorted);
	}
	public void selectAlbumData(int position,String buckname,int totalImages,String imagpath)
	{
		Intent intent=new Intent(PhotoDisplayActivity.this,FolderImageActivity.class);
		 // The album choice travels through static Utils fields rather than Intent extras. They
		 // are set before startActivity, and this screen then finishes so it does not stay on the
		 // back stack.
		 Utils.imagePo=position;
		 Utils.buckname1 = buckname;
		 Utils.totalimg=totalImages;
		 Utils.imgPath=imagpath;
		startActivity(intent);
		finish();
	}
	private void initImageLoader()
	{
		// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory. Images
		// fade in over 400 ms.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(defaultOptions).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
	@Override
	public void onBackPressed()
	{
		Utils.AllP=0;
		finish();
	}
}
