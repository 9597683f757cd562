/*
 * Binds the limit map dialog's header, message, premium price view, rental info, price text, and
 * its purchase and delete buttons. The dialog either inflates the layout through inflate, which
 * hands the root to bind, or calls bind on a root it already has. bind resolves all seven children
 * in a fixed order and throws on the first one that is absent, so it never returns a partial
 * binding.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.DialogHeaderView;
import jp.co.cymefen.view.customview.PremiumPriceView;

/**
 * View binding of layout/dialog_limit_map: the views that LimitMapDialogFragment sets.
 */
public final class DialogLimitMapBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DialogHeaderView dialogHeaderView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final PremiumPriceView limitView;

    /**
     * Kept as a plain View, so only View methods are reachable on it without a cast.
     */
    @NonNull
    public final View rentalInfoView;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final Button purchaseButton;

    @NonNull
    public final Button deleteButton;

    private DialogLimitMapBinding(@NonNull LinearLayout rootView, @NonNull DialogHeaderView dialogHeaderView, @NonNull TextView messageText, @NonNull PremiumPriceView limitView, @NonNull View rentalInfoView, @NonNull TextView priceText, @NonNull Button purchaseButton, @NonNull Button deleteButton) {
        this.rootView = rootView;
        this.dialogHeaderView = dialogHeaderView;
        this.messageText = messageText;
        this.limitView = limitView;
        this.rentalInfoView = rentalInfoView;
        this.priceText = priceText;
        this.purchaseButton = purchaseButton;
        this.deleteButton = deleteButton;
    }

    @NonNull
    public static DialogLimitMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only to build the root's layout parameters. The root returned is
        // the layout's own, and it is attached below.
        View root = inflater.inflate(ResourceIdsPrimary.dialog_limit_map, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLimitMapBinding bind(@NonNull View view) {
        // Each lookup searches only the children of view, and the first null stops bind. With
        // messageText and deleteButton both absent, the message names messageText alone.
        DialogHeaderView dialogHeaderView = ViewBindings.findChildViewById(view, ViewIds.dialogHeaderView);
        if (dialogHeaderView == null) return missing(view, ViewIds.dialogHeaderView);
        TextView messageText = ViewBindings.findChildViewById(view, ViewIds.messageText);
        if (messageText == null) return missing(view, ViewIds.messageText);
        PremiumPriceView limitView = ViewBindings.findChildViewById(view, ViewIds.limitView);
        if (limitView == null) return missing(view, ViewIds.limitView);
        View rentalInfoView = ViewBindings.findChildViewById(view, ViewIds.rentalInfoView);
        if (rentalInfoView == null) return missing(view, ViewIds.rentalInfoView);
        TextView priceText = ViewBindings.findChildViewById(view, ViewIds.priceText);
        if (priceText == null) return missing(view, ViewIds.priceText);
        Button purchaseButton = ViewBindings.findChildViewById(view, ViewIds.purchaseButton);
        if (purchaseButton == null) return missing(view, ViewIds.purchaseButton);
        Button deleteButton = ViewBindings.findChildViewById(view, ViewIds.deleteButton);
        if (deleteButton == null) return missing(view, ViewIds.deleteButton);
        // All seven children are present at this point. The cast requires the root to be a
        // LinearLayout.
        return new DialogLimitMapBinding((LinearLayout) view, dialogHeaderView, messageText, limitView, rentalInfoView, priceText, purchaseButton, deleteButton);
    }

    /**
     * Throws in every case. The return type exists so that bind can return its result.
     */
    private static DialogLimitMapBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
