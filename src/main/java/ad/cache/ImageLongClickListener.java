/*
 * Turns a long press on an image in the activity's web view into a SaveImageDialog. Choosing save
 * hands the hit-test extra to ImageSaver on a new background thread.
 */
package ad.cache;

import android.view.View;
import android.webkit.WebView;

import com.ab.ads.abnativead.ABAdWebActivity;

import app.device.ImageSaver;
import ads.dialog.SaveImageDialog;

public class ImageLongClickListener
        implements View.OnLongClickListener
{
    public final ABAdWebActivity activity;

    public ImageLongClickListener(ABAdWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v)
    {
        try
        {
            WebView.HitTestResult result = this.activity.webView.getHitTestResult();
            // Only image hits are handled. Any other hit type, or an exception, returns false and
            // leaves the long press unconsumed.
            if (result != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE)
            {
                this.activity.dialog = new SaveImageDialog(this.activity);
                this.activity.dialog.listener = new SaveImageDialog.SaveImageCallback()
                {
                    @Override
                    public void onCancel()
                    {
                    }

                    @Override
                    public void onSave()
                    {
                        // Saving runs off the main thread so the dialog callback returns at once.
                        // result is captured from the enclosing method.
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ImageSaver.saveImage(result.getExtra(), activity);
                            }
                        }).start();
                    }
                };
                this.activity.dialog.show();
                return true;
            }
        }
        catch (Exception ignored)
        {
        }
        return false;
    }
}
