/*
 * Holds an id, a name and a content string for one charge type. No constructor assigns them, so
 * all three are null until set. toString prints all three and shows "null" for any that are unset.
 */
package cn.com.brinevik.mbank.bean;

public final class ChargeType {

    private String id;
    private String name;
    private String content;

    public final String toString() {
        return "ChargeType [id=" + id + ", name=" + name + ", content="
                + content + "]";
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

}
