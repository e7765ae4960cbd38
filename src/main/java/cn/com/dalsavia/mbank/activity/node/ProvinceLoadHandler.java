/*
 * Handles the outcome of loading city data. Code 1 fills the province spinner from loader.cityData
 * and restores the saved province. If the loader can locate the current city, it selects that
 * province instead and sets loading, so ProvinceSelectedListener then selects the located city.
 * Code 2 shows a failure toast. Any message dismisses the activity's dialog when one exists.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.brinevik.mbank.bean.ItemCategory;

import java.util.List;

/**
 * 处理省份数据加载和相关UI更新的Handler
 */
final class ProvinceLoadHandler extends Handler {
    final NodeSearchActivity activity;

    ProvinceLoadHandler(NodeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (1 == message.what) {
            this.activity.provinces.clear();
            // The placeholder at index 0 puts entry k of cityData at spinner index k + 1.
            this.activity.provinces.add("请选择所在省市");
            for (ItemCategory itemCategory : (List<ItemCategory>) this.activity.loader.cityData.getEntries()) {
                this.activity.provinces.add(itemCategory.getName());
            }
            this.activity.provinceAdapter.notifyDataSetChanged();
            // The saved "shengshiNo" index is applied first and is replaced just below when
            // locateCity succeeds.
            this.activity.provinceSpinner.setSelection(this.activity.prefs.getInt("shengshiNo", 0));
            if (this.activity.loader.locateCity()) {
                try {
                    // provinceIndex is zero-based within the entries, so the placeholder row is
                    // skipped by adding 1.
                    this.activity.provinceSpinner.setSelection(this.activity.loader.provinceIndex + 1);
                    // This flag is read and cleared by ProvinceSelectedListener, which then
                    // selects loader.cityIndex + 1.
                    this.activity.loading = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.activity.dismissLoading();
        }
        if (2 == message.what) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity.activity, "加载城市信息失败", 0).show();
            this.activity.dismissLoading();
        }
        if (activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
    }
}
