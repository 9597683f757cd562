/*
 * Binds a layout that has only a LinearLayout root and no named children. bind rejects null and
 * then casts, throwing ClassCastException for any other view type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding implements ViewBinding {
    private final LinearLayout root;

    private RootLayoutBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RootLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RootLayoutBinding((LinearLayout) rootView);
    }
}
