package cn.com.brinevik.mbank.widget;

/**
 * Marker interface.
 */
public interface PickerMarker {

}
