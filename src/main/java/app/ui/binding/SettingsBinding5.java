/*
 * Holds typed references to a settings screen rooted in a LinearLayout: app bar and toolbar, two
 * content containers, save and cancel buttons and a notification switch row. Callers create it
 * through inflate, with no parent, or inflateWithParent, which may attach it to a parent; both
 * hand the new view tree to bind. bind looks up seven ids in a fixed order and throws on the first
 * one absent, naming it by resource name, so the private constructor only ever gets views that
 * were found and no field is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.SwitchItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding5 implements ViewBinding {
    /**
     * Set from the view passed to bind, cast to LinearLayout; another root class throws
     * ClassCastException when the instance is built.
     */
    private final LinearLayout root;

    public final AppBarLayout appBar;

    /**
     * Both containers are LinearLayout, looked up by separate ids from the root, so neither has to
     * contain the other.
     */
    public final LinearLayout contentContainer;

    public final LinearLayout detailsContainer;

    /**
     * Both buttons are MaterialButton and sit next to each other in the constructor, so swapping
     * the two arguments would compile but exchange the fields.
     */
    public final MaterialButton saveButton;

    public final MaterialButton cancelButton;

    public final SwitchItemView notificationSwitch;

    public final Toolbar toolbar;

    /**
     * Parameters follow the lookup order in bind, with the root first.
     */
    private SettingsBinding5(LinearLayout root, AppBarLayout appBar,
            LinearLayout contentContainer, LinearLayout detailsContainer,
            MaterialButton saveButton, MaterialButton cancelButton,
            SwitchItemView notificationSwitch, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.contentContainer = contentContainer;
        this.detailsContainer = detailsContainer;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.notificationSwitch = notificationSwitch;
        this.toolbar = toolbar;
    }

    public static SettingsBinding5 bind(View rootView) {
        // Lookup order is appBar, contentContainer, detailsContainer, saveButton, cancelButton,
        // notificationSwitch, toolbar; with both detailsContainer and toolbar missing, the
        // exception names detailsContainer, because the block is left at the first failure.
        int resourceId = ViewIds.appBar;
        // Leaving this block means a required view is missing.
        missingId: {
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (appBar == null) {
                break missingId;
            }
            resourceId = ViewIds.contentContainer;
            LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (contentContainer == null) {
                break missingId;
            }
            resourceId = ViewIds.detailsContainer;
            LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (detailsContainer == null) {
                break missingId;
            }
            resourceId = ViewIds.saveButton;
            MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, resourceId);
            if (saveButton == null) {
                break missingId;
            }
            resourceId = ViewIds.cancelButton;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, resourceId);
            if (cancelButton == null) {
                break missingId;
            }
            resourceId = ViewIds.notificationSwitch;
            // Cast to SwitchItemView; a view of another class under this id throws
            // ClassCastException rather than reaching the missing-view message.
            SwitchItemView notificationSwitch = (SwitchItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (notificationSwitch == null) {
                break missingId;
            }
            resourceId = ViewIds.toolbar;
            // The last lookup; when it succeeds, all seven references are known to be non-null.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, resourceId);
            if (toolbar == null) {
                break missingId;
            }
            // The root cast happens here, after every child was found, so a wrong root class is
            // reported only after a full set of lookups.
            return new SettingsBinding5((LinearLayout) rootView, appBar, contentContainer, detailsContainer, saveButton, cancelButton, notificationSwitch, toolbar);
        }
        // Reached only by break, with resourceId holding the id that returned null; the message
        // carries its resource name rather than the raw number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }

    /**
     * Same as inflateWithParent with no parent and no attaching; the caller must add the returned
     * root to a view hierarchy itself.
     */
    public static SettingsBinding5 inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static SettingsBinding5 inflateWithParent(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's root; that root,
        // not the parent, is what bind receives and getRoot later returns.
        View rootView = inflater.inflate(ResourceIdsPrimary.settings5, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
