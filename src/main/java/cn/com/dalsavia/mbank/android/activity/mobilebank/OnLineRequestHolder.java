/*
 * Keeps a row's label view on its tag so OnLineRequestAdapter can rebind it without a lookup.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.widget.TextView;

final class OnLineRequestHolder {
    
    TextView label;
    
    final OnLineRequestAdapter adapter;
    
    OnLineRequestHolder(OnLineRequestAdapter adapter){
        
        this.adapter = adapter;
    }
}
