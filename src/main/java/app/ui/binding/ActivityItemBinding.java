/*
 * Holds typed references to the views of the activity item layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from the activityItem layout resource,
 * adds it to a parent if asked, and passes it to bind. bind looks up nineteen child views by id in
 * a fixed order and stops at the first one that is missing. Only when every lookup succeeds does
 * bind call the private constructor, so an instance never holds a null view field; the root is
 * kept separately and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every view field is
 * final and set once in the constructor.
 */
public final class ActivityItemBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the passed view to LinearLayout, so a root of
     * another type throws ClassCastException and no instance is created.
     */
    private final LinearLayout rootView;

    public final MaterialButton actionButton;

    public final ImageView iconImage;

    /**
     * Typed as AppCompatTextView, not plain TextView: bind infers the lookup's type from this
     * declared type, so the view under activityItemBottomLabel must be an AppCompatTextView or a
     * subclass, or the assignment throws ClassCastException.
     */
    public final AppCompatTextView bottomLabelText;

    public final LinearLayout bodyLayout;

    public final TextView captionText;

    public final TextView detailText;

    public final MaterialDivider dividerView;

    public final LinearLayout footerLayout;

    public final LinearLayout headerLayout;

    public final TextView firstText;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final TextView secondText;

    public final LinearLayout rowLayout;

    public final AppCompatTextView titleText;

    public final ImageView trailingImage;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView topLabelText;

    public final TextView valueText;

    /**
     * Private, so bind is the only way to build an instance; parameters follow bind's lookup
     * order, not the order the fields are declared, and each argument is stored unchanged in the
     * field of the same name.
     */
    private ActivityItemBinding(LinearLayout rootView, ImageView iconImage, LinearLayout headerLayout,
                                 AppCompatTextView titleText, AppCompatTextView subtitleText,
                                 MaterialButton actionButton, LinearLayout bodyLayout,
                                 TextView firstText, TextView secondText, ImageView imageOne,
                                 LinearLayout rowLayout, TextView valueText, ImageView imageTwo,
                                 LinearLayout footerLayout, TextView captionText, TextView detailText,
                                 MaterialDivider dividerView, ImageView trailingImage,
                                 AppCompatTextView topLabelText, AppCompatTextView bottomLabelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.bodyLayout = bodyLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.imageOne = imageOne;
        this.rowLayout = rowLayout;
        this.valueText = valueText;
        this.imageTwo = imageTwo;
        this.footerLayout = footerLayout;
        this.captionText = captionText;
        this.detailText = detailText;
        this.dividerView = dividerView;
        this.trailingImage = trailingImage;
        this.topLabelText = topLabelText;
        this.bottomLabelText = bottomLabelText;
    }

    /**
     * Each lookup sits inside the previous one's null check, so once one view is missing no later
     * view is searched; the method either returns from the innermost block or falls out to the
     * throw at the end.
     */
    public static ActivityItemBinding bind(View rootView) {
        ImageView iconImage, imageOne, imageTwo, trailingImage;
        LinearLayout headerLayout, bodyLayout, rowLayout, footerLayout;
        AppCompatTextView titleText, subtitleText, topLabelText, bottomLabelText;
        MaterialButton actionButton;
        TextView firstText, secondText, valueText, captionText, detailText;
        MaterialDivider dividerView;
        // Holds the id of the lookup in progress; when a lookup returns null, the nesting unwinds
        // with id still set to that view's id, and the exception at the end uses it to name the
        // view.
        int id;
        id = ViewIds.activityItemIcon;
        // findChildViewById searches the children of rootView and returns null when none has the
        // id; its generic return type means the result is cast here to the declared local type.
        iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ViewIds.activityItemHeader;
            headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = ViewIds.activityItemTitle;
                titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.activityItemSubtitle;
                    subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.activityItemActionButton;
                        actionButton = ViewBindings.findChildViewById(rootView, id);
                        if (actionButton != null) {
                            id = ViewIds.activityItemBody;
                            bodyLayout = ViewBindings.findChildViewById(rootView, id);
                            if (bodyLayout != null) {
                                id = ViewIds.activityItemFirstText;
                                firstText = ViewBindings.findChildViewById(rootView, id);
                                if (firstText != null) {
                                    id = ViewIds.activityItemSecondText;
                                    secondText = ViewBindings.findChildViewById(rootView, id);
                                    if (secondText != null) {
                                        id = ViewIds.activityItemImageOne;
                                        imageOne = ViewBindings.findChildViewById(rootView, id);
                                        if (imageOne != null) {
                                            id = ViewIds.activityItemRow;
                                            rowLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (rowLayout != null) {
                                                id = ViewIds.activityItemValue;
                                                valueText = ViewBindings.findChildViewById(rootView, id);
                                                if (valueText != null) {
                                                    id = ViewIds.activityItemImageTwo;
                                                    imageTwo = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageTwo != null) {
                                                        id = ViewIds.activityItemFooter;
                                                        footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerLayout != null) {
                                                            id = ViewIds.activityItemCaption;
                                                            captionText = ViewBindings.findChildViewById(rootView, id);
                                                            if (captionText != null) {
                                                                id = ViewIds.activityItemDetail;
                                                                detailText = ViewBindings.findChildViewById(rootView, id);
                                                                if (detailText != null) {
                                                                    id = ViewIds.activityItemDivider;
                                                                    dividerView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (dividerView != null) {
                                                                        id = ViewIds.activityItemTrailingImage;
                                                                        trailingImage = ViewBindings.findChildViewById(rootView, id);
                                                                        if (trailingImage != null) {
                                                                            id = ViewIds.activityItemTopLabel;
                                                                            topLabelText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (topLabelText != null) {
                                                                                id = ViewIds.activityItemBottomLabel;
                                                                                bottomLabelText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (bottomLabelText != null) {
                                                                                    // Reached only when all nineteen lookups found a
                                                                                    // view; the LinearLayout cast of the root happens
                                                                                    // here, after the lookups, so a missing child is
                                                                                    // reported before a wrong root type.
                                                                                    return new ActivityItemBinding((LinearLayout) rootView, iconImage, headerLayout, titleText, subtitleText, actionButton, bodyLayout, firstText, secondText, imageOne, rowLayout, valueText, imageTwo, footerLayout, captionText, detailText, dividerView, trailingImage, topLabelText, bottomLabelText);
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
                    }
                }
            }
        }
        // For example, if the icon and header are found but the title is not, id still equals
        // ViewIds.activityItemTitle here, and getResourceName turns it into the resource name
        // shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The layout is always inflated with attachToRoot false and added afterwards by hand when
     * attachToRoot is true; if parent is null and attachToRoot is true, addView throws
     * NullPointerException.
     */
    public static ActivityItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent is still passed so LayoutInflater can build the root's layout params from it,
        // even though attaching is deferred.
        android.view.View view = inflater.inflate(ResourceIdsPrimary.activityItem, parent, false);

        // The view is added before bind runs, so a layout missing a required id throws only after
        // it is already in parent.
        if (attachToRoot) parent.addView(view);

        return bind(view);
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, the type bind cast the root to.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
