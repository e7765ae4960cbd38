/*
 * Lazily created single holder for session values: token, user name, login time, account number,
 * action URL, paging offset and size, the last message, error code, an item list and an HTTP
 * client. It also has a static cookie and a static title bar. getInstance creates the instance on
 * its first call. clear resets the fields and nulls the static instance, the cookie, and
 * AppConfig's cookie list and session cookie, so the next getInstance returns a new object.
 */
package cn.com.dalsavia.mbank.android.bean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.views.TitleBarView;

 public final class SessionState {
    public List getItems() {
        return items;
    }

    public static Cookie cookie;
    public void setItems(List items){
        this.items=items;
    }


    public void setTotal(int total) {
        this.total = total;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * Resets this object's fields and drops the shared instance. A reference taken before clear
     * still points at this reset object, while getInstance hands out a new one. titleBar and
     * pending keep their values.
     */
    public void clear() {
        instance = null;
        initialized = false;
        accountNo = null;
        actionUrl = null;
        callbackUrl = null;
        pageSize = 0;
        token = "";
        userName = "";
        loginTime = "";
        total = 0;
        errorCode = 0;
        pageSize = offset = 0;
        lastMessage = "";
        cookie=null;
        items=null;
        httpClient=null;
        AppConfig.cookieList=null;
        AppConfig.sessionCookie=null;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTotal() {
        return total;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getToken() {
        return token;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void markInitialized() {
        this.initialized = true;
    }

    public static SessionState getInstance() {
        if (null == instance) {
            instance = new SessionState();
        }
        return instance;
    }


    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Joins offset and page size with a bar; for example, offset 20 and pageSize 10 give 20|10.
     */
    public String getPageInfo(){
        return offset+"|"+pageSize;
    }

    /**
     * Moves the offset on by one page. With pageSize 0, which is the default and the value after
     * clear, the offset does not move.
     */
    public void advance() {
        this.offset += pageSize;
    }
    private static SessionState instance;
    private List items = new ArrayList();
    private static TitleBarView titleBar;
    private boolean initialized = false;

    private String accountNo;
    private String token;
    private String actionUrl;
    private String callbackUrl;
    private int total;
    private String lastMessage;
    private String userName;
    private String loginTime;
    private int errorCode;
    private int offset = 0;
    private int pageSize = 0;
    private boolean pending = false;
    private HttpClient httpClient;

    public static TitleBarView getTitleBar() {
        return titleBar;
    }

    public static void setTitleBar(TitleBarView titleBar) {
        SessionState.titleBar = titleBar;
    }


}
