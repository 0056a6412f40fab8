package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name verifier that delegates to the platform default verifier.
 */
public class SslHelper implements HostnameVerifier {
	/**
	 * Taken once when the class loads, so later changes to the default verifier are not seen.
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return DEFAULT_VERIFIER.verify(hostname, session);
	}
}
