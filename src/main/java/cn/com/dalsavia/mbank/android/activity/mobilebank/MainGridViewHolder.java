/*
 * Caches the icon and label views of one grid cell so MainGridViewAdapter can rebind it without
 * lookups.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.widget.ImageView;
import android.widget.TextView;

final class MainGridViewHolder {
    
    public ImageView icon;
    
    public TextView text;
    
    final MainGridViewAdapter adapter;

    MainGridViewHolder(MainGridViewAdapter adapter){
        this.adapter = adapter;
    }
}
