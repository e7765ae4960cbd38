/*
 * Mutable bean holding a phone number and its type as strings, both null until set, and a toString
 * listing both.
 */
package cn.com.brinevik.mbank.http;

public final class Phone {
	private String number;
	
	private String type;
	
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String toString() {
		return "Phone [number=" + number + ", type=" + type + "]";
	}
}
