/*
 * Keeps ViewFlow's selectedIndex in step with adapter changes. onChanged finds the adapter
 * position whose item equals the child view currently shown, stores that position, and rebuilds
 * the views.
 */
package cn.com.dalsavia.mbank.android.widget.viewflow;

import android.database.DataSetObserver;
import android.view.View;

final class FlowDataObserver extends DataSetObserver {

	final ViewFlow flow;
	
	FlowDataObserver(ViewFlow flow){
		this.flow=flow;
	}
	
	@Override
	public final void onChanged() {
        
        View childAt = flow.getChildAt( flow.currentChildIndex);
        
        if(childAt != null) {
            for(int i = 0; i < flow.adapter.getCount(); i++) {
                // If no item matches, selectedIndex keeps its previous value.
                if(childAt.equals(flow.adapter.getItem(i))) {
                    flow.selectedIndex = i;
                    break;
                }
            }
        }
        flow.refreshViews();
        
	}

	@Override
	public final void onInvalidated() {
		
	}

}
