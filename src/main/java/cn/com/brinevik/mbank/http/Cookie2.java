/*
 * Holds a cookie name and value set only by the constructor, with getters and a toString labelled
 * MBCookie.
 */
package cn.com.brinevik.mbank.http;

public final class Cookie2 {
	private String name;
	private String value;
	
	public Cookie2(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getName() {
		return name;
	}

	public String toString() {
		return  "MBCookie [name=" + name + ", value=" + value + "]";
	}
}
