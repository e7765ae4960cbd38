/*
 * Feeds an endlessly scrolling banner: every position maps onto the inherited image list by
 * modulo, and each bound row shows that drawable with a tap listener. The first image also shows a
 * greeting built from encrypted preferences once the session is initialized, and
 * BannerClickListener reads this adapter's activity and image count on a tap.
 */
package cn.com.dalsavia.mbank.android.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.android.widget.viewflow.ViewFlow;
import cn.com.brinevik.mbank.util.StringUtils2;
import com.brinevik.mbank.util.security.TextCipher;

/** GALLERY的ADAPTER IMPL */
public final class BannerAdapter extends AdPagerAdapter {
	/**
	 * Package-visible so BannerClickListener can start activities from it.
	 */
	Activity activity;
	SharedPreferences prefs;

	private ViewFlow viewFlow;
	private LayoutInflater inflater2;

	public BannerAdapter(Activity activity, ViewFlow viewFlow,
			SharedPreferences prefs) {
		this.activity = activity;
		this.prefs = prefs;
		inflater2 = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.viewFlow = viewFlow;
	}

	/**
	 * Should return the total number of views available.
	 */
	@Override
	public int getCount() {
		// An effectively unlimited count lets the banner keep scrolling, and getView folds each
		// position back onto a real image.
		return Integer.MAX_VALUE;
	}

	/**
	 * Should return the data of the view to show at the specified position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Should return the ID corresponding to the data at the specified position.
	 * Can return 0 if IDs are not relevant.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 主页ADVERTISEMENTS
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BannerViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new BannerViewHolder(this);
			convertView = inflater2.inflate(R.layout.image_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imgViewAd);

			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.login_message_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BannerViewHolder) convertView.getTag();
		}
		// With three images, position 7 picks index 7 % 3 = 1. An empty image list makes the
		// modulo throw ArithmeticException.
		int imgRes = Integer.parseInt(images.get(position%getImages().size()).toString());
		viewHolder.imageView.setImageResource(imgRes);
		// A new listener is made on each bind, so a recycled row never keeps an older position.
		viewHolder.imageView.setOnClickListener(new BannerClickListener(this,position));
		// Only index 0 greets (positions 0, n, 2n and so on, with n images), and only once the
		// session reports it is initialized.
		if (position%getImages().size() == 0&& SessionState.getInstance().isInitialized()) {// 登陆标志
			viewHolder.textView.setVisibility(View.VISIBLE);
			// Missing keys default to an empty string before decrypting.
			String custName = TextCipher.decrypt(prefs.getString("custName", ""));
			String custSex = TextCipher.decrypt(prefs.getString("custSex", ""));
			String isloginNum = null;// 登陆次数

			isloginNum = TextCipher.decrypt(prefs.getString("isloginNum", ""));

			if (StringUtils2.hasText(custName)) {
				int i = custName.length();
				int j = custSex.length();
			}

			if (StringUtils2.hasText(isloginNum)) {
				int m = isloginNum.length();
			}
			StringBuffer message = new StringBuffer();
			message.append("尊敬的" + custName + custSex + "，这是您今天第").append(
					isloginNum).append("次登录。\n您的预留信息为:").append(TextCipher.decrypt(prefs.getString("custInfo", "")));
			viewHolder.textView.setText(message.toString());
		} else {
			// Recycled rows may still hold the greeting, so the other rows blank the text.
			viewHolder.textView.setText("");
		}

		return convertView;
	}

}
