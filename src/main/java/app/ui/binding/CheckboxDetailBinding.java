/*
 * Wraps a LinearLayout root and its single checkbox detail child, which bind finds once so callers
 * can reach it without searching again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.CheckboxDetailView;

public final class CheckboxDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckboxDetailView checkbox;

    private CheckboxDetailBinding(LinearLayout rootView, CheckboxDetailView checkbox) {
        this.rootView = rootView;
        this.checkbox = checkbox;
    }

    public static CheckboxDetailBinding bind(View rootView) {
        int id = app.res.ViewIds.checkbox;
        CheckboxDetailView checkbox = ViewBindings.findChildViewById(rootView, id);
        // A missing child throws with the resource name of the id. A root that is not a
        // LinearLayout instead fails the cast below with ClassCastException.
        if (checkbox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new CheckboxDetailBinding((LinearLayout) rootView, checkbox);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
