/*
 * Holds one notice: its id, title, date, detail text, image and link addresses, and a start and
 * end date, each starting as "". getDate does not return the stored text. Instead it passes that
 * text through StringUtils2.formatDate on every call, while toString prints the raw stored date.
 * The getter and the printed form can therefore differ.
 */
package cn.com.brinevik.mbank.bean;

import cn.com.brinevik.mbank.util.StringUtils2;

public final class NoticeResultBean {

    private String messageId;
    private String title;
    private String date;
    private String detail;
    private String imgUrl;
    private String addUrl;
    private String startDate;
    private String endDate;

    public NoticeResultBean() {
        messageId = "";
        title = "";
        date = "";
        detail = "";
        imgUrl = "";
        addUrl = "";
        startDate = "";
        endDate = "";
    }

    public final String getMessageId() {
        return messageId;
    }

    public final void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Formatting happens on read rather than in setDate, so the raw value stays as given. Each
     * call returns whatever formatDate produces for that value, including for the initial "".
     */
    public final String getDate() {
        return StringUtils2.formatDate(date);
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getDetail() {
        return detail;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String toString() {
        return "NoticeResultBean [messageId=" + messageId + ", title=" + title
                + ", date=" + date + ", detail=" + detail + ", imgUrl="
                + imgUrl + ", addUrl=" + addUrl + ", startDate=" + startDate
                + ", endDate=" + endDate + "]";
    }

}
