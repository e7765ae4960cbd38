/*
 * Backs a grid of skins from a raw list of SkinInfo. It inflates item_change_skin rows with an
 * ItemViewHolder and passes their drawables to activity.registerViewSkin. Status and progress
 * setters change the SkinInfo at a position, then refresh it. If a GridView was set, only the
 * visible child for that position is rebound in place; otherwise the whole adapter is notified.
 * bindViewHolder first hides every optional part, then shows the parts for the skin's state.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

import java.util.ArrayList;

public final class SkinGridAdapter extends BaseAdapter {
	private ArrayList skins;
	private Context context;
	private AppConfig fileManager;
	private YTActivity activity;
	private d_2 imageOptions;
	private LayoutInflater inflater;
	private GridView gridView;

	public SkinGridAdapter(YTActivity activity, ArrayList allSkins) {
		this.activity = activity;
		this.context = this.activity.getApplicationContext();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.skins = allSkins;
		fileManager = AppConfig.getInstance(context);
		// Built once here and passed to every thumbnail load in bindViewHolder.
		imageOptions = new e_2().a()
				.b()
				.c()
				.d()
				.e()
				.f()
				.a(Bitmap.Config.RGB_565)
				.g();
	}

	/**
	 * Description: get the skin by the specific position
	 * 
	 * @param position
	 * @return
	 */
	public SkinInfo getSkin(int position) {
		// A missing list or an out-of-range position gives null, so the setters and
		// refreshPosition quietly do nothing for bad positions.
		if (skins == null || position < 0 || skins.size() <= position) {
			return null;
		}
		return (SkinInfo) skins.get(position);
	}

	/**
	 * Description: get the skin list
	 * 
	 * @return
	 */
	public ArrayList getSkins() {
		return skins;
	}

	/**
	 * Description: set the download progress at the specific position
	 * 
	 * @param position
	 * @param progress
	 */
	public void setSkinProgress(int position, int progress) {
		SkinInfo skin = getSkin(position);
		if (skin != null) {
			// Progress is kept in sortIndex; bindViewHolder reads it back for the DOWNLOADING
			// progress bar.
			skin.sortIndex = progress;
			refreshItem(position, skin);
		}
	}

	/**
	 * Description: set the downloading state at the specific position
	 * 
	 * @param position
	 * @param status
	 */
	public void setSkinStatus(int position, SkinState status) {
		SkinInfo skin = getSkin(position);
		if (skin != null) {
			skin.status = status;
			refreshItem(position, skin);
		}
	}

	/**
	 * Description: change the current gridview of this adapter
	 * 
	 * @param newGridView
	 */
	public void setGridView(GridView newGridView) {
		gridView = newGridView;
	}

	/**
	 * Description: change the skin list of this adapter
	 * 
	 * @param skins
	 */
	public void setSkins(ArrayList skins) {
		this.skins = skins;
		// Invalidated rather than changed, so the grid treats the old list as gone.
		this.notifyDataSetInvalidated();
	}

	/**
	 * Description: refresh the icon in the specific position
	 * 
	 * @param position
	 */
	public void refreshPosition(int position) {
		SkinInfo skin = getSkin(position);
		if (skin != null) {
			refreshItem(position, skin);
		}
	}

	private void refreshItem(int position, SkinInfo skin) {
		// Without a grid there is no way to find one child, so every row is rebound.
		if (gridView == null) {
			notifyDataSetChanged();
		} else {
			int firstPosition = gridView.getFirstVisiblePosition();
			// With first visible position 12, position 15 maps to child 3. Position 10 gives -1
			// and is skipped. A position past the last visible row makes getChildAt return null.
			// Skipped rows still show the new data when getView binds them on scrolling, since the
			// SkinInfo is already updated.
			int index = position - firstPosition;
			if (index >= 0) {
				View v = gridView.getChildAt(index);
				if (v != null) {
					// Relies on the holder that getView stores as the row's tag.
					ItemViewHolder holder = (ItemViewHolder) v.getTag();
					bindViewHolder(holder, skin);
				}
			}
		}
	}

	private void bindViewHolder(ItemViewHolder holder, SkinInfo skin) {
		if (skin != null) {
			// Rows are recycled, so every optional part is reset first. Otherwise a row would keep
			// the icons or progress of the skin it showed before.
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(skin.imgDesc);
			holder.container.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.buttonContainer.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.GONE);

			// An in-use skin shows the bundled classic drawable instead of loading imgUrl.
			if (skin.inUse) {
				holder.thumbnail.setImageResource(R.drawable.skin_classic);
			} else {
				f_2 imageLoader = f_2.a();
				imageLoader.a(g_2.a(context));
				imageLoader.a(skin.imgUrl, holder.thumbnail, imageOptions);
			}
			// DOWNLOADED and any other state fall to default and show only the title and
			// thumbnail.
			switch (skin.status) {
			case USING:
				holder.arrowIcon.setVisibility(View.VISIBLE);
				activity.registerViewSkin((View) holder.arrowIcon, R.drawable.ic_change_skin_using);
				break;

			case DOWNLOADING:
				holder.progressBar.setProgress(skin.sortIndex);
				holder.progressBar.setVisibility(View.VISIBLE);
				break;

			case NOT_DOWNLOAD:
				holder.statusIcon.setVisibility(View.VISIBLE);
				activity.registerViewSkin((View) holder.statusIcon, R.drawable.ic_change_skin_new);
				holder.descText.setVisibility(View.VISIBLE);
				holder.container.setVisibility(View.VISIBLE);
				holder.descText.setText(skin.skinSize);
				break;
			case PAUSE:
				holder.container.setVisibility(View.VISIBLE);
				holder.descText.setText(context.getString(R.string.change_skin_pause));
				break;
			default:
				break;
			}

		}
	}

	@Override
	public int getCount() {
		// With no list the grid shows zero items, so getView is not asked for positions.
		return skins == null ? 0 : skins.size();
	}

	@Override
	public Object getItem(int position) {
		return skins == null ? null : skins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder vh;
		// Lookups and drawable registration run only when a row is first inflated; recycled rows
		// reuse the holder from their tag.
		if (convertView == null) {
			vh = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.item_change_skin, null);

			RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootRelativeLayout);
			activity.registerViewSkin(rootLayout, R.drawable.ic_change_skin_item_bg);
			ImageView downloadIcon = (ImageView) convertView.findViewById(R.id.iv_download);
			activity.registerViewSkin((View) downloadIcon, R.drawable.ic_change_skin_download);
			vh.thumbnail = (ImageView) convertView.findViewById(R.id.iv_skin);
			vh.titleText = (TextView) convertView.findViewById(R.id.tv_skin_desc);
			vh.statusIcon = (ImageView) convertView.findViewById(R.id.iv_new);
			vh.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_tag);
			vh.container = (ViewGroup) convertView.findViewById(R.id.ll_download);
			vh.iconImage = (ImageView) convertView.findViewById(R.id.iv_download);
			vh.descText = (TextView) convertView.findViewById(R.id.tv_size);
			vh.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_downloading);
			vh.buttonContainer = (ViewGroup) convertView.findViewById(R.id.ll_loading);
			convertView.setTag(vh);
		} else {
			vh = (ItemViewHolder) convertView.getTag();
		}
		// Always rebinds, because a recycled row may have shown a different skin.
		SkinInfo skin = (SkinInfo) skins.get(position);
		bindViewHolder(vh, skin); // 绑定ViewHolder
		return convertView;
	}
}
