/*
 * Base class for parsed responses that turns string inputs into typed state. setFlag sets flag
 * only when the trimmed text equals "1". setLimit, setCount and setPageNum parse integers and fall
 * back to 0 for anything unparsable, including null.
 */
package cn.com.brinevik.mbank.bean;

public class ResponseBase {
    boolean flag = false;
    String text = "";
    int count = 0;
    int pageNum = 0;


    public final void setLimit(String x) {
        try {
            // For example, "12" gives 12, while " 12", "1.5" or null throw here and leave limit at
            // 0.
            limit = Integer.parseInt(x);
        } catch (Exception e) {
            limit = 0;
        }
    }

    public final void setFlag(String x) {
        // For example, " 1 " sets true, while "01" or "true" set false.
        if (x.trim().equalsIgnoreCase("1")) {
            flag = true;
        } else {
            flag = false;
        }
    }

    public final void setText(String t) {
        text = t;
    }

    public final void setCount(String x) {
        try {
            count = Integer.parseInt(x);
        } catch (Exception e) {
            count = 0;
        }
    }

    public final void setPageNum(String x) {
        try {
            pageNum = Integer.parseInt(x);
        } catch (Exception e) {
            pageNum = 0;
        }
    }

    /**
     * Declared after the methods, but it is still a package-private field set to 0 at
     * construction, like the others.
     */
    int limit = 0;
}
