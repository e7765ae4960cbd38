/*
 * Serializable record for one list or detail item, such as a merchant, with instance fields for
 * display text and merchant details. Static fields sit beside these and are shared by every
 * instance: server URL, bank code, channel, mode, list status, city and total page count. Setting
 * a static field through any bean or caller changes it for all readers. Static fields are not
 * serialized, so only the instance fields travel with a serialized bean.
 */
package cn.com.dalsavia.mbank.android.bean;

import java.io.Serializable;

public final class DetailBean implements Serializable {

    /**
     * serverUrl is static with a getter and setter, so one value serves the whole process.
     */
    private static String serverUrl;
    /**
     * bankCode and channel, like cityId, cityName and totalPageCount below, have setters but no
     * getters in this class.
     */
    private static String bankCode;
    private static String channel;
    /**
     * Public and static, so callers can change it directly as well as through setMode; it starts
     * at 1.
     */
    public static int mode=1;

	private String icon;
	private String title;
	private String detail;
	private String typeName;
	private String imageName;
	private String content;
	private String path;
    private String remark;
	private String subtitle;
    private String status;
    private String time;
    /**
     * label and hint start as empty strings, so getLabel and getHint return empty text rather than
     * null until set; the other instance fields start as null.
     */
    private String label="";
    private String hint = "";
    private String extra;

    public static void setMode(int mode) {
        DetailBean.mode = mode;
    }

    // 商户列表返回的状态、城市和总页数
    private static String listStatus;
    private static String cityId;
    private static String cityName;
    private static int totalPageCount;

    /**
     * Returns whatever the last setListStatus call stored, or null before any call.
     */
    public static String getListStatus() {
        return listStatus;
    }

    public static void setListStatus(String listStatus) {
        DetailBean.listStatus = listStatus;
    }

    public static void setCityId(String cityId) {
        DetailBean.cityId = cityId;
    }

    public static void setCityName(String cityName) {
        DetailBean.cityName = cityName;
    }

    public static void setTotalPageCount(int totalPageCount) {
        DetailBean.totalPageCount = totalPageCount;
    }

    // 商户详情
    private String merchAddress;
    private String phone;
    private String discountContent;
    private String merchDesc;
    private String portationGuide;

    public String getMerchAddress() {
        return merchAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getDiscountContent() {
        return discountContent;
    }

    public String getMerchDesc() {
        return merchDesc;
    }

    public String getPortationGuide() {
        return portationGuide;
    }

    public void setMerchAddress(String merchAddress) {
        this.merchAddress = merchAddress;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDiscountContent(String discountContent) {
        this.discountContent = discountContent;
    }

    public void setMerchDesc(String merchDesc) {
        this.merchDesc = merchDesc;
    }

    public void setPortationGuide(String portationGuide) {
        this.portationGuide = portationGuide;
    }



    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        DetailBean.serverUrl = serverUrl;
    }

    public static void setBankCode(String bankCode) {
        DetailBean.bankCode = bankCode;
    }

    public static void setChannel(String channel) {
        DetailBean.channel = channel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Writes imageName; the parameter named remark has no other role, and this class has no getter
     * for imageName.
     */
    public void setImageName(String remark) {
        this.imageName=remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra=extra;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPath() {
        return path;
    }

    /**
     * This setter, not setImageName, is the only writer of remark.
     */
    public void setRemark(String value) {
		this.remark = value;
	}

    public String getContent() {
        return content;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDetail() {
        return detail;
    }

    public void setContent(String value) {
		this.content = value;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
