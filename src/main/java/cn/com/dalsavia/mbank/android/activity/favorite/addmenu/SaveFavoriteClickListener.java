/*
 * Saves the favourite choices from the add-favourite page. It rereads the stored favourite id
 * array, then walks each menu item, and the children of items that are selected, loaded and not
 * visible. For each one it writes "1" or "0" under the item's id depending on whether the item is
 * hidden, adds hidden ids to the array and removes shown ones. Finally it stores the array text,
 * commits, returns result 2 and closes the page.
 */
package cn.com.dalsavia.mbank.android.activity.favorite.addmenu;

import android.view.View;

import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class SaveFavoriteClickListener implements View.OnClickListener {
	final AddMenuGroupActivity activity;

	SaveFavoriteClickListener(AddMenuGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int i;
		String id;
		MenuItemBean item;

		int count = AppData.menuItemList.size();

		List<MenuItemBean> subList;
		MenuItemBean subItem;
		Boolean isExist;
		JSONArray jsonArray = null;
		activity.myFavourite = activity.preferences.getString("myFavourite", "");
		try {
			// An empty stored value is parsed as an empty array, because JSONArray cannot parse an
			// empty string.
			jsonArray = new JSONArray(activity.myFavourite.length() == 0 ? "[]" : activity.myFavourite);
			for (i = 0; i < count; i++) {
				item = (MenuItemBean) AppData.menuItemList.get(i);
				id = item.getId();
				// This looks for the quoted id in the raw JSON text, not a lookup of array elements.
				isExist = activity.myFavourite
						.contains("\"" + id + "\"");
				if (item.isHidden()) {
					activity.editor.putString(id, "1");
					if (!isExist) {
						jsonArray.put(id);
					}
				} else {
					if (isExist) {
						// Removal cuts the quoted id and its comma out of the array text. For ["a","b"],
						// removing b gives ["a"] and removing a gives ["b"].
						jsonArray = new JSONArray(removeId(jsonArray.toString(), id));
					}
					activity.editor.putString(id, "0");
				}

				if ( item.isSelected() &&item.isLoaded() && !item.isVisible()) {
						subList = item.getChildren();
					int subCount = subList.size();
					for (int j = 0; j < subCount; j++) {
						subItem = subList.get(j);
						id = subItem.getId();
						isExist = activity.myFavourite
								.contains("\"" + id + "\"");
						if (subItem.isHidden()) {
							activity.editor.putString(id, "1");
							if (!isExist) {
								jsonArray.put(id);
							}
						} else {
							if (isExist) {
								jsonArray = new JSONArray(removeId(jsonArray.toString(), id));
							}
							activity.editor.putString(id, "0");
						}
					}
				}
			}
			activity.editor.putString("myFavourite", jsonArray.toString());
			activity.editor.commit();
			activity.setResult(2);
	        activity.finish();
	        activity.overridePendingTransition(0, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static String removeId(String text, String id) {
		String quoted = "\"" + id + "\"";
		// Order matters. The leading-comma form goes first, so a middle id takes one comma with
		// it. The trailing-comma form then handles a first id, and the bare form handles a sole
		// id, so ["a"] becomes []. This relies on JSONArray.toString putting no spaces around
		// commas.
		return text.replace("," + quoted, "").replace(quoted + ",", "").replace(quoted, "");
	}
}
