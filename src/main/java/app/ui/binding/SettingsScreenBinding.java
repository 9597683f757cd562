/*
 * Gives typed references to fifteen views below the settings screen's RelativeLayout root: an app
 * bar, a progress bar, a save button, a scroll view, five switch items, a toolbar and five mail
 * switches. Both inflate overloads build the tree from the settings layout and pass it to bind,
 * which looks up each view by id in the order the fields are declared. The holder is built only
 * when all fifteen are found. Otherwise bind throws a NullPointerException carrying the resource
 * name of the first view it could not find, and the earlier lookups are dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.SwitchItemView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsScreenBinding implements ViewBinding {
    private final RelativeLayout root;
    public final AppBarLayout appBar;
    public final ProgressBar progressBar;
    public final MaterialButton saveButton;
    public final ScrollView scrollView;
    /**
     * There are five SwitchItemView fields, each bound to its own id. bind checks them from
     * switchItem1 to switchItem5, so the lowest-numbered missing one is reported.
     */
    public final SwitchItemView switchItem1;
    public final SwitchItemView switchItem2;
    public final SwitchItemView switchItem3;
    public final SwitchItemView switchItem4;
    public final SwitchItemView switchItem5;
    /**
     * toolbar is declared after the switch items and is looked up in that same position, keeping
     * field order and lookup order the same.
     */
    public final Toolbar toolbar;

    /**
     * The five SwitchMaterial fields are looked up after the toolbar, so a layout missing the
     * toolbar reports toolbarId even if these are missing too.
     */
    public final SwitchMaterial commentMailSwitch;

    public final SwitchMaterial messageMailSwitch;

    public final SwitchMaterial topicCommentMailSwitch;

    public final SwitchMaterial communityCommentMailSwitch;

    public final SwitchMaterial newsletterMailSwitch;

    /**
     * Private, so a binding exists only after bind has confirmed all fifteen views are non-null;
     * the argument order matches the lookup order in bind.
     */
    private SettingsScreenBinding(RelativeLayout rootView, AppBarLayout appBar, ProgressBar progressBar,
                                  MaterialButton saveButton, ScrollView scrollView,
                                  SwitchItemView switchItem1, SwitchItemView switchItem2,
                                  SwitchItemView switchItem3, SwitchItemView switchItem4,
                                  SwitchItemView switchItem5, Toolbar toolbar,
            SwitchMaterial commentMailSwitch,
            SwitchMaterial messageMailSwitch,
            SwitchMaterial topicCommentMailSwitch,
            SwitchMaterial communityCommentMailSwitch,
            SwitchMaterial newsletterMailSwitch) {
        this.root = rootView;
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.switchItem1 = switchItem1;
        this.switchItem2 = switchItem2;
        this.switchItem3 = switchItem3;
        this.switchItem4 = switchItem4;
        this.switchItem5 = switchItem5;
        this.toolbar = toolbar;
        this.commentMailSwitch = commentMailSwitch;
        this.messageMailSwitch = messageMailSwitch;
        this.topicCommentMailSwitch = topicCommentMailSwitch;
        this.communityCommentMailSwitch = communityCommentMailSwitch;
        this.newsletterMailSwitch = newsletterMailSwitch;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against a
     * container and the view is returned detached.
     */
    public static SettingsScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater hands back the settings root itself. It joins
        // parent through addView only when attachToParent is true, which needs a non-null parent.
        View rootView = inflater.inflate(ResourceIdsPrimary.settings_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Fifteen nested null checks share one id variable, set just before each lookup. The lookups
     * search below rootView and skip the root itself. A view found under an id but of a different
     * class from its local throws ClassCastException at the assignment rather than reaching the
     * throw below.
     */
    public static SettingsScreenBinding bind(View rootView) {
        int id = ViewIds.appBarId;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.progressId;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = ViewIds.saveButtonId;
                MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
                if (saveButton != null) {
                    id = ViewIds.settingsScrollId;
                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                    if (scrollView != null) {
                        id = ViewIds.switchItem1Id;
                        SwitchItemView switchItem1 = ViewBindings.findChildViewById(rootView, id);
                        if (switchItem1 != null) {
                            id = ViewIds.switchItem2Id;
                            SwitchItemView switchItem2 = ViewBindings.findChildViewById(rootView, id);
                            if (switchItem2 != null) {
                                id = ViewIds.switchItem3Id;
                                SwitchItemView switchItem3 = ViewBindings.findChildViewById(rootView, id);
                                if (switchItem3 != null) {
                                    id = ViewIds.switchItem4Id;
                                    SwitchItemView switchItem4 = ViewBindings.findChildViewById(rootView, id);
                                    if (switchItem4 != null) {
                                        id = ViewIds.switchItem5Id;
                                        SwitchItemView switchItem5 = ViewBindings.findChildViewById(rootView, id);
                                        if (switchItem5 != null) {
                                            // toolbarId is the same constant ArticleBinding and
                                            // SwitchDetailsBinding bind to their Toolbar.
                                            id = ViewIds.toolbarId;
                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                // Example: with the first ten views found but
                                                // commentMailSwitch absent, id holds
                                                // commentMailSwitch when the chain ends and the
                                                // exception names that resource; the remaining four
                                                // switches are not looked up.
                                                id = ViewIds.commentMailSwitch;
                                                SwitchMaterial commentMailSwitch = ViewBindings.findChildViewById(rootView, id);
                                                if (commentMailSwitch != null) {
                                                    id = ViewIds.messageMailSwitch;
                                                    SwitchMaterial messageMailSwitch = ViewBindings.findChildViewById(rootView, id);
                                                    if (messageMailSwitch != null) {
                                                        id = ViewIds.topicCommentMailSwitch;
                                                        SwitchMaterial topicCommentMailSwitch = ViewBindings.findChildViewById(rootView, id);
                                                        if (topicCommentMailSwitch != null) {
                                                            id = ViewIds.communityCommentMailSwitch;
                                                            SwitchMaterial communityCommentMailSwitch = ViewBindings.findChildViewById(rootView, id);
                                                            if (communityCommentMailSwitch != null) {
                                                                id = ViewIds.newsletterMailSwitch;
                                                                SwitchMaterial newsletterMailSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                if (newsletterMailSwitch != null) {
                                                                    // Reached only when every lookup is non-null.
                                                                    // Casting rootView to RelativeLayout throws
                                                                    // ClassCastException if the layout root has another
                                                                    // class.
                                                                    return new SettingsScreenBinding((RelativeLayout) rootView, appBar,
                                                                        progressBar, saveButton, scrollView, switchItem1, switchItem2,
                                                                        switchItem3, switchItem4, switchItem5, toolbar,
                                                                            commentMailSwitch,
                                                                            messageMailSwitch,
                                                                            topicCommentMailSwitch,
                                                                            communityCommentMailSwitch,
                                                                            newsletterMailSwitch);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource entry, and
        // that exception replaces this NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
