package com.meldelix.economy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;

import org.json.JSONObject;

public abstract class MeldelixEconomy {
	
	private static final String LOG_TAG = "MeldelixEconomy";
	private static final String EMPTY_JSON = "{}"; // will be delivered if Payload is null
	
	private Context mContext;
	private boolean mDebug;
	private boolean mInitialized; 
	protected Activity mActivity;
	/**
	 * Shared singleton that each registerFor* call replaces, so the last registration wins. It
	 * stays null until one of them runs, so getInstance can return null.
	 */
	protected static MeldelixEconomy mInstance;
	private String mCallbackObjectName; // Object name to forward messages to
	private String mStoreFrontType;
	
	/**
	 * Gets an instance of the MeldelixEconomy class
	 * @return an instance of MeldelixEconomy
	 */
	public static MeldelixEconomy getInstance() {
		return mInstance;
	}
	
	public void setActivity (Activity activity) {
		mActivity = activity;
	}
	
	
	/**
	 * Register a MeldelixEconomy singleton for Amazon purchases
	 * @param ctx
	 */
	public static void registerForAmazon(Context ctx) {
		// Only the application context is kept, so the long-lived singleton never holds an
		// Activity.
		mInstance = new MeldelixEconomyAmazonImpl(ctx.getApplicationContext());
	}
	
	/**
	 * Register a MeldelixEconomy singleton for Google Play purchases
	 * @param ctx
	 */
	public static void registerForGooglePlay(Context ctx) {
		mInstance = new MeldelixEconomyGoogleImpl(ctx.getApplicationContext()); 
	}
	
	/**
	 * Register a MeldelixEconomy singleton for Cn360 purchases	
	 * @param ctx
	 */
	public static void registerForCn360(Context ctx) {
		mInstance = new MeldelixEconomyCn360Impl(ctx.getApplicationContext());
	}


	/**
	 * Register a MeldelixEconomy singleton for CnBaidu purchases
	 * @param ctx
	 */
	public static void registerForCnBaidu(Context ctx) {
		mInstance = new MeldelixEconomyCnBaiduImpl(ctx.getApplicationContext());
	}

	/**
	 * Register a MeldelixEconomy singleton for CnXiaomi purchases
	 * @param ctx
	 */
	public static void registerForCnXiaomi(Context ctx) {
		mInstance = new MeldelixEconomyCnXiaomiImpl(ctx.getApplicationContext());
	}

	/**
	 * Register a MeldelixEconomy singleton for CnFengcao purchases
	 * @param ctx
	 */
	public static void registerForCnFengcao(Context ctx) {
		mInstance = new MeldelixEconomyCnFengcaoImpl(ctx.getApplicationContext());
	}

	/**
	 * Passes an activity result to the Google Play implementation, if registered
	 * @return whether the result was handled
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false when nothing is registered or the instance is not the Google Play one, so
		// the caller keeps handling the result itself.
		boolean handled = false;
		
		if ( mInstance == null ) {
			Log.w(LOG_TAG, "handleActivityResult called, but no instance yet exists");
		}
		else if ( mInstance instanceof MeldelixEconomyGoogleImpl ) {	
			Log.d(LOG_TAG, "handleActivityResult called - passing to Google play for handling");	
			handled = (( MeldelixEconomyGoogleImpl )mInstance).handleResult(requestCode, resultCode, data);
		}
		else {	
			Log.d(LOG_TAG, "handleActivityResult called - ignoring because Google Play not supported");	
		}

		return handled;
	}

	
	/**
	 * Perform the startup tasks once the singleton is registered
	 */
	public abstract void startup();
	
	/**
	 * Stored as given. The registerFor* methods always pass the application context.
	 */
	public MeldelixEconomy(Context ctx) {
		mContext = ctx;
	}
	
