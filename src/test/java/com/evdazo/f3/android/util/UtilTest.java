/*
 * Exercises utility classes under Robolectric against the Backend HTTP server: SMS intents, image
 * scaling and compression, the asynchronous image loader with its memory and file cache,
 * APIClient's request forms and a user-info task. setUp resets Backend's data and calls
 * Constants.InitValue with the application context before tests read Constants paths and server
 * addresses. Asynchronous results land in the loaded slot or in Reply objects and are awaited with
 * idleUntil.
 */
package com.evdazo.f3.android.util;

import static com.evdazo.f3.android.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.personalcentre.InAutoLogin;
import com.evdazo.f3.android.module.snsb.AsyncTask.GetYYUserInfoTask;
import com.evdazo.f3.android.util.base.ImageUtils;
import com.evdazo.f3.android.util.base.SmsUtil;
import com.evdazo.f3.android.util.base.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.Backend;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private static final String IMAGE_URL = "http://api.example/files/1.png";
	private Context context;
	/**
	 * A one-slot array lets the anonymous callback hand back its bitmap. Null means no callback
	 * yet, which is why tests reset it before checking that none came.
	 */
	private final Bitmap[] loaded = new Bitmap[1];
	private final AsyncImageLoader.ImageCallback callback = new AsyncImageLoader.ImageCallback() {
		@Override
		public void imageLoaded(Bitmap image) {
			loaded[0] = image;
		}
	};

	@Before
	public void setUp() throws Exception {
		Backend.start();
		context = RuntimeEnvironment.getApplication();
		Constants.InitValue(context);
	}

	private void waitForCallback() throws Exception {
		idleUntil(() -> loaded[0] != null);
	}

	/**
	 * Writes a blank ARGB bitmap of the given size as a PNG into the cache directory and returns
	 * its path. The quality of 100 has no effect on lossless PNG.
	 */
	private String writePng(int width, int height) throws Exception {
		File file = File.createTempFile("img", ".png", context.getCacheDir());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/**
	 * With a ready SIM, openSmsEdit starts an ACTION_SENDTO intent with the text in sms_body and
	 * "smsto:" plus the number, if one is given. With an absent SIM it shows a toast and starts
	 * nothing.
	 */
	@Test
	public void openSmsEditNeedsAReadySim() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowTelephonyManager phone = shadowOf(context.getSystemService(TelephonyManager.class));
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		SmsUtil.openSmsEdit(activity, "hello");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals("hello", sms.getStringExtra("sms_body"));
		SmsUtil.openSmsEdit(activity, "10086", "hello");
		assertEquals("smsto:10086", shadowOf(activity).getNextStartedActivity().getDataString());
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		SmsUtil.openSmsEdit(activity, "hello");
		assertEquals("请检查是否有电话卡", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * The sample factor follows the longer side. 400 by 200 into 100 by 100 samples by 4, giving
	 * 100 by 50; 200 by 800 samples by 8, giving width 25. A missing file gives null.
	 */
	@Test
	public void zoomImageSamplesByTheLongerSide() throws Exception {
		Bitmap wide = ImageUtils.zoomImage(writePng(400, 200), 100, 100);
		assertEquals(100, wide.getWidth());
		assertEquals(50, wide.getHeight());
		assertEquals(25, ImageUtils.zoomImage(writePng(200, 800), 100, 100).getWidth());
		// under twice the target: no sampling
		assertEquals(150, ImageUtils.zoomImage(writePng(150, 100), 100, 100).getWidth());
		assertNull(ImageUtils.zoomImage(context.getCacheDir() + "/missing.png", 100, 100));
		byte[] jpeg = ImageUtils.compressImage(wide, 80);
		// The compressImage output begins with the JPEG start-of-image marker.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
	}

	/**
	 * A miss returns null and delivers the 64-pixel-wide image from Backend's files folder through
	 * the callback. The image is also written to the cache folder under the MD5 of the URL.
	 */
	@Test
	public void imageLoaderDownloadsOnAMissAndServesHitsFromMemory() throws Exception {
		AsyncImageLoader loader = new AsyncImageLoader();
		assertNull(loader.loadDrawable(IMAGE_URL, true, callback));
		waitForCallback();
		Bitmap image = loaded[0];
		assertEquals(64, image.getWidth());
		assertTrue(new File(Constants.TT_IMG_CACHE_FOLDE + StringUtil.toMD5(IMAGE_URL)).length() > 2);

		loaded[0] = null;
		// Hits return the same Bitmap from memory. loadDrawable, its view form and
		// loadDrawableCostom do not call back; loadDrawableForArticleC does.
		assertSame(image, loader.loadDrawable(IMAGE_URL, true, callback));
		ImageView view = new ImageView(context);
		loader.loadDrawable(view, 0, 0, IMAGE_URL, true, callback);
		assertSame(image, ((BitmapDrawable) view.getDrawable()).getBitmap());
		assertSame(image, loader.loadDrawableCostom(new ImageView(context), 0, 0, IMAGE_URL, true, callback));
		assertNull(loaded[0]);
		loader.loadDrawableForArticleC(view, 0, 0, IMAGE_URL, true, callback);
		assertSame(image, loaded[0]);
	}

	@Test
	public void imageLoaderDownloadsAgainOverAShortCachedFile() throws Exception {
		File cached = new File(Constants.TT_IMG_CACHE_FOLDE + StringUtil.toMD5(IMAGE_URL));
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		out.write('x');
		out.close();
		// A one-byte cache file does not count as cached, so the loader returns null, downloads
		// again and overwrites the file with the 32-pixel-high image.
		assertNull(new AsyncImageLoader().loadDrawableCostom(new ImageView(context), 0, 0, IMAGE_URL, true, callback));
		waitForCallback();
		assertEquals(32, loaded[0].getHeight());
		assertTrue(cached.length() > 2);
	}

	/**
	 * loadImageFromID goes through Backend's GetFile, which sends the PNG as Base64 in FileData.
	 * An unknown id gives Result false, a null image and no cache file.
	 */
	@Test
	public void imageLoaderFetchesAFileByIdAsBase64() {
		AsyncImageLoader loader = new AsyncImageLoader(32, 32);
		assertEquals(32, loader.loadImageFromID("1", "13800000001").getWidth());
		assertNull(loader.loadImageFromID("99", "13800000001"));
		assertFalse(new File(Constants.TT_IMG_CACHE_FOLDE + StringUtil.toMD5(Constants
				.getModuleInterfaceServer(null) + Constants.INTERFACE_GETFILE + "99")).exists());
	}

	/**
	 * Records the outcome as status and body on success, or "failed" plus the error. content stays
	 * null until a callback runs, which is what the test waits on.
	 */
	static class Reply extends AsyncHttpResponseHandler {
		String content;

		@Override
		public void onSuccess(int statusCode, String content) {
			this.content = statusCode + " " + content;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			this.content = "failed " + error;
		}
	}

	/**
	 * GET and POST with a Bundle, a request bean and RequestParams all reach autoLogin. Backend
	 * merges query and body into one form, so every reply carries user 10001. getReal takes a full
	 * URL and gets status 200.
	 */
	@Test
	public void apiClientReachesBaseUrlPlusPathInEveryForm() throws Exception {
		String path = "app/app_terminal_login!autoLogin.action";
		Bundle bundle = new Bundle();
		bundle.putString("IMEI", "860000000000001");
		InAutoLogin request = new InAutoLogin();
		request.setIMEI("860000000000001");
		List<Reply> replies = new ArrayList<Reply>();
		for (int i = 0; i < 7; i++) {
			replies.add(new Reply());
		}
		APIClient.get(path, bundle, replies.get(0));
		APIClient.post(path, bundle, replies.get(1));
		APIClient.get(path, request, replies.get(2));
		APIClient.post(path, request, replies.get(3));
		APIClient.get(path, new RequestParams("IMEI", "860000000000001"), replies.get(4));
		APIClient.post(path, new RequestParams("IMEI", "860000000000001"), replies.get(5));
		APIClient.getReal(IMAGE_URL, null, replies.get(6));
		idleUntil(() -> replies.stream().allMatch(reply -> reply.content != null));
		for (int i = 0; i < 6; i++) {
			assertTrue(replies.get(i).content, replies.get(i).content.contains("\"userId\":\"10001\""));
		}
		assertTrue(replies.get(6).content.startsWith("200 "));

		Bundle values = new Bundle();
		values.putInt("n", 5);
		// An int put in a Bundle becomes the text parameter n=5.
		assertEquals("n=5", APIClient.getParamsFrameBundle(values).toString());
	}

	/**
	 * Backend reads the UID from the JSON body and looks up a name for it; an unknown UID gives
	 * Result false with that notice. Each get waits at most 10 seconds.
	 */
	@Test
	public void yyUserInfoTaskReturnsTheReplyForTheUid() throws Exception {
		Response known = (Response) new GetYYUserInfoTask().execute(context, "10001").get(10, TimeUnit.SECONDS);
		assertTrue(known.isResult());
		Response unknown = (Response) new GetYYUserInfoTask().execute(context, "999").get(10, TimeUnit.SECONDS);
		assertFalse(unknown.isResult());
		assertEquals("no such user", unknown.getNotice());
	}
}
