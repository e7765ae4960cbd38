/*
 * Screen that turns a booking at a branch into a queue ticket. onCreate reads the branch name,
 * bookId and orgNum from the intent, starts a background HandlerThread and sends message 1 to the
 * QueueServiceHandler bound to that thread. parseTypeList turns the service-type response into
 * typeInfos, accountNumbers and iorgId. parseSubmitResult flattens the submit response into a
 * Bundle. Two static helpers, each given an instance, rebind its queue list or show it a
 * one-button message dialog.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.http.AccountCard;
import cn.com.brinevik.mbank.http.ServiceTypeInfo;
import cn.com.brinevik.mbank.views.BottomBarView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接到号转预约
 */
public class NodeReserveToQueue extends YTActivity {
    private TitleBarView titleBar;
    private BottomBarView bottomBar;
    /**
     * Captured from the singleton in onCreate.
     */
    SessionState session;
    /**
     * Written only by parseTypeList, which replaces it with a new list on each call and never
     * appends to the old one.
     */
    List typeInfos = new ArrayList();

    /**
     * 排队信息
     */
    QueueListAdapter queueAdapter;

    /**
     * Runs on loadThread's looper, so messages sent to it are handled off the UI thread.
     */
    QueueServiceHandler loadHandler;
    /**
     * Built when the activity is constructed, before onCreate runs.
     */
    Handler resultHandler = new QueueResultHandler(this);
    /**
     * Owned by this activity: started in onCreate and quit in onDestroy.
     */
    private HandlerThread loadThread;

    /**
     * orgNum and bookId stay "" when the intent has no extras. They become null when extras exist
     * but lack the key, because Bundle.getString returns null for a missing key.
     */
    String orgNum = "";

    String bookId = "";
    /**
     * parseTypeList sets this from respData before it branches on returnType, so it is updated
     * even when the type is "11".
     */
    String iorgId = "";
    /**
     * Rebuilt by parseTypeList only after respData and accList have both been read, so a response
     * missing either key leaves the previous list in place.
     */
    List accountNumbers;// 当前签约客户下账号列表

    /**
     * 显示排队数据列表
     */
    ListView queueListView;

    private TextView nodeTimeView;
    // 预约银行名称
    String reserveBankName = "";
    String logTag = getClass().getName();

    // 重新绑定排队列表并调整列表高度
    static void access$1100(NodeReserveToQueue queue) {
        // Setting the adapter again makes the list redraw from queueAdapter's current data, and
        // the height step then runs against those rows.
        queue.queueListView.setAdapter(queue.queueAdapter);
        ListViewUtil.setListViewHeight(queue.queueListView);
    }

    // 弹出提示对话框
    static void access$1200(NodeReserveToQueue queue, String message) {
        // The only button is "确定"; what happens on that click is left to QueueFinishDialogClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(queue.context).setMessage(message)
                .setNegativeButton("确定", new QueueFinishDialogClickListener(queue));
        // The builder is made from queue.context but shown on queue.activity. onCreate sets both
        // to this activity.
        DialogUtils.showDialog(queue.activity, builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mb_reserve2queue_layout);
        // access$1200 reads both inherited fields, so they are set here before any load is
        // started.
        activity = this;
        context = this;
        session = SessionState.getInstance();
        MobileBankApplication.getInstance().activities.add(activity);

        // The thread is started before getLooper is called, because a HandlerThread that has not
        // started returns a null looper.
        loadThread = new HandlerThread("LoadDataThread");
        loadThread.start();
        loadHandler = new QueueServiceHandler(this, loadThread.getLooper());

        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());

        titleBar.setTitle("网点排号");
        titleBar.setLeftBack("");
        titleBar.setLeftClickListener(backClickListener);

        LinearLayout frameBottom = (LinearLayout) findViewById(R.id.content_bottom_layout);
        bottomBar = new BottomBarView(activity);
        frameBottom.addView(bottomBar.createView(1));

        nodeTimeView = (TextView) findViewById(R.id.node_time);
        // Server time is preferred. The local clock uses "HH", the 24-hour field, so 14:05:00
        // shows as 14:05:00.
        if (StringUtils.isNotBlank(AppConfig.serverDateTime)) {
            nodeTimeView.setText(AppConfig.serverDateTime);
            String logMessage = "设置服务器时间。" + AppConfig.serverDateTime;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            nodeTimeView.setText(dateFormat.format(new Date()));
        }

        queueListView = (ListView) findViewById(R.id.queue_listview);
        // A cache color hint of 0 (transparent) keeps the list background from being painted over
        // while scrolling.
        queueListView.setCacheColorHint(0);
        // The adapter is bound and measured once with its initial data; access$1100 repeats the
        // same two steps.
        queueAdapter = new QueueListAdapter(this);
        queueListView.setAdapter(queueAdapter);
        ListViewUtil.setListViewHeight(queueListView);

