/*
 * Shows one bank site (a branch, an ATM or a virtual branch) from the extras of the starting
 * intent, and picks the layout to show from the bankType extra. onCreate binds the views and fills
 * both the ATM and the branch text views through getBankField. Each getBankField call also caches
 * the extras in extras2 and may switch which layout is visible. Clicks go to separate listener
 * classes built with this activity. reserveQueue and checkLargeWithdrawal make server calls and
 * report their outcome to replyHandler as message codes, and gotoReserveActivity opens the
 * reservation screen.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceInfoUtil;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BankSiteMessageActivity extends YTActivity {
    String tag = this.getClass().getName();
    Intent reserveIntent = new Intent();

    private String bankNameKey = "bankName";
    private String bankTimeKey = "bankTime";
    private String bankAddressKey = "bankAddress";
    private String bankDistanceKey = "bankDistance";
    /**
     * Holds the extras key, spelled "bankTraficRoute" as the sender puts it, not the route text
     * itself.
     */
    private String bankTrafficRouteKey = "bankTraficRoute";
    private String bankAtmTypeKey = "bankAtmType";
    private String bankTelKey = "bankTel";
     String atmFunction = "atmFunction";
    boolean unionPayAtm = false;


    private String bankTypeKey = "bankType";
//网点类型，0：普通网点，1：ATM机，2：虚拟网点

    String reserveDate = "";
    String reserveHour = "";

    private TitleBarView titleBar;
    private LinearLayout contentTitleLayout;
    private BottomBarView2 bottomBar;
    private LinearLayout bottomLayout;
    private TextView atmNameText;
    private TextView atmAddressText;
    private TextView atmTrafficRouteText;
    private TextView atmTypeText;
    private TextView atmShopHours;
    private TextView nodeNameText;
    private TextView nodeAddressText;
    private TextView nodeTrafficRouteText;
    private TextView nodeTelText;
    private ImageView atmMapImage;
    private ImageView nodeMapImage;
    private ImageView nodeTelImage;
    private Button largeAdvanceButton;
    private Button reserveButton;
    private Button immediatePaihaoButton;
    private LinearLayout unionPayLayout;
    private LinearLayout atmLayout;
    private LinearLayout nodeLayout;
    private LinearLayout buttonLayout;
    private TextView unionPayLabel;
    TextView shopHours;

    private Intent intent;
    Bundle extras2;
    /**
     * Parsed from the string extras "posX" and "posY" inside onCreate's try block, and left at 0.0
     * if parsing fails.
     */
    double posX;
    double posY;

    String bankName;
    String bankTel;
    String bankAddress;
    String unionPayMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsb_mb_node_message);
        // activity and context are inherited fields that the title bar, bottom bar, listeners and
        // checkLargeWithdrawal read.
        activity = this;
        context = this;
        MobileBankApplication.getInstance().activities.add(activity);

        atmLayout=(LinearLayout)findViewById(R.id.layout_atm);
        nodeLayout=(LinearLayout)findViewById(R.id.layout_node);
        buttonLayout=(LinearLayout)findViewById(R.id.node_button_layout);

        atmNameText = (TextView) findViewById(R.id.node_atmName_text);
        atmShopHours=(TextView)findViewById(R.id.atm_shop_hours);
        atmAddressText = (TextView) findViewById(R.id.node_atmAddress_text);//地址

        atmTrafficRouteText = (TextView) findViewById(R.id.node_atmTraficRoute_text);
        atmTypeText = (TextView) findViewById(R.id.node_atmtype);
        atmMapImage = (ImageView) findViewById(R.id.node_atm_map);
        atmMapImage.setOnClickListener(atmMapListener);

        unionPayLayout = (LinearLayout) findViewById(R.id.union_pay_layout);
        unionPayLabel = (TextView) findViewById(R.id.unionpay_label);


        nodeNameText = (TextView) findViewById(R.id.node_name_text);
        shopHours= (TextView) findViewById(R.id.shop_hours);
        nodeAddressText = (TextView) findViewById(R.id.node_address_text);//地址
        nodeTrafficRouteText = (TextView) findViewById(R.id.node_traficRoute);
        nodeTelText = (TextView) findViewById(R.id.node_tel_text);
        nodeMapImage = (ImageView) findViewById(R.id.node_map);
        nodeTelImage=(ImageView)findViewById(R.id.node_item_tel);
        immediatePaihaoButton=(Button)findViewById(R.id.immediate_paihao);
        largeAdvanceButton=(Button)findViewById(R.id.large_advance);

        nodeMapImage.setOnClickListener(nodeMapListener);
        nodeTelImage.setOnClickListener(telClickListener);

        reserveButton=(Button)findViewById(R.id.btn_node_reserve);
        reserveButton.setOnClickListener(reserveListener);
        immediatePaihaoButton.setOnClickListener(queueListener);
        largeAdvanceButton.setOnClickListener(queueListener);


        // Every getBankField call reads the extras again and may toggle layout visibility. Both
        // the ATM and the branch views are filled whatever the type, and only visibility decides
        // which one the user sees.
        atmShopHours.setText(getBankField(bankTimeKey));
        atmAddressText.setText(getBankField(bankAddressKey));
        atmTrafficRouteText.setText(getBankField(bankTrafficRouteKey));
        atmTypeText.setText(getBankField(bankAtmTypeKey));
        // trim is called directly on the result, so this line needs the bankName extra to be
        // present.
        atmNameText.setText((getBankField(bankNameKey)).trim());

        shopHours.setText(getBankField(bankTimeKey));
        nodeAddressText.setText(getBankField(bankAddressKey));
        nodeTrafficRouteText.setText(getBankField(bankTrafficRouteKey));
        nodeTelText.setText(getBankField(bankTelKey));
        // The branch view removes every "|" from the name, for example "A|B" becomes "AB", while
        // the ATM name above keeps it.
        nodeNameText.setText((getBankField(bankNameKey).replace("|", "")).trim());


        contentTitleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        titleBar = new TitleBarView(activity);
        contentTitleLayout.addView(titleBar.createView());
        titleBar.setTitle("网点信息");
        titleBar.setLeftBack("");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);

        bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
        bottomBar = new BottomBarView2(activity);
        bottomLayout.addView(bottomBar.createView());

        Bundle extras = getIntent().getExtras();


        // parseDouble throws on a missing or non-numeric posX or posY. The catch then skips every
        // later assignment, so bankTel, bankName, area, bankDistance and bankAddress stay null.
        try {
            if (extras != null) {
                unionPayAtm = extras.getBoolean("isUnionPayAtm");

                if (unionPayAtm) {
                    unionPayLayout.setVisibility(View.VISIBLE);
                    // The HTML anchor turns into a link span, and setting LinkMovementMethod on
                    // the next line is what lets a tap on that span open it.
                    unionPayLabel.setText(Html.fromHtml("“本ATM查询信息由中国银联提供，ATM机可受理银联卡，更多银联卡ATM及优惠信息，还可使用“银联优惠地图”定位查找。点击链接<a href='http://appdownload.unionpay.com/%E9%93%B6%E8%81%94%E4%BC%98%E6%83%A0%E5%9C%B0%E5%9B%BE.apk'>即可下载</a>”"));
                    unionPayLabel.setMovementMethod(LinkMovementMethod.getInstance());

                }
                posX = Double.parseDouble(extras.getString("posX"));
                posY = Double.parseDouble(extras.getString("posY"));
                bankTel=extras.getString("bankTel");
                bankName=extras.getString("bankName");

                area = extras.getString("area");
                // From here on atmFunction holds the extra's value instead of the key name. This
                // happens after all the getBankField calls above, so they still look up the key
                // "atmFunction".
                atmFunction = extras.getString("atmFunction");
                bankDistance = extras.getString("bankDistance");
                bankAddress = extras.getString("bankAddress");


                String logmsg="posX-----" + posX + "--,--posY---" + posY+"atmFunction---"+atmFunction+"name--"+bankName+" address==="+bankAddress+" distance===="+bankDistance;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // With debugEnabled set, the screen closes itself on every resume, including the first
        // one.
        if(AppConfig.debugEnabled==true){
            activity.finish();
        }

    }

    private View.OnClickListener messageListener = new MessageRefreshClickListener(this);
    //点击拨打网点电话图标
    private View.OnClickListener telClickListener=new DialPhoneClickListener(this);
    //点击显示网点地图图标
    private View.OnClickListener atmMapListener = new OpenMapWithDetailListener(this);
    /**
     * Each listener gets this activity so it can reach package-private fields and methods such as
     * extras2, reserveQueue and checkLargeWithdrawal.
     */
    private View.OnClickListener nodeMapListener = new OpenMapListener(this);
    private View.OnClickListener reserveListener = new BankSiteMessageClickListener(this);
    private View.OnClickListener queueListener = new BankSiteMessageActionListener(this);


    String area;
    String bankDistance;

    /**
     * 根据网点类型切换布局，并取出对应字段的值
     */
    private String getBankField(String name) {
        // This reloads the extras on each call and keeps them in extras2. gotoReserveActivity,
        // reserveQueue and checkLargeWithdrawal read extras2, so they rely on onCreate having called
        // this method first.
        intent = getIntent();
        extras2 = intent.getExtras();
        // type must be present. A value other than "0", "1" or "2" changes no visibility and
        // returns the raw extra.
        String temp = extras2.getString(name);
        String type=extras2.getString(bankTypeKey);

            if (type.equals("0")) {//网点
                //atm隐藏，网点信息和按钮显示
                if(nodeLayout.getVisibility()==View.GONE&&buttonLayout.getVisibility()==View.GONE){
                    atmLayout.setVisibility(View.GONE);
                    nodeLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                }
                temp=extras2.getString(name);

            } else if (type.equals("1")) {//atm

                // For an ATM the type text comes from bankAtmType if that is non-empty. Otherwise
                // it comes from the extra under the current atmFunction key, with a literal "null"
                // shown as "". For example, bankAtmType "" and atmFunction "null" give "".
                if(name.equals(bankAtmTypeKey)){

                    if(!extras2.getString(bankAtmTypeKey).equals("")){
                        temp=extras2.getString(bankAtmTypeKey);
                    }else if(!extras2.getString(atmFunction).equals("")){
                        temp=extras2.getString(atmFunction).equals("null")?"":extras2.getString(atmFunction);
                        String logMsg = "atmFucntion是？" + atmFunction;

                    }
                }else {

                    temp=extras2.getString(name);
                }

            } else if (type.equals("2")) {//虚拟网点
                // This switches while the button layout is still hidden (GONE, as the layout
                // starts it and as the branch case above expects), and it leaves the buttons
                // hidden for a virtual branch.
                if(nodeLayout.getVisibility()==View.GONE&&buttonLayout.getVisibility()==View.GONE) {
                    atmLayout.setVisibility(View.GONE);
                    nodeLayout.setVisibility(View.VISIBLE);
                }
                temp=extras2.getString(name);
            }

        return temp;
    }

    /**
     * 带上排号信息跳转到网点预约页面
     */
    void gotoReserveActivity(String bookNum) {
        // bookNum comes from the server reply that reserveQueue handles. The keys "bankNames" and
        // "bankTimes" are the plural names the reservation screen reads.
        Bundle bundle = new Bundle();
        bundle.putString("bookNum", bookNum);
        bundle.putString("bankNames", bankName);
        bundle.putString("bankTimes", extras2.getString("bankTime"));
        bundle.putString("bankId", extras2.getString("bankId"));
        String orgLog = "取得的机构号 :-----" + extras2.getString("bankId") + " --机构名称：" + bankName;
        // reserveIntent is a field, so extras from an earlier call stay on it and matching keys
        // are overwritten.
        reserveIntent.putExtras(bundle);
        reserveIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.BankSiteYuyueActivity");
        startActivity(reserveIntent);
        String passLog = "gotoReserveActivity cpt_func_函数中 传递的值：" + bankName + " "
                + extras2.getString("bankTimes") + " " + extras2.getString("bankId");
        // Passing 0 for both animations disables the transition when the new screen opens.
        overridePendingTransition(0, 0);
    }

    /**
     * 计算可预约的日期和时段，查询网点能否预约，结果交给 replyHandler
     */
    void reserveQueue() {
        // Picks the first bookable slot from the current hour. Hours 0–6 give 09 today, and 7–14
        // add two hours (8 gives 10, 14 gives 16). Hours 15–23 move to 09 tomorrow; Date's lenient
        // setDate rolls a month end, such as day 31, over into the next month.
        new DateFormat();
        Date time = Calendar.getInstance().getTime();
        int hours = time.getHours();
        if (hours >= 0 && hours < 7) {
            hours = 9;
        } else if (hours <= 14 && hours >= 7) {
            hours += 2;
        } else {
            // 当天已过可预约时段，改约次日
            time.setDate(time.getDate() + 1);
            hours = 9;
        }
        reserveDate = DateFormat.format("yyyyMMdd", time).toString();
        // The hour is at least 9 here, so padding only affects 9, which becomes "09", while 16
        // stays "16".
        if (hours > 9) {
            reserveHour = String.valueOf(hours);
        } else {
            reserveHour = "0" + hours;
        }
        // Fills the @orgNum, @date, @time and @bookFlag placeholders in the booking-number URL
        // template. bookFlag "0" asks whether a slot can be reserved.
        String canReserveUrl = ApiUrls.buildServerUrl(ApiUrls.bookNumUrl).replace("@orgNum", extras2.getString("bankId"))
                .replace("@date", reserveDate).replace("@time", reserveHour).replace("@bookFlag", "0");
        String urlLog = "reserveQueue cpt_func_ canReserveUrl:" + canReserveUrl;
        String result = XmlFetcher.postWithSession(canReserveUrl);
        String resultLog = "reserveQueue cpt_func_ canReserve接受到的message:" + result;
        Bundle bundle = new Bundle();
        // The message is taken from replyHandler so it can be sent to that handler's thread once
        // it is filled in below.
        Message message = replyHandler.obtainMessage();
        // STATUS "1" yields what=9 with message, orgState and bookNum in the data bundle. Any
        // other STATUS, an empty reply or unreadable JSON yields what=10 with the text in obj.
        if (result != null && !result.equals("")) {
            try {
                JSONObject object = new JSONObject(result);
                // A missing STATUS, MSG or bookNum makes getString throw JSONException, which ends
                // in code 10 with the generic server-error text.
                if ("1".equals(object.getString("STATUS"))) {
                    bundle.putString("message", object.getString("MSG"));
                    bundle.putString("orgState", object.getString("STATUS"));
                    bundle.putString("bookNum", object.getString("bookNum"));
                    message.setData(bundle);
                    message.what = 9;
                } else {
                    message.obj = object.getString("MSG");
                    message.what = 10;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.obj = "请求服务器异常";
                message.what = 10;
            }
        } else {
            message.obj = "请求服务器异常";
            message.what = 10;
        }
        replyHandler.sendMessage(message);
    }

     /**
      * Created when the activity is constructed, so it runs on that thread. It gets codes 9 and 10
      * from reserveQueue and codes 1, 2 and 3 from checkLargeWithdrawal.
      */
     Handler replyHandler=new MessageResultHandler(this);
        /**
         * Posts the device MAC and the branch id to the "isdaerquxian" URL. It sends code 1 when
         * the parsed status is "1", and code 3 for any other status, keeping the server text in
         * unionPayMessage. It sends code 2 when parsing returns null, the HTTP status is not 200,
         * or the request throws.
         */
        public final void checkLargeWithdrawal(){
            String bankId=extras2.getString("bankId");
            String mobileMac=DeviceInfoUtil.getMobileMac(activity);
            String requestUrl = ServerUrls.getServerUrl("isdaerquxian");
            // "@mobileMa" is the placeholder exactly as the template spells it.
            requestUrl = requestUrl.replace("@mobileMa", mobileMac);
            requestUrl = requestUrl.replace("@orgNum", bankId);
            HttpClient httpClient = ApiUrls.getHttpClient();
            HttpPost httpsPost = new HttpPost(requestUrl);
            String requestLog = "请求的requestUrl:"+requestUrl;
            try {
                HttpResponse httpResponse = httpClient.execute(httpsPost);
                int status = httpResponse.getStatusLine().getStatusCode(); // 获取服务器响应状态
                if (status == HttpStatus.SC_OK) {
                    String str = EntityUtils.toString(httpResponse.getEntity());
                    Map actio=XmlResponseParser.parseStatusMessage(str);
                    String parseLog = "大额解析后的actio:" + actio;
                    if(actio!=null){
                        // Saved before the status check so the handler can show the server's text
                        // for code 3.
                        unionPayMessage= (String)actio.get("message");
                        if(((String)actio.get("status")).equals("1")){
                            replyHandler.sendEmptyMessage(1);
                            return;
                        }
                        replyHandler.sendEmptyMessage(3);
                        return;
                    }else {
                        replyHandler.sendEmptyMessage(2);
                        return;
                    }
                }
                // Only reached on a non-200 status. It releases the request before control falls
                // through to code 2.
                httpsPost.abort();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            replyHandler.sendEmptyMessage(2);

        }


}
