/*
 * Shared click listener for the three route buttons. It shows a cancelable loading indicator, then
 * starts the route search that matches the tapped button.
 */
package cn.com.brinevik.bdmap;

import android.view.View;

final class RouteClickListener implements View.OnClickListener {
    final BdMapViewActivity activity;

    RouteClickListener(BdMapViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.showCancelableLoading("稍等");
        this.activity.searchDirectly(v);
    }
}
