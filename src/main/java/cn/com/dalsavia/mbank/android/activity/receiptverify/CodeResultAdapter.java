/*
 * List adapter that shows each string of the scan result's resultList as one text row; it reads
 * the list on every call, so the rows follow the list's current contents.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

/**
 * 扫描的数据详情列表
 */
final class CodeResultAdapter extends BaseAdapter
{
	final CodeResult result;

	CodeResultAdapter(CodeResult result)
	{
		this.result = result;
	}

	@Override
	public final int getCount()
	{
		return result.resultList.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// Returns the position itself rather than the string; the click listener reads resultList
		// directly.
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call and convertView is ignored; with a null root, the
		// layout's root parameters are not applied against the parent.
		View view = LayoutInflater.from(result.context).inflate(R.layout.code_result_list, null);
		TextView wen = (TextView) view.findViewById(R.id.textlist);

		wen.setText(result.resultList.get(position));

		return view;
	}
}
