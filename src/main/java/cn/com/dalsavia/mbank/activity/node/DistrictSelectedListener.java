/*
 * Handles a pick on the district spinner of NodeSearchActivity. It records the chosen district and
 * shows it on the district button, or on first load restores the index saved under "quxianNo".
 * When the list is not empty, it then calls the activity's access$3700.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;
import android.widget.AdapterView;

/**
 * 区县选择监听器
 */
final class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {
    final NodeSearchActivity activity;

    DistrictSelectedListener(NodeSearchActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // An empty district list skips everything, including the access$3700 call.
        if (this.activity.districts.size() > 0) {
            if (!this.activity.firstLoad) {
                this.activity.savedDistrict = (String) this.activity.districts.get(i);
                this.activity.districtButton.setText(this.activity.savedDistrict);
            } else if (this.activity.prefs.getInt("quxianNo", 0) < this.activity.districts.size()) {
                // This is reached only on first load with a saved index inside the list; the
                // default of 0 selects the placeholder row.
                int i2 = this.activity.prefs.getInt("quxianNo", 0);
                this.activity.districtSpinner.setSelection(i2);
                this.activity.savedDistrict = (String) this.activity.districts.get(i2);
                this.activity.districtButton.setText(this.activity.savedDistrict);
            }
            NodeSearchActivity.access$3700(this.activity);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
