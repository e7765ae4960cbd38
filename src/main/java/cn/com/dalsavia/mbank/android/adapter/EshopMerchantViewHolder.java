/*
 * Caches the logo, text and arrow views of one merchant row so EshopMerchantAdapter can rebind a
 * reused row without repeating the lookups.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class EshopMerchantViewHolder {
	//商户明细列表对应ViewHolder
	final EshopMerchantAdapter adapter;
	ImageView logo;
	TextView name;
	
	//卡类型
	TextView cardType;
	//优惠折扣
	TextView discount;
	//距离
	TextView distance;
	//item右侧图标
	ImageView arrow;

	EshopMerchantViewHolder(final EshopMerchantAdapter adapter) {
		this.adapter = adapter;
	}
}
