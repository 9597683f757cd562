/*
 * Binds the comment screen's editor section: the layouts for creating, editing and a not-allowed
 * case, their buttons, the edit title and the text field. There is no inflate method, so the
 * binding is built only from an existing root, such as the one CommentBinding finds and passes to
 * bind. bind looks up the eight children in a fixed order and throws on the first one that is
 * absent, so a returned binding has every field set.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/comment_section, the comment screen's editor that CommentBinding includes.
 */
public final class CommentSectionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * createCommentLayout, notAllowCommentLayout and editCommentLayout are typed as plain View, so
     * the layout can use any view type for these containers. The binding changes nothing about
     * their visibility.
     */
    @NonNull
    public final View createCommentLayout;

    @NonNull
    public final Button createCommentButton;

    @NonNull
    public final Button commentButton;

    @NonNull
    public final View notAllowCommentLayout;

    @NonNull
    public final View editCommentLayout;

    @NonNull
    public final TextView editTitle;

    @NonNull
    public final EditText commentEditText;

    @NonNull
    public final Button postButton;

    private CommentSectionBinding(@NonNull FrameLayout rootView, @NonNull View createCommentLayout, @NonNull Button createCommentButton, @NonNull Button commentButton, @NonNull View notAllowCommentLayout, @NonNull View editCommentLayout, @NonNull TextView editTitle, @NonNull EditText commentEditText, @NonNull Button postButton) {
        this.rootView = rootView;
        this.createCommentLayout = createCommentLayout;
        this.createCommentButton = createCommentButton;
        this.commentButton = commentButton;
        this.notAllowCommentLayout = notAllowCommentLayout;
        this.editCommentLayout = editCommentLayout;
        this.editTitle = editTitle;
        this.commentEditText = commentEditText;
        this.postButton = postButton;
    }

    @NonNull
    public static CommentSectionBinding bind(@NonNull View view) {
        // Checks follow field order, which decides the reported id when several views are missing.
        // For example, with both commentButton and postButton absent, only commentButton is named.
        View createCommentLayout = ViewBindings.findChildViewById(view, ViewIds.createCommentLayout);
        if (createCommentLayout == null) return missing(view, ViewIds.createCommentLayout);
        Button createCommentButton = ViewBindings.findChildViewById(view, ViewIds.createCommentButton);
        if (createCommentButton == null) return missing(view, ViewIds.createCommentButton);
        Button commentButton = ViewBindings.findChildViewById(view, ViewIds.commentButton);
        if (commentButton == null) return missing(view, ViewIds.commentButton);
        View notAllowCommentLayout = ViewBindings.findChildViewById(view, ViewIds.notAllowCommentLayout);
        if (notAllowCommentLayout == null) return missing(view, ViewIds.notAllowCommentLayout);
        View editCommentLayout = ViewBindings.findChildViewById(view, ViewIds.editCommentLayout);
        if (editCommentLayout == null) return missing(view, ViewIds.editCommentLayout);
        TextView editTitle = ViewBindings.findChildViewById(view, ViewIds.editTitle);
        if (editTitle == null) return missing(view, ViewIds.editTitle);
        EditText commentEditText = ViewBindings.findChildViewById(view, ViewIds.commentEditText);
        if (commentEditText == null) return missing(view, ViewIds.commentEditText);
        Button postButton = ViewBindings.findChildViewById(view, ViewIds.postButton);
        if (postButton == null) return missing(view, ViewIds.postButton);
        // The cast requires the section's root to be a FrameLayout.
        return new CommentSectionBinding((FrameLayout) view, createCommentLayout, createCommentButton, commentButton, notAllowCommentLayout, editCommentLayout, editTitle, commentEditText, postButton);
    }

    /**
     * Never returns normally. Declaring the binding as the return type lets each check in bind
     * read as return missing(view, id). The message uses the id's full resource name.
     */
    private static CommentSectionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
