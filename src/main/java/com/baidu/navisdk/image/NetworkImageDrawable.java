/*
 * Shows a placeholder bitmap while the image for a URL is read from disk or downloaded in the
 * background, then swaps in the loaded image or an error bitmap. getDrawable runs one-time static
 * setup and returns a cached drawable when the bitmap cache holds the key. Otherwise it returns a
 * pending NetworkImageDrawable, one per key from pendingDrawables. On completion the load task
 * removes that entry and replaces currentDrawable, reusing its bounds. Drawing, alpha, color
 * filter and opacity all go through currentDrawable.
 */
package com.baidu.navisdk.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.AppPathManager;
import com.baidu.navisdk.common.AsyncLoader;
import com.baidu.navisdk.util.cache.BitmapCache;
import com.baidu.navisdk.util.cache.BitmapLoader;
import com.baidu.navisdk.util.http.DownloadCallback;
import com.baidu.navisdk.util.http.HttpDownloader;

import java.util.HashMap;

public class NetworkImageDrawable extends Drawable {

	public static Bitmap placeholderBitmap;
	public static Bitmap errorBitmap;
	public static BitmapCache imageCache;
	private static final int DEFAULT_CACHE_SIZE = 80;
	private static final int MAX_WIDTH = 100;
	private static final int MAX_HEIGHT = 100;
	private static boolean initialized = false;
	private static final String cacheDir = AppPathManager.getInstance()
			.getBasePath() + "/ImageCache/urlpic";

	/**
	 * Synchronized on the class and guarded by the flag, so the cache and both bitmaps are created
	 * once, before any lookup uses imageCache.
	 */
	private static synchronized void initResources() {
		if (!initialized) {
			imageCache = new BitmapCache(cacheDir, DEFAULT_CACHE_SIZE);
			placeholderBitmap = BitmapLoader.loadBitmap(R.drawable.nsdk_voice_common_head_view);
			errorBitmap =BitmapLoader.loadBitmap(R.drawable.nsdk_voice_common_head_view);
		}
		initialized = true;
	}

	public static Drawable getDrawable(String url) {
		initResources();
		if (url == null) {
			// With no URL no load starts, and the caller gets a plain placeholder.
			return new BitmapDrawable(placeholderBitmap);
		} else {
			String key = imageCache.getKey(url);
			Bitmap bmp = imageCache.get(key);
			if (bmp != null) {
				return PathDrawable.loadDrawable(key, bmp, imageCache);
			} else {
				// A later request for a key that is still loading gets the same drawable, so one
				// task serves every caller of that key.
				NetworkImageDrawable thisDrawable = pendingDrawables
						.get(key);
				if (thisDrawable == null) {
					thisDrawable = new NetworkImageDrawable(url, key);
					pendingDrawables.put(key, thisDrawable);
				}
				return thisDrawable;
			}
		}
	}

	/**
	 * Maps keys of loads in flight to the drawable waiting on them; onPostExecute removes the
	 * entry whether the load succeeded or failed.
	 */
	static HashMap<String, NetworkImageDrawable> pendingDrawables = new HashMap<String, NetworkImageDrawable>();
	Drawable currentDrawable;
	/**
	 * When true, bounds pass through BitmapLoader.adjustBounds before reaching currentDrawable;
	 * when false, they are used as given.
	 */
	boolean needsScaling = true;
	private class ImageLoadTask extends AsyncLoader<String, String, Bitmap> {
		/**
		 * Written by doInBackground and by ImageLoadCallback, and returned as the task's result.
		 */
		Bitmap result;
		final String url;
		final String keyPath;

		ImageLoadTask(String keyPath, String url) {
			this.keyPath = keyPath;
			this.url = url;
		}

		@Override
		public Bitmap doInBackground(String... args) {
			//尝试直接从磁盘读
			result = BitmapLoader.loadBitmap(keyPath);
			if (result == null) {
				try {
					HttpDownloader bitmapDownloader = new HttpDownloader();
					// doInBackground returns the downloaded bitmap only if download invokes the
					// callback before it returns; otherwise result stays null.
					bitmapDownloader.download(url, new ImageLoadCallback());
				} catch (Exception e) {
					result = null;
				}
			}
			return result;
		}

		private class ImageLoadCallback extends DownloadCallback {
			@Override
			public void onSuccess(Bitmap retBmp) {
				result = retBmp;
				if (result != null) {
					imageCache.put(keyPath, result);
				}
			}

			@Override
			public void onError(Throwable error) {
				result = null;
			}
		}

		@Override
		public void onPostExecute(Bitmap bmp) {
			// The loaded image copies the placeholder's bounds unchanged, while the error bitmap
			// gets bounds adjusted from them.
			if (bmp != null) {
				imageCache.store(keyPath, result);
				NetworkImageDrawable d1 = pendingDrawables.remove(keyPath);
				if (d1 != null) {
					needsScaling = false;
					Drawable draw = PathDrawable.loadDrawable(keyPath, bmp,
							imageCache);
					draw.setBounds(d1.currentDrawable.getBounds());
					d1.currentDrawable = draw;
					// Asks the drawable's callback, usually the hosting view, to redraw with the
					// new image.
					d1.invalidateSelf();
				}
			} else {
				NetworkImageDrawable d1 = pendingDrawables.remove(keyPath);
				if (d1 != null) {
					needsScaling = true;
					Drawable draw = new BitmapDrawable(errorBitmap);
					Rect rect = d1.currentDrawable.getBounds();
					draw.setBounds(BitmapLoader.adjustBounds(rect));
					d1.currentDrawable = draw;
					d1.invalidateSelf();
				}
			}
		}
	}

	@Override
	public Drawable getCurrent() {
		return currentDrawable;
	}

	/**
	 * Private, so instances come only from getDrawable, and loading starts as soon as one is
	 * built.
	 */
	private NetworkImageDrawable(String url, String keyPath) {
		needsScaling = true;
		currentDrawable = new BitmapDrawable(placeholderBitmap);
		AsyncLoader<String, String, Bitmap> task = new ImageLoadTask(keyPath, url);
		// doInBackground ignores this single empty argument and reads keyPath and url from the
		// task's fields.
		task.execute(new String[]{""});
	}

	@Override
	public void draw(Canvas canvas) {
		if (currentDrawable != null) {
			currentDrawable.draw(canvas);
		}
	}

	@Override
	public int getOpacity() {
		return (currentDrawable != null) ? currentDrawable.getOpacity()
				: PixelFormat.TRANSPARENT;
	}

	@Override
	public void setAlpha(int rAlpha) {
		if (currentDrawable != null) {
			currentDrawable.setAlpha(rAlpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (currentDrawable != null) {
			currentDrawable.setColorFilter(cf);
		}
	}

	@Override
	public void onBoundsChange(Rect bound) {

		if (currentDrawable != null) {
			// Placeholder and error images are sized through adjustBounds, while a loaded image
			// takes the host's bounds directly.
			if (needsScaling) {
				currentDrawable.setBounds(BitmapLoader.adjustBounds(bound));
			} else {
				currentDrawable.setBounds(bound);
			}
		}
		super.onBoundsChange(bound);
	}
}
