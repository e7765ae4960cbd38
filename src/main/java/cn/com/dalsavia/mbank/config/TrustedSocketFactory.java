/*
 * Apache HttpClient SSLSocketFactory that creates its sockets from its own TLS context, which uses
 * ServerCertTrustManager. Both plain and layered socket creation delegate to that context, so
 * handshakes on these sockets run the default-trust and domain checks.
 */
package cn.com.dalsavia.mbank.config;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustedSocketFactory extends SSLSocketFactory{

	SSLContext sslContext = SSLContext.getInstance("TLS");
	
	/**
	 * 实例化时，把自定义的证书校验类加载到上下文中.
	 */
	public TrustedSocketFactory(KeyStore keystore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException{
		// The keystore reaches only the superclass constructor; trust decisions for the sockets
		// made here come from the context built below.
		super(keystore);		
		
		TrustManager tm = new ServerCertTrustManager(this);
		
		sslContext.init(null, new TrustManager[] { tm },null);	
	}		
	
   @Override
   public final Socket createSocket() throws IOException {
       return sslContext.getSocketFactory().createSocket();
   }
   
   @Override
   public final Socket createSocket(Socket socket, String host, int port,
           boolean autoClose) throws IOException{
		// Layers TLS over an existing connected socket; autoClose decides whether closing the TLS
		// socket also closes the underlying one.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
   }
   
}
