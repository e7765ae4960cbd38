/*
 * Keeps two static lookup tables of relative request paths, filled once when the class loads, and
 * builds full URLs from them. getServerUrl prefixes an entry of serverUrlMap with
 * AppConfig.netServerUrl. getTransUrl prefixes an entry of transUrlMap with AppConfig.serverUrl
 * and adds the ostype and clientVersion parameters. Neither method replaces @-prefixed tokens such
 * as @mobileMac or @pageNo, so the returned URLs still contain them. Both maps are public and
 * mutable.
 */
package cn.com.brinevik.mbank.location;

import cn.com.dalsavia.mbank.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public final class ServerUrls {
	private static String logTag = "MBankURL";
	public static Map serverUrlMap;
	public static Map transUrlMap;
	
	static {
		// Keys are matched as exact strings. Every path here starts with a slash, and all but
		// distill-refresh carry an @mobileMac token.
		serverUrlMap = new HashMap();    
		
		/*个人客户-----安全公告*/
		serverUrlMap.put("SERVER_SAFTY_ACCOUNCE_URL","/mobile.shtml?action=act047&mobileMac=@mobileMac&mobileType=android");
		/*个人客户-----获奖信息列表*/
		serverUrlMap.put("SERVER_AWARD_URL","/mobile.shtml?action=act0072&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize");
		/*个人客户-----获奖信息详情*/
		serverUrlMap.put("SERVER_AWARD_URLDetail","/mobile.shtml?action=act007&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&infoId=@infoId");
		/*个人客户-----新品推荐*/
		serverUrlMap.put("SERVER_NEWPRODUCTS_INTRODUCE_URL","/mobile.shtml?action=act0042&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize");
		/*个人客户-----新品推荐 详情*/
		serverUrlMap.put("SERVER_NEWPRODUCTS_INTRODUCE_URLDetail","/mobile.shtml?action=act004&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&infoId=@infoId");
		/*个人客户-----公告*/
		serverUrlMap.put("SERVER_ANNOUNCEMENT_UEL","/mobile.shtml?action=act0092&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize");
		/*个人客户-----公告详情*/
		serverUrlMap.put("SERVER_ANNOUNCEMENT_UELDetail","/mobile.shtml?action=act009&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&infoId=@infoId");
		/*个人客户-----搜索定位--列表数据*/
		serverUrlMap.put("SERVER_SEARCH_LOCATION_URL","/mobile.shtml?action=act020&mobileMac=@mobileMac&mobileType=android");
		/*个人客户-----网点搜索查询 查询列表*/
		serverUrlMap.put("NODE_SEARCH_LIST_URL","/mobile.shtml?action=act016&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&fstArea=@fstArea&secAreaCN=@secAreaCN&secAreaEN=@secAreaEN&bankType=@bankType&encode=iso");
		/*个人客户-----网点搜索查询 附近网点查询*/
		serverUrlMap.put("NODE_NEAR_URL","/mobile.shtml?action=act015&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&bankType=@bankType&posX=@posX&posY=@posY&range=@range"); 
		/*个人客户-----网点搜索查询*/
		serverUrlMap.put("NODE_SEARCH_URL","/mobile.shtml?action=act016&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&bankType=@bankType");
		
		
		/*银联ATM机--列表附近查询*/
		serverUrlMap.put("UNION_ATM_NEAR_URL","/mobile.shtml?action=act1001&mobileMac=@mobileMac&mobileType=android&posX=@posX&posY=@posY&range=@range");
		
		/*ATM机查询 --  列表地区查询*/
		serverUrlMap.put("UNION_ATM_AREA_URL","/mobile.shtml?action=act1002&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&countriyName=@countryName&proviceName=@proviceName&cityName=@cityName&bankName=@bankName");
	
		/*ATM机查询 -- 地区国家服务*/
		serverUrlMap.put("UNION_AREA_COUNRTY_URL","/mobile.shtml?action=act1004&mobileMac=@mobileMac&mobileType=android");
		/*ATM机查询 -- 地区州服务*/
		serverUrlMap.put("UNION_AREA_STATE_URL","/mobile.shtml?action=act1005&mobileMac=@mobileMac&mobileType=android&countriyName=@countryName");
		/*ATM机查询 -- 地区城市服务*/
		serverUrlMap.put("UNION_AREA_CITY_URL","/mobile.shtml?action=act1006&mobileMac=@mobileMac&mobileType=android&proviceName=@cityName");
		/*ATM机查询 -- 地区银行服务*/
		serverUrlMap.put("UNION_AREA_BANK_URL","/mobile.shtml?action=act1007&mobileMac=@mobileMac&mobileType=android&countriyName=@countryName");
		
		/*收费标准 --服务菜单接口*/
		serverUrlMap.put("SERVER_CHARGESTANDARD_MENU1_URL","/mobile.shtml?action=act1011&mobileMac=@mobileMac&mobileType=android");
		/*收费标准 --三级菜单接口*/
		serverUrlMap.put("SERVER_CHARGESTANDARD_MENU2_URL","/mobile.shtml?action=act1013&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&pricL1Id=@pricL1Id");
		/*收费标准 --说明信息接口*/
		serverUrlMap.put("SERVER_CHARGESTANDARD_CONTENT_URL","/mobile.shtml?action=act1014&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&pricL2Id=@pricL2Id");
		
			
		/*蒸馏水业务刷新*/
		serverUrlMap.put("distill-refresh","/mobile.shtml?action=act055&mobileMac=11&mobileType=ddd");
		// Of these three, only SERVER_SAVE_RATE_URL filters by @ccyCode, and
		// SERVER_SAVE_CCY_CODE_RATE_URL takes no paging tokens.
		serverUrlMap.put("SERVER_SAVE_CCY_CODE_RATE_URL","/mobile.shtml?action=act0481&mobileMac=@mobileMac&mobileType=android");
		serverUrlMap.put("SERVER_SAVE_RATE_URL","/mobile.shtml?action=act0482&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&ccyCode=@ccyCode");
		serverUrlMap.put("SERVER_LOAN_RATE_URL","/mobile.shtml?action=act049&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize");
		/*当前日期时间获取*/
		serverUrlMap.put("currentDateTime","/mobile.shtml?action=act202&mobileMac=@mobileMac&mobileType=Android");
		
		// skin_list is the only entry with osType, version and skinupdatetime parameters, and its
		// appId value is fixed in the template.
		serverUrlMap.put("skin_list","/mobile.shtml?action=act2201&mobileType=android&mobileMac=@mobileMac&osType=android&appId=2&version=@version&skinupdatetime=@skinupdatetime");
		serverUrlMap.put("change_skin_stat","/mobile.shtml?action=act2202&mobileMac=@mobileMac&mobileType=Android");
		
		//利率
		serverUrlMap.put("isNeedUpdateLilv","/mobile.shtml?action=act0483&mobileMac=@mobileMac&mobileType=Android&time=@time");
		// Unlike isNeedUpdateLilv, this entry takes no @time token.
		serverUrlMap.put("updateLilv","/mobile.shtml?action=act0484&mobileMac=@mobileMac&mobileType=Android");
		
		//蒸馏水MAP
		transUrlMap = new HashMap();
		// These paths use a different base, AppConfig.serverUrl, and pass through getTransUrl's
		// parameter handling. TRANSACTION_URL has no query string, so when the base has no '?'
		// either, ostype is added after a question mark.
		transUrlMap.put("TRANSACTION_URL","/svt/transservlet.shtml");
		/*账户查询*/
		transUrlMap.put("detailCrad","/svt/BdsTransServlet.shtml?action=selectACCT");
		/*预约排队*/
		transUrlMap.put("detail","/svt/BdsTransServlet.shtml?action=ArrangingMachine");
		/*抽取号码*/
		transUrlMap.put("distill","/svt/BdsTransServlet.shtml?action=selectBDS");
		
		//查询预约号数
		transUrlMap.put("bookNumUrl", "/svt/BdsTransServlet.shtml?action=OrderCount&TransId=cmbc.QueryOrgBookOp&orgNum=@orgNum&date=@date&time=@time");
		//预约信息提交
		transUrlMap.put("submitReserve", "/svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.BookTaskProcessOp&bookOrgNum=@bookOrgNum&bookDate=@bookDate&bookTime=@bookTime&operationType=0");
		//查询我的预约信息
		transUrlMap.put("queryMyReserve", "/svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.PreTaskBookList");
		//查询预约业务类型列表
		transUrlMap.put("queryServiceTypeList", "/svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.PreTaskConvertBookToQueueNumOp&orgNum=@orgNum&bookId=@bookId&needBook=0");
		//预约转叫号
		transUrlMap.put("submitReserve2Queue", "/svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.PreTaskConvertBookToQueueNumOp&orgNum=@orgNum&bookId=@bookId&needBook=1&orgId=@orgId&serviceName=@serviceName&strSign=@strSign&serviceId=@serviceId&vip=0");
		//vip专属客户预约转叫号
		transUrlMap.put("submitReserve2QueueVip", "/svt/BdsTransServlet.shtml?action=OrderAcct&TransId=cmbc.PreTaskConvertBookToQueueNumOp&orgNum=@orgNum&bookId=@bookId&needBook=1&orgId=@orgId&serviceName=@serviceName&strSign=@strSign&serviceId=@serviceId&vip=1&cardNum=@cardNum&custBank=@custBank");

	}
	
	// 请求公共服务
	public static String getServerUrl(String key) {
		StringBuffer inSb = new StringBuffer();
		// The result is netServerUrl followed by the path: SERVER_SAFTY_ACCOUNCE_URL yields
		// netServerUrl + "/mobile.shtml?action=act047&mobileMac=@mobileMac&mobileType=android".
		inSb.append(cn.com.dalsavia.mbank.config.AppConfig.netServerUrl);
		// An unknown key makes get return null, which StringBuffer appends as the text "null", so
		// no exception is raised.
		inSb.append((String) serverUrlMap.get(key));
		String message = "当前公共服务地址是" + inSb.toString();
		return inSb.toString();
	}

	// 请求接口地址
	public static String getTransUrl(String key) {
		// Builds a full transaction URL with ostype and clientVersion added. key must not be null,
		// because key.equals is called on it first.
		String url = null;
		StringBuffer inSb = null;
		// These three keys skip the base URL and the added parameters and return the map entry
		// exactly as stored, which is null when no such key was put.
		if (key.equals("bigcashQueryUrl_p") || key.equals("bigcashEditUrl_p") || key.equals("bigcashUndoUrl_p")
				) {
			url = (String) transUrlMap.get(key);
			return url;
		}
		inSb = new StringBuffer();
		// 蒸馏水请求接口地址
		inSb.append(cn.com.dalsavia.mbank.config.AppConfig.serverUrl);
		// As in getServerUrl, a missing key appends "null", and the ostype and version steps below
		// still run.
		inSb.append((String) transUrlMap.get(key));
	
		// 添加ostype=android
		if(-1==inSb.indexOf("ostype=android")){
			if(-1==inSb.indexOf("?")){//url中没有参数,添加？
				inSb.append("?ostype=android");
			}else{
				inSb.append("&ostype=android");
			}
		}
		//添加当前版本号
		inSb.insert(inSb.indexOf("ostype=android")+"ostype=android".length(),"&clientVersion="+AppConfig.sdkVersion);
		String message = "URL标识:" + inSb.toString();
		return inSb.toString();
	}

}
