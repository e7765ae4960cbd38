/*
 * Lists NodeSummary items as queue rows inflated from queuelist_item, reusing rows through
 * QueueListHolder tags. The getters map onto the row's views in a fixed order: title, date, url,
 * content, author and source fill the org name, status, number, type, count and date views, and
 * source is first formatted by DateUtils.toDateTimeSlash.
 */
package cn.com.dalsavia.mbank.android.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.node.model.NodeSummary;
import cn.com.dalsavia.mbank.utils.DateUtils;

import java.util.List;

public final class QueueListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List items;
    
    public QueueListAdapter(Context context, List nodeList) {
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = nodeList;
    }
    
    @Override
    public final int getCount() {
        return this.items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return (long) position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        QueueListHolder holder;
        // A null convertView means a new row whose views are looked up once and kept in the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            holder = new QueueListHolder(this);
            convertView = this.inflater.inflate(R.layout.queuelist_item, null);
            holder.orgNameView = (TextView) convertView.findViewById(R.id.queue_orgName);
            holder.statusView = (TextView) convertView.findViewById(R.id.queue_status);
            holder.noView = (TextView) convertView.findViewById(R.id.queue_no_value);
            holder.typeValueView = (TextView) convertView.findViewById(R.id.queue_type_value);
            holder.countView = (TextView) convertView.findViewById(R.id.queue_count_value);
            holder.dateView = (TextView) convertView.findViewById(R.id.queue_date);
            convertView.setTag(holder);
        } else {
            holder = (QueueListHolder) convertView.getTag();
        }
        // Each item must be a NodeSummary; any other type throws a ClassCastException.
        NodeSummary nodeSummay = (NodeSummary) this.items.get(position);
        holder.orgNameView.setText(nodeSummay.getTitle());
        holder.statusView.setText(nodeSummay.getDate());
        holder.noView.setText(nodeSummay.getUrl());
        holder.typeValueView.setText(nodeSummay.getContent());
        holder.countView.setText(nodeSummay.getAuthor());
        // The date view shows the source value, not the date getter, after formatting.
        holder.dateView.setText(DateUtils.toDateTimeSlash(nodeSummay.getSource()));
        return convertView;
    }
}
