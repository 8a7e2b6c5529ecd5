package com.meldelix.redbull.farm2chinaactivity;

import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: runs the app in its Android host (mvn test -Dtest=StartApp) and prints
 * its log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		ExecutorService background = Executors.newSingleThreadExecutor();
		AppHost.setUp("460001234567890", background);
		AppHost.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		background.shutdown();
		background.awaitTermination(30, TimeUnit.SECONDS);
		AppHost.idle();
		AppHost.server.stop();
	}
}
