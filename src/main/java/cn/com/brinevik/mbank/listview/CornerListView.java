package cn.com.brinevik.mbank.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CornerListView extends ListView {

	public CornerListView(Context context) {
		super(context);
	}

	public CornerListView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public CornerListView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

}
