/*
 * Caches the views of one menu row so recycled rows skip findViewById. Group and child views share
 * one holder, and the adapter shows one set or the other for each bean.
 */
package cn.com.dalsavia.mbank.android.addmenu;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	/** 主菜单布局 */
	LinearLayout groupLayout;
	
	/** 主菜单图标 */
	ImageView groupIcon;
	
	TextView moreText;
	
	/** 主菜单说明文字 */
	TextView detailText;
	
	/** 主菜单复选框 */
	CheckBox groupCheck;
	
	LinearLayout contentLayout;

	ImageView arrowIcon;
	
	/** 子菜单图标 */
	ImageView childIcon;
	
	/** 子菜单名称 */
	TextView childName;
	
	/** 子菜单复选框 */
	CheckBox childCheck;

}
