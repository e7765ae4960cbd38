/*
 * X509 trust manager that accepts a server chain only when the platform default trust manager
 * accepts it and at least one of its certificates has both subject strings containing the bank's
 * domain. On rejection it posts PermissiveUntrustedCertRunnable to AppConfig.currentActivity's UI
 * thread to show a warning, then throws CertificateException so the handshake fails.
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

final class PermissiveTrustManager implements X509TrustManager {

    final PermissiveSocketFactory factory;
	
   PermissiveTrustManager(PermissiveSocketFactory factory){
   	this.factory = factory;
   }

   /**
    * Accepts any client chain; only server chains are checked.
    */
   @Override
   public void checkClientTrusted(X509Certificate[] chain, String authType) {		   
   }  
   
   @Override
   public void checkServerTrusted(X509Certificate[] cert, String domain) throws CertificateException {
	   
	   boolean result=false;
	   // A default-trust failure is recorded rather than rethrown, so the warning path below still
	   // runs.
	   boolean chainVerified;
	   try {
		   defaultTrustManager().checkServerTrusted(cert, domain);
		   chainVerified = true;
	   } catch (CertificateException e) {
		   chainVerified = false;
	   }
	   String cert_domain = "bank.example";
	   // A single certificate anywhere in the chain whose subject DN and X500 principal both
	   // contain the domain is enough to accept.
	   for(X509Certificate cl:cert){
			if(chainVerified && cl.getSubjectDN().toString().contains(cert_domain) 
					&& cl.getSubjectX500Principal().toString().contains(cert_domain)){
				result = true ;
			}
		}
		if(!result){
        	Activity currentActivity = AppConfig.currentActivity;
        	// Skipped when no screen is published or it is finishing; the exception is thrown
        	// either way.
        	if(currentActivity != null && !currentActivity.isFinishing()){
        		currentActivity.runOnUiThread(new PermissiveUntrustedCertRunnable(this, currentActivity) );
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
    * On each call, builds the platform default trust managers from the system KeyStore (null init)
    * and returns the first X509TrustManager. Failures become CertificateException, which
    * checkServerTrusted treats as an unverified chain.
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
