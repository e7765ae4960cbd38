/*
 * Plain holder for one reservation row's views: the action button and the name, state and time
 * text views. It also keeps the owning NodeReserveToQueue.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.widget.Button;
import android.widget.TextView;

// ViewHolder类
final class ReserveViewHolder {
    Button actionButton;
    final /* synthetic */ NodeReserveToQueue queue;
    TextView nameView;
    TextView stateView;
    TextView timeView;

    ReserveViewHolder(NodeReserveToQueue nodeReserveToQueue) {
        this.queue = nodeReserveToQueue;
    }
}
