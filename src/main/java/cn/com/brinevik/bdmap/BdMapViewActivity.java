/*
 * Shows a Baidu map for one destination passed in the intent extras and plans driving, transit or
 * walking routes to it from the user's position. onCreate reads the extras and builds the title
 * bar and the map. It also starts a location client that reports to BdLocationListener and wires
 * the drive, transit and walk buttons to a shared RouteClickListener. A button tap shows a loading
 * indicator and calls searchDirectly, which turns myLocation and targetLocation into
 * integer-microdegree GeoPoints and starts the matching MKSearch request. Results go to the
 * SearchResultListener registered in onCreate, and convertGcjToBaidu writes a converted point into
 * targetLocation.
 */
package cn.com.brinevik.bdmap;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.BaiduMapListener;
import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BdMapViewActivity extends YTActivity {
    String title;
    String name;
    double posX;
    double posY;
    String area;
    String nodeType;
    String distance;
    private LinearLayout titleLayout;
    private TitleBarView titleBar;
    /**
     * Intent extras. onCreate reads them without a null check, so this screen needs extras to
     * start.
     */
    Bundle extras;
    Button driveButton = null;
    Button transitButton = null;
    Button walkButton = null;
    Button extraButton = null;
    Button spareButton = null;
    MapView mapView = null;
    MapController mapController = null;
    boolean firstFix = true;
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = null;
    LocationData myLocation = null;
    /**
     * The destination that searchDirectly reads and convertGcjToBaidu writes.
     */
    LocationData targetLocation = null;
    MyLocationOverlay myLocationOverlay = null;
    MyLocationOverlay compassOverlay = null;
    MKSearch mkSearch = null;
    int selectedIndex = -1;
    RouteOverlay routeOverlay = null;
    MKRoute route = null;
    int selectedRouteIndex = -2;
    TransitOverlay transitOverlay = null;
    MobileBankApplication app = null;
    /**
     * Built during field setup and shared by all three route buttons; it shows a loading indicator
     * before it calls searchDirectly.
     */
    private View.OnClickListener routeClickListener = new RouteClickListener(this);
    /**
     * Scale applied to each coordinate inside the sine and cosine terms of convertGcjToBaidu.
     */
    double bdConvertFactor = 52.35987755982988;

    // Offsets the given coordinates into Baidu's coordinate system and stores them as the destination
    static void convertGcjToBaidu(BdMapViewActivity activity, double latitude, double longitude) {
        // The point is treated as a vector with longitude as x and latitude as y. Its length gets
        // a small sine term from latitude, and its angle gets a small cosine term from longitude.
        // For the point 0,0, radius is 0 and theta is 3e-06.
        double radius = Math.sqrt(longitude * longitude + latitude * latitude) + 2e-05 * Math.sin(activity.bdConvertFactor * latitude);
        double theta = Math.atan2(latitude, longitude) + 3e-06 * Math.cos(activity.bdConvertFactor * longitude);
        // Converts back to x and y with fixed shifts, so the 0,0 example ends at latitude 0.006
        // and longitude 0.0065.
        activity.targetLocation.latitude = Math.sin(theta) * radius + 0.006;
        activity.targetLocation.longitude = radius * Math.cos(theta) + 0.0065;
    }

    final void searchDirectly(View v) {
        // Picks the search by which button was tapped; any other view starts nothing. Every branch
        // builds the same two nodes, scaling each coordinate by 1e6 and truncating it to int, so
        // latitude 30.5 becomes 30500000.
        if (this.driveButton.equals(v)) {
            MKPlanNode startNode = new MKPlanNode();
            startNode.pt = new GeoPoint((int) (this.myLocation.latitude * 1000000.0d), (int) (this.myLocation.longitude * 1000000.0d));
            MKPlanNode endNode = new MKPlanNode();
            endNode.pt = new GeoPoint((int) (this.targetLocation.latitude * 1000000.0d), (int) (this.targetLocation.longitude * 1000000.0d));
            // Driving and walking searches name the city "北京" for both the start and the end; the
            // transit search takes a single city.
            this.mkSearch.drivingSearch("北京", startNode, "北京", endNode);
        } else if (this.transitButton.equals(v)) {
            MKPlanNode startNode = new MKPlanNode();
            startNode.pt = new GeoPoint((int) (this.myLocation.latitude * 1000000.0d), (int) (this.myLocation.longitude * 1000000.0d));
            MKPlanNode endNode = new MKPlanNode();
            endNode.pt = new GeoPoint((int) (this.targetLocation.latitude * 1000000.0d), (int) (this.targetLocation.longitude * 1000000.0d));
            this.mkSearch.transitSearch("北京", startNode, endNode);
        } else if (this.walkButton.equals(v)) {
            MKPlanNode startNode = new MKPlanNode();
            startNode.pt = new GeoPoint((int) (this.myLocation.latitude * 1000000.0d), (int) (this.myLocation.longitude * 1000000.0d));
            MKPlanNode endNode = new MKPlanNode();
            endNode.pt = new GeoPoint((int) (this.targetLocation.latitude * 1000000.0d), (int) (this.targetLocation.longitude * 1000000.0d));
            this.mkSearch.walkingSearch("北京", startNode, "北京", endNode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (MobileBankApplication) getApplication();
        // The map manager is created and initialised once per application and then reused. It is
        // set up before setContentView inflates the MapView.
        if (this.app.mapManager == null) {
            this.app.mapManager = new BMapManager(getApplicationContext());
            this.app.mapManager.init(MobileBankApplication.getApiKey(), new BaiduMapListener());
        }
        setContentView(R.layout.bd_mapview_activity);
        MobileBankApplication.getInstance().activities.add(this);
        // getDouble returns 0.0 for a missing posX or posY, and getString returns null for a
        // missing text field.
        this.extras = getIntent().getExtras();
        this.title = this.extras.getString("title");
        this.name = this.extras.getString("name");
        this.posX = this.extras.getDouble("posX");
        this.posY = this.extras.getDouble("posY");
        this.area = this.extras.getString("area");
        this.nodeType = this.extras.getString("nodeType");
        this.distance = this.extras.getString("distance");
        this.titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        this.titleBar = new TitleBarView(this.activity);
        this.titleLayout.addView(this.titleBar.createView());
        this.titleBar.setTitle("地图信息");
        this.titleBar.setLeftBack("");
        this.titleBar.setRightText("");
        this.titleBar.setLeftClickListener(this.backClickListener);
        this.titleBar.setRightClickListener(null);
        this.mapView = (MapView) findViewById(R.id.bmapView);
        this.mapView.setBuiltInZoomControls(true);
        this.mapController = this.mapView.getController();
        this.mapController.setZoom(14.0f);
        this.mapController.enableClick(true);
        this.mapController.setOverlookingGesturesEnabled(false);
        this.locationClient = new LocationClient(getApplicationContext());
        this.myLocation = new LocationData();
        this.targetLocation = new LocationData();
        this.locationListener = new BdLocationListener(this);
        this.locationClient.registerLocationListener(this.locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        // Requests a fix every 1000 ms, in bd09ll coordinates, while the client runs.
        option.setScanSpan(1000);
        this.locationClient.setLocOption(option);
        this.locationClient.start();
        this.driveButton = (Button) findViewById(R.id.drive);
        this.transitButton = (Button) findViewById(R.id.transit);
        this.walkButton = (Button) findViewById(R.id.walk);
        // One listener serves all three buttons; searchDirectly tells them apart by identity.
        this.driveButton.setOnClickListener(this.routeClickListener);
        this.transitButton.setOnClickListener(this.routeClickListener);
        this.walkButton.setOnClickListener(this.routeClickListener);
        this.mkSearch = new MKSearch();
        // Initialised with the shared map manager; search results are delivered to
        // SearchResultListener.
        this.mkSearch.init(this.app.mapManager, new SearchResultListener(this));
    }

    @Override
    protected void onDestroy() {
        // Guards the location client, which is only assigned partway through onCreate.
        if (this.locationClient != null) {
            this.locationClient.unRegisterLocationListener(this.locationListener);
            this.locationClient.stop();
        }
        super.onDestroy();
    }
}
