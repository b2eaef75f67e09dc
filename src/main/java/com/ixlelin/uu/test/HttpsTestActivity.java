/*
 * Makes one HTTPS POST with a client certificate through the Apache HttpClient API and returns the
 * response body as text. connect loads a BKS truststore and a PKCS12 client key store from files
 * under CacheFileUtil.rootPath. It builds an SSLSocketFactory from them and registers it for the
 * https scheme, so the request presents the client key and checks the server against the trust
 * set. The body is read line by line, and any failure is printed and yields null.
 */
package com.ixlelin.uu.test;

import com.ixlelin.uu.common.util.CacheFileUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpsTestActivity {
	 private static String Tag="https";
	 
	 //客户端私钥所在 keystore 密码
	 private static String keyPass = "KEYSTORE_PASSWORD";
	 //客户端信任服务器证书库 密码
	 private static String trustPass = "TRUSTSTORE_PASSWORD";
	 //协议名称	 
     private static String protocol = "https";
     
     //端口 
     private static int port = 8443;
	 
	 public String connect() throws Exception {
	        BufferedReader br = null;
	        String result = null;
	        // HTTPS 服务器地址, 系统属性 uu.https.url 可改
	        String httpUrl = System.getProperty("uu.https.url", "https://192.168.1.114:8444/uu/index.jsp");
	        
	        try {
 	            DefaultHttpClient http = new DefaultHttpClient();
	 
	            KeyStore keyTrustStore = KeyStore.getInstance("BKS");  	            
	            KeyStore keyClientStore = KeyStore.getInstance("PKCS12");
	            InputStream inTrustStream = new FileInputStream(CacheFileUtil.rootPath+"client.truststore");
	            InputStream inClientStream = new FileInputStream(CacheFileUtil.rootPath+"client.p12");

	            // A load failure is only printed. The finally still closes both streams, and
	            // execution goes on to build the socket factory.
	            try {
	             	 //	加载信任证书库和客户端私钥库
 	                keyTrustStore.load(inTrustStream,trustPass.toCharArray());
 	                  keyClientStore.load(inClientStream,keyPass.toCharArray());
	             } catch (Exception e) {
	                 e.printStackTrace();
	             }
	             finally{
	             	inTrustStream.close();
 	                 inClientStream.close();
	             }
 	            // The key store password also serves as the password of the private key inside it.
 	            SSLSocketFactory socketFactory = new SSLSocketFactory(keyClientStore,keyPass,keyTrustStore); 	

 	              socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER); 	  
	            // Registering under the https name replaces the client's default https scheme, so
	            // this factory handles every https request the client makes.
	            Scheme sch = new Scheme(protocol, socketFactory, port);
	            http.getConnectionManager().getSchemeRegistry().register(sch); 	              

 	            
	            HttpPost httppost = new HttpPost(httpUrl);

	            HttpResponse response = http.execute(httppost);

	 
	            br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
	            StringBuffer sb = new StringBuffer("");
	            String str = "";
	            String r = System.getProperty("line.separator");
	            // Each line gets the platform separator appended, so the result ends with one even
	            // when the body did not.
	            while (((str=br.readLine()) != null)) {
	                sb.append((str+r));
	            }
	            br.close();
	            result = sb.toString();
	        } catch (Exception e) {
	        	  e.printStackTrace();
	        } finally {
	            // Covers the paths where an exception skipped the close above. A second close of a
	            // BufferedReader does nothing.
	            if (br != null) {
	                try {
	                    br.close();
	                } catch (Exception e) {
	   	                e.printStackTrace();
	                }
	            }
	        }
	 
	        return result;
	    }
  
}
