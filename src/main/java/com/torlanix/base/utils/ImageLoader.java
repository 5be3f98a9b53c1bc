package com.torlanix.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.torlanix.AppContextHolder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures from their URLs into image views with the app's HTTP client. A view shows the
 * picture of the URL it was last given; a picture that cannot be loaded leaves the view as it is.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    /**
     * The pictures loaded so far, by URL; a URL found here is not downloaded again.
     */
    public final LruCache<String, Bitmap> memoryCache = new LruCache<>(32);

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(final String url, final ImageView imageView) {
        imageView.setTag(url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        Flowable.fromCallable(() -> download(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    memoryCache.put(url, bitmap);
                    if (url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, error -> {
                });
    }

    private static Bitmap download(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = AppContextHolder.instance.okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code() + " for " + url);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap == null) {
                throw new IllegalStateException("not a picture: " + url);
            }
            return bitmap;
        }
    }
}
