/*
 * Implements the GameCombSDK entry points by asking the tester through dialogs which result to
 * report, and by running real tasks against the backend held in SdkContext when success is chosen.
 * init sets up SdkContext, and checkInitialized then gates most calls, while checkLoggedIn also
 * needs the user fields set by handleLoginResult. A successful login goes through autoLogin, which
 * logs in with credentials saved in the "gcsdk" preferences or registers a new account first.
 * Payments build a PayOrder in submitPayment. The floating view created by showFloatingView stores
 * layoutParams for later moves, and a tap on it opens showUserCenter, which hands off to
 * startLogout or startLogin with the callbacks registered by the setters.
 */
package com.bw.gamecomb.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.model.PayOrder;
import com.bw.gamecomb.lite.task.BwActivationTask;
import com.bw.gamecomb.lite.task.BwGameServerLoginTask;
import com.bw.gamecomb.lite.task.BwLoginTask;
import com.bw.gamecomb.lite.task.BwPayTask;
import com.bw.gamecomb.lite.task.BwRegisterTask;
import com.bw.gamecomb.lite.task.BwUpdateTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the logged-in user, the registered callbacks and the floating-view state as instance
 * fields shared across the dialog and task callbacks.
 */
public class TestImpl extends GameCombSDK {
    /**
     * The four user fields are set together by handleLoginResult on success and cleared together
     * by startLogout; checkLoggedIn treats a user as logged in only while gcUserId and gcUserName
     * are both non-null.
     */
    protected String gcUserId;
    protected String gcUserName;
    protected String channelUserId;
    protected String channelUserName;

    /**
     * Both callbacks may stay null; showUserCenter marks an item with "*" when its callback is
     * unset and still passes the null along.
     */
    private Callback logoutCallback;
    private Callback accountSwitchCallback;
    /**
     * Set only in init, so showToast does nothing before init has run.
     */
    private Context context;
    private int orientation;
    /**
     * floatingView is non-null exactly while it is attached to the window manager; layoutParams is
     * created in addFloatingWindow and mutated by moveFloatingView, so a move needs
     * addFloatingWindow to have run first.
     */
    private View floatingView;
    private WindowManager.LayoutParams layoutParams;

    // tap or drag
    private boolean tapping;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, truncated to int, used as the origin for the
     * tap tolerance check.
     */
    private int touchDownX;
    private int touchDownY;

    View emptyView = null;

    /**
     * Uses integer division of the millisecond clock by 100000, so the suffix changes every 100
     * seconds; e.g. game id "12" at 1234567890123 ms gives "gid12012345678", and two calls in the
     * same window return the same name.
     */
    String generateUserName() {
        return "gid" + SdkContext.getInstance().getGameId() + "0"
            + System.currentTimeMillis() / 100000;
    }

