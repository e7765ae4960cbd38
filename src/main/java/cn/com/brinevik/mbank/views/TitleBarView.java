/*
 * Builds a title bar from a layout and keeps its left button, right button and title text for
 * later changes; this ViewGroup only holds those references and lays out no children. createView
 * must run first, because every setter uses the views it looks up and would throw
 * NullPointerException on the null fields.
 */
package cn.com.brinevik.mbank.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.util.StringUtils2;

public final class TitleBarView extends ViewGroup {

	private View titleBarLayout;
	private String tag = "TitleBarView";
	private YTActivity activity = null;

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleText = null;

	public TitleBarView(YTActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public View createView() {
		try {
			titleBarLayout = LayoutInflater.from(activity).inflate(
					R.layout.bsb_title_bar_layout, null);
			RelativeLayout titleLayout = (RelativeLayout) titleBarLayout
					.findViewById(R.id.titleLayout);
			activity.registerViewSkin(titleLayout, R.drawable.title_bg);

			leftButton = (Button) titleBarLayout
					.findViewById(R.id.title_bar_left_button);
			rightButton = (Button) titleBarLayout
					.findViewById(R.id.title_bar_right_button);
			titleText = (TextView) titleBarLayout
					.findViewById(R.id.title_bar_title_textview);
			// Both buttons start hidden; callers show them by passing non-null text or a non-zero
			// icon.
			setLeftText(null);
			setRightText(null);

			return titleBarLayout;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setLeftBack(String text) {

		// Null hides the button but keeps its space (INVISIBLE, not GONE); otherwise the button
		// gets the go_back_btn background and the text.
		if (text == null) {
			leftButton.setVisibility(View.INVISIBLE);
		} else {
			leftButton.setBackgroundResource(R.drawable.go_back_btn);
			if (text != null)
				leftButton.setText(text);
			leftButton.setVisibility(View.VISIBLE);
		}
	}
	
	

	public void setLeftText(String text) {

		if (text == null) {
			leftButton.setVisibility(View.INVISIBLE);
		} else {
			if (text != null)
				leftButton.setText(text);
			leftButton.setVisibility(View.VISIBLE);
		}
	}

	public void setRightButton(int iconRes, String text) {

		// 0 is not a valid resource id, so it serves as the signal to hide the button.
		if (iconRes == 0) {
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			rightButton.setBackgroundResource(iconRes);
			if (text != null)
				rightButton.setText(text);
			rightButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void setRightText(String text) {

		if (text == null) {
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			if (text != null)
				rightButton.setText(text);
			rightButton.setVisibility(View.VISIBLE);
		}
	}
	public void setTitle(String text) {
		// Blank input returns early and leaves the previous title in place.
		if (StringUtils2.isBlank(text)) {
			return;
		}
		int size = 16;
		// Length is counted without whitespace: "Account Details Page" has 18 characters, so it
		// gets size 14 and the longer indent, while 11–13 characters get size 15 and the shorter
		// indent.
		String matchText = text.replaceAll("\\s", "");
		// Long titles get a smaller font and a leading indent
		if (matchText.length() > 13) {
			size = 14;
			titleText.setTextSize(size);
			text = "           " + text;
		} else if (matchText.length() > 10) {
			size = 15;
			titleText.setTextSize(size);
			text = "      " + text;
		}

		// At 10 characters or fewer the size is not set here, so it stays at whatever the layout
		// or an earlier call left.
		titleText.setText(text);
	}

	public void setLeftClickListener(android.view.View.OnClickListener l) {
		leftButton.setOnClickListener(l);
	}

	public void setRightClickListener(android.view.View.OnClickListener l) {
		rightButton.setOnClickListener(l);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
	}

}
