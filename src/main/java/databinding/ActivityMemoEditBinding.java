/*
 * Wraps an inflated or existing view tree for the memo editing screen and exposes its toolbar,
 * save button, text editor, image list and camera controls as typed, non-null fields. Callers
 * either inflate the layout through one of the inflate overloads, which end in bind, or call bind
 * on a view they already have. bind looks up every child by id first and builds the object only
 * once all of them are found, so a finished binding never holds a missing view. getRoot hands back
 * the outer RelativeLayout for use as content or for attaching to a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/activity_memo_edit: a memo's editor: its poster and category, text, pictures, and the save button.
 */
public final class ActivityMemoEditBinding implements ViewBinding {

    /**
     * Holds the same view that was passed to bind, cast to RelativeLayout; all other fields were
     * found beneath it, and getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView avatarImageView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final LinearLayout subCategoryLayout;

    @NonNull
    public final ImageView subCategoryArrow;

    @NonNull
    public final ImageView helpButton;

    @NonNull
    public final TextView descriptionTextView;

    /**
     * editTextLayout and editText are each looked up from the root on their own, so nothing here
     * checks that the EditText sits inside that FrameLayout.
     */
    @NonNull
    public final FrameLayout editTextLayout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView selectImagesButton;

    @NonNull
    public final ImageView cameraButton;

    @NonNull
    public final TextView cameraToolTip;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityMemoEditBinding(@NonNull RelativeLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull MaterialButton saveButton,
            @NonNull LinearLayout contentLayout,
            @NonNull ImageView avatarImageView,
            @NonNull ImageView iconImageView,
            @NonNull TextView subtitleTextView,
            @NonNull LinearLayout subCategoryLayout,
            @NonNull ImageView subCategoryArrow,
            @NonNull ImageView helpButton,
            @NonNull TextView descriptionTextView,
            @NonNull FrameLayout editTextLayout,
            @NonNull EditText editText,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageView selectImagesButton,
            @NonNull ImageView cameraButton,
            @NonNull TextView cameraToolTip) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.saveButton = saveButton;
        this.contentLayout = contentLayout;
        this.avatarImageView = avatarImageView;
        this.iconImageView = iconImageView;
        this.subtitleTextView = subtitleTextView;
        this.subCategoryLayout = subCategoryLayout;
        this.subCategoryArrow = subCategoryArrow;
        this.helpButton = helpButton;
        this.descriptionTextView = descriptionTextView;
        this.editTextLayout = editTextLayout;
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.selectImagesButton = selectImagesButton;
        this.cameraButton = cameraButton;
        this.cameraToolTip = cameraToolTip;
    }

    /**
     * Passes a null parent and false, so the root gets no layout params from a parent and is not
     * attached; the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static ActivityMemoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityMemoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false so that root is the layout's own top view, which
        // bind needs; the parent is passed only so the inflater can build matching layout params,
        // and attaching happens afterwards through addView.
        View root = inflater.inflate(Layouts.activity_memo_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the views in a fixed order and stops at the first one that is absent, so the
     * exception names that first id even if later ones are missing too.
     */
    @NonNull
    public static ActivityMemoEditBinding bind(@NonNull View view) {
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.toolbar);
        if (toolbar == null) return missing(view, ViewIds.toolbar);
        MaterialButton saveButton = ViewBindings.findChildViewById(view, ViewIds.saveButton);
        if (saveButton == null) return missing(view, ViewIds.saveButton);
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        ImageView avatarImageView = ViewBindings.findChildViewById(view, ViewIds.avatarImageView);
        if (avatarImageView == null) return missing(view, ViewIds.avatarImageView);
        ImageView iconImageView = ViewBindings.findChildViewById(view, ViewIds.iconImageView);
        if (iconImageView == null) return missing(view, ViewIds.iconImageView);
        TextView subtitleTextView = ViewBindings.findChildViewById(view, ViewIds.subtitleTextView);
        if (subtitleTextView == null) return missing(view, ViewIds.subtitleTextView);
        LinearLayout subCategoryLayout = ViewBindings.findChildViewById(view, ViewIds.subCategoryLayout);
        if (subCategoryLayout == null) return missing(view, ViewIds.subCategoryLayout);
        ImageView subCategoryArrow = ViewBindings.findChildViewById(view, ViewIds.subCategoryArrow);
        if (subCategoryArrow == null) return missing(view, ViewIds.subCategoryArrow);
        ImageView helpButton = ViewBindings.findChildViewById(view, ViewIds.helpButton);
        if (helpButton == null) return missing(view, ViewIds.helpButton);
        TextView descriptionTextView = ViewBindings.findChildViewById(view, ViewIds.descriptionTextView);
        if (descriptionTextView == null) return missing(view, ViewIds.descriptionTextView);
        FrameLayout editTextLayout = ViewBindings.findChildViewById(view, ViewIds.editTextLayout);
        if (editTextLayout == null) return missing(view, ViewIds.editTextLayout);
        EditText editText = ViewBindings.findChildViewById(view, ViewIds.editText);
        if (editText == null) return missing(view, ViewIds.editText);
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, ViewIds.recyclerView);
        if (recyclerView == null) return missing(view, ViewIds.recyclerView);
        ImageView selectImagesButton = ViewBindings.findChildViewById(view, ViewIds.selectImagesButton);
        if (selectImagesButton == null) return missing(view, ViewIds.selectImagesButton);
        ImageView cameraButton = ViewBindings.findChildViewById(view, ViewIds.cameraButton);
        if (cameraButton == null) return missing(view, ViewIds.cameraButton);
        TextView cameraToolTip = ViewBindings.findChildViewById(view, ViewIds.cameraToolTip);
        if (cameraToolTip == null) return missing(view, ViewIds.cameraToolTip);
        // The cast throws ClassCastException if the given view is not a RelativeLayout, even when
        // every child was found.
        return new ActivityMemoEditBinding((RelativeLayout) view, toolbar, saveButton, contentLayout, avatarImageView, iconImageView, subtitleTextView, subCategoryLayout, subCategoryArrow, helpButton, descriptionTextView, editTextLayout, editText, recyclerView, selectImagesButton, cameraButton, cameraToolTip);
    }

    /**
     * Never returns normally: it always throws, and the binding return type only lets callers
     * write return missing(...) in bind. The message carries the full resource name of the id, not
     * its number.
     */
    private static ActivityMemoEditBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the view stored at construction; it is the same object on every call.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
