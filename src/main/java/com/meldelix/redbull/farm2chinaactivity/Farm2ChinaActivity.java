/*
 * Game activity built on the economy activity: it keeps the screen in immersive full-screen mode,
 * starts crash reporting and sharing on create, and passes notifications and memory warnings to
 * Unity. On each onStart, launch and invite URIs from the current intent are written to the app's
 * private SharedPreferences file, which is named after the package, for later reading. onNewIntent
 * replaces the current intent and forwards push or local notification extras to the
 * MeldelixUnityCallbacks object through UnitySendMessage. Google Analytics activity tracking is
 * started in onStart and stopped in onStop, but only when its class can be found.
 */
package com.meldelix.redbull.farm2chinaactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnSystemUiVisibilityChangeListener;

import cn.sharesdk.unity3d.ShareSDKUtils;

import com.crittercism.unity.CrittercismAndroid;
import com.google.analytics.tracking.android.EasyTracker;
import com.unity3d.player.UnityPlayer;
import com.meldelix.economy.unity.MeldelixEconomyActivity;

public class Farm2ChinaActivity extends MeldelixEconomyActivity {
	private static final String INVITE_SCHEMA = "farmville2.invite";
	private static final String TAG = "Farm2ChinaActivity";
	private static final String GAME_OBJECT = "MeldelixUnityCallbacks"; // This needs to match the object that the needs the notifications
	private static final String GAME_METHOD_LOCALNOTIFICATION = "ReceiveLocalNotification"; // This needs to point to the method that is listening to the localnotifications
	private static final String GAME_METHOD_PUSHNOTIFICATION = "ReceivePushNotification"; // This needs to point to the method that is listening to the pushnotifications
	public static final String GCM_KEY_FOR_IDENTIFICATION = "gcm"; // DO NOT CHANGE
	private static final String USER_INFO = "userInfo";

