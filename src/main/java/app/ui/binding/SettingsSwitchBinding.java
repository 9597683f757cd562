/*
 * Gives typed access to a settings screen layout rooted at a LinearLayout: a toolbar, two
 * SwitchItemViews, a frame container, two row layouts, an icon and several text labels. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * hand an inflated view to bind directly. bind resolves each child by ID in a fixed order, stops
 * at the first one missing with an exception naming its resource, and only then builds the holder
 * through the private constructor. Fields are final, so a binding refers to one view tree for its
 * whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.SwitchItemView;

public final class SettingsSwitchBinding implements ViewBinding {
    /**
     * Private and read through getRoot, typed as LinearLayout so callers need no cast.
     */
    private final LinearLayout root;

    public final TextView titleText;

    /**
     * The view under this ID must be a SwitchItemView or a subclass; another class fails the cast
     * in bind with ClassCastException.
     */
    public final SwitchItemView switchFirst;

    public final FrameLayout frameContainer;

    public final SwitchItemView switchSecond;

    public final LinearLayout layoutRow;

    public final TextView textSummary;

    public final ImageView imageIcon;

    public final LinearLayout layoutSecond;

    public final TextView textLabelFirst;

    public final TextView textLabelSecond;

    public final Toolbar toolbar;

    /**
     * Parameters repeat types: two SwitchItemView, three LinearLayout counting the root, and four
     * TextView. Only the argument order in bind keeps each field matched to its view, and a swap
     * would still compile.
     */
    private SettingsSwitchBinding(LinearLayout root, TextView titleText, SwitchItemView switchFirst,
                                  FrameLayout frameContainer, SwitchItemView switchSecond, LinearLayout layoutRow,
                                  TextView textSummary, ImageView imageIcon, LinearLayout layoutSecond,
                                  TextView textLabelFirst, TextView textLabelSecond, Toolbar toolbar) {
        this.root = root;
        this.titleText = titleText;
        this.switchFirst = switchFirst;
        this.frameContainer = frameContainer;
        this.switchSecond = switchSecond;
        this.layoutRow = layoutRow;
        this.textSummary = textSummary;
        this.imageIcon = imageIcon;
        this.layoutSecond = layoutSecond;
        this.textLabelFirst = textLabelFirst;
        this.textLabelSecond = textLabelSecond;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent given, the view is left unattached, and the inflater has no parent from which
     * to build the root's layout parameters.
     */
    public static SettingsSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent needs a non-null parent, because parent.addView is called on
     * it directly.
     */
    public static SettingsSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's LinearLayout root rather
        // than the parent; attaching happens afterwards by hand, and bind still receives the root
        // it expects.
        View view = inflater.inflate(ResourceIdsPrimary.settingsSwitch, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * rootView must be the LinearLayout root of this layout. findChildViewById searches only below
     * it and returns null when rootView is not a ViewGroup, in which case the first check already
     * throws. Checks run in declaration order, so only the first missing ID is ever reported.
     */
    public static SettingsSwitchBinding bind(View rootView) {
        int id = ViewIds.settingsSwitchTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            // getResourceName converts the numeric ID into its full package-qualified name for the
            // message, and it throws Resources.NotFoundException if these resources do not know
            // the ID.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.settingsSwitchFirst;
        SwitchItemView switchFirst = (SwitchItemView) ViewBindings.findChildViewById(rootView, id);
        if (switchFirst == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.settingsSwitchFrameContainer;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.settingsSwitchSecond;
        SwitchItemView switchSecond = (SwitchItemView) ViewBindings.findChildViewById(rootView, id);
        if (switchSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.settingsSwitchLayoutRow;
        LinearLayout layoutRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutRow == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.settingsSwitchTextSummary;
        TextView textSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textSummary == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.settingsSwitchImageIcon;
        ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageIcon == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.settingsSwitchLayoutSecond;
        LinearLayout layoutSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.settingsSwitchTextLabelFirst;
        TextView textLabelFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textLabelFirst == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.settingsSwitchTextLabelSecond;
        TextView textLabelSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textLabelSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // ViewIds.toolbar has no layout prefix and is also looked up by AppBarFormBinding; if a
        // tree held two views with that ID, whichever the search reached first would be returned.
        id = ViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root is cast only after all eleven children have been found, so a root of the wrong
        // type fails here with ClassCastException rather than as a missing-view error.
        return new SettingsSwitchBinding((LinearLayout) rootView, titleText, switchFirst, frameContainer,
                switchSecond, layoutRow, textSummary, imageIcon, layoutSecond, textLabelFirst,
                textLabelSecond, toolbar);
    }
}
