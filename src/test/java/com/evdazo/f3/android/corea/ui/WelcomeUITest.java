/*
 * Launches WelcomeUI against the Backend HTTP server and checks where each launch leads and what
 * it stores. launch starts the activity for an IMEI, an IMSI and an operator code, route returns
 * the Intent of the next activity started, and idleUntil waits for work that finishes after a call
 * returns. setUp calls Backend.start, so its data and visit list start fresh. Tests edit
 * Backend.data before a launch to pick the server's replies. Preferences persist across launches
 * within one test, which the SIM, version and SMS-count checks rely on.
 */
package com.evdazo.f3.android.corea.ui;

import static com.evdazo.f3.android.StartApp.idleUntil;
import static com.evdazo.f3.android.StartApp.launch;
import static com.evdazo.f3.android.StartApp.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evdazo.f3.android.corea.manager.ClientConfig;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.personalcentre.LoginUI;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.ec606131.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubs.Backend;

@RunWith(RobolectricTestRunner.class)
public class WelcomeUITest {
	/**
	 * The tests below show the known IMEI and IMSI each resolving to user 10001 and the new ones
	 * to no user.
	 */
	private static final String KNOWN_IMEI = "860000000000001";
	private static final String KNOWN_IMSI = "460001234567890";
	private static final String NEW_IMEI = "860000000000999";
	private static final String NEW_IMSI = "460009999999999";
	private static final String REGIST_DESC = "Send one free SMS to register.";
	private PreferencesManager prefs;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		prefs = new PreferencesManager(RuntimeEnvironment.getApplication());
	}

	/**
	 * The cancel flag is read with the opposite of the expected value as its default, so a missing
	 * "isCancle" extra fails the check either way. Passing null skips the check.
	 */
	private static void assertRoute(Class<?> target, Boolean cancellable, Intent next) {
		assertEquals(target.getName(), next.getComponent().getClassName());
		if (cancellable != null) {
			assertEquals(cancellable, next.getBooleanExtra("isCancle", !cancellable));
		}
	}

	/**
	 * Waits until the newest alert dialog shows the message. String.valueOf turns a null message
	 * into text, so the comparison never throws.
	 */
	private static AlertDialog dialogSaying(final String message) throws Exception {
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
		return dialog;
	}

	/**
	 * Idling after the click runs whatever the button's listener posted to the main looper before
	 * the caller checks the route.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The visit report is the form Backend recorded, and the open-client action is the first
	 * broadcast sent. The back key is consumed: onKeyDown returns true and the activity does not
	 * finish.
	 */
	@Test
	public void launchReportsVisitBroadcastsAndSwallowsBack() throws Exception {
		Activity ui = launch(KNOWN_IMEI, KNOWN_IMSI, "46000");
		idleUntil(() -> !Backend.visits.isEmpty());
		assertEquals("606131", Backend.visits.get(0).get("ecid"));
		assertEquals("a", Backend.visits.get(0).get("clienttype"));
		assertEquals(KNOWN_IMEI, Backend.visits.get(0).get("imei"));
		assertEquals("1", Backend.visits.get(0).get("version"));
		assertEquals("com.evdazo.tt.ec606131.android.braodcast_action_open_client",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(ui.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(ui.isFinishing());
	}

	@Test
	public void shareKeysAreDecryptedIntoClientConfigAndAFailedReplyChangesNothing() throws Exception {
		// Cleared first so the check after the failed reply sees only what this launch writes.
		ClientConfig.SINA_WEIBO_KEY = "";
		// Without this entry Backend's developer-account reply carries only success false, and the
		// share keys must stay unchanged.
		Backend.data.remove("share.606131.sina");
		route(launch(KNOWN_IMEI, KNOWN_IMSI, "46000"));
		assertEquals("", ClientConfig.SINA_WEIBO_KEY);

		// Reloading the data restores the entry, so the second launch gets the encrypted accounts
		// and login flags, and their decrypted values are awaited in ClientConfig.
		Backend.start();
		launch(KNOWN_IMEI, KNOWN_IMSI, "46000");
		idleUntil(() -> ClientConfig.SINA_WEIBO_KEY.length() > 0);
		assertEquals("sinakey", ClientConfig.SINA_WEIBO_KEY);
		assertEquals("sinasecret", ClientConfig.SINA_WEIBO_SECRET);
		assertEquals("http://callback.example/sina", ClientConfig.SINA_WEIBO_CALLBACK_URL);
		assertEquals("qqsecret", ClientConfig.QQZONE_CONSUME_SECRET);
		assertEquals("wxappid", ClientConfig.WEIXIN_APP_ID);
		assertEquals("baidupushkey", ClientConfig.getBaiduPushApiKey());
		assertEquals("qqapikey", ClientConfig.QQ_API_KEY);
		assertEquals("wxappsecret", ClientConfig.WEIXIN_APP_SECRET);
		assertTrue(ClientConfig.HAVE_QQ_LOGIN && ClientConfig.HAVE_SINA_LOGIN);
		assertFalse(ClientConfig.HAVE_WECHAT_LOGIN);
	}

	@Test
	public void autoLoginSavesTheUserOfAKnownImei() throws Exception {
		// No SIM and no client params: only the auto-login can register the user.
		Backend.data.remove("ec.606131.registdesc");
		// Backend's autoLogin splits the imei entry on "|" into a user id and a phone number.
		// These are saved with registration status 0, then HomeUI starts and the welcome screen
		// finishes.
		Activity ui = launch(KNOWN_IMEI, null, "");
		assertRoute(HomeUI.class, null, route(ui));
		assertTrue(ui.isFinishing());
		assertEquals("10001", prefs.getUserNewId());
		assertEquals("13800000001", prefs.getUserNewPhone());
		assertEquals(0, prefs.getUserRegistStatus());
	}

	@Test
	public void firstRunFetchesParamsSyncsUserStartsPushAndGoesHome() throws Exception {
		// The log is cleared so the first PushManager line comes from this launch; the key is set
		// beforehand so the logged apiKey can be checked.
		ShadowLog.clear();
		ClientConfig.BAIDU_PUSH_API_KEY = "baidupushkey";
		// The new IMEI finds no user, but Backend's asyncUser falls back to the known IMSI. The
		// user is therefore synced with status 10, the SIM id is stored, and the client params'
		// description and version code are saved.
		assertRoute(HomeUI.class, null, route(launch(NEW_IMEI, KNOWN_IMSI, "46000")));
		assertEquals(1, Constants.loginType);
		assertEquals(REGIST_DESC, prefs.getString("MCRegistDescription_PREFERENCE"));
		assertEquals(1, prefs.getVersionCode());
		assertEquals(10, prefs.getUserRegistStatus());
		assertEquals("10001", prefs.getUserNewId());
		assertEquals(KNOWN_IMSI, prefs.getSIMId(""));
		List<ShadowLog.LogItem> push = ShadowLog.getLogsForTag("PushManager");
		assertTrue(push.get(0).msg.endsWith("apiKey=baidupushkey"));
	}

	@Test
	public void unregisteredDeviceGoesToLoginByRegistType() throws Exception {
		// Neither the IMEI nor the IMSI matches a user, so with the registration type in
		// Backend.data the login opens without a cancel option: the button is GONE and back is
		// consumed.
		Activity ui = launch(NEW_IMEI, NEW_IMSI, "46000");
		Intent next = route(ui);
		assertRoute(LoginUI.class, false, next);
		assertTrue(ui.isFinishing());
		LoginUI login = Robolectric.buildActivity(LoginUI.class, next).setup().get();
		assertEquals(View.GONE, login.findViewById(R.id.cancel_btn).getVisibility());
		assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		// Registration type 2 makes the login cancellable. The expected button text has a leading
		// space, and cancel finishes the login screen.
		Backend.data.setProperty("ec.606131.registtype", "2");
		next = route(launch(NEW_IMEI, NEW_IMSI, "46000"));
		assertRoute(LoginUI.class, true, next);
		login = Robolectric.buildActivity(LoginUI.class, next).setup().get();
		Button cancel = (Button) login.findViewById(R.id.cancel_btn);
		assertEquals(" 取消", cancel.getText().toString());
		cancel.performClick();
		assertTrue(login.isFinishing());
		// type 2 shows the registration once only
		assertRoute(HomeUI.class, null, route(launch(NEW_IMEI, NEW_IMSI, "46000")));
	}

	@Test
	public void simChangeResetsUserAndVersionChangeRefetchesParams() throws Exception {
		// The stored SIM id differs from the launch's IMSI, so the stored user id is cleared and
		// the login route is taken.
		prefs.setUserNewId("old");
		prefs.setSIMId("460000000000000");
		prefs.setUserRegistStatus(10);
		prefs.setVersionCode(1);
		assertRoute(LoginUI.class, false, route(launch(NEW_IMEI, NEW_IMSI, "46000")));
		assertEquals("", prefs.getUserNewId());

		// With the SIM now matching, a stored version code of 0 against the expected 1 makes the
		// launch fetch client params again. Once done, that fetch restores the emptied description
		// and stores version 1, hence the wait.
		prefs.setSIMId(NEW_IMSI);
		prefs.setVersionCode(0);
		prefs.putString("MCRegistDescription_PREFERENCE", "");
		route(launch(NEW_IMEI, NEW_IMSI, "46000"));
		idleUntil(() -> prefs.getVersionCode() == 1);
		assertEquals(REGIST_DESC, prefs.getString("MCRegistDescription_PREFERENCE"));
	}

	@Test
	public void ecParamsFailureShowsNetworkError() throws Exception {
		// Without registtype, Backend answers the EC params request with 404, which leads to the
		// network error dialog and no new activity.
		Backend.data.remove("ec.606131.registtype");
		Activity ui = launch(KNOWN_IMEI, KNOWN_IMSI, "46000");
		dialogSaying(ui.getString(R.string.global_failed_network));
		assertNull(shadowOf(ui).getNextStartedActivity());
	}

	@Test
	public void smsRegisterPicksNumberByOperatorAndRoutesByType() throws Exception {
		// Each operator code is paired with the SMS number constant it should select.
		String[][] operators = { { "46001", Constants.REGIST_SEND_MESSAGE_PHONENUM_UNICOM },
				{ "46003", Constants.REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC },
				{ "46000", Constants.REGIST_SEND_MESSAGE_PHONENUM_CMCC } };
		for (int i = 0; i < operators.length; i++) {
			// The launch is routed and the log cleared before smsRegister, so the route and the
			// SmsUtil line checked next follow from smsRegister.
			WelcomeUI ui = (WelcomeUI) launch(NEW_IMEI, NEW_IMSI, operators[i][0]);
			route(ui);
			ShadowLog.clear();
			ui.smsRegister();
			assertRoute(LoginUI.class, false, route(ui));
			// The SMS body joins "F3ZC", the IMSI and fixed fields with dashes. The registration
			// SMS count grows by one per call and reaches 3 after the loop, since preferences
			// persist across launches.
			assertEquals("[" + operators[i][1] + "]F3ZC-" + NEW_IMSI + "-a-1-606131(false)",
					ShadowLog.getLogsForTag("SmsUtil").get(0).msg);
			assertEquals(i + 1, prefs.getRegistSMSTimes());
		}
		// With type 2, a registration SMS leads to HomeUI rather than to the login screen.
		Backend.data.setProperty("ec.606131.registtype", "2");
		WelcomeUI ui = (WelcomeUI) launch(NEW_IMEI, NEW_IMSI, "46000");
		route(ui);
		ui.smsRegister();
		assertRoute(HomeUI.class, null, route(ui));
	}

	/**
	 * Message 3 shows the registration description. Negative opens a cancellable login; positive
	 * sends the SMS, counts it and opens a login that cannot be cancelled.
	 */
	@Test
	public void handlerDialogsRegisterOrGoToSettings() throws Exception {
		WelcomeUI ui = (WelcomeUI) launch(NEW_IMEI, NEW_IMSI, "46000");
		route(ui);
		ui.handler.sendEmptyMessage(3);
		click(dialogSaying(REGIST_DESC), DialogInterface.BUTTON_NEGATIVE);
		assertRoute(LoginUI.class, true, route(ui));
		ui.handler.sendEmptyMessage(3);
		click(dialogSaying(REGIST_DESC), DialogInterface.BUTTON_POSITIVE);
		assertRoute(LoginUI.class, false, route(ui));
		assertEquals(1, prefs.getRegistSMSTimes());

		// Message 2 shows the server-sync prompt. Positive opens wireless settings for a result,
		// and a canceled result still leads to HomeUI and finishes; negative only finishes.
		ui.handler.sendEmptyMessage(2);
		click(dialogSaying(ui.getString(R.string.msg_asyn_server)), DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(ui).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
		shadowOf(ui).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertRoute(HomeUI.class, null, route(ui));
		assertTrue(ui.isFinishing());

		ui = (WelcomeUI) launch(NEW_IMEI, NEW_IMSI, "46000");
		route(ui);
		ui.handler.sendEmptyMessage(2);
		click(dialogSaying(ui.getString(R.string.msg_asyn_server)), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(ui.isFinishing());
	}
}
