package cn.com.brinevik.mbank.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

	public final boolean onKey(DialogInterface dialog, int keycode,
			KeyEvent keyEvent) {
		switch (keycode) {
		case KeyEvent.KEYCODE_HOME:
			return true;
		}
		return false;
	}

}
