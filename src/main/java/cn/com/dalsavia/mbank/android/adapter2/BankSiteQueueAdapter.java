/*
 * Lists queue entries held as Maps, one row per item, inflating rows from banksitequeue_item. Rows
 * are recycled with their TextViews cached in a BankSiteQueueHolder tag. Each row shows the
 * service name, the wait count with a fixed suffix, the service id and the vip value.
 */
package cn.com.dalsavia.mbank.android.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

import java.util.List;
import java.util.Map;

public final class BankSiteQueueAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List items;
    
    public BankSiteQueueAdapter(Context context, List nodeList) {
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
        BankSiteQueueHolder holder;
        // A null convertView means a new row: inflate it and cache its views in the tag; otherwise
        // reuse the holder stored in its tag.
        if (convertView == null) {
            holder = new BankSiteQueueHolder(this);
            convertView = this.inflater.inflate(R.layout.banksitequeue_item, null);
            holder.typeView = (TextView) convertView.findViewById(R.id.queue_type);
            holder.numView = (TextView) convertView.findViewById(R.id.queue_num);
            holder.vipView = (TextView) convertView.findViewById(R.id.queue_vip);
            holder.applyView = (TextView) convertView.findViewById(R.id.queue_apply);
            holder.idView = (TextView) convertView.findViewById(R.id.queue_id);
            convertView.setTag(holder);
        } else {
            holder = (BankSiteQueueHolder) convertView.getTag();
        }
        // Each item must be a Map whose values are Strings or CharSequences; other types throw a
        // ClassCastException.
        Map map = (Map) this.items.get(position);
        holder.typeView.setText((CharSequence) map.get("serviceName"));
        // String.valueOf writes a missing waitNum as "null", so "3" gives "3人" and a missing value
        // gives "null人".
        holder.numView.setText(new StringBuilder(String.valueOf((String) map.get("waitNum"))).append("人").toString());
        holder.idView.setText((CharSequence) map.get("serviceId"));
        holder.vipView.setText((CharSequence) map.get("vip"));
        return convertView;
    }
}
