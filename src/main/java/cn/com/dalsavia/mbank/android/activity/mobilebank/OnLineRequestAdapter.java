/*
 * Binds the string array held by OnLineRequestActivity to list rows, one row per element. Each row
 * is inflated from the online request group layout using the activity's context. Row count and
 * text are read from activity.items on each call.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

/**
 * Lists the entries of activity.items as plain text rows.
 */
final class OnLineRequestAdapter extends BaseAdapter{
    
    final OnLineRequestActivity activity;
    
    private OnLineRequestAdapter(OnLineRequestActivity activity){
        
        this.activity = activity;
    }

    /**
     * The byte argument is never read; this constructor only forwards to the private one.
     */
    OnLineRequestAdapter(OnLineRequestActivity activity, byte unused){
        
        this(activity);
    }

    @Override
    public int getCount(){
        
        return activity.items.length;
    }

    @Override
    public Object getItem(int position){
        
        // Returns the position itself, not the row's string.
        return position;
    }

    @Override
    public long getItemId(int position){

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        
        OnLineRequestHolder holder = null;
        if(convertView == null){
            
            holder = new OnLineRequestHolder(this);
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.bsb_online_request_group, null);
            holder.label = (TextView)convertView.findViewById(R.id.online_request_group_text);
            convertView.setTag(holder);
        }else{
            
            holder = (OnLineRequestHolder)convertView.getTag();
        }
        holder.label.setText(activity.items[position]);
        return convertView;
    }

}
