/*
 * Loads images from URLs into ImageViews through Glide, using a lazily created shared instance.
 * loadImage skips dead activities and empty URLs and posts calls made off the main thread to the
 * activity's UI thread. loadBlurred requests a blurred, center-cropped version without any of
 * those checks.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {

    public static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {

            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Treats null, finishing and destroyed activities alike, since Glide.with rejects a destroyed
     * activity and a finishing one's views are going away.
     */
    public static boolean isActivityDead(Activity context) {
        if (context == null || context.isFinishing()) {
            return true;
        }
        if (context.isDestroyed()) {
            return true;
        }
        return false;

    }

    public void loadImage(final Context context, final String url, final ImageView view) {

        // Only activities are checked; other contexts pass straight through.
        if (context instanceof Activity) {
            if (isActivityDead((Activity) context)) {
                return;
            }
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
		// Glide's into must run on the main thread, so calls from other threads are posted to the
		// activity's UI thread. With a non-activity context, such a call loads nothing.
		boolean main = Looper.getMainLooper() == Looper.myLooper();
        if (main) {
            Glide.with(context).load(url).into(view);
        } else {
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context).load(url).into(view);
                    }
                });
            }
        }

    }

    public void loadBlurred(final Context context, final String url, final ImageView view) {

        RequestOptions options = new RequestOptions();
        RequestOptions.centerCropTransform();
        // Blur runs first with radius 25 and sampling 10, then CenterCrop crops the blurred bitmap
        // to the view.
        Transformation[] transformations = {new BlurTransformation(25, 10), new CenterCrop()};
        options.transform(new MultiTransformation<>(transformations));
		RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // The options already hold the combined transformation, because transform changes the
        // RequestOptions it is called on.
        requestBuilder.apply(options);
        requestBuilder.into(view);

    }

}
