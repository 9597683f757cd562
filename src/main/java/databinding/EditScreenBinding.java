/*
 * Gives typed access to an edit screen: a toolbar, title and body edit views, two recycler views,
 * hint and counter texts, a footer, a save button and a cover image. inflate builds the view tree
 * from Layouts.plan_edit_member and hands the root to bind. bind looks up every view by id in a
 * fixed order and throws on the first one it cannot find. Three views are looked up under ids that
 * differ from their field names, so a change to those ids in the layout must be matched in bind,
 * not in the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import jp.co.cymefen.view.customview.HeadlineEditView;

/**
 * View binding of layout/plan_edit_member: the plan's members, the app users and the external members, each with its add
 * button, and the referral banner.
 */
public final class EditScreenBinding implements ViewBinding {

    /**
     * Root given to bind and cast to RelativeLayout there; another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final HeadlineEditView bodyEdit;

    @NonNull
    public final RecyclerView cymefenMemberRecyclerView;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final HeadlineEditView titleEdit;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final TextView counterView;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final RecyclerView externalMemberRecyclerView;

    @NonNull
    public final ImageView coverImage;

    /**
     * Only stores references; bind has already checked that none is null before calling it.
     */
    private EditScreenBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull HeadlineEditView bodyEdit,
            @NonNull RecyclerView cymefenMemberRecyclerView, @NonNull TextView hintView, @NonNull HeadlineEditView titleEdit,
            @NonNull MaterialButton saveButton, @NonNull TextView counterView, @NonNull ConstraintLayout footerLayout,
            @NonNull RecyclerView externalMemberRecyclerView, @NonNull ImageView coverImage) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.bodyEdit = bodyEdit;
        this.cymefenMemberRecyclerView = cymefenMemberRecyclerView;
        this.hintView = hintView;
        this.titleEdit = titleEdit;
        this.saveButton = saveButton;
        this.counterView = counterView;
        this.footerLayout = footerLayout;
        this.externalMemberRecyclerView = externalMemberRecyclerView;
        this.coverImage = coverImage;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static EditScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root itself is returned. addView attaches it instead,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(Layouts.plan_edit_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditScreenBinding bind(@NonNull View view) {
        // Looked up as edit_toolbar, not toolbar; saveButton and footerLayout below also use ids
        // with an edit_ prefix.
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.edit_toolbar);
        if (toolbar == null) return missing(view, ViewIds.edit_toolbar);
        HeadlineEditView bodyEdit = ViewBindings.findChildViewById(view, ViewIds.bodyEdit);
        if (bodyEdit == null) return missing(view, ViewIds.bodyEdit);
        RecyclerView cymefenMemberRecyclerView = ViewBindings.findChildViewById(view, ViewIds.cymefenMemberRecyclerView);
        if (cymefenMemberRecyclerView == null) return missing(view, ViewIds.cymefenMemberRecyclerView);
        TextView hintView = ViewBindings.findChildViewById(view, ViewIds.hintView);
        if (hintView == null) return missing(view, ViewIds.hintView);
        HeadlineEditView titleEdit = ViewBindings.findChildViewById(view, ViewIds.titleEdit);
        if (titleEdit == null) return missing(view, ViewIds.titleEdit);
        MaterialButton saveButton = ViewBindings.findChildViewById(view, ViewIds.edit_save_button);
        if (saveButton == null) return missing(view, ViewIds.edit_save_button);
        TextView counterView = ViewBindings.findChildViewById(view, ViewIds.counterView);
        if (counterView == null) return missing(view, ViewIds.counterView);
        ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, ViewIds.edit_footer_layout);
        if (footerLayout == null) return missing(view, ViewIds.edit_footer_layout);
        RecyclerView externalMemberRecyclerView = ViewBindings.findChildViewById(view, ViewIds.externalMemberRecyclerView);
        if (externalMemberRecyclerView == null) return missing(view, ViewIds.externalMemberRecyclerView);
        // Last of ten lookups. Any earlier null has already thrown, so the constructor below
        // always gets ten found views.
        ImageView coverImage = ViewBindings.findChildViewById(view, ViewIds.coverImage);
        if (coverImage == null) return missing(view, ViewIds.coverImage);
        return new EditScreenBinding((RelativeLayout) view, toolbar, bodyEdit, cymefenMemberRecyclerView, hintView, titleEdit,
                saveButton, counterView, footerLayout, externalMemberRecyclerView, coverImage);
    }

    /**
     * Never returns: it always throws, with the resource name of the missing id in the message,
     * for example that of edit_toolbar when the toolbar is absent.
     */
    private static EditScreenBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
