package cn.com.dalsavia.mbank.android.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * 矩形翻页指示器: RectFlowAnimationTask fades it out fadeDelay ms after a switch.
 */
public class RectFlowIndicator extends View implements FlowListener {
	int fadeDelay = 500;
	Animation fadeAnimation;
	Animation.AnimationListener fadeAnimationListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			setVisibility(View.GONE);
		}

		public void onAnimationRepeat(Animation animation) {
		}
	};

	public RectFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
