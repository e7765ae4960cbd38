/*
 * Forms the top of a three-level tree: a category with a code, name and remark holds ItemGroup
 * objects, and each group holds KeyValue items. addGroup appends to a list created in the
 * constructor, and getGroups returns that same list in insertion order.
 */
package cn.com.brinevik.mbank.bean;

import java.util.ArrayList;
import java.util.List;

public final class ItemCategory {

    private String code;
    private String name;
    private String remark;
    private List groups;

    public ItemCategory() {
        code = "";
        name = "";
        remark = "";
        groups = new ArrayList();
    }

    public final String getName() {
        return name;
    }

    public final void addGroup(ItemGroup g) {
        groups.add(g);
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final List getGroups() {
        return groups;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

}
