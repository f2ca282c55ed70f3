/*
 * Robolectric tests for the trans networking layer, run against a local TransServer that is
 * started fresh for each test and stopped afterwards. Tasks run with Runnable::run as the
 * executor, so they finish on the test thread before any assertion. Uploads report to an in-test
 * reporter, while cloud-config fetches report to the shared StatsReporter, whose list outlives
 * each test. SessionStore and SystemInfo are process singletons too, so tests reset the active
 * flag before relying on it.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import app.net.server.TransServer;

import com.iqiyi.qilin.trans.constant.TransType;
import com.sun.net.httpserver.HttpServer;

import common.SystemInfo;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import protocol.JsonUtils;
import protocol.ResponseParser;
import protocol.ResponseResult;
import record.TransLogFile;
import session.SessionStore;
import stats.StatsReporter;
import util.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    private TransServer server;
    private final List<String[]> reports = new ArrayList<>();
    /**
     * Records five of the six reported values and drops the uuid.
     */
    private final TransReporter reporter = new TransReporter() {
        @Override
        public void report(String errorCode, String errorMsg, String result, String transType, String transId, String uuid) {
            reports.add(new String[] { errorCode, errorMsg, result, transType, transId });
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new TransServer();
    }

    @After
    public void stopServer() {
        // Runs even when a test has already stopped the server itself, so stop is called twice in
        // those tests.
        server.stop();
    }

    private void upload(String url, String transType) {
        // Runnable::run runs the task on the test thread, so the reporter has been called by the
        // time upload returns.
        new TransUploadTask(reporter).executeOnExecutor(Runnable::run, "uu", url, transType, "{\"event\":\"start\"}", "{}");
    }

    @Test
    public void cloudConfigFetchReportsOneNetworkError() {
        // Starts non-null, so the null assertion proves the callback ran with null.
        final String[] content = { "not called" };
        // The stats list is shared across tests, so the new record is looked up at index before.
        int before = StatsReporter.getInstance().getReports().size();
        new CloudConfigTask(new RequestConfig(), server.url("/conf"), new ResponseResult("conf-1"),
                loaded -> content[0] = loaded).executeOnExecutor(Runnable::run);

        assertNull(content[0]);
        List<String[]> stats = StatsReporter.getInstance().getReports();
        assertEquals(before + 1, stats.size());
        String[] report = stats.get(before);
        assertEquals(TransType.TRANS_TYPE_CLOUD_CONF, report[0]);
        assertEquals("1801", report[1]);
        assertEquals("network error", report[2]);
        assertEquals("conf-1", report[5]);
    }

    @Test
    public void activeAppUploadIsReportedAndKeepsSession() throws Exception {
        // Reset because another test may have changed the singleton's flag.
        SessionStore.getInstance().setActiveFlag("0");
        upload(server.url("/trans"), "active_app");

        assertEquals(1, reports.size());
        String[] report = reports.get(0);
        assertEquals("", report[0]);
        assertEquals("success", report[1]);
        assertEquals("active_app", report[3]);
        // A successful active_app upload is expected to set the active flag to "1".
        assertEquals("1", SessionStore.getInstance().getActiveFlag());
        // The token read from the result must be non-empty and become the stored access token for
        // the next upload.
        String token = JsonUtils.getJsonValue(report[2], "");
        assertFalse(token.isEmpty());
        assertEquals(token, SessionStore.getInstance().getAccessToken());
        // The upload must also be appended to TransLogFile's log with the process uuid and the
        // trans id.
        String log = new String(Files.readAllBytes(Paths.get(TransLogFile.logPath)), "UTF-8");
        assertTrue(log.contains(SystemInfo.getUuid() + "&=" + report[4]));
    }

    @Test
    public void uploadFailuresAreReported() {
        SessionStore.getInstance().setActiveFlag("0");
        // An unknown path gives code 400 with the server's message, and the failure leaves the
        // active flag at "0".
        upload(server.url("/other"), "event");
        assertEquals("400", reports.get(0)[0]);
        assertEquals("no trans record in POST /other", reports.get(0)[1]);
        assertEquals("0", SessionStore.getInstance().getActiveFlag());

        String closed = server.url("/trans");
        server.stop();
        // With the server down, the code is empty and the message is "network error".
        upload(closed, "event");
        assertEquals("", reports.get(1)[0]);
        assertEquals("network error", reports.get(1)[1]);
    }

    @Test
    public void uploadReadsAnAnswerWithoutCharset() throws Exception {
        // A bare server on a free port answers with no Content-Type header, which checks that the
        // upload still reads the body and reports success.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            byte[] bytes = "{\"status\":\"200\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        plain.start();
        upload("http://127.0.0.1:" + plain.getAddress().getPort() + "/trans", "event");
        // It can be stopped before the assertions because the upload has already finished on this
        // thread.
        plain.stop(0);
        assertEquals("", reports.get(0)[0]);
        assertEquals("success", reports.get(0)[1]);
    }

    @Test
    public void deviceInfoPayloadHoldsDeviceValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission grant lets getImei read the device id instead of returning empty.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
        JSONObject payload = new DeviceInfoPayload(app).getPayload();

        // The payload carries the IMEI as its MD5 hex, not as raw text; Robolectric's default
        // active network is expected to read as mobile.
        assertEquals(StringUtils.encryptValue("490154203237518"), payload.getString("imei"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertEquals(wifi.getConnectionInfo().getMacAddress(), payload.getString("mac"));
        assertEquals("mobile", payload.getString("net"));
        assertEquals(SessionStore.getInstance().getDeviceId(), payload.getString("devid"));
        assertEquals("", payload.getString("oaid"));
    }

    @Test
    public void pingBackHoldsOneTrans() throws Exception {
        // A ping-back holds one trans entry carrying the process qlid, and a null context gives an
        // empty object.
        JSONObject pingBack = PingBackBuilder.buildPingBack(RuntimeEnvironment.getApplication());
        assertEquals(1, pingBack.getJSONArray("trans").length());
        assertEquals(SystemInfo.getQlid(), pingBack.getJSONArray("trans").getJSONObject(0).getString("qlid"));
        assertEquals(0, PingBackBuilder.buildPingBack(null).length());
    }

    @Test
    public void httpRequesterHandsBodyAndHeadersOn() throws Exception {
        final Object[] got = new Object[2];
        ResponseCallback callback = (response, headerFields) -> {
            got[0] = response;
            got[1] = headerFields;
        };
        // The callback gets the body and the header map, and the server's JSON content type must
        // appear among the headers.
        new HttpRequester(new RequestConfig(), server.url("/trans"), callback).executeOnExecutor(Runnable::run, "a=1");
        assertEquals("200", new JSONObject((String) got[0]).getString("status"));
        assertTrue(String.valueOf(got[1]).contains("application/json; charset=UTF-8"));

        server.stop();
        // Against a stopped server, both callback arguments are expected to be null.
        new HttpRequester(new RequestConfig(), server.url("/trans"), callback).executeOnExecutor(Runnable::run);
        assertNull(got[0]);
        assertNull(got[1]);
    }

    @Test
    public void responseParserRules() throws Exception {
        // One result is reused: the first parse has no code, so it stays -1; the second sets 0 and
        // "ok"; and non-JSON throws JSONException.
        ResponseResult result = new ResponseResult("t");
        new ResponseParser().parse("{\"message\":\"no code\"}", result);
        assertEquals(-1, result.getCode());
        new ResponseParser().parse("{\"code\":0,\"message\":\"ok\"}", result);
        assertEquals(0, result.getCode());
        assertEquals("ok", result.getMessage());
        try {
            new ResponseParser().parse("not json", result);
            throw new AssertionError("not json must not parse");
        } catch (org.json.JSONException expected) {
        }
    }
}
