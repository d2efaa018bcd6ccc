/*
 * Loads bitmaps off the calling thread and caches them twice: in memory as soft references keyed
 * by URL, and on disk in a file named by the MD5 of the URL. The public load methods first check
 * the memory map and, where they have a view, show a placeholder. On a miss they submit a task to
 * the thread pool that calls loadImageFromUrl, stores the result and posts the callback through
 * handler. loadImageFromID fills the same kind of disk cache from a Base64 field in an XML reply.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.base.Base64;
import com.evdazo.f3.android.util.base.FileUtils;
import com.evdazo.f3.android.util.base.ImageUtils;
import com.evdazo.f3.android.util.base.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Document;

public class AsyncImageLoader {
	/**
	 * Soft references let the runtime clear bitmaps under memory pressure; a cleared or null entry
	 * makes the load methods fetch the image again. The map is synchronized because worker threads
	 * write to it while callers read it.
	 */
	public Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private ExecutorService executorService = Executors.newFixedThreadPool(5); // 固定五个线程来执行任务
	/**
	 * This handler binds to the thread that constructs the loader, so that thread needs a Looper,
	 * and background-loaded callbacks run on it.
	 */
	private final Handler handler = new Handler();

	private int maxWidth = 128;
	private int maxHeight = 128;

	public AsyncImageLoader() {
		super();
	}

	public AsyncImageLoader(int maxWidth, int maxHeight) {
		super();
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	/**
	 * On a hit this returns the cached bitmap at once. On a miss it returns null and delivers the
	 * bitmap later through callback, or never if loading yields null.
	 */
	public Bitmap loadDrawable(final String imageUrl, final boolean isCache,
			final ImageCallback callback) {
		// 如果缓存过就从缓存中取出数据
		if (isCache && imageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			if (softReference.get() != null) {
				return softReference.get();
			}
		}
		// 缓存中没有图像，则从网络上取出数据，并将取出的数据缓存到内存中
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap drawable = loadImageFromUrl(imageUrl);
					// A null result is cached too, but its get() returns null, so the next call
					// for this URL loads it again.
					if (isCache) {
						imageCache.put(imageUrl,
								new SoftReference<Bitmap>(drawable));
					}
					if (drawable != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.imageLoaded(drawable);
							}
						});
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return null;
	}

	/**
	 * On a hit the bitmap goes straight into iv and callback is skipped. On a miss the loaded
	 * bitmap reaches only callback, which must set it on the view itself.
	 */
	public void loadDrawable(ImageView iv, int nullImageId,
			int loadingImageId, final String imageUrl, final boolean isCache,
			final ImageCallback callback) {
		// 如果缓存过就从缓存中取出数据
		if (isCache && imageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			if (softReference.get() != null) {
				iv.setImageBitmap(softReference.get());
				return;
			}
		}
		// A null or empty URL shows nullImageId and any other URL shows loadingImageId, each only
		// when the id is positive; either way the background load is still submitted.
		if (imageUrl == null || "".equalsIgnoreCase(imageUrl)) {
			if (nullImageId > 0) {
				iv.setImageResource(nullImageId);
			}
		} else {
			if (loadingImageId > 0) {
				iv.setImageResource(loadingImageId);
			}
		}

		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap drawable = loadImageFromUrl(imageUrl);
					if (isCache) {
						imageCache.put(imageUrl,
								new SoftReference<Bitmap>(drawable));
					}
					if (drawable != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.imageLoaded(drawable);
							}
						});
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * 与loadDrawable相同，但缓存命中时把图片交给回调，而不直接设置到ImageView上
	 */
	public void loadDrawableForArticleC(ImageView iv, int nullImageId,
			int loadingImageId, final String imageUrl, final boolean isCache,
			final ImageCallback callback) {
		// 如果缓存过就从缓存中取出数据
		if (isCache && imageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			if (softReference.get() != null) {
				// Here the callback runs synchronously on the caller's thread, while the miss path
				// below delivers it through handler.
				callback.imageLoaded(softReference.get());
				return;
			}
		}
		if (imageUrl == null || "".equalsIgnoreCase(imageUrl)) {
			if (nullImageId > 0) {
				iv.setImageResource(nullImageId);
			}
		} else {
			if (loadingImageId > 0) {
				iv.setImageResource(loadingImageId);
			}
		}

		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap drawable = loadImageFromUrl(imageUrl);
					if (isCache) {
						imageCache.put(imageUrl,
								new SoftReference<Bitmap>(drawable));
					}
					if (drawable != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.imageLoaded(drawable);
							}
						});
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * Because the file name is the MD5 of the URL, the same URL always reuses the same file. Any
	 * exception is logged and null is returned, which callers treat as no image.
	 */
	protected Bitmap loadImageFromUrl(String url) {
		Bitmap bmp = null;
		try {
			String path = Constants.TT_IMG_CACHE_FOLDE
					+ StringUtil.toMD5(url);
			File file = new File(path);

			if (file.exists()) {
				// A file shorter than two bytes is treated as a failed earlier download and
				// fetched again. The downloadFile result is not acted on, so success is judged
				// only by the existence check below.
				if (file.length() < 2) {
					/* 下载函数 */
					if (1 != FileDownLoad.downloadFile(url, path, null)) {
					}
				}
			} else {
				/* 下载函数 */
				if (1 != FileDownLoad.downloadFile(url, path, null)) {
				}
			}

			if (file.exists()) {
				bmp = ImageUtils.zoomImage(path, maxWidth, maxHeight);
			}
		} catch (Exception e) {
			LogManager.logEx(e);
		}

		return bmp;
	}

	/**
	 * Here the cache name hashes the file-service address plus id. The bytes arrive Base64-encoded
	 * in the FileData node of an XML reply, and the overridden parseXML writes them to path as a
	 * side effect.
	 */
	protected Bitmap loadImageFromID(String id, String loginid) {
		Bitmap bmp = null;
		try {
			final String path = Constants.TT_IMG_CACHE_FOLDE
					+ StringUtil.toMD5(Constants
							.getModuleInterfaceServer(null)
							+ Constants.INTERFACE_GETFILE + id);
			File file = new File(path);
			if (file.exists() && file.length() >= 2) {
			} else {
				Response resp = new Response() {
					@Override
					public Response parseXML(Document doc) {
						Response res = new Response();
						try {
							getDefaultNode(doc, res);
							if (res.isResult()) {
								String imgstr = getNodeByTagName(doc,
										"FileData");
								File imgfile = new File(path);
								FileUtils.createDirs(imgfile.getParent(), true);
								// 如果文件存在则删除
								if (imgfile.exists()) {
									imgfile.delete();
								}
								FileOutputStream out = new FileOutputStream(
										imgfile);
								out.write(Base64.decode(imgstr));
								out.close();
							}
						} catch (Exception e) {
							LogManager.logEx(e);
							res.setResult(false);
							res.setNotice("解码错误");
						}
						return res;
					}
				};
				// Starts as resp, so that if execute throws, the status check below reads the
				// unexecuted response instead of null.
				Response resp2 = resp;
				try {
					resp2 = resp.execute(Constants
							.getModuleInterfaceServer(null)
							+ Constants.INTERFACE_GETFILE,
							getPar(id, loginid));
				} catch (Exception e) {
					LogManager.logEx(e);
					LogManager.e(getClass(), e.toString());
				}

				// The status is only logged; whether a bitmap is returned depends solely on the
				// file existing afterwards.
				if (resp2 != null && resp2.isResult()) {
				} else {
					if (resp2 != null && resp2.getNotice() != null) {
						LogManager.d(getClass(), resp2.getNotice());
					} else {
						LogManager.d(getClass(), "发送失败");
					}
				}
			}

			if (file.exists()) {
				bmp = ImageUtils.zoomImage(path, maxWidth, maxHeight);
			}
		} catch (Exception e) {
			LogManager.logEx(e);
		}

		return bmp;
	}

	/**
	 * Builds the INTERFACE_GETFILE request from the login number, the file id and fixed ECID and
	 * MD5Verify values.
	 */
	private ContentValues getPar(String id, String loginmsisdn) {
		ContentValues result = new ContentValues();

		StringBuilder sb = new StringBuilder();
		try {
			result.put("LoginMsisdn", loginmsisdn);
			result.put("ECID", "YOUR_ECID");

			result.put("FileID", id);
			result.put("MD5Verify", "YOUR_MD5_VERIFY");
		} catch (Exception e) {
			LogManager.logEx(e);
			LogManager.e(getClass(), e.toString());
			e.printStackTrace();
		}
		LogManager.d(getClass(), sb.toString());
		return result;
	}

	/**
	 * Works like the ImageView form of loadDrawable, but returns the cached bitmap on a hit and
	 * null on a miss.
	 */
	public Bitmap loadDrawableCostom(final ImageView iv, int nullImageId,
			int loadingImageId, final String imageUrl, final boolean isCache,
			final ImageCallback callback) {
		// 如果缓存过就从缓存中取出数据
		if (isCache && imageCache.containsKey(imageUrl)
				&& imageCache.get(imageUrl).get() != null) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);

			if (softReference.get() != null) {
				Bitmap bitmap = softReference.get();
				iv.setImageBitmap(bitmap);
				return bitmap;
			}
		}
		if (imageUrl == null || "".equalsIgnoreCase(imageUrl)) {
			if (nullImageId > 0) {
				iv.setImageResource(nullImageId);
			}
		} else {
			if (loadingImageId > 0) {
				iv.setImageResource(loadingImageId);
			}
		}

		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap drawable = loadImageFromUrl(imageUrl);

					if (isCache) {
						imageCache.put(imageUrl,
								new SoftReference<Bitmap>(drawable));
					}

					if (drawable != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.imageLoaded(drawable);
							}
						});
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return null;
	}

	/**
	 * Implementations receive only non-null bitmaps.
	 */
	public interface ImageCallback {
		public void imageLoaded(Bitmap imageDrawable);
	}
}
