/*
 * Binds a profile menu layout with a LinearLayout root to twelve child views: an image, a tag
 * list, two labels, two ButtonItemViews and six LinearLayout containers. Callers inflate the
 * layout themselves and pass the root to bind. bind checks each id in order and throws, naming the
 * first missing one; otherwise every field is set once and never changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.ButtonItemView;
import jp.co.cymefen.view.customview.TagListView;

public final class ProfileMenuBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView image;

    /**
     * Unlike the container in some other bindings here, this is a separate child found by id, not
     * the root.
     */
    public final LinearLayout container;

    public final AppCompatTextView label;

    public final ButtonItemView firstButton;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    public final AppCompatTextView secondLabel;

    public final LinearLayout thirdContainer;

    public final ButtonItemView secondButton;

    public final LinearLayout fourthContainer;

    public final LinearLayout fifthContainer;

    public final TagListView tagList;

    private ProfileMenuBinding(LinearLayout root, ImageView image, LinearLayout container,
            AppCompatTextView label, ButtonItemView firstButton, LinearLayout firstContainer,
            LinearLayout secondContainer, AppCompatTextView secondLabel,
            LinearLayout thirdContainer, ButtonItemView secondButton,
            LinearLayout fourthContainer, LinearLayout fifthContainer, TagListView tagList) {
        this.root = root;
        this.image = image;
        this.container = container;
        this.label = label;
        this.firstButton = firstButton;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.secondLabel = secondLabel;
        this.thirdContainer = thirdContainer;
        this.secondButton = secondButton;
        this.fourthContainer = fourthContainer;
        this.fifthContainer = fifthContainer;
        this.tagList = tagList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileMenuBinding bind(View rootView) {
        // Always holds the id of the current lookup; the throw below reads it after a break.
        int id;
        missingId: {
            // Lookups follow the order below. If the image and the tag list are both missing, only
            // the image id appears in the error.
            id = ViewIds.profileMenuImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.profileMenuContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.profileMenuLabel;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.profileMenuFirstButton;
            ButtonItemView firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.profileMenuFirstContainer;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = ViewIds.profileMenuSecondContainer;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = ViewIds.profileMenuSecondLabel;
            AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.profileMenuThirdContainer;
            LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
            if (thirdContainer == null) {
                break missingId;
            }

            id = ViewIds.profileMenuSecondButton;
            ButtonItemView secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.profileMenuFourthContainer;
            LinearLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
            if (fourthContainer == null) {
                break missingId;
            }

            id = ViewIds.profileMenuFifthContainer;
            LinearLayout fifthContainer = ViewBindings.findChildViewById(rootView, id);
            if (fifthContainer == null) {
                break missingId;
            }

            // The last lookup; getting past it means all twelve children were found.
            id = ViewIds.profileMenuTagList;
            TagListView tagList = ViewBindings.findChildViewById(rootView, id);
            if (tagList == null) {
                break missingId;
            }

            // The root cast runs only on success, so a root of the wrong type throws
            // ClassCastException instead of the missing-view NullPointerException.
            return new ProfileMenuBinding((LinearLayout) rootView, image, container, label,
                    firstButton, firstContainer, secondContainer, secondLabel, thirdContainer,
                    secondButton, fourthContainer, fifthContainer, tagList);
        }
        // Reached only through a break, never after a successful return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
