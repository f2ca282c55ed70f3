/*
 * Downloads a cloud configuration document on an AsyncTask worker thread and parses it into the
 * caller's ResponseResult. doInBackground opens a connection through openConnection, reads the
 * body as UTF-8 lines, parses it, and classifies the attempt as success, network error, timeout or
 * parse error. It reports that outcome to StatsReporter and then hands the raw body to
 * CloudConfigCallback. For HTTPS, the TLS context's trust manager and hostname verifier both defer
 * to the platform defaults. The ResponseResult is filled in place, so the caller can read the
 * parsed values once the callback fires.
 */
package app.net;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;

import com.iqiyi.qilin.trans.constant.TransType;

import common.DebugLog;
import common.SystemInfo;
import protocol.ResponseParser;
import protocol.ResponseResult;
import stats.StatsReporter;
import util.StringUtils;

public class CloudConfigTask extends AsyncTask<Void, Integer, String> {

    /**
     * Supplies doInput and the read timeout; the connect timeout is set separately in
     * doInBackground.
     */
    private final RequestConfig config;
    private final String url;
    /**
     * Filled in place by ResponseParser and read for its code, message and transaction id; the id
     * goes into every stats report.
     */
    private final ResponseResult transInfo;
    private CloudConfigCallback callback;

    public CloudConfigTask(RequestConfig requestConfig, String seedUrl, ResponseResult transInfo, CloudConfigCallback callback) {
        this.config = requestConfig;
        this.url = seedUrl;
        this.transInfo = transInfo;
        this.callback = callback;
    }

    /**
     * Returns null when the HTTPS setup throws, because that catch only logs. Output is switched
     * off whatever RequestConfig says, and only the read timeout is applied here.
     */
    private HttpURLConnection openConnection(URL url, String method) throws IOException {
        HttpURLConnection connection = null;
        DebugLog.debug("get url.getProtocol: " + url.getProtocol());
        if ("https".equals(url.getProtocol())) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // No key managers are given, so no client certificate is offered; server chains go
                // to TrustAllManager, which checks them against the system trust store.
                sslContext.init(new KeyManager[0], new TrustManager[] { new TrustAllManager() }, new SecureRandom());
                HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
                httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                httpsConnection.setHostnameVerifier(new TrustAllVerifier(this));
                connection = httpsConnection;
            } catch (Exception e) {
                DebugLog.error("getConnect error: ", e);
            }
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        if (connection != null) {
            connection.setRequestMethod(method);
            connection.setDoInput(config.isDoInput());
            connection.setDoOutput(false);
            connection.setReadTimeout(config.getReadTimeout());
            // 获取请求头信息
            RequestHeaders requestHeaders = new RequestHeaders();
            // Host joins the default User-Agent and content-type entries, so three headers are
            // copied onto the connection.
            requestHeaders.addHeader("Host", url.getHost());
            // set headers
            for (Map.Entry<String, String> entry : requestHeaders.getHeaders().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

        }
        return connection;
    }

