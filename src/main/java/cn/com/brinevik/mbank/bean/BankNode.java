/*
 * Holds one bank branch or ATM location as plain text: identity, bank and ATM type, address,
 * route, opening time, coordinates, distance and phone number. Every field starts as an empty
 * string, so a getter returns "" rather than null until its setter runs. Setters store whatever
 * they receive, including null. Coordinates and distance are kept as strings, so any numeric use
 * must parse them first.
 */
package cn.com.brinevik.mbank.bean;

public final class BankNode {

    private String bankId;
    private String bankName;
    private String bankType;
    private String atmType;
    private String address;
    private String traficRoute;
    private String time;
    private String posX;
    private String posY;
    private String distance;
    private String bankTel;
    private String extra;
    private String remark;

    /**
     * Starting every field at "" lets callers concatenate or compare the values of a fresh node
     * without null checks.
     */
    public BankNode() {
        bankId = "";
        bankName = "";
        bankType = "";
        atmType = "";
        address = "";
        traficRoute = "";
        time = "";
        posX = "";
        posY = "";
        distance = "";
        bankTel = "";
        extra = "";
        remark = "";
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getAtmType() {
        return atmType;
    }

    public final void setAtmType(String atmType) {
        this.atmType = atmType;
    }

    public final String getTraficRoute() {
        return traficRoute;
    }

    public final void setTraficRoute(String traficRoute) {
        this.traficRoute = traficRoute;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getBankId() {
        return bankId;
    }

    public final void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public final String getBankName() {
        return bankName;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final String getBankType() {
        return bankType;
    }

    public final void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returned exactly as stored; nothing here checks that the text is a number.
     */
    public final String getPosX() {
        return posX;
    }

    public final void setPosX(String posX) {
        this.posX = posX;
    }

    public final String getPosY() {
        return posY;
    }

    public final void setPosY(String posY) {
        this.posY = posY;
    }

    /**
     * Stored as given by setDistance; nothing here computes it from posX and posY.
     */
    public final String getDistance() {
        return distance;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final String getBankTel() {
        return bankTel;
    }

    public final void setBankTel(String bankTel) {
        this.bankTel = bankTel;
    }

    /**
     * Leaves out extra and remark, so two nodes that differ only in those fields print the same. A
     * field set to null prints as "null".
     */
    public final String toString() {
        return "Node [bankId=" + bankId + ", bankName=" + bankName
                + ", bankType=" + bankType + ", atmType=" + atmType
                + ", address=" + address + ", traficRoute=" + traficRoute
                + ", time=" + time + ", posX=" + posX + ", posY=" + posY
                + ", distance=" + distance + ", bankTel=" + bankTel + "]";
    }

}
