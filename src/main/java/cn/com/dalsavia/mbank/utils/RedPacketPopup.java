/*
 * Inflates the red-packet layout into a view that closes its host Activity on any touch, through
 * TouchDismissListener.
 */
package cn.com.dalsavia.mbank.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;

/**
 * 红包提示视图，触摸后关闭所在Activity
 */
public final class RedPacketPopup {

    /**
     * Package-private so that TouchDismissListener can reach the Activity it finishes.
     */
    Activity activity;

    public RedPacketPopup(Activity activity, SysClientJsImpl jsInterface) {
        this.activity = activity;
        this.layoutId = R.layout.send_redpacket_activity;
        this.jsInterface = jsInterface;

        // Inflated without a parent, so the caller must add getView() to a layout or window.
        view = LayoutInflater.from(this.activity).inflate(layoutId, null);

    	view.setOnTouchListener(new TouchDismissListener(this));

    }

	/**
	 * @return the view
	 */
	public final View getView() {
		return view;
	}

    private int layoutId;
	private View view;
	private SysClientJsImpl jsInterface;
}
