/*
 * Binds a page header (two icons, a title and a MaterialButton), a ViewPager2, an overlay icon and
 * a ProgressBar under a custom InterceptableLinearLayout root. inflate builds the layout under an
 * optional parent and passes the root to bind. bind resolves the seven children in a fixed order
 * and throws a NullPointerException naming the first missing id. getRoot returns the custom root
 * type, so callers can use its own methods without casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;

public final class ViewPagerBinding implements ViewBinding {
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ViewPager2 contentPager;

    @NonNull
    public final ImageView overlayIcon;

    @NonNull
    public final ProgressBar progressBar;

    private ViewPagerBinding(@NonNull InterceptableLinearLayout rootView, @NonNull ImageView leftIcon,
            @NonNull TextView titleText, @NonNull MaterialButton actionButton,
            @NonNull ImageView rightIcon, @NonNull ViewPager2 contentPager,
            @NonNull ImageView overlayIcon, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.rightIcon = rightIcon;
        this.contentPager = contentPager;
        this.overlayIcon = overlayIcon;
        this.progressBar = progressBar;
    }

    @NonNull
    private final InterceptableLinearLayout rootView;

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's root for bind; the parent, if
        // given, supplies layout params and is attached to only through addView below.
        View v = inflater.inflate(ResourceIdsPrimary.M8, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(v);
        }
        return bind(v);
    }

    @NonNull
    @Override
    public InterceptableLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerBinding bind(@NonNull View view) {
        int id;
        // The labelled block runs the lookups top to bottom; the first null records its id and
        // skips every later lookup, so a layout missing both the title and the pager reports only
        // the title.
        missingId: {
            final ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, ViewIds.On);
            if (leftIcon == null) {
                id = ViewIds.On;
                break missingId;
            }
            final TextView titleText = (TextView) ViewBindings.findChildViewById(view, ViewIds.Pn);
            if (titleText == null) {
                id = ViewIds.Pn;
                break missingId;
            }
            final MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, ViewIds.Qn);
            if (actionButton == null) {
                id = ViewIds.Qn;
                break missingId;
            }
            final ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, ViewIds.Rn);
            if (rightIcon == null) {
                id = ViewIds.Rn;
                break missingId;
            }
            // ViewPager2 comes from androidx; a legacy ViewPager with this id would fail the cast
            // with ClassCastException.
            final ViewPager2 contentPager = (ViewPager2) ViewBindings.findChildViewById(view, ViewIds.Sn);
            if (contentPager == null) {
                id = ViewIds.Sn;
                break missingId;
            }
            final ImageView overlayIcon = (ImageView) ViewBindings.findChildViewById(view, ViewIds.Tn);
            if (overlayIcon == null) {
                id = ViewIds.Tn;
                break missingId;
            }
            final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, ViewIds.Un);
            if (progressBar == null) {
                id = ViewIds.Un;
                break missingId;
            }
            // The root must be an InterceptableLinearLayout; a plain LinearLayout root fails this
            // cast even though every child was found.
            return new ViewPagerBinding((InterceptableLinearLayout) view, leftIcon, titleText,
                    actionButton, rightIcon, contentPager, overlayIcon, progressBar);
        }
        // getResourceName resolves id against the view's own resources, so the message shows the
        // resource name instead of the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
