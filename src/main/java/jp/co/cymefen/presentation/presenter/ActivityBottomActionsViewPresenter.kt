/*
 * Ties the bookmark, like and comment buttons under a given root view to one activity entity and
 * keeps each button's state and label in step with it. Bookmark and like clicks change the
 * entity's flag and redraw the button before the request goes out. On success they post an
 * ActivityUpdateEvent; on failure they undo the flag and show an error toast. Each request is
 * handed to the disposable passed in by the caller. Calling update swaps in a new entity and
 * redraws all three buttons.
 */
package jp.co.cymefen.presentation.presenter

import android.app.Activity
import android.view.View
import android.widget.Toast

import j.b.t.a

import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.logic.usecase.ActivityUseCase
import jp.co.cymefen.logic.usecase.BookmarkUseCase
import jp.co.cymefen.logic.usecase.UserUseCase
import jp.co.cymefen.util.DialogUtils
import jp.co.cymefen.util.analytics.AnalyticsTracker
import jp.co.cymefen.util.bus.EventBus
import jp.co.cymefen.util.bus.event.ActivityUpdateEvent
import jp.co.cymefen.presentation.activity.ActivityCommentListActivity
import jp.co.cymefen.presentation.view.IconButton

/**
 * onLikeCountChanged, when not null, runs after a like or unlike succeeds, once the values from
 * the response have been copied into the entity.
 */
class ActivityBottomActionsViewPresenter(
    private val context: Activity,
    private val disposable: a,
    rootView: View,
    private var activity: jp.co.cymefen.domain.entity.Activity,
    private val activityUseCase: ActivityUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val userUseCase: UserUseCase,
    private val onLikeCountChanged: (() -> Unit)?
) {

    private val bookmarkButton: IconButton = rootView.findViewById(R.id.bookmark_button)
    private val likeButton: IconButton = rootView.findViewById(R.id.like_button)
    private val commentButton: IconButton = rootView.findViewById(R.id.comment_button)

    /**
     * The listeners read the activity property when clicked, so after update they act on the new
     * entity. The first render makes the buttons match the entity before any click.
     */
    init {
        bookmarkButton.setOnClickListener {
            bookmarkOrUnbookmark()
        }
        likeButton.setOnClickListener {
            likeOrUnlike()
        }
        commentButton.setOnClickListener {
            ActivityCommentListActivity.start(context, activity)
        }
        render()
    }

    /**
     * Only sends the add request; the caller has already set isBookmark to true, so success keeps
     * it and failure clears it again. The event carries the request's result rather than the held
     * entity.
     */
    private fun bookmark() {
        AnalyticsTracker.getInstance(context).trackActivityBookmark(activity.id)
        disposable.b(
            bookmarkUseCase.addActivityBookmark(activity.id).b(j.b.z.b.a())
                .a(j.b.s.b.a.a())
                .a({
                    Toast.makeText(context, context.getString(R.string.added_bookmark), Toast.LENGTH_LONG).show()
                    EventBus.getInstance().post(ActivityUpdateEvent(it))
                }) {
                    activity.isBookmark = false
                    renderBookmarkButton()
                    RepositoryErrorBundle.showToast(context, it)
                }
        )
    }

    // The button state is updated first and reverted if the request fails
    private fun bookmarkOrUnbookmark() {
        if (activity.isBookmark) {
            activity.isBookmark = false
            renderBookmarkButton()
            disposable.b(bookmarkUseCase.removeActivityBookmark(activity.id).b(j.b.z.b.a())
                .a(j.b.s.b.a.a())
                .a({
                    EventBus.getInstance().post(ActivityUpdateEvent(it))
                }) {
                    activity.isBookmark = true
                    renderBookmarkButton()
                    RepositoryErrorBundle.showToast(context, it)
                })
        } else {
            activity.isBookmark = true
            renderBookmarkButton()
            // Before adding, the user's function capacity is fetched. If it says no more bookmarks
            // are allowed, the early flag is undone and the limit dialog is shown with the user's
            // id, and no add request is sent.
            disposable.b(
                userUseCase.getFunctionCapacity()
                    .b(j.b.z.b.a())
                    .a(j.b.s.b.a.a())
                    .a({
                        if (it.canBookmark()) {
                            bookmark()
                        } else {
                            activity.isBookmark = false
                            renderBookmarkButton()
                            val userId = userUseCase.getUserId()
                            DialogUtils.showBookmarkLimitDialog(context, userId)
                        }
                    }) {
                        activity.isBookmark = false
                        renderBookmarkButton()
                        RepositoryErrorBundle.showToast(context, it)
                    }
            )
        }
    }

    private fun render() {
        renderBookmarkButton()
        renderLikeButton()
        renderCommentButton()
    }

    private fun renderBookmarkButton() {
        bookmarkButton.isSelected = activity.isBookmark
    }

    private fun renderCommentButton() {
        // With a comment count of 3 the label becomes the comment string followed by " 3"; with 0
        // only the string is shown.
        var label = context.getString(R.string.comment)
        if (activity.commentCount != 0) {
            label = "$label ${activity.commentCount}"
        }
        // The icon only shows whether commenting is allowed; the button still opens the comment
        // list either way.
        val drawable = if (activity.allowComment) {
            R.drawable.ic_vc_chat_black_24dp
        } else {
            R.drawable.ic_vc_chat_disallow_black_24dp
        }

        commentButton.text = label
        commentButton.setImageResource(drawable)
    }

    private fun renderLikeButton() {
        likeButton.isSelected = activity.isLike
    }

    fun likeOrUnlike() {
        // The request is chosen before toggleLike runs, so it follows the state before the click.
        // For example, when isLike is false, postActivityLike is picked, the like is tracked, and
        // the button then shows as selected.
        val useCase = if (activity.isLike) {
            activityUseCase.deleteActivityLike(activity.id)
        } else {
            activityUseCase.postActivityLike(activity.id)
        }

        if (!activity.isLike) {
            AnalyticsTracker.getInstance(context).trackActivityLike(activity.id)
        }

        activity.toggleLike()
        renderLikeButton()

        disposable.b(
            useCase.b(j.b.z.b.a())
                .a(j.b.s.b.a.a())
                .a({
                    // The server's count and flag replace the locally toggled values, so the event
                    // and the callback see what the server returned.
                    activity.likeCount = it.likeCount
                    activity.isLike = it.isLike
                    EventBus.getInstance().post(ActivityUpdateEvent(activity))
                    onLikeCountChanged?.invoke()
                }) {
                    // A second toggle restores the state from before the click, for example true
                    // back to false after a failed post.
                    activity.toggleLike()
                    renderLikeButton()
                    RepositoryErrorBundle.showToast(context, it)
                }
        )
    }

    /**
     * Replaces the held entity without sending any request.
     */
    fun update(activity: jp.co.cymefen.domain.entity.Activity) {
        this.activity = activity
        render()
    }
}
