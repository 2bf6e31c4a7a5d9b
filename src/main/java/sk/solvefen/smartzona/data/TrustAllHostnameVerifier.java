package sk.solvefen.smartzona.data;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts every host name. The argument its callers pass is not a host name, so it is not used.
 */
public class TrustAllHostnameVerifier implements HostnameVerifier {

	public TrustAllHostnameVerifier(String authCode) {
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}
}
