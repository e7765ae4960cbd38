/*
 * Returns true for every touch, so the view it is attached to swallows all touches. The keyboard
 * reference is stored but not read.
 */
package cn.com.brinevik.keypad;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touch events.
 */
final class TouchConsumer implements View.OnTouchListener {
	final PasswordKeyboard keyboard;

	TouchConsumer(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
