/*
 * Handles a pick on the city spinner of NodeSearchActivity. It records the chosen city and
 * rebuilds the district spinner from loader.cityData for the current province and city. On first
 * load it uses the city index saved under "cityNo", provided that index is inside the list. The
 * district list then follows that saved index too.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.brinevik.mbank.bean.ItemCategory;
import cn.com.brinevik.mbank.bean.ItemGroup;
import cn.com.brinevik.mbank.bean.KeyValue;

import java.util.List;

/**
 * 城市选择监听器
 */
final class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final NodeSearchActivity activity;

    CitySelectedListener(NodeSearchActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // An empty city list skips the record step, but the district list below is still rebuilt.
        if (this.activity.cities.size() > 0) {
            if (!this.activity.firstLoad) {
                this.activity.savedCity = (String) this.activity.cities.get(i);
                this.activity.cityButton.setText((CharSequence) this.activity.cities.get(i));
            } else if (this.activity.prefs.getInt("cityNo", i) < this.activity.cities.size()) {
                // 首次加载时改用保存的城市位置，下面的区县列表也按它加载
                i = this.activity.prefs.getInt("cityNo", i);
                // The city list has a placeholder at index 0, so the saved index points straight
                // at the same spinner row.
                this.activity.savedCity = (String) this.activity.cities.get(i);
                this.activity.cityButton.setText((CharSequence) this.activity.cities.get(i));
                this.activity.citySpinner.setSelection(i);
            }
        }
        // The list is refilled from scratch with the placeholder at index 0. Real districts start
        // at index 1.
        this.activity.districts.clear();
        this.activity.districts.add("请选择所在区县");
        // Both spinners carry a leading placeholder, so both indexes drop by one. For example,
        // province position 3 and city 2 read entries[2].groups[1].items.
        if (i > 0) {
            for (KeyValue keyValue : (List<KeyValue>) ((ItemGroup) ((ItemCategory) this.activity.loader.cityData.getEntries().get(this.activity.provinceSpinner.getSelectedItemPosition() - 1)).getGroups().get(i - 1)).getItems()) {
                this.activity.districts.add(keyValue.getKey());
            }
        }
        // A new adapter over the refilled list replaces the old one on every city pick.
        this.activity.districtAdapter = new ArrayAdapter<>(this.activity.activity, android.R.layout.simple_spinner_item, this.activity.districts);
        this.activity.districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.activity.districtSpinner.setAdapter(this.activity.districtAdapter);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
