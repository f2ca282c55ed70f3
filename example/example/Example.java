/*
 * Builds a resumed activity under Robolectric and makes one call into each area, printing what
 * comes back. It decodes gatekeeper settings from JSON and stores and reads a gid. It posts one
 * upload to a local server and builds a device payload. It then initialises the provider and opens
 * a two-button dialog whose first button leads to a one-button entity held in a map.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.net.DeviceInfoPayload;
import app.net.TransUploadTask;
import app.net.server.TransServer;

import cn.m4399.operate.BubbleContent;
import cn.m4399.operate.OneButtonEntity;
import cn.m4399.operate.R;
import cn.m4399.operate.TwoButtonEntity;
import cn.m4399.operate.User;
import cn.m4399.operate.aga.anti.AgaDialogHandler;
import cn.m4399.operate.provider.OperateProvider;

import com.taptap.sdk.gid.internal.TapGidStorage;
import com.taptap.sdk.initializer.gate.TapGatekeeper;
import com.taptap.sdk.kit.internal.utils.KVUtil;

import java.util.HashMap;
import java.util.Map;

import kotlinx.serialization.json.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * One short use of each part, as a caller would make it; it prints what each call gave.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // setup drives the activity through its lifecycle to resumed, so it can host dialogs and
        // serve as a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The JSON is parsed with the type's generated kotlinx serializer through the default Json
        // instance.
        TapGatekeeper gatekeeper = Json.Default.decodeFromString(TapGatekeeper.Companion.serializer(),
                "{\"switch\":{\"heartbeat\":true},\"urls\":{\"webview\":\"https://example.org/web\"}}");
        System.out.println("gatekeeper: " + gatekeeper);
        // KVUtil is given the activity before the gid calls, and the gid is written and read back
        // under region 0.
        KVUtil.INSTANCE.init(activity);
        TapGidStorage.INSTANCE.saveGidToSp(0, "gid-0001");
        System.out.println("gid of region 0: " + TapGidStorage.INSTANCE.getGidFromSp(0));

        TransServer server = new TransServer();
        // With Runnable::run as the executor, the task's work runs on the calling thread, so the
        // request reaches the server before server.stop.
        new TransUploadTask((code, message, result, transType, transId, uuid) ->
                System.out.println("upload " + transType + ": " + message + " " + result))
                .executeOnExecutor(Runnable::run, "uu", server.url("/trans"), "active_app", "{\"event\":\"start\"}", "{}");
        server.stop();
        System.out.println("device info: " + new DeviceInfoPayload(activity).getPayload());

        // The provider must hold an activity before any dialog is shown, because the dialog code
        // takes its activity from the provider.
        OperateProvider.getInstance().init(activity,
                new OperateProvider.Config("game-key", "https://example.org/identity"), new User("u1", false));
        // Keys of this map are button targets; the Rules button below has target "rules", which
        // matches this entry.
        Map<String, Object> map = new HashMap<>();
        map.put("rules", new OneButtonEntity("Rules", "Minors may play one hour a day.",
                new BubbleContent("Back", "pop_back", null), new BubbleContent("Close", "pop_back", null)));
        new AgaDialogHandler().showTwoButtonDialog(new TwoButtonEntity("Play time", "You have played for an hour.",
                new BubbleContent("Rules", "new_popups", "rules"), new BubbleContent("Exit", "exit_game", null)), map);
        // ShadowDialog gives the dialog shown most recently, which here is the two-button dialog.
        Dialog first = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + title(first));
        // Clicking the first button runs its action, new_popups with target rules; the next print
        // shows whichever dialog is latest after that click.
        first.findViewById(R.id.m4399_ope_id_positive).performClick();
        System.out.println("after its first button: " + title(ShadowDialog.getLatestDialog()));
    }

    /**
     * This assumes the dialog's layout has a TextView with the title id; if it has none,
     * findViewById returns null and getText throws.
     */
    private static CharSequence title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.m4399_ope_id_title)).getText();
    }
}
