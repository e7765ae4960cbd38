/*
 * Carries a compact view of one content item, from heading and date to link, body, byline, origin,
 * abstract and picture, as plain strings with getters and setters and no validation. Unlike
 * NodeDetail it does not implement Serializable, and every field starts null.
 */
package cn.com.dalsavia.mbank.activity.node.model;

public final class NodeSummary {
    private String title;
    private String date;
    private String url;
    private String content;
    private String author;
    private String source;
    private String summary;
    private String image;

    public final String getImage() {
        return image;
    }

    /**
     * Stores the argument as is, so a null or empty value is accepted and later returned by
     * getImage.
     */
    public final void setImage(final String string) {
        image = string;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(final String date) {
        this.date = date;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * The url is kept as raw text, and nothing here checks that it is a well-formed link.
     */
    public final void setUrl(final String url) {
        this.url = url;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(final String author) {
        this.author = author;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(final String source) {
        this.source = source;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(final String summary) {
        this.summary = summary;
    }

}
