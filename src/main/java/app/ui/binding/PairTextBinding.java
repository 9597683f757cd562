/*
 * Binds a LinearLayout root holding a title and a subtitle text, found by ID through bind, which
 * is the only factory.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

public final class PairTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private PairTextBinding(@NonNull LinearLayout rootLayout, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static PairTextBinding bind(@NonNull View rootView) {
        // The title is looked up first, so if both texts are missing the message names
        // pairTitleText. The root cast to LinearLayout runs only after both lookups succeed.
        int id = ViewIds.pairTitleText;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.pairSubtitleText;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                return new PairTextBinding((LinearLayout) rootView, title, subtitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
