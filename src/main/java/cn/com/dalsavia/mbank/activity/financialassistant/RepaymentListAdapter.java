/*
 * A SimpleAdapter tied to the finance_count_view row layout. After the standard binding, it makes
 * textView4 visible in every row.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

import java.util.List;

/**
 * 
 * 从写还款列表SimpleAdapter
 * 
 */
public final class RepaymentListAdapter extends SimpleAdapter {

    public RepaymentListAdapter(Context context, List rows, String[] from,
                                int[] to) {
        // The row layout is fixed here; callers choose only the data keys and the target view ids.
        super(context, rows, R.layout.finance_count_view, from, to);
    }

    /**
     *
     * @see android.widget.SimpleAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView benjinImgeView = (TextView) view.findViewById(R.id.textView4);
        // Recycled rows also pass through here, so textView4 is made visible again on each call,
        // whatever the layout or an earlier state left.
        benjinImgeView.setVisibility(View.VISIBLE);
        return view;
    }
}
