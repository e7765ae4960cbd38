package cn.com.dalsavia.mbank.sliding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 带侧滑菜单的Activity: the content view and the behind view both live in one SlidingMenu, so
 * findViewById finds the views of either.
 */
public class SlidingBaseActivity extends Activity {
	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}
}
