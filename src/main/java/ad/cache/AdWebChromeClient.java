/*
 * Handles page events for the ad web screen of ABAdWebActivity. JavaScript alerts become a
 * ConfirmDialog whose dismissal answers the page, page titles fill the activity's title view, and
 * file-input requests launch either a chooser or a capture intent. Its state lives in public
 * fields of the activity it was given (alertDialog, alertConfirmed, titleView, filePathCallback,
 * captureUri, photoUri), so that activity owns it. When this client claims a file request, it
 * either parks the callback on the activity after starting an activity or answers it with null at
 * once.
 */
package ad.cache;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ab.ads.abnativead.ABAdWebActivity;

import java.io.File;

import app.oaid.impl.StringDecoder;
import ads.dialog.ConfirmDialog;
import app.display.ToastHelper;

public class AdWebChromeClient
        extends WebChromeClient
{
    /**
     * Every handler here reads or writes public fields of this activity.
     */
    public final ABAdWebActivity activity;

    public AdWebChromeClient(ABAdWebActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Returning true tells WebView that this client handles the alert, so the page waits until the
     * JsResult is answered. The dismiss listener answers it: confirm when alertConfirmed is set,
     * cancel otherwise.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
        // The dialog is stored on the activity before it is configured, so the activity holds the
        // same instance that is shown.
        this.activity.alertDialog = new ConfirmDialog(this.activity);
        ConfirmDialog dialog = this.activity.alertDialog;
        dialog.message = message;
        dialog.noButtonMode = 1;
        dialog.yesText = StringDecoder.decode(new byte[]{}, "");
        // onYes only raises the flag. The JsResult is answered later in onDismiss, so closing the
        // dialog by any route still answers the page.
        dialog.callback = new ConfirmDialog.ConfirmDialogCallback()
        {
            @Override
            public void onYes()
            {
                activity.alertConfirmed = true;
            }
        };
        this.activity.alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (activity.alertConfirmed)
                {
                    result.confirm();
                }
                else
                {
                    result.cancel();
                }
            }
        });
        this.activity.alertDialog.show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
    }

    /**
     * Mirrors each page title into the activity's titleView.
     */
    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        this.activity.titleView.setText(title);
    }

    /**
     * Dispatches on the capture setting and the accept types. Without capture it opens a chooser
     * under request 5173. With capture, the first loop's marker selects the capture branch
     * (request 120, captureUri), and failing that the second loop's marker selects the photo
     * branch (request 100, photoUri).
     */
    @Override
    @RequiresApi(api = 21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
    {
        boolean needCamera = fileChooserParams.isCaptureEnabled();
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0)
        {
            boolean isVideoAccept = false;
            // Without capture, open a plain file picker
            if (!needCamera)
            {
                // The callback is parked before the chooser starts, and this path never answers it
                // itself.
                this.activity.filePathCallback = filePathCallback;
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
                intent.addCategory(StringDecoder.decode(new byte[]{}, ""));
                intent.setType(StringDecoder.decode(new byte[]{}, ""));
                this.activity.startActivityForResult(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")), 5173);

                return true;
            }
            // One matching accept type is enough, and the loop stops at the first match.
            for (String acceptType: acceptTypes)
            {
                if (acceptType.contains(StringDecoder.decode(new byte[]{}, "")))
                {
                    isVideoAccept = true;
                    break;
                }
            }
            if (isVideoAccept)
            {
                boolean mCameraPermission = false;
                File externalCacheDir = null;
                // The external cache is used only when the storage state equals the decoded value
                // and getExternalCacheDir returns non-null. Otherwise the internal cache directory
                // is used.
                if (StringDecoder.decode(new byte[]{}, "").equals(Environment.getExternalStorageState()))
                {
                    externalCacheDir = this.activity.getExternalCacheDir();
                }
                File dir = externalCacheDir;
                if (externalCacheDir == null)
                {
                    dir = this.activity.getCacheDir();
                }
                // The name is the current time in milliseconds plus a fixed suffix, so repeated
                // captures get distinct files unless two fall in the same millisecond.
                File file  = new File(dir, System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, ""));
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));

                // The extra's value is the literal 5 (7 - 2).
                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), 7 - 2);
                // From API 24 the target is a FileProvider content URI under the package name plus
                // a suffix, with intent flag 1 (163 - 162) added. Older versions use a file URI
                // from Uri.fromFile and add a category instead.
                if (Build.VERSION.SDK_INT >= 24)
                {
                    // captureUri is stored on the activity and replaces any earlier value.
                    this.activity.captureUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + StringDecoder.decode(new byte[]{}, ""), file);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, ""), this.activity.captureUri);
                    intent.addFlags(163 - 162);
                }
                else
                {
                    this.activity.captureUri = Uri.fromFile(file);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, ""), this.activity.captureUri);
                    intent.addCategory(StringDecoder.decode(new byte[]{}, ""));
                }
                // 0 is the granted result of checkSelfPermission. Without the permission, a toast
                // is shown and nothing is launched.
                if (ContextCompat.checkSelfPermission(this.activity, StringDecoder.decode(new byte[]{}, "")) == 0)
                {
                    mCameraPermission = true;
                }
                boolean result = false;
                if (mCameraPermission)
                {
                    // A null from resolveActivity means no app takes the intent, so nothing is
                    // launched and the callback gets null below.
                    if (intent.resolveActivity(this.activity.getPackageManager()) != null)
                    {
                        try
                        {
                            this.activity.startActivityForResult(intent, 120);

                            result = true;
                        }
                        catch (Exception e)
                        {
                            // A launch failure is only logged. result stays false, so the callback
                            // is answered with null.
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    ToastHelper.getInstance().show(StringDecoder.decode(new byte[]{}, ""));
                }
                // True is returned either way, so WebView relies on this callback. It is parked on
                // success, and answering null on failure tells the page that no file was chosen.
                if (result)
                {
                    this.activity.filePathCallback = filePathCallback;
                }
                else
                {
                    filePathCallback.onReceiveValue(null);
                }
                return true;
            }
            // Reached only when capture is enabled and no accept type matched the first marker.
            boolean isImage = false;
            for (String acceptType: acceptTypes)
            {
                if (acceptType.contains(StringDecoder.decode(new byte[]{}, "")))
                {
                    isImage = true;
                    break;
                }
            }
            if (isImage)
            {
                // Uses the same storage choice and naming as the capture branch, but the URI goes
                // to photoUri and the request code is 100 (136 - 36).
                File externalCacheDir = null;
                if (StringDecoder.decode(new byte[]{}, "").equals(Environment.getExternalStorageState()))
                {
                    externalCacheDir = this.activity.getExternalCacheDir();
                }
                File dir = externalCacheDir;
                if (externalCacheDir == null)
                {
                    dir = this.activity.getCacheDir();
                }
                File file = new File(dir, System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, ""));
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));

                if (Build.VERSION.SDK_INT >= 24)
                {
                    this.activity.photoUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + StringDecoder.decode(new byte[]{}, ""), file);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, ""), this.activity.photoUri);
                    // Flag value 1 (228 - 227), the same as in the capture branch.
                    intent.addFlags(228 - 227);
                }
                else
                {
                    this.activity.photoUri = Uri.fromFile(file);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, ""), this.activity.photoUri);
                    intent.addCategory(StringDecoder.decode(new byte[]{}, ""));
                }
                boolean result = false;
                // Unlike the capture branch there is no separate permission flag. A denied check
                // shows a toast and leaves result false.
                if (ContextCompat.checkSelfPermission(this.activity, StringDecoder.decode(new byte[]{}, "")) == 0)
                {
                    if (intent.resolveActivity(this.activity.getPackageManager()) != null)
                    {
                        try
                        {
                            this.activity.startActivityForResult(intent, 136 - 36);

                            result = true;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    ToastHelper.getInstance().show(StringDecoder.decode(new byte[]{}, ""));
                }
                if (result)
                {
                    this.activity.filePathCallback = filePathCallback;
                }
                else
                {
                    filePathCallback.onReceiveValue(null);
                }
                return true;
            }
        }
        // Reached for null or empty accept types, or for capture with no matching type. The
        // default WebChromeClient returns false.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
    }
}
