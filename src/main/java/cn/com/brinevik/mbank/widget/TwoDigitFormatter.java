package cn.com.brinevik.mbank.widget;

/**
 * Formats a value with at least two digits, reusing one builder and formatter.
 */
final class TwoDigitFormatter implements ValueFormatter {
    
    final StringBuilder builder = new StringBuilder();
    
    final java.util.Formatter formatter = new java.util.Formatter(builder);
    
    final Object[] args = new Object[1];
    
    @Override
    public String format(int value) {
        final Object[] args = this.args;
        args[0] = value;
        // The builder is shared across calls, so it is emptied first; for example 7 gives "07".
        builder.delete(0, builder.length());
        formatter.format("%02d", args);
        return formatter.toString();
    }
}
