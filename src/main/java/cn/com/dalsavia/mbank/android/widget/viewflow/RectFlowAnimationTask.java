/*
 * Counts roughly one-millisecond ticks in the background until fadeDelay is reached, then fades
 * the RectFlowIndicator out on the UI thread; reset sets the count back to 0, which postpones the
 * fade.
 */
package cn.com.dalsavia.mbank.android.widget.viewflow;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

final class RectFlowAnimationTask extends AsyncTask {

	final RectFlowIndicator indicator;

	private RectFlowAnimationTask(RectFlowIndicator indicator) {
		this.indicator = indicator;
	}

	RectFlowAnimationTask(RectFlowIndicator indicator, byte unused) {
		this(indicator);
	}

	private int elapsed = 0;
	/**
	 * volatile so the loop sees a change made on another thread; once it is false, runTimer
	 * returns and onPostExecute still starts the fade.
	 */
	volatile boolean running = true;

	/**
	 * 背景计时器
	 */
	private Void runTimer() {

		while (running) {
			try {
				Thread.sleep(1);

				synchronized (this) {
					elapsed++;

					// With fadeDelay 500 the loop ends after about 500 sleeps, or later if reset
					// runs in between.
					if (elapsed == indicator.fadeDelay) {
						running = false;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;

	}

	public final synchronized void reset() {
		this.elapsed = 0;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return runTimer();
	}

	@Override
	protected final void onPostExecute(Object result) {
		indicator.fadeAnimation = AnimationUtils.loadAnimation(indicator.getContext(),
				android.R.anim.fade_out);
		indicator.fadeAnimation.setAnimationListener(indicator.fadeAnimationListener);
		indicator.startAnimation(indicator.fadeAnimation);
	}
}
