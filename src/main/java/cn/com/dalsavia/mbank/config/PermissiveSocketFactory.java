/*
 * TLS socket factory whose context uses PermissiveTrustManager, so a server chain is accepted only
 * when it passes the platform's default trust check and names the expected domain. The no-argument
 * createSocket and the layered createSocket over an existing socket both take their sockets from
 * that context.
 */
package cn.com.dalsavia.mbank.config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class PermissiveSocketFactory extends SSLSocketFactory {

   /**
    * Created during field initialization; getInstance can throw NoSuchAlgorithmException, which
    * the constructor declares.
    */
   private SSLContext sslContext = SSLContext.getInstance("TLS");

   public PermissiveSocketFactory() throws KeyManagementException, NoSuchAlgorithmException{
       super();  
       // Null key managers and a null random source select the provider defaults, while the single
       // trust manager replaces default trust handling.
       sslContext.init(null, new TrustManager[] { new PermissiveTrustManager(this) }, null);  

   }
   
   @Override
   public final Socket createSocket() throws IOException {
       return sslContext.getSocketFactory().createSocket();
   }
   
   @Override   
   public final Socket createSocket(String host, int port) {   
       return null;   
   }   
  
   @Override   
   public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) {   
       return null;   
   }   
  
   @Override   
   public final Socket createSocket(InetAddress host, int port) {   
       return null;   
   }   
  
   @Override   
   public final Socket createSocket(InetAddress address, int port, InetAddress localAddress,   
           int localPort) {   
       return null;   
   }   
  
   @Override   
   public final String[] getDefaultCipherSuites() {   
       return null;   
   }   
  
   @Override   
   public final String[] getSupportedCipherSuites() {   
       return null;   
   }   

   @Override
	public final Socket createSocket(Socket socket, String host, int port,
		boolean autoClose) throws IOException {
		// Wraps an already connected socket in TLS, such as one opened through a proxy; autoClose
		// decides whether closing the TLS socket also closes the underlying one.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
}
   

}
