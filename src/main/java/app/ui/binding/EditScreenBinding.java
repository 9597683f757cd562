/*
 * Holds typed references to the 23 required child views of one RelativeLayout-rooted screen
 * layout, plus the root itself, so callers resolve each id only once. bind walks the child ids in
 * a fixed order and stops at the first one that cannot be found, throwing a NullPointerException
 * that names that id. Only when every lookup succeeds does bind build the object through the
 * private constructor. inflate and inflateAttached inflate the layout resource and pass the result
 * to bind, so every instance has passed the same checks. The fields are final, so a binding keeps
 * the views found at bind time for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.cymefen.view.customview.PublicTypeEditView;
import jp.co.cymefen.view.customview.SwitchItemView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class EditScreenBinding implements ViewBinding {

    /**
     * Typed as RelativeLayout because bind casts the view it receives to that class. It is
     * reachable only through getRoot, not as a public field.
     */
    private final RelativeLayout rootView;

    /**
     * Non-null in every instance, since bind returns only after finding each child. The view under
     * this id must be a ConstraintLayout or a subclass, or the cast in bind throws
     * ClassCastException.
     */
    public final ConstraintLayout constraintLayout;

    /**
     * Resolved second in bind. SwitchItemView is a project view type, so the layout must declare
     * that class or a subclass under this id for the cast to succeed.
     */
    public final SwitchItemView switchItem;

    public final TextView titleText;

    /**
     * Fourth lookup in bind. If it is absent, none of the 19 lookups after it run.
     */
    public final AppBarLayout appBarLayout;

    /**
     * saveButton, cancelButton and deleteButton are all MaterialButton and are looked up back to
     * back, fifth to seventh. Whichever one is missing first ends the chain at that point.
     */
    public final MaterialButton saveButton;

    public final MaterialButton cancelButton;

    public final MaterialButton deleteButton;

    /**
     * This is the androidx NestedScrollView. A framework ScrollView under this id would fail the
     * cast in bind.
     */
    public final NestedScrollView scrollView;

    public final ImageView avatarImage;

    public final LinearLayout listLayout;

    public final LinearLayout formLayout;

    /**
     * Looked up twelfth. bind only finds it and leaves its visibility and progress as inflated.
     */
    public final ProgressBar progressBar;

    public final LinearLayout buttonLayout;

    public final LinearLayout infoLayout;

    public final TextView labelText;

    public final TextView valueText;

    /**
     * PublicTypeEditView is a project view type, checked by cast like the others. It is the
     * seventeenth lookup in the chain.
     */
    public final PublicTypeEditView publicTypeEdit;

    public final TextView hintText;

    public final TextView summaryText;

    /**
     * The second ConstraintLayout field besides constraintLayout. It is resolved under its own id
     * constant as the twentieth lookup.
     */
    public final ConstraintLayout footerLayout;

    public final TextView noteText;

    public final TextView errorText;

    /**
     * Typed as the AppCompat Toolbar, not android.widget.Toolbar, so a framework Toolbar under
     * this id fails the cast. It is the last of the 23 lookups, so a returned binding proves every
     * earlier view was found.
     */
    public final Toolbar toolbar;

    /**
     * Only stores its arguments and checks nothing. It relies on bind to pass non-null views in
     * the same order as the fields.
     */
    private EditScreenBinding(
            RelativeLayout rootView,
            ConstraintLayout constraintLayout,
            SwitchItemView switchItem,
            TextView titleText,
            AppBarLayout appBarLayout,
            MaterialButton saveButton,
            MaterialButton cancelButton,
            MaterialButton deleteButton,
            NestedScrollView scrollView,
            ImageView avatarImage,
            LinearLayout listLayout,
            LinearLayout formLayout,
            ProgressBar progressBar,
            LinearLayout buttonLayout,
            LinearLayout infoLayout,
            TextView labelText,
            TextView valueText,
            PublicTypeEditView publicTypeEdit,
            TextView hintText,
            TextView summaryText,
            ConstraintLayout footerLayout,
            TextView noteText,
            TextView errorText,
            Toolbar toolbar
    ) {
        // The same object bind received, already cast to RelativeLayout.
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.switchItem = switchItem;
        this.titleText = titleText;
        this.appBarLayout = appBarLayout;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.scrollView = scrollView;
        this.avatarImage = avatarImage;
        this.listLayout = listLayout;
        this.formLayout = formLayout;
        this.progressBar = progressBar;
        this.buttonLayout = buttonLayout;
        this.infoLayout = infoLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.publicTypeEdit = publicTypeEdit;
        this.hintText = hintText;
        this.summaryText = summaryText;
        this.footerLayout = footerLayout;
        this.noteText = noteText;
        this.errorText = errorText;
        this.toolbar = toolbar;
    }

    /**
     * Resolves each child by id beneath view, in field order, through nested null checks. The
     * shared id variable is overwritten just before each lookup, so when a check fails it still
     * holds the id that was not found. Example: if the title text is absent, the first two lookups
     * succeed and id is left at ViewIds.edit_title_text, so the exception names that resource.
     * Each cast runs as its view is fetched, so a view of the wrong class raises
     * ClassCastException instead.
     */
    public static EditScreenBinding bind(View view) {
        // The search starts with the constraint layout. This id is also the one reported if that
        // first lookup fails.
        int id = ViewIds.edit_constraint_layout;
        // findChildViewById searches the children of view, and their descendants, but not view
        // itself. It yields null when nothing matches, and the nested checks turn that null into
        // the error below.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = ViewIds.edit_switch_item;
            SwitchItemView switchItem = (SwitchItemView) ViewBindings.findChildViewById(view, id);
            if (switchItem != null) {
                id = ViewIds.edit_title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.edit_app_bar_layout;
                    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
                    if (appBarLayout != null) {
                        id = ViewIds.edit_save_button;
                        MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                        if (saveButton != null) {
                            id = ViewIds.edit_cancel_button;
                            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                            if (cancelButton != null) {
                                id = ViewIds.edit_delete_button;
                                MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                if (deleteButton != null) {
                                    id = ViewIds.edit_scroll_view;
                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                    if (scrollView != null) {
                                        id = ViewIds.edit_avatar_image;
                                        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (avatarImage != null) {
                                            id = ViewIds.edit_list_layout;
                                            LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (listLayout != null) {
                                                id = ViewIds.edit_form_layout;
                                                LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (formLayout != null) {
                                                    id = ViewIds.edit_progress_bar;
                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                    if (progressBar != null) {
                                                        id = ViewIds.edit_button_layout;
                                                        LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (buttonLayout != null) {
                                                            id = ViewIds.edit_info_layout;
                                                            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                            if (infoLayout != null) {
                                                                id = ViewIds.edit_label_text;
                                                                TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (labelText != null) {
                                                                    id = ViewIds.edit_value_text;
                                                                    TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (valueText != null) {
                                                                        id = ViewIds.edit_public_type_edit;
                                                                        PublicTypeEditView publicTypeEdit = (PublicTypeEditView) ViewBindings.findChildViewById(view, id);
                                                                        if (publicTypeEdit != null) {
                                                                            id = ViewIds.edit_hint_text;
                                                                            TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (hintText != null) {
                                                                                id = ViewIds.edit_summary_text;
                                                                                TextView summaryText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (summaryText != null) {
                                                                                    id = ViewIds.edit_footer_layout;
                                                                                    ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (footerLayout != null) {
                                                                                        id = ViewIds.edit_note_text;
                                                                                        TextView noteText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (noteText != null) {
                                                                                            id = ViewIds.edit_error_text;
                                                                                            TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (errorText != null) {
                                                                                                id = ViewIds.edit_toolbar;
                                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                                                                if (toolbar != null) {
                                                                                                    // Reached only when all 23 lookups succeeded. The
                                                                                                    // root cast to RelativeLayout happens here, last, so
                                                                                                    // a root of another class surfaces as
                                                                                                    // ClassCastException only after every child was
                                                                                                    // found.
                                                                                                    return new EditScreenBinding(
                                                                                                            (RelativeLayout) view,
                                                                                                            constraintLayout,
                                                                                                            switchItem,
                                                                                                            titleText,
                                                                                                            appBarLayout,
                                                                                                            saveButton,
                                                                                                            cancelButton,
                                                                                                            deleteButton,
                                                                                                            scrollView,
                                                                                                            avatarImage,
                                                                                                            listLayout,
                                                                                                            formLayout,
                                                                                                            progressBar,
                                                                                                            buttonLayout,
                                                                                                            infoLayout,
                                                                                                            labelText,
                                                                                                            valueText,
                                                                                                            publicTypeEdit,
                                                                                                            hintText,
                                                                                                            summaryText,
                                                                                                            footerLayout,
                                                                                                            noteText,
                                                                                                            errorText,
                                                                                                            toolbar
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nesting. getResourceName turns the numeric id of the
        // first missing view into its package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a parent and is not
     * attached anywhere.
     */
    public static EditScreenBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * Passes parent to inflate only so the root's layout parameters are generated from it.
     * Attachment is done separately below, so inflate returns the new root rather than parent.
     */
    public static EditScreenBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.edit_screen, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws. The view is
        // added before bind runs, so if bind throws, the view stays in parent.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind checks the freshly inflated tree, so a layout missing any required id fails here.
        return bind(view);
    }

    /**
     * Returns the root captured at bind time. That is the same view inflate produced, or the one
     * the caller passed to bind.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
