/*
 * Gives typed references to a RelativeLayout root and fourteen of its descendant views (two
 * buttons, eight texts, three shaped images and a back image), so callers reach them without
 * repeated lookups. Both inflate overloads inflate the card-grid layout and then call bind, which
 * is also usable on its own with an already-inflated root. bind resolves every view by resource id
 * in a fixed order and passes them all to the private constructor, so any instance it returns has
 * every field set. The object holds no state beyond these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Final with a private constructor, so bind is the one place that creates instances, and it does
 * so only after every lookup has succeeded.
 */
public final class CardGridBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to RelativeLayout; getRoot hands it back
     * unchanged.
     */
    @NonNull private final RelativeLayout rootView;

    @NonNull public final MaterialButton button1;

    @NonNull public final TextView text1;

    @NonNull public final TextView text2;

    @NonNull public final ShapeableImageView image1;

    @NonNull public final TextView text3;

    @NonNull public final TextView text4;

    @NonNull public final ShapeableImageView image2;

    @NonNull public final TextView text5;

    @NonNull public final TextView text6;

    @NonNull public final ShapeableImageView image3;

    @NonNull public final TextView text7;

    @NonNull public final MaterialButton button2;

    @NonNull public final TextView text8;

    @NonNull public final ImageView backImageView;

    private CardGridBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button1,
            @NonNull TextView text1, @NonNull TextView text2, @NonNull ShapeableImageView image1,
            @NonNull TextView text3, @NonNull TextView text4, @NonNull ShapeableImageView image2,
            @NonNull TextView text5, @NonNull TextView text6, @NonNull ShapeableImageView image3,
            @NonNull TextView text7, @NonNull MaterialButton button2, @NonNull TextView text8,
            @NonNull ImageView backImageView) {
        // The constructor only stores references; bind has already rejected nulls, so no checks
        // are repeated here.
        this.rootView = rootView;
        this.button1 = button1;
        this.text1 = text1;
        this.text2 = text2;
        this.image1 = image1;
        this.text3 = text3;
        this.text4 = text4;
        this.image2 = image2;
        this.text5 = text5;
        this.text6 = text6;
        this.image3 = image3;
        this.text7 = text7;
        this.button2 = button2;
        this.text8 = text8;
        this.backImageView = backImageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the fourteen views in a fixed order, and each lookup runs only when the one before
     * it returned non-null. The first null stops the search, so a layout missing several views
     * reports just the earliest one in this order.
     */
    @NonNull
    public static CardGridBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup. When control leaves the nest it
        // therefore names the view that came back null. For example, if card_text1 is absent, id
        // was last set to card_text1, and the message names that view rather than
        // first_card_button.
        int id;
        // On success the method returns from deep inside this block. Every failure path leaves the
        // block and falls through to the throw below it.
        missingId: {
            id = ViewIds.first_card_button;
            MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 != null) {
                id = ViewIds.card_text1;
                TextView text1 = ViewBindings.findChildViewById(rootView, id);
                if (text1 != null) {
                    id = ViewIds.card_text2;
                    TextView text2 = ViewBindings.findChildViewById(rootView, id);
                    if (text2 != null) {
                        id = ViewIds.card_image1;
                        ShapeableImageView image1 = ViewBindings.findChildViewById(rootView, id);
                        if (image1 != null) {
                            id = ViewIds.card_text3;
                            TextView text3 = ViewBindings.findChildViewById(rootView, id);
                            if (text3 != null) {
                                id = ViewIds.card_text4;
                                TextView text4 = ViewBindings.findChildViewById(rootView, id);
                                if (text4 != null) {
                                    id = ViewIds.card_image2;
                                    ShapeableImageView image2 = ViewBindings.findChildViewById(rootView, id);
                                    if (image2 != null) {
                                        id = ViewIds.card_text5;
                                        TextView text5 = ViewBindings.findChildViewById(rootView, id);
                                        if (text5 != null) {
                                            id = ViewIds.card_text6;
                                            TextView text6 = ViewBindings.findChildViewById(rootView, id);
                                            if (text6 != null) {
                                                id = ViewIds.card_image3;
                                                ShapeableImageView image3 = ViewBindings.findChildViewById(rootView, id);
                                                if (image3 != null) {
                                                    id = ViewIds.card_text7;
                                                    TextView text7 = ViewBindings.findChildViewById(rootView, id);
                                                    if (text7 != null) {
                                                        id = ViewIds.second_card_button;
                                                        MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
                                                        if (button2 != null) {
                                                            id = ViewIds.subtitle_text;
                                                            TextView text8 = ViewBindings.findChildViewById(rootView, id);
                                                            if (text8 != null) {
                                                                id = ViewIds.back_image_view;
                                                                ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
                                                                if (backImageView != null) {
                                                                    // The cast runs only after all fourteen lookups
                                                                    // succeed, so a root that is not a RelativeLayout
                                                                    // fails with ClassCastException instead of the
                                                                    // missing-view error.
                                                                    return new CardGridBinding((RelativeLayout) rootView, button1, text1, text2, image1, text3, text4, image2, text5, text6, image3, text7, button2, text8, backImageView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when button1 was found but a later lookup returned null. When button1
                // itself is null, the block simply ends, so both cases arrive at the throw with id
                // already set.
                break missingId;
            }
        }
        // getResourceName turns the numeric id into its readable resource name for the message. An
        // id the resources do not know throws Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing at bind time rather than by returning null or a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and attaches nothing, so the layout root gets no layout params
     * derived from a container.
     */
    @NonNull
    public static CardGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater can build the root's
        // layout params from it while still returning the inflated root itself. bind therefore
        // always receives the layout root and never the parent.
        View root = inflater.inflate(LayoutIds.activity_card_grid, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding happens after attaching, so if a view is missing, the exception is thrown with
        // the root already added to the parent.
        return bind(root);
    }
}
