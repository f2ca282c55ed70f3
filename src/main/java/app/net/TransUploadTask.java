/*
 * Uploads one transaction record on an AsyncTask worker thread. doInBackground turns five string
 * parameters into a request through RequestBuilder, stamps it with a fresh transaction id and
 * time, and calls post. post encrypts the JSON with the tail of that id and sends it over a
 * connection from createConnection, and readResponse returns the body or throws on an error
 * response. After up to two attempts, the outcome is classified from the HTTP code, elapsed time
 * and the body's status field, reported to TransReporter, and a session token is stored. The
 * responseCode and transId fields carry the latest attempt's state into that step.
 */
package app.net;

import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Random;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

import common.DebugLog;
import common.SystemInfo;
import protocol.JsonUtils;
import protocol.RequestBuilder;
import record.TransLogFile;
import session.SessionStore;
import util.StringUtils;

public class TransUploadTask extends AsyncTask<String, Integer, String> {
    /**
     * Receives the outcome report; once a URL is present, every path calls report on it.
     */
    private TransReporter reporter;
    /**
     * Set only by post and kept across attempts; 0 means no attempt reached a status.
     */
    private int responseCode = 0;
    /**
     * Regenerated per attempt in doInBackground, then used as the encryption key source in post
     * and as the id in reports.
     */
    private String transId = "";

    private final RequestConfig requestConfig = new RequestConfig();

    public TransUploadTask(TransReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Reads in 256-char chunks until read returns -1, and closes the input stream in finally even
     * when decoding throws.
     */
    static String readStream(InputStream is, String charSet) throws IOException {
        char[] buff = new char[256];
        int read = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charSet));
            StringWriter writer = new StringWriter();
            while ((read = reader.read(buff)) > 0) {
                writer.write(buff, 0, read);
            }
            return writer.toString();
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * The body is the transInfo fields followed by the encrypted JSON. If isJsonValid rejects
     * params or encryption throws, postData stays null and an empty body is still posted. The key
     * is the last 20 characters of transId, so a 32-character id gives characters 12 to 31; an id
     * shorter than 20 throws inside the try and takes the empty-body path.
     */
    private String post(String apiUrl, JSONObject params, String enc, int connectTimeout, int readTimeout,
                        long transTime) throws IOException {
        String resultStr = "";
        // process postData
        String postData = null;
        String transInfo = "" + SystemInfo.getUuid()
                + StringUtils.formatParam("", transId)
                + StringUtils.formatParam("", "")
                + StringUtils.formatParam("", "1.0.11")
                + StringUtils.formatParam("", String.valueOf(transTime))
                + StringUtils.formatParam("", "1");

        if (StringUtils.isJsonValid(params)) {
            try {
                String data = params.toString();
                postData = transInfo + StringUtils.formatParam("",
                        JsonUtils.encrypt(data, transId.substring(transId.length() - 20)));
            } catch (Exception e) {
                DebugLog.warn("post data encrypt error");
            }
        }
        // post
        HttpURLConnection conn = null;
        OutputStream out = null;
        byte[] data = new byte[0];
        if (postData != null) {
            data = postData.getBytes(enc);
            // Only a non-null body is appended to the log file, before any network call.
            TransLogFile.append(TransLogFile.logPath, postData);
        }

        try {
            URL url = new URL(apiUrl);
            conn = createConnection(url, "POST", requestConfig.getContentType());
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
        } catch (IOException e) {
            DebugLog.error("upload trans error", e);
            // Setup failures are rethrown so doInBackground treats the attempt as failed.
            throw e;
        }

        try {
            out = conn.getOutputStream();
            out.write(data);
            out.flush();
            // responseCode is stored before readResponse, so an error status is recorded even
            // though readResponse then throws.
            responseCode = conn.getResponseCode();
            resultStr = readResponse(conn);

        } finally {
            if (out != null) {
                out.close();
            }
        }

        return resultStr;
    }

