/*
 * Binds the limit popup's header, message text and premium limit view. There is no inflate method,
 * so the caller inflates the layout and passes its root to bind. bind checks the three children in
 * order and throws on the first one that is absent.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.DialogHeaderView;
import jp.co.cymefen.view.customview.PremiumLimitView;

/**
 * View binding of layout/f7: the limit popup's header, its message and the premium link, which LimitPopupDialog fills.
 */
public final class DialogLimitPopupBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DialogHeaderView dialogHeaderView;

    @NonNull
    public final TextView text;

    @NonNull
    public final PremiumLimitView loginLink;

    /**
     * Private so that instances come only from bind, after its null checks.
     */
    private DialogLimitPopupBinding(@NonNull LinearLayout rootView, @NonNull DialogHeaderView dialogHeaderView, @NonNull TextView text, @NonNull PremiumLimitView loginLink) {
        this.rootView = rootView;
        this.dialogHeaderView = dialogHeaderView;
        this.text = text;
        this.loginLink = loginLink;
    }

    @NonNull
    public static DialogLimitPopupBinding bind(@NonNull View view) {
        // Each failed lookup throws at once with that view's resource name, so the views after it
        // are never searched. The order is header, then text, then loginLink.
        DialogHeaderView dialogHeaderView = ViewBindings.findChildViewById(view, ViewIds.dialogHeaderView);
        if (dialogHeaderView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.dialogHeaderView)));
        }
        TextView text = ViewBindings.findChildViewById(view, ViewIds.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.text)));
        }
        PremiumLimitView loginLink = ViewBindings.findChildViewById(view, ViewIds.loginLink);
        if (loginLink == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.loginLink)));
        }
        // Reached only when all three views are found. The cast requires the root to be a
        // LinearLayout.
        return new DialogLimitPopupBinding((LinearLayout) view, dialogHeaderView, text, loginLink);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
