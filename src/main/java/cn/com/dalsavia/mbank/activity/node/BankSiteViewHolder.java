/*
 * Holds the four text views of one site list row, so BankSiteAdapter looks them up once per
 * inflated row and then reuses them through the row's tag.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.widget.TextView;

/** 功能,类说明网点viewHolder  */
final class BankSiteViewHolder
{
    final BankSiteAdapter adapter;
    /** 功能,（说明）地址 */
    public TextView addressView;
    /** 功能,（说明）距离*/
    public TextView distanceView;
    /** 功能,（说明）名称*/
    public TextView nameView;
    /** 功能,（说明）网点类型*/
    public TextView typeView;

    BankSiteViewHolder(BankSiteAdapter adapter)
    {
        this.adapter = adapter;
    }
}
