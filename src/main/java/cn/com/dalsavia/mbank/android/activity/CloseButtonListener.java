/*
 * Handles the title bar's left button on the product image screen: it clears the banner's
 * background, closes the activity with no transition animation, then releases each image view the
 * banner adapter recorded and empties that list.
 */
package cn.com.dalsavia.mbank.android.activity;

import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;

final class CloseButtonListener implements View.OnClickListener {
    final LoadProductShowActivity activity;
    
    CloseButtonListener(LoadProductShowActivity loadProductShowActivity) {
        this.activity = loadProductShowActivity;
    }
    
    @Override
    public final void onClick(View arg0) {
        this.activity.viewFlow.setBackground(null);
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        // Release the banner images
        Iterator it = this.activity.adViews.iterator();
        while (it.hasNext()) {
            ((ImageView) it.next()).setImageResource(0);
        }
        this.activity.adViews.clear();
    }
}
