/*
 * Removes the listener stored in flow.globalLayoutListener so it handles only one layout pass,
 * then applies flow.selectedIndex through setSelection.
 */
package cn.com.dalsavia.mbank.android.widget.viewflow;

import android.view.ViewTreeObserver;

final class SelectionRestorer implements ViewTreeObserver.OnGlobalLayoutListener {

	final ViewFlow flow;
	
	SelectionRestorer(ViewFlow flow){
		this.flow=flow;
	}
	
	@Override
	public final void onGlobalLayout() {
		
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(
				flow.globalLayoutListener);
		flow.setSelection(flow.selectedIndex);
		
	}

}
