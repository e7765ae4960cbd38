/*
 * Builds the bottom tab bar by inflating a layout, marking the tab stored in MobileBankApplication
 * with its selected image and registering the bar background as a skin with the hosting
 * YTActivity. All four icons share one BottomBarClickListener that reads and writes this view's
 * package fields. clickLocation and selectedIndex are static, so every bar instance shares them.
 */
package cn.com.brinevik.mbank.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;

public class BottomBarView extends View {
	Intent intent = new Intent();
	// 创建一个Handler对象
	private Handler handler = new Handler();
	private View barView;
	private ImageView favoriteIcon;
	private ImageView mbankIcon;
	private ImageView investIcon;
	private ImageView lifeIcon;
	private int layoutState;
	private int currentTab = 1;
	String tag = this.getClass().getName();
	public static int selectedIndex = 0;
	static int clickLocation = 0;
	private LinearLayout bottomLayout;
	Context context;
	private YTActivity activity;

	public BottomBarView(Context context) {
		super(context);
		this.context = context;
		// The context must be a YTActivity, or this cast throws ClassCastException.
		this.activity=(YTActivity) context;
	}

	public BottomBarView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		this.activity=(YTActivity) context;
	}

	/**
	 * Created during field initialisation, before the constructor body sets context; the listener
	 * reads context only when a click arrives, so this order works.
	 */
	private View.OnClickListener clickListener = new BottomBarClickListener(
			this);

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	public final View createView(int index) {

		// Seeds clickLocation so that a click on an unrecognised view id reuses this index.
		clickLocation = index;

		layoutState = 0;

		// Inflated anew on each call with no parent, so the caller must attach the returned view
		// to its own container.
		barView = LayoutInflater.from(context).inflate(
				R.layout.bottom_bar_layout, null);
		currentTab = MobileBankApplication.getBottomIndex();
		favoriteIcon = (ImageView) barView.findViewById(R.id.iv_favorite_one);
		mbankIcon = (ImageView) barView.findViewById(R.id.iv_mbank_two);
		investIcon = (ImageView) barView.findViewById(R.id.iv_invest_three);
		lifeIcon = (ImageView) barView.findViewById(R.id.iv_lifesetvice_four);

		// Only the selected icon changes; the other three keep the layout's default images, and a
		// value outside 1–4 changes none.
		switch (currentTab) {
		case 1:
			favoriteIcon
					.setImageResource(R.drawable.main_bottom_favorite_select);

			break;
		case 2:
			mbankIcon.setImageResource(R.drawable.main_bottom_mbank_select);
			break;
		case 3:
			investIcon.setImageResource(R.drawable.main_bottom_invest_select);
			break;
		case 4:
			lifeIcon.setImageResource(R.drawable.main_bottom_lifesetvice_select);
			break;
		default:
			break;
		}
		bottomLayout = (LinearLayout) barView
				.findViewById(R.id.linearLayoutButtom);
		activity.registerViewSkin(bottomLayout, R.drawable.main_bottom_bg);
		favoriteIcon.setOnClickListener(clickListener);
		mbankIcon.setOnClickListener(clickListener);
		investIcon.setOnClickListener(clickListener);
		lifeIcon.setOnClickListener(clickListener);

		return barView;
	}

}
