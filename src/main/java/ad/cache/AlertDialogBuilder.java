/*
 * Builds and shows an alert dialog with an optional title, message and up to two buttons, inflated
 * from a layout and sized to 85% of the display width. create() must run first, because it
 * inflates the views and the Dialog that the text and button setters and show() dereference. Those
 * setters fill in text and listeners and set one flag per part. show() reads the four flags to
 * pick which views appear and which background selector each button gets. reset(), which create()
 * calls, hides every part and clears the flags.
 */
package ad.cache;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.ads.R;

import app.oaid.impl.StringDecoder;

public class AlertDialogBuilder {
    public Dialog dialog;
    public TextView titleView;
    public TextView messageView;
    public Button negativeButton;
    public Button positiveButton;
    public ImageView lineImage;
    public Context context;
    public Display display;
    public LinearLayout layout;
    /**
     * Set by the setters and cleared by reset(); only show() reads them.
     */
    public boolean hasTitle = false;
    public boolean hasMessage = false;
    public boolean hasPositive = false;
    public boolean hasNegative = false;

    public AlertDialogBuilder(Context context) {
        this.context = context;

        // Only the default display is kept, and create() reads its width.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialogBuilder create() {
        View view = LayoutInflater.from(context).inflate(R.layout.ab_view_alert_dialog, null);

        layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        lineImage = (ImageView) view.findViewById(R.id.img_line);

        // Runs once the views exist, so layout is non-null and every part starts hidden.
        reset();

        dialog = new Dialog(context, R.style.AB_AlertDialogStyle);
        dialog.setContentView(view);

        // For example, a 1080-pixel-wide display gives (int) (1080 * 0.85) = 918 pixels of width;
        // the height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        hasTitle = true;
        // Null and empty titles both take this branch.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(StringDecoder.decode(new byte[]{}, ""));
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        hasPositive = true;
        if ("".equals(text)) {
            positiveButton.setText("");
        } else {
            positiveButton.setText(text);
        }
        positiveButton.setOnClickListener(new ClickWrapper(this, listener));

        return this;
    }

    /**
     * Before create(), layout is null, so only the flags are cleared.
     */
    public AlertDialogBuilder reset() {
        if (layout != null) {
            titleView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            lineImage.setVisibility(View.GONE);
        }
        hasTitle = false;
        hasMessage = false;
        hasPositive = false;
        hasNegative = false;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        hasMessage = true;
        if (TextUtils.isEmpty(message)) {
            messageView.setText("");
        } else {
            messageView.setText(message);
        }
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        hasNegative = true;
        if ("".equals(text)) {
            negativeButton.setText("");
        } else {
            negativeButton.setText(text);
        }
        negativeButton.setOnClickListener(new SecondaryClickWrapper(this, listener));
        return this;
    }

    public void show() {
        // set title visibility
        if (!hasTitle && !hasMessage) {
            titleView.setText("");
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        // With no button set, a lone positive button with cleared text is shown, and its listener
        // becomes a HostClickListener for this builder.
        if (!hasPositive && !hasNegative) {
            positiveButton.setText("");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.ab_alert_dialog_selector);
            positiveButton.setOnClickListener(new HostClickListener(this));
        }

        // Only with both buttons set do they get the left and right selectors, and only then is
        // the divider image shown.
        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.ab_alert_dialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.ab_alert_dialog_left_selector);
            lineImage.setVisibility(View.VISIBLE);
        }

        // A single button of either kind gets the plain selector and no divider.
        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.ab_alert_dialog_selector);
        }

        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.ab_alert_dialog_selector);
        }
        dialog.show();
    }

    /**
     * Does nothing while create() has not run and dialog is still null.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
