/*
 * Serializable description of a product or app, with plain accessors for its code, name,
 * description, logo, version, type, region, platform, channel, language and remark. Two static
 * fields sit beside these: currentAppId and status belong to the whole process, not to one bean.
 * Static fields are not serialized with a bean.
 */
package cn.com.dalsavia.mbank.android.bean;

import java.io.Serializable;

public final class ProductBean implements Serializable {
	private String remark;
	private String code;
	private String name;
	private String description;
	private String logo;
	private String version;
	private String type;
	private String region;
	private String platform;
	private String channel;
	private String language;
	
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getVersion() {
		return version;
	}
	public String getType() {
		return type;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public String getLogo() {
		return logo;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getRegion() {
		return region;
	}
	public String getPlatform() {
		return platform;
	}
	public String getChannel() {
		return channel;
	}
	public String getLanguage() {
		return language;
	}
	
	/**
	 * currentAppId is read and written only through the static accessors below and starts as null.
	 */
	private static String currentAppId;
	public static String getCurrentAppId() {
		return currentAppId;
	}
	public static void setCurrentAppId(String currentAppId) {
		ProductBean.currentAppId = currentAppId;
	}
	
	// 便利店列表返回的状态
	private static String status;
	/**
	 * getStatus is static, so it reads the one shared status and not a per-product value; a
	 * setStatus call from any caller replaces it for all readers.
	 */
	public static String getStatus() {
		return status;
	}
	public static void setStatus(String status) {
		ProductBean.status = status;
	}
}
