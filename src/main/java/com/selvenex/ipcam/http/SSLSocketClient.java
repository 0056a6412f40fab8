package com.selvenex.ipcam.http;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * The socket factory for HTTPS DDNS servers, trusting them through CustomTrustManager.
 */
public class SSLSocketClient {
	public static SSLSocketFactory getSSLSocketFactory() {
		// A null key manager array means no client certificate is offered, and a null SecureRandom
		// uses the default source.
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new CustomTrustManager() }, null);
			return context.getSocketFactory();
		} catch (Exception e) {
			// Rethrown unchecked, so callers need not declare the checked exceptions of
			// getInstance and init.
			throw new RuntimeException(e);
		}
	}
}
