/*
 * Binds the views of the settings layout ResourceIdsPrimary.settings to typed, final fields.
 * inflate builds the tree, optionally attaches it to a parent, and passes the root to bind. bind
 * looks up twenty required children by id in a fixed order and throws, naming the first one it
 * cannot find. The root itself is cast to LinearLayout and kept privately behind getRoot, not
 * exposed as a public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.HeadlineView;
import jp.co.cymefen.view.customview.SwitchItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * Constructed only through bind. Every public field is non-null and refers to the view found at
 * bind time.
 */
public final class SettingsBinding3 implements ViewBinding {
    /**
     * Only getRoot exposes this view. The cast from rootView that produces it runs last in bind,
     * after every child lookup has succeeded.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Found under ViewIds.settingsDivider and typed as a plain View, so any widget class under
     * that id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MaterialButton footerButton;

    @NonNull
    public final MaterialButton primaryButton;

    /**
     * Found under ViewIds.settingsContentLayout, not under an id named after this field; the
     * lookup in bind must change with either name.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final DetailItemView firstDetailItem;

    @NonNull
    public final DetailItemView secondDetailItem;

    @NonNull
    public final SwitchItemView switchItem;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialButton tertiaryButton;

    @NonNull
    public final MaterialButton quaternaryButton;

    @NonNull
    public final HeadlineView secondHeadline;

    @NonNull
    public final HeadlineView headline;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView secondListView;

    @NonNull
    public final RecyclerView thirdListView;

    @NonNull
    public final RecyclerView bottomList;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout sectionLayout;

    /**
     * The lookup casts to the androidx appcompat Toolbar class, so the layout must place that
     * class under this id. A view of another class under the id throws ClassCastException in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameter order differs from the field declaration order and must match the argument list in
     * bind. Several parameters share a type (four MaterialButtons, five RecyclerViews), so
     * swapping two of them compiles but miswires the fields.
     */
    private SettingsBinding3(
            @NonNull LinearLayout rootLayout,
            @NonNull DetailItemView firstDetailItem,
            @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton,
            @NonNull MaterialButton tertiaryButton,
            @NonNull MaterialButton quaternaryButton,
            @NonNull SwitchItemView switchItem,
            @NonNull View divider,
            @NonNull RecyclerView itemList,
            @NonNull LinearLayout sectionLayout,
            @NonNull HeadlineView headline,
            @NonNull DetailItemView secondDetailItem,
            @NonNull RecyclerView listView,
            @NonNull RecyclerView secondListView,
            @NonNull MaterialButton footerButton,
            @NonNull TextView emptyText,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView thirdListView,
            @NonNull HeadlineView secondHeadline,
            @NonNull RecyclerView bottomList,
            @NonNull Toolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.firstDetailItem = firstDetailItem;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.switchItem = switchItem;
        this.divider = divider;
        this.itemList = itemList;
        this.sectionLayout = sectionLayout;
        this.headline = headline;
        this.secondDetailItem = secondDetailItem;
        this.listView = listView;
        this.secondListView = secondListView;
        this.footerButton = footerButton;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.thirdListView = thirdListView;
        this.secondHeadline = secondHeadline;
        this.bottomList = bottomList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each lookup records its id in id before searching rootView's children. The first null breaks
     * out of the labelled block, so only the earliest missing view in lookup order is reported. If
     * rootView is not a ViewGroup, the child search returns null and bind fails on
     * firstDetailItem.
     */
    @NonNull
    public static SettingsBinding3 bind(@NonNull View rootView) {
        // Must outlive the labelled block so the throw can name the view whose lookup failed.
        int id;
        // Leaving this block means a required view was not found; id holds the missing one.
        missingId:
        {
            // First lookup; a missing firstDetailItem is reported even if later views are also
            // absent.
            id = ViewIds.firstDetailItem;
            DetailItemView firstDetailItem = ViewBindings.findChildViewById(rootView, id);
            if (firstDetailItem != null) {
                id = ViewIds.primaryButton;
                MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                if (primaryButton != null) {
                    id = ViewIds.secondaryButton;
                    MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = ViewIds.tertiaryButton;
                        MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
                        if (tertiaryButton != null) {
                            id = ViewIds.quaternaryButton;
                            MaterialButton quaternaryButton = ViewBindings.findChildViewById(rootView, id);
                            if (quaternaryButton != null) {
                                id = ViewIds.switchItem;
                                SwitchItemView switchItem = ViewBindings.findChildViewById(rootView, id);
                                if (switchItem != null) {
                                    // The id constant is settingsDivider, bound to the divider
                                    // field.
                                    id = ViewIds.settingsDivider;
                                    View divider = ViewBindings.findChildViewById(rootView, id);
                                    if (divider != null) {
                                        id = ViewIds.itemList;
                                        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                                        if (itemList != null) {
                                            id = ViewIds.sectionLayout;
                                            LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (sectionLayout != null) {
                                                id = ViewIds.headline;
                                                HeadlineView headline = ViewBindings.findChildViewById(rootView, id);
                                                if (headline != null) {
                                                    id = ViewIds.secondDetailItem;
                                                    DetailItemView secondDetailItem = ViewBindings.findChildViewById(rootView, id);
                                                    if (secondDetailItem != null) {
                                                        id = ViewIds.listView;
                                                        RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
                                                        if (listView != null) {
                                                            id = ViewIds.secondListView;
                                                            RecyclerView secondListView = ViewBindings.findChildViewById(rootView, id);
                                                            if (secondListView != null) {
                                                                id = ViewIds.footerButton;
                                                                MaterialButton footerButton = ViewBindings.findChildViewById(rootView, id);
                                                                if (footerButton != null) {
                                                                    id = ViewIds.emptyText;
                                                                    TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (emptyText != null) {
                                                                        // The id constant is settingsContentLayout, bound to
                                                                        // the contentLayout field and local.
                                                                        id = ViewIds.settingsContentLayout;
                                                                        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (contentLayout != null) {
                                                                            id = ViewIds.thirdListView;
                                                                            RecyclerView thirdListView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (thirdListView != null) {
                                                                                id = ViewIds.secondHeadline;
                                                                                HeadlineView secondHeadline = ViewBindings.findChildViewById(rootView, id);
                                                                                if (secondHeadline != null) {
                                                                                    id = ViewIds.bottomList;
                                                                                    RecyclerView bottomList = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (bottomList != null) {
                                                                                        id = ViewIds.toolbar;
                                                                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (toolbar != null) {
                                                                                            // The root cast runs only here, after all twenty
                                                                                            // lookups succeed. A rootView that is not a
                                                                                            // LinearLayout then fails with ClassCastException
                                                                                            // instead of a missing-view error.
                                                                                            return new SettingsBinding3(
                                                                                                    (LinearLayout) rootView, firstDetailItem, primaryButton, secondaryButton,
                                                                                                    tertiaryButton, quaternaryButton, switchItem, divider, itemList, sectionLayout,
                                                                                                    headline, secondDetailItem, listView, secondListView, footerButton, emptyText,
                                                                                                    contentLayout, thirdListView, secondHeadline, bottomList, toolbar
                                                                                            );
                                                                                        }
                                                                                        // Innermost break, reached when toolbar was null.
                                                                                        // Each break below closes one nesting level and is
                                                                                        // reached only when that level's lookup failed, so
                                                                                        // all of them jump to the throw with id still set.
                                                                                        break missingId;
                                                                                    }
                                                                                    break missingId;
                                                                                }
                                                                                break missingId;
                                                                            }
                                                                            break missingId;
                                                                        }
                                                                        break missingId;
                                                                    }
                                                                    break missingId;
                                                                }
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Outermost break: firstDetailItem was missing, so id equals ViewIds.firstDetailItem.
            break missingId;
        }
        // Only reachable through a break. getResourceName converts the id into its
        // package:type/entry name for the message, and throws Resources.NotFoundException itself
        // if the id has no name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent, so nothing is attached and the inflater has no parent from which to
     * build layout params for the root's layout_ attributes.
     */
    @NonNull
    public static SettingsBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int layoutId = ResourceIdsPrimary.settings;
        // attachToRoot is always false, so the returned view is the layout's top view even when a
        // parent is given; the parent is only used to build its layout params.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, and runs before bind. A
            // missing child therefore throws after the view has already been added.
            parent.addView(root);
        }
        return bind(root);
    }
}
