/*
 * Gives typed access to the views of a label item whose root is a LinearLayout. bind is the only
 * way in: it casts the root, exposes that same object as container, then looks up ten children by
 * id in a fixed order. It stops at the first child that is missing and throws a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import jp.co.cymefen.view.customview.LabelView;
import jp.co.cymefen.view.customview.WrapHorizontalLinearLayout;

/**
 * Final with a private constructor; bind is the only factory.
 */
public final class LabelItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not a child: bind assigns the root itself here, so container and getRoot return the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LabelView label;

    /**
     * Typed only as View, so the lookup accepts any view class under ViewIds.infoEditDivider.
     */
    @NonNull
    public final View infoEditDivider;

    @NonNull
    public final TextView infoEditDivider2;

    /**
     * Second LabelView, found under ViewIds.infoEditDivider3 and separate from label.
     */
    @NonNull
    public final LabelView infoEditDivider3;

    @NonNull
    public final ImageView infoEditDivider4;

    @NonNull
    public final WrapHorizontalLinearLayout infoEditDivider5;

    @NonNull
    public final TextView infoEditDivider6;

    @NonNull
    public final TextView infoEditDivider7;

    @NonNull
    public final TextView infoEditChapter;

    @NonNull
    public final TextView labelText;

    /**
     * Stores references only; every looked-up argument has already been checked by bind.
     */
    private LabelItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull LabelView label,
            @NonNull View infoEditDivider,
            @NonNull TextView infoEditDivider2,
            @NonNull LabelView infoEditDivider3,
            @NonNull ImageView infoEditDivider4,
            @NonNull WrapHorizontalLinearLayout infoEditDivider5,
            @NonNull TextView infoEditDivider6,
            @NonNull TextView infoEditDivider7,
            @NonNull TextView infoEditChapter,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.container = container;
        this.label = label;
        this.infoEditDivider = infoEditDivider;
        this.infoEditDivider2 = infoEditDivider2;
        this.infoEditDivider3 = infoEditDivider3;
        this.infoEditDivider4 = infoEditDivider4;
        this.infoEditDivider5 = infoEditDivider5;
        this.infoEditDivider6 = infoEditDivider6;
        this.infoEditDivider7 = infoEditDivider7;
        this.infoEditChapter = infoEditChapter;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelItemBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before a missing child could be reported.
        LinearLayout container = (LinearLayout) rootView;
        int id;
        // Each step records its id before searching, and a null result breaks out with id still
        // naming it. For example, if infoEditDivider3 is absent, id stays ViewIds.infoEditDivider3
        // and the six lookups after it never run.
        missingId:
        {
            id = ViewIds.label;
            LabelView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.infoEditDivider;
            View infoEditDivider = ViewBindings.findChildViewById(rootView, id);
            if (infoEditDivider == null) {
                break missingId;
            }

            id = ViewIds.infoEditDivider2;
            TextView infoEditDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (infoEditDivider2 == null) {
                break missingId;
            }

            id = ViewIds.infoEditDivider3;
            LabelView infoEditDivider3 = ViewBindings.findChildViewById(rootView, id);
            if (infoEditDivider3 == null) {
                break missingId;
            }

            id = ViewIds.infoEditDivider4;
            ImageView infoEditDivider4 = ViewBindings.findChildViewById(rootView, id);
            if (infoEditDivider4 == null) {
                break missingId;
            }

            id = ViewIds.infoEditDivider5;
            // Typed as WrapHorizontalLinearLayout, so a view of another class under this id throws
            // ClassCastException on assignment rather than taking the missing-id exit.
            WrapHorizontalLinearLayout infoEditDivider5 = ViewBindings.findChildViewById(rootView, id);
            if (infoEditDivider5 == null) {
                break missingId;
            }

            id = ViewIds.infoEditDivider6;
            TextView infoEditDivider6 = ViewBindings.findChildViewById(rootView, id);
            if (infoEditDivider6 == null) {
                break missingId;
            }

            id = ViewIds.infoEditDivider7;
            TextView infoEditDivider7 = ViewBindings.findChildViewById(rootView, id);
            if (infoEditDivider7 == null) {
                break missingId;
            }

            id = ViewIds.infoEditChapter;
            TextView infoEditChapter = ViewBindings.findChildViewById(rootView, id);
            if (infoEditChapter == null) {
                break missingId;
            }

            id = ViewIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Repeats the earlier cast, so the root and container arguments are one and the same
            // reference.
            return new LabelItemBinding(
                    (LinearLayout) rootView,
                    container,
                    label,
                    infoEditDivider,
                    infoEditDivider2,
                    infoEditDivider3,
                    infoEditDivider4,
                    infoEditDivider5,
                    infoEditDivider6,
                    infoEditDivider7,
                    infoEditChapter,
                    labelText);
        }

        // A required child view was not found; id holds the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown before any constructor call, so callers never receive a partly filled
        // LabelItemBinding; getResourceName supplies the id's resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
