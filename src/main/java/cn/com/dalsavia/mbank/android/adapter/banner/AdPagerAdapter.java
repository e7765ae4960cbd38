package cn.com.dalsavia.mbank.android.adapter.banner;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 广告图片适配器基类: holds the banner's image resource ids.
 */
public abstract class AdPagerAdapter extends BaseAdapter {
	List images;

	public final void setImages(List images) {
		this.images = images;
	}

	public final List getImages() {
		return images;
	}
}
