/*
 * ImageButton version of SoundButton: the listener is stored privately and clickability is
 * switched on, and performClick sends an accessibility event, then plays the key-press sound at
 * 0.5 volume and calls the listener, or returns false when none is set.
 */
package cn.dalsavia.passguard;

import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageButton;

public final class SoundImageButton extends ImageButton {
    private OnClickListener clickListener = null;
    private Context context = null;

	public SoundImageButton(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final boolean performClick() {
		this.sendAccessibilityEvent(1);
		if (this.clickListener != null) {
	        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	        am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5f);
			this.clickListener.onClick(this);
			return true;
		} else
			return false;
	}

	@Override
	public final void setOnClickListener(OnClickListener listener) {
		if( !isClickable() )
			this.setClickable(true);

		this.clickListener = listener;
	}
}
