/*
 * List adapter for the service types of the reserve-to-queue screen, reading rows from
 * activity.typeInfos on every call. Each row shows the service name, its waiting count with a "人"
 * suffix, an optional VIP marker and an apply button. A ReserveItemClickListener built with the
 * row position and its ServiceTypeInfo handles the button. Rows are recycled through a
 * ReserveViewHolder kept in the view's tag.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.http.ServiceTypeInfo;

final class QueueListAdapter
    extends BaseAdapter
{

    public LayoutInflater inflater;
    final NodeReserveToQueue activity;

    QueueListAdapter(NodeReserveToQueue paramNodeReserveToQueue)
    {
        super();
        activity = paramNodeReserveToQueue;
    }

    @Override
    public final int getCount()
    {
        return activity.typeInfos.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
        // getItem returns the boxed position, not the ServiceTypeInfo, so callers must look the
        // item up in activity.typeInfos themselves.
        return Integer.valueOf(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return (long)paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        // The inflater is fetched again from activity.activity on every call.
        inflater = LayoutInflater.from(activity.activity);
        ServiceTypeInfo serviceTypeInfo = (ServiceTypeInfo)activity.typeInfos.get(paramInt);
        ReserveViewHolder reserveViewHolder = null;
        // A row is inflated and its views looked up only when no recycled view is passed;
        // otherwise the holder stored in the recycled view's tag is reused, which relies on every
        // recycled view having come from this method.
        if(paramView == null)
        {
            paramView = inflater.inflate(R.layout.mb_queue_item, null);
            reserveViewHolder = new ReserveViewHolder(activity);
            reserveViewHolder.nameView = (TextView)paramView.findViewById(R.id.client_name);
            reserveViewHolder.stateView = (TextView)paramView.findViewById(R.id.count);
            reserveViewHolder.timeView = (TextView)paramView.findViewById(R.id.vip_text);
            reserveViewHolder.actionButton = (Button)paramView.findViewById(R.id.visitant_client);
            paramView.setTag(reserveViewHolder);
        } else
        {
            reserveViewHolder = (ReserveViewHolder)paramView.getTag();
        }
        // Button text, color, background and listener are set on every bind, so a recycled button
        // shows the right state and acts on its new position.
        reserveViewHolder.actionButton.setText("申请");
        // setTextColor takes an ARGB int; -16777216 is 0xFF000000, opaque black, and -65536 below
        // is 0xFFFF0000, opaque red.
        reserveViewHolder.actionButton.setTextColor(-16777216);
        reserveViewHolder.actionButton.setBackgroundResource(R.drawable.login_btn_submit);
        reserveViewHolder.actionButton.setOnClickListener(new ReserveItemClickListener(this, paramInt, serviceTypeInfo));
        reserveViewHolder.nameView.setText(serviceTypeInfo.getServiceName());
        reserveViewHolder.stateView.setText((new StringBuilder(String.valueOf(serviceTypeInfo.getWaitNum()))).append("人").toString());
        if(serviceTypeInfo.isVip())
        {
            reserveViewHolder.timeView.setText("<VIP>");
            reserveViewHolder.timeView.setTextColor(-65536);
        } else
        {
            // The VIP text is cleared because a recycled row may still carry "<VIP>" from an
            // earlier position.
            reserveViewHolder.timeView.setText("");
        }
        return paramView;
    }
}
