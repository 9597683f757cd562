/*
 * Binds an existing FrameLayout root and its six id-bearing children: two plain views, two images
 * and two text views. bind performs the lookups, takes the root itself as the frameLayout field,
 * and constructs the holder only when all six children are present. This class has no inflate
 * method, so the caller supplies a root that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class FrameContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View dividerLevelItemView;

    /**
     * Same object as rootView; bind casts the root rather than searching for it.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Plain View, so a widget of any type with this id is accepted.
     */
    @NonNull
    public final View itemLevelItemView;

    @NonNull
    public final ImageView levelItemImageView;

    @NonNull
    public final ImageView levelItemSubImageView;

    @NonNull
    public final TextView levelItemTextView;

    @NonNull
    public final TextView levelItemTipTextView;

    private FrameContentBinding(@NonNull FrameLayout rootView,
            @NonNull View dividerLevelItemView, @NonNull FrameLayout frameLayout,
            @NonNull View itemLevelItemView, @NonNull ImageView levelItemImageView,
            @NonNull ImageView levelItemSubImageView, @NonNull TextView levelItemTextView,
            @NonNull TextView levelItemTipTextView) {
        this.rootView = rootView;
        this.dividerLevelItemView = dividerLevelItemView;
        this.frameLayout = frameLayout;
        this.itemLevelItemView = itemLevelItemView;
        this.levelItemImageView = levelItemImageView;
        this.levelItemSubImageView = levelItemSubImageView;
        this.levelItemTextView = levelItemTextView;
        this.levelItemTipTextView = levelItemTipTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContentBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        missingId: {
            // Lookup order is dividerLevelItemView, itemLevelItemView, levelItemImageView,
            // levelItemSubImageView, levelItemTextView, levelItemTipTextView. The first absent id
            // in this order is the one reported.
            id = ViewIds.dividerLevelItemView;
            View _DividerItemView = ViewBindings.findChildViewById(rootView, id);
            if (_DividerItemView == null) {
                break missingId;
            }

            // The cast comes after the first lookup. A ViewGroup root of another type that lacks
            // the divider is therefore reported as a missing view, while one that has the divider
            // fails here with ClassCastException.
            FrameLayout _Frame = (FrameLayout) rootView;

            id = ViewIds.itemLevelItemView;
            View _ItemView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemView == null) {
                break missingId;
            }

            id = ViewIds.levelItemImageView;
            ImageView _ItemImageView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemImageView == null) {
                break missingId;
            }

            id = ViewIds.levelItemSubImageView;
            ImageView _ItemSubImageView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemSubImageView == null) {
                break missingId;
            }

            id = ViewIds.levelItemTextView;
            TextView _ItemTextView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemTextView == null) {
                break missingId;
            }

            id = ViewIds.levelItemTipTextView;
            TextView _ItemTipTextView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemTipTextView == null) {
                break missingId;
            }

            // rootView and _Frame are the same object, so getRoot() and frameLayout return
            // identical references.
            return new FrameContentBinding((FrameLayout) rootView, _DividerItemView, _Frame,
                    _ItemView, _ItemImageView, _ItemSubImageView, _ItemTextView, _ItemTipTextView);
        }
        // getResourceName converts the failing id into its resource name for the message and
        // throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
