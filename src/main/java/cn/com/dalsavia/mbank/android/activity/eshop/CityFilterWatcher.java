package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.Map;
import java.util.TreeMap;

import cn.com.dalsavia.mbank.android.adapter.CityListAdapter;

/**
 * 城市名称过滤：按输入的汉字或拼音重建城市列表
 */
final class CityFilterWatcher implements TextWatcher {

	final EshopCitiesListActivity activity;

	final Context context;

	CityFilterWatcher(EshopCitiesListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	/**
	 * Keeps the cities whose name contains the text or whose pinyin starts with it; empty text
	 * shows them all again. Keys are built as in buildCityMap.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		Map cities = new TreeMap();
		for (int i = 0; i < activity.cityNames.size(); i++) {
			String name = (String) activity.cityNames.get(i);
			String upper = ((String) activity.cityLetters.get(i)).toUpperCase();
			if (text.length() == 0 || name.contains(text)
					|| upper.startsWith(text.toUpperCase())) {
				while (cities.containsKey(upper)) {
					upper = upper + "_";
				}
				cities.put(upper, name);
			}
		}
		activity.cityList.setAdapter(new CityListAdapter(activity, cities, text.length() == 0));
	}
}
