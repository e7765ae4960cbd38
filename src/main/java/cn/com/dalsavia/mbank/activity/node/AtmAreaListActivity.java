/*
 * Shows a list of area names passed in by the caller so the user can pick one. The list comes from
 * the "selectListString" extra and queryType is kept in a field. Typing in the search box is
 * handed to AtmAreaSearchWatcher, and the list has text filtering enabled. Touching a letter on
 * the A-Z side bar scrolls to the first entry whose name or pinyin initials begin with that
 * letter.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.location.PinyinUtil;
import cn.com.brinevik.mbank.views.AzSideBar;
import cn.com.brinevik.mbank.views.BottomBarView;
import cn.com.brinevik.mbank.views.LetterChangeListener;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;

public class AtmAreaListActivity extends YTActivity implements LetterChangeListener {
	final String className5=this.getClass().getName();
	private ListView listView;
	private AzSideBar sideBar;
	private EditText searchInput;
	ArrayAdapter adapter;
	
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView bottomBar;
	ArrayList selectList;
	int queryType;
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atm_area_search_list);
		this.activity=AtmAreaListActivity.this;
		MobileBankApplication.getInstance().activities.add(activity);
		// Both extras are read without a null check, so the starting intent must carry them.
		Bundle bundle=this.getIntent().getExtras();
		selectList=bundle.getStringArrayList("selectListString");
		queryType=this.getIntent().getExtras().getInt("queryType");
		titleLayout = (LinearLayout) this
				.findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("国家/地区筛选");
		titleBar.setLeftBack("");
		titleBar.setRightText(null);

		titleBar.setLeftClickListener(backClickListener);
		bottomLayout = (LinearLayout) this
				.findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView(activity);
		bottomLayout.addView(bottomBar.createView(1));
		listView=(ListView)this.findViewById(R.id.lvShow);
		adapter=new ArrayAdapter(this,R.layout.bsb_listitem_simple_darktext,selectList);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);//过滤可用
		listView.setOnItemClickListener(new AtmAreaItemClickListener(this));

		sideBar=(AzSideBar)this.findViewById(R.id.myView);
		searchInput=(EditText)this.findViewById(R.id.inputSearch);
		
		sideBar.setLetterListener(this);
		searchInput.addTextChangedListener(new AtmAreaSearchWatcher(this));
	}
	
	 
	/**
	 * 定义一个boolean变量来判断是否找到匹配项
	 */
	private boolean matched;
	@Override
	public final void onLetterChanged(String letter) {
		// Reset before each search because findPosition returns 0 both for a match at the first
		// entry and for no match; only this flag tells them apart.
		matched=false;//初始化 
		if(findPosition(letter)>=0&&matched){ 
			// Repeats the same scan, which returns the same index the check above saw.
			int i=findPosition(letter);//找到显示项的索引项
			listView.setSelection(i);
		}
	}
	
	/**
	 * 遍历搜索项的第一个字母实现首字母检索功能
	 * @param firstLetter 要比较的字母
	 * @return 匹配项的索引，未找到时为0
	 */
	private int findPosition(String firstLetter) {
		// Scans in list order and stops at the first hit, so earlier entries win. An item matches
		// if its pinyin initials start with the letter as given, or if its own text starts with
		// the letter in upper or lower case; letter "b" matches "Brazil" through the upper-case
		// test.
		for (int i = 0; i < selectList.size(); i++) {
			if (PinyinUtil.toPinyinInitials((String)selectList.get(i)).startsWith(firstLetter)
					||((String) selectList.get(i)).startsWith(firstLetter.toUpperCase())
					||((String) selectList.get(i)).startsWith(firstLetter.toLowerCase())
					) {
				matched = true;
				return i;
			}
		}
		// With no match, 0 is returned and matched stays false.
		return 0;
	}
	
	 
}
