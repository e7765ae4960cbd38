/*
 * Shows a list of merchants as markers on a Baidu map, along with the user's own position, and
 * opens a merchant's detail screen from a popup. onCreate sets up the shared map manager, the
 * title bar and the map. It starts a location client that reports to MapLocationListener, adds one
 * MerchantOverlay item per merchant and inflates the popup view. MerchantOverlay.onTap fills that
 * popup and stores the tapped merchant in selectedMerchant, which MerchantDetailListener later
 * reads. Each item's overlay index must match its position in merchants, because taps look the
 * merchant up by index.
 */
package cn.com.brinevik.bdmap;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.BaiduMapListener;
import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.DetailBean;
import cn.com.brinevik.mbank.views.TitleBarView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class BdMapMoreOverLayActivity extends YTActivity {
    /**
     * Marker drawables indexed by currentTypeId. There are nine entries, so valid ids run from 0
     * to 8.
     */
    private int[] markerIcons;
    private MerchantOverlay merchantOverlay;
    private View popupView;
    private LayoutInflater inflater;
    /**
     * Self reference that MapLocationListener uses to check isFinishing before it touches the map.
     */
    BdMapMoreOverLayActivity thisActivity = null;
    MapView mapView = null;
    MapController mapController = null;
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = null;
    LocationData myLocation = null;
    LocationData targetLocation = null;
    MyLocationOverlay myLocationOverlay = null;
    MyLocationOverlay targetLocationOverlay = null;
    private int currentTypeId = 0;
    /**
     * Cleared on the first non-null location fix; MapLocationListener ignores every non-null fix
     * after that.
     */
    boolean firstLocate = true;
    MobileBankApplication app = null;
    List<DetailBean> merchants = null;
    /**
     * Holds the last merchant after the marker loop in onCreate, then the most recently tapped
     * merchant. MerchantDetailListener sends whatever it holds at click time.
     */
    DetailBean selectedMerchant = null;
    private TitleBarView titleBar = null;
    private LinearLayout titleLayout = null;
    private LinearLayout lineLayout = null;
    CoordinateConvert coordinateConvert = new CoordinateConvert();
    PopupOverlay popupOverlay = null;
    LinearLayout popupLayout = null;
    TextView nameText = null;
    TextView cardTypeText = null;
    TextView discountText = null;
    OverlayItem tappedItem = null;
    /**
     * Built during field setup with this activity, and attached to the popup layout each time a
     * marker is tapped.
     */
    View.OnClickListener detailClickListener = new MerchantDetailListener(this);

    /**
     * Looks up the detail screen's class name from a string resource, so MerchantDetailListener
     * can launch it by name.
     */
    static String getMerchantDetailActivityName(BdMapMoreOverLayActivity activity) {
        return activity.getResourceString(R.string.EshopMerchanrDetailActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (MobileBankApplication) getApplication();
        // The map manager lives on the application and is created and initialised once; later
        // visits reuse it. It is set up before setContentView inflates the layout that holds the
        // MapView.
        if (this.app.mapManager == null) {
            this.app.mapManager = new BMapManager(getApplicationContext());
            this.app.mapManager.init(MobileBankApplication.getApiKey(), new BaiduMapListener());
        }
        setContentView(R.layout.bd_mapview_activity);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.thisActivity = this;
        MobileBankApplication.getInstance().activities.add(this);
        this.mapView = (MapView) findViewById(R.id.bmapView);
        this.titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        this.titleBar = new TitleBarView(this.activity);
        this.titleLayout.addView(this.titleBar.createView());
        this.titleBar.setTitle("地图信息");
        this.titleBar.setLeftBack("");
        this.titleBar.setRightText("");
        this.titleBar.setLeftClickListener(this.backClickListener);
        this.titleBar.setRightClickListener(null);
        this.lineLayout = (LinearLayout) findViewById(R.id.line);
        this.lineLayout.setVisibility(View.GONE);
        // The caller must supply the listBeans extra. A missing list leaves merchants null, and
        // the size call below then throws.
        this.merchants = (List) getIntent().getSerializableExtra("listBeans");
        // Defaults to 1 when absent. The value indexes markerIcons, so anything outside 0 to 8
        // throws.
        this.currentTypeId = getIntent().getIntExtra("currentTypeId", 1);
        this.mapView.setBuiltInZoomControls(true);
        this.mapController = this.mapView.getController();
        this.mapController.setZoom(12.0f);
        this.mapController.enableClick(true);
        this.mapController.setOverlookingGesturesEnabled(false);
        this.locationClient = new LocationClient(getApplicationContext());
        this.myLocation = new LocationData();
        this.targetLocation = new LocationData();
        this.locationListener = new MapLocationListener(this);
        this.locationClient.registerLocationListener(this.locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms; MapLocationListener stops the client after the first
        // usable fix.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        this.locationClient.setLocOption(option);
        this.locationClient.start();
        this.markerIcons = new int[]{R.drawable.merchant_map_flag_food, R.drawable.merchant_map_flag_food, R.drawable.merchant_map_flag_yule, R.drawable.merchant_map_flag_shopping, R.drawable.merchant_map_flag_beauty, R.drawable.merchant_map_flag_marry, R.drawable.merchant_map_flag_shopping, R.drawable.merchant_map_flag_hotel, R.drawable.merchant_map_flag_lifeservice};
        this.merchantOverlay = new MerchantOverlay(this, getResources().getDrawable(this.markerIcons[this.currentTypeId]), this.mapView);
        int length = this.merchants.size();
        for (int i = 0; i < length; i++) {
            this.selectedMerchant = this.merchants.get(i);
            // Latitude comes from getHint and longitude from getLabel, each scaled to integer
            // microdegrees; an empty label turns both into 0. For example, a hint of "30.5" gives
            // 30500000.
            GeoPoint gcjPoint = new GeoPoint((int) (Double.parseDouble("".equals(this.selectedMerchant.getLabel()) ? "0" : this.selectedMerchant.getHint()) * 1000000.0d), (int) (Double.parseDouble("".equals(this.selectedMerchant.getLabel()) ? "0" : this.selectedMerchant.getLabel()) * 1000000.0d));
            GeoPoint baiduPoint = CoordinateConvert.fromGcjToBaidu(gcjPoint);
            // Items are added in list order, so overlay index i is merchants.get(i), which
            // MerchantOverlay.onTap relies on.
            OverlayItem item = new OverlayItem(baiduPoint, "覆盖物4", "");
            item.setMarker(getResources().getDrawable(this.markerIcons[this.currentTypeId]));
            this.merchantOverlay.addItem(item);
        }
        this.mapView.getOverlays().add(this.merchantOverlay);
        this.mapView.refresh();
        // The popup overlay and its view are built once here and reused for every tap;
        // MerchantOverlay.onTap fills in the text views found below.
        this.popupOverlay = new PopupOverlay(this.mapView, new MapPopupListener(this));
        this.popupView = this.inflater.inflate(R.layout.eshop_merchant_maps_point_layout, null);
        this.popupLayout = (LinearLayout) this.popupView.findViewById(R.id.fina_maps_point_layout);
        this.nameText = (TextView) this.popupView.findViewById(R.id.finaName);
        this.cardTypeText = (TextView) this.popupView.findViewById(R.id.finaCardType);
        this.discountText = (TextView) this.popupView.findViewById(R.id.finadiscount);
    }

    @Override
    protected void onDestroy() {
        // Location updates are unregistered and stopped first, because MapLocationListener works
        // on mapView, which is destroyed next.
        this.locationClient.unRegisterLocationListener(this.locationListener);
        this.locationClient.stop();
        this.mapView.destroy();
        super.onDestroy();
    }
}