	/**
	 * Created while the activity is constructed, so it posts to that thread's looper; it is reused
	 * for every delayed re-hide.
	 */
	Handler mHideHandler = new Handler();

	Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			hideSystemUi();
		}
	};	
	
	@SuppressLint("NewApi")
	private void hideSystemUi() {

		// The immersive flag needs API 19 (KitKat), so on older versions nothing is hidden. The
		// bars stay hidden until the user swipes, after which the listener set in onCreate hides
		// them again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			getWindow().getDecorView().setSystemUiVisibility(

					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |

					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |

					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |

					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar

					View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar

					View.SYSTEM_UI_FLAG_IMMERSIVE

					);

		}

	}	
	@Override
	public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i("dev tester", "finish main,  start splash");
        Log.i("dev tester", "finish main,  after splash");
        
        hideSystemUi();
 
        // Re-hide the system bars shortly after they become visible
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(  

                new OnSystemUiVisibilityChangeListener() {  

                    @Override  
                    public void onSystemUiVisibilityChange(int visibility) {  

                        // visibility equals SYSTEM_UI_FLAG_VISIBLE (0) only when no system UI flag
                        // remains, e.g. after a swipe. Each such event posts another hide 2000 ms
                        // later, and earlier posts are not cancelled.
                        if(visibility == View.SYSTEM_UI_FLAG_VISIBLE) {

                            mHideHandler.postDelayed(mHideRunnable, 2000);

                        }

                    }
                }); 
        CrittercismAndroid.Init(this, "");
        ShareSDKUtils.prepare(getApplicationContext());
    	Log.d(TAG, "onCreate called!");
    }

	@Override
	public void onStart() {
		super.onStart();
    	try {
			// isClass checks for the class by name before EasyTracker is touched. Any exception in
			// this block, including one from the two send calls, is logged and swallowed, so
			// onStart still returns normally.
			if(MeldelixUnityUtils.isClass(this, "com.google.analytics.tracking.android.EasyTracker"))
			{
		    	Log.d(TAG, "Google Analytics Started");
				EasyTracker.getInstance(this).activityStart(this);
			}
    		// Both calls read getIntent(), which onNewIntent replaces, so a later onStart stores
    		// the newest intent's data.
    		sendLaunchData(getIntent());
    		sendInviteData(getIntent());
    	}catch(Exception e) {
    		Log.e(TAG, String.valueOf(e.getMessage()));
    	}
    }
	
	@Override
	public void onStop() {
		super.onStop();
    	try {
			if(MeldelixUnityUtils.isClass(this, "com.google.analytics.tracking.android.EasyTracker"))
			{
		    	Log.d(TAG, "Google Analytics Stopped");
				EasyTracker.getInstance(this).activityStop(this);
			}
    	}catch(Exception e) {
    		Log.e(TAG, String.valueOf(e.getMessage()));
    	}
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
        // Back button is ignored.
    }

    
    @Override
    public void onNewIntent(Intent intent){
    	try {	
	    	Log.d(TAG, "Farm2ChinaActivity onNewIntent");
			Bundle extras = intent.getExtras();
			String url = intent.getDataString();
			Log.e(TAG, "+++++++++++++++++url= " + url);
			
			Log.d(TAG, "Received extras in Farm2ChinaActivity: " + extras);
			
			// The intent is replaced before anything else, so later getIntent calls, as in
			// onStart, see this one.
			setIntent(intent);
			super.setIntent(intent);
			
			// Forward push notification payload to Unity
			if (extras != null && extras.containsKey(GCM_KEY_FOR_IDENTIFICATION)){
		    	Log.d(TAG, "*******Farm2ChinaActivity got a GCM"); 
			    // The gcm extra is cast to String. A value of another type throws
			    // ClassCastException, which the catch below logs, and the local-notification check
			    // is then skipped as well.
			    String extraDataString = (String)extras.get(GCM_KEY_FOR_IDENTIFICATION);
			    UnityPlayer.UnitySendMessage(GAME_OBJECT, GAME_METHOD_PUSHNOTIFICATION, extraDataString);
		    }

			// This check is independent of the push check, so an intent carrying both gcm and
			// userInfo sends two messages to Unity.
			if (extras != null && extras.containsKey(USER_INFO)){
		    	Log.d(TAG, "*******Farm2ChinaActivity got a localnotification"); 
			    String userInfo = extras.getString(USER_INFO);
			    UnityPlayer.UnitySendMessage(GAME_OBJECT, GAME_METHOD_LOCALNOTIFICATION, userInfo);  
		    }	    
			
    	}
    	catch(Exception e) {
			Log.d(TAG, e.toString() + e.getMessage());
		}
    }
    
    /**
     * A null intent, or one without a data URI, leaves the preferences unchanged.
     */
    public void sendLaunchData(Intent intent) {
    	/*
    	 * If we have been launched with getData()
    	 * Store the data info into a SharedPreference 
    	 * that we will fetch later
    	 */
    	if(intent != null && intent.getData() != null)
    	{
    		Log.d(TAG, "*******Farm2ChinaActivity getData is valid and store in player preference"); 
    		Uri data = intent.getData();
        	SharedPreferences prefs = getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor = prefs.edit();
    		// This overwrites any earlier ReceiveLaunchData value with the full URI string. commit
    		// writes synchronously on the calling thread.
    		editor.putString("ReceiveLaunchData", data.toString());
    		editor.commit();
    	}
    }
    
	/**
	 * Uses the same preferences file as sendLaunchData, so one invite launch stores both
	 * ReceiveLaunchData and InviteData.
	 */
	public void sendInviteData(Intent intent) {
    	/*
    	 * If we have been launched with getData()
    	 * Store the data info into a SharedPreference 
    	 * that we will fetch later
    	 */
    	if(intent != null && intent.getData() != null)
    	{
    		Log.d(TAG, "*******Farm2ChinaActivity getData is valid and store in player preference (invite)"); 
    		Uri data = intent.getData();
    		// Check to see if it is our invite
			if (intent.getScheme() != null && intent.getScheme().equals(INVITE_SCHEMA)) {
	        	SharedPreferences prefs = getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("InviteData", data.getQuery());
				editor.commit();
			}
    	}
    }
    
    /**
     * Treats any trim-memory callback as a low memory warning.
     */
    @Override
    public void onTrimMemory(int level) {
		onLowMemory();
	} 
    
    @Override
    public void onLowMemory() {
        sendLowMemoryToUnity();
    }
    
        
    /**
     * Sends a low memory warning to Unity.
     */
    public void sendLowMemoryToUnity()
    {
        // The message goes to a Unity object named Managers rather than to GAME_OBJECT, and always
        // carries the same fixed string.
        UnityPlayer.UnitySendMessage("Managers", "appDidReceiveMemoryWarning", "low memory");
    }
}
