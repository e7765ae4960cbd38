/*
 * Caches a group row's title view so recycled rows skip lookups.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.widget.TextView;

final class GroupViewHolder {
	TextView titleText ;
}
