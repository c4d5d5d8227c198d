/*
 * Shows photo thumbnails in a grid, each cell with a checkbox, and backs them with a static photo
 * list shared by every instance. Thumbnails load through Glide, and checkbox changes update
 * selection state held in static Utils fields. When Utils.isMaxSelect is set, checking tracks up
 * to ten Uris and shows the running total in FolderImageActivity.selectedIm. When it is not set,
 * one check opens CutImageActivity on that photo and finishes the host, so acontext must be an
 * Activity.
 */
package advance.gallary.adapter;

import advance.custom.gallary.FolderImageActivity;
import advance.custom.gallary.media.AndroidUtilites;
import advance.custom.gallary.media.ApplicationLoader;
import advance.custom.gallary.media.MediaGalleryController;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jalvovex.photo.cutpaste.CutImageActivity;
import jalvovex.photo.cutpaste.R;
import jalvovex.photo.cutpaste.Utils;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

	/**
	 * Static, so every instance and any other class sees the same list, and addAll on any instance
	 * replaces it for all.
	 */
	public static ArrayList<MediaGalleryController.PhotoEntry> photos = new ArrayList<MediaGalleryController.PhotoEntry>();
	CellFeedViewHolder   cellFeedViewHolder = null;
	int itemCount = 0;
	int VIEW_TYPE = 0;
	int i=0;
	ImageLoader imageLoader;
	int j;
	Context acontext;

	static boolean isActionMultiplePick;



	public PhotoListAdapter(Context applicationContext,ImageLoader instance) {
		imageLoader=instance;   
		acontext=applicationContext;
	}

	public void addAll(ArrayList<MediaGalleryController.PhotoEntry> data) {

		photos.clear();

		photos.addAll(data);

		itemCount = photos.size();

		notifyDataSetChanged();

	}


	@Override
	public int getItemCount() {

		return photos.size();
	}


	/**
	 * Binding restores the checkbox from the model and then attaches a fresh listener that
	 * captures this row's holder and position.
	 */
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {

		final PhotoListAdapter.CellFeedViewHolder cellFeedViewHolder = (PhotoListAdapter.CellFeedViewHolder) viewHolder;

		bindGridFeedItem(pos, cellFeedViewHolder);


               // The old listener is removed first so that restoring a recycled checkbox's state
               // does not fire the previous row's selection logic.
               cellFeedViewHolder.imgQueueMultiSelected.setOnCheckedChangeListener(null);
		cellFeedViewHolder.imgQueueMultiSelected.setChecked(photos
				.get(pos).isSelected());
              
		cellFeedViewHolder.imgQueueMultiSelected
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				
				photos.get(cellFeedViewHolder.getAdapterPosition()).setSelected(isChecked);


				String	myFilePath =photos.get(pos).path;
				Uri myUri = Uri.parse(myFilePath);
			
				if (isChecked) {

					if(Utils.isMaxSelect)
					{
						// Utils.j counts tracked Uris, so checks succeed while it is 0 to 9: at 9
						// the Uri is added and j becomes 10, and the next check goes to the limit
						// branch.
						if(Utils.j<10)
						{   
							Utils.uri.add(myUri);
							Utils.j++;
				Toast.makeText(acontext, "Maximum ckecked", 2000).show();
				Utils.selected++;	
				
				FolderImageActivity.selectedIm.setText(""+Utils.selected);
						}
						else
						{
							Toast.makeText(acontext, "Maximum Select limit"+Utils.j, 2000).show();  
						// The model and the checkbox are both unselected.
						photos.get(cellFeedViewHolder.getAdapterPosition()).setSelected(false);
						// Unchecking fires this listener again with false; that Uri was never
						// added to Utils.uri, so the multi-select branch below changes no counter.
						buttonView.setChecked(false);
							
						}
						
						
					}
						
					else{
						
							// In single-pick mode the chosen Uri is handed over through
							// Utils.selectedImageUri; the editor is then started with its extras,
							// AllP is reset and the host activity finishes.
							Utils.selected++;
							
							Utils.selectedImageUri = myUri;
							Intent i=new Intent(acontext,CutImageActivity.class);
							i.putExtra("isFromMain", true);
							i.putExtra("camera", "gallery");
							acontext.startActivity(i);
                             Utils.AllP=0;
                   ((Activity) acontext).finish();
					    
					}
					
				} else {

					if(Utils.isMaxSelect)
					{
						// Counters go down only for a Uri that was actually tracked, which keeps j
						// and selected equal to the number of stored Uris.
						if(Utils.uri.contains(myUri))
						{	
						  Toast.makeText(acontext, "Maximum Unckeckedt", 2000).show();  
						 Utils.uri.remove(myUri);
						 Utils.j--;
							Utils.selected--;
							FolderImageActivity.selectedIm.setText(""+Utils.selected);
						}	
						
					}
					else
					{	
						
						// Outside multi-select the count drops and the Uri is removed whether or
						// not it was tracked.
						Utils.selected--;
						
				FolderImageActivity.selectedIm.setText(""+Utils.selected);
						
				Utils.uri.remove(myUri);
					}
				}

			
			}

		});
	}

	private void bindGridFeedItem(int pos, final CellFeedViewHolder cellFeedViewHolder) {



		@SuppressWarnings("deprecation")
		DisplayImageOptions imgoptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(android.R.color.transparent)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		
			// centerCrop fills the fixed-height cell, mask_3 stands in while loading or on error,
			// and dontAnimate keeps a recycled cell from fading in an image.
			Glide.with(acontext).load(photos.get(pos).thumbPath)
		        .placeholder(R.drawable.mask_3)
		        .thumbnail(.1f)
		        .dontAnimate()
		        .centerCrop()
		        .error(R.drawable.mask_3)
		        .into(cellFeedViewHolder.ivPhoto);


		cellFeedViewHolder.imgQueueMultiSelected.setTag(pos);



	}

	@SuppressLint("InlinedApi")
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == VIEW_TYPE) {
			try {

				View view = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.row_video_grid, parent, false);
			
				cellFeedViewHolder = new CellFeedViewHolder(view);


				cellFeedViewHolder.flGridCell = (FrameLayout) view.findViewById(R.id.flGridCell);
				// The cell height is a third of the screen width, for example 360 px on a 1080 px
				// wide screen.
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,AndroidUtilites.getScreenWidth()/3);
				cellFeedViewHolder.flGridCell.setLayoutParams(params);


				cellFeedViewHolder.ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);

				cellFeedViewHolder.imgQueueMultiSelected = (CheckBox) view.findViewById(R.id.checkBox1);

					// This listener does nothing; selection is handled by the checked-change
					// listener that binding attaches.
					cellFeedViewHolder.imgQueueMultiSelected.setOnClickListener(this);
				      
			} catch (Exception e) {

			}
		}
		return cellFeedViewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		return VIEW_TYPE;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {

	}
	

	
	/**
	 * Its views are found and sized in onCreateViewHolder, not in this constructor.
	 */
	@SuppressWarnings("deprecation")
	public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

		FrameLayout flGridCell;
		ImageView ivPhoto;
		CheckBox imgQueueMultiSelected;
		
		TextView selectedIm;

		public CellFeedViewHolder(View itemView) {
			super(itemView);
		}

	}



}
