/*
 * Public-field record of one queue ticket: branch, people waiting, ticket number, time, status,
 * service, organisation number, record id and customer. CommonUtil.loadPaihaoList fills it field
 * by field from a stored file.
 */
package cn.com.brinevik.mbank.http;

/**
 * 排号信息
 */
public final class PaihaoInfo {
	public String bankName;		//网点名称
	public int waitNum;			//排队号人数
	public String queueNum;		//排队号
	public String detailTime;			//排队时间
	public String status;	//状态
	public String serviceName;		//服务名称
	public String orgNum;		//机构号
	public String recordId;			//id
	public String userId;	//排号的客户编号
	
	@Override
	public String toString() {
		return "PaihaoInfo [bankName=" + bankName + ", waitNum=" + waitNum
				+ ", queueNum=" + queueNum + ", detaiTime=" + detailTime
				+ ", strStatus=" + status + ", serviceName="
				+ serviceName + ", strOrgNum=" + orgNum + ", id="
				+ recordId + ", iserId=" + userId + "]";
	}

}
