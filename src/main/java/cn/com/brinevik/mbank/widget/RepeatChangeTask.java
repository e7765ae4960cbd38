/*
 * Steps a picker's current value by one and reposts itself on the picker's handler after the
 * picker's speed delay, so it keeps repeating while the increment or decrement flag stays set.
 */
package cn.com.brinevik.mbank.widget;

/**
 * Command for sequentially repeating continuous increment/decrement of a
 * {@link NumberPicker}'s value
 */
final class RepeatChangeTask implements Runnable {

    final NumberPicker picker;

    RepeatChangeTask(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        // Increment wins if both flags are set; with neither set nothing is reposted, which ends
        // the repetition.
        if (picker.increment) {
            picker.changeCurrent(picker.current + 1);
            picker.handler.postDelayed(this, picker.speed);
        } else if (picker.decrement) {
            picker.changeCurrent(picker.current - 1);
            picker.handler.postDelayed(this, picker.speed);
        }
    }
}
