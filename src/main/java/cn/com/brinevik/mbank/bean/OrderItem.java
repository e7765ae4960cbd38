/*
 * Holds one order record: id, organization number, print time, user id, status, teller number and
 * a waiting count. The strings start as "" and waitNum starts at 0. Only printTime, status and
 * waitNum have getters; the other fields can be seen only through toString.
 */
package cn.com.brinevik.mbank.bean;

public final class OrderItem {

    private String id;
    private String orgNum;
    private String printTime;
    private String iserId;
    private String status;
    private int waitNum;
    private String tellerNum;

    public OrderItem() {
        id = "";
        orgNum = "";
        printTime = "";
        iserId = "";
        status = "";
        waitNum = 0;
        tellerNum = "";
    }

    public final String getPrintTime() {
        return printTime;
    }
    /**
     * The parameter is named taskNum, but its value is stored in waitNum and read back through
     * getWaitNum.
     */
    public final void setWaitNum(int taskNum) {
        this.waitNum = taskNum;
    }
    public final void setId(String id) {
        this.id = id;
    }
    public final String getStatus() {
        return status;
    }
    public final void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }
    public final int getWaitNum() {
        return waitNum;
    }
    public final void setPrintTime(String printTime) {
        this.printTime = printTime;
    }
    /**
     * The parameter is named userId, but its value is stored in the field iserId.
     */
    public final void setIserId(String userId) {
        this.iserId = userId;
    }
    public final void setStatus(String status) {
        this.status = status;
    }
    public final void setTellerNum(String tellerNum) {
        this.tellerNum = tellerNum;
    }

    /**
     * Some output labels (strOrgNum, dtPrintTime, strStatus, strTellerNum) differ from the field
     * names. Search printed logs by these labels.
     */
    public final String toString() {
        return "OrderItem [id=" + id + ", strOrgNum=" + orgNum
                + ", dtPrintTime=" + printTime + ", iserId=" + iserId
                + ", strStatus=" + status + ", waitNum=" + waitNum
                + ", strTellerNum=" + tellerNum + "]";
    }

}