	/**
	 * Until this runs, mCallbackObjectName is null and every sendUnityMessage call is only logged,
	 * never delivered.
	 */
	public void initialize(String callbackObjectName, String storeFrontType) {
		Log.d(LOG_TAG, "initialize method called, callbackObjectName="+callbackObjectName + "storeFrontType=" + storeFrontType);
		mCallbackObjectName = callbackObjectName;
		mStoreFrontType = storeFrontType;
		mInitialized = true;
		logDebug("initialize method complete");
		
		// TODO do the fetchItemInfo here to get all information about the products	
	}
	
	public void destroy() {
		logDebug("destroy method called");
	}
	
	
	public void enableLogging() {
		mDebug = true;
	}

	/**
	 * Overload that passes null as the last argument.
	 */
	public void purchaseSubscription(String sku, String variantCode, Object reserved) {
		purchaseSubscription(sku, variantCode, reserved, null);
	}
	public abstract void purchaseSubscription(String sku, String variantCode, Object reserved, String variant);

	/**
	 * Overload that passes a null payload.
	 */
	public void purchase(String sku, String variantCode, Object reserved) {
		purchase(sku, variantCode , reserved, null);
	}
	public abstract void purchase(String sku, String variantCode, Object reserved, String payload);

	public abstract void fetchItemInfo(String commaSeparatedItemList);

	public abstract void restorePurchases();

	public abstract void closePurchase(String itemSku, String variantCode, String purchaseToken, String developerPayload);

    /**
     * No-op hooks by default. Implementations override only the ones their store needs.
     */
    public void loginSDK(Object reserved, boolean needPayAfterLogin) {};

    public void logoutSDK() {};

    public void switchUser() {};

    public void initSDK(Object reserved) {};

    public void openExitPopup() {};

    public void onDestroy(Activity obj) {};

    public void onPause() {};

    public void onResume() {};
	
	
	/** SEND METHODS
	 * These methods should be used by the subclasses to format the string to send 
	 * to Unity so that the logic on the Unity side can be handled with a single API
	 */
	/** Payload is an empty JSON object {} 
	 * For example: [Payload="{}", errorCode=1, errorMessage="Payment cancelled"]
	 * @param ecmd
	 */
	protected void sendUnityMessage(String ecmd) {
		// A fresh map still gets storeFrontType and storeFrontLibVersion added below, so the
		// payload is never bare.
		Map<String,String> map = new HashMap<String, String>();
		sendUnityMessage(ecmd, map);
		
	}

	/** Payload contains a single key/value pair
	 * For example: [Payload="{ 'key' : 'value'}", errorCode=1, errorMessage="Payment cancelled"]
	 * @param ecmd
	 */
	protected void sendUnityMessage(String ecmd, String key, String value) {
		// The pair is built by string concatenation of quoted strings, so key "a" and value "b" give
		// {"a" : "b"}, and a null gives "null".
		String message ="{" + JSONObject.quote(String.valueOf(key)) + " : " + JSONObject.quote(String.valueOf(value)) + "}"; 
		sendUnityMessage(ecmd, message);
	}
	
	/** Payload contains the error code and error message
	 * For example: [Payload="{}", errorCode=1, errorMessage="Payment cancelled"]
	 * @param ecmd
	 */
	protected void sendUnityErrorMessage(String ecmd, String errorCode, String errorMessage) {
		// The delivered payload holds errorCode and errorMessage plus the two storefront keys
		// added by the map overload.
		Map<String,String> map = new HashMap<String, String>();
		map.put("errorCode", errorCode);
		map.put("errorMessage", errorMessage);
		sendUnityMessage(ecmd, map);
		
	}
	
	/** Payload should be a map of key/values that are used within the paylaod of the message
	 * For example: [Payload="{ 'productId' : 'otb_purchase', 'quantity' : 100}", errorCode=0]
	 * @param ecmd the ECMD-XXX command
	 * @param stringMap the map of key/values to send as the paylaod
	 * 
	 */
	protected void sendUnityMessage(String ecmd,  Map<String,String> stringMap) {
		String message = "";
		Log.i(LOG_TAG, "sendUnityMessage begin:");
		// This writes into the caller's map and overwrites any entries already under these two
		// keys.
		stringMap.put("storeFrontType", mStoreFrontType);
		stringMap.put("storeFrontLibVersion", "2.11");
		message = new JSONObject(stringMap).toString();
		   
		Log.i(LOG_TAG, "sendUnityMessage end:");

		sendUnityMessage (ecmd, message);		
	}
	
