/*
 * Runs one HTTP or HTTPS request as an AsyncTask and sets the method from the body passed to
 * execute. openConnection applies the timeouts, the input and output flags and the content type
 * from the RequestConfig, and sets a Host header. doInBackground writes the body, reads the answer
 * as UTF-8 and passes the answer and its headers to the callback on the worker thread.
 */
package app.net;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import common.DebugLog;

/**
 * One request to a url: posts the body given to execute (a GET without one) and hands the answer's
 * body and header fields to the callback, both null when the request fails.
 */
public class HttpRequester extends AsyncTask<String, Integer, String> {

    /**
     * These come from the constructor and are read on the worker thread; each instance makes one
     * request, to the url given here.
     */
    private final RequestConfig config;
    private final String url;
    private final ResponseCallback callback;

    public HttpRequester(RequestConfig requestConfig, String url, ResponseCallback callback) {
        this.config = requestConfig;
        this.url = url;
        this.callback = callback;
    }

    /**
     * For https the socket factory comes from a TLS context built with no key managers and
     * TransUploadTask.TrustAllManager, and host names are checked by AcceptAllVerifier.
     */
    private HttpURLConnection openConnection(URL url, String method) throws IOException {
        HttpURLConnection connection;
        if ("https".equals(url.getProtocol())) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(new KeyManager[0], new TrustManager[] { new TransUploadTask.TrustAllManager() }, new SecureRandom());
                HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
                httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                httpsConnection.setHostnameVerifier(new AcceptAllVerifier(this));
                connection = httpsConnection;
            } catch (Exception e) {
                // Any setup failure is wrapped in an IOException, so doInBackground's single catch
                // handles it like a network error.
                throw new IOException(e);
            }
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        connection.setRequestMethod(method);
        connection.setDoInput(config.isDoInput());
        // Output is enabled only for POST and only when the config allows it, so a GET never
        // writes a body.
        connection.setDoOutput("POST".equals(method) && config.isDoOutput());
        connection.setConnectTimeout(config.getConnectTimeout());
        connection.setReadTimeout(config.getReadTimeout());
        // Every request gets the url's host as Host and the configured content type, whatever the
        // method.
        RequestHeaders requestHeaders = new RequestHeaders();
        requestHeaders.addHeader("Host", url.getHost());
        requestHeaders.addHeader("content-type", config.getContentType());
        for (Map.Entry<String, String> entry : requestHeaders.getHeaders().entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        return connection;
    }

    @Override
    protected String doInBackground(String... params) {
        // The first parameter is the body; with no parameters, or a null first one, the request is
        // a GET.
        String body = params.length > 0 ? params[0] : null;
        String response = null;
        Map headerFields = null;
        try {
            HttpURLConnection connection = openConnection(new URL(url), body == null ? "GET" : "POST");
            // A POST whose config disables output sends no body, because this check reads the flag
            // that openConnection set.
            if (connection.getDoOutput()) {
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // The answer is read as UTF-8 text. Reading it also completes the request, so the
            // header fields are available after this line.
            response = TransUploadTask.readStream(connection.getInputStream(), "UTF-8");
            headerFields = connection.getHeaderFields();
            connection.disconnect();
        } catch (Exception e) {
            // On failure the response and the headers stay null, unless the failure came after the
            // body was read; then the response is set and the headers are null.
            DebugLog.error("http request error: ", e);
        }
        // The callback runs on every path, including failure, and it runs on the background
        // thread, not the main thread.
        callback.onResponse(response, headerFields);
        return response;
    }
}
