package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is a LinearLayout with no bound child views.
 */
public final class LinearRootBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Nothing is looked up, so any LinearLayout root binds; only the null check and the cast can
     * fail.
     */
    public static LinearRootBinding bind(@NonNull View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        // A root of any other type throws ClassCastException here.
        return new LinearRootBinding((LinearLayout) rootView);
    }

    private LinearRootBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
