/*
 * Turns a map of city keys to display names into one flat row list for a ListView. A one-character
 * section header goes before each run of keys that share a first character, and a leading "#"
 * header is added when hotFlag is set. The constructor calls buildItems, which fills items,
 * sectionIndex (header letter to row) and sectionTitles together. getView tells headers from
 * cities by string length and shows "#" as the hot label string.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public final class CityListAdapter extends BaseAdapter {
	//商户所在城市ListView的adapter
	private String currentText = "";
	private int currentPosition = 0;
	private Activity activity;
	private Map cityMap;
	private String[] sectionTitles;
	private HashMap sectionIndex;
	private List items;
	private final String[] hotHeaders = { "#" };
	public CityListAdapter(Activity activty, Map cityMap, boolean hotFlag) {
		this.activity = activty;
		this.cityMap = cityMap;
		// One title slot per city plus one per hot header. With hotFlag false, the last slot stays
		// null.
		sectionTitles = new String[cityMap.size()+hotHeaders.length];
		if (hotFlag) {
			for (int i = 0; i < hotHeaders.length; i++) {
				sectionTitles[i] = hotHeaders[i];
			}
		}
		sectionIndex = new HashMap();
		this.items = buildItems(cityMap, hotFlag);
	}

	/**
	 * Relies on the map's iteration order to group keys by first character. A letter that comes
	 * back later gets a second header, and its sectionIndex entry moves to the later row. Keys
	 * must be non-empty for substring(0, 1). With hotFlag and keys bj, bd, sh mapped to v1, v2,
	 * v3, the rows become #, b, v1, v2, s, v3, with b at row 1 and s at row 4.
	 */
	private List buildItems(Map cityMap, boolean hotFlag) {
		List<String> first = new ArrayList<String>(cityMap.keySet());
		List<String> second = new ArrayList<String>(cityMap.values());
		int init = 0;

		if (hotFlag) {
			second.addAll(0, java.util.Arrays.asList(hotHeaders));
			sectionIndex.put("#", 0);
			init = hotHeaders.length;
		}
		String letter = "#";
		for (int i = 0; i < cityMap.size(); i++) {
			if (!letter.equals(first.get(i).substring(0, 1))) {
				letter = first.get(i).substring(0, 1);
				// init counts the rows inserted so far, so i + init is the row of key i in the
				// growing list.
				second.add(i + init, letter);
				sectionIndex.put(letter, i + init);
				init++;
			}

			if (hotFlag) {
				// Each city's slot holds the letter of its section, offset past the hot headers.
				sectionTitles[i + hotHeaders.length] = letter;
			} else {
				sectionTitles[i] = letter;
			}
		}
		return second;
	}
	
	public HashMap getSectionIndex() {
		return this.sectionIndex;
	}

	/**
	 * Row of the letter's header, or -1 when no city starts with that letter.
	 */
	public int getLetterIndex(String letter) {
		Integer index = (Integer) sectionIndex.get(letter);
		return index == null ? -1 : index.intValue();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		String str = (String) items.get(position);
		View view = convertView;
		TextView tv = null;
		// Any one-character string is drawn with the header layout.
		if (str.length() == 1) {
			// A recycled view is kept only if it has the matching text view; otherwise the right
			// layout is inflated.
			if (view == null || view.findViewById(R.id.city_textview_py) == null) {
				view = inflater.inflate(R.layout.py, null);
			}
			tv = (TextView) view.findViewById(R.id.city_textview_py);
		} else {
			if (view == null || view.findViewById(R.id.textCity) == null) {
				view = inflater.inflate(R.layout.city_item, null);
			}
			tv = (TextView) view.findViewById(R.id.textCity);
		}
		if ("#".equals(str)) {
			str = activity.getResources().getString(R.string.hot);
		}
		tv.setText(str);
		return view;
	}
}
