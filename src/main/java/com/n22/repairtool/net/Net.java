package com.n22.repairtool.net;

import com.n22.message.Message;
import com.n22.message.MessageUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The update service: a Message goes out as MessageUtil XML and its answer comes back the same way.
 */
public class Net {

	/** The update service URL, from the system property repair.url. */
	public static String urlstr = System.getProperty("repair.url", "http://127.0.0.1:8080/service");

	/**
	 * Readies HTTPS for urlstr with the platform's trust store.
	 */
	public static void initHttps() {
		if (!urlstr.startsWith("https:")) {
			return;
		}
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, factory.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
	}

	public static Message service(Message msg) throws Exception {
		String answer = (String) gallalix.tool.util.Net.interactive(urlstr, MessageUtil.toXml(msg));
		if (answer == null) {
			return null;
		}
		return MessageUtil.toMessage(answer);
	}

}
