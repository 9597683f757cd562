package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds an included block that its parent binding shows or hides as a whole; it looks up no views
 * of its own.
 */
public final class IncludedDetailsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private IncludedDetailsBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedDetailsBinding bind(@NonNull View rootView) {
        return new IncludedDetailsBinding(rootView);
    }
}
