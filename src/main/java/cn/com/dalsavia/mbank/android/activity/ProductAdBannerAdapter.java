/*
 * Supplies the banner's image views, reading the image set and the mode from the owning
 * LoadProductShowActivity. Positions wrap modulo adCount, so any position maps to one of the
 * images.
 */
package cn.com.dalsavia.mbank.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class ProductAdBannerAdapter extends BaseAdapter {
    final LoadProductShowActivity activity;
    
    ProductAdBannerAdapter(LoadProductShowActivity loadProductShowActivity) {
        this.activity = loadProductShowActivity;
    }
    
    // Outside demo mode the banner loops endlessly
    @Override
    public final int getCount() {
        if (this.activity.isDemo) {
            return this.activity.demoImages.length;
        }
        return Integer.MAX_VALUE;
    }
    
    @Override
    public final Object getItem(int position) {
        // With 4 images, position 4001 gives item 1.
        return Integer.valueOf(position % this.activity.adCount);
    }
    
    @Override
    public final long getItemId(int position) {
        return (long) (position % this.activity.adCount);
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView view;
        // A recycled view that is not an ImageView, including null, is replaced with a fresh one.
        boolean created = !(convertView instanceof ImageView);
        if (created) {
            view = new ImageView(this.activity);
        } else {
            view = (ImageView) convertView;
        }
        if (this.activity.isDemo) {
            view.setImageResource(this.activity.demoImages[position % this.activity.adCount]);
        } else {
            view.setImageResource(this.activity.adImages[position % this.activity.adCount]);
        }
        // Only newly made views are added to adViews, so each view appears there once for
        // CloseButtonListener to release.
        if (created) {
            this.activity.adViews.add(view);
        }
        return view;
    }
}
