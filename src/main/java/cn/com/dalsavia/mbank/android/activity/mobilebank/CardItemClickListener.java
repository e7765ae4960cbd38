/*
 * Handles taps on ChildOnlineRequest's card gallery. It writes "name", "images" and "message" into
 * that activity's shared intent, then starts CardDetailActivity with it. Positions follow
 * cardImages: 0 to 5 each map to one card family, and 6 and 7 both map to the 商赢 family because
 * that family has two images in the gallery. Each case overwrites all three keys, so no extras
 * from an earlier tap carry over. Any position above 7 would reuse whatever extras the intent
 * already holds.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

import java.io.Serializable;

final class CardItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The activity whose intent, image arrays and resources every click reads.
	 */
	final ChildOnlineRequest activity;

	CardItemClickListener(ChildOnlineRequest activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,long id) {
		switch (position) {
		case 0:
			// The names are listed in the same order as the drawables in the matching image array.
			activity.intent.putExtra("name", "标准卡普卡|标准卡金卡");
			activity.intent.putExtra("images", (Serializable) activity.standardImages);
			activity.intent.putExtra("message", activity.requestActivity.getResources().getString(R.string.biaozhun));
			break;
		case 1:
			activity.intent.putExtra("name", "魅卡普卡|魅卡金卡|魅卡经典白金卡|魅卡至尊白金卡");
			activity.intent.putExtra("images", (Serializable) activity.womanImages);
			activity.intent.putExtra("message", activity.requestActivity.getResources().getString(R.string.meicard));
			break;
		case 2:
			activity.intent.putExtra("name", "酷Car卡普卡|酷Car卡金卡|酷Car卡经典白金卡|酷Car卡至尊白金卡");
			activity.intent.putExtra("images", (Serializable) activity.coolCarImages);
			activity.intent.putExtra("message", activity.requestActivity.getResources().getString(R.string.kucard));
			break;
		case 3:
			activity.intent.putExtra("name", "商旅卡普卡|商旅卡金卡|商旅卡经典白金卡|商旅卡至尊白金卡");
			activity.intent.putExtra("images", (Serializable) activity.shanglvImages);
			activity.intent.putExtra("message", activity.requestActivity.getResources().getString(R.string.shanglvcard));
			break;
		case 4:
			activity.intent.putExtra("name", "金领卡金卡|金领卡白金卡");
			activity.intent.putExtra("images", (Serializable) activity.jinlingImages);
			activity.intent.putExtra("message", activity.requestActivity.getResources().getString(R.string.jinling));
			break;
		case 5:
			String youthMessage = activity.requestActivity.getResources().getString(R.string.youthbaijin);
			// getString does no formatting, so a literal "%%" in the resource would show as
			// written; "50%%" becomes "50%".
			youthMessage = youthMessage.replace("%%", "%");
			activity.intent.putExtra("name", "青春派白金卡");
			activity.intent.putExtra("images", (Serializable) activity.youthImages);
			activity.intent.putExtra("message", youthMessage);
			break;
		case 6:
		// The gallery shows two 商赢 images, the 商赢通 and 商赢家 gold cards, so both positions share one
		// detail page.
		case 7:
			activity.intent.putExtra("name", "商赢通金卡|商赢家金卡");
			activity.intent.putExtra("images", (Serializable) activity.shangyingImages);
			activity.intent.putExtra("message", activity.requestActivity.getResources().getString(R.string.shangyingjia));
		}
		// CardDetailActivity reads exactly the three extras set above.
		activity.intent.setClassName(AppConfig.appPackage,"cn.com.dalsavia.mbank.android.activity.mobilebank.CardDetailActivity");
		activity.requestActivity.startActivity(activity.intent);
	}
}
