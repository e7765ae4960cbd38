/*
 * Caches lists and JSON data shared across screens as public static fields, with no
 * synchronization. Every list except pendingList starts empty. The JSONArray, JSONObject, String
 * and bean fields, apart from emptyJsonArray, start null until something assigns them.
 */
package cn.com.dalsavia.mbank.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.android.bean.MenuItemBean;

public final class AppData {
    public static JSONArray emptyJsonArray = new JSONArray();
    public static List cardList = new ArrayList();
    public static List accountList = new ArrayList();
    /**
     * menuItemList and allMenuList are typed to MenuItemBean, while the other lists are raw.
     */
    public static List<MenuItemBean> menuItemList = new ArrayList();
    public static List<MenuItemBean> allMenuList = new ArrayList();
    public static List favouriteMenus = new ArrayList();
    public static List mobileBankList = new ArrayList();
    public static List investFinancialList = new ArrayList();
    public static List lifeServiceList = new ArrayList();
    public static List branchList = new ArrayList();
    public static List merchantList = new ArrayList();
    public static List financeList = new ArrayList();
    public static List messageList = new ArrayList();
    public static ArrayList cityList = new ArrayList();
    // 商户城市：id、名称、汉字全拼、汉字首拼，下标一一对应
    public static ArrayList cityIds = new ArrayList();
    /**
     * Kept in step with cityIds by index, so an add or remove must touch the same position in all
     * four city lists.
     */
    public static ArrayList cityNames = new ArrayList();
    public static ArrayList cityPinyins = new ArrayList();
    public static ArrayList cityInitials = new ArrayList();
    public static ArrayList merchantTypeList = new ArrayList();
    public static ArrayList bookList = new ArrayList();

    public static ArrayList queueList = new ArrayList();

    /**
     * Starts null, unlike the list fields above.
     */
    public static JSONArray bookJsonArray;

    public static String currentCardNo;
    
    public static JSONObject currentCardJson;

    public static MenuItemBean primaryCardInfo;
    public static MenuItemBean secondaryCardInfo;

    public static JSONArray branchJsonArray;

    public static JSONArray queueJsonArray;
    
    public static JSONArray appointmentJsonArray;

    public static JSONArray orgJsonArray;

    public static JSONArray merchantJsonArray;

    public static JSONArray couponJsonArray;

    public static String currentOrgNo;

    /**
     * The only list that starts null rather than empty.
     */
    public static List pendingList;
}
