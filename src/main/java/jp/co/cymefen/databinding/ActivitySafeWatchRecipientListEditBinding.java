/*
 * Binds the safe-watch recipient deletion screen. inflate creates the layout with no parent, bind
 * resolves the toolbar, progress bar, list, count text and delete button by id, and the private
 * constructor stores them only after all five are found. The binding holds no selection state,
 * since the count text and the button are only references for the screen to update.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import res.LayoutIds;

/**
 * View binding of layout/activity_safe_watch_recipient_list_edit: the safe-watch recipients to pick for deletion, the
 * count picked and the delete button.
 */
public final class ActivitySafeWatchRecipientListEditBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Exposed as a plain ProgressBar, and its visibility is left to the caller.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView deleteRecipientCountText;

    @NonNull
    public final MaterialButton deleteButton;

    /**
     * Called only from bind, so none of these fields is ever null.
     */
    private ActivitySafeWatchRecipientListEditBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView deleteRecipientCountText, @NonNull MaterialButton deleteButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.deleteRecipientCountText = deleteRecipientCountText;
        this.deleteButton = deleteButton;
    }

    @NonNull
    public static ActivitySafeWatchRecipientListEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attach set to false, so the returned root is detached.
        return bind(inflater.inflate(LayoutIds.activity_safe_watch_recipient_list_edit, null, false));
    }

    @NonNull
    public static ActivitySafeWatchRecipientListEditBinding bind(@NonNull View view) {
        // Lookups run from top to bottom, and the first absent id is the one reported even if
        // later ids are absent too.
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.recipient_list_edit_toolbar);
        if (toolbar == null) return missing(view, ViewIds.recipient_list_edit_toolbar);
        ProgressBar progressBar = ViewBindings.findChildViewById(view, ViewIds.recipient_list_edit_progress_bar);
        if (progressBar == null) return missing(view, ViewIds.recipient_list_edit_progress_bar);
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, ViewIds.recipient_list_edit_recycler_view);
        if (recyclerView == null) return missing(view, ViewIds.recipient_list_edit_recycler_view);
        TextView deleteRecipientCountText = ViewBindings.findChildViewById(view, ViewIds.recipient_list_edit_delete_count_text);
        if (deleteRecipientCountText == null) return missing(view, ViewIds.recipient_list_edit_delete_count_text);
        MaterialButton deleteButton = ViewBindings.findChildViewById(view, ViewIds.recipient_list_edit_delete_button);
        if (deleteButton == null) return missing(view, ViewIds.recipient_list_edit_delete_button);
        // The root must be a LinearLayout, and any other type fails here with a
        // ClassCastException.
        return new ActivitySafeWatchRecipientListEditBinding((LinearLayout) view, toolbar, progressBar, recyclerView, deleteRecipientCountText, deleteButton);
    }

    private static ActivitySafeWatchRecipientListEditBinding missing(View view, int id) {
        // Builds the message from the id's resource name, so a missing view is named rather than
        // shown as a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
