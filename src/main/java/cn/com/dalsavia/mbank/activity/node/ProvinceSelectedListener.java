/*
 * Handles a pick on the province spinner of NodeSearchActivity. It saves the chosen name and its
 * index under "shengshiNo", and rebuilds the city list from that province's groups in
 * loader.cityData. The new list goes to the city spinner through a new adapter. When loading was
 * set by ProvinceLoadHandler, it selects the located city once and clears the flag.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.brinevik.mbank.bean.ItemCategory;
import cn.com.brinevik.mbank.bean.ItemGroup;

import java.util.List;

/**
 * 省份选择监听器
 */
final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    final NodeSearchActivity activity;

    ProvinceSelectedListener(NodeSearchActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.activity.provinces.size() > 0) {
            this.activity.savedProvince = (String) this.activity.provinces.get(i);
            this.activity.provinceButton.setText(this.activity.savedProvince);
            // The stored index is what ProvinceLoadHandler restores on the next load; commit
            // writes it out right away.
            this.activity.prefsEditor.putInt("shengshiNo", i);
            this.activity.prefsEditor.commit();
        }
        this.activity.cities.clear();
        // The placeholder is at index 0, so spinner index i reads entry i - 1. For example, i = 1
        // lists the subtitles of entries[0].
        this.activity.cities.add("请选择所在城市");
        if (i > 0) {
            for (ItemGroup itemGroup : (List<ItemGroup>) ((ItemCategory) this.activity.loader.cityData.getEntries().get(i - 1)).getGroups()) {
                this.activity.cities.add(itemGroup.getSubtitle());
            }
        }
        this.activity.cityAdapter = new ArrayAdapter<>(this.activity.activity, android.R.layout.simple_spinner_item, this.activity.cities);
        this.activity.cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.activity.citySpinner.setAdapter(this.activity.cityAdapter);
        if (this.activity.loading) {
            // cityIndex is zero-based within the province's groups, and adding 1 skips the
            // placeholder row.
            this.activity.citySpinner.setSelection(this.activity.loader.cityIndex + 1);
            this.activity.loading = false;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
