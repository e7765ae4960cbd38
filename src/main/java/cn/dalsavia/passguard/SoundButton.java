/*
 * Button that, on click, sends an accessibility event, plays the standard key-press sound at 0.5
 * volume and calls its own stored listener. setOnClickListener keeps the listener privately
 * instead of passing it to super, and makes the button clickable; performClick returns false, with
 * no sound, when no listener is set.
 */
package cn.dalsavia.passguard;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Button;

/** 点击时播放按键音的按钮控件 */
public final class SoundButton extends Button {

    /** 点击监听回调对象 */
    private OnClickListener clickListener = null;
    private Context context;

    public SoundButton(Context context) {
        super(context);
        this.context = context;
    }

    /** 自定义默认点击方法 */
    @Override
    public final boolean performClick() {
        sendAccessibilityEvent(1);
        if (this.clickListener != null) {
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5f);
            this.clickListener.onClick(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setOnClickListener(OnClickListener listener) {
        if (!isClickable()) {
            setClickable(true);
        }
        // 设置点击监听回调对象
        this.clickListener = listener;
    }
}
