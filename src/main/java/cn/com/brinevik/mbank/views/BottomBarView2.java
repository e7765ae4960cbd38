/*
 * Builds the same bottom tab bar as BottomBarView, but gives all four icons a skin-registered
 * image through YTActivity: the selected drawable for the tab stored in MobileBankApplication and
 * the unselected one for the rest. Taps go to BottomBarView2ClickListener, which compares them
 * with currentTab. currentTab is an instance field refreshed on each createView call, while
 * clickLocation stays static and shared.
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

public class BottomBarView2 extends View {
	private Intent intent = new Intent();
	// 创建一个Handler对象
	private Handler handler = new Handler();
	private View barView;
	private ImageView favoriteIcon;
	private ImageView mbankIcon;
	private ImageView investIcon;
	private ImageView lifeIcon;
	int currentTab = 1;
	String tag = this.getClass().getName();
	static int clickLocation = 0;
	private LinearLayout bottomLayout;
	Context context;
	private YTActivity activity;

	public BottomBarView2(Context context) {
		super(context);
		this.context = context;
		// The host must be a YTActivity; any other context fails this cast.
		this.activity=(YTActivity) context;
	}

	public BottomBarView2(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		this.activity=(YTActivity) context;
	}

	/**
	 * Built during field initialisation with this; it reads context and currentTab only when a
	 * click arrives, after construction.
	 */
	private View.OnClickListener clickListener = new BottomBarView2ClickListener(
			this);

	public final View createView() {
		barView = LayoutInflater.from(context).inflate(
				R.layout.bottom_bar_layout, null);
		// Each call re-reads the stored index, so a bar created after a tab change highlights the
		// new tab.
		currentTab = MobileBankApplication.getBottomIndex();
		int tab = currentTab;

		favoriteIcon = (ImageView) barView.findViewById(R.id.iv_favorite_one);
		mbankIcon = (ImageView) barView.findViewById(R.id.iv_mbank_two);
		investIcon = (ImageView) barView.findViewById(R.id.iv_invest_three);
		lifeIcon = (ImageView) barView.findViewById(R.id.iv_lifesetvice_four);

		switch (tab) {
		// Tab 1 marks favourite as selected and the other three as unselected; cases 2–4 follow
		// the same pattern, so 3 marks only invest as selected.
		case 1:
			activity.registerImageViewSkin(favoriteIcon,
					R.drawable.main_bottom_favorite_select);
			activity.registerImageViewSkin(mbankIcon,
					R.drawable.main_bottom_mbank_noselect);
			activity.registerImageViewSkin(investIcon,
					R.drawable.main_bottom_invest_noselect);
			activity.registerImageViewSkin(lifeIcon,
					R.drawable.main_bottom_lifesetvice_noselect);
			break;
		case 2:
			activity.registerImageViewSkin(favoriteIcon,
					R.drawable.main_bottom_favorite_noselect);
			activity.registerImageViewSkin(mbankIcon,
					R.drawable.main_bottom_mbank_select);
			activity.registerImageViewSkin(investIcon,
					R.drawable.main_bottom_invest_noselect);
			activity.registerImageViewSkin(lifeIcon,
					R.drawable.main_bottom_lifesetvice_noselect);
			break;
		case 3:
			activity.registerImageViewSkin(favoriteIcon,
					R.drawable.main_bottom_favorite_noselect);
			activity.registerImageViewSkin(mbankIcon,
					R.drawable.main_bottom_mbank_noselect);
			activity.registerImageViewSkin(investIcon,
					R.drawable.main_bottom_invest_select);
			activity.registerImageViewSkin(lifeIcon,
					R.drawable.main_bottom_lifesetvice_noselect);
			break;
		case 4:
			activity.registerImageViewSkin(favoriteIcon,
					R.drawable.main_bottom_favorite_noselect);
			activity.registerImageViewSkin(mbankIcon,
					R.drawable.main_bottom_mbank_noselect);
			activity.registerImageViewSkin(investIcon,
					R.drawable.main_bottom_invest_noselect);
			activity.registerImageViewSkin(lifeIcon,
					R.drawable.main_bottom_lifesetvice_select);
			break;
		// For an index outside 1–4 no icon is registered, so every icon keeps the layout's default
		// image.
		default:
			break;
		}
		// The background goes through the same skin registration as in BottomBarView.
		bottomLayout = (LinearLayout) barView
				.findViewById(R.id.linearLayoutButtom);
		activity.registerViewSkin(bottomLayout, R.drawable.main_bottom_bg);
		// One listener serves all four icons and tells them apart by view id.
		favoriteIcon.setOnClickListener(clickListener);
		mbankIcon.setOnClickListener(clickListener);
		investIcon.setOnClickListener(clickListener);
		lifeIcon.setOnClickListener(clickListener);
		return barView;
	}

}
