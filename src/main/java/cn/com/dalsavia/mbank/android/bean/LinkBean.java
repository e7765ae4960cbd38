/*
 * Serializable link with an id, name and URL, of which only the URL has a getter. clone is the
 * inherited shallow field copy, and it can be called from within this package.
 */
package cn.com.dalsavia.mbank.android.bean;

import java.io.Serializable;

public final class LinkBean implements Serializable, Cloneable{
	private String id;
	private String name;
	private String url;

	public String getUrl() {
		return url;
	}
    public void setId(String id) {
        this.id = id;
    }
	public void setName(String name) {
		this.name = name;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
