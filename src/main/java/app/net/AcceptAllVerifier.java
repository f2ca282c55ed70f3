/*
 * Hostname verifier that hands every check to the platform's default HttpsURLConnection verifier.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllVerifier implements HostnameVerifier {
    /**
     * The requester argument is ignored and no state is kept.
     */
    AcceptAllVerifier(HttpRequester requester) {}

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
