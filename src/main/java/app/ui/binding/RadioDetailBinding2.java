/*
 * Binds a LinearLayout root whose one tracked child is a RadioDetailView, exposing that child as
 * viewRadioDetail.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.RadioDetailView;

public final class RadioDetailBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final RadioDetailView viewRadioDetail;

    private RadioDetailBinding2(LinearLayout root, RadioDetailView viewRadioDetail) {
        this.root = root;
        this.viewRadioDetail = viewRadioDetail;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The child is found below rootView by ID and must be a RadioDetailView; if it is absent, the
     * exception names its resource. rootView is cast only after that check passes.
     */
    public static RadioDetailBinding2 bind(View rootView) {
        int id = ViewIds.radioDetailView;
        RadioDetailView viewRadioDetail = (RadioDetailView) ViewBindings.findChildViewById(rootView, id);
        if (viewRadioDetail == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        return new RadioDetailBinding2((LinearLayout) rootView, viewRadioDetail);
    }
}
