/*
 * Holds typed references to the nine child views of a grid support row, plus its root. The static
 * bind method is the only way to get an instance. It finds each child by id under the given view
 * and stops at the first absent one. Only then does it pass the children and the root, cast to
 * FrameLayout, to the private constructor. All fields are final and set once, so a binding stays
 * tied to the view tree it was built from.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.SupportHorizontalProgressView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/grid_support_item: the views that its row holder sets.
 */
public final class ListItemGridSupportBinding implements ViewBinding {

    /**
     * The same object that bind received, which getRoot hands back. Every child field below was
     * found inside this view's tree.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final FrameLayout layoutImage;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View layoutClosed;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final SupportHorizontalProgressView progressbar;

    @NonNull
    public final ImageView imageUser;

    @NonNull
    public final RidgeUserNameView userNameView;

    private ListItemGridSupportBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout infoLayout, @NonNull FrameLayout layoutImage, @NonNull ImageView imageView, @NonNull View layoutClosed, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull SupportHorizontalProgressView progressbar, @NonNull ImageView imageUser, @NonNull RidgeUserNameView userNameView) {
        this.rootView = rootView;
        this.infoLayout = infoLayout;
        this.layoutImage = layoutImage;
        this.imageView = imageView;
        this.layoutClosed = layoutClosed;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressbar = progressbar;
        this.imageUser = imageUser;
        this.userNameView = userNameView;
    }

    /**
     * Lookups run in field order, and a null result stops at once through missing, so the error
     * names only the first absent id. A found view of the wrong class fails with
     * ClassCastException at its assignment, because findChildViewById returns whatever type the
     * variable asks for.
     */
    @NonNull
    public static ListItemGridSupportBinding bind(@NonNull View view) {
        LinearLayout infoLayout = ViewBindings.findChildViewById(view, ViewIds.infoLayout);
        if (infoLayout == null) return missing(view, ViewIds.infoLayout);
        FrameLayout layoutImage = ViewBindings.findChildViewById(view, ViewIds.layoutImage);
        if (layoutImage == null) return missing(view, ViewIds.layoutImage);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        View layoutClosed = ViewBindings.findChildViewById(view, ViewIds.layoutClosed);
        if (layoutClosed == null) return missing(view, ViewIds.layoutClosed);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        SupportHorizontalProgressView progressbar = ViewBindings.findChildViewById(view, ViewIds.progressbar);
        if (progressbar == null) return missing(view, ViewIds.progressbar);
        ImageView imageUser = ViewBindings.findChildViewById(view, ViewIds.imageUser);
        if (imageUser == null) return missing(view, ViewIds.imageUser);
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(view, ViewIds.userNameView);
        if (userNameView == null) return missing(view, ViewIds.userNameView);
        // The root is cast only after all nine lookups succeed. A root that is not a FrameLayout
        // then throws ClassCastException, not a missing-view error.
        return new ListItemGridSupportBinding((FrameLayout) view, infoLayout, layoutImage, imageView, layoutClosed, titleText, subtitleText, progressbar, imageUser, userNameView);
    }

    /**
     * Never returns normally, and the return type only lets bind write return missing(...). The
     * message carries the id's resource name from getResourceName, which itself throws
     * Resources.NotFoundException for an unknown id.
     */
    private static ListItemGridSupportBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
