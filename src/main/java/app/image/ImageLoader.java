package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import sdk.ads.core.display.image.transform.BlurTransformation;
import m.g.a.m.c;
import m.g.a.m.n.i_2;
import m.g.a.m.n.n_2;
import m.g.a.m.n.r.b.g_2;
import m.g.a.m.r.d;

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

        if (context instanceof Activity) {
            if (isActivityDead((Activity) context)) {
                return;
            }
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
		boolean main = Looper.getMainLooper() == Looper.myLooper();
        if (main) {
            c.d(context).j(url).d(view);
        } else {
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        c.d(context).j(url).d(view);
                    }
                });
            }
        }

    }

    public void loadBlurred(final Context context, final String url, final ImageView view) {

        d options = new d();
        d.c();
        n_2[] transformations = {new BlurTransformation(25, 10), new g_2()};
        options.o(new i_2<>(transformations), true);
		m.g.a.m.i_2<Drawable> requestBuilder = c.d(context).j(url);
        requestBuilder.a(options);
        requestBuilder.d(view);

    }

}
