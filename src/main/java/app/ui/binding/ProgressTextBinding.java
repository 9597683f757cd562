/*
 * Binds a LinearLayout root holding two text views and a LinearProgressIndicator. Both inflate
 * overloads end in bind. bind resolves progressText, progressBar and progressNum in that order and
 * returns the holder, or throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ProgressTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView progressText;

    /**
     * Typed as the material LinearProgressIndicator; a view of another type under this id fails
     * the assignment cast in bind.
     */
    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final TextView progressNum;

    private ProgressTextBinding(@NonNull LinearLayout rootView,
            @NonNull TextView progressText, @NonNull LinearProgressIndicator progressBar,
            @NonNull TextView progressNum) {
        this.rootView = rootView;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.progressNum = progressNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent; the returned root is not attached anywhere and has no container
     * layout params.
     */
    @NonNull
    public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the inflated root reaches bind, while the parent still supplies
        // layout params.
        View root = inflater.inflate(ResourceIdsPrimary.progressPanel, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressTextBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        // If both progressText and progressNum are absent, only progressText is reported, because
        // its lookup runs first.
        missingId: {
            id = ViewIds.progressText;
            TextView _ProgressText = ViewBindings.findChildViewById(rootView, id);
            if (_ProgressText == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            LinearProgressIndicator _ProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (_ProgressBar == null) {
                break missingId;
            }

            id = ViewIds.progressNum;
            TextView _ProgressNum = ViewBindings.findChildViewById(rootView, id);
            if (_ProgressNum == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; any other type throws ClassCastException here.
            return new ProgressTextBinding((LinearLayout) rootView, _ProgressText, _ProgressBar,
                    _ProgressNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
