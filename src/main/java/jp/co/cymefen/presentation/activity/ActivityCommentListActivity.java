/*
 * Shows the comments on one activity entity in a list whose data and paging come from the injected
 * ActivityCommentPresenter. Lifecycle events, clicks, back presses and scroll-driven load-more
 * signals are forwarded to the presenter, and the presenter calls back into the public methods
 * here to fill or update the list. onCreate builds every view before injecting and calling
 * presenter.create(this), so the recycler view and progress bar exist by the time the presenter
 * starts. The list holds either a CommentAdapter made by createAdapter or an EmptyOrErrorAdapter
 * from showEmpty, and later pages are merged into the CommentAdapter through addAllToAdapter.
 */
package jp.co.cymefen.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.domain.entity.Comment;
import jp.co.cymefen.domain.entity.CommentReply;
import jp.co.cymefen.presentation.adapter.EmptyOrErrorAdapter;
import jp.co.cymefen.presentation.adapter.recyclerview.CommentAdapter;
import jp.co.cymefen.presentation.listener.EndlessScrollListener;
import jp.co.cymefen.presentation.presenter.ActivityCommentPresenter;
import jp.co.cymefen.presentation.view.SimpleProgressBar;

public class ActivityCommentListActivity extends BaseCommentActivity {

    @Inject ActivityCommentPresenter presenter;

    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    private SimpleProgressBar progressBar;

    /**
     * Puts only the entity under the "activity" key, the same key the two variants below use.
     */
    public static void start(Activity activity, jp.co.cymefen.domain.entity.Activity targetActivity) {
        Intent intent = new Intent(activity, ActivityCommentListActivity.class);
        intent.putExtra("activity", targetActivity);
        activity.startActivity(intent);
    }

    /**
     * Adds a "comment_id" long extra next to the entity.
     */
    public static void startWithCommentId(Activity activity, jp.co.cymefen.domain.entity.Activity targetActivity, long commentId) {
        Intent intent = new Intent(activity, ActivityCommentListActivity.class);
        intent.putExtra("activity", targetActivity);
        intent.putExtra("comment_id", commentId);
        activity.startActivity(intent);
    }

    /**
     * Adds a "comment_reply_id" long extra next to the entity.
     */
    public static void startWithReplyId(Activity activity, jp.co.cymefen.domain.entity.Activity targetActivity, long replyId) {
        Intent intent = new Intent(activity, ActivityCommentListActivity.class);
        intent.putExtra("activity", targetActivity);
        intent.putExtra("comment_reply_id", replyId);
        activity.startActivity(intent);
    }

    /**
     * The presenter acts first, and the default back handling then finishes the screen.
     */
    @Override
    public void onBackPressed() {
        presenter.openActivityDetailIfNeeded();
        super.onBackPressed();
    }

    /**
     * The base class handles the click first; the presenter then receives only the view id.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        presenter.clickButton(view.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.comment));
        // The toolbar's navigation icon goes through onBackPressed, so
        // presenter.openActivityDetailIfNeeded runs for it as well as for the hardware back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Each load-more signal from the scroll listener asks the presenter for more comments.
        recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager(), true) {
            @Override
            public void onLoadMore(int page) {
                presenter.requestComments();
            }
        });

        progressBar = new SimpleProgressBar(findViewById(R.id.progress_bar));

        layoutCommentSection();

        ((CymefenApp)getApplication()).getComponent().inject(this);
        // The presenter field is only set by the injection on the line above, so create must come
        // after it.
        presenter.create(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onRefreshStamps() {
        presenter.requestStamps();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * If showEmpty swapped in an EmptyOrErrorAdapter, the kept CommentAdapter is attached again
     * before the page is prepended. The adapter field is used directly, so createAdapter must have
     * run before this.
     */
    public void addAllToAdapter(ArrayList<Comment> comments, long lastPage) {
        if (!(recyclerView.getAdapter() instanceof CommentAdapter)) {
            recyclerView.setAdapter(adapter);
        }

        adapter.addAllToFirst(comments, lastPage);
    }

    /**
     * With no adapter yet, the presenter reloads the whole list instead of inserting one comment.
     */
    public void addOrUpdateComment(Comment comment) {
        if (adapter == null) {
            presenter.refresh();
            return;
        }

        adapter.addOrUpdateComment(comment);
    }

    public void addOrUpdateCommentReply(long commentId, CommentReply commentReply) {
        adapter.addOrUpdateCommentReply(commentId, commentReply);
    }

    /**
     * Builds a fresh adapter from the first page, with the presenter as its user click listener,
     * and then chooses a scroll position. A non-zero target comment id is looked up first, and
     * otherwise a non-zero target reply id. If neither applies, or the lookup returns -1, the list
     * scrolls to its last item. For example, with no targets and 20 items, the position is 19.
     */
    public void createAdapter(ArrayList<Comment> comments, long lastPage, boolean shouldShowReplyButton) {
        if (adapter != null) {
            adapter = null;
        }

        adapter = new CommentAdapter(this, comments, lastPage, true);
        adapter.setShouldShowReplyButton(shouldShowReplyButton);
        adapter.setUserClickListener(presenter);
        recyclerView.setAdapter(adapter);

        long targetCommentId = presenter.getTargetCommentId();
        long targetReplyId = presenter.getTargetReplyId();

        int position = -1; // View Bottom When position is -1.
        if (targetCommentId != 0) {
            position = adapter.getCommentPosition(targetCommentId);
        } else if (targetReplyId != 0) {
            position = adapter.getReplyPosition(targetReplyId);
        }

        if (position == -1) {
            position = adapter.getItemCount() - 1; // Scroll to bottom item
        }

        recyclerView.scrollToPosition(position);
    }

    public void hideProgressBar() {
        progressBar.hide();
    }

    /**
     * The local adapter shadows the field, so the CommentAdapter field is kept, and
     * addAllToAdapter can put it back later.
     */
    public void showEmpty(Throwable throwable) {
        EmptyOrErrorAdapter adapter = new EmptyOrErrorAdapter();
        adapter.setTexts(R.string.comment, R.string.empty_comment);
        adapter.notifyThrowable(throwable);
        recyclerView.setAdapter(adapter);
    }

    public void showProgressBar() {
        progressBar.show();
    }

    @Override
    public ActivityCommentPresenter getPresenter() {
        return presenter;
    }
}
