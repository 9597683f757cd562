/*
 * Binds a LinearLayout root to its single RadioDetailView child, found by the radio id, giving
 * callers direct typed access to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.RadioDetailView;

public final class RadioDetailBinding4 implements ViewBinding {
    private final LinearLayout rootView;

    public final RadioDetailView radio;

    private RadioDetailBinding4(LinearLayout rootView, RadioDetailView radio) {
        this.rootView = rootView;
        this.radio = radio;
    }

    public static RadioDetailBinding4 bind(View rootView) {
        int id = app.res.ViewIds.radio;
        RadioDetailView radio = ViewBindings.findChildViewById(rootView, id);
        // The child is required: a null result throws with the resource name instead of building a
        // holder with a null radio field.
        if (radio == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new RadioDetailBinding4((LinearLayout) rootView, radio);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
