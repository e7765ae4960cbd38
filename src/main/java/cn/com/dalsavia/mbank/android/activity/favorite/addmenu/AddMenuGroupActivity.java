/*
 * Shows the menu list for choosing favourite functions, with a title bar whose left button closes
 * the page and whose right button saves. onCreate opens the menu_status preferences and their
 * editor, reads the stored favourite list and builds an adapter over AppData.menuItemList. onStart
 * then puts that adapter on the list. The save and cancel listeners reach back into this page for
 * the preferences, editor and favourite text, so onCreate must have set those fields before any
 * click.
 */
package cn.com.dalsavia.mbank.android.activity.favorite.addmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.addmenu.AddMenuGroupAdapter;
import cn.com.dalsavia.mbank.config.AppData;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 添加常用
 *
 */
public class AddMenuGroupActivity extends YTActivity {
 
    private ListView listView;
 
    /**
     * Static, so it is shared by every instance and replaced by each onCreate. It stays null until
     * the first onCreate, and is cleared again when the page that owns it is destroyed.
     */
    private  static AddMenuGroupAdapter adapter;
    private LinearLayout titleLayout;
    private TitleBarView titleBar; 
    private AddMenuGroupActivity activity5;
    SharedPreferences preferences;
    /**
     * The stored JSON array text of favourite ids, read in onCreate and read again by the save
     * listener before it compares ids.
     */
    String myFavourite;
    SharedPreferences.Editor editor;

    // 刷新ListView
    public static void refreshList() {  
      
        // Refreshes the list shown by the most recently created page. It does nothing while no
        // page holds the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
	/**
	 * 添加常用功能页面响应菜单被点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
	 
	private View.OnClickListener saveClickListener = new SaveFavoriteClickListener(this);
	    
	private View.OnClickListener cancelClickListener = new CancelClickListener(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_add_menu_group);
		preferences = activity.getSharedPreferences("menu_status", Context.MODE_PRIVATE);
	    editor = preferences.edit();
		 
		 
		activity5=this;
		MobileBankApplication.getInstance().activities.add(activity5);
		
	    titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
	    titleBar = new TitleBarView(this);
	    titleLayout.addView(titleBar.createView());
	    titleBar.setTitle("添加常用");
	    titleBar.setLeftBack("");
	    titleBar.setRightText("保  存  ");
	    titleBar.setLeftClickListener(cancelClickListener);
	    titleBar.setRightClickListener(saveClickListener);
	    myFavourite = preferences.getString("myFavourite", "");
	    
		listView = (ListView) findViewById(R.id.listView_addmenu_group);
		 
		adapter = new AddMenuGroupAdapter(activity5, AppData.menuItemList);        
        
        
	}
 
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared adapter only while this page's list still shows it, so a page created
        // later keeps its own adapter.
        if (listView != null && listView.getAdapter() == adapter) {
            adapter = null;
        }
    }
	
    @Override
    protected void onStart() {
        super.onStart();
        // Attaches the adapter built in onCreate each time the page starts, which relies on
        // onCreate having already set listView.
        listView.setAdapter(adapter);
    }
}
