/*
 * Shows a fixed array of drawable resource ids in a grid, one image per cell. The holder caches
 * the cell's ImageView, and each bind loads the drawable for its position from resources.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.R;

@SuppressWarnings("all")
public final class ImageGridAdapter extends BaseAdapter {
	//商户gridview对应adapter
	private int[] imageIds;
	private Context context;
	private LayoutInflater inflater;

	public ImageGridAdapter(Context context, int[] imgIds) {
		this.context = context;
		this.imageIds = imgIds;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int index) {
		// Returns the resource id boxed as an Integer, not a Drawable.
		return imageIds[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		if (convertView == null) {
			holder = new ImageGridViewHolder(this);
			convertView = this.inflater.inflate(R.layout.merchant_gridview_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.gridview_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}

		// Skips loading for an empty array. Otherwise position must be below imageIds.length.
		if (getCount() > 0) {
			// The drawable is fetched from resources on each bind; the adapter keeps no cache.
			Drawable drawable = context.getResources().getDrawable(imageIds[position]);
			holder.imageView.setImageDrawable(drawable);
		}
		return convertView;
	}
}
