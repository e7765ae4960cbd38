/*
 * Shows a city picker built from the city lists held in AppData. The list adapter gets a map
 * sorted by upper-cased pinyin with city names as values, and an A–Z side bar jumps the list to a
 * letter while a centred toast shows that letter for 1.5 s. Tapping a city saves its name and id
 * in "sp_currentCity", sets result code 2 with "cityName" and "cityId" extras, and goes back.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.adapter.CityListAdapter;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.config.AppData;
import cn.com.brinevik.mbank.views.AzSideBar;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.LetterChangeListener;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

public class EshopCitiesListActivity extends YTActivity {
	private TextView currentCityView;
	private List cityIds;
	List cityNames;
	List cityLetters;
	List cityCodes;
	
	/**
	 * Built once by buildCityMap and then reused.
	 */
	Map letterToCity;
	ListView cityList;
	private AzSideBar letterList;
	private String currentCity;

	private  SharedPreferences currentCityPrefs;
	SharedPreferences.Editor currentCityEditor;
	Toast toast;
	TextView overlayText;
	private Intent intent;
	Handler handler20;
	LetterOverlayHider letterListener;
	private LinearLayout titleLayout;
	private LinearLayout bottomLayout;
	private TitleBarView titleBar;
	private BottomBarView2 bottomBar;

	// Maps each upper-cased key to its city, appending "_" to keys that already exist
	private Map buildCityMap(List names,List ids) {
		
		if (letterToCity == null) {
			letterToCity = new TreeMap();
			for (int i = 0; i < names.size(); i++) {
				String upper = ((String) names.get(i)).toUpperCase();
				// A TreeMap keeps keys sorted; duplicates get extra underscores, e.g. two
				// "BEIJING" entries become "BEIJING" and "BEIJING_".
				while (letterToCity.containsKey(upper)) {
					upper = upper + "_";
				}

				letterToCity.put(upper, (String) ids.get(i));
			}
		}
		return letterToCity;
	}

	private void saveChosenCity(String cityName, String cityId) {
		// These keys are the ones the merchant home screen reads at startup.
		currentCityEditor.putString("current_chooseCityName", cityName);
		currentCityEditor.putString("current_chooseCityId", cityId);
		currentCityEditor.commit();
	}

	class LetterSelectListener implements LetterChangeListener {
		@Override
		public void onLetterChanged(String letter) {
			// Removing the pending hide keeps the overlay up while letters change quickly; a new
			// hide is posted 1.5 s later.
			handler20.removeCallbacks(letterListener);
			overlayText.setVisibility(0);
			overlayText.setText(letter);
			// An index of -1 means no city under that letter: the list stays where it is, but the
			// letter still shows.
			int index = ((CityListAdapter) cityList.getAdapter()).getLetterIndex(letter);

			if (index != -1) {
				cityList.setSelection(index);
			}
			toast.show();
			handler20.postDelayed(letterListener, 1500L);
		}
	}

	class LetterOverlayHider implements Runnable {
		public void run() {
			// 4 is View.INVISIBLE, the opposite of the 0 (VISIBLE) set on a letter change.
			overlayText.setVisibility(4);
			toast.cancel();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.eshopcitieslist_activity);
		MobileBankApplication.getInstance().activities.add(activity);
		 handler20 = new Handler();
		intent = getIntent();
		currentCityPrefs = getSharedPreferences("sp_currentCity", MODE_PRIVATE);
		currentCityEditor = currentCityPrefs.edit();

		// These lists are shared with the rest of the app; cityIds and cityNames must stay
		// parallel by index.
		cityIds = AppData.cityIds;
		cityNames = AppData.cityNames;
		cityLetters = AppData.cityPinyins;
		cityCodes = AppData.cityInitials;
		
		currentCity = intent.getStringExtra("currentCity");

	    titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
	    bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);

		currentCityView = (TextView) findViewById(R.id.cityList_text_currentuCity);
		currentCityView.addTextChangedListener(new CityFilterWatcher(this,context));

		this.bottomBar = new BottomBarView2(this.activity);
	      this.titleBar = new TitleBarView(this.activity);
	      this.titleLayout.addView(this.titleBar.createView());
	      this.titleBar.setTitle(getResourceString(R.string.eshopcities_title_text));
	      this.titleBar.setLeftBack("");

	 	 titleBar.setRightText(currentCity);

	      this.titleBar.setLeftClickListener(this.backClickListener);

	      this.bottomLayout.addView(this.bottomBar.createView());

		cityList = (ListView) findViewById(R.id.list_city);
		letterList = (AzSideBar) findViewById(R.id.MyLetterListView01);
		letterList.setLetterListener(new LetterSelectListener());
		letterListener = new LetterOverlayHider();
		// Inflated without a parent so it can serve as the toast's custom view.
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(overlayText);
		try {
			// If building the adapter throws, the trace is printed and the list stays empty.
			cityList.setAdapter(new CityListAdapter(activity, buildCityMap(cityLetters,cityNames),true));
		} catch (Exception e) {
			e.printStackTrace();
		}
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				TextView tx = (TextView) view;
				String cityName = tx.getText().toString();
				// The city is found by its displayed text. If it is not found, nothing is saved
				// and no result is set, but the screen still closes.
				int index = cityNames.indexOf(cityName);
				if (index != -1) {
					saveChosenCity(cityName, (String) cityIds.get(index));
					setResult(2, new Intent().putExtra("cityName", cityName).putExtra("cityId", (String) cityIds.get(index)));
				}
				titleBar.setRightText(tx.getText().toString());
				onBackPressed();
			}
			
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(AppConfig.debugEnabled){
			activity.finish();
		}
	}

}
