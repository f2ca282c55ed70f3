/*
 * Builds and shows the dialogs and bubbles that entity objects describe, and runs the action
 * string a tapped button or bubble carries. Most show methods fetch the current activity from
 * OperateProvider and return when AgaUtils.isActive rejects it. The dialog-building ones first
 * call resetViews, so the previous dialog held in currentDialog is dismissed before a new one
 * replaces it. Clicks go through handleBubbleAction or handleFvAction into runAction, which
 * switches on the action. Follow-up entities are looked up by key in the shared map passed along
 * every call, and a dialog that opens another can pass itself as parent so pop_back can re-show
 * it.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import cn.m4399.operate.AgaCallback;
import cn.m4399.operate.AgaDialogEntity;
import cn.m4399.operate.AgaLogger;
import cn.m4399.operate.AgaUtils;
import cn.m4399.operate.BubbleContent;
import cn.m4399.operate.BubbleEntity;
import cn.m4399.operate.BubbleView;
import cn.m4399.operate.ExitHelper;
import cn.m4399.operate.FvBubbleFactory;
import cn.m4399.operate.FvVerifyApi;
import cn.m4399.operate.FvVerifyCallback;
import cn.m4399.operate.GameBoxLauncher;
import cn.m4399.operate.JumpEntity;
import cn.m4399.operate.LoginResult;
import cn.m4399.operate.OneButtonEntity;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.ProcessKiller;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.TipEntity;
import cn.m4399.operate.Toaster;
import cn.m4399.operate.TwoButtonEntity;
import cn.m4399.operate.User;
import cn.m4399.operate.UserSession;
import cn.m4399.operate.VisitorEntity;
import cn.m4399.operate.component.HtmlFullScreenFragment;
import cn.m4399.operate.component.OperateActivity;
import cn.m4399.operate.extension.fab.FabController;
import cn.m4399.operate.extension.ics.CustomerServiceFragment;
import cn.m4399.operate.fv.FVBaseDialog;
import cn.m4399.operate.fv.FVNarrativeDialog;
import cn.m4399.operate.fv.FVStatusProvider;
import cn.m4399.operate.fv.FvActionEntity;
import cn.m4399.operate.fv.FvBubbleEntity;
import cn.m4399.operate.fv.FvEntity;
import cn.m4399.operate.fv.FvNarrativeEntity;
import cn.m4399.operate.account.AccountLogin;
import cn.m4399.operate.account.AccountUtils;
import cn.m4399.operate.provider.OperateProvider;
import cn.m4399.operate.provider.UserModel;
import cn.m4399.operate.support.AlResult;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.ProgressDialog;

import java.util.Map;

class AgaDialogManager {
  /**
   * Receives the entities routed by dispatchEntity and the exit-popup notifications from
   * runAction; the other show paths call this class directly.
   */
  private final ActionHandler actionHandler;

  /**
   * Only one tip dialog exists at a time; it stays null until showTipDialog builds one and is set
   * back to null by dismissTipDialog.
   */
  private TipDialog tipDialog;
  /**
   * The dialog most recently shown by a show method or restored by pop_back; resetViews and
   * dismissAll dismiss it.
   */
  private Dialog currentDialog;
  /**
   * Package-visible so BubbleLoadCallback can load an image into whichever bubble this field holds
   * when its result arrives.
   */
  BubbleView bubble;
  /**
   * Pixel width equal to 100dp, computed lazily on the first resetViews and zero until then.
   */
  private int bubbleWidth;
  /**
   * Created on first use in refreshUserState and checkFvStatus and reused afterwards, so each
   * stays tied to the activity that was current when it was built.
   */
  private ProgressDialog loadingDialog, fvLoadingDialog;

  /**
   * Chooses the login or play type for the FVStatusProvider queries in checkFvStatus.
   */
  private boolean loginMode;

  AgaDialogManager(ActionHandler actionHandler) {
    this.actionHandler = actionHandler;
  }

  private void resetViews() {
    // applyDimension scales 100dp by the display density, so a density of 2.0 gives 200 pixels;
    // the cast drops any fraction, and the <= 0 check keeps the value from being recomputed once
    // set.
    if (bubbleWidth <= 0) {
      bubbleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          100, ResUtils.displayMetrics());
    }

    // Hides the bubble rather than closing it, so only the previous dialog goes away for good
    // before the new one is shown.
    if (currentDialog != null) currentDialog.dismiss();
    if (bubble != null) bubble.hide();
  }

  public void dismissAll() {
    try {
      // Unlike resetViews, this closes the bubble and also removes the tip dialog; an exception is
      // printed and skips the remaining steps.
      if (null != currentDialog) currentDialog.dismiss();
      if (null != bubble) bubble.close();

      dismissTipDialog();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void closeTip() {
    dismissTipDialog();
  }

  void setLoginMode(boolean loginMode) {
    this.loginMode = loginMode;
  }

  /**
   * Dismisses what is showing and broadcasts CloseDialog.ACTION_CLOSE, then shows an AgaDialog
   * whose jump link calls jumpToEntity and whose two buttons run their actions with no parent
   * dialog.
   */
  public void showAgaDialog(final AgaDialogEntity entity, final Map<String, Object> map) {
    AgaLogger.log("showDialogInUI->%s", entity);

    final Activity activity = OperateProvider.getInstance().getActivity();
    if (!AgaUtils.isActive(activity)) {
      AgaLogger.warn("activity is null or isFinishing");
      return;
    }

    resetViews();
    sendCloseBroadcast(activity);

    currentDialog = new AgaDialog(activity, entity,
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            jumpToEntity(activity, entity.jump);
          }
        },
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            handleBubbleAction(activity, (AgaDialog) dialog, null, entity.firstButton(), map);
          }
        },
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            handleBubbleAction(activity, (AgaDialog) dialog, null, entity.secondButton(), map);
          }
        });
    currentDialog.show();
  }

  private void sendCloseBroadcast(Activity activity) {
    activity.sendBroadcast(new Intent(CloseDialog.ACTION_CLOSE));
  }

  /**
   * parentDialog is passed to each button action, so pop_back can return to it and new_popups or
   * the exit actions can dismiss it as well.
   */
  public void showTwoButtonDialog(final TwoButtonEntity entity, final Map<String, Object> map,
      final Dialog parentDialog) {
    final Activity activity = OperateProvider.getInstance().getActivity();
    if (!AgaUtils.isActive(activity)) return;

    resetViews();

    currentDialog = new TwoButtonDialog(activity, entity)
        .setFirstButtonListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Passes the currentDialog field as read at click time, which is this dialog while it
            // is the one showing.
            handleBubbleAction(activity, currentDialog, parentDialog, entity.firstButton, map);
          }
        })
        .setSecondButtonListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            handleBubbleAction(activity, currentDialog, parentDialog, entity.secondButton, map);
          }
        });
    currentDialog.show();
  }

  /**
   * Same flow as showTwoButtonDialog, wiring both firstButton and secondButton of the
   * OneButtonEntity.
   */
  public void showOneButtonDialog(final OneButtonEntity entity, final Map<String, Object> map,
      final Dialog parentDialog) {
    final Activity activity = OperateProvider.getInstance().getActivity();
    if (!AgaUtils.isActive(activity)) return;

    resetViews();

    currentDialog = new OneButtonDialog(activity, entity)
        .setFirstButtonListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            handleBubbleAction(activity, currentDialog, parentDialog, entity.firstButton, map);
          }
        })
        .setSecondButtonListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            handleBubbleAction(activity, currentDialog, parentDialog, entity.secondButton, map);
          }
        });
    currentDialog.show();
  }

  /**
   * Leaves currentDialog alone, so a bubble can sit beside a dialog; only the previous bubble is
   * hidden. BubbleLoadCallback later loads the bubble image and wires its click to the entity's
   * jump.
   */
  public void showBubble(final BubbleEntity bubbleEntity, final Map<String, Object> map) {
    final Activity activity = OperateProvider.getInstance().getActivity();
    if (!AgaUtils.isActive(activity)) return;

    AgaLogger.log("showBubbleInUI->%s", bubbleEntity);
    if (bubble != null) bubble.hide();

    bubble = BubbleFactory.create(activity, bubbleEntity,
        new BubbleLoadCallback(this, activity, bubbleEntity));

    final BubbleContent content = bubbleEntity.content;
    // With an empty action, setContent is never called here and the bubble keeps only what the
    // factory gave it.
    if (TextUtils.isEmpty(content.action)) return;
    bubble.setContent(Html.fromHtml(content.text), new View.OnClickListener() {
      @Override public void onClick(View v) {
        handleBubbleAction(activity, null, null, content, map);

        bubble.hide();
      }
    });
  }

  /**
   * Ignored while a tip dialog is already up. When the tip reports a result, it is dismissed and
   * the entity stored under tipEntity.nextKey in map is dispatched.
   */
  public void showTipDialog(final TipEntity tipEntity, final Map<String, Object> map) {
    if (tipDialog == null) {
      Activity activity = OperateProvider.getInstance().getActivity();
      tipDialog = new TipDialog(activity, tipEntity, new AgaCallback<Void>() {
        @Override public void onResult(AlResult<Void> result) {
          dismissTipDialog();
          dispatchEntity(map, tipEntity.nextKey);
        }
      });
      tipDialog.show();
    }
  }

  /**
   * Marks the account manager's dialog as showing and hides the floating button once the dialog
   * appears; the fv_exit_popup, exit_popup and switch_account paths show it again.
   */
  public void showFvDialog(final FvEntity fvEntity, final Map<String, Object> map) {
    final Activity activity = OperateProvider.getInstance().getActivity();
    if (!AgaUtils.isActive(activity)) return;

    resetViews();

    OperateProvider.getInstance().accountManager().setDialogShowing(true);

    currentDialog = new FVBaseDialog(activity, fvEntity,
        new DialogInterface.OnClickListener() {
          @Override public void onClick(final DialogInterface dialog, int which) {
            // Positive and negative actions run with no parent, so pop_back from here only
            // dismisses this dialog.
            handleFvAction(activity, (FVBaseDialog) dialog, null, fvEntity.positiveAction, map);
          }
        },
        new DialogInterface.OnClickListener() {
          @Override public void onClick(final DialogInterface dialog, int which) {
            handleFvAction(activity, (FVBaseDialog) dialog, null, fvEntity.negativeAction, map);
          }
        }).setBottomListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        handleFvAction(activity, currentDialog, null, fvEntity.bottomAction, map);
      }
    }).setCornerListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        handleFvAction(activity, currentDialog, null, fvEntity.cornerAction, map);
      }
    }).setFeedbackListener(new View.OnClickListener() {
      // Opens the customer service page.
      @Override public void onClick(View v) {
        HtmlFullScreenFragment.create()
            .fragment(CustomerServiceFragment.class)
            .title(ResUtils.stringId("m4399_ope_index_customer_service_web_title"))
            .url(fvEntity.feedback.url)
            .start(activity, OperateActivity.class);
      }
    });
    currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override public void onShow(DialogInterface dialog) {
        OperateProvider.getInstance().fab().hide(FabController.ShowSource.FV);
      }
    });
    currentDialog.show();
  }

  /**
   * Like showBubble, but built by FvBubbleFactory with no image callback; its click goes through
   * handleFvAction, so a ticket on the content reaches face_detect.
   */
  public void showFvBubble(final FvBubbleEntity fvBubble, final Map<String, Object> map) {
    final Activity activity = OperateProvider.getInstance().getActivity();
    if (!AgaUtils.isActive(activity)) return;

    if (bubble != null) bubble.hide();

    bubble = new FvBubbleFactory().create(activity, fvBubble);
    final FvActionEntity content = fvBubble.content;
    if (!TextUtils.isEmpty(content.action)) {
      bubble.setContent(Html.fromHtml(content.text), new View.OnClickListener() {
        @Override public void onClick(View v) {
          handleFvAction(activity, null, null, content, map);
          bubble.hide();
        }
      });
    }
  }

  /**
   * Clears the field after dismissing so the next showTipDialog builds a fresh tip.
   */
  private void dismissTipDialog() {
    try {
      if (tipDialog != null) {
        tipDialog.dismiss();
        tipDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the entity stored under key with no parent dialog, mostly through actionHandler, while
   * visitor dialogs are shown directly. A null map, a missing key or an unlisted type does
   * nothing. Every dialog type marks the account manager's dialog as showing, but a bubble does
   * not, and unlike showPopupsFor there is no FvEntity or FvNarrativeEntity case.
   */
  private void dispatchEntity(Map<String, Object> map, String key) {
    final Activity activity = OperateProvider.getInstance().getActivity();
    if (map == null || !map.containsKey(key)) return;

    Object entity = map.get(key);
    if (entity instanceof TwoButtonEntity) {
      OperateProvider.getInstance().accountManager().setDialogShowing(true);
      actionHandler.showTwoButtonDialog((TwoButtonEntity) entity, map);
    } else if (entity instanceof BubbleEntity) {
      actionHandler.showBubble((BubbleEntity) entity, map);
    } else if (entity instanceof VisitorEntity) {
      OperateProvider.getInstance().accountManager().setDialogShowing(true);
      showVisitorDialog(activity, null, map, (VisitorEntity) entity);
    } else if (entity instanceof AgaDialogEntity) {
      OperateProvider.getInstance().accountManager().setDialogShowing(true);
      actionHandler.showAgaDialog((AgaDialogEntity) entity, map);
    } else if (entity instanceof OneButtonEntity) {
      OperateProvider.getInstance().accountManager().setDialogShowing(true);
      actionHandler.showOneButtonDialog((OneButtonEntity) entity, map);
    }
  }

  /**
   * Bubble content carries no ticket, so face_detect from here always takes the maintain query in
   * checkFvStatus; 23 is passed as the switch_account type.
   */
  private void handleBubbleAction(Activity activity, Dialog currentDialog, Dialog parentDialog,
      BubbleContent content, Map<String, Object> map) {
    runAction(activity, currentDialog, parentDialog,
        content.action, content.target, null, map, 23);
  }

  /**
   * Forwards the content's ticket, and 25 as the switch_account type.
   */
  private void handleFvAction(Activity activity, Dialog currentDialog, Dialog parentDialog,
      FvActionEntity content, Map<String, Object> map) {
    runAction(activity, currentDialog, parentDialog,
        content.action, content.target, content.ticket, map, 25);
  }

  /**
   * An action that matches no case does nothing. For new_popups, target is the map key of the
   * entity to show next. accountType is only used by switch_account.
   */
  private void runAction(final Activity activity, final Dialog currentDialog,
      final Dialog parentDialog, String action, String target, String ticket,
      final Map<String, Object> map, final int accountType) {
    // Switching on a String throws NullPointerException when action is null, so callers must
    // supply one; unmatched actions fall through silently.
    switch (action) {
      case "new_popups":
        // Shows the next entity first, passing this dialog as parent where the type accepts one,
        // then dismisses this dialog and its parent. The new dialog keeps that reference, so
        // pop_back can re-show the dismissed one.
        showPopupsFor(activity, currentDialog, map, target);

        dismissDialogs(currentDialog, parentDialog);
        break;
      case "pop_back":
        if (currentDialog != null) currentDialog.dismiss();
        if (parentDialog != null) {
          parentDialog.show();
          // Recording the parent in the field means later resetViews and dismissAll calls dismiss
          // it.
          this.currentDialog = parentDialog;
        }
        break;
      case "wssfxx":
        WssfxxHandler.open(activity);
        break;
      case "exit_popup":
        // Logs the current user in again before closing anything; see refreshUserState.
        refreshUserState(activity, currentDialog, parentDialog, map);
        break;
      case "exit_game":
        logoutAndExit(activity, currentDialog, parentDialog);
        break;
      case "face_detect":
        checkFvStatus(currentDialog, ticket, map);
        break;
      case "switch_account":
        loginWithAccount(activity, currentDialog, parentDialog, accountType);
        break;
      case "fv_exit_popup":
        // Unlike exit_popup, this closes the dialogs and clears the account with no login round
        // trip.
        actionHandler.onExitPopup(map);
        dismissDialogs(currentDialog, parentDialog);

        AccountUtils.clearAccount();
        OperateProvider.getInstance().fab().show(FabController.ShowSource.FV);
        break;
      case "kill_process":
        OperateProvider.getInstance().accountManager().onExit();
        ProcessKiller.kill(OperateProvider.getInstance().getActivity());
        break;
      case "go_to_gamebox":
        new GameBoxLauncher()
            .source(ResUtils.stringId("m4399_ope_game_box_from_aga"))
            .toHome()
            .launch(OperateProvider.getInstance().getActivity());
        break;
    }
  }

  private void logoutAndExit(final Activity activity, final Dialog currentDialog,
      Dialog parentDialog) {
    // Resets the session to a logged-out empty User and logs out, then dismisses the dialogs and
    // exits through ExitHelper.
    UserSession.update(false, new User());
    OperateCenter.getInstance().logout();
    dismissDialogs(currentDialog, parentDialog);

    OperateProvider.getInstance().accountManager().onExit();
    ExitHelper.exit(activity);
  }

  private void refreshUserState(final Activity activity, final Dialog currentDialog,
      Dialog parentDialog, final Map<String, Object> map) {
    if (loadingDialog == null) {
      loadingDialog = new ProgressDialog(activity, ResUtils.stringId("m4399_ope_loading"));
    }
    // The loading dialog stays up until the login callback runs; on failure only a toast is shown
    // and the dialogs remain open.
    loadingDialog.show();
    OperateProvider.getInstance().accountManager().login(OperateProvider.getInstance().currentUser(),
        true, false, new AgaCallback<LoginResult>() {
      @Override public void onResult(AlResult<LoginResult> result) {
        loadingDialog.dismiss();
        if (AccountUtils.isFailure(result)) {
          Toaster.show(result.message());
          return;
        }

        actionHandler.onExitPopup(map);
        dismissDialogs(currentDialog, parentDialog);

        // The account is cleared only when the result calls for logout; the refresh notification
        // and floating button run either way.
        if (AccountUtils.needsLogout(result)) AccountUtils.clearAccount();
        OperateProvider.getInstance().accountManager().onLoginRefreshed();

        OperateProvider.getInstance().fab().show(FabController.ShowSource.FV);
      }
    });
  }

  private void checkFvStatus(final DialogInterface currentDialog, String ticket,
      final Map<String, Object> map) {
    // Without a ticket there is nothing to verify, so the maintain status entity is fetched and
    // shown.
    if (TextUtils.isEmpty(ticket)) {
      FVStatusProvider.query(currentDialog, FVStatusProvider.Key.maintain.name(),
          (loginMode ? FVStatusProvider.Type.login : FVStatusProvider.Type.play).type,
          new AgaCallback<FvEntity>() {
            @Override public void onResult(AlResult<FvEntity> result) {
              showFvDialog(result.data(), map);
            }
          });
      return;
    }

    final Activity activity = OperateProvider.getInstance().getActivity();
    if (fvLoadingDialog == null) {
      fvLoadingDialog = new ProgressDialog(activity, ResUtils.stringId("m4399_ope_loading"));
    }
    fvLoadingDialog.show();
    FvVerifyApi.verify(activity,
        OperateProvider.getInstance().config().gameKey, OperateProvider.getInstance().currentUser().uid,
        ticket, new FvVerifyCallback() {
          @Override public void onResult(int status, String msg, String license) {
            fvLoadingDialog.dismiss();

            // Status 184 only shows the message and opens no follow-up dialog.
            if (status == 184) {
              Toaster.show(msg);
              return;
            }

            // Statuses other than 200 and 201 keep the fail key; for example 200 selects success,
            // 201 selects limit, and 500 stays fail.
            String key = FVStatusProvider.Key.fail.name();
            if (status == 200) {
              key = FVStatusProvider.Key.success.name();
            } else if (status == 201) {
              key = FVStatusProvider.Key.limit.name();
            }
            // The fetched FvEntity is shown through showFvDialog, which calls resetViews and so
            // replaces the dialog held in currentDialog.
            FVStatusProvider.query(currentDialog, key,
                (loginMode ? FVStatusProvider.Type.login : FVStatusProvider.Type.play).type,
                new AgaCallback<FvEntity>() {
                  @Override public void onResult(AlResult<FvEntity> result) {
                    showFvDialog(result.data(), map);
                  }
                });
          }
        });
  }

  /**
   * Null-tolerant, so actions fired from bubbles, which pass no dialogs, can share it.
   */
  private void dismissDialogs(Dialog currentDialog, Dialog parentDialog) {
    if (currentDialog != null) currentDialog.dismiss();
    if (parentDialog != null) parentDialog.dismiss();
  }

  private void loginWithAccount(final Activity activity, final Dialog currentDialog,
      final Dialog parentDialog, int accountType) {
    // The first callback handles the switch result: success dismisses both dialogs and re-shows
    // the floating button, while failure shows the message and leaves them open. The second
    // callback only re-shows the floating button on success.
    AccountLogin.switchAccount(activity, accountType,
        new AgaCallback<UserModel>() {
          @Override public void onResult(AlResult<UserModel> result) {
            if (result.success()) {
              dismissDialogs(currentDialog, parentDialog);
              OperateProvider.getInstance().fab().show(FabController.ShowSource.FV);
              return;
            }

            Toaster.show(result.message());
          }
        },
        new AgaCallback<Void>() {
          @Override public void onResult(AlResult<Void> result) {
            if (result.success()) OperateProvider.getInstance().fab().show(FabController.ShowSource.FV);
          }
        });
  }

  /**
   * Shows the entity under key directly on this manager, passing currentDialog as parent to the
   * two-button, one-button, visitor and narrative dialogs; the AgaDialog, bubble and FV dialog get
   * none. A null map, a missing key or an unlisted type does nothing.
   */
  private void showPopupsFor(Activity activity, Dialog currentDialog, Map<String, Object> map,
      String key) {
    if (map == null || !map.containsKey(key)) return;

    Object entity = map.get(key);
    if (entity instanceof TwoButtonEntity) {
      showTwoButtonDialog((TwoButtonEntity) entity, map, currentDialog);
    } else if (entity instanceof BubbleEntity) {
      showBubble((BubbleEntity) entity, map);
    } else if (entity instanceof VisitorEntity) {
      showVisitorDialog(activity, currentDialog, map, (VisitorEntity) entity);
    } else if (entity instanceof AgaDialogEntity) {
      showAgaDialog((AgaDialogEntity) entity, map);
    } else if (entity instanceof OneButtonEntity) {
      showOneButtonDialog((OneButtonEntity) entity, map, currentDialog);
    } else if (entity instanceof FvEntity) {
      showFvDialog((FvEntity) entity, map);
    } else if (entity instanceof FvNarrativeEntity) {
      showNarrativeDialog((FvNarrativeEntity) entity, map, currentDialog);
    }
  }

  /**
   * parentDialog reaches both actions, so pop_back returns to the dialog that opened this
   * narrative.
   */
  private void showNarrativeDialog(final FvNarrativeEntity entity, final Map<String, Object> map,
      final Dialog parentDialog) {
    final Activity activity = OperateProvider.getInstance().getActivity();
    if (!AgaUtils.isActive(activity)) return;

    resetViews();

    currentDialog = new FVNarrativeDialog(activity, entity,
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            handleFvAction(activity, (FVNarrativeDialog) dialog, parentDialog, entity.firstAction, map);
          }
        }, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        handleFvAction(activity, (FVNarrativeDialog) dialog, parentDialog, entity.secondAction, map);
      }
    });
    currentDialog.show();
  }

  /**
   * The visitor dialog is never stored in currentDialog, so resetViews and dismissAll do not
   * dismiss it; its actions receive it as the current dialog and the caller's dialog as parent.
   */
  private void showVisitorDialog(final Activity activity, final Dialog currentDialog,
      final Map<String, Object> map, final VisitorEntity entity) {
    new VisitorDialog(activity, entity, new AbsDialog.Builder()
        .layout(ResUtils.layoutId("m4399_ope_aga_visitor_dialog"))
        .width(ResUtils.dimen("m4399_ope_dialog_width_big"))
        .positive(entity.firstText(),
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                handleBubbleAction(activity, (VisitorDialog) dialog, currentDialog, entity.firstAction(), map);
              }
            })
        .negative(entity.secondText(),
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                handleBubbleAction(activity, (VisitorDialog) dialog, currentDialog, entity.secondAction(), map);
              }
            })).show();
  }

  /**
   * Opens the game page through GameBoxLauncher when the router action is available and gameId is
   * nonzero; otherwise, including when gameId is 0, it opens entity.url in a full-screen
   * BBSFragment page.
   */
  void jumpToEntity(Activity activity, JumpEntity entity) {
    if (!AgaUtils.isActive(activity)) {
      AgaLogger.log("WARNING:  error for activity is null");
      return;
    }
    if (entity == null) {
      AgaLogger.log("WARNING:  error for entity is null");
      return;
    }
    if (AgaUtils.isActionAvailable("com.m4399.gamecenter.action.ROUTER", "com.m4399.gamecenter")
        && entity.gameId != 0) {
      new GameBoxLauncher()
          .source(ResUtils.stringId("m4399_ope_game_box_from_aga"))
          .toGame(entity.gameId, entity.params, "extra_main_anti")
          .launch(activity);
      return;
    }

    HtmlFullScreenFragment.create()
        .fragment(BBSFragment.class)
        .title(entity.title)
        .style(1)
        .url(entity.url)
        .start(activity, OperateActivity.class);
  }
}
