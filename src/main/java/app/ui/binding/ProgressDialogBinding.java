/*
 * Binds the progress dialog layout, whose root must be a LinearLayout, to its message and cancel
 * text views. inflate creates the layout from its resource and passes it to bind, which looks the
 * two ids up in order and throws naming the first one missing.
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

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * The progress dialog's message and cancel texts under a LinearLayout root.
 */
public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageTextView;

    @NonNull
    public final TextView cancelTextView;

    /**
     * Private; bind is the only caller, so both text fields are non-null.
     */
    private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageTextView,
            @NonNull TextView cancelTextView) {
        this.rootView = rootView;
        this.messageTextView = messageTextView;
        this.cancelTextView = cancelTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attachment happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw with id naming that view; for example, without the
        // cancel text the message lookup passes and the exception names progressDialogCancelText.
        missingId: {
            id = ViewIds.progressDialogMessageText;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = ViewIds.progressDialogCancelText;
            TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
            if (cancelTextView == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout root.
            return new ProgressDialogBinding((LinearLayout) rootView, messageTextView, cancelTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
