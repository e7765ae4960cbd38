package cn.com.brinevik.mbank.widget;

/**
 * Utility to reformat a raw value to be displayed in a {@link NumberPicker}.
 */
public interface ValueFormatter {
    /**
     * Formats a raw value.
     * 
     * @return The formatted string value.
     */
    String format(int value);
}