    /**
     * Returns the body of a successful response. It throws IOException whenever an error stream
     * exists, with the error body as message, or "code:message" when that body is empty.
     */
    private String readResponse(HttpURLConnection conn) throws IOException {
        String encoding = "UTF-8";
        String contentType = conn.getContentType();
        // get encoding first
        if (StringUtils.isNotEmpty(contentType)) {
            // The charset comes from the first parameter starting with "charset": "text/html;
            // charset=GBK" yields "charset=GBK", which is split once on "=" to give GBK. A charset
            // with no value keeps UTF-8 but still ends the search.
            String[] vals = contentType.split(";");
            for (String val : vals) {
                val = val.trim();
                if (val.startsWith("charset")) {
                    String[] codes = val.split("=", 2);
                    if (codes.length == 2 && StringUtils.isNotEmpty(codes[1])) {
                        encoding = codes[1].trim();
                    }
                    break;
                }
            }
        }
        InputStream is = conn.getErrorStream();
        if (is == null) {
            return readStream(conn.getInputStream(), encoding);
        } else {
            String error = readStream(is, encoding);
            if (!StringUtils.isNotEmpty(error)) {
                throw new IOException(conn.getResponseCode() + ":" + conn.getResponseMessage());
            } else {
                throw new IOException(error);
            }
        }
    }

