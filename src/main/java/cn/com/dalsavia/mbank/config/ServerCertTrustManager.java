/*
 * X509 trust manager used by TrustedSocketFactory. It accepts a server chain only when the
 * platform default trust manager accepts it and at least one certificate's subject DN and X500
 * principal both contain the bank's domain. Otherwise it posts UntrustedCertRunnable to the
 * current screen's UI thread to show a warning, then throws CertificateException to end the
 * handshake.
 */
package cn.com.dalsavia.mbank.config;

import android.app.Activity;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 自定义服务器验证规则，验证其有效性. 对server端发送过来的证书做验证
 */
final class ServerCertTrustManager implements X509TrustManager {		
	
	final TrustedSocketFactory factory;
	
	ServerCertTrustManager(TrustedSocketFactory factory){
		this.factory = factory;		
	}
  
   /**
    * Accepts any client chain; only server chains are checked.
    */
   @Override
   public void checkClientTrusted(X509Certificate[] chain, String authType) {		   
   }
   
   @Override
   public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	   
	   // The default check's outcome is kept as a flag rather than rethrown, so the warning path
	   // still runs when it fails.
	   boolean result=false;
	   boolean chainVerified;
	   try {
		   defaultTrustManager().checkServerTrusted(chain, authType);
		   chainVerified = true;
	   } catch (CertificateException e) {
		   chainVerified = false;
	   }
	   String cert_domain = "bank.example";
	   // Any one certificate in the chain whose two subject strings both contain the domain sets
	   // the result; the default check must also have passed.
	   for(X509Certificate cl:chain){
			if(chainVerified && cl.getSubjectDN().toString().contains(cert_domain) 
					&& cl.getSubjectX500Principal().toString().contains(cert_domain)){
				result = true ;
			}
		}
		if(!result){
        	// The dialog needs a live screen; when there is none, only the exception is thrown.
        	Activity currentActivity = AppConfig.currentActivity;
        	if(currentActivity != null && !currentActivity.isFinishing()){
        		currentActivity.runOnUiThread(new UntrustedCertRunnable(this, currentActivity) );
        	}
        	// 证书不受信任时中断连接
        	throw new CertificateException("Untrusted server certificate");
		}
   }   

   @Override
   public X509Certificate[] getAcceptedIssuers() {
       return null;
   }

   /**
    * Looks up the platform's default X509 trust manager from the system KeyStore on each call.
    * Lookup errors surface as CertificateException, which checkServerTrusted catches and counts as
    * an unverified chain.
    */
   private static X509TrustManager defaultTrustManager() throws CertificateException {
	   try {
		   TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		   tmf.init((KeyStore) null);
		   for (TrustManager tm : tmf.getTrustManagers()) {
			   if (tm instanceof X509TrustManager) {
				   return (X509TrustManager) tm;
			   }
		   }
	   } catch (GeneralSecurityException e) {
		   throw new CertificateException(e);
	   }
	   throw new CertificateException("No default X509TrustManager");
   }
}
