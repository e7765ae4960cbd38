/*
 * Groups a code, a name and a raw item list. The name has a setter but no getter, and the list is
 * stored and returned as given.
 */
package cn.com.dalsavia.mbank.android.bean;

import java.util.List;

public final class GroupBean {
	private String code;
	private String name;
	private List items;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public List getItems() {
		return this.items;
	}
	public void setName(String name) {
		this.name = name;

	}
}
