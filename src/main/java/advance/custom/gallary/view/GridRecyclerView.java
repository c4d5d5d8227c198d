/*
 * A RecyclerView subclass with only the constructor that layout inflation uses; it adds no
 * behaviour.
 */
package advance.custom.gallary.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class GridRecyclerView extends RecyclerView
{
	public GridRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
