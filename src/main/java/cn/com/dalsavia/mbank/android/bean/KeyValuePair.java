/*
 * Serializable pair of one string key and one string value, both null until their setters are
 * called.
 */
package cn.com.dalsavia.mbank.android.bean;

import java.io.Serializable;

public final class KeyValuePair implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
