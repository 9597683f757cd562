/*
 * Binds a LinearLayout root holding one RadioDetailView, found by id. There is no inflate, so the
 * caller supplies the view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.RadioDetailView;

public final class RadioDetailBinding3 implements ViewBinding {
    private final LinearLayout root;
    public final RadioDetailView radioDetail;

    private RadioDetailBinding3(LinearLayout rootView, RadioDetailView radioDetail) {
        this.root = rootView;
        this.radioDetail = radioDetail;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RadioDetailBinding3 bind(View rootView) {
        int id = ViewIds.radioDetailId;
        RadioDetailView radioDetail = ViewBindings.findChildViewById(rootView, id);
        // A missing detail view throws at once with its resource name; a root that is not a
        // LinearLayout throws ClassCastException below.
        if (radioDetail == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RadioDetailBinding3((LinearLayout) rootView, radioDetail);
    }
}
