/*
 * Drives a comment screen for either an activity or a journal, picking the use case for each call
 * from the timeline mode held in saved state. Comments load page by page into commentsStateData,
 * and the parent activity or journal is fetched once alongside the first page. Posting needs an
 * editing comment or reply to be set first; its body is then filled in and it is saved through
 * postComment or postReply. Deletes and liker loads hand back their own LiveData, while menu taps
 * and detail navigation go out as Action values on actionStateData.
 */
package jp.co.cymefen.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bus.EventBus
import event.ActivitySubmittedEvent
import event.JournalUpdatedEvent
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentInterface
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.CommentUseCase
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.CommentsWrapper
import jp.co.cymefen.view.model.ResponseState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import res.R
import timeline.TimelineMode
import tracker.FirebaseTracker
import jp.co.cymefen.util.runIfNeeded as runIf

class CommentViewModel(
    savedStateHandle: SavedStateHandle,
    private val journalUseCase: JournalUseCase,
    private val userUseCase: UserUseCase,
    private val activityCommentUseCase: CommentUseCase,
    private val activityUseCase: ActivityUseCase,
    private val firebaseTracker: FirebaseTracker,
) : ViewModel() {

    val commentId = savedStateHandle.get<Long>("comment_id") ?: 0L
    val commentReplyId = savedStateHandle.get<Long>("comment_reply_id") ?: 0L
    /**
     * True when the screen was opened with either a comment id or a reply id in saved state;
     * setReplyMode can later override it.
     */
    var isReplyMode = commentId != 0L || commentReplyId != 0L
        private set

    /**
     * Construction fails at once if the mode is absent, since every request below branches on it.
     */
    private val timelineMode = savedStateHandle.get<TimelineMode>("timeline_mode")
        ?: throw IllegalArgumentException("Timeline mode is required")
    private val activityId = savedStateHandle.get<Long>("activity_id") ?: 0L
    private val journalId = savedStateHandle.get<Long>("journal_id") ?: 0L

    /**
     * Stays null until loadComments has fetched the parent, so allowComment, resolveUser and
     * openDetail see nothing before then.
     */
    private var activity: Activity? = null
    private var journal: Journal? = null

    var isKeyboardShowing = savedStateHandle.get<Boolean>("keyboard_showing") ?: false
        private set

    private val commentsState = MutableLiveData<ResponseState<List<Comment>>>()
    val commentsStateData: LiveData<ResponseState<List<Comment>>>
        get() = commentsState

    private val actionState = MutableLiveData<Action>()
    val actionStateData: LiveData<Action>
        get() = actionState

    private val postState = MutableLiveData<ResponseState<Comment>>()
    val postStateData: LiveData<ResponseState<Comment>>
        get() = postState

    private val replyState = MutableLiveData<ResponseState<CommentReply>>()
    val replyStateData: LiveData<ResponseState<CommentReply>>
        get() = replyState

    /**
     * Read once at construction and reused by buildMenuItems to tell whether the viewer owns the
     * parent.
     */
    val userId: Long = userUseCase.getUserId()

    private var hasMore = true
    private var page = 0

    /**
     * page is incremented after each successful load, so it is 1 right after the first page (page
     * 0) arrives.
     */
    val isFirstPage: Boolean
        get() = page == 1

    /**
     * Null until the parent is loaded, which keeps the Edit entry out of buildMenuItems until
     * then.
     */
    val allowComment: Boolean?
        get() = when (timelineMode) {
            TimelineMode.ACTIVITY -> activity?.allowComment
            TimelineMode.JOURNAL -> journal?.allowComment
        }

    val loginUserName: String
        get() = userUseCase.getUser()?.name.orEmpty()

    /**
     * Owner of the parent activity or journal, used to let that owner delete other users'
     * comments.
     */
    private fun resolveUser(): User? = when (timelineMode) {
        TimelineMode.ACTIVITY -> activity?.user
        TimelineMode.JOURNAL -> journal?.user
    }

    private var editingComment: CommentInterface? = null

    /**
     * A comment with id 0 is new; any other id is an edit of an existing comment.
     */
    private fun postComment(comment: Comment) {
        postState.value = ResponseState.Loading
        val isNew = comment.id == 0L
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            postState.value = ResponseState.Failure(throwable)
        }) {
            val result = when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.saveComment(activityId, comment)
                TimelineMode.JOURNAL -> journalUseCase.saveComment(journalId, comment)
            }
            // Clears the stored draft and the editing target only after the save succeeds; on
            // failure both are kept, so the user can retry.
            saveDraft("")
            editingComment = null
            postState.value = ResponseState.Success(result)
            // Only new comments change the count, e.g. editing comment 42 leaves it as it was.
            if (isNew) incrementCommentCount()
        }
    }

    private fun postReply(commentId: Long, reply: CommentReply) {
        replyState.value = ResponseState.Loading
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            replyState.value = ResponseState.Failure(throwable)
        }) {
            val result = when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.saveCommentReply(commentId, reply)
                TimelineMode.JOURNAL -> journalUseCase.saveCommentReply(commentId, reply)
            }
            saveDraft("")
            editingComment = null
            // Sets the parent id on the returned reply so observers can place it under the right
            // comment.
            result.commentId = commentId
            replyState.value = ResponseState.Success(result)
        }
    }

    private fun incrementCommentCount() {
        // The activity is checked first, and the journal branch runs only when no activity is
        // loaded. The updated parent is posted on the event bus so other screens can refresh their
        // counts.
        activity?.let {
            it.commentCount++
            EventBus.getInstance().post(ActivitySubmittedEvent(it))
        } ?: journal?.let {
            it.commentCount++
            EventBus.getInstance().post(JournalUpdatedEvent(it))
        }
    }

    private fun decrementCommentCount() {
        activity?.let {
            it.commentCount--
            EventBus.getInstance().post(ActivitySubmittedEvent(it))
        } ?: journal?.let {
            it.commentCount--
            EventBus.getInstance().post(JournalUpdatedEvent(it))
        }
    }

    /**
     * Each call gets its own LiveData that moves from Loading to Success(true) or Failure, and the
     * parent's count drops only after a successful delete.
     */
    private fun deleteComment(commentId: Long): LiveData<ResponseState<Boolean>> {
        val result = MutableLiveData<ResponseState<Boolean>>()
        result.value = ResponseState.Loading
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            result.value = ResponseState.Failure(throwable)
        }) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.deleteComment(commentId)
                TimelineMode.JOURNAL -> journalUseCase.deleteJournalComment(commentId)
            }
            result.value = ResponseState.Success(true)
            decrementCommentCount()
        }
        return result
    }

    /**
     * Unlike deleteComment, this leaves the parent's comment count unchanged.
     */
    private fun deleteReply(commentId: Long): LiveData<ResponseState<Boolean>> {
        val result = MutableLiveData<ResponseState<Boolean>>()
        result.value = ResponseState.Loading
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            result.value = ResponseState.Failure(throwable)
        }) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.deleteCommentReply(commentId)
                TimelineMode.JOURNAL -> journalUseCase.deleteJournalCommentReply(commentId)
            }
            result.value = ResponseState.Success(true)
        }
        return result
    }

    /**
     * The fetched comment is not returned; callers only learn whether the request succeeded.
     */
    fun loadLikers(commentId: Long): LiveData<Pair<Boolean, Throwable?>> =
        launchRequest(commentId) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.getComment(it)
                TimelineMode.JOURNAL -> journalUseCase.getComment(it)
            }
        }

    fun loadReplyLikers(commentId: Long): LiveData<Pair<Boolean, Throwable?>> =
        launchRequest(commentId) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.getCommentReply(it)
                TimelineMode.JOURNAL -> journalUseCase.getCommentReply(it)
            }
        }

    /**
     * Reports (true, null) once the block finishes, or (false, error) if it throws; nothing is
     * posted while the request is running.
     */
    private fun launchRequest(id: Long, block: suspend (Long) -> Unit): LiveData<Pair<Boolean, Throwable?>> {
        val result = MutableLiveData<Pair<Boolean, Throwable?>>()
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            result.value = false to throwable
        }) {
            block(id)
            result.value = true to null
        }
        return result
    }

    /**
     * A reset starts again at page 0. Without one, a call after the last page returns at once and
     * posts no Loading state.
     */
    fun loadComments(reset: Boolean = false) {
        if (reset) {
            page = 0
            hasMore = true
        }
        if (!hasMore) return
        commentsState.value = ResponseState.Loading

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            commentsState.value = ResponseState.Failure(throwable)
        }) {
            val wrapper: CommentsWrapper = when (timelineMode) {
                TimelineMode.ACTIVITY -> {
                    // The comments request and the parent request run in parallel, and the parent
                    // is stored before the comments are awaited.
                    val commentsDeferred = async { activityUseCase.getActivityComments(activityId, page) }
                    // The activity itself is only fetched on a reset while it is not loaded yet
                    val activityDeferred = runIf(reset && activity == null) {
                        async { activityUseCase.getActivity(activityId) }
                    }
                    activityDeferred?.await()?.let { activity = it }
                    commentsDeferred.await()
                }

                TimelineMode.JOURNAL -> {
                    val commentsDeferred = async { journalUseCase.getComments(journalId, page) }
                    // The journal itself is only fetched on a reset while it is not loaded yet
                    val journalDeferred = runIf(reset && journal == null) {
                        async { journalUseCase.getJournal(journalId) }
                    }
                    journalDeferred?.await()?.let { journal = it }
                    commentsDeferred.await()
                }
            }

            // On failure the handler posts Failure and skips this step, so the next call asks for
            // the same page again.
            page++
            hasMore = wrapper.hasMore
            commentsState.value = ResponseState.Success(wrapper.comments)
        }
    }

    fun logTimelineView() {
        when (timelineMode) {
            TimelineMode.ACTIVITY -> firebaseTracker.logActivityCommentActive(activityId)
            TimelineMode.JOURNAL -> firebaseTracker.logJournalCommentActive(journalId)
        }
    }

    fun openDetail() {
        // Only screens opened for a particular comment or reply navigate, and only once the parent
        // has been loaded.
        if (commentId <= 0 && commentReplyId <= 0) return
        when (timelineMode) {
            TimelineMode.ACTIVITY -> activity?.let {
                actionState.value = Action.OpenActivityDetail(it)
            }

            TimelineMode.JOURNAL -> journal?.let {
                actionState.value = Action.OpenJournalDetail(it)
            }
        }
    }

    fun submitCommentText(text: String) {
        // Throws if no editing target was set through setEditingCommentInterface. The target's
        // body is overwritten in place before it is posted.
        when (val comment = checkNotNull(editingComment) { "call setEditInProgress() before posting" }) {
            is Comment -> {
                comment.body = text
                postComment(editingComment as? Comment ?: return)
            }

            is CommentReply -> {
                comment.body = text
                val editReply = editingComment as? CommentReply ?: return
                postReply(editReply.commentId, editReply)
            }
        }
    }

    fun saveDraft(value: String) {
        userUseCase.saveCommentDraft(value)
    }

    /**
     * Sets the comment or reply that the next submitCommentText will save: a Comment with id 0 for
     * a new comment, or an existing one to edit.
     */
    fun setEditingCommentInterface(commentInterface: CommentInterface) {
        editingComment = commentInterface
    }

    fun setReplyMode(isReplyMode: Boolean) {
        this.isReplyMode = isReplyMode
    }

    fun setKeyboardShowing(isShowing: Boolean) {
        isKeyboardShowing = isShowing
    }

    /**
     * Any CommentInterface other than Comment or CommentReply is rejected with an exception.
     */
    fun deleteCommentInterface(commentInterface: CommentInterface): LiveData<ResponseState<Boolean>> =
        when (commentInterface) {
            is Comment -> deleteComment(commentInterface.id)
            is CommentReply -> deleteReply(commentInterface.id)
            else -> throw IllegalArgumentException("Invalid comment type: $commentInterface")
        }

    /**
     * Builds the long-press menu, e.g. another user's comment "hi" on the viewer's own journal
     * gives Delete and Copy but no Edit.
     */
    fun buildMenuItems(commentInterface: CommentInterface): List<MenuItem> = mutableListOf<MenuItem>().apply {
        // Throws if the comment has no user.
        val commentUserId = commentInterface.user!!.id
        val userOwnsComment = userUseCase.isCurrentUserId(commentUserId)
        // Editing needs ownership, no stamp, and a loaded parent that allows comments.
        if (userOwnsComment && commentInterface.stamp == null && allowComment == true) {
            add(MenuItem.Edit { actionState.value = Action.EditComment(commentInterface) })
        }
        // If the parent is not loaded yet, the owner id falls back to 0, so only the comment's
        // author gets Delete.
        if (userOwnsComment || userId == (resolveUser()?.id ?: 0L)) {
            add(MenuItem.Delete { actionState.value = Action.DeleteComment(commentInterface) })
        }
        // Copy is offered only when there is non-empty text.
        commentInterface.body?.takeIf { it.isNotEmpty() }?.let { body ->
            add(MenuItem.Copy { actionState.value = Action.CopyComment(body) })
        }
    }

    /**
     * One-shot UI commands posted to actionStateData: menu taps and detail navigation.
     */
    sealed class Action {
        data class EditComment(val comment: CommentInterface) : Action()
        data class DeleteComment(val comment: CommentInterface) : Action()
        data class CopyComment(val commentBody: String) : Action()
        data class OpenActivityDetail(val activity: Activity) : Action()
        data class OpenJournalDetail(val journal: Journal) : Action()
    }

    /**
     * Each entry carries its label resource and the callback that posts the matching Action.
     */
    sealed class MenuItem(@StringRes val labelRes: Int) {
        abstract val callback: () -> Unit

        data class Edit(override val callback: () -> Unit) : MenuItem(R.string.label_edit)
        data class Delete(override val callback: () -> Unit) : MenuItem(R.string.label_delete)
        data class Copy(override val callback: () -> Unit) : MenuItem(R.string.label_copy)
    }
}
