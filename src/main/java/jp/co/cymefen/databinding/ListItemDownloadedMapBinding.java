/*
 * Collects the ten required child views of a row whose root is a LinearLayout: an image, five
 * TextViews, a nested LinearLayout and three Buttons. bind looks up each one by id, checking for
 * null in field order. It returns a binding only when all ten are found and throws through missing
 * at the first gap. The fields are public and final, so callers set text, visibility and click
 * handlers on them directly after bind.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_downloaded_map: the views that its row holder sets.
 */
public final class ListItemDownloadedMapBinding implements ViewBinding {

    /**
     * Unlike several sibling bindings, the root here is a LinearLayout, so getRoot and the cast in
     * bind both use that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView prefectureTextView;

    @NonNull
    public final TextView deprecatedLabelView;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView downloadingTextView;

    /**
     * Held as a LinearLayout, so the view with this id must be a LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout needUpdateMapLayout;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    /**
     * Private, so instances come only from bind, which guarantees that every argument is non-null
     * before this runs.
     */
    private ListItemDownloadedMapBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView subtitleText, @NonNull TextView prefectureTextView, @NonNull TextView deprecatedLabelView, @NonNull TextView countText, @NonNull TextView downloadingTextView, @NonNull LinearLayout needUpdateMapLayout, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Button tertiaryButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.prefectureTextView = prefectureTextView;
        this.deprecatedLabelView = deprecatedLabelView;
        this.countText = countText;
        this.downloadingTextView = downloadingTextView;
        this.needUpdateMapLayout = needUpdateMapLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }

    @NonNull
    public static ListItemDownloadedMapBinding bind(@NonNull View view) {
        // Each lookup searches below the given view. A later lookup runs only if every earlier one
        // succeeded, so at most one missing id is ever reported per call.
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView prefectureTextView = ViewBindings.findChildViewById(view, ViewIds.prefectureTextView);
        if (prefectureTextView == null) return missing(view, ViewIds.prefectureTextView);
        TextView deprecatedLabelView = ViewBindings.findChildViewById(view, ViewIds.deprecatedLabelView);
        if (deprecatedLabelView == null) return missing(view, ViewIds.deprecatedLabelView);
        TextView countText = ViewBindings.findChildViewById(view, ViewIds.countText);
        if (countText == null) return missing(view, ViewIds.countText);
        TextView downloadingTextView = ViewBindings.findChildViewById(view, ViewIds.downloadingTextView);
        if (downloadingTextView == null) return missing(view, ViewIds.downloadingTextView);
        LinearLayout needUpdateMapLayout = ViewBindings.findChildViewById(view, ViewIds.needUpdateMapLayout);
        if (needUpdateMapLayout == null) return missing(view, ViewIds.needUpdateMapLayout);
        // The three buttons are checked last. A layout missing both subtitleText and primaryButton
        // therefore fails naming subtitleText.
        Button primaryButton = ViewBindings.findChildViewById(view, ViewIds.primaryButton);
        if (primaryButton == null) return missing(view, ViewIds.primaryButton);
        Button secondaryButton = ViewBindings.findChildViewById(view, ViewIds.secondaryButton);
        if (secondaryButton == null) return missing(view, ViewIds.secondaryButton);
        Button tertiaryButton = ViewBindings.findChildViewById(view, ViewIds.tertiaryButton);
        if (tertiaryButton == null) return missing(view, ViewIds.tertiaryButton);
        // Reached only after all ten checks pass. The root cast comes after them, so an absent
        // child is reported before a wrong root type.
        return new ListItemDownloadedMapBinding((LinearLayout) view, imageView, subtitleText, prefectureTextView, deprecatedLabelView, countText, downloadingTextView, needUpdateMapLayout, primaryButton, secondaryButton, tertiaryButton);
    }

    /**
     * Throws NullPointerException in every case. The message is built from getResourceName, so it
     * names the missing id rather than printing its integer value.
     */
    private static ListItemDownloadedMapBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the LinearLayout passed to bind, unchanged.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
