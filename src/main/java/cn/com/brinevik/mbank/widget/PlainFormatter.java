package cn.com.brinevik.mbank.widget;

/**
 * Formats a value as a plain decimal number, reusing one builder and formatter.
 */
final class PlainFormatter implements ValueFormatter {
    
    final StringBuilder builder = new StringBuilder();
    
    final java.util.Formatter formatter = new java.util.Formatter(builder);
    
    final Object[] args = new Object[1];
    
    @Override
    public String format(int value) {
        final Object[] args = this.args;
        args[0] = value;
        // The builder is shared across calls, so it is emptied first; otherwise formatting 5 after
        // 12 would yield "125".
        builder.delete(0, builder.length());
        formatter.format("%d", args);
        return formatter.toString();
    }
}
