/*
 * Holds one node record as a flat set of string properties with plain getters and setters. No
 * setter validates, trims or converts anything, so each value is stored and returned exactly as
 * passed, null included. The class is final and implements Serializable, so a whole instance can
 * travel wherever Java serialization is used, such as an Intent or Bundle extra. The fields fall
 * into three groups: contact, location and bank details; article-style content; and classification
 * and handling data. Only remark starts non-null, and every other property stays null until its
 * setter runs.
 */
package cn.com.dalsavia.mbank.activity.node.model;

import java.io.Serializable;

public final class NodeDetail implements Serializable {
    /**
     * Contact, location and bank details for the node, all free text with no format checks, so a
     * phone or email value may hold any string.
     */
    private String reserved;
    private String code;
    private String name;
    private String phone;
    private String email;
    private String region;
    private String address;
    private String extra;
    /**
     * Starts as an empty string rather than null, so getRemark returns "" on a fresh instance.
     */
    private String remark = "";
    private String website;
    private String level;
    private String tag;
    private String contactName;
    private String contactPhone;
    private String bankName;
    private String branchName;
    private String id;

    /**
     * Publication-style fields for a piece of content, from kind and date to body, link and
     * picture, each kept as raw text.
     */
    private String type;
    private String date;
    private String title;
    private String author;
    private String source;
    private String summary;
    private String content;
    private String link;
    private String image;

    /**
     * Classification and handling fields, also plain strings, so status is not limited to any
     * fixed set of values here.
     */
    private String category;
    private String status;
    private String sender;
    private String department;

    public final String getStatus() {
        return status;
    }

    public final void setLink(final String link) {
        this.link = link;
    }

    public final void setImage(final String image) {
        this.image = image;
    }

    public final void setCategory(final String category) {
        this.category = category;
    }

    public final void setStatus(final String status) {
        this.status = status;
    }

    public final String getContactPhone() {
        return contactPhone;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getContactName() {
        return contactName;
    }

    public final void setContactPhone(final String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public final String getName() {
        return name;
    }

    public final void setContactName(final String contactName) {
        this.contactName = contactName;
    }

    public final String getDepartment() {
        return department;
    }

    public final void setBranchName(final String branchName) {
        this.branchName = branchName;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getAddress() {
        return address;
    }

    public final void setDepartment(final String department) {
        this.department = department;
    }

    public final String getEmail() {
        return email;
    }

    public final void setPhone(final String phone) {
        this.phone = phone;
    }

    public final String getWebsite() {
        return website;
    }

    public final void setAddress(final String address) {
        this.address = address;
    }

    public final String getRegion() {
        return region;
    }

    public final void setEmail(final String email) {
        this.email = email;
    }

    public final String getLevel() {
        return level;
    }

    public final void setWebsite(final String website) {
        this.website = website;
    }

    public final String getTag() {
        return tag;
    }

    public final void setRegion(final String region) {
        this.region = region;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setLevel(final String level) {
        this.level = level;
    }

    public final String getReserved() {
        return reserved;
    }

    public final void setTag(final String tag) {
        this.tag = tag;
    }

    public final String getCode() {
        return code;
    }

    public final void setExtra(final String extra) {
        this.extra = extra;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setReserved(final String reserved) {
        this.reserved = reserved;
    }

    public final String getSender() {
        return sender;
    }

    public final void setBankName(final String bankName) {
        this.bankName = bankName;
    }

    public final String getId() {
        return id;
    }

    public final void setCode(final String code) {
        this.code = code;
    }

    public final String getType() {
        return type;
    }

    /**
     * Passing null replaces the empty-string default, so after this call readers of remark can no
     * longer count on a non-null value.
     */
    public final void setRemark(final String remark) {
        this.remark = remark;
    }

    public final String getDate() {
        return date;
    }

    public final void setSender(final String sender) {
        this.sender = sender;
    }

    public final String getAuthor() {
        return author;
    }

    /**
     * The id is an ordinary string with no uniqueness or format check, so two instances may hold
     * the same id.
     */
    public final void setId(final String id) {
        this.id = id;
    }

    public final String getSource() {
        return source;
    }

    public final void setType(final String type) {
        this.type = type;
    }

    public final String getSummary() {
        return summary;
    }

    /**
     * The date is stored as given text with no parsing, so whatever pattern the caller uses is
     * returned unchanged by getDate.
     */
    public final void setDate(final String date) {
        this.date = date;
    }

    public final String getContent() {
        return content;
    }

    public final void setAuthor(final String author) {
        this.author = author;
    }

    public final String getLink() {
        return link;
    }

    public final void setSource(final String source) {
        this.source = source;
    }

    public final String getImage() {
        return image;
    }

    public final void setSummary(final String summary) {
        this.summary = summary;
    }

    public final String getCategory() {
        return category;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

}
