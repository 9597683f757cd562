/*
 * Binds a header row whose LinearLayout root holds two TextViews and two Buttons. bind looks each
 * one up by id and throws at the first absent one, so the binding exists only when all four are
 * found. Callers read the public final fields to fill the texts and attach button handlers.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_friend_referral_header: the views that its row holder sets.
 */
public final class ListItemFriendReferralHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView codeConsumedTextView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    private ListItemFriendReferralHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView valueText, @NonNull TextView codeConsumedTextView, @NonNull Button firstButton, @NonNull Button secondButton) {
        this.rootView = rootView;
        this.valueText = valueText;
        this.codeConsumedTextView = codeConsumedTextView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @NonNull
    public static ListItemFriendReferralHeaderBinding bind(@NonNull View view) {
        // The four checks run strictly in sequence. With valueText missing, the other three ids
        // are never looked up.
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) return missing(view, ViewIds.valueText);
        TextView codeConsumedTextView = ViewBindings.findChildViewById(view, ViewIds.codeConsumedTextView);
        if (codeConsumedTextView == null) return missing(view, ViewIds.codeConsumedTextView);
        Button firstButton = ViewBindings.findChildViewById(view, ViewIds.firstButton);
        if (firstButton == null) return missing(view, ViewIds.firstButton);
        Button secondButton = ViewBindings.findChildViewById(view, ViewIds.secondButton);
        if (secondButton == null) return missing(view, ViewIds.secondButton);
        // Reached only with all four children non-null, matching the @NonNull contract on every
        // field.
        return new ListItemFriendReferralHeaderBinding((LinearLayout) view, valueText, codeConsumedTextView, firstButton, secondButton);
    }

    /**
     * Both the NullPointerException and its resource-name message are produced here. Any lookup
     * failure in bind ends in this one throw.
     */
    private static ListItemFriendReferralHeaderBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
