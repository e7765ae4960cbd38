/*
 * Holds the id and display name of one shop sub-type. toString prints both in bracketed form, for
 * example EshopSubTypeBean [typeMinId=3, typeMinName=Tea].
 */
package cn.com.dalsavia.mbank.android.bean;

public final class EshopSubTypeBean {

	private String typeMinId;
	private String typeMinName;
	
	public String getTypeMinId() {
		return typeMinId;
	}
	public void setTypeMinId(String typeMinId) {
		this.typeMinId = typeMinId;
	}
	public String getTypeMinName() {
		return typeMinName;
	}
	public void setTypeMinName(String typeMinName) {
		this.typeMinName = typeMinName;
	}
	@Override
	public String toString() {
		return "EshopSubTypeBean [typeMinId=" + typeMinId + ", typeMinName="
				+ typeMinName + "]";
	}

}
