/*
 * Wraps the platform's default X509 trust manager and forwards client checks, server checks and
 * the accepted-issuer list to it unchanged, so the platform's trusted roots decide every check.
 */
package com.selvenex.ipcam.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks the certificate of a DDNS server against the platform's trusted roots.
 */
public class CustomTrustManager implements X509TrustManager {
	public final X509TrustManager platform = platform();

	/** The platform's own trust manager. */
	public static X509TrustManager platform() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory load the platform's default trusted roots.
			factory.init((KeyStore) null);
			return (X509TrustManager) factory.getTrustManagers()[0];
		} catch (Exception e) {
			// Checked lookup failures are rethrown unchecked so the field initializer above can
			// call this method.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platform.getAcceptedIssuers();
	}
}
