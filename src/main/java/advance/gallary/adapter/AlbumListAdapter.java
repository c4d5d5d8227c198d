/*
 * Fills a RecyclerView with one row per album: cover thumbnail, bucket name, photo count and a
 * background that alternates by position. addAll swaps in a new album list, and each bind queries
 * MediaStore for that album's count and stores it back on the entry with setI. A row click reads
 * the position from the row's tag and passes that entry's name, stored count and cover path to
 * selectAlbumData on the hosting context, which must be a PhotoDisplayActivity.
 */
package advance.gallary.adapter;

import advance.custom.gallary.PhotoDisplayActivity;
import advance.custom.gallary.media.ApplicationLoader;
import advance.custom.gallary.media.MediaGalleryController;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jalvovex.photo.cutpaste.R;
import jalvovex.photo.cutpaste.Utils;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	
	int i,j;
	/**
	 * Holds the holder made most recently by onCreateViewHolder, which is the object that method
	 * returns.
	 */
	CellFeedViewHolder cellFeedViewHolder = null;
	/**
	 * Kept equal to the list size by addAll, but getItemCount reads the list itself.
	 */
	int itemCount = 0;
	int VIEW_TYPE = 0;
	private  ArrayList<MediaGalleryController.AlbumEntry> albums = new ArrayList<MediaGalleryController.AlbumEntry>();
	ImageLoader imageLoader;
	Context acontext;
	     

	public AlbumListAdapter(Context applicationContext,ImageLoader instance) {
		 imageLoader=instance;   
		acontext=applicationContext;
	}

	/**
	 * Replaces the contents instead of appending; an empty list leaves an empty list on screen
	 * after the refresh.
	 */
	public void addAll(ArrayList<MediaGalleryController.AlbumEntry> data) {

		albums.clear();

		albums.addAll(data);

		itemCount = albums.size();

		notifyDataSetChanged();

	}


	@Override
	public int getItemCount() {

		return albums.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

		CellFeedViewHolder cellFeedViewHolder = (CellFeedViewHolder) viewHolder;

		bindGridFeedItem(pos, cellFeedViewHolder);

	}

	private void bindGridFeedItem(int pos, final CellFeedViewHolder cellFeedViewHolder) {

		// RGB_565 stores two bytes per pixel instead of four, and power-of-two sampling decodes a
		// smaller bitmap for these small thumbnails.
		DisplayImageOptions imgoptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(android.R.color.transparent)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

	
	imageLoader.displayImage(albums.get(pos).coverPhoto.thumbPath, cellFeedViewHolder.ivPhoto,imgoptions);

		// Counted fresh on each bind and saved on the entry, so the count that a click sends is
		// the one from the row's last bind.
		int i=photoCountByAlbum(albums.get(pos).bucketName);
		albums.get(pos).setI(i);
		cellFeedViewHolder.tvBucketName.setText(""+albums.get(pos).bucketName);
		// The position stored here is what onClick reads to find the album.
		cellFeedViewHolder.ll_album.setTag(pos);
		cellFeedViewHolder.numberOfimage.setText(""+i);
		

		  // The "All Photos" entry shows Utils.AllP instead of the bucket query result, although
		  // setI above still stored the query count.
		  String name="All Photos";
		  if(name.equals(albums.get(pos).bucketName))
		  {	  
			  cellFeedViewHolder.numberOfimage.setText(""+Utils.AllP);  
		  }
		  
		  // Even positions get list_thumb_1 and odd ones list_thumb_2, for example rows 0, 2, 4
		  // versus 1, 3, 5.
		  if(pos%2==0)
		  {
			  cellFeedViewHolder.ll_album.setBackgroundDrawable(acontext.getResources().getDrawable(R.drawable.list_thumb_1));	  
		  }
		  else
		  {
			  cellFeedViewHolder.ll_album.setBackgroundDrawable(acontext.getResources().getDrawable(R.drawable.list_thumb_2));  
		  }

	}
	

	/**
	 * getItemViewType always returns VIEW_TYPE, so every created holder goes through this branch.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == VIEW_TYPE) {
			try {

				View view = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_album_list, parent, false);
				cellFeedViewHolder = new CellFeedViewHolder(view);

				cellFeedViewHolder.ivPhoto = (ImageView) view.findViewById(R.id.iv_coverphoto);
				cellFeedViewHolder.tvBucketName = (TextView) view.findViewById(R.id.tv_bucketname);
				cellFeedViewHolder.numberOfimage = (TextView) view.findViewById(R.id.tv_imae);
				cellFeedViewHolder.ll_album= (LinearLayout) view.findViewById(R.id.linear);

				// One listener, this adapter, serves every row; the rows are told apart only by
				// their tags.
				cellFeedViewHolder.ll_album.setOnClickListener(this);

			} catch (Exception e) {

			}
		}
		return cellFeedViewHolder;
	}


	@Override
	public int getItemViewType(int position) {
		return VIEW_TYPE;
	}



	/**
	 * The tag set in binding holds a position, and it indexes albums for the name, the stored
	 * count and the cover thumbnail path.
	 */
	@Override
	public void onClick(View v) {
	
		 j = Integer.parseInt(cellFeedViewHolder.numberOfimage.getText().toString());

((PhotoDisplayActivity) acontext).selectAlbumData(Integer.parseInt(""+v.getTag()), albums.get(Integer.parseInt(""+v.getTag())).bucketName,albums.get(Integer.parseInt(""+v.getTag())).getI(),albums.get(Integer.parseInt(""+v.getTag())).coverPhoto.thumbPath);	
	
	}

	/**
	 * Its view fields are filled in by onCreateViewHolder, not by this constructor.
	 */
	public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

		ImageView ivPhoto;
		TextView tvBucketName;
		TextView numberOfimage;
        LinearLayout ll_album;
              
		public CellFeedViewHolder(View itemView) {
			super(itemView);
		}

	}
	
	/**
	 * Counts the MediaStore external images whose bucket_display_name equals the name; the sort
	 * order does not change the count. Zero is returned when nothing matches and when the query or
	 * cursor access throws.
	 */
	private int  photoCountByAlbum(String  bucketName)
	{
	    
		    try {
		    	
		    	Cursor mPhotoCursor ;
                String search="bucket_display_name = ?";
		    	
				mPhotoCursor = this.acontext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				        search, new String[]{bucketName}, "datetaken DESC");
				
				// The cursor is only used for its row count and is closed straight away.
				int count = mPhotoCursor.getCount();
				mPhotoCursor.close();
				if (count > 0) {
					return count;
				} 
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		return 0;
	    }
	
}
