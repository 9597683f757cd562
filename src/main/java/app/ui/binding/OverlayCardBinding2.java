/*
 * Binds a constraint layout card with an icon, left and right frames, a badge image, and title and
 * subtitle texts. bind casts the root first, then finds six children by id in a fixed order and
 * throws at the first missing one, naming its id. The root is stored twice, as rootView and as
 * contentLayout, so both fields point at the same view. There is no inflate here, so callers pass
 * an already built view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class OverlayCardBinding2 implements ViewBinding {
    /**
     * Same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private OverlayCardBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.iconView = imageView;
        this.leftFrame = frameLayout;
        this.rightFrame = frameLayout2;
        this.badgeView = imageView2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @NonNull
    public static OverlayCardBinding2 bind(@NonNull View view) {
        // Unlike the other bindings, the root cast comes before any lookup, so a root that is not
        // a ConstraintLayout fails with ClassCastException even when children are also missing.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = ViewIds.iconView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ViewIds.leftFrame;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = ViewIds.rightFrame;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout2 != null) {
                    id = ViewIds.badgeView;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = ViewIds.cardTitleText;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = ViewIds.cardSubtitleText;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // constraintLayout is passed twice: once as the root and once as
                                // contentLayout.
                                return new OverlayCardBinding2(constraintLayout, constraintLayout, imageView, frameLayout, frameLayout2, imageView2, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first lookup that returned null; if the badge is missing, for example, the
        // title and subtitle are never looked up and the message names the badge id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
