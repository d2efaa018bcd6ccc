/*
 * Starts Backend, launches the app's launcher Activity under Robolectric with the given telephony
 * ids, and waits for it to start another Activity. It then builds and opens that target. launch
 * sets the telephony values before the Activity is created, so the app reads them on start. route
 * and idleUntil keep the main looper moving while real threads do the network work.
 */
package com.evdazo.f3.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.Backend;

/**
 * The start command (README): starts the stand-in backend, launches the manifest's launcher
 * activity (WelcomeUI) as a device with the given IMEI/IMSI, prints where it went and opens it.
 * mvn test -Dtest=StartApp [-Dimei=...] [-Dimsi=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Backend.start();
		// The system properties imei and imsi override the default ids, and the operator is always
		// 46000.
		Intent next = route(launch(System.getProperty("imei", "860000000000999"),
				System.getProperty("imsi", "460009999999999"), "46000"));
		System.out.println("WelcomeUI went to " + next.getComponent().getClassName()
				+ " with extras " + next.getExtras());
		Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		System.out.println(opened.getClass().getSimpleName() + " is open: " + !opened.isFinishing());
	}

	/** Launches the app as the launcher does, on a device with these ids and SIM operator. */
	public static Activity launch(String imei, String imsi, String operator) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager phone = shadowOf(context.getSystemService(TelephonyManager.class));
		phone.setDeviceId(imei);
		phone.setSubscriberId(imsi);
		phone.setSimOperator(operator);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Runs the main looper until the activity has started another one, and returns its intent. */
	public static Intent route(Activity activity) throws Exception {
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// getNextStartedActivity also removes the intent from the shadow's queue, unlike the peek
		// used while waiting.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper, with the backend and worker threads going on, until done (10 s at most). */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		// Runs at most 300 rounds, each advancing the main looper by 50 ms and sleeping 20 ms of
		// real time so worker threads can progress. If done never becomes true, the method returns
		// anyway.
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}
}
