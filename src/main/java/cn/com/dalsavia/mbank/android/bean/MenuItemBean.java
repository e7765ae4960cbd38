/*
 * Serializable menu entry that can hold child entries, so entries form a tree. Every string field
 * starts as an empty string, except needLogin, which starts as the text false, and type, which
 * starts as 1. Getters therefore return non-null until a setter stores null, and children is the
 * only reference field that starts null. toString lists id, name, detail, image name, needLogin,
 * path and image.
 */
package cn.com.dalsavia.mbank.android.bean;

import java.io.Serializable;
import java.util.List;

public final class MenuItemBean implements Serializable{
    private String id = "";
    private String name = "";
    /**
     * needLogin is a string rather than a boolean, so callers compare its text; the default is the
     * text false.
     */
    private String needLogin = "false";
    private String imageName = "";
    private String path = "";
    private String image="";
	private String detail="";
    private int sortOrder = 0;
    private String subtitle = "";
    private boolean hidden = false;
    private String type = "1";
    private String url = "";
    private boolean visible = false;
    /**
     * Raw List stored by setChildren. getChildren returns it unchecked as List<MenuItemBean>, so
     * an element of another type fails only when it is read as a MenuItemBean.
     */
    private List children;
	private boolean selected = false;
    /**
     * loaded only ever becomes true, through markLoaded, and nothing in this class resets it.
     */
    private boolean loaded = false;
    private String iconHighlight = "";
    private String background = "";
    
	public String getUrl() {
		return url;
	}
	public void setIconHighlight(String iconHighlight) {
		this.iconHighlight = iconHighlight;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setChildren(List children) {
		this.children = children;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isHidden() {
		return hidden;
	}
	public void setId(String id) {
		this.id = id;
	}
	public boolean isLoaded() {
		return loaded;
	}
	public void markLoaded() {
		this.loaded = true;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public boolean isSelected() {
		return selected;
	}
	public List<MenuItemBean> getChildren() {
		return children;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getId() {
		return id;
	}
	public void setNeedLogin(String needLogin) {
		this.needLogin = needLogin;
	}
	public String getName() {
		return name;
	}
	public String getImageName() {
		return imageName;
	}
	public String getPath() {
		return path;
	}
	public String getDetail() {
		return detail;
	}
	public String getNeedLogin() {
		return needLogin;
	}
	@Override
	public String toString() {
		// Each field goes on its own line, and the last line, image, has no trailing newline.
		StringBuffer buf=new StringBuffer();
		buf.append("ID=").append(id).append("\n");
		buf.append("名称=").append(name).append("\n");
		buf.append("详情=").append(detail).append("\n");
		buf.append("图片的名称=").append(imageName).append("\n");
		buf.append("是否需要登录=").append(needLogin).append("\n");
		buf.append("路径=").append(path).append("\n");
		buf.append("图片=").append(image);
		return buf.toString();
	}

}
