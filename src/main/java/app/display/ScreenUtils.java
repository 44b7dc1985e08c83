/*
 * Measures screen space in pixels and dp for layout. getUsableHeight changes the activity's system
 * UI settings and reads the real display height. It then runs a chain of checks: a reflected
 * property, a reflected flag, a package feature, hasDisplayFeature and, on Android P and later, a
 * reflected lookup. If any check reports positively, it subtracts the getSystemDimension pixel
 * size. createBannerParams sizes a banner at a 6.4:1 width-to-height ratio, clamped to the display
 * width. Reflection failures are logged or swallowed and count as negative results.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.oaid.impl.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Returns the real display height, minus getSystemDimension when a check says so, converted by
     * toDp. Example: 2400 px, a 96 px dimension and density 3 give (2400 - 96) / 3 + 0.5 = 768.5,
     * truncated to 768.
     */
    public static float getUsableHeight(Activity context) {
        // 1 when the system dimension is subtracted from the screen height
        int systemUI;
        // A failure here only logs a warning. The height is still measured afterwards.
        try {
            Window window = context.getWindow();

            View view = window.getDecorView();

            view.setSystemUiVisibility(3842);

            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        } catch (Exception e) {
            Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
        }

        final WindowManager mWindowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));

        final Display display = mWindowManager.getDefaultDisplay();

        final DisplayMetrics outMetrics = new DisplayMetrics();

        // getRealMetrics includes the areas taken by system decorations, so heightPixels is the
        // full physical height, not the app window height.
        display.getRealMetrics(outMetrics);

        int length = outMetrics.heightPixels;

        String propertyKey = StringDecoder.decode(new byte[]{}, "");

        // Probing the class first skips the reflective property read when the class is absent. A
        // failed probe leaves propertyValue at 0.
        boolean classFound = false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, ""));
            classFound = true;
        } catch (Exception ignore) {

        }

        int propertyValue = 0;
        if (classFound) {
            Class reflectedClass = null;
            try {
                reflectedClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, ""));
                final Method getMethod = reflectedClass.getMethod(StringDecoder.decode(new byte[]{}, ""), new Class[]{String.class, int.class});
                // Each reflection failure below is logged on its own and leaves propertyValue at
                // 0, which falls through to the further checks.
                propertyValue = (Integer) getMethod.invoke(reflectedClass, propertyKey, 0);
            } catch (ClassNotFoundException e) {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            } catch (NoSuchMethodException e) {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            } catch (IllegalAccessException e) {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            } catch (IllegalArgumentException e) {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            } catch (InvocationTargetException e) {
                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            }
        }

        // Only a value of exactly 1 settles the answer here. Anything else, including failed
        // reflection, moves on to the next check.
        if (propertyValue != 1) {

            boolean reflectedFlag = false;
            try {

                Class<?> flagClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, ""));
                Method get = flagClass.getMethod(StringDecoder.decode(new byte[]{}, ""));
                // Catching Throwable means any failure, including unboxing a null result, leaves
                // the flag false.
                reflectedFlag = (boolean) get.invoke(flagClass);
            } catch (Throwable ignore) {

            }
            if (!reflectedFlag) {
                if (!context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, ""))) {
                    if (!hasDisplayFeature(context)) {

                        boolean valuePresent = false;
                        // This lookup runs only on Android P and later. On older versions
                        // valuePresent stays false, so reaching this point gives systemUI 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                            Class lookupClass = null;
                            try {
                                lookupClass = Class.forName(StringDecoder.decode(new byte[]{}, ""));
                                final Method getMethod = lookupClass.getMethod(StringDecoder.decode(new byte[]{}, ""));
                                // Only presence matters: any non-null result counts, whatever its
                                // value.
                                valuePresent = getMethod.invoke(lookupClass) != null;
                            } catch (Exception e) {
                                Logger.logWarn(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
                            }

                        }

                        if (!valuePresent) {
                            systemUI = 0;
                        } else {
                            systemUI = 1;
                        }

                    } else {
                        systemUI = 1;
                    }
                } else {
                    systemUI = 1;
                }
            } else {
                systemUI = 1;
            }
        } else {
            systemUI = 1;
        }

        float screenDp;
        if (systemUI == 1) {
            screenDp = toDp(context, length - getSystemDimension(context));
        } else {
            screenDp = toDp(context, length);
        }
        return screenDp;
    }

    /**
     * Looks up a dimension resource by name through the application context. getIdentifier returns
     * 0 for an unknown name, in which case 0 is returned and getUsableHeight subtracts nothing.
     */
    public static float getSystemDimension(Context context) {
        Context appContext = context.getApplicationContext();

        Resources resources = appContext.getResources();
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

        float dimension = 0;
        if (resourceId > 0) {

            // getDimensionPixelSize converts the dimension to whole pixels for the current
            // density.
            dimension = resources.getDimensionPixelSize(resourceId);

        }
        return dimension;
    }



    /**
     * Converts the dp width with StringDecoder.dpToPx and clamps it to the display width; the
     * height is width / 6.4, rounded. Example: widthPX 1080 on a 1000 px wide display gives 1000 x
     * 156, since 1000 / 6.4 = 156.25.
     */
    public static FrameLayout.LayoutParams createBannerParams(Activity activity, float width) {

        float widthPX = StringDecoder.dpToPx(width);

        Point outSize = new Point();
        // getSize reports the app's usable display size, which can be smaller than the real size
        // read in getUsableHeight.
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);

        Logger.logError(StringDecoder.decode(new byte[]{}, ""), "" + outSize.x, true);
        Logger.logError(StringDecoder.decode(new byte[]{}, ""), "" + widthPX, true);

        FrameLayout.LayoutParams params;

        if (widthPX > outSize.x) {
            params = new FrameLayout.LayoutParams(outSize.x, Math.round(outSize.x / 6.4f));
        } else {
            // Casting truncates the pixel width, while the height is rounded from the untruncated
            // float.
            params = new FrameLayout.LayoutParams((int) widthPX, Math.round(widthPX / 6.4f));
        }


        return params;
    }

	/**
	 * Reflectively calls a boolean method that takes one int, passing 0x00000020. Any Throwable,
	 * such as a missing class or method, yields false.
	 */
	public static boolean hasDisplayFeature(Context context) {

        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class reflectedClass = classLoader.loadClass(StringDecoder.decode(new byte[]{}, ""));
            Method get = reflectedClass.getMethod(StringDecoder.decode(new byte[]{}, ""), int.class);
            ret = (boolean) get.invoke(reflectedClass, 0x00000020);
        } catch (Throwable e) {

        }
        return ret;
    }



    /**
     * Rounds to nearest by adding 0.5 before truncating, and treats a non-positive density as 1 so
     * the division never uses zero. Example: 100 px at density 2.75 gives 36.36 + 0.5 = 36.86, so
     * 36.
     */
    public static int toDp(Context context, float pxValue) {
        float dipDensity = context.getResources().getDisplayMetrics().density;
        if (dipDensity <= 0) {
            dipDensity = 1;
        }
        return (int) (pxValue / dipDensity + 0.5f);
    }

}
