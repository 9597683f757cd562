/*
 * Binds an overlay layout rooted at a FrameLayout that holds three AppCompatImageViews, three
 * TextViews and a LinearLayout. inflate builds the layout and passes its root to bind. bind
 * resolves the seven children in a fixed order, throws with the resource name of the first one
 * absent, and then constructs the holder. Besides the children, the root frame is reachable both
 * through getRoot and through a public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ImageOverlayBinding implements ViewBinding {
    private final FrameLayout root;

    public final TextView textTitle;

    public final AppCompatImageView imageFirst;

    public final AppCompatImageView imageSecond;

    public final LinearLayout layoutContent;

    public final TextView textSubtitle;

    public final AppCompatImageView imageThird;

    public final TextView textCaption;

    /**
     * Public, unlike root, so callers can use the frame directly; it holds the same object that
     * getRoot returns, so a change made through either reference affects the one view.
     */
    public final FrameLayout frameOverlay;

    /**
     * Takes the same FrameLayout twice, as root and as frameOverlay, and the three
     * AppCompatImageView parameters are interchangeable by type, so bind's argument order alone
     * decides which image lands in which field.
     */
    private ImageOverlayBinding(FrameLayout root, TextView textTitle, AppCompatImageView imageFirst,
                                AppCompatImageView imageSecond, LinearLayout layoutContent, TextView textSubtitle,
                                AppCompatImageView imageThird, TextView textCaption, FrameLayout frameOverlay) {
        this.root = root;
        this.textTitle = textTitle;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.layoutContent = layoutContent;
        this.textSubtitle = textSubtitle;
        this.imageThird = imageThird;
        this.textCaption = textCaption;
        this.frameOverlay = frameOverlay;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * A true attachToParent needs a non-null parent for addView. Inflating with attachToRoot false
     * keeps the returned view as the FrameLayout root that bind casts twice.
     */
    public static ImageOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.imageOverlay, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * rootView must be the FrameLayout root of this layout. Children are found below it by ID in
     * the order shown; the first absent one ends the method with its resource name in the message.
     */
    public static ImageOverlayBinding bind(View rootView) {
        int id = ViewIds.imageOverlayTitle;
        TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.imageOverlayImageFirst;
        // The view under this ID must be an AppCompatImageView or a subclass; any other class
        // fails the cast with ClassCastException even though the ID is present.
        AppCompatImageView imageFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageFirst == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.imageOverlayImageSecond;
        AppCompatImageView imageSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.imageOverlayContent;
        LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutContent == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.imageOverlaySubtitle;
        TextView textSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textSubtitle == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.imageOverlayImageThird;
        AppCompatImageView imageThird = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageThird == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.imageOverlayCaption;
        TextView textCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textCaption == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root view itself is also exposed as the overlay frame.
        FrameLayout frameOverlay = (FrameLayout) rootView;
        // frameOverlay comes from a cast rather than an ID lookup, because findChildViewById
        // searches only below rootView and could never return the root itself.
        return new ImageOverlayBinding((FrameLayout) rootView, textTitle, imageFirst, imageSecond, layoutContent,
                textSubtitle, imageThird, textCaption, frameOverlay);
    }
}
