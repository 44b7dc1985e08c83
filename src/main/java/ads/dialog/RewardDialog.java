/*
 * Shows a dialog with two choices. In onCreate, the give-up and go-on views are wired to listeners
 * that dismiss the dialog and pass the chosen action to callback.
 */
package ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ab.ads.R;

public class RewardDialog extends Dialog {

    public TextView giveUpView;
    public TextView goOnView;

    /**
     * This must be set before either view is clicked, because both listeners call it with no null
     * check.
     */
    public RewardDialogCallback callback;

    public RewardDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab_reward_dialog);

        giveUpView = (TextView) findViewById(R.id.ab_dialog_give_up);
        goOnView = (TextView) findViewById(R.id.ab_dialog_go_on);

        goOnView.setOnClickListener(new RewardDialogGoOnListener(this));
        giveUpView.setOnClickListener(new RewardDialogGiveUpListener(this));
    }

    public interface RewardDialogCallback {
        public void onGiveUp();

        public void onGoOn();
    }

}
