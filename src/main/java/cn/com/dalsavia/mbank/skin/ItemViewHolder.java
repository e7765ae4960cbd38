/*
 * Caches the child views of one skin list row, such as its icons, texts, button area and progress
 * bar, so they are looked up once per row.
 */
package cn.com.dalsavia.mbank.skin;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * skin item view holder
 */
final class ItemViewHolder {
	
    ViewGroup container;
    ImageView iconImage;
    ImageView thumbnail;

    TextView titleText;
    TextView descText;

    ImageView statusIcon;
    ImageView arrowIcon;

    ViewGroup buttonContainer;
    ProgressBar progressBar;
    
}
