/*
 * Offers two share buttons for one activity entity: one opens the Facebook share dialog with a
 * link to the activity's page, the other hands the same link and a title to MapAppLauncher.share.
 * prepare must be called first with the host Activity and the entity; until then both taps return
 * without doing anything.
 */
package jp.co.cymefen.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Locale;

import jp.co.cymefen.R;
import jp.co.cymefen.util.MapAppLauncher;

public class ShareView extends LinearLayout {
    private Context context;
    private Activity activity;
    private jp.co.cymefen.domain.entity.Activity data;

    public ShareView(Context context) {
        super(context);
        init(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        inflate(getContext(), R.layout.view_share, this);

        findViewById(R.id.facebook_button).setOnClickListener((View v) -> {
            onFacebookButtonClick();
        });

        findViewById(R.id.other_button).setOnClickListener((View v) -> {
            onOtherButtonClick();
        });
    }

    private void onFacebookButtonClick() {
        if(data == null)return;

        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse(String.format(Locale.US, "https://cymefen.com/activities/%d", data.getId())));
        ShareLinkContent content = builder.build();

        if(activity != null) ShareDialog.show(activity, content);
    }

    private void onOtherButtonClick() {
        if(data == null) return;

        String title = data.getTitle();
        // Falls back to the map's name only when the title is empty and a map exists; otherwise
        // the title may stay empty or null.
        if(TextUtils.isEmpty(title) && data.getMap() != null) title = data.getMap().getName();

        if(activity != null) MapAppLauncher.share(
                activity,
                String.format(Locale.US, "https://cymefen.com/activities/%d", data.getId()),
                title
        );
    }

    /**
     * Both values are kept and read at tap time, so calling this again changes what the buttons
     * share.
     */
    public void prepare(Activity activity, jp.co.cymefen.domain.entity.Activity data) {
        this.activity = activity;
        this.data = data;
    }
}
