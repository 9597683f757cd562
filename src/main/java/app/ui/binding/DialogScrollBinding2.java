/*
 * Gives typed access to the views of a scrolling dialog layout. inflate builds the layout from its
 * resource and hands the root to bind, which looks up sixteen required children by ID in a fixed
 * order. Only when all sixteen are found does bind build a holder whose public final fields point
 * at each view. The first ID that is not found ends binding with an exception naming that
 * resource. The scrollView field is not looked up: it is the root itself, cast, so it and getRoot
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.DialogHeaderView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class DialogScrollBinding2 implements ViewBinding {
    /**
     * Root of the bound hierarchy, exposed only through getRoot; typed as ScrollView because bind
     * casts the incoming view to that type before constructing.
     */
    private final ScrollView rootView;

    /**
     * Public fields are assigned once in the constructor and never changed, and bind only
     * constructs after checking each looked-up view for null, so none of these fields can be null.
     */
    public final DialogHeaderView header;

    public final TextView title;

    public final TextView subtitle;

    public final ConstraintLayout content;

    public final MaterialButton positiveButton;

    public final ImageView positiveIcon;

    public final MaterialButton negativeButton;

    public final ImageView negativeIcon;

    public final TextView message;

    public final MaterialButton neutralButton;

    public final ImageView neutralIcon;

    public final TextView caption;

    /**
     * Same instance as rootView: bind assigns it by casting the root rather than by a child
     * lookup, so no child with its own ID is needed for it.
     */
    public final ScrollView scrollView;

    public final TextView description;

    public final MaterialButton actionButton;

    public final ImageView actionIcon;

    public final RelativeLayout container;

    /**
     * Private so instances come only from bind, which reaches this call only after every looked-up
     * argument has passed its null check.
     */
    private DialogScrollBinding2(
            ScrollView rootView,
            DialogHeaderView header,
            TextView title,
            TextView subtitle,
            ConstraintLayout content,
            MaterialButton positiveButton,
            ImageView positiveIcon,
            MaterialButton negativeButton,
            ImageView negativeIcon,
            TextView message,
            MaterialButton neutralButton,
            ImageView neutralIcon,
            TextView caption,
            ScrollView scrollView,
            TextView description,
            MaterialButton actionButton,
            ImageView actionIcon,
            RelativeLayout container
    ) {
        this.rootView = rootView;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.positiveButton = positiveButton;
        this.positiveIcon = positiveIcon;
        this.negativeButton = negativeButton;
        this.negativeIcon = negativeIcon;
        this.message = message;
        this.neutralButton = neutralButton;
        this.neutralIcon = neutralIcon;
        this.caption = caption;
        this.scrollView = scrollView;
        this.description = description;
        this.actionButton = actionButton;
        this.actionIcon = actionIcon;
        this.container = container;
    }

    /**
     * Narrows the ViewBinding return type to ScrollView so callers can use scroll methods without
     * casting.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ScrollView whose subtree holds all sixteen required IDs.
     * Each null check is nested inside the previous one, so the constructor is reached only when
     * every lookup succeeded. Any failed check drops straight to the exception at the end.
     */
    public static DialogScrollBinding2 bind(View rootView) {
        // Reassigned before each lookup so that, when a check fails, it still holds the ID of the
        // first missing view. For example, if title is absent, id stays ViewIds.dialogTitle and
        // none of the later lookups run.
        int id;
        id = ViewIds.dialogHeader;
        DialogHeaderView header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.dialogTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.subtitle;
                TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = ViewIds.content;
                    ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
                    if (content != null) {
                        id = ViewIds.positiveButton;
                        MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
                        if (positiveButton != null) {
                            id = ViewIds.positiveIcon;
                            ImageView positiveIcon = ViewBindings.findChildViewById(rootView, id);
                            if (positiveIcon != null) {
                                id = ViewIds.negativeButton;
                                MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
                                if (negativeButton != null) {
                                    id = ViewIds.negativeIcon;
                                    ImageView negativeIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (negativeIcon != null) {
                                        id = ViewIds.message;
                                        TextView message = ViewBindings.findChildViewById(rootView, id);
                                        if (message != null) {
                                            id = ViewIds.neutralButton;
                                            MaterialButton neutralButton = ViewBindings.findChildViewById(rootView, id);
                                            if (neutralButton != null) {
                                                id = ViewIds.neutralIcon;
                                                ImageView neutralIcon = ViewBindings.findChildViewById(rootView, id);
                                                if (neutralIcon != null) {
                                                    id = ViewIds.caption;
                                                    TextView caption = ViewBindings.findChildViewById(rootView, id);
                                                    if (caption != null) {
                                                        // The cast sits between the caption and description
                                                        // lookups. A root of the wrong type therefore fails
                                                        // with ClassCastException only after the first
                                                        // twelve lookups succeed, and that failure does not
                                                        // report id.
                                                        ScrollView scrollView = (ScrollView) rootView;
                                                        id = ViewIds.description;
                                                        TextView description = ViewBindings.findChildViewById(rootView, id);
                                                        if (description != null) {
                                                            id = ViewIds.actionButton;
                                                            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                                                            if (actionButton != null) {
                                                                id = ViewIds.actionIcon;
                                                                ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
                                                                if (actionIcon != null) {
                                                                    id = ViewIds.container;
                                                                    RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
                                                                    if (container != null) {
                                                                        // The root is passed twice here, once as rootView
                                                                        // and once as the already cast scrollView, so both
                                                                        // fields refer to one view.
                                                                        return new DialogScrollBinding2(
                                                                                (ScrollView) rootView, header, title, subtitle, content,
                                                                                positiveButton, positiveIcon,
                                                                                negativeButton, negativeIcon, message,
                                                                                neutralButton, neutralIcon,
                                                                                caption, scrollView, description,
                                                                                actionButton, actionIcon, container
                                                                        );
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
        // Common exit for every failed check: turns the numeric ID left in id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is an unchecked NullPointerException rather than a null return, so a caller
        // never receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise parent.addView is
     * called on it.
     */
    public static DialogScrollBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root, not
        // the parent; a non-null parent still supplies layout params. Attaching is then done by
        // hand below.
        View root = inflater.inflate(ResourceIdsPrimary.dialogScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so a missing view throws when the root has already been
        // added to parent.
        return bind(root);
    }
}
