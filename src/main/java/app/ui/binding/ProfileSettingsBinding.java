/*
 * Holds typed references to a profile and settings screen rooted in a LinearLayout: an app bar and
 * toolbar, many item rows, one switch row, two section containers, a progress layer and an avatar
 * image. inflate uses no parent, while inflateWithParent takes a parent and may attach to it; both
 * end in bind. bind looks up twenty-five ids in a fixed order, throws on the first one absent with
 * its resource name, and otherwise hands every view to the private constructor, so all fields of a
 * built instance are set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.SwitchItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileSettingsBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; a root of another class throws
     * ClassCastException at construction.
     */
    private final LinearLayout root;

    public final DetailItemView profileItem;

    public final AppBarLayout appBar;

    public final DetailItemView emailItem;

    public final DetailItemView phoneItem;

    public final DetailItemView birthdayItem;

    public final DetailItemView genderItem;

    public final DetailItemView countryItem;

    public final DetailItemView languageItem;

    /**
     * The only field of type SwitchItemView; the other item rows are all DetailItemView.
     */
    public final SwitchItemView pushSwitch;

    public final DetailItemView mailItem;

    public final DetailItemView privacyItem;

    /**
     * accountSection and premiumSection are the LinearLayout containers under these ids.
     */
    public final LinearLayout accountSection;

    public final DetailItemView passwordItem;

    public final DetailItemView deleteItem;

    public final DetailItemView logoutItem;

    public final DetailItemView aboutItem;

    public final DetailItemView helpItem;

    public final DetailItemView termsItem;

    /**
     * A RelativeLayout found under its own id, separate from the root.
     */
    public final RelativeLayout progressLayer;

    public final ImageView avatar;

    public final LinearLayout premiumSection;

    public final DetailItemView versionItem;

    public final DetailItemView licenseItem;

    public final DetailItemView creditItem;

    public final Toolbar toolbar;

    /**
     * Twenty-six parameters, root first and then the twenty-five children in lookup order; many
     * are DetailItemView next to each other, so exchanging two arguments compiles yet puts views
     * in the wrong fields.
     */
    private ProfileSettingsBinding(LinearLayout root, DetailItemView profileItem,
            AppBarLayout appBar, DetailItemView emailItem, DetailItemView phoneItem,
            DetailItemView birthdayItem, DetailItemView genderItem, DetailItemView countryItem,
            DetailItemView languageItem, SwitchItemView pushSwitch, DetailItemView mailItem,
            DetailItemView privacyItem, LinearLayout accountSection,
            DetailItemView passwordItem, DetailItemView deleteItem,
            DetailItemView logoutItem, DetailItemView aboutItem,
            DetailItemView helpItem, DetailItemView termsItem,
            RelativeLayout progressLayer, ImageView avatar,
            LinearLayout premiumSection, DetailItemView versionItem,
            DetailItemView licenseItem, DetailItemView creditItem, Toolbar toolbar) {
        this.root = root;
        this.profileItem = profileItem;
        this.appBar = appBar;
        this.emailItem = emailItem;
        this.phoneItem = phoneItem;
        this.birthdayItem = birthdayItem;
        this.genderItem = genderItem;
        this.countryItem = countryItem;
        this.languageItem = languageItem;
        this.pushSwitch = pushSwitch;
        this.mailItem = mailItem;
        this.privacyItem = privacyItem;
        this.accountSection = accountSection;
        this.passwordItem = passwordItem;
        this.deleteItem = deleteItem;
        this.logoutItem = logoutItem;
        this.aboutItem = aboutItem;
        this.helpItem = helpItem;
        this.termsItem = termsItem;
        this.progressLayer = progressLayer;
        this.avatar = avatar;
        this.premiumSection = premiumSection;
        this.versionItem = versionItem;
        this.licenseItem = licenseItem;
        this.creditItem = creditItem;
        this.toolbar = toolbar;
    }

    public static ProfileSettingsBinding bind(View rootView) {
        // Lookups start with profileItem and end with toolbar; resourceId is overwritten before
        // each one, so when the block is left it holds the id that was not found.
        int resourceId = ViewIds.profileItem;
        // Leaving this block means a required view is missing.
        missingId: {
            // findChildViewById searches the root's descendants and returns the first view found
            // with the id, so two views sharing an id are not both reachable.
            DetailItemView profileItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (profileItem == null) {
                break missingId;
            }
            resourceId = ViewIds.appBar;
            // appBar is looked up second even though it is not an item row; the order here only
            // decides which id the exception names when several are missing.
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (appBar == null) {
                break missingId;
            }
            resourceId = ViewIds.emailItem;
            DetailItemView emailItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (emailItem == null) {
                break missingId;
            }
            resourceId = ViewIds.phoneItem;
            DetailItemView phoneItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (phoneItem == null) {
                break missingId;
            }
            resourceId = ViewIds.birthdayItem;
            DetailItemView birthdayItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (birthdayItem == null) {
                break missingId;
            }
            resourceId = ViewIds.genderItem;
            DetailItemView genderItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (genderItem == null) {
                break missingId;
            }
            resourceId = ViewIds.countryItem;
            DetailItemView countryItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (countryItem == null) {
                break missingId;
            }
            resourceId = ViewIds.languageItem;
            DetailItemView languageItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (languageItem == null) {
                break missingId;
            }
            resourceId = ViewIds.pushSwitch;
            // A view under this id that is a DetailItemView rather than a SwitchItemView throws
            // ClassCastException here, not a missing-view error.
            SwitchItemView pushSwitch = (SwitchItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (pushSwitch == null) {
                break missingId;
            }
            resourceId = ViewIds.mailItem;
            DetailItemView mailItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (mailItem == null) {
                break missingId;
            }
            resourceId = ViewIds.privacyItem;
            DetailItemView privacyItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (privacyItem == null) {
                break missingId;
            }
            resourceId = ViewIds.accountSection;
            // Looked up from the root, not from inside another container, so the rows below need
            // not be its children for their lookups to succeed.
            LinearLayout accountSection = (LinearLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (accountSection == null) {
                break missingId;
            }
            resourceId = ViewIds.passwordItem;
            DetailItemView passwordItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (passwordItem == null) {
                break missingId;
            }
            resourceId = ViewIds.deleteItem;
            DetailItemView deleteItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (deleteItem == null) {
                break missingId;
            }
            resourceId = ViewIds.logoutItem;
            DetailItemView logoutItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (logoutItem == null) {
                break missingId;
            }
            resourceId = ViewIds.aboutItem;
            DetailItemView aboutItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (aboutItem == null) {
                break missingId;
            }
            resourceId = ViewIds.helpItem;
            DetailItemView helpItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (helpItem == null) {
                break missingId;
            }
            resourceId = ViewIds.termsItem;
            DetailItemView termsItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (termsItem == null) {
                break missingId;
            }
            resourceId = ViewIds.progressLayer;
            // A null here means no view carries this id; a view that exists but is hidden is still
            // found.
            RelativeLayout progressLayer = (RelativeLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (progressLayer == null) {
                break missingId;
            }
            resourceId = ViewIds.avatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (avatar == null) {
                break missingId;
            }
            resourceId = ViewIds.premiumSection;
            LinearLayout premiumSection = (LinearLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (premiumSection == null) {
                break missingId;
            }
            resourceId = ViewIds.versionItem;
            DetailItemView versionItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (versionItem == null) {
                break missingId;
            }
            resourceId = ViewIds.licenseItem;
            DetailItemView licenseItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (licenseItem == null) {
                break missingId;
            }
            resourceId = ViewIds.creditItem;
            DetailItemView creditItem = (DetailItemView) ViewBindings.findChildViewById(rootView, resourceId);
            if (creditItem == null) {
                break missingId;
            }
            resourceId = ViewIds.toolbar;
            // The last lookup; if only the toolbar is missing, all twenty-four earlier lookups run
            // before the exception.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, resourceId);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only when all twenty-five lookups returned a view, which is why no field needs
            // a null check.
            return new ProfileSettingsBinding((LinearLayout) rootView, profileItem, appBar, emailItem, phoneItem, birthdayItem, genderItem, countryItem, languageItem, pushSwitch, mailItem, privacyItem, accountSection, passwordItem, deleteItem, logoutItem, aboutItem, helpItem, termsItem, progressLayer, avatar, premiumSection, versionItem, licenseItem, creditItem, toolbar);
        }
        // The block is left only by break, so this throw is reached only when a lookup returned
        // null; it reports one id even if several are absent.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }

    /**
     * Inflates without a parent and without attaching, so the root's layout params from the
     * resource are not resolved against any parent.
     */
    public static ProfileSettingsBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static ProfileSettingsBinding inflateWithParent(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the inflated root as the return value; attaching, when asked,
        // is done by addView below, and true with a null parent reaches addView on null.
        View rootView = inflater.inflate(ResourceIdsPrimary.profileSettings, parent, false);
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
