/*
 * Holds one key and its value as strings. Both start as "", so a fresh pair never returns null.
 * ItemGroup collects these pairs as its items.
 */
package cn.com.brinevik.mbank.bean;

public final class KeyValue {

    private String key;
    private String value;

    public KeyValue() {
        key = "";
        value = "";
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

}
