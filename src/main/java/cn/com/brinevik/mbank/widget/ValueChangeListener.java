package cn.com.brinevik.mbank.widget;

/**
 * Interface to listen for changes of the current value.
 */
public interface ValueChangeListener {

    /**
     * Called upon a change of the current value.
     * 
     * @param newVal The new value.
     */
    void onValueChanged(int newVal);
}
