/*
 * Holds process-wide settings and session values as mutable public static fields, with no
 * synchronization. A static block fills in server addresses and other defaults the first time the
 * class is used. Code such as ApiUrls and LoginTask reads and writes these fields directly, so
 * their values depend on the order in which screens and tasks run.
 */
package cn.com.dalsavia.mbank.config;

import android.app.Activity;

import java.util.List;

import org.apache.http.cookie.Cookie;

import cn.com.dalsavia.mbank.android.bean.MenuItemBean;

public final class AppConfig {

    public static String embeddedUrl;
    public static String embeddedTitle;
    public static String embeddedUrl2;
    public static String embeddedTitle2;
    public static String embeddedUrl3;
    public static String embeddedTitle3;
    public static String tabPosition;
    public static String targetAction;
    public static String currentMenuPath;

    public static Activity currentActivity;

    public static String signLoginFlag;

    public static MenuItemBean clientInfo;

    public static Cookie sessionCookie;

    public static String sessionId;

    public static List cookieList;

    public static int jumpReason;

    public static boolean testMode = false;

    public static boolean debugEnabled = false;

    public static boolean jsFlag = false;

    public static int retryCount = 5;

    public static boolean logEnabled = true;

    public static String encryptedInput = "";

    public static boolean sessionActive = false;

    public static int startPage = 1;

    /**
     * LoginTask passes this package to setClassName when it opens the account activity.
     */
    public static String appPackage = "cn.com.dalsavia.mbank";

    // 客户端版本号
    public static String appVersion = "0.0.1";

    /**
     * Sent as APP_ID in the login request.
     */
    public static String appId = "1";

    public static String settingsKey = "MB_SETTING_INFOS";

    // 是否使用代理
    public static boolean proxyEnabled = false;

    public static boolean deviceBound = false;

    public static String savedLoginName = "";

    public static boolean fingerprintLoginEnabled = false;

    public static boolean smsLoginEnabled = false;

    public static boolean safePhoneEnabled = false;

    public static boolean autoLogin = false;

    // 代理主机
    public static String proxyHost = "";

    public static int proxyPort = -1;

    public static String terminalId = "";

    /**
     * Base for ApiUrls.buildServerUrl, and netServerUrl is the base for buildNetServerUrl. The
     * static block assigns serverUrl twice, and the later /MBMC value is the one kept.
     */
    public static String serverUrl;
    public static String netServerUrl;

    public static String hostName;

    // 服务器当前日期、日期时间 (currentDateTime)
    public static String serverDate;
    public static String serverDateTime;

    // 服务器地址设置 (SettingIPActivity)
    public static String protocol = "https://";
    public static String serverIp = "mobilebank.example";
    public static String serverName = "MBMC";
    public static String commonProtocol = "https://";
    public static String commonServerIp = "mobilebank.example";
    public static String commonServerPort = "443";
    public static String commonServerName = "NETServer";

    // RSA公钥
    public static String publicKey;

    /**
     * Declared final without an initializer, so the static block must assign it exactly once,
     * which it does.
     */
    public static final Object companyName;

    public static String sdkVersion;

    public static String channelCode;

    public static String serverPort;

    // 分隔符
    public static String separator;

    public static String branchSearchText;

    public static String financeSearchText;

    public static boolean alipaySupported;

    public static boolean alipayChecked;

    public static String syncUserInfoFlag;

    public static String queryLimitFlag;

    /**
     * LoginTask sets this to "rightlogin" before opening the account activity for an unbound
     * login.
     */
    public static String loginSource;

    // 账户网页 (MBAccountActivity, SysClientJs, MsgJs)
    public static String loginUrl;
    public static String currentActionUrl;
    public static String currentPath;
    public static String sessionTimeoutUrl = "";
    public static boolean saveMobileNo = false;
    public static boolean webPageActive = false;
    public static boolean sendSmsFlag = false;
    public static String smsNumber = "";
    public static boolean autoReadSmsCode = true;
    public static String smsAutoInputId = "";

    public static String packetHeader;

    public static String sortOrderNear;

    public static String sortOrderNear2;

    public static double latitude;

    public static double lastLongitude;

    public static int homeRefreshCount;

    static {
        serverUrl = "https://mobilebank.example:443/MOBILEBANK";
        netServerUrl = "https://mobilebank.example:443/NETServer";
        hostName = "mobilebank.example";
        publicKey = "30818702818100DA5697BF3DDCB3CB112435CC01070DD6341E9E28F6A6DB660D5B1B343F2543A09A32600376677BF10E4FD9142AF778196F3952561147E8EAAF6B8C9AA457BA6D1077C31AB0D77D82FFF2AC7937ED54F0925A907A93CF4AC9E6031C78DE22A6576ADEC4E2A9383C247FAE8E07DDF16E746BB30B6081824CB3E0E5CAE0415DC3F5020103";
        serverUrl = "https://mobilebank.example:443/MBMC";
        netServerUrl = "https://mobilebank.example:443/NETServer";
        companyName = "示范金融集团";
        sdkVersion = "2.0";
        channelCode = "03";
        serverPort = "443";
        separator = "@!#$";
        branchSearchText = "";
        financeSearchText = "";
        alipaySupported = true;
        alipayChecked = false;
        syncUserInfoFlag = "";
        queryLimitFlag = "";
        loginSource = "";
        packetHeader = "包头";
        sortOrderNear = "near";
        sortOrderNear2 = "near";
        latitude = 0.0;
        homeRefreshCount = 0;
    }
}
