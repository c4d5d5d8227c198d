/*
 * Feeds the My gallery grid from the static GalleryActivity.listFile array, which supplies the
 * count, the items and the ids; each cell decodes its picture inside getView, sampled down to fit
 * a third of the screen width.
 */
package jalvovex.photo.cutpaste;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The cells of My gallery: each picture of GalleryActivity.listFile decoded to a third of the
 * screen's width.
 */
public class CusromAdpt extends BaseAdapter {
    Context context;

    public CusromAdpt(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // GalleryActivity.onCreate must fill listFile first; it turns a null listing into an empty
        // array, so the count is then 0 rather than a crash.
        return GalleryActivity.listFile.length;
    }

    @Override
    public Object getItem(int position) {
        return GalleryActivity.listFile[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; a new ImageView is created only when there is none to reuse.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Example: on a 1080 px wide screen, cells are 360 px high and decodeFile halves a picture
        // until both of its sides fit 360.
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(BitmapController.decodeFile(GalleryActivity.listFile[position], size, size));
        return imageView;
    }
}
