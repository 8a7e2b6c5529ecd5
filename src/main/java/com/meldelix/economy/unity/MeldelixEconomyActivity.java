/*
 * Connects a Unity player activity to the MeldelixEconomy singleton. onCreate may register a store
 * based on manifest meta-data, then gives the activity to the singleton and initialises it.
 * Destroy, pause and resume are forwarded to the same instance. loginSDK, logoutSDK and
 * openExitPopup only log and delegate. Activity results go to MeldelixEconomy first, and the Unity
 * base class receives only the results it does not claim.
 */
package com.meldelix.economy.unity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;
import com.meldelix.economy.MeldelixEconomy;

public class MeldelixEconomyActivity extends UnityPlayerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base Unity activity is created before any economy call, so setActivity and initSDK
		// receive an activity that has finished its base creation.
		super.onCreate(savedInstanceState);
		
		try {
            ApplicationInfo ai
                    = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);

            // Registration happens only when the manifest meta-data "SDKType" equals "fengCao"
            // (case ignored). It runs before the instance below is given this activity and
            // initialised. Without it, the store registered before stays.
            if (ai.metaData != null && "fengCao".equalsIgnoreCase(ai.metaData.getString("SDKType"))) {
            	Log.i("Dev Tester", "registerForCnFengcao");
                MeldelixEconomy.registerForCnFengcao(getApplicationContext());
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Failing to look up this app's own package is treated as fatal: the checked exception
            // is wrapped in an unchecked one, so onCreate ends before setActivity and initSDK run.
            throw new IllegalArgumentException("Cannot retrieve appId or appKey from manifest", e);
        }
		
        // setActivity comes before initSDK, so the instance already holds this activity when
        // initialisation starts.
        MeldelixEconomy.getInstance().setActivity(this);
        MeldelixEconomy.getInstance().initSDK(this);
    }
	
	public void loginSDK() {
		Log.i("Dev Tester", "start login");
		// The false flag is passed unchanged to the instance's loginSDK.
		MeldelixEconomy.getInstance().loginSDK(this, false);
	}
	
	public void logoutSDK() {
		Log.i("Dev Tester", "start logoutSDK");
		MeldelixEconomy.getInstance().logoutSDK();
	}
	
	public void openExitPopup() {
		Log.i("Dev Tester", "start openExitPopup");
		MeldelixEconomy.getInstance().openExitPopup();
	}
	
	@Override
	protected void onDestroy(){
		Log.i("Dev Tester", "onDestroy activity");
		// The economy instance is told before super.onDestroy tears down the Unity activity.
		MeldelixEconomy.getInstance().onDestroy(this);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returning true means the result was consumed; only on false does
		// the base class see it.
		if (MeldelixEconomy.handleActivityResult(requestCode, resultCode, data) == false) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}	 
	
	@Override
	protected void onPause() {
		Log.i("Dev Tester", "before  unity onPause======================");
		super.onPause();
		Log.i("Dev Tester", "after  unity onPause======================");
		
		// Unlike onResume, the economy is notified after the Unity player has already paused.
		MeldelixEconomy.getInstance().onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MeldelixEconomy.getInstance().onResume();
	} 
	
	@Override 
	protected void onStop() {
		super.onStop();
	}

	
   
}
