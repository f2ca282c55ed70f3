/*
 * Robolectric tests of the anti-addiction dialog flow, driven through AgaDialogHandler on a plain
 * activity registered with OperateProvider. Each test starts with a fresh handler, the signed-in
 * user u1, a cleared dialog-showing flag and a map of entities by name, from which a new_popups
 * action's target picks the next entity. Dialogs come from ShadowDialog's latest dialog, and
 * clicks idle the main looper so posted work finishes first. Started intents are read from the
 * activity's shadow, and toasts from ShadowToast.
 */
package cn.m4399.operate.aga.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import cn.m4399.operate.AgaDialogEntity;
import cn.m4399.operate.BubbleContent;
import cn.m4399.operate.BubbleEntity;
import cn.m4399.operate.BubbleView;
import cn.m4399.operate.GameBoxLauncher;
import cn.m4399.operate.JumpEntity;
import cn.m4399.operate.OneButtonEntity;
import cn.m4399.operate.R;
import cn.m4399.operate.TipEntity;
import cn.m4399.operate.TwoButtonEntity;
import cn.m4399.operate.User;
import cn.m4399.operate.UserSession;
import cn.m4399.operate.VisitorEntity;
import cn.m4399.operate.component.OperateActivity;
import cn.m4399.operate.extension.ics.CustomerServiceFragment;
import cn.m4399.operate.fv.FvActionEntity;
import cn.m4399.operate.fv.FvBubbleEntity;
import cn.m4399.operate.fv.FvEntity;
import cn.m4399.operate.fv.FvNarrativeEntity;
import cn.m4399.operate.provider.OperateProvider;

@RunWith(RobolectricTestRunner.class)
public class AgaTest {
  /**
   * The action that routes into the game-box package; an intent carrying it shows that a jump went
   * there.
   */
  private static final String ROUTER = GameBoxLauncher.PACKAGE + ".action.ROUTER";

  private Activity activity;
  private AgaDialogHandler handler;
  private final Map<String, Object> map = new HashMap<>();

