/*
 * Feeds the bank site list: each row shows a BankNode's name, type, address and, in query mode
 * "0", its distance. All of these are read on demand from the owning BankSiteListActivity's items5
 * list and queryMode. Rows are inflated from mb_node_item once and then recycled, with
 * BankSiteViewHolder caching the four text views on the row's tag.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.bean.BankNode;

/** 功能,类说明网点adapter适配器*/
final class BankSiteAdapter extends BaseAdapter
{
    final BankSiteListActivity activity;
    public LayoutInflater inflater;
    public Context context;

    public BankSiteAdapter(BankSiteListActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The count follows items5, so notifyDataSetChanged must follow any change to that list.
     */
    public final int getCount()
    {
        return activity.items5.size();
    }

    public final Object getItem(int position)
    {
        // Returns the boxed position, not the BankNode, so a caller that needs the record must
        // read items5 itself.
        return Integer.valueOf(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        BankSiteViewHolder viewHolder;
        inflater = LayoutInflater.from(context);
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // are cached in a holder on the tag. Otherwise the holder is reused, and its views still
        // show the previous record until they are overwritten below.
        if (convertView == null) {
            viewHolder = new BankSiteViewHolder(this);
            convertView = inflater.inflate(R.layout.mb_node_item, null);
            viewHolder.nameView = ((TextView)convertView.findViewById(R.id.bank_name));
            viewHolder.distanceView = ((TextView)convertView.findViewById(R.id.bank_distance));
            viewHolder.typeView = ((TextView)convertView.findViewById(R.id.bank_type));
            viewHolder.addressView = ((TextView)convertView.findViewById(R.id.bank_address));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankSiteViewHolder) convertView.getTag();
        }
        // 取出记录的银行名称字段,并且去掉字符串中的"|"
        String bankName = ((BankNode)this.activity.items5.get(position)).getBankName();
        // Every "|" is removed and the ends are trimmed, so "Main|Branch " shows as "MainBranch".
        viewHolder.nameView.setText(bankName.replace("|", "").trim());
        // 查询方式为"1"时不显示距离
        if (this.activity.queryMode.equals("1")) {
            viewHolder.distanceView.setVisibility(8);
        }
        // 查询方式为"0"时显示距离
        else if (this.activity.queryMode.equals("0")) {
            viewHolder.distanceView.setVisibility(0);
            viewHolder.distanceView.setText( ((BankNode)this.activity.items5.get(position)).getDistance());
            String tag = this.activity.tag;
            String distance = ((BankNode)this.activity.items5.get(position)).getDistance();
        }
        viewHolder.typeView.setText(((BankNode)this.activity.items5.get(position)).getBankType());
        viewHolder.addressView.setText(((BankNode)this.activity.items5.get(position)).getAddress());


        return convertView;
    }
}
