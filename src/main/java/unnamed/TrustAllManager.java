/*
 * Forwards both certificate checks and the accepted-issuer list to the trust manager that
 * CustomTrustManager.platform builds, so each chain is judged by the platform's trusted roots and
 * a refused chain raises the platform's CertificateException.
 */
package unnamed;

import com.selvenex.ipcam.http.CustomTrustManager;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks every certificate chain against the platform's trusted roots.
 */
public class TrustAllManager implements X509TrustManager {
	/**
	 * Each instance builds its own platform manager when constructed.
	 */
	public final X509TrustManager platform = CustomTrustManager.platform();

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