        View v = findViewById(R.id.reserve_bank_name);
        TextView reserveBank = (TextView) v;
        Bundle bundle = getIntent().getExtras();
        // Without extras, the bank-name view keeps its layout text and the field defaults above
        // remain.
        if (bundle != null) {
            reserveBankName = bundle.getString("reserveBankName");
            reserveBank.setText(reserveBankName);
            bookId = bundle.getString("bookId");
            orgNum = bundle.getString("orgNum");
            String logMessage = "onCreate cpt_func_ bundle中取到的值为:" + bookId;
        }
        // The loading indicator is made visible before message 1 is posted, so it is already
        // showing when the background work can begin.
        showDefaultLoading();
        loadHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends loadThread, and any messages still queued on loadHandler are
        // dropped.
        if (loadThread != null) {
            loadThread.quit();
        }
    }

    /**
     * Returns 0 for null, empty or unparseable input, 3 for ResponseCode "YYPH", 2 for returnType "11", and 1
     * otherwise. typeInfos is replaced on every path. It is an empty list for 0, 2 and 3.
     */
    final int parseTypeList(String responseJson) {
        // Parsed entries collect in this local list, which becomes typeInfos only at the end. A
        // failure therefore never leaves typeInfos half filled.
        List list = new ArrayList();
        int returnCode = 0;
        if ((responseJson != null) && (!responseJson.equals(""))) {
            try {
                JSONObject responseObj = new JSONObject(responseJson);

                // ResponseCode is read first, so "YYPH" returns 3 before respData or accList is
                // touched.
                String responseCode = responseObj.getString("ResponseCode");
                String logMessage = "parseTypeList cpt_func_ 取到的responsCode为:" + responseCode;

                if (responseCode.equals("YYPH")) {
                    returnCode = 3;
                    typeInfos = list;
                    return returnCode;
                }

                JSONObject respData = responseObj.getJSONObject("respData");
                // accList is read from the top-level object, not from respData. If the key is
                // missing, org.json throws JSONException and the call returns 0.
                JSONArray accountArray = responseObj.getJSONArray("accList");

                List accountList = new ArrayList();

                accountNumbers = new ArrayList();

                iorgId = respData.getString("iorgId");
                String type = respData.getString("returnType");
                logMessage = "parseTypeList cpt_func_ return type:" + type;

                JSONArray commonServiceArray = null;
                JSONArray vipServiceArray = null;
                // "03" reads only bookServiceList. "04" reads both the ordinary and the VIP lists
                // under serviceInfo. "11" returns 2 before any account is parsed. Any other type
                // reads no service list, still parses the accounts, and ends with 1 and an empty
                // typeInfos.
                if (type.equals("03")) {
                    commonServiceArray = respData.getJSONArray("bookServiceList");
                } else if (type.equals("04")) {
                    commonServiceArray = respData
                            .getJSONObject("serviceInfo")
                            .getJSONArray("serviceInfoList");
                    vipServiceArray = respData
                            .getJSONObject("serviceInfo")
                            .getJSONArray("vipServiceInfoList");
                } else if (type.equals("11")) {
                    returnCode = 2;
                    typeInfos = list;
                    return returnCode;
                }

                // Each account adds its ACCT_NO to accountNumbers and a full AccountCard to
                // accountList, which is then handed to ServiceTypeInfo.setServiceList. Every field
                // is read with getString, so one missing key ends the parse with 0.
                if (accountArray != null) {
                    // 构建账号列表
                    for (int index = 0; index < accountArray.length(); index++) {
                        JSONObject objAccount = (JSONObject) accountArray.get(index);
                        accountNumbers.add(objAccount.getString("ACCT_NO"));

                        AccountCard accountCard = new AccountCard();
                        accountCard.accountNo = objAccount.getString("ACCT_NO");

                        // 开户网点
                        accountCard.openSubBranch = objAccount.getString("ACCT_OPEN_SBRCH");
                        logMessage = "parseTypeList cpt_func_ sbrch是:" + accountCard.openSubBranch;
                        accountCard.alias = objAccount.getString("ACCT_ALIAS");

                        accountCard.accountName = objAccount.getString("ACCT_NAME");
                        accountCard.openBranch = objAccount.getString("ACCT_OPEN_BRCH");
                        accountCard.sort = objAccount.getString("ACCT_SORT");
                        accountCard.accountType = objAccount.getString("ACCT_TYPE");

                        accountList.add(accountCard);
                    }
                    logMessage = "parseTypeList cpt_func_ 构建好的account list是:"
                            + accountNumbers;
                    ServiceTypeInfo.setServiceList(accountList);

                }

                // Ordinary services are added first, so VIP entries always follow them. For
                // example, returnType "04" with two ordinary entries and one VIP entry gives a
                // three-item list whose last item is marked VIP, and the call returns 1.
                if (commonServiceArray != null) {
                    // 构建typeInfos 普通 服务信息
                    for (int index = 0; index < commonServiceArray.length(); index++) {
                        JSONObject objAccount = (JSONObject) commonServiceArray.get(index);
                        ServiceTypeInfo typeInfo = new ServiceTypeInfo();
                        typeInfo.setServiceId(objAccount.getString("serviceId"));

                        typeInfo.setServiceName(objAccount.getString("serviceName"));
                        typeInfo.setWaitNum(objAccount.getString("waitNum"));
                        typeInfo.setStrSign(objAccount.getString("strSign"));

                        logMessage = "parseTypeList cpt_func_ 构建构建typeInfos 普通第" + index
                                + "项:"
                                + typeInfo;
                        list.add(typeInfo);
                    }
                }

                if (vipServiceArray != null) {
                    // 构建typeInfos vip 服务信息
                    for (int index = 0; index < vipServiceArray.length(); index++) {
                        JSONObject objAccount = (JSONObject) vipServiceArray.get(index);
                        ServiceTypeInfo typeInfo = new ServiceTypeInfo();
                        typeInfo.setServiceId(objAccount.getString("serviceId"));

                        typeInfo.setServiceName(objAccount.getString("serviceName"));
                        typeInfo.setWaitNum(objAccount.getString("waitNum"));
                        typeInfo.setStrSign(objAccount.getString("strSign"));

                        // This call is the only difference from the ordinary entries built above.
                        typeInfo.setVip();

                        logMessage = "parseTypeList cpt_func_ 构建typeInfos vip第" + index
                                + "项:"
                                + typeInfo;
                        list.add(typeInfo);
                    }
                }

            } catch (JSONException e) {
                String logMessage = "parseTypeList cpt_func_ json e:" + e;
                // typeInfos is emptied here, but iorgId, accountNumbers and the list given to
                // ServiceTypeInfo may already hold data from this response.
                typeInfos = new ArrayList();
                return 0;
            }
            String logMessage = "parseTypeList cpt_func_ return 的infos:" + list;

            // Reached only when parsing succeeded. The code is then 1 and the list holds all
            // parsed entries.
            returnCode = 1;
            typeInfos = list;
        } else {
            // Null or "" input skips parsing, empties typeInfos and leaves returnCode at 0.
            typeInfos = list;
        }
        return returnCode;
    }

    /**
     * 解析提交预约 直接到号的转预约返回值。
     *
     * @return Bundle
     */
    final Bundle parseSubmitResult(String responseJson) {

        // Keys are added step by step. On a JSONException, the keys added before the failure
        // remain, so a missing queueNumInfo still leaves code and returnType set.
        Bundle bundle = new Bundle();

        try {
            JSONObject responseObj = new JSONObject(responseJson);

            String responseCode = responseObj.getString("ResponseCode");
            String logMessage = "parseTypeList cpt_func_ 取到的responsCode为:" + responseCode;
            // For "YYPH" the bundle holds only code, with no returnType or message.
            if (responseCode.equals("YYPH")) {
                bundle.putString("code", "YYPH");
            } else {
                JSONObject respData = responseObj.getJSONObject("respData");

                String code = respData.getString("code");
                String returnType = respData.getString("returnType");

                bundle.putString("returnType", returnType);
                bundle.putString("code", code);

                // Only code "AAAAAAA" together with returnType "01" adds the ticket fields
                // queueNum, requestId, printTime and waitNum, plus the server message.
                if (code.equals("AAAAAAA") && returnType.equals("01")) {
                    JSONObject queueNumInfo = respData.getJSONObject("queueNumInfo");
                    bundle.putString("queueNum", queueNumInfo.getString("queueNum"));
                    bundle.putString("requestId", queueNumInfo.getString("requestId"));
                    bundle.putString("printTime", queueNumInfo.getString("printTime"));
                    bundle.putString("waitNum", queueNumInfo.getString("waitNum"));
                    bundle.putString("message", respData.getString("message"));
                } else if (returnType.equals("11")) {
                    // returnType "11" gets this fixed text in place of the server message,
                    // whatever the code is.
                    bundle.putString("message", "超出手机银行网点排号次数限制，请您直接到网点排号办理业务");
                } else {
                    // 预约取号失败
                    bundle.putString("message", respData.getString("message"));
                }

            }

        } catch (JSONException e) {
            String logMessage = "parseSubmitReserveToQueueResult cpt_func_ 解析json出错:" + e;
        }

        // Never null; an empty bundle means parsing failed before ResponseCode was read.
        return bundle;
    }

}
