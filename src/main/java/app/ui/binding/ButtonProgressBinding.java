/*
 * Binds a frame layout holding a button, a text view and a progress bar, and gives typed access to
 * them. inflate builds the layout from a resource and hands its root to bind. bind looks up each
 * child by id in a fixed order and constructs the binding only when all three are present;
 * otherwise it throws, naming the first missing id. getRoot returns the same view that bind
 * received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ButtonProgressBinding implements ViewBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView textView;

    private ButtonProgressBinding(@NonNull FrameLayout frameLayout, @NonNull MaterialButton materialButton, @NonNull TextView textView, @NonNull ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.actionButton = materialButton;
        this.textView = textView;
        this.progressBar = progressBar;
    }

    @NonNull
    public static ButtonProgressBinding bind(@NonNull View view) {
        // id is reused for each lookup so that the throw below reports whichever lookup returned
        // null; e.g. if the button and text are found but the progress bar is not, the message
        // names the progress bar id.
        int id = ViewIds.progressActionButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (materialButton != null) {
            id = ViewIds.descriptionText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ViewIds.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    // The root cast comes last, so a root that is not a FrameLayout fails with
                    // ClassCastException only after all children are found.
                    return new ButtonProgressBinding((FrameLayout) view, materialButton, textView, progressBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ButtonProgressBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which bind needs; the parent still supplies layout params, and
        // attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(ResourceIdsPrimary.buttonProgressLayout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
