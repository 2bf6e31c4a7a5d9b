/*
 * Checks a TLS session against a fixed expected host instead of the host the connection asked for,
 * using the platform's default hostname check.
 */
package sk.solvefen.smartzona.data;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ExpectedHostnameVerifier implements HostnameVerifier {
	/**
	 * Null means the requested hostname is checked as usual.
	 */
	private final String host;

	public ExpectedHostnameVerifier(String host) {
		this.host = host;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// Check the server certificate against the expected host
		String expected = host != null ? host : hostname;
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(expected, session);
	}
}