  @Before public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // init restarts UserSession with u1 each time, which undoes session changes from an earlier
    // test.
    OperateProvider.getInstance().init(activity,
        new OperateProvider.Config("game-key", "https://example.org/identity"), new User("u1", true));
    // Reset because the account manager is shared through the singleton provider.
    OperateProvider.getInstance().accountManager().setDialogShowing(false);
    handler = new AgaDialogHandler();
    // "two" leads to "one" through new_popups, and "one"'s positive button goes to the game box.
    map.put("two", new TwoButtonEntity("Two", "two message",
        new BubbleContent("Next", "new_popups", "one"), new BubbleContent("Back", "pop_back", null)));
    map.put("one", new OneButtonEntity("One", "one message",
        new BubbleContent("Game box", "go_to_gamebox", null), new BubbleContent("Back", "pop_back", null)));
  }

  private static Dialog latest() {
    return ShadowDialog.getLatestDialog();
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  private static void click(View view) {
    view.performClick();
    // Idling the main looper runs what the click posted, such as dismissals and new dialogs.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void click(Dialog dialog, int id) {
    click(dialog.findViewById(id));
  }

  /** Shows an FV dialog whose positive button runs the action, and clicks it. */
  private Dialog runFvAction(String action, String target, String ticket) {
    handler.showFvDialog(new FvEntity("FV", "verify", new FvActionEntity("Go", action, target, ticket),
        null, null, null, null), map);
    Dialog dialog = latest();
    // Idle once so the show completes before the click.
    shadowOf(Looper.getMainLooper()).idle();
    click(dialog, R.id.m4399_ope_id_positive);
    return dialog;
  }

  private BubbleView bubble() {
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The bubble is expected to be the last child added to the content view.
    return (BubbleView) content.getChildAt(content.getChildCount() - 1);
  }

  /**
   * A tip's button opens the visitor entity. An aga dialog then replaces it and shows its HTML
   * message as plain text; its link opens a BBSFragment page, and its positive new_popups action
   * opens "two".
   */
  @Test public void agaDialogBroadcastsCloseShowsAndRunsItsButtons() {
    map.put("visitor", new VisitorEntity("visitor message", new BubbleContent("Leave", "pop_back", null),
        new BubbleContent("Stay", "pop_back", null)));
    handler.showTipDialog(new TipEntity("tip", "OK", "visitor"), map);
    click(latest(), R.id.m4399_ope_id_positive);
    Dialog visitor = latest();
    assertEquals("visitor message", text(visitor, R.id.m4399_ope_id_message));

    handler.showAgaDialog(new AgaDialogEntity("Limit", "<b>Time is up</b>",
        new JumpEntity("Forum", "https://example.org/bbs", 0, null),
        new BubbleContent("More", "new_popups", "two"), new BubbleContent("Exit", "exit_game", null)), map);
    Dialog aga = latest();
    shadowOf(Looper.getMainLooper()).idle();
    // Showing the aga dialog is expected to close the visitor dialog that is already open.
    assertFalse(visitor.isShowing());
    assertEquals("Time is up", text(aga, R.id.m4399_ope_id_message));

    click(aga, R.id.m4399_ope_id_link);
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(OperateActivity.class.getName(), page.getComponent().getClassName());
    // The page goes through OperateActivity, with the fragment class, title and URL as the extras
    // OperateActivity reads.
    assertEquals(BBSFragment.class.getName(), page.getStringExtra("fragment"));
    assertEquals("Forum", page.getStringExtra("title"));
    assertEquals("https://example.org/bbs", page.getStringExtra("url"));

    click(aga, R.id.m4399_ope_id_positive);
    assertFalse(aga.isShowing());
    assertEquals("Two", text(latest(), R.id.m4399_ope_id_title));
  }

  /**
   * Opening "one" from "two" hides "two" but keeps it as the parent: pop_back from the corner
   * closes "one" and shows "two" again, and "two"'s own pop_back simply closes it.
   */
  @Test public void newPopupsGivesItsParentToPopBack() {
    handler.showTwoButtonDialog((TwoButtonEntity) map.get("two"), map);
    Dialog two = latest();
    click(two, R.id.m4399_ope_id_positive);
    Dialog one = latest();
    assertNotSame(two, one);
    assertFalse(two.isShowing());
    assertEquals("one message", text(one, R.id.m4399_ope_id_message));

    click(one, R.id.m4399_ope_id_corner);
    assertFalse(one.isShowing());
    assertTrue(two.isShowing());
    click(two, R.id.m4399_ope_id_negative);
    assertFalse(two.isShowing());

    // A go_to_gamebox action starts the ROUTER intent with route home and source anti-addiction.
    handler.showOneButtonDialog((OneButtonEntity) map.get("one"), map);
    click(latest(), R.id.m4399_ope_id_positive);
    Intent box = shadowOf(activity).getNextStartedActivity();
    assertEquals(ROUTER, box.getAction());
    assertEquals("home", box.getStringExtra("route"));
    assertEquals("anti-addiction", box.getStringExtra("source"));
  }

  @Test public void bubbleLoadsItsImageAndRunsItsText() throws Exception {
    // A real 4 by 4 PNG on disk gives the bubble a file URI to load.
    File png = File.createTempFile("bubble", ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    handler.showBubble(new BubbleEntity(png.toURI().toString(),
        new BubbleContent("<i>Rest</i>", "new_popups", "two"),
        new JumpEntity("Rules", "https://example.org/rules", 0, null)), map);
    BubbleView bubble = bubble();
    ImageView image = (ImageView) bubble.getChildAt(0);
    // The image loads asynchronously, so the loop polls up to 200 times, 10 ms apart (about 2
    // seconds), idling the looper each turn until the drawable appears.
    for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // Clicking the image opens the bubble's jump URL; the text shows the HTML without its tags,
    // and clicking it hides the bubble and opens "two".
    click(image);
    assertEquals("https://example.org/rules", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

    TextView text = (TextView) bubble.getChildAt(1);
    assertEquals("Rest", text.getText().toString());
    click(text);
    assertEquals(View.GONE, bubble.getVisibility());
    assertEquals("Two", text(latest(), R.id.m4399_ope_id_title));
  }

  /**
   * While a tip shows, a second tip is ignored and the same dialog stays latest. Once its button
   * opens "two", the dialog-showing flag is set, and a new tip can show until closeTip hides it.
   */
  @Test public void tipIsOneAtATimeAndLeadsToItsNextEntity() {
    handler.showTipDialog(new TipEntity("first tip", "OK", "two"), map);
    Dialog tip = latest();
    handler.showTipDialog(new TipEntity("second tip", "OK", "one"), map);
    assertSame(tip, latest());

    click(tip, R.id.m4399_ope_id_positive);
    assertFalse(tip.isShowing());
    assertEquals("Two", text(latest(), R.id.m4399_ope_id_title));
    assertTrue(OperateProvider.getInstance().accountManager().isDialogShowing());

    handler.showTipDialog(new TipEntity("third tip", "OK", "one"), map);
    assertEquals("third tip", text(latest(), R.id.m4399_ope_id_message));
    handler.closeTip();
    assertFalse(latest().isShowing());
  }

  /**
   * One FV entity exercises every view. Showing hides the floating button, feedback opens the
   * customer-service page, the corner closes and the bottom switches account. The positive button
   * opens the narrative, whose pop_back returns to the FV dialog, and the negative one closes it,
   * brings the button back and signs out.
   */
  @Test public void fvDialogHidesFabAndRunsEachAction() {
    map.put("story", new FvNarrativeEntity("why we verify",
        new FvActionEntity("Back", "pop_back", null, null), new FvActionEntity("Go", "go_to_gamebox", null, null)));
    FvEntity entity = new FvEntity("Verify", "face", new FvActionEntity("Why", "new_popups", "story", null),
        new FvActionEntity("Later", "fv_exit_popup", null, null), new FvActionEntity("Other", "switch_account", null, null),
        new FvActionEntity("X", "pop_back", null, null), new JumpEntity("Help", "https://example.org/help", 0, null));
    handler.showFvDialog(entity, map);
    Dialog fv = latest();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(OperateProvider.getInstance().fab().isShowing());

    // The page is titled "Customer service" rather than with the feedback's own title.
    click(fv, R.id.m4399_ope_id_feedback);
    Intent help = shadowOf(activity).getNextStartedActivity();
    assertEquals(CustomerServiceFragment.class.getName(), help.getStringExtra("fragment"));
    assertEquals("Customer service", help.getStringExtra("title"));
    click(fv, R.id.m4399_ope_id_corner);
    assertFalse(fv.isShowing());

    // Each show builds a new dialog from the same entity, so every action starts from a fresh one.
    handler.showFvDialog(entity, map);
    shadowOf(Looper.getMainLooper()).idle();
    click(latest(), R.id.m4399_ope_id_bottom);
    // switch_account is expected to replace u1 with the uid u1-25.
    assertEquals("u1-25", UserSession.user().uid);

    handler.showFvDialog(entity, map);
    fv = latest();
    click(fv, R.id.m4399_ope_id_positive);
    Dialog story = latest();
    assertEquals("why we verify", text(story, R.id.m4399_ope_id_message));
    click(story, R.id.m4399_ope_id_positive);
    assertFalse(story.isShowing());
    assertTrue(fv.isShowing());
    click(fv, R.id.m4399_ope_id_negative);
    assertFalse(fv.isShowing());
    assertTrue(OperateProvider.getInstance().fab().isShowing());
    assertFalse(UserSession.isLogin());

    // An FV bubble's text runs its action like a dialog button does, here opening "two".
    handler.showFvBubble(new FvBubbleEntity(new FvActionEntity("Verify now", "new_popups", "two", null)), map);
    click(bubble().getChildAt(1));
    assertEquals("Two", text(latest(), R.id.m4399_ope_id_title));
  }

  /**
   * With a signed-in user, switch_account dismisses the dialog, changes the uid and shows the
   * floating button again; with a signed-out session, the dialog stays and a toast explains why.
   */
  @Test public void switchAccountDismissesOnSuccessAndToastsOnFailure() {
    Dialog dialog = runFvAction("switch_account", null, null);
    assertFalse(dialog.isShowing());
    assertEquals("u1-25", UserSession.user().uid);
    assertTrue(OperateProvider.getInstance().fab().isShowing());

    // update(false, ...) ends the session, so the switch has no account to start from.
    UserSession.update(false, new User());
    dialog = runFvAction("switch_account", null, null);
    assertTrue(dialog.isShowing());
    assertEquals("no account to switch from", ShadowToast.getTextOfLatestToast());
  }

  /**
   * wssfxx opens the config's identity URL, kill_process both kills the process and finishes the
   * activity, and exit_game finishes it and clears the session's uid.
   */
  @Test public void exitActionsEndTheGame() {
    runFvAction("wssfxx", null, null);
    assertEquals("https://example.org/identity", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

    runFvAction("kill_process", null, null);
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    assertTrue(activity.isFinishing());

    // setUp runs again to get a new, unfinished activity, since kill_process finished the last
    // one.
    setUp();
    runFvAction("exit_game", null, null);
    assertTrue(activity.isFinishing());
    assertEquals("", UserSession.user().uid);
  }

  /**
   * exit_popup closes the dialog and clears the dialog-showing flag. For u1 the session stays
   * logged in, while for the user built with false it ends; with no session, the dialog stays and
   * a toast appears.
   */
  @Test public void exitPopupRefreshesTheLogin() {
    OperateProvider.getInstance().accountManager().setDialogShowing(true);
    Dialog dialog = runFvAction("exit_popup", null, null);
    assertFalse(dialog.isShowing());
    assertFalse(OperateProvider.getInstance().accountManager().isDialogShowing());
    assertTrue(UserSession.isLogin());

    OperateProvider.getInstance().init(activity, OperateProvider.getInstance().config(), new User("kid", false));
    runFvAction("exit_popup", null, null);
    assertFalse(UserSession.isLogin());

    dialog = runFvAction("exit_popup", null, null);
    assertTrue(dialog.isShowing());
    assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
  }

  /**
   * Without a ticket, face_detect shows the maintain dialog, whose message depends on login mode.
   * The same u1 ticket gives success and then limit, a u2 ticket gives fail, and without a session
   * the dialog stays with a toast.
   */
  @Test public void faceDetectPicksTheStatusDialog() {
    runFvAction("face_detect", null, null);
    assertEquals("maintain", text(latest(), R.id.m4399_ope_id_title));
    assertEquals("type 2", text(latest(), R.id.m4399_ope_id_message));
    // Login mode changes the maintain message from type 2 to type 1.
    handler.setLoginMode(true);
    runFvAction("face_detect", null, null);
    assertEquals("type 1", text(latest(), R.id.m4399_ope_id_message));

    runFvAction("face_detect", null, "u1:ticket");
    assertEquals("success", text(latest(), R.id.m4399_ope_id_title));
    runFvAction("face_detect", null, "u1:ticket");
    assertEquals("limit", text(latest(), R.id.m4399_ope_id_title));
    runFvAction("face_detect", null, "u2:ticket");
    assertEquals("fail", text(latest(), R.id.m4399_ope_id_title));

    UserSession.update(false, new User());
    Dialog dialog = runFvAction("face_detect", null, "u1:other");
    assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isShowing());
  }

  /**
   * When the ROUTER intent resolves, a jump with game id 42 goes there with the id and the extra
   * JSON. A jump with id 0 instead opens OperateActivity, which must host a BBSFragment showing
   * the jump's title.
   */
  @Test public void jumpOpensTheGameInTheGameBoxWhenItCan() {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = GameBoxLauncher.PACKAGE;
    info.activityInfo.name = "Router";
    // Registers a resolver so the package manager reports a handler for the ROUTER intent.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
        new Intent(ROUTER).setPackage(GameBoxLauncher.PACKAGE), info);
    new AgaDialogManager(handler).jumpToEntity(activity, new JumpEntity("Game", "https://example.org/game", 42, "{}"));
    Intent game = shadowOf(activity).getNextStartedActivity();
    assertEquals(ROUTER, game.getAction());
    assertEquals(42, game.getIntExtra("game_id", 0));
    assertEquals("{}", game.getStringExtra("extra_main_anti"));

    new AgaDialogManager(handler).jumpToEntity(activity, new JumpEntity("Page", "https://example.org/page", 0, null));
    // Building the activity from the started intent runs OperateActivity.onCreate, so the fragment
    // lookup below checks what onCreate added.
    OperateActivity page = Robolectric.buildActivity(OperateActivity.class,
        shadowOf(activity).getNextStartedActivity()).setup().get();
    Fragment fragment = page.getFragmentManager().findFragmentById(android.R.id.content);
    assertTrue(fragment instanceof BBSFragment);
    assertEquals("Page", ((TextView) ((ViewGroup) fragment.getView()).getChildAt(0)).getText().toString());
  }

  /**
   * A bubble with no image or jump still shows; dismissAll must close the newest dialog and the
   * tip and remove the bubble from its parent.
   */
  @Test public void dismissAllClosesDialogBubbleAndTip() {
    handler.showBubble(new BubbleEntity(null, new BubbleContent("Rest", "pop_back", null), null), map);
    BubbleView bubble = bubble();
    handler.showTipDialog(new TipEntity("tip", "OK", "two"), map);
    Dialog tip = latest();
    handler.showTwoButtonDialog((TwoButtonEntity) map.get("two"), map);
    Dialog two = latest();

    handler.dismissAll();
    assertFalse(two.isShowing());
    assertFalse(tip.isShowing());
    assertEquals(null, bubble.getParent());
  }
}
