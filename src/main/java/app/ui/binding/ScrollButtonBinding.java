/*
 * Binds a layout whose root is a ScrollView containing a button, a title TextView and a subtitle
 * TextView. The root is exposed twice, through getRoot and through the scrollView field, and both
 * refer to the same object. The single inflate method inflates the scroll-button layout and passes
 * its root to bind, which throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollButtonBinding implements ViewBinding {
    @NonNull private final ScrollView rootView;

    @NonNull public final MaterialButton button;

    @NonNull public final TextView title;

    /**
     * Set from the root itself rather than from an id lookup, so it is the same object getRoot
     * returns.
     */
    @NonNull public final ScrollView scrollView;

    @NonNull public final TextView subtitle;

    private ScrollButtonBinding(@NonNull ScrollView rootView, @NonNull MaterialButton button,
            @NonNull TextView title, @NonNull ScrollView scrollView, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
        this.scrollView = scrollView;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The button and title are looked up first, then the root is cast, then the subtitle is looked
     * up. Any null stops the sequence with id naming that view.
     */
    @NonNull
    public static ScrollButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ViewIds.title_text;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // This cast runs after the button and title are found but before the subtitle
                    // lookup. A root that is not a ScrollView therefore throws ClassCastException
                    // even if the subtitle is missing.
                    ScrollView scrollView = (ScrollView) rootView;

                    id = ViewIds.subtitle_text;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        // Casting rootView again yields the same object already held in
                        // scrollView.
                        return new ScrollButtonBinding((ScrollView) rootView, button, title,
                                scrollView, subtitle);
                    }
                }
                // Reached when the button was found but the title or subtitle was not; a missing
                // button ends the block directly.
                break missingId;
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * There is only this three-argument overload, so callers always state the parent and whether
     * to attach. A true attachToParent requires a non-null parent.
     */
    @NonNull
    public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.view_scroll_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
