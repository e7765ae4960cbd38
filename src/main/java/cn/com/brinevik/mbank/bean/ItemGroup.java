/*
 * Middle level of the category tree: a titled, subtitled group whose KeyValue items are appended
 * by addItem and read back in order through getItems. Text fields start as "".
 */
package cn.com.brinevik.mbank.bean;

import java.util.ArrayList;
import java.util.List;

public final class ItemGroup {

    private String title;
    private String subtitle;
    private String remark;
    /**
     * Package-private rather than private, so other classes in this package can reach the list
     * directly as well as through addItem and getItems.
     */
    List items;

    public ItemGroup() {
        title = "";
        subtitle = "";
        remark = "";
        items = new ArrayList();
    }

    public final String getTitle() {
        return title;
    }

    public final void addItem(KeyValue item) {
        items.add(item);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final List getItems() {
        return items;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

}
