/*
 * Shows a centred dialog that lets the user save an image or back out, and reports the choice
 * through a SaveImageCallback. onCreate inflates the layout, makes the background view cancel and
 * the save label save, then centres the window. Each tap tells the callback first and then
 * dismisses the dialog.
 */
package ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ab.ads.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SaveImageDialog extends Dialog {
    /**
     * The caller sets this, normally before the dialog is shown; if it stays null, taps only
     * dismiss.
     */
    public SaveImageCallback listener;

    public SaveImageDialog(Context context) {
        super(context, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_dialog_save_img);

        TextView callButton= findViewById(R.id.tv_save);

        // A tap on the background container counts as a cancel.
        findViewById(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                // Dismissing after the callback means the callback runs while the dialog is still
                // showing.
                SaveImageDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSave();
                }
                SaveImageDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public interface SaveImageCallback {
        void onSave();

        void onCancel();
    }
}
