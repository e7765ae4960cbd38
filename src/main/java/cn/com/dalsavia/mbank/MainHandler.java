/*
 * Dispatches skin-related messages by their what code to MainActivity helpers, to the skin
 * registry's current view, or to a new SkinListLoader thread that reports back through the
 * activity's skin handler. The payload in obj or arg2 has a type that depends on the code.
 */
package cn.com.dalsavia.mbank;

import android.os.Handler;
import android.os.Message;

import cn.com.dalsavia.mbank.skin.SkinInfo;
import cn.com.dalsavia.mbank.skin.SkinListLoader;
import cn.com.dalsavia.mbank.skin.SkinRegistry;
import cn.com.dalsavia.mbank.skin.SkinView;

import java.util.ArrayList;

final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 10086:
			MainActivity
					.applySkinView(this.activity, (SkinView) message.obj);
			break;
		case 10087:
			((SkinView) this.activity.skinContainer.getChildAt(0))
					.setProgressVisibility(4);
			break;
		case 10088:
			// The activity's container is replaced with the registry's before loading, so code
			// 10087 afterwards reads the first child of that container.
			this.activity.skinContainer = SkinRegistry.container;
			new SkinListLoader(this.activity.skinHandler, this.activity)
					.start();
			break;
		case 1:
			MainActivity.addSkinViews(this.activity, (ArrayList) message.obj);
			break;
		case 3:
			MainActivity.unzipSkin(this.activity, (SkinInfo) message.obj);
			break;
		case 5:
			SkinRegistry.currentView.useSkin();
			break;
		case 7:
			SkinRegistry.currentView.setProgress(message.arg2);
			default: break;
		}

	}
}
