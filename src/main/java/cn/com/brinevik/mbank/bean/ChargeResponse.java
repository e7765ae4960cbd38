/*
 * Extends ResponseBase with two lists, both created empty. Callers fill the one from getItems
 * directly, while addCategory appends ItemCategory objects to the other, which getEntries returns
 * in insertion order.
 */
package cn.com.brinevik.mbank.bean;

import java.util.ArrayList;
import java.util.List;

public final class ChargeResponse extends ResponseBase {

    private List items;
    private List entries;

    public ChargeResponse() {
        items = new ArrayList();
        entries = new ArrayList();
    }

    public final List getItems() {
        return items;
    }

    public final void addCategory(ItemCategory c) {
        entries.add(c);
    }

    public final List getEntries() {
        return entries;
    }

}
