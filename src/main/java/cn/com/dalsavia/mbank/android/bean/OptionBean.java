/*
 * Holds a code, a display name and a value as three independent strings, each with a getter and
 * setter and null until set.
 */
package cn.com.dalsavia.mbank.android.bean;

public final class OptionBean {
	 private String code;
	 private String name;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	private String value;
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	

}
