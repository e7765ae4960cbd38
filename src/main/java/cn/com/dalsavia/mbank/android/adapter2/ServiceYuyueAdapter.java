/*
 * Lists NodeDetail records as appointment rows inflated from servicelist_yuyue_item, reusing rows
 * through ServiceYuyueHolder tags. Each row shows the author, a status chosen by the sender value,
 * the type, the sender, and a date line built from the image field plus a start hour computed from
 * the id.
 */
package cn.com.dalsavia.mbank.android.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.node.model.NodeDetail;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.util.List;

public final class ServiceYuyueAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List items;
    
    public ServiceYuyueAdapter(Context context, List nodeList) {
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
        ServiceYuyueHolder holder;
        // A null convertView means a new row whose views are cached in the tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            holder = new ServiceYuyueHolder(this);
            convertView = this.inflater.inflate(R.layout.servicelist_yuyue_item, null);
            holder.orgNameView = (TextView) convertView.findViewById(R.id.yuyue_orgName);
            holder.statusView = (TextView) convertView.findViewById(R.id.yuyue_status);
            holder.typeView = (TextView) convertView.findViewById(R.id.yuyue_type);
            holder.dateView = (TextView) convertView.findViewById(R.id.yuyue_date);
            holder.passView = (TextView) convertView.findViewById(R.id.yuyue_pass);
            convertView.setTag(holder);
        } else {
            holder = (ServiceYuyueHolder) convertView.getTag();
        }
        NodeDetail detail = (NodeDetail) this.items.get(position);
        holder.orgNameView.setText(detail.getAuthor());
        // When the sender equals the literal compared here, the status shows the date; any other
        // sender, including null, shows the contact name.
        if ("预约排号".equals(detail.getSender())) {
            holder.statusView.setText(detail.getDate());
        } else {
            holder.statusView.setText(detail.getContactName());
        }
        holder.passView.setText(detail.getType());
        holder.typeView.setText(detail.getSender());
        TextView textView = holder.dateView;
        // String.valueOf writes a null image as "null".
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(detail.getImage()));
        String str = " ";
        String id = detail.getId();
        String str2 = "";
        // The slot index is shown as an hour of the day, starting at 8:00
        if (StringUtils2.isNumeric(id)) {
            // Id "1" gives 9 and "09:00", and id "5" gives "13:00"; a non-numeric id leaves only
            // the image text and a trailing space.
            int parseInt = Integer.parseInt(id) + 8;
            // Hours below 10 get a leading zero so that every time reads as two digits.
            if (parseInt < 10) {
                str2 = "0" + parseInt + ":00";
            } else {
                str2 = new StringBuilder(String.valueOf(parseInt)).append(":00").toString();
            }
        }
        textView.setText(stringBuilder.append(str).append(str2).toString());
        return convertView;
    }
}
