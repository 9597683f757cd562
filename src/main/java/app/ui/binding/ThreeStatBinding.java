/*
 * Binds a LinearLayout holding three icon-and-text pairs, found under stat_icon1 through
 * stat_icon3 and stat_text1 through stat_text3. There is no inflate method, so callers pass an
 * already-inflated root to bind, which returns a fully set binding or throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field is final and is set once by bind through the private constructor.
 */
public final class ThreeStatBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    /**
     * The fields are paired by their number: icon1 with text1, icon2 with text2, and icon3 with
     * text3, matching the numbered ids they come from.
     */
    @NonNull public final ImageView icon1;

    @NonNull public final TextView text1;

    @NonNull public final ImageView icon2;

    @NonNull public final TextView text2;

    @NonNull public final ImageView icon3;

    @NonNull public final TextView text3;

    private ThreeStatBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon1,
            @NonNull TextView text1, @NonNull ImageView icon2, @NonNull TextView text2,
            @NonNull ImageView icon3, @NonNull TextView text3) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.text1 = text1;
        this.icon2 = icon2;
        this.text2 = text2;
        this.icon3 = icon3;
        this.text3 = text3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups alternate between icon and text: stat_icon1, stat_text1, stat_icon2, and so on.
     * Each runs only when the previous view was found.
     */
    @NonNull
    public static ThreeStatBinding bind(@NonNull View rootView) {
        // id records the last lookup attempted. If stat_text2 is absent, id ends as stat_text2
        // after three successful lookups, and that name goes into the message.
        int id;
        missingId: {
            id = ViewIds.stat_icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 != null) {
                id = ViewIds.stat_text1;
                TextView text1 = ViewBindings.findChildViewById(rootView, id);
                if (text1 != null) {
                    id = ViewIds.stat_icon2;
                    ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                    if (icon2 != null) {
                        id = ViewIds.stat_text2;
                        TextView text2 = ViewBindings.findChildViewById(rootView, id);
                        if (text2 != null) {
                            id = ViewIds.stat_icon3;
                            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
                            if (icon3 != null) {
                                id = ViewIds.stat_text3;
                                TextView text3 = ViewBindings.findChildViewById(rootView, id);
                                if (text3 != null) {
                                    // The root is cast to LinearLayout only after all six views
                                    // resolve; any other root type throws ClassCastException.
                                    return new ThreeStatBinding((LinearLayout) rootView, icon1,
                                            text1, icon2, text2, icon3, text3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls out of the labeled block to this point, because there is no
        // break statement. getResourceName throws Resources.NotFoundException if the id is
        // unknown.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
