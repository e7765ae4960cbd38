/*
 * Image button that drives an attached NumberPicker by one step per release: a touch or trackball
 * up or cancel, or a center or enter key up. Its layout id chooses increment or decrement.
 * setPicker must be called before the first release.
 */
package cn.com.brinevik.mbank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import cn.com.dalsavia.mbank.R;

public class NumberPickerButton extends ImageButton {

	private NumberPicker picker;
	
	public NumberPickerButton(Context context) {
		super(context);
	}

	public NumberPickerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberPickerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	private void dispatchStep(){
		// A button whose id is neither increment nor decrement does nothing.
		if(R.id.increment == this.getId()){
			picker.increment();
		}else if(R.id.decrement == this.getId()){
			picker.decrement();
		}
	}
	
    // 抬起或取消时触发一次步进
    private void handleReleaseEvent(MotionEvent event) {
        // Only release actions step, so holding the button down does not repeat; a cancel still
        // counts as one step.
        if (event.getAction() == MotionEvent.ACTION_CANCEL ||
            event.getAction() == MotionEvent.ACTION_UP) {
            dispatchStep();
        }
    }
	
	public final void setPicker(NumberPicker picker){
		this.picker = picker;
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    
    	if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_ENTER) {
            dispatchStep();
        }
        // The step runs before the default handling, whose result is returned unchanged.
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleReleaseEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        handleReleaseEvent(event);
        return super.onTrackballEvent(event);
    }
    
}
