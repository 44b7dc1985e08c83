/*
 * Lays out a card from ab_reward_video_dialog with a close button, icon, title, description,
 * rating bar and download button, and attaches one click listener to each clickable view in
 * onCreate. show() then sets each view's text or image only where its value is non-empty and loads
 * the icon through ImageLoader.
 */
package ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.ads.R;

import app.image.ImageLoader;

public class RewardVideoDialog extends Dialog {

    //所有的控件都定义到最上
    public ImageView closeButton;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;

    public Button downloadButton;

    public FrameLayout rootLayout;
    public ImageView bgView;

    /**
     * Kept so that show() can pass it to ImageLoader when loading the icon.
     */
    public Context context;

    public RewardVideoDialog(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab_reward_video_dialog);

        // These lookups depend on the layout set just above; run any earlier, they would return
        // null.
        closeButton = findViewById(R.id.ab_reward_video_close);
        iconView = findViewById(R.id.ab_reward_video_icon);
        titleView = findViewById(R.id.ab_reward_video_title);
        descView = findViewById(R.id.ab_reward_video_description);
        RatingBar ratingBar = findViewById(R.id.ab_reward_video_rating_bar);
        downloadButton = findViewById(R.id.ab_reward_video_download);


        rootLayout = findViewById(R.id.ab_reward_video_dialog);
        bgView = findViewById(R.id.ab_reward_video_bg);

        // Makes the root visible whatever state the layout XML gives it.
        rootLayout.setVisibility(View.VISIBLE);

        // Each of the six listeners receives this dialog, and each one's click only reaches the
        // auto-track helper.
        bgView.setOnClickListener(new RewardVideoBgClickListener(this));
        titleView.setOnClickListener(new RewardVideoTitleClickListener(this));
        descView.setOnClickListener(new RewardVideoDescClickListener(this));
        iconView.setOnClickListener(new RewardVideoIconClickListener(this));
        downloadButton.setOnClickListener(new RewardVideoDownloadClickListener(this));
        closeButton.setOnClickListener(new RewardVideoCloseClickListener(this));
    }

    @Override
    public void show() {
        // super.show() must come first because the first call runs onCreate; before that the view
        // fields are null and the setters below would fail.
        super.show();

        String title = null;
        // TextUtils.isEmpty treats null and an empty string alike, so a missing value hides the
        // title and leaves the other views at their layout defaults.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }else {
            titleView.setVisibility(View.GONE);
        }

        String desc = null;
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }

        String iconUrl = null;
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().loadImage(context, iconUrl, iconView);
        }

        String downloadText = null;
        if (!TextUtils.isEmpty(downloadText)) {
            downloadButton.setText(downloadText);
        }
    }
}
