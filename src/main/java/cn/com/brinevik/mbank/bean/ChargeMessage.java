/*
 * Wraps a status string and a list of types. The constructor creates the list empty, and getTypes
 * returns that same list so callers fill it in place.
 */
package cn.com.brinevik.mbank.bean;

import java.util.ArrayList;
import java.util.List;

public final class ChargeMessage {

    private String action;
    private String status;
    private String message;
    private List types;

    public ChargeMessage() {
        types = new ArrayList();
    }

    public final String toString() {
        return "ChargeMessage [action=" + action + ", status=" + status
                + ", message=" + message + ", types=" + types + "]";
    }

    public final List getTypes() {
        return types;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

}
