/*
 * Holds the relative endpoint paths of the mobile banking server and helpers that turn them into
 * connections. Many paths contain @name tokens such as @deviceId or @orgNum as literal text, and
 * this class fills none of them in. buildServerUrl and buildNetServerUrl put a base from AppConfig
 * in front of a path. getHttpClient lazily creates one shared Apache HttpClient with a thread-safe
 * connection pool. openHttpsConnection prepares a POST HttpsURLConnection for form-encoded bodies.
 */
package cn.com.dalsavia.mbank.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class ApiUrls {

    private static String appUrlKey = "AppUrl";

    /**
     * Relative to AppConfig.serverUrl. Passed through buildServerUrl with the base from
     * AppConfig's static block, it yields a URL ending in /MBMC/login/ClientLogin.do?method=auth.
     */
    public static String loginUrl = "/login/ClientLogin.do?method=auth";
    /**
     * Calls the same servlet as loginUrl, with method getRandom instead of auth.
     */
    public static String randomNumberUrl = "/login/ClientLogin.do?method=getRandom";
    public static String imageCodeUrl = "/common/ImageCode.do";
    public static String mobileInfoUrl = "/mobile.shtml?action=act038&mobileMac=@mobileMac&mobileType=Android&appId=@appId&version=@version";

    public static String deviceCodeUrl = "/code/NoTwoDimensionCode/PP120007.do?deviceId=@deviceId";
    /**
     * Identical to deviceCodeUrl apart from the extra selectFlag=1.
     */
    public static String deviceCodeSelectUrl = "/code/NoTwoDimensionCode/PP120007.do?deviceId=@deviceId&selectFlag=1";
    public static String corpCodeUrl = "/code/NoTwoDimensionCode/PP120006.do?CORP_ID=@CORP_ID&deviceId=@deviceId";

    /**
     * bookNumUrl and myBookUrl use the NoSession booking servlet, while insertBookUrl and
     * bookListUrl use WebSiteBook.
     */
    public static String bookNumUrl = "/book/WebSiteBookNoSession.do?method=selectBookNum&orgNo=@orgNum&time=@time&date=@date&bookFlag=@bookFlag";
    public static String myBookUrl = "/book/WebSiteBookNoSession.do?method=selectMyBook&orgNo=@orgNum&time=@time&date=@date";
    public static String insertBookUrl = "/book/WebSiteBook.do?method=insertBook&orgNo=@orgNum&orgName=@orgName&time=@time&date=@date";
    public static String bookListUrl = "/book/WebSiteBook.do?method=selectBook";

    public static String cardListUrl = "/forward/PP120005.do?CORP_ID=@CORP_ID";
    public static String addCardUrl = "/forward/PP120004.do?editCard=1";
    public static String deleteCardUrl = "/code/TwoDimensionCodeNoSession.do?method=deleteCard";

    public static String pp150010Url = "/forward/PP150010.do";

    public static String signUrl = "/common/Common.do?forward=SIGN/sign01&method=dispatch&os_type=android";

    // 获取二维码的dispatch接口
    public static String qrDispatchUrl = "/code/TwoDimensionCodeNoSession.do?method=dispatch&trans_code=PP120008&deviceId=@deviceId";

    public static String pp120001Url = "/forward/PP120001.do";

    public static String pp120003Url = "/forward/PP120003.do";

    public static String invalidCodeUrl = "/code/TwoDimensionCode.do?method=invalidCode&CORP_ID=@CORP_ID";

    public static String randomFourUrl = "/common/randomfour.do";

    // check权限
    public static String checkAuthUrl = "/login/ClientLogin.do?method=checkCauth";

    /**
     * publicCreditUrl and publicCreditAltUrl take the same query and differ only in the PP04006x
     * page they forward to.
     */
    public static String publicCreditUrl = "/CreditCard/forward/PP040061.do?method=publicCredit&platform=android&CardType=@CardType";

    public static String publicCreditAltUrl = "/CreditCard/forward/PP040065.do?method=publicCredit&platform=android&CardType=@CardType";

    public static String pp040062Url = "/forward/PP040062.do";

    public static String exitUrl = "/login/ClientLogin.do?method=Exit";

    public static String pp150020Url = "/forward/PP150020.do";
    
    public static String act1500Url = "/mobile.shtml?action=act1500&mobileMac=@mobileMac&mobileType=android";

    public static String receiptCheckUrl = "/receiptCheck/ReceiptCheck.do?method=check&custCode=@custCode&saTxDt=@saTxDt";
    
    public static String receiptReCheckUrl = "/receiptCheck/ReceiptCheck.do?method=reCheck&qrCode=@qrCode";


    public static String act9041Url = "/mobile.shtml?action=act9041&mobileMac=@mobileMac&mobileType=android&time=@time";
    public static String act904Url = "/mobile.shtml?action=act904&mobileMac=@mobileMac&mobileType=android";
    
    public static String act9061Url = "/mobile.shtml?action=act9061&mobileMac=@mobileMac&mobileType=android&time=@time";
    public static String act906Url = "/mobile.shtml?action=act906&mobileMac=@mobileMac&mobileType=android";
    
    public static String act9011Url = "/mobile.shtml?action=act9011&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&city=@city&merchName=@merchName&merchType=@merchType&Type2=@Type2";
    
    public static String act901Url = "/mobile.shtml?action=act901&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&range=@range&merchType=@merchType&Type2=@Type2&posX=@posX&posY=@posY";
    
    public static String act903Url = "/mobile.shtml?action=act903&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&merchName=@merchName";

    public static String act902Url = "/mobile.shtml?action=act902&mobileMac=@mobileMac&mobileType=android&merchId=@merchId";
    
    public static String act9012Url = "/mobile.shtml?action=act9012&mobileMac=@mobileMac&mobileType=android";
    
    public static String act9071Url = "/mobile.shtml?action=act9071&mobileMac=@mobileMac&mobileType=android&time=@time&cityName=@cityName";
    public static String act907Url = "/mobile.shtml?action=act907&mobileMac=@mobileMac&mobileType=android&cityId=@cityId";

    public static String destroySessionUrl = "/generyData/destroySession.do";
    
    /**
     * queryBookAltUrl holds the same string as this field, as updateBookAltUrl does for
     * updateBookUrl.
     */
    public static String queryBookUrl = "/book/WebSiteBookNoSession.do?method=queryBook&orgNum=@orgNum";

    // 创建预约
    public static String createBookUrl = "/book/WebSiteBook.do?method=createBook";
    
    public static String getCardNoUrl = "/book/WebSiteBook.do?method=getCardNo";

    public static String updateBookUrl = "/book/WebSiteBookNoSession.do?method=updateBook";

    public static String pp140001Url = "/forward/PP140001.do?orgNum=@orgNum";

    public static String bookToQueueUrl = "/book/WebSiteBook.do?method=bookToQueueNum&orgNum=@orgNum&bookCheckCode=@bookCheckCode&bookDate=@bookDate";

    public static String queryBookAltUrl = "/book/WebSiteBookNoSession.do?method=queryBook&orgNum=@orgNum";

    /**
     * Carries every pp140002Url parameter plus a0000150a.
     */
    public static String pp140003Url = "/forward/PP140003.do?keyType=@keyType&keyNum=@keyNum&phoneNum=@phoneNum&bookCustomerName=@bookCustomerName&bookDate=@bookDate&bookOrgNum=@bookOrgNum&a0000134a=@a0000134a&a0000135a=@a0000135a&a0000140a=@a0000140a&a0000150a=@a0000150a&a0000144a=@a0000144a&a0000145a=@a0000145a&a0000146a=@a0000146a&a0000147a=@a0000147a&a0000148a=@a0000148a&bookSequenceNum=@bookSequenceNum&iDocId=@iDocId&iInputId=@iInputId";

    public static String pp140002Url = "/forward/PP140002.do?keyType=@keyType&keyNum=@keyNum&phoneNum=@phoneNum&bookCustomerName=@bookCustomerName&bookDate=@bookDate&bookOrgNum=@bookOrgNum&a0000134a=@a0000134a&a0000135a=@a0000135a&a0000140a=@a0000140a&a0000144a=@a0000144a&a0000145a=@a0000145a&a0000146a=@a0000146a&a0000147a=@a0000147a&a0000148a=@a0000148a&bookSequenceNum=@bookSequenceNum&iDocId=@iDocId&iInputId=@iInputId";

    // 校验密码
    public static String checkPwdUrl = "/book/WebSiteBook.do?method=checkPWD&keyType=@keyType&keyNum=@keyNum&phoneNum=@phoneNum&processCustomerName=@processCustomerName&bookDate=@bookDate&bookOrgNum=@bookOrgNum&a0000134a=@a0000134a&a0000135a=@a0000135a&a0000140a=@a0000140a&a0000144a=@a0000144a&a0000145a=@a0000145a&a0000146a=@a0000146a&a0000147a=@a0000147a&a0000148a=@a0000148a&bookSequenceNum=@bookSequenceNum&iDocId=@iDocId&iInputId=@iInputId&inputContent=@inputContent&flag=@flag&operationType=@operationType&bookSequenceNum=@bookSequenceNum&scenarioOperationType=@scenarioOperationType&iInputOperationType=@iInputOperationType";

    public static String updateBookAltUrl = "/book/WebSiteBookNoSession.do?method=updateBook";

    public static String act1400Url = "/mobile.shtml?action=act1400&mobileMac=@mobileMac&mobileType=android&posX=@posX&posY=@posY&range=@range";
    
    public static String act1401Url = "/mobile.shtml?action=act1401&mobileMac=@mobileMac&mobileType=android&finaId=@finaId";
    
    public static String act1402Url = "/mobile.shtml?action=act1402&mobileMac=@mobileMac&mobileType=android&pageNo=@pageNo&pageSize=@pageSize&finaId=@finaId&serviceCode=@serviceCode";
    
    public static String act1403Url = "/mobile.shtml?action=act1403&mobileMac=@mobileMac&mobileType=android";

    public static String act1404Url = "/mobile.shtml?action=act1404&mobileMac=@mobileMac&mobileType=android&messageId=@messageId";
    
    // 余额宝请求地址
    public static String yuEBaoUrl = "/common/YuEBao.do?method=query";
    public static String yuEBaoHistoryUrl = "/common/YuEBao.do?method=queryHistory";
    
    // 请求的httpClient对象
    public static HttpClient httpClient = null;

    
    // 得到完整的服务器Url
    public static String buildServerUrl(String uri) {
        return new StringBuffer().append(AppConfig.serverUrl).append(uri)
                .toString();
    }
    
    // 得到共用的httpClient对象
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            // The strict verifier rejects a certificate whose names do not match the host, and its
            // wildcards cover only one subdomain level.
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();  
            
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);  
            SchemeRegistry schReg = new SchemeRegistry();  
            // These are default ports for URLs that name none: 80 for http, and 443 for https
            // using the verifier above.
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));  
            schReg.register(new Scheme("https", sf, 443));  
              
            // The thread-safe manager lets this single client serve requests from several threads
            // at once.
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg); 
            httpClient = new DefaultHttpClient(conMgr, params);
            
            final StringBuilder stringBuilder = new StringBuilder();
            final String str = String.valueOf(AppConfig.proxyEnabled);
            stringBuilder.append(str).toString();
            // 设置代理 proxyEnabled = true 时
            if (AppConfig.proxyEnabled) {
                final HttpHost proxy = new HttpHost(AppConfig.proxyHost, 80,
                        "http");
                httpClient.getParams().setParameter(
                        ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        } else {
            String urlKey = appUrlKey;
        }

        return httpClient;
    }
    
    // 得到完整的netServerUrl
    public static String buildNetServerUrl(String uri) {
        return new StringBuffer().append(AppConfig.netServerUrl).append(uri)
                .toString();
    }

    // 得到连接对象
    public static HttpsURLConnection openHttpsConnection(String urlString) throws IOException {
        final URL url = new URL(urlString);
        final URLConnection conn = url.openConnection();
        // The cast throws ClassCastException for a non-https URL, because openConnection then
        // returns a plain HttpURLConnection.
        final HttpsURLConnection httpsUrl = (HttpsURLConnection) conn;
        httpsUrl.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded;charset=UTF-8");

        // 设置请求方式
        httpsUrl.setRequestMethod("POST");

        // setDoOutput(true) lets the caller write the form body through getOutputStream.
        httpsUrl.setDoOutput(true);
        httpsUrl.setDoInput(true);

        return httpsUrl;
    }
}
