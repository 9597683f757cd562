/*
 * Binds the comment screen: a list, a progress bar, another content view, and an included editor
 * section that gets its own binding. bind first checks the four children of this root in field
 * order, and only then passes the editor's root to CommentSectionBinding.bind. As a result, an
 * error in the outer layout is reported before any error inside the editor.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * View binding of layout/fragment_comment: the comment list, its progress bar and the editor.
 */
public final class CommentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View otherContent;

    @NonNull
    public final RecyclerView commentList;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A nested binding rather than a view. Its own root is reached through
     * commentSection.getRoot().
     */
    @NonNull
    public final CommentSectionBinding commentSection;

    private CommentBinding(@NonNull LinearLayout rootView, @NonNull View otherContent, @NonNull RecyclerView commentList, @NonNull ProgressBar progressBar, @NonNull CommentSectionBinding commentSection) {
        this.rootView = rootView;
        this.otherContent = otherContent;
        this.commentList = commentList;
        this.progressBar = progressBar;
        this.commentSection = commentSection;
    }

    @NonNull
    public static CommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent only for layout parameters. The root is attached by hand below,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.fragment_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentBinding bind(@NonNull View view) {
        View otherContent = ViewBindings.findChildViewById(view, ViewIds.otherContent);
        if (otherContent == null) return missing(view, ViewIds.otherContent);
        RecyclerView commentList = ViewBindings.findChildViewById(view, ViewIds.commentList);
        if (commentList == null) return missing(view, ViewIds.commentList);
        ProgressBar progressBar = ViewBindings.findChildViewById(view, ViewIds.progressBar);
        if (progressBar == null) return missing(view, ViewIds.progressBar);
        View commentSection = ViewBindings.findChildViewById(view, ViewIds.commentSection);
        if (commentSection == null) return missing(view, ViewIds.commentSection);
        // CommentSectionBinding.bind may still throw for a view missing inside the section, and it
        // requires the section's root to be a FrameLayout.
        return new CommentBinding((LinearLayout) view, otherContent, commentList, progressBar, CommentSectionBinding.bind(commentSection));
    }

    /**
     * Always throws. Its return type only lets bind write return missing(...).
     */
    private static CommentBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
