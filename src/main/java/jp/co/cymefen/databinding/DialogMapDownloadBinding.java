/*
 * Binds a small dialog layout with an EditText for map ids and a Spinner for the map style.
 * inflate always inflates without a parent and passes the root to bind.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.R;

/**
 * View binding of layout/dialog_map_download: the debug map download's map ids and map style.
 */
public final class DialogMapDownloadBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etMapIds;

    @NonNull
    public final Spinner spMapStyle;

    private DialogMapDownloadBinding(@NonNull LinearLayout rootView, @NonNull EditText etMapIds, @NonNull Spinner spMapStyle) {
        this.rootView = rootView;
        this.etMapIds = etMapIds;
        this.spMapStyle = spMapStyle;
    }

    @NonNull
    public static DialogMapDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout parameters until the caller
        // attaches it.
        return bind(inflater.inflate(R.layout.dialog_map_download, null, false));
    }

    @NonNull
    public static DialogMapDownloadBinding bind(@NonNull View view) {
        // Both lookups run before either result is checked.
        EditText etMapIds = ViewBindings.findChildViewById(view, R.id.etMapIds);
        Spinner spMapStyle = ViewBindings.findChildViewById(view, R.id.spMapStyle);
        if (etMapIds == null || spMapStyle == null) {
            // When both views are missing, the ternary tests etMapIds first, so the message names
            // etMapIds. Only a spinner missing on its own yields spMapStyle.
            int id = etMapIds == null ? R.id.etMapIds : R.id.spMapStyle;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new DialogMapDownloadBinding((LinearLayout) view, etMapIds, spMapStyle);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