    /**
     * With an empty URL or a null transInfo nothing is requested and the callback is not called.
     * Otherwise the callback receives returnInfo, which stays null if no body was fully read, and
     * it runs on this worker thread. The task result is always null.
     */
    @Override
    protected String doInBackground(Void... params) {
        // 如果url不为空，而且返回的结果不为空
        if (StringUtils.isNotEmpty(url) && transInfo != null) {
            // Each line read is appended with a trailing newline, so body lines "a" and "b" become
            // "a\nb\n".
            StringBuffer result = new StringBuffer();
            int tryCount = 0;
            boolean keepTrying = true;
            String returnInfo = null;
            // request
            while (tryCount <= 0 && keepTrying) {
                HttpURLConnection connection = null;
                try {
                    URL fullURL = new URL(url);

                    int totalTime;
                    // The first attempt gets a 10 000 ms connect timeout, which is also the
                    // elapsed-time limit checked after the response.
                    if (tryCount == 0) {
                        totalTime = 10000;
                    } else {
                        totalTime = 20000;
                    }
                    tryCount++;
                    connection = openConnection(fullURL, "");
                    connection.setConnectTimeout(totalTime);
                    // connect
                    long startTime = System.currentTimeMillis();
                    connection.connect();

                    InputStream inputStream = connection.getInputStream();
                    // Taken before the body is read, so the span covers connecting and waiting for
                    // the response only; with start 1 000 and end 12 500 the 11 500 ms span
                    // exceeds 10 000 and is reported as timeout even though a body arrived.
                    long endTime = System.currentTimeMillis();
                    String line = null;
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    while ((line = br.readLine()) != null) {
                        result.append(line).append("\n");
                    }
                    br.close();
                    returnInfo = result.toString();
                    inputStream.close();

                    // 解析请求结果
                    ResponseParser parser = new ResponseParser();
                    int errorCode;
                    String errorMsg;
                    try {
                        parser.parse(returnInfo, transInfo);
                        errorCode = transInfo.getCode();
                        errorMsg = transInfo.getMessage();
                        // A parser code of -1 is handled like a parse exception: both report 1803
                        // with "parse error".
                        if (errorCode == -1) {
                            errorCode = 1803;
                            errorMsg = "parse error";
                        }
                    } catch (Exception e) {
                        errorCode = 1803;
                        errorMsg = "parse error";
                    }

                    // 如果结束请求的返回码大于等于400的，就代表是网络出错了
                    if (connection.getResponseCode() >= 400) {
                        // Status 400 or above overrides the parse result with 1801, even when the
                        // body parsed.
                        errorCode = 1801;
                        errorMsg = "network error";
                    }
                    // 如果请求耗时超过连接超时时间
                    else if (endTime - startTime > totalTime) {
                        DebugLog.debug("seed cloud conf " + url + " failed with timeout error, time = " + (endTime - startTime));
                        // Reached only for responses below 400; a slow response reports 1802 and
                        // keepTrying stays true.
                        errorCode = 1802;
                        errorMsg = "timeout";
                    } else {
                        DebugLog.debug("seed cloud conf " + url + " success");
                        // Only this branch clears keepTrying; the reported code is then whatever
                        // the parser left in transInfo.
                        keepTrying = false;
                    }
                    StatsReporter.getInstance().report(TransType.TRANS_TYPE_CLOUD_CONF, String.valueOf(errorCode),
                            errorMsg, "", "", transInfo.getTransId(), SystemInfo.getUuid());
                } catch (SocketTimeoutException e) {
                    // Read and connect timeouts thrown by the connection report 1802 like a slow
                    // response; any other exception is logged and reported as 1801.
                    StatsReporter.getInstance().report(TransType.TRANS_TYPE_CLOUD_CONF, String.valueOf(1802),
                            "timeout", "", "", transInfo.getTransId(), SystemInfo.getUuid());
                } catch (ConnectTimeoutException e) {
                    StatsReporter.getInstance().report(TransType.TRANS_TYPE_CLOUD_CONF, String.valueOf(1802),
                            "timeout", "", "", transInfo.getTransId(), SystemInfo.getUuid());
                } catch (Exception e) {
                    DebugLog.error("get cloud conf request error: ", e);
                    StatsReporter.getInstance().report(TransType.TRANS_TYPE_CLOUD_CONF, String.valueOf(1801),
                            "network error", "", "", transInfo.getTransId(), SystemInfo.getUuid());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (StringUtils.isNotEmpty(returnInfo)) {
                    DebugLog.debug("cloud conf " + returnInfo);
                }
            }

            if (callback != null) {
                // content is the last fully read body, delivered even when that attempt was
                // classified as an error, or null if none was read.
                callback.onConfigLoaded(returnInfo);
            }
        }
        return null;
    }

    /**
     * Client chains are not checked; server chains are validated by the platform's default X509
     * trust manager.
     */
    public class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 交给系统默认的证书校验
            TrustManagerFactory factory;
            try {
                factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates;
                // the factory is rebuilt on every check.
                factory.init((KeyStore) null);
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            for (TrustManager manager : factory.getTrustManagers()) {
                // Only the first X509TrustManager found is consulted, and its CertificateException
                // propagates to reject the handshake.
                if (manager instanceof X509TrustManager) {
                    ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                    return;
                }
            }
            throw new CertificateException("no default trust manager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    public interface CloudConfigCallback {
        void onConfigLoaded(String content);
    }
}