	/** Payload should be a String
	 * For example: [Payload="{'productId' : 'buy otb'}", errorCode=0]
	 * @param ecmd the ECMD-XXX command
	 * @param jsonResult the result of the payload, this will default to "{}" if set to null
	 * 
	 */
	protected void sendUnityMessage(String ecmd, String jsonResult) {
		Log.i(LOG_TAG, "sendUnityMessage: begin");
		   // A null payload is sent as "{}" so Unity always receives a string.
		   if(jsonResult == null) {
			   jsonResult = EMPTY_JSON;
		   }    
		
		Log.i(LOG_TAG, "sendUnityMessage: after message");
		// Messages sent before initialize are dropped, not queued.
		if (mCallbackObjectName == null) {
			Log.i(LOG_TAG, "No callback object name specified to send method: " + ecmd);
		}
		else
		{
			Log.i(LOG_TAG, "sendUnityMessage: after mCallbackObjectName");
			logDebug("Send " + ecmd + " to " + mCallbackObjectName);
			// Send the message through UnityPlayer
			UnityPlayer.UnitySendMessage(mCallbackObjectName, ecmd, jsonResult);
		}
		
	}
	
    protected void logDebug(String message) {
    	// These log helpers print only after enableLogging. Nothing here turns logging back off.
    	if ( mDebug ) {
    		Log.d(LOG_TAG, message);
    	}    	
    }

    protected void logError(String message) {
    	if ( mDebug) {
    		Log.e(LOG_TAG, message);  		
    	}
    }
    
	protected void logWarn(String message) {
    	if ( mDebug) {
    		Log.w(LOG_TAG, message);  		
    	}
    }

    protected void logError(String message, Throwable t) {
    	if ( mDebug) {
    		Log.e(LOG_TAG, message, t);
    	}
    }

	protected Context getContext() {
		return mContext;
	}
	
	/**
	 * @return the initialize
	 */
	protected boolean isInitialized() {
		return mInitialized;
	}
	
	protected boolean isDebug() {
		return mDebug;
	}
	
	/*
	 * Friendly impementation to convert a Date to an ISO8601 string
	 */
	protected String dateToISO8601(Date date) {
		// A null date gives null, not an empty string.
		if ( date == null ) {
			return null;
		}
		
		// Offset 0 keeps the fields in UTC, which matches the trailing "Z".
		SimpleTimeZone tz = new SimpleTimeZone(0, "GMT");
		StringBuilder sb = new StringBuilder();
		int year, month, day, hour, minute, second;
		
		Calendar calendar = new GregorianCalendar(tz);
		calendar.setTime(date);
		
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		month = month + 1; // January = 0
		day = calendar.get(Calendar.DAY_OF_MONTH);
		
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		
		// The year is not padded, so years below 1000 come out with fewer than four digits.
		sb.append(year).append("-");
		// Each field below year is zero-padded to two digits. Hour 5, minute 7 and second 9 become
		// "05:07:09".
		if ( month < 10 ) {
			sb.append("0");
		}
		
		sb.append(month).append("-");
		if ( day < 10 ) {
			sb.append("0");
		}
		
		sb.append(day).append("T");
		if ( hour < 10 ) {
			sb.append("0");
		}
		
		sb.append(hour).append(":");
		
		if ( minute < 10 ) {
			sb.append("0");
		}		
		sb.append(minute).append(":");
		if ( second < 10 ) {
			sb.append("0");
		}
		sb.append(second).append("Z");
		
		return sb.toString();
	}
}
