/*
 * Bean for one counter service node: id, tree-node sign, waiting count kept as a string, service
 * name and a VIP flag. The service list is a static field shared by every instance, so
 * setServiceList replaces it for all callers.
 */
package cn.com.brinevik.mbank.http;

import java.util.List;

public final class ServiceTypeInfo {

	/**
	 * 柜台业务列表
	 */
	static List serviceList;		//业务列表
	String serviceId;				//服务ID(结点编号)
	String strSign;					//树节点标示
	String waitNum;				//排队人数
	String serviceName;				//服务对象名称

	
	public static List getServiceList() {
		return serviceList;
	}
	public static void setServiceList(List serviceList) {
		ServiceTypeInfo.serviceList = serviceList;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setStrSign(String strSign) {
		this.strSign = strSign;
	}
	public String getStrSign() {
		return strSign;
	}
	public void setWaitNum(String waitNum) {
		this.waitNum = waitNum;
	}
	public String getWaitNum() {
		return waitNum;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceName() {
		return serviceName;
	}
	
	
	boolean isVip=false;
	
	public boolean isVip() {
		return isVip;
	}
	/**
	 * Takes no argument and only ever sets the flag to true; no method here clears it.
	 */
	public void setVip() {
		this.isVip = true;
	}
	
	
	public String toString() {
		return "NodeServiceTypeInfo [serviceId=" + serviceId + ", strSign=" + strSign + ", waitNum=" + waitNum + ", serviceName=" + serviceName + ", isVip=" + isVip + "]";
	}
			
}
