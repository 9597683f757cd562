/*
 * Drives the comment list screen for one activity diary. create reads the diary and an optional
 * target comment or reply id from the launching intent, and loads comments page by page through
 * activityUseCase. Adapter events arrive through onSubNext and become long-click menus, delete
 * confirmations, or the text and stamp layouts inherited from BaseCommentPresenter.
 * commentPageIndex and hasMoreCommentsToLoad carry the paging state between requests. create must
 * run before anything else, because activity and targetActivityDiary are lateinit and the lazy
 * menu titles read activity.
 */
package jp.co.cymefen.presentation.presenter

import g.a.a.c
import g.a.a.s.a
import j.b.v.f_2
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.CommentsResponse
import jp.co.cymefen.core.error.ApiError
import jp.co.cymefen.core.usecase.ActivityCommentUseCase
import jp.co.cymefen.core.usecase.ActivityUseCase
import jp.co.cymefen.core.usecase.ToolTipUseCase
import jp.co.cymefen.core.usecase.UserUseCase
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.presentation.activity.ActivityCommentListActivity
import jp.co.cymefen.presentation.activity.ActivityDetailActivity
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.CommentAdapter

class ActivityCommentPresenter(
    val userUseCase: UserUseCase,
    val activityUseCase: ActivityUseCase,
    private val activityCommentUseCase: ActivityCommentUseCase,
    private val toolTipUseCase: ToolTipUseCase
) :
    BaseCommentPresenter(), CommentAdapter.OnUserClickListener {
    /**
     * Starts false, so requestComments does nothing until refresh sets it true. After that, each
     * successful response overwrites it with response.hasMore().
     */
    private var hasMoreCommentsToLoad: Boolean = false
    /**
     * Zero means no target. Set from the intent in create and cleared by getTargetCommentId after
     * it is first read.
     */
    private var targetCommentId: Long = 0
    private var targetReplyId: Long = 0
    /**
     * The page the next request asks for. Zero means the response rebuilds the adapter instead of
     * appending to it.
     */
    private var commentPageIndex: Int = 0
    /**
     * True only when the screen was opened for a specific comment or reply.
     */
    private var openActivityDetailsOnBackPressed: Boolean = false
    private lateinit var activity: ActivityCommentListActivity
    private lateinit var targetActivityDiary: Activity
    /**
     * These titles are also the keys that the callback handlers compare by string equality, so a
     * menu entry and its branch stay matched. The first access needs activity to be assigned by
     * create.
     */
    private val longClickMenuTitleEdit: String by lazy(LazyThreadSafetyMode.NONE) { activity.getString(R.string.edit) }
    private val longClickMenuTitleDelete: String by lazy(LazyThreadSafetyMode.NONE) { activity.getString(R.string.delete) }
    private val longClickMenuTitleCopy: String by lazy(LazyThreadSafetyMode.NONE) { activity.getString(R.string.copy) }
    /**
     * Read once at construction and passed to the adapter on every page.
     */
    private val myUserId: Long = userUseCase.getUserId()

    // show errorMessage if target comment or comment_reply has been deleted
    private fun showErrorToastIfCommentOrReplyNotFound() {
        // Nothing to check when the intent carried neither id.
        if (targetCommentId == 0L && targetReplyId == 0L) return

        // When both ids are set, the comment id wins and the reply is not checked.
        val disposable = if (targetCommentId != 0L) {
            activityCommentUseCase.fetchComment(targetCommentId).b()
        } else {
            activityCommentUseCase.fetchReply(targetReplyId).b()
        }
        // Only the error callback acts: the error goes to RepositoryErrorBundle.showToastIf404. A
        // successful fetch is ignored.
        getDisposable().b(
            disposable.b(j.b.z.b.a()).a(j.b.s.b.a.a())
                .a(j.b.v.a {
                    // nothing to do when the target still exists
                }, f_2<Throwable> { error ->
                    RepositoryErrorBundle.showToastIf404(activity, error)
                })
        )
    }

    /**
     * Edit is offered only for the user's own item, delete for their own item or any item on their
     * own diary, and copy whenever the body is non-empty. Example: another user's text comment on
     * my diary gives [Delete, Copy]. Another user's stamp-only comment on someone else's diary
     * gives an empty list.
     */
    private fun getLongClickMenuItems(isOwn: Boolean, bodyEmpty: Boolean): ArrayList<String> {
        val menuItems = ArrayList<String>()
        val user = targetActivityDiary.user
        // A diary with no user never counts as owned.
        val isOwnerOfDiary = (user != null && user.id == myUserId)
        if (isOwn) {
            menuItems.add(longClickMenuTitleEdit)
        }
        if (isOwn || isOwnerOfDiary) {
            menuItems.add(longClickMenuTitleDelete)
        }
        if (!bodyEmpty) {
            menuItems.add(longClickMenuTitleCopy)
        }

        return menuItems
    }

    override fun onSubNext(value: Any) {
        handleClickEvent(value)
    }

    private fun handleClickEvent(value: Any) {
        // Values that are not CommentAdapter.Event are dropped, and event codes other than 0, 1
        // and 2 match no branch.
        if (value !is CommentAdapter.Event) return
        val event = (value as CommentAdapter.Event)

        // 0: long click, 1: stamp click, 2: reply button click
        when (event.event) {
            0 -> {
                handleLongClickEvent(event)
            }
            1 -> {
                handleClickStampEvent(event)
            }
            2 -> {
                handleReplyEvent(event)
            }
        }
    }

    private fun handleLongClickEvent(event: CommentAdapter.Event) {
        // 0: comment, 1: reply
        when (event.type) {
            0 -> {
                handleCommentLongClick(event.comment)
            }
            1 -> {
                handleReplyLongClick(event.reply)
            }
        }
    }

    private fun handleClickStampEvent(event: CommentAdapter.Event) {
        // For a reply, the new stamp reply targets the parent comment's id, so it attaches to that
        // comment and not to the reply.
        val commentId = if (event.type == 0) event.comment.id else event.reply.commentId
        openReplyStampLayout(activity.getString(R.string.action_new_stamp_reply), commentId, createEmptyReply())
    }

    private fun handleReplyEvent(event: CommentAdapter.Event) {
        // Same targeting rule as the stamp path: replying to a reply attaches to its parent
        // comment.
        val commentId = if (event.type == 0) event.comment.id else event.reply.commentId
        openReplyTextLayout(activity.getString(R.string.action_new_reply), commentId, createEmptyReply())
    }

    /**
     * item is the chosen title string. A value matching none of the three titles does nothing.
     */
    private fun handleCommentCallback(comment: Comment, item: String) {
        when (item) {
            longClickMenuTitleDelete -> {
                showDeleteItemDialog { deleteComment(comment.id) }
            }
            longClickMenuTitleCopy -> {
                ClipboardHelper.copyText(activity, comment.body)
            }
            longClickMenuTitleEdit -> {
                openCommentEditLayout(comment)
            }
        }
    }

    private fun handleReplyLongClick(reply: CommentReply) {
        val isOwn = userUseCase.isMyUser(reply.user!!.id)
        // A null body counts as empty, so stamp-only replies get no copy entry.
        val menuItems = getLongClickMenuItems(isOwn, reply.body.isNullOrEmpty())
        // No dialog opens when the user may neither edit, delete nor copy.
        if (menuItems.isNotEmpty()) {
            showLongClickDialog(reply, menuItems)
        }
    }

    private fun handleCommentReplyCallback(reply: CommentReply, item: String) {
        when (item) {
            longClickMenuTitleDelete -> {
                showDeleteItemDialog { deleteReply(reply.id) }
            }
            longClickMenuTitleCopy -> {
                ClipboardHelper.copyText(activity, reply.body)
            }
            longClickMenuTitleEdit -> {
                openReplyEditLayout(reply)
            }
        }
    }

    private fun handleCommentLongClick(comment: Comment) {
        val isOwn = userUseCase.isMyUser(comment.user!!.id)
        val menuItems = getLongClickMenuItems(isOwn, comment.body.isNullOrEmpty())
        if (menuItems.isNotEmpty()) {
            showLongClickDialog(comment, menuItems)
        }
    }

    /**
     * A comment that has a stamp is edited in the stamp layout, and any other comment in the text
     * layout.
     */
    private fun openCommentEditLayout(comment: Comment) {
        if (comment.stamp != null) {
            openStampLayout(activity.getString(R.string.action_edit_stamp_comment), comment)
        } else {
            openTextLayout(activity.getString(R.string.action_edit_comment), comment)
        }
    }

    private fun openReplyEditLayout(reply: CommentReply) {
        if (reply.stamp != null) {
            openReplyStampLayout(activity.getString(R.string.action_edit_stamp_reply), reply.commentId, reply)
        } else {
            openReplyTextLayout(activity.getString(R.string.action_edit_reply), reply.commentId, reply)
        }
    }

    /**
     * deleteItem runs only from the callback attached with the delete label, so the deletion waits
     * for that choice.
     */
    private fun showDeleteItemDialog(deleteItem: () -> Unit) {
        val dialog: g.a.a.c = c(activity)
        dialog.a(R.string.delete_confirm)
        dialog.d(R.string.delete) {
            deleteItem()
        }
        dialog.b(android.R.string.cancel)
        dialog.b(true)
        dialog.show()
    }

    /**
     * Typed Any so comments and replies share one dialog. The callback routes by runtime type and
     * ignores anything else.
     */
    private fun showLongClickDialog(commentOrCommentReply: Any, menuItems: ArrayList<String>) {
        val dialog = c(activity)
        dialog.a(
            items = menuItems
        ) { _, _, item ->
            if (commentOrCommentReply is Comment) {
                handleCommentCallback(commentOrCommentReply, item)
            } else if (commentOrCommentReply is CommentReply) {
                handleCommentReplyCallback(commentOrCommentReply, item)
            }
        }
        dialog.b(true)
        dialog.show()
    }

    /**
     * super.create runs before activity is assigned here. A missing "activity" extra finishes the
     * screen and returns before any ids are read.
     */
    fun create(activity: ActivityCommentListActivity) {
        super.create(activity, activityCommentUseCase, userUseCase)
        this.activity = activity

        val activityDiary = activity.intent.getSerializableExtra("activity")
        if (activityDiary == null) {
            activity.finish()
            return
        }
        targetActivityDiary = activityDiary as Activity

        targetCommentId = activity.intent.getLongExtra("comment_id", 0L)
        targetReplyId = activity.intent.getLongExtra("comment_reply_id", 0L)
        // Example: comment_id=42 and no reply id gives true, so back navigation reopens the diary
        // details.
        openActivityDetailsOnBackPressed = targetCommentId > 0 || targetReplyId > 0

        if (!targetActivityDiary.allowComment) activity.showNotAllowCommentLayout()
        // Runs after both target ids are read, since it checks them.
        showErrorToastIfCommentOrReplyNotFound()
    }

    fun openActivityDetailIfNeeded() {
        if (openActivityDetailsOnBackPressed) {
            ActivityDetailActivity.start(activity, targetActivityDiary)
        }
    }

    override fun onCommentUserClick(user: User?) {
        UserDetailActivity.start(activity, user)
    }

    override fun getActivityId(): Long {
        return targetActivityDiary.id
    }

    public override fun resume() {
        // requestCompleted becomes true on success and on error alike, so resume reloads only
        // while no load has finished yet.
        if (!requestCompleted) {
            refresh()
        }
    }

    public override fun pause() {
        activity.hideProgressBar()
    }

    fun clickButton(id: Int) {
        clickCommentSectionUi(id)
    }

    /**
     * Resetting the index and the flag makes the next response replace the adapter.
     */
    fun refresh() {
        commentPageIndex = 0
        hasMoreCommentsToLoad = true
        requestComments()
    }

    fun requestComments() {
        // Also stops further loading once the server reports no more pages.
        if (!hasMoreCommentsToLoad) return
        activity.showProgressBar()
        getDisposable().b(
            activityUseCase.fetchComments(targetActivityDiary.id, commentPageIndex)
                .b(j.b.z.b.a()).a(j.b.s.b.a.a())
                .a(f_2<CommentsResponse> { response ->
                    activity.hideProgressBar()
                    requestCompleted = true
                    val comments = response.comments
                    hasMoreCommentsToLoad = response.hasMore()

                    // Example: page 0 with 20 comments calls createAdapter and moves the index to
                    // 1. The next call appends page 1 and moves it to 2. An empty page 0 shows the
                    // empty state and leaves the index at 0.
                    if (commentPageIndex == 0 && comments.isEmpty()) {
                        activity.showEmpty(null)
                    } else {
                        if (commentPageIndex > 0) {
                            activity.addAllToAdapter(comments, myUserId)
                        } else {
                            activity.createAdapter(comments, myUserId, targetActivityDiary.allowComment)
                        }
                        commentPageIndex++
                    }
                }, f_2<Throwable> { error ->
                    activity.hideProgressBar()
                    requestCompleted = true
                    // A failure on the first page replaces the list with the error state and hides
                    // the comment input. A failure on a later page keeps the loaded comments. Both
                    // show a toast.
                    if (commentPageIndex == 0) {
                        activity.showEmpty(error)
                        activity.hideCommentLayout()
                    }
                    RepositoryErrorBundle.showToast(activity, error)
                })
        )
    }

    override fun failedComment(e: ApiError?) {
        activity.showToast(e?.getErrorMessage(activity))
    }

    override fun failedReply(e: ApiError?) {
        activity.showToast(e?.getErrorMessage(activity))
    }

    /**
     * After the first successful comment, the long-tap hint opens once. saveShown records it so
     * the hint does not appear again.
     */
    override fun successComment(comment: Comment) {
        activity.addOrUpdateComment(comment)
        if (!toolTipUseCase.hasShown("comment_long_tap")) {
            c(activity)
                .a(R.string.tip_about_long_click)
                .d(android.R.string.ok)
                .show()
            toolTipUseCase.saveShown("comment_long_tap")
        }
    }

    override fun successReply(commentId: Long, reply: CommentReply) {
        activity.addOrUpdateCommentReply(commentId, reply)
    }

    /**
     * After a delete, the list reloads from page 0 instead of removing the item locally.
     */
    override fun successDeleteComment() {
        refresh()
    }

    override fun failedDeleteComment(e: ApiError?) {
        activity.showToast(e?.getErrorMessage(activity))
    }

    override fun successDeleteReply() {
        refresh()
    }

    override fun failedDeleteReply(e: ApiError?) {
        activity.showToast(e?.getErrorMessage(activity))
    }

    /**
     * One-shot read: the second call returns 0, so the target is only acted on once.
     */
    fun getTargetCommentId(): Long {
        val commentId = targetCommentId
        targetCommentId = 0
        return commentId
    }

    /**
     * Same one-shot rule as getTargetCommentId.
     */
    fun getTargetReplyId(): Long {
        val replyId = targetReplyId
        targetReplyId = 0
        return replyId
    }

    /**
     * A stream error only hides the progress bar. No toast or state change follows.
     */
    override fun onSubError(t: Throwable?) {
        activity.hideProgressBar()
    }
}
