/*
 * Connects a game's economy layer to GameCombSDK for SDK setup, login, logout, exit and payment on
 * Android. initSDK reads manifest metadata, probes the SIM to choose an SMS payment type, starts
 * the SDK and registers the logout and account-switch callbacks. InitCallback then runs
 * activation, SMS payment setup and an update check. Login, logout and exit requests are posted to
 * the UI thread, and their inner Callback classes turn SDK results into named messages sent with
 * sendUnityMessage. Flags such as hasLogin, simReady and canUseSms are written by those callbacks
 * and read later. initSDK assigns mActivity, which most other methods dereference, so it has to
 * run first.
 */
package com.meldelix.economy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.GameCombSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MeldelixEconomyCnFengcaoImpl extends MeldelixEconomy {
	public static final String LOG_TAG = "Jane Sample";
	
    /**
     * Written only by startup, inside mLock, so the check-and-set stays atomic if startup is
     * called from several threads.
     */
    private boolean mHasStarted = false;
    private Object mLock = new Object();
    /**
     * Set by InitCallback: true on result code 0, false on any other code.
     */
    boolean hasInit = false;
    /**
     * True after LoginCallback parses a successful login. Cleared by LogoutCallback,
     * SdkLogoutCallback and AccountSwitchCallback. onResume reads it to decide whether to show the
     * floating view again.
     */
    boolean hasLogin = false;
    /**
     * Becomes true only when InitExtraPaymentCallback gets code 0. PurchaseThread takes the SMS
     * payment path only when this flag and the purchase's own useSMS value are both true.
     */
    boolean canUseSms = false;
    /**
     * Set to true by determineCarrierPaymentType and never set back to false in this class.
     * InitCallback reads it to decide whether to set up SMS payment.
     */
    boolean simReady = false;
    
    /**
     * Filled from the "gameServerInfo" manifest entry and passed to startGameServerLogin after
     * each successful login.
     */
    String gameServerInfo = "";
    /**
     * Passed to initExtraPayment and to the SMS form of startPayment, so whatever
     * determineCarrierPaymentType leaves here is what both calls receive.
     */
    String smsPaymentType = "PPMM";
    /**
     * Filled from the "serverDesc" manifest entry and sent with every payment as its server
     * description.
     */
    String serverDesc = "";
    
    /**
     * Filled from the SDK only after initialization succeeds, so it stays empty until InitCallback
     * reports code 0.
     */
    String channelId = "";

    // Shows the raw SDK callback result in a dialog
    Callback genericCallback = new Callback() {
        @Override
        public void onFinished(int code, String msg, String data) {
            // The dialog is built on mActivity, so this callback works only after initSDK has set
            // the activity, and it must run on a thread that can show UI.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage("Code:" + code + "\nMessage:" + msg + "\nData:" + data).setTitle("fengcao demo")
                    .setPositiveButton("OK", null).show();
        }
    };

    /**
     * purchase reads USE_SMS, ITEM_LOCALIZED_NAME and ITEM_LOCALIZED_PRICE through these keys.
     * PurchaseThread reads "zId" as a literal string, which equals ZID.
     */
    public interface CNFengcaoConstants {
        /**
         * JSON config field
         */
        final static public String USE_SMS     = "useSMS";

        final static public String IS_LANDSCAPE = "isLandscape";
    	
    	final static public String ITEM_LOCALIZED_PRICE         = "itemLocalizedPrice";
        final static public String ITEM_LOCALIZED_DESCRIPTION   = "itemLocalizedDescription";
        final static public String ITEM_LOCALIZED_NAME          = "itemLocalizedName";

        final static public String ZID         = "zId";
        final static public String SERVER_DESC = "serverDesc";
        final static public String APP_USER_NAME = "appUserName";
        final static public String APP_NAME = "appName";

        final static public String ITEM_RATE             = "itemRate";
        final static public String ITEM_AMOUNT           = "itemAmount";
        final static public String SNID                  = "snId";
        final static public String PLAYER_ID             = "playerId";

    }


	/**
	 * Only the context is passed on here; the activity used by the SDK calls is assigned later in
	 * initSDK.
	 */
	public MeldelixEconomyCnFengcaoImpl(Context context) {
		super(context);
	}

    /**
     * Picks the SMS payment type from the IMSI prefix. When the SIM is not ready, smsPaymentType
     * keeps its current value, "PPMM" by default. When the SIM is ready but the prefix is unknown,
     * or the subscriber id is unavailable, smsPaymentType is set to null.
     */
    public String determineCarrierPaymentType()
    {
        // The return value stays null when the SIM is not ready, even though smsPaymentType then
        // keeps its earlier value. Callers should read the field, not the return value, for the
        // type actually in use.
        String type=null;
        TelephonyManager telephonyManager=(TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        //get the card status
        int state=telephonyManager.getSimState();
        // Only SIM_STATE_READY changes anything. Any other state leaves simReady as it was, so a
        // true value from an earlier call remains true.
        switch(state){
            case TelephonyManager.SIM_STATE_READY://可以使用
                simReady = true;
                break ;
            default:
                break;
        }
        if(simReady==false)
        {
            logDebug("can't use sim card");
        }
        else
        {
            String IMSI=telephonyManager.getSubscriberId();
            logDebug("IMSI"+IMSI);
            // The subscriber id may be null, for example when it cannot be read, and that case
            // gives a null type just like an unknown prefix.
            if (IMSI == null) {
                type=null;
            } else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                type="PPMM";
            } else if (IMSI.startsWith("46001")) {
                type="PPWoshangdian";
            } else if (IMSI.startsWith("46003")) {
                type="PPAiyouxi";
            } else {
                type=null;
            }
            smsPaymentType = type;
            logDebug("smsPaymentType=" + smsPaymentType);
        }
        return type;

    }

	@Override
	public void initSDK(Object activity) { 
		try {
			// The argument must be an Activity; any other object makes this cast throw
			// ClassCastException before anything else in the method runs.
			mActivity = (Activity)activity;
			// GET_META_DATA is needed for ai.metaData to be filled. Without it, every bundle
			// lookup below would have no manifest values to read.
			ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			// The game id is stored as an integer meta-data value and turned into a string,
			// because the SDK's init call takes a string.
			String gameId = String.valueOf(bundle.getInt("gameIdFengcao"));
            gameServerInfo = bundle.getString("gameServerInfo");
            boolean isLandscape = bundle.getBoolean("isLandscapeFengcao");

            int orientation;
            if (isLandscape)
            {
                orientation = 2; //landscape=2, portrait=1
            }
            else
            {
                orientation = 1;
            }
            // The comparisons below ignore case, so "NORTHAMERICA" gives serverId 2. Any other
            // value keeps the default 0.
            int serverId=0; //mainland=0, north america=2
            String serverStr = bundle.getString("serverPos");
            if (serverStr.equalsIgnoreCase("mainLand"))
            {
                serverId = 0;
            }
            else if ( serverStr.equalsIgnoreCase("northAmerica"))
            {
                serverId = 2;
            }
            String lang ="zh-cn";

            serverDesc = bundle.getString("serverDesc");
            logDebug("serverDesc=" + serverDesc);

            logDebug(String.format("init fengcao SDK with gameId: %s, gameServerInfo: %s, isLandscape:%b, serverPos %s， mActivity = %s", gameId, gameServerInfo,  isLandscape, serverStr, mActivity));

            // Runs before the SDK is started, so simReady and smsPaymentType are already settled
            // when InitCallback reads them.
            determineCarrierPaymentType();

            // The init result arrives in InitCallback, which starts activation, SMS payment setup
            // and the update check.
            GameCombSDK.getInstance().init(mActivity, gameId, orientation, serverId, lang, new InitCallback());
            // SdkLogoutCallback also starts a new login, while AccountSwitchCallback only reports
            // the switch to the game.
            GameCombSDK.getInstance().setLogoutCallback(new SdkLogoutCallback());
            GameCombSDK.getInstance().setAccountSwitchCallback(new AccountSwitchCallback());

            // Passes the activity-creation lifecycle event on to the SDK once the init request has
            // been made.
            GameCombSDK.getInstance().onCreate(mActivity);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package entry is rethrown as an unchecked exception, so callers do not
			// have to handle the checked one.
			throw new IllegalArgumentException("Cannot retrieve appId or appKey from manifest", e);
		}
	}

    /**
     * Builds a JSON object with the role fields and submits it under the "loginGameRole" key.
     * PurchaseThread calls this before each payment.
     */
    void submitExtendData(String roleId, String roleName, String roleLevel, int zoneId, String balance) {
        JSONObject json = new JSONObject();
        // With literal keys and string or int values, JSONObject.put has nothing to reject here,
        // so this catch is not reached in practice.
        try {
            json.put("roleId" , roleId);
            json.put("roleName" , roleName);
            json.put("roleLevel" , roleLevel);
            json.put("zoneId" , zoneId);
            json.put("balance", balance);
        } catch (JSONException ex) {
        }
        // 角色登陆时上传该数据
        GameCombSDK.getInstance().submitExtendData("loginGameRole", json.toString());
    }


	@Override
	public void openExitPopup() {
        // The exit popup is opened on the UI thread. On success, ExitPopupCallback finishes the
        // activity and ends the process.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                GameCombSDK.getInstance().openExitPopup(mActivity, new ExitPopupCallback());
                logDebug("after openExitPopup");
            }
        });
	}

	@Override
	public void startup() {
		// Synchronizing on mLock makes the test and the assignment a single step, so concurrent
		// calls set the flag only once.
		synchronized(mLock) {
			if(!mHasStarted) {
				mHasStarted = true;
			}
		}
	}

    public void restartUnity()
    {
        // The implicit intent needs some activity that declares this action. If none does,
        // startActivity throws ActivityNotFoundException.
        String relaunchActionName = "com.meldelix.baidu.relogin";
        final Intent intent = new Intent(relaunchActionName);
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are finished and the intent goes to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    /**
     * On code 0, this expects data to be JSON with userName, userId and sign. If any key is
     * missing, getString throws JSONException, and the raw data is reported as a login failure.
     */
    class LoginCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            logDebug("Code:" + code + "\tMessage:" + msg + "\tData:" + data);

            if (code == 0) {
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    logDebug("login callback string is:" + data);
                    String userName = jsonObj.getString("userName");
                    logDebug("userName=" + userName);

                    String userId = jsonObj.getString("userId");
                    logDebug("userId=" + userId);

                    // The "sign" value is what the game receives as its login token.
                    String userSessionId = jsonObj.getString("sign");
                    logDebug("userSessionId received");

                    // The game is told about the success, and hasLogin is set, before the
                    // game-server login starts. A later failure there is only logged by
                    // GameServerLoginCallback.
                    sendSDKLoginSuccessMessage(userSessionId, userName, userId);
                    hasLogin = true;

                    //Do login in game server api
                    GameCombSDK.getInstance().startGameServerLogin(mActivity, gameServerInfo, new GameServerLoginCallback());

                    // The floating view is shown once login succeeds. onResume shows it again each
                    // time while hasLogin is true.
                    GameCombSDK.getInstance().showFloatingView(mActivity);
                } catch (JSONException e) {
                    logError("Error parsing login response", e);
                    sendSDKLoginFailedMessage(data);
                }
            } else {
                sendSDKLoginFailedMessage(data);
            }
        }
    }

	@Override
	public void loginSDK(Object activity, boolean needPayAfterLogin) {
        // The login UI is started on the UI thread using mActivity. The result is handled by
        // LoginCallback.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                GameCombSDK.getInstance().startLogin(mActivity, new LoginCallback());
                logDebug("after loginActivity");
            }
        });
	}

	@Override
	public void logoutSDK() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // On success, LogoutCallback clears hasLogin, hides the floating view and reports
                // OnSDKLoginFailed to the game.
                GameCombSDK.getInstance().startLogout(mActivity, new LogoutCallback());
                logDebug("after logoutSDK");
            }
        });
	}


	/**
	 * Intentionally a no-op.
	 */
	@Override
	public void switchUser() {
	}

	@Override
	public void purchaseSubscription(String itemSku, String variantCode,
			Object activity, String additionalProperties) {
        //No subscription, so redirect to purchase
        purchase(itemSku, variantCode, activity, additionalProperties);
	}

	@Override
	public void purchase(String itemSku, String variantCode,
			Object activity, String additionalProperties) {

        logDebug(String.format("Purchase with ItemSku: %s AdditionalProperties: %s", itemSku, additionalProperties));

        // The checks run in this order, and each failure sends OnPurchaseError without a
        // requestId, because none has been made yet.
        if (activity == null) {
            sendPurchaseErrorMessage(itemSku, "DeveloperError", "Activity must be specified");
        } else
        if (additionalProperties == null) {
            sendPurchaseErrorMessage(itemSku, "DeveloperError", "Additional Properties must be specified");
        } else {

            // additionalProperties must hold itemLocalizedName, itemLocalizedPrice, aid and
            // useSMS. aid must itself be a JSON object string. Any missing key, bad JSON or a
            // price that is not a whole number is reported as a DeveloperError.
            try {

                JSONObject jsonObject = new JSONObject(additionalProperties);
                // A random UUID string is 36 characters, including 4 hyphens. Removing the hyphens
                // leaves 32 hex characters, so substring(0, 32) keeps all of them.
                String requestId = UUID.randomUUID().toString();

                String itemName = jsonObject.getString(CNFengcaoConstants.ITEM_LOCALIZED_NAME);
                logDebug("itemName=" + itemName);
                String itemLocalizedPrice = jsonObject.getString(CNFengcaoConstants.ITEM_LOCALIZED_PRICE);
                logDebug("itemLocalizedPrice=" + itemLocalizedPrice);
                requestId = requestId.replace("-", "").substring(0, 32);

                logDebug("requestId=" + requestId);
                // The "aid" value must itself be a JSON object string. transaction_id is added to
                // it, so the payment carries the same requestId that PaymentCallback later reports
                // to the game.
                String extraData = jsonObject.getString("aid");
                JSONObject jsonTr = new JSONObject(extraData);
                jsonTr.put("transaction_id", requestId);
                extraData = jsonTr.toString();
                logDebug("aidData=" + extraData);

                // Android's JSONObject.getBoolean accepts a real boolean or the strings "true" and
                // "false". Any other value throws JSONException.
                boolean useSms = jsonObject.getBoolean(CNFengcaoConstants.USE_SMS);
                logDebug("useSms=" + useSms +" serverDesc=" + serverDesc);

				// The price is parsed here, before anything is posted, so a value like "6.00"
				// throws NumberFormatException: no payment starts and no OnPurchaseInitiated is
				// sent. "6" becomes 6.
				mActivity.runOnUiThread(new PurchaseThread(mActivity,
                        Integer.parseInt(itemLocalizedPrice), itemName, serverDesc, extraData, new PaymentCallback(itemSku, requestId), useSms, jsonObject));

                Map<String,String> result = new HashMap<String,String>();
                result.put("requestId", requestId);
                result.put("itemSku", itemSku);
                result.put("variantCode", variantCode);
                result.put("additionalProperties", additionalProperties);

                // runOnUiThread runs the task at once when called on the UI thread and otherwise
                // queues it, so this message may be sent either before or after startPayment is
                // called.
                sendUnityMessage("OnPurchaseInitiated", result);

            } catch (NullPointerException | NumberFormatException e) {
                // A NullPointerException or NumberFormatException reaches the game as a
                // DeveloperError, with the exception's own message.
                sendPurchaseErrorMessage(itemSku, "DeveloperError", e.getMessage());
            } catch (JSONException e) {
                sendPurchaseErrorMessage(itemSku, "DeveloperError", "failed to parse additional properties");
            }
        }
	}

    /**
     * Runnable holding one purchase's inputs, posted to the UI thread by purchase. It sends the
     * role data first and then starts the payment.
     */
    class PurchaseThread implements Runnable
    {
        PaymentCallback callback;
        int itemLocalizedPrice;
        String itemName;
        String aidData;
        boolean useSms;
        String serverDesc;
        Activity mActivity;
        JSONObject jsonObject;
        PurchaseThread(Activity a, int price, String item, String serv, String aid, PaymentCallback cb, boolean sms, JSONObject jo)
        {
            mActivity = a;
            itemLocalizedPrice = price;
            // The item name is sent to the SDK with "1" placed in front of it; for example, "Gold"
            // becomes "1Gold".
            itemName = "1" + item;
            aidData = aid;
            callback = cb;
            useSms = sms;
            serverDesc = serv;
            jsonObject = jo;
        }

        public void run()
        {
            logDebug("payment in ui thread");
            // zid, rolename,rolelevel,  balance
            try {
                // If any of these four keys is missing, role data is not submitted, but the
                // payment below still starts.
                String zid = jsonObject.getString("zId");
                String roleName = jsonObject.getString("roleName");
                String roleLevel = jsonObject.getString("roleLevel");
                String balance = jsonObject.getString("balance");
                // zId is passed as the role id, and the zone id is fixed at 1.
                MeldelixEconomyCnFengcaoImpl.this.submitExtendData(zid, roleName, roleLevel, 1, balance);
            }
            catch(JSONException e)
            {
                logDebug("get data from json error!");
            }

            logDebug("serverDesc=" + serverDesc + " smsPaymentType=" + smsPaymentType + " itemLocalizedPrice=" + itemLocalizedPrice + " itemName=" + itemName + " aidData=" + aidData);

            // The SMS payment call also takes smsPaymentType. The other call lets the SDK choose
            // the payment method itself.
            if (MeldelixEconomyCnFengcaoImpl.this.canUseSms && useSms)
            {
                logDebug("use sms");
                GameCombSDK.getInstance().startPayment(smsPaymentType, mActivity, itemLocalizedPrice, itemName,
                        serverDesc, aidData, callback);
            }
            else
            {
                GameCombSDK.getInstance().startPayment(mActivity, itemLocalizedPrice, itemName,
                        serverDesc, aidData, callback);
            }
            logDebug("after payment in ui thread");
        }
    }


	/**
	 * Intentionally a no-op.
	 */
	@Override
	public void closePurchase(String transactionIdentifier, String notificationId,
			String signedData, String signature) {
	}

	@Override
	public void restorePurchases() {
        // Every call reports a restore error, because this provider has no restore operation.
        sendUnityErrorMessage("OnPurchaseRestoreError", "FailedToRestore", "Restore not supported with CnBaidu Payment Provider");

	}

	@Override
	public void fetchItemInfo(String itemSkusString) {
        // Item info isn't available from this provider, so report completion with no data
        sendUnityMessage("OnItemInfoFetchCompleted", new HashMap<String,String>());
	}

    /**
     * Carries the sku and the requestId from purchase into the result handling. Code 0 means the
     * purchase is being processed, code 1 means cancelled, and code 32 means a server
     * communication error. Every other code, including 9, is reported as UnknownError.
     */
    class PaymentCallback implements Callback {
        private String mItemSku;
        private String mRequestId;

        private PaymentCallback(String itemSku, String requestId) {
            mItemSku = itemSku;
            mRequestId = requestId;
        }

        @Override
        public void onFinished(int code, String msg, String data) {
            logDebug("PaymentCallback Code:" + code + "\tMessage:" + msg + "\tData:" + data);

            if (code == 0) {
                // The code goes out as the string "0" in the errorCode field, and the SDK message
                // goes out as errorMessage.
                sendPurchaseBeingProcessedMessage(mItemSku, String.valueOf(code), msg, mRequestId);
            }
            else if (code == 1)
            {
                sendPurchaseCancelMessage(mItemSku, mRequestId);
            }
            else if (code == 32)
            {
                sendPurchaseErrorMessage(mItemSku, "ServerCommunicationError", msg, mRequestId);
            }
            else if (code == 9)
            {
                sendPurchaseErrorMessage(mItemSku, "UnknownError", msg, mRequestId);
            }
            else
            {
                sendPurchaseErrorMessage(mItemSku, "UnknownError", msg, mRequestId);
            }
        }
    }

    private void sendPurchaseBeingProcessedMessage(String itemSku, String errorCode, String errorMessage, String requestId) {
        Map<String,String> result = new HashMap<String, String>();
        result.put("requestId", requestId);
        result.put("itemSku", itemSku);
        result.put("errorCode", errorCode);
        result.put("errorMessage", errorMessage);

        sendUnityMessage("OnPurchaseBeingProcessed", result);
    }

    /**
     * Also used for logout and account switch, so the game receives the same OnSDKLoginFailed
     * message in all three cases. The raw SDK data is sent under SDKLoginFailCallBack.
     */
    private void sendSDKLoginFailedMessage(String callbackJson) {
        Map<String,String> result = new HashMap<String, String>();
        result.put("SDKLoginFailCallBack", callbackJson);

        sendUnityMessage("OnSDKLoginFailed", result);
    }

    /**
     * The token is put in the message map but left out of the debug log, which prints only the
     * user name and id.
     */
    private void sendSDKLoginSuccessMessage(String token, String userName, String userId) {
        logDebug("sendSDKLoginSuccessMessage:begin");
        Map<String,String> result = new HashMap<String, String>();
        result.put("userLoginToken", token);
        result.put("SDKUserName", userName);
        result.put("SDKUserID", userId);

        logDebug("sendSDKLoginSuccessMessage: SDKUserName=" + userName + ", SDKUserID=" + userId);
        sendUnityMessage("OnSDKLoginSuccess", result);
    }

    /**
     * This overload leaves the requestId key out of the message completely, rather than sending it
     * as null.
     */
    private void sendPurchaseErrorMessage(String itemSku, String errorCode, String errorMessage) {
        sendPurchaseErrorMessage(itemSku, errorCode, errorMessage, null);
    }

    private void sendPurchaseErrorMessage(String itemSku, String errorCode, String errorMessage, String requestId) {
        Map<String,String> result = new HashMap<String, String>();
        if (requestId != null) {
            result.put("requestId", requestId);
        }
        result.put("itemSku", itemSku);
        result.put("errorCode", errorCode);
        result.put("errorMessage", errorMessage);

        sendUnityMessage("OnPurchaseError", result);
    }

    private void sendPurchaseCancelMessage(String itemSku, String requestId) {
        Map<String,String> result = new HashMap<String, String>();
        result.put("itemSku", itemSku);
        result.put("requestId", requestId);

        sendUnityMessage("OnPurchaseCancelled", result);
    }

    /**
     * Builds an OnPurchaseSuccess message with the sku, requestId and orderId.
     */
    private void sendPurchaseSuccessMessage(String itemSku, String requestId, String orderId) {
        Map<String,String> result = new HashMap<String, String>();
        result.put("itemSku", itemSku);
        result.put("requestId", requestId);
        result.put("orderId", orderId);

        sendUnityMessage("OnPurchaseSuccess", result);
    }

    class InitCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            logDebug("Code:" + code + "\tMessage:" + msg + "\tData:" + data);
            // On success, these steps run in order: activation, SMS payment setup (only when
            // simReady), the update check, then reading the channel id.
            if (code == 0) {
                logDebug( "init success");
                hasInit = true;

                //do Activation if need
                GameCombSDK.getInstance().startActivation(mActivity, new ActivationCallback());

                if (simReady)
                {
                    logDebug("simReady");
                    // Uses smsPaymentType as determineCarrierPaymentType left it. On code 0, the
                    // result turns on canUseSms.
                    GameCombSDK.getInstance().initExtraPayment(smsPaymentType, mActivity, new InitExtraPaymentCallback());
                }

                //do update if need
                GameCombSDK.getInstance().startUpdate(mActivity, "version 1.9.17", new UpdateCallback());

                channelId = GameCombSDK.getInstance().getChannelId();

            } else {
                logDebug( "login failed");
                // Any nonzero init code leaves hasInit false, and none of the follow-up steps run.
                hasInit = false;
            }
        }
    }

    class InitExtraPaymentCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            logDebug("Code:" + code + "\tMessage:" + msg + "\tData:" + data);
            if (code == 0) {
                logDebug( "InitExtraPaymentCallback success");
                // Only this line turns SMS payment on. A failed result leaves canUseSms false, so
                // every purchase uses the regular payment call.
                canUseSms = true;
            } else {
                logDebug( "InitExtraPaymentCallback failed");
            }
        }
    }

    /**
     * Only logs the activation result; no state depends on it.
     */
    class ActivationCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            logDebug("Code:" + code + "\tMessage:" + msg + "\tData:" + data);
            if (code == 0) {
                logDebug( "ActivationCallback success");
            } else {
                logDebug( "ActivationCallback failed");
            }
        }
    }

    class UpdateCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            logDebug("Code:" + code + "\tMessage:" + msg + "\tData:" + data);
            if (code == 0) {
                logDebug("UpdateCallback success");
                int tag = 0;
                String url = null;//apk下载地址
                if (code == 0) {//更新详情，success为0，tag表示是否更新，1：可选更新，2：强制更新
                    try {
                        // flag 2 with a url present opens that url through an ACTION_VIEW intent,
                        // and flag 1 is only logged. Without a flag, tag stays 0 and nothing
                        // happens. A JSON error keeps any values read before it.
                        JSONObject jo = new JSONObject(data);
                        if (jo.has("flag"))
                            tag = jo.getInt("flag");
                        if (jo.has("version"))
                            jo.getString("version");
                        if (jo.has("desc"))
                            jo.getString("desc");
                        if (jo.has("url")) {
                            url = jo.getString("url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1 == tag) {
                        logDebug("optional update");
                    }
                    if (2 == tag && url != null) {
                        Uri uri = Uri.parse(url);

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mActivity.startActivity(intent);
                    }

                }
            } else {
                logDebug( "UpdateCallback failed");
            }
        }
    }

    class GameServerLoginCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            // Only logs the game-server login result; hasLogin was already set in LoginCallback.
            if (code == 0) {
                logDebug("GameServerLoginCallback success");
            } else {
                logDebug( "GameServerLoginCallback failed");
            }
        }
    }

    class ExitPopupCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            if (code == 0) {
                logDebug("ExitPopupCallback success, callback string is:" + data);
                ActivityManager activityManager = (ActivityManager)mActivity.getSystemService(Context.ACTIVITY_SERVICE);

                // On success, the activity is finished, this package's background processes are
                // killed, and then System.exit ends the process.
                mActivity.finish();

                logDebug("after finish");
                logDebug("before killBackgroundProcesses, package name=" +mActivity.getPackageName());
                activityManager.killBackgroundProcesses(mActivity.getPackageName());
                logDebug("after killBackgroundProcesses");
                System.exit(0);
                logDebug("after exit");
            } else {
                logDebug( "ExitPopupCallback error, status is:" + data);
            }
        }
    }

    class LogoutCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            if (code == 0) {
                logDebug("logout success, callback string is:" + data);
                // Clears the login state and hides the floating view, then reports the logout to
                // the game with the OnSDKLoginFailed message.
                hasLogin = false;
                GameCombSDK.getInstance().hideFloatingView(mActivity);
                sendSDKLoginFailedMessage(data);
            } else {
                logDebug("logout error, status is:" + data);
            }
        }
    }

    class SdkLogoutCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            if (code == 0) {
                logDebug("logout1 success, callback string is:" + data);
                // Clears the login state, hides the floating view and reports it to the game, then
                // calls loginSDK again to start a new login.
                hasLogin = false;
                GameCombSDK.getInstance().hideFloatingView(mActivity);

                sendSDKLoginFailedMessage(data);

                loginSDK(mActivity, false);

            } else {
                logDebug("logout error, status is:" + data);
            }
        }
    }

    class AccountSwitchCallback implements Callback {
        @Override
        public void onFinished(int code, String msg, String data) {
            logDebug("Code:" + code + "\tMessage:" + msg + "\tData:" + data);
            if (code == 0) {
                logDebug("AccountSwitchCallback callback string is:" + data);
                // Clears hasLogin and reports OnSDKLoginFailed, but does not hide the floating
                // view or start a new login.
                hasLogin = false;

                sendSDKLoginFailedMessage(data);
            } else {
                    logDebug("logout error, status is:" + data);
            }
        }
    }

    @Override
	public void onDestroy(Activity activity) {
        // Calls the superclass's destroy method, then forwards the destroy event to the SDK with
        // the stored mActivity rather than the activity argument.
        super.destroy();
        logDebug("onDestroy fengcao======================");
        GameCombSDK.getInstance().onDestroy(mActivity);
    }

    @Override
    public void onPause() {
		super.onPause();
        // The superclass pause runs first, and then the SDK is told about the pause.
        GameCombSDK.getInstance().onPause(mActivity);
        logDebug("after  fengcao onPause======================");
    }

    @Override
    public void onResume() {
        super.onResume();
        GameCombSDK.getInstance().onResume(mActivity);
        // Shows the floating view again after a resume, but only while a login is active.
        if (hasLogin)
        {
            // show the float view
            GameCombSDK.getInstance().showFloatingView(mActivity);
        }
    }

}
