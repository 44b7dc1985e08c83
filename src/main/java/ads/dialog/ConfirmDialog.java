/*
 * Builds a confirmation dialog from a fixed layout and applies the caller's message, yes-button
 * text and no-button visibility when the dialog is first created. The two buttons get
 * ConfirmYesListener and ConfirmNoListener, which run the callback or skip it and then dismiss the
 * dialog.
 */
package ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.ads.R;

public class ConfirmDialog extends Dialog {

    /**
     * These view fields stay null until onCreate binds them, which happens during the first
     * show().
     */
    public Button yesButton;
    public Button noButton;
    public TextView titleView;
    public TextView messageView;

    public ConfirmDialogCallback callback;

    // 0 显示否按钮，1 隐藏否按钮，其他值不改动
    public int noButtonMode = -1;

    // 以下都是外部参数
    public String yesText;
    /**
     * Like yesText and noButtonMode, this is read only in onCreate, so it must be set before the
     * first show(); changes made later are not applied.
     */
    public String message;

    public ConfirmDialog(Context context) {
        super(context, R.style.AB_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab_dialog_no_title_layout);
        setCanceledOnTouchOutside(false);


        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);

        // A null value keeps the text from the layout.
        if (null != message) {
            messageView.setText(message);
        }

        if (null != yesText) {
            yesButton.setText(yesText);
        }

        if (noButtonMode == 0) {
            noButton.setVisibility(View.VISIBLE);
        } else if (noButtonMode == 1) {
            noButton.setVisibility(View.GONE);
        }

        yesButton.setOnClickListener(new ConfirmYesListener(this));
        noButton.setOnClickListener(new ConfirmNoListener(this));
    }

    public interface ConfirmDialogCallback {
        void onYes();
    }
}