    /**
     * Task code 10023 is the only success case: the numeric id is stored as a string, the channel
     * fields mirror the game-comb fields, and the callback gets 0 with userName, userId and sign
     * in JSON; any other code is reported as 16.
     */
    void handleLoginResult(int errorCode, String msg, String gcUserName,
                           int gcUserId, String sign, Callback callback) {
        JSONObject returnObj = new JSONObject();
        try {
            if (errorCode == 10023) {
                this.gcUserId = String.valueOf(gcUserId);
                this.gcUserName = gcUserName;
                channelUserId = this.gcUserId;
                channelUserName = this.gcUserName;
                returnObj.put("userName", gcUserName);
                returnObj.put("userId", this.gcUserId);
                returnObj.put("sign", sign);
            }
            // On failure returnObj is still empty, so the extra argument is "{}" rather than null,
            // and the stored user fields keep their previous values.
            if (callback != null)
                callback.onFinished(errorCode == 10023 ? 0 : 16,
                                    msg, returnObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void submitPayment(final Activity activity,
                       int totalAmountYuan, String productName, String gameServer, String customInfo,
                       final Callback callback) {
        // Both amount fields are the yuan value times 100 in int arithmetic, e.g. 6 yuan becomes
        // 600; inputs above about 21 million yuan overflow int.
        PayOrder orderParams = new PayOrder();
        orderParams.channelId = SdkContext.getInstance().getChannelId();
        orderParams.amount = totalAmountYuan * 100;
        orderParams.extraData = customInfo;
        orderParams.gameId = SdkContext.getInstance().getGameId();

        orderParams.gameServer = gameServer;
        orderParams.payAmount = totalAmountYuan * 100;
        orderParams.productName = productName;
        orderParams.userName = gcUserName;
        // With game id 12, channel 3 and user 456 this produces "G12C3U456T" followed by the
        // current milliseconds, so two orders from one user differ only by the clock.
        orderParams.orderId = "G" + orderParams.gameId + "C"
            + orderParams.channelId + "U" + gcUserId
            + "T" + System.currentTimeMillis(); // 商户订单号
        BwPayTask orderCreationTask = new BwPayTask(activity,
                                                    "Test", orderParams,
        new BwPayTask.Listener() {
            @Override
            public void onFinished(int statusCode, String resultMessage,
                                   String orderId, String orderLink, Map<String, String> newInfo) {
                if (callback != null) {
                    JSONObject rst = new JSONObject();
                    try {
                        // Task status 20 maps to 0 with gcOrderId in the JSON; any other status
                        // maps to 32 with "{}" as extra.
                        if (statusCode == 20) {
                            rst.put("gcOrderId", orderId);
                        }
                        callback.onFinished(statusCode == 20 ? 0 : 32,
                                            resultMessage, rst.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Runs asynchronously; the callback fires from the listener after the task finishes, not
        // before submitPayment returns.
        orderCreationTask.execute();
    }

    /**
     * Keys "tun" and "tup" hold the saved user name and password; only when both are present does
     * it log in, otherwise it registers a fresh generated account.
     */
    void autoLogin(final Activity activity, final Callback callback) {
        final SharedPreferences prefs = activity
                                        .getSharedPreferences("gcsdk", Context.MODE_PRIVATE);
        String gcUserName = prefs.getString("tun", null);
        final String gcPassword = prefs.getString("tup", null);
        if (gcUserName != null && gcPassword != null) {
            BwLoginTask loginTask = new BwLoginTask(
                activity,
            new BwLoginTask.Listener() {
                @Override
                public void onFinished(int errorCode, String msg,
                                       String gcUserName, int gcUserId, String sign,
                                       Map<String, String> newInfo) {
                    handleLoginResult(errorCode, msg, gcUserName, gcUserId,
                                      sign, callback);
                }
            });
            // The credentials read from preferences are passed in name, password order, and the
            // result goes through handleLoginResult exactly like a registration.
            loginTask.execute(gcUserName, gcPassword);
        } else {
            final String name = generateUserName();
            BwRegisterTask registerTask = new BwRegisterTask(
                activity,
            new BwRegisterTask.Listener() {
                @Override
                public void onFinished(int errorCode, String msg,
                                       String gcUserName, int gcUserId, String sign) {
                    // Registration code 10012 counts as success: the server-returned name is saved
                    // as "tun" and the generated name as "tup", so the next autoLogin takes the
                    // login branch.
                    if (errorCode == 10012) {
                        prefs.edit().putString("tun", gcUserName)
                        .putString("tup", name).commit();
                    }
                    // Rewrites 10012 to 10023 so handleLoginResult treats a fresh registration as
                    // a successful login; other codes pass through and end up as 16.
                    handleLoginResult(errorCode == 10012 ? 10023 : errorCode, msg,
                                      gcUserName, gcUserId, sign, callback);
                }
            });
            // The generated name is passed as both of the first two arguments, matching the value
            // saved as the password above.
            registerTask.execute(name, name, "test@gc.com");
        }
    }


    /**
     * The title shows the current name and id, which read "null" when nobody is logged in.
     */
    void showUserCenter(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true).setTitle("个人中心(" + getGcUserName() + "/" + getGcUserId() + ")")
        .setItems(new String[] {"退出登录" + (logoutCallback != null ? "" : "*"),
                                "切换账户" + (accountSwitchCallback != null ? "" : "*")
                               },
        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    startLogout(null, logoutCallback);
                } else if (which == 1) {
                    // Casts the context to Activity, so the view that opened this dialog must have
                    // been created from an Activity or a ClassCastException is thrown.
                    startLogin((Activity) context, accountSwitchCallback);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Uses an attached-dialog window with top-left gravity so layoutParams.x and y are offsets
     * from the top-left corner, and FLAG_NOT_FOCUSABLE so key input keeps going to the game.
     */
    void addFloatingWindow(final Context context, View view) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                             | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.addView(view, layoutParams);
    }

    /**
     * "tapping" is true while the gesture still counts as a tap. ACTION_UP opens the user center
     * only in that case.
     */
    void setDragListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                final float x = event.getRawX();
                final float y = event.getRawY();

                switch (action) {
                    // A new gesture always starts as a tap and records its origin for the move
                    // check.
                    case MotionEvent.ACTION_DOWN:
                        tapping = true;
                        touchDownX = (int) x;
                        touchDownY = (int) y;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // still counts as a tap while it has stayed within 5 pixels of the touch-down
                        // point
                        tapping = tapping && Math.abs(x - touchDownX) < 5.0F
                                   && Math.abs(y - touchDownY) < 5.0F;
                        if (!tapping) {
                            // Places the floating view's top-left at the finger's raw position, so
                            // the view follows the finger rather than keeping the grab offset.
                            moveFloatingView(floatingView, (int) x, (int) y);
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                        if (tapping) {
                            // performClick keeps the view's click and accessibility handling
                            // consistent with the tap before the user center opens.
                            v.performClick();
                            showUserCenter(v.getContext());
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reuses the layoutParams field from addFloatingWindow, so x and y are screen offsets from the
     * top-left given its gravity.
     */
    void moveFloatingView(View view, int xpos, int ypos) {
        layoutParams.x = xpos;
        layoutParams.y = ypos;
        Context vctx = view.getContext();
        final WindowManager wm = (WindowManager) vctx.getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(view, layoutParams);
    }

    void invokeCallback(Callback cb, int code, String msg, String extra) {
        if (cb != null) {
            cb.onFinished(code, msg, extra);
        }
    }

    void showToast(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires both the channel id and the game id from SdkContext to be non-null; otherwise it
     * reports code 2 when a callback is given and returns false either way.
     */
    boolean checkInitialized(Callback cb) {
        boolean rst = false;
        if (SdkContext.getInstance().getChannelId() != null && SdkContext.getInstance().getGameId() != null) {
            rst = true;
        } else {
            if (cb != null) {
                cb.onFinished(2, "Initialization has not been finished",
                              null);

            }
        }
        return rst;
    }

    /**
     * Checks initialization first, so an uninitialized SDK reports 2 and never 3; code 3 is
     * reported only when initialized but without a user.
     */
    boolean checkLoggedIn(Callback cb) {
        boolean rst = false;
        if (checkInitialized(cb)) {
            if (gcUserId != null && gcUserName != null) {
                rst = true;
            } else if (cb != null) {
                cb.onFinished(3, "This operation requires login", null);
            }
        }
        return rst;
    }

    final static SimpleDateFormat logFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
    /**
     * Writes "[INK][yyyyMMddHHmmss.SSS][name]" under tag GCSDK and also shows the name as a toast
     * once init has set the context.
     */
    void logCall(String name) {
        Log.i("GCSDK", String.format("[INK][%s][%s]", logFormat.format(new Date()), name));
        showToast(name);
    }

    @Override
    public List<Logo> getLogos() {
        logCall("getLogos");
        Vector<Logo> r = new Vector<Logo>();
        // Returns a fresh one-element list on every call.
        r.add(new Logo("gclogo.png", 5));
        return r;
    }

    @Override
    public void init(Activity context,
                     String gameId, int orientation, int serverId, String lang, final Callback callback) {
        // The context is assigned before logCall so that the "init" toast already shows.
        this.context = context;
        this.orientation = orientation;
        logCall("init");
        SdkContext.getInstance().init(context, gameId, "3", true);
        SdkContext.getInstance().setServerInfo(serverId, lang);
        // Always reports 0; whether later checks pass depends on SdkContext then returning
        // non-null channel and game ids.
        if (callback != null) {
            callback.onFinished(0, null, null);
        }
    }

    @Override
    public void initExtraPayment(String paymentMethod, Activity context, Callback callback) {
        logCall("initExtraPayment:" + paymentMethod);
        if (callback != null) {
            callback.onFinished(0, null, null);
        }
    }

    @Override
    public void startActivation(final Context context, final Callback callback) {
        logCall("startActivation");
        if (checkInitialized(callback)) {
            BwActivationTask task = new BwActivationTask(context, new BwActivationTask.Listener() {
                @Override
                public void onFinished(int errorCode, String errorMsg) {
                    if (callback != null) {
                        // Activation code 10062 maps to 0; every other code maps to 9 with the
                        // task's message.
                        callback.onFinished(errorCode == 10062 ? 0 : 9,
                                            errorMsg, null);

                    }
                }
            });
            task.execute();
        }
    }

    @Override
    public void startGameServerLogin(Context context, String gameServerId,
                                     final Callback callback) {
        logCall("startGameServerLogin");
        if (checkLoggedIn(callback)) {
            BwGameServerLoginTask gameServerLoginTask = new BwGameServerLoginTask(context,
            new BwGameServerLoginTask.Listener() {
                @Override
                public void onFinished(int errorCode, String msg) {
                    if (callback != null) {
                        callback.onFinished(errorCode == 10090 ? 0 : 9,
                                            msg, null);
                    }

                }
            });
            // Sends the stored user name with the server id; task code 10090 maps to 0 and any
            // other code to 9.
            gameServerLoginTask.execute(gcUserName, gameServerId);
        }
    }

    @Override
    public void startLogin(final Activity context, final Callback callback) {
        logCall("startLogin");
        if (checkInitialized(callback)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable, so the dialog stays until an item is chosen: item 0 runs a real
            // autoLogin, item 1 reports 16, and any other index reports 1 with no message.
            builder.setCancelable(false).setTitle("请选择要模拟的登录结果")
            .setItems(new String[] {"登录成功", "登录失败", "用户取消"},
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        autoLogin(context, callback);
                    } else if (which == 1) {
                        invokeCallback(callback, 16, "登录失败", null);
                    } else {
                        invokeCallback(callback, 1, null, null);
                    }

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void startLogout(Activity context, Callback callback) {
        logCall("startLogout");
        // Clears the in-memory user before touching preferences, so the user is logged out even
        // when removing the saved credentials fails and the exception is swallowed.
        gcUserId = null;
        gcUserName = null;
        channelUserId = null;
        channelUserName = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences("gcsdk", Context.MODE_PRIVATE);
            // Removing "tun" and "tup" makes the next autoLogin register a new account instead of
            // reusing the old one.
            prefs.edit().remove("tun").remove("tup").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports 0 whether or not the preference removal succeeded.
        if (callback != null) {
            callback.onFinished(0, null, null);
        }
    }


    @Override
    public void startPayment(final Activity context, final int totalAmountYuan,
                             final String productName, final String gameServer, final String customInfo, final Callback callback) {
        logCall("startPayment");
        // Requires login; the dialog then submits a real order for item 0, reports 32 for item 1
        // and 1 for any other index.
        if (checkLoggedIn(callback)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false).setTitle("请选择要模拟的下单结果")
            .setItems(new String[] {"下单成功", "下单失败", "用户取消"},
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        submitPayment(context, totalAmountYuan, productName, gameServer,
                                      customInfo, callback);
                    } else if (which == 1) {
                        invokeCallback(callback, 32, "下单失败", null);
                    } else {
                        invokeCallback(callback, 1, null, null);
                    }

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void startPayment(String paymentMethod, Activity context, int totalAmountYuan,
                             String productName, String gameServer, String customInfo, Callback callback) {
        logCall("startPayment:" + paymentMethod);
        // The payment method is only logged; the call then follows the same path as the overload
        // without one.
        startPayment(context, totalAmountYuan, productName, gameServer, customInfo, callback);
    }

    @Override
    public void startUpdate(final Activity context, String localVersion,
                            final Callback callback) {
        logCall("startUpdate");
        if (checkInitialized(callback)) {
            BwUpdateTask task = new BwUpdateTask(context, new BwUpdateTask.Listener() {

                @Override
                public void onFinished(int statusCode, String statusMsg,
                                       int updateLevel, String newVersion, String newPackageUrl) {
                    if (callback != null) {
                        JSONObject json = new JSONObject();
                        try {
                            // Status -4 forces flag 0; any other status passes updateLevel through
                            // as the flag.
                            json.put("flag", statusCode == -4 ? 0 : updateLevel);
                            // Version, description and URL are added only for status 7.
                            if (statusCode == 7) {
                                json.put("version", newVersion);
                                json.put("desc", statusMsg);
                                json.put("url", newPackageUrl);
                            }
                            // The callback code is always 0 here; the outcome is carried only by
                            // the flag and the optional fields.
                            callback.onFinished(0, statusMsg,
                                                json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            task.execute(localVersion);
        }
    }


    @Override
    public void hideFloatingView(Activity context) {
        logCall("hideFloatingView");
        // Does nothing when no view is shown; resetting the field lets showFloatingView build a
        // new view next time.
        if (floatingView != null) {
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(floatingView);
            floatingView = null;
        }
    }

    @Override
    public void showFloatingView(Activity context) {
        logCall("showFloatingView");
        // Repeated calls while a view is shown are ignored, so at most one floating view exists.
        if (floatingView == null) {
            TextView textView = new TextView(context);
            textView.setText("[个人中心]");
            // ARGB colour with alpha 0x5F, making the red label partly transparent over the game.
            textView.setTextColor(0x5FFF0000);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            setDragListener(textView);
            floatingView = textView;
            addFloatingWindow(context, floatingView);
        }
    }


    @Override
    public void setAccountSwitchCallback(Callback callback) {
        logCall("setAccountSwitchCallback");
        // Read later by showUserCenter when its switch-account item is chosen; null leaves that
        // item marked "*".
        accountSwitchCallback = callback;
    }

    @Override
    public void setLogoutCallback(Callback callback) {
        logCall("setLogoutCallback");
        // Read later by showUserCenter when its logout item is chosen; null leaves that item
        // marked "*".
        logoutCallback = callback;
    }

    @Override
    public void onCreate(Activity context) {
        // The lifecycle hooks below only log and toast their names.
        logCall("onCreate");
    }

    @Override
    public void onDestroy(Activity context) {
        logCall("onDestroy");

    }

    @Override
    public void onPause(Activity context) {
        logCall("onPause");

    }


    @Override
    public void onResume(Activity context) {
        logCall("onResume");
    }

    @Override
    public void onStart(Activity context) {
        logCall("onStart");
    }

    @Override
    public void onStop(Activity context) {
        logCall("onStop");
    }


    @Override
    public String getGcUserId() {
        return gcUserId;
    }

    @Override
    public String getGcUserName() {
        return gcUserName;
    }

    @Override
    public String getChannelId() {
        // Read from SdkContext on each call rather than cached, so it is null until init has set
        // it up.
        return SdkContext.getInstance().getChannelId();
    }

    @Override
    public String getChannelUserId() {
        // Equal to gcUserId after a successful login and null after logout.
        return channelUserId;
    }

    @Override
    public String getChannelUserName() {
        return channelUserName;
    }

    @Override
    public String getGameId() {
        return SdkContext.getInstance().getGameId();
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void openExitPopup(final Activity context, final Callback extraCallback) {
        logCall("openExitPopup");
        if (checkInitialized(extraCallback)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false).setTitle("请确认")
            .setMessage("请确认是否要退出游戏？").setPositiveButton("退出游戏",
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The exit button reports 0 and the continue button reports 1; the dialog
                    // cannot be dismissed without one of them.
                    invokeCallback(extraCallback, 0, null, null);
                }
            }).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    invokeCallback(extraCallback, 1, null, null);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void openForum(Activity context, Callback extraCallback) {
        logCall("openForum");
        if (checkInitialized(extraCallback)) {
            // Reports success at once after the initialization check; nothing is opened.
            if (extraCallback != null) {
                extraCallback.onFinished(0, null, null);
            }
        }
    }

    @Override
    public void openMemberCenter(Activity context, Callback extraCallback) {
        logCall("openMemberCenter");
        if (checkInitialized(extraCallback)) {
            // Same immediate success as openForum once initialized.
            if (extraCallback != null) {
                extraCallback.onFinished(0, null, null);
            }
        }
    }

    @Override
    public void submitExtendData(String dataType, String extendInfoJson) {
        // Calls the superclass first, then logs, so the log entry follows the base handling.
        super.submitExtendData(dataType, extendInfoJson);
        logCall("submitExtendData");
    }
}
