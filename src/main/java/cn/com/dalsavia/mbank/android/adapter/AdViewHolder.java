/*
 * Holds the ad ImageView of one inflated row so AdsAdapter can reuse it without another lookup.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.widget.ImageView;

public final class AdViewHolder {
	public ImageView image;
	final AdsAdapter adapter;
	
	public AdViewHolder(AdsAdapter adapter){
		this.adapter = adapter;
	}
}
