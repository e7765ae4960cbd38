/*
 * Holds one row's icon and name views, stored as the row tag by SecondGroupAdapter.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.widget.ImageView;
import android.widget.TextView;

final class SecondGroupHolder {
    
    public ImageView icon;
    
    public TextView name;
    
    final SecondGroupAdapter adapter;
    SecondGroupHolder(SecondGroupAdapter adapter){
        this.adapter = adapter;
    }
}
