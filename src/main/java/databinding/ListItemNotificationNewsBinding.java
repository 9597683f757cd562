/*
 * Binds a news notification row's six child views, among them a YakuhanTextView and a plain View
 * named badge, under a FrameLayout root. bind checks the ids in the order the fields are declared
 * and stops at the first absent one through missing. It then builds the instance with the cast
 * root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.YakuhanTextView;

/**
 * View binding of layout/list_item_notification_news: the views that its row holder sets.
 */
public final class ListItemNotificationNewsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Set once in the constructor from the views bind found. Callers may change the views' content
     * but cannot swap the references.
     */
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final ImageView imageView;
    @NonNull public final YakuhanTextView yakuhanText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView titleText;
    @NonNull public final View badge;

    private ListItemNotificationNewsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView imageView, @NonNull YakuhanTextView yakuhanText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull View badge) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.yakuhanText = yakuhanText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.badge = badge;
    }

    @NonNull
    public static ListItemNotificationNewsBinding bind(@NonNull View view) {
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        // The assignment casts to YakuhanTextView, so a view of another class under this id fails
        // here with ClassCastException.
        YakuhanTextView yakuhanText = ViewBindings.findChildViewById(view, ViewIds.yakuhanText);
        if (yakuhanText == null) return missing(view, ViewIds.yakuhanText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        // badge is typed as View, so a view of any class under this id passes, and only its
        // absence fails.
        View badge = ViewBindings.findChildViewById(view, ViewIds.badge);
        if (badge == null) return missing(view, ViewIds.badge);
        // Reached only when all six lookups returned non-null views.
        return new ListItemNotificationNewsBinding((FrameLayout) view, contentLayout, imageView, yakuhanText, subtitleText, titleText, badge);
    }

    private static ListItemNotificationNewsBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