    /**
     * SSLContext failures are wrapped in IOException. Input and output are always enabled
     * regardless of RequestConfig, and timeouts are left to the caller.
     */
    private HttpURLConnection createConnection(URL url, String method, String contentType)
            throws IOException {

        HttpURLConnection conn = null;
        if ("https".equals(url.getProtocol())) {
            SSLContext ctx = null;
            try {
                ctx = SSLContext.getInstance("TLS");
                ctx.init(new KeyManager[0], new TrustManager[] { new TrustAllManager() }, new SecureRandom());
            } catch (Exception e) {
                throw new IOException(e);
            }
            HttpsURLConnection connHttps = (HttpsURLConnection) url.openConnection();
            connHttps.setSSLSocketFactory(ctx.getSocketFactory());
            connHttps.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // 使用系统默认的主机名校验
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }

            });
            conn = connHttps;
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        conn.setRequestMethod(method);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestProperty("Accept", "text/xml,text/javascript,text/html");
        conn.setRequestProperty("User-Agent", Build.MODEL);
        conn.setRequestProperty("Content-Type", contentType);

        return conn;
    }

    /**
     * Server checks go to the first X509TrustManager of a factory initialised with a null
     * KeyStore, the system default store, rebuilt per call; client chains are not checked.
     */
    public static class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 交给系统默认的证书校验
            TrustManagerFactory factory;
            try {
                factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            for (TrustManager manager : factory.getTrustManagers()) {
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

    /**
     * params are uu, url, transType, transInfo JSON text and request JSON text. Fewer than five,
     * an empty uu or unparsable JSON returns null without a report, and an empty url skips both
     * request and report. The result is always null.
     */
    @Override
    protected String doInBackground(String... params) {
        String errorCode = "";
        if (params.length < 5 || !StringUtils.isNotEmpty(params[0])) {
            return null;
        }
        String uu = params[0];
        String url = params[1];
        String transType = params[2];

        JSONObject transInfo;
        JSONObject requestObj;
        try {
            // 获取传输请求的参数
            transInfo = StringUtils.toJson(params[3]);
            // 获取请求对象的参数
            requestObj = StringUtils.toJson(params[4]);
        } catch (Exception e) {
            DebugLog.warn("string to json object error");
            return null;
        }

        String resultStr = "";
        String errorMsg = "";
        // 如果url存在
        if (StringUtils.isNotEmpty(url)) {
            long beginTime = System.currentTimeMillis();
            long endTime = 0;
            int requestCount = 0;
            // request
            do {
                DebugLog.debug("trans upload, type: " + transType + ", param : " + transInfo.toString());
                try {
                    // requestObj is reused across attempts, so each put overwrites the previous
                    // attempt's value.
                    requestObj.put("uu", uu);
                    String token = SessionStore.getInstance().getUserId();
                    if (StringUtils.isNotEmpty(token)) {
                        requestObj.put("", token);
                    }
                    if (StringUtils.isJsonValid(transInfo)) {
                        requestObj.put("", transInfo);
                    }

                    String seedToken = SessionStore.getInstance().getAccessToken();
                    if (StringUtils.isNotEmpty(seedToken)) {
                        requestObj.put("", seedToken);
                    }

                    // 使用传入的执行且请求对象更新整个请求对象
                    JSONObject postInfo = RequestBuilder.build(transType, transInfo, requestObj);
                    long time = StringUtils.getTimestamp();

                    // Each attempt gets a new id from encryptValue over uuid, timestamp and a
                    // random number from 0 to 9999, so a retry goes out under a different id.
                    transId = StringUtils.encryptValue(SystemInfo.getUuid()
                            + time + new Random().nextInt(10000));
                    postInfo.put("", transId);
                    postInfo.put("", String.valueOf(time));
                    int connectTimeout = requestConfig.getConnectTimeout();
                    int readTimeout = requestConfig.getReadTimeout();
                    // Preset so that a body without a usable status field is reported as parse
                    // error.
                    errorMsg = "parse error";
                    // 发送请求
                    resultStr = post(url, postInfo, "UTF-8", connectTimeout, readTimeout, time);
                } catch (Exception e) {
                    errorMsg = "parse error";
                    DebugLog.error("post request error: ", e);
                    // An empty result marks the attempt as failed and triggers the retry.
                    resultStr = "";
                }

                // The loop repeats only while the result is empty and requestCount is at most 1,
                // so two empty results stop it with requestCount 2.
                requestCount++;
                // 如果请求不为空，那么就不再进行请求
            } while (!StringUtils.isNotEmpty(resultStr) && requestCount <= 1);

            endTime = System.currentTimeMillis();

            try {
                // http请求返回的resultStr值，检查
                if (responseCode >= 400 || responseCode == 0) {
                    // Status 0 or 400 and above is a network error with an empty code.
                    DebugLog.debug("upload transType " + transType + " failed with network error");
                    errorMsg = "network error";
                    errorCode = "";
                }
                // 检查时间
                else if (endTime - beginTime > 10000L) {
                    // Elapsed time spans both attempts, so two 6 000 ms tries total 12 000 ms and
                    // count as timeout.
                    DebugLog.debug("upload transType " + transType
                            + " failed with timeout error, time = " + (endTime - beginTime));
                    errorMsg = "timeout";
                    errorCode = "";
                } else {
                    try {
                        // 获取返回结果里的状态参数和消息
                        String status = JsonUtils.getJsonValue(resultStr, "status");
                        // With an empty status the code stays empty and the message stays parse
                        // error; otherwise both come from the body.
                        String message = JsonUtils.getJsonValue(resultStr, "message");
                        // 检查状态码
                        if (!StringUtils.isNotEmpty(status)) {
                            DebugLog.debug("upload transType " + transType + " failed with parse params error");
                        } else {
                            errorCode = status;
                            errorMsg = message;
                        }
                    } catch (Exception e) {
                        DebugLog.debug("upload transType " + transType + " failed with parse params error");
                    }
                    if ("200".equals(errorCode)) {
                        DebugLog.debug("upload transType " + transType + " success");
                        // Status "200" is reported as an empty code with message success.
                        errorCode = "";
                        errorMsg = "success";
                    }
                    DebugLog.debug("upload transType = " + transType
                            + ", get response from upload engine " + resultStr);

                }

                // Server statuses 1701 and 1702 are reported without the body and leave the active
                // flag alone. Any other code, including the empty code of network, timeout and
                // success outcomes, reports the body and sets the flag for active_app.
                if (!"1701".equals(errorCode) && !"1702".equals(errorCode)) {

                    // 如果是激活请求，记录激活状态
                    if ("active_app".equals(transType)) {
                        SessionStore.getInstance().setActiveFlag("1");
                    }

                    reporter.report(errorCode, errorMsg, resultStr, transType, transId, SystemInfo
                            .getUuid());
                } else {
                    reporter.report(errorCode, errorMsg, "", transType, transId, SystemInfo
                            .getUuid());
                }

                // 存储sessionToken
                try {
                    // A token found in the body replaces the stored one; a missing value or a read
                    // failure stores an empty string.
                    String sessionToken = JsonUtils.getJsonValue(resultStr, "");
                    if (StringUtils.isNotEmpty(sessionToken)) {
                        SessionStore.getInstance().saveSessionToken(sessionToken);
                    } else {
                        SessionStore.getInstance().saveSessionToken("");
                    }
                } catch (Exception e) {
                    SessionStore.getInstance().saveSessionToken("");
                }
            } catch (Exception e) {
                DebugLog.warn("upload transType " + transType + " failed");
                // If classification or reporting throws, the outcome is re-reported as 1702
                // timeout when over 10 000 ms, else as 1701 network error, with an empty body.
                if (endTime - beginTime > 10000L) {
                    reporter.report("1702", "timeout", "", transType, transId, SystemInfo.getUuid());
                } else {
                    reporter.report("1701", "network error", "",
                            transType, transId, SystemInfo.getUuid());
                }
            }
        }

        return null;
    }
}
