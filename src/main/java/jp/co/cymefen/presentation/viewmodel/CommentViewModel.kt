/*
 * Backs a comment screen for either an activity or a journal, chosen once by the timeline mode
 * read from saved state. fetchComments pages through comments and, on a reset, also loads the
 * parent item, which later drives menu permissions, comment-count updates and back navigation.
 * Posting needs two calls in order: setEditInProgress stores the comment or reply being written,
 * then postText fills in its body and sends it. Each network call runs in viewModelScope and
 * reports Loading, Success or Failure through LiveData, while one-off view actions go out as
 * UiEffect values.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import e6.FirebaseTracker

import h6.EventBus

import i6.ActivityUpdatedEvent
import i6.JournalUpdatedEvent

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentInterface
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityCommentUseCase
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.ResponseState

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import N5.R

import U5.TimelineMode

import W5.startIfNeeded

class CommentViewModel(
    savedStateHandle: SavedStateHandle,
    private val journalUseCase: JournalUseCase,
    private val userUseCase: UserUseCase,
    private val activityCommentUseCase: ActivityCommentUseCase,
    private val activityUseCase: ActivityUseCase,
    private val firebaseTracker: FirebaseTracker
) : ViewModel() {
    /**
     * Paging state shared by fetchComments and isFirstCommentPage; commentPageIndex is the next
     * page to request, which equals the number of pages loaded since the last reset.
     */
    private var hasMoreComments = true
    private var commentPageIndex = 0

    /**
     * Set only by fetchComments during a reset. While null, getAllowComments returns null, the
     * Edit item is hidden, comment counts are not updated and onBackPressed emits nothing.
     */
    private var targetActivity: Activity? = null
    private var targetJournal: Journal? = null
    /**
     * The comment or reply being composed. It is cleared after a successful post, and postText
     * throws while it is null.
     */
    private var editor: CommentInterface? = null

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * One-shot commands for the view. Because LiveData keeps its latest value, an observer that
     * subscribes again receives the last effect again.
     */
    sealed class UiEffect {
        data class OpenActivityDetail(val activity: Activity) : UiEffect()
        data class OpenJournalDetail(val journal: Journal) : UiEffect()
        data class DeleteComment(val comment: CommentInterface) : UiEffect()
        data class EditComment(val comment: CommentInterface) : UiEffect()
        data class CopyComment(val commentBody: String) : UiEffect()
    }

    /**
     * Each item pairs its label resource with a callback that emits the matching UiEffect when the
     * user picks it.
     */
    sealed class LongClickMenuItem(@StringRes val menuTextResId: Int) {
        abstract val callback: () -> Unit
        data class Edit(override val callback: () -> Unit) : LongClickMenuItem(R.string.J5)
        data class Delete(override val callback: () -> Unit) : LongClickMenuItem(R.string.B3)
        data class Copy(override val callback: () -> Unit) : LongClickMenuItem(R.string.F2)
    }

    /**
     * A missing id becomes 0, meaning no target. For example, opening with comment_reply_id 42 and
     * no comment_id makes shouldScrollToTarget true.
     */
    val targetCommentId: Long = savedStateHandle.get<Long>("comment_id") ?: 0
    val targetReplyId: Long = savedStateHandle.get<Long>("comment_reply_id") ?: 0
    var shouldScrollToTarget: Boolean = targetCommentId != 0L || targetReplyId != 0L
    /**
     * The mode is mandatory, so building this ViewModel fails at once if saved state lacks it.
     */
    private val timelineMode: TimelineMode = savedStateHandle.get<TimelineMode>("timeline_mode") ?: throw IllegalArgumentException("Timeline mode is required")
    private val targetActivityId: Long = savedStateHandle.get<Long>("activity_id") ?: 0
    private val targetJournalId: Long = savedStateHandle.get<Long>("journal_id") ?: 0
    var showCommentSectionForcibly = savedStateHandle.get<Boolean>("keyboard_showing") ?: false

    private val _commentsLiveData = MutableLiveData<ResponseState<List<Comment>>>()
    val commentsLiveData: LiveData<ResponseState<List<Comment>>> = _commentsLiveData

    private val _commentPostLiveData = MutableLiveData<ResponseState<Comment>>()
    val commentPostLiveData: LiveData<ResponseState<Comment>> = _commentPostLiveData

    private val _replyPostLiveData = MutableLiveData<ResponseState<CommentReply>>()
    val replyPostLiveData: LiveData<ResponseState<CommentReply>> = _replyPostLiveData

    /**
     * Read once at construction and used for the parent-owner check in the long-click menu.
     */
    val userId: Long = userUseCase.currentUserId()

    /**
     * Each call returns a new LiveData that already holds Loading; the coroutine replaces it with
     * Success or Failure. Only comment deletion, not reply deletion, lowers the parent's comment
     * count.
     */
    private fun deleteComment(commentId: Long): LiveData<ResponseState<Boolean>> {
        val liveData = MutableLiveData<ResponseState<Boolean>>()
        liveData.value = ResponseState.Loading
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            liveData.value = ResponseState.Failure(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.deleteComment(commentId)
                TimelineMode.JOURNAL -> journalUseCase.deleteComment(commentId)
            }
            liveData.value = ResponseState.Success(true)
            sendDeleteCommentEvent()
        }
        return liveData
    }

    private fun deleteReply(replyId: Long): LiveData<ResponseState<Boolean>> {
        val liveData = MutableLiveData<ResponseState<Boolean>>()
        liveData.value = ResponseState.Loading
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            liveData.value = ResponseState.Failure(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.deleteReply(replyId)
                TimelineMode.JOURNAL -> journalUseCase.deleteReply(replyId)
            }
            liveData.value = ResponseState.Success(true)
        }
        return liveData
    }

    /**
     * getEntity signals absence by throwing. Any exception becomes (false, throwable) and a normal
     * return becomes (true, null). The LiveData has no value until the coroutine finishes.
     */
    private fun doesEntityExist(entityId: Long, getEntity: suspend (Long) -> Unit): LiveData<Pair<Boolean, Throwable?>> {
        val liveData = MutableLiveData<Pair<Boolean, Throwable?>>()
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            liveData.value = false to throwable
        }
        viewModelScope.launch(exceptionHandler) {
            getEntity(entityId)
            liveData.value = true to null
        }
        return liveData
    }

    /**
     * Owner of the parent item, or null while the parent is not loaded.
     */
    private fun getTargetUser(): User? = when (timelineMode) {
        TimelineMode.ACTIVITY -> targetActivity?.user
        TimelineMode.JOURNAL -> targetJournal?.user
    }

    private fun postComment(comment: Comment) {
        _commentPostLiveData.value = ResponseState.Loading
        // Id 0 marks a new comment; a nonzero id is an edit, which must not raise the comment
        // count.
        val newComment = comment.id == 0L
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _commentPostLiveData.value = ResponseState.Failure(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val newlyPosted = when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.postComment(targetActivityId, comment)
                TimelineMode.JOURNAL -> journalUseCase.postComment(targetJournalId, comment)
            }
            // The draft and editor are cleared only after success, so a failed post keeps both for
            // a retry.
            cachedCommentBody = ""
            editor = null
            _commentPostLiveData.value = ResponseState.Success(newlyPosted)
            if (newComment) sendAddCommentEvent()
        }
    }

    private fun postReply(commentId: Long, reply: CommentReply) {
        _replyPostLiveData.value = ResponseState.Loading
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _replyPostLiveData.value = ResponseState.Failure(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val newlyPosted = when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.postReply(commentId, reply)
                TimelineMode.JOURNAL -> journalUseCase.postReply(commentId, reply)
            }
            cachedCommentBody = ""
            editor = null
            // Sets the parent comment id on the returned reply so observers can attach it under
            // the right comment.
            newlyPosted.commentId = commentId
            _replyPostLiveData.value = ResponseState.Success(newlyPosted)
        }
    }

    /**
     * Changes the count on the shared parent object in place and then broadcasts that object. The
     * activity is checked first, and nothing happens if neither parent is loaded.
     */
    private fun sendAddCommentEvent() {
        if (targetActivity != null) {
            targetActivity!!.commentCount++
            EventBus.getInstance().post(ActivityUpdatedEvent(targetActivity!!))
        } else if (targetJournal != null) {
            targetJournal!!.commentCount++
            EventBus.getInstance().post(JournalUpdatedEvent(targetJournal!!))
        }
    }

    private fun sendDeleteCommentEvent() {
        if (targetActivity != null) {
            targetActivity!!.commentCount--
            EventBus.getInstance().post(ActivityUpdatedEvent(targetActivity!!))
        } else if (targetJournal != null) {
            targetJournal!!.commentCount--
            EventBus.getInstance().post(JournalUpdatedEvent(targetJournal!!))
        }
    }

    /**
     * Any CommentInterface other than Comment or CommentReply throws right away instead of
     * returning a LiveData.
     */
    fun delete(commentInterface: CommentInterface): LiveData<ResponseState<Boolean>> = when (commentInterface) {
        is Comment -> deleteComment(commentInterface.id)
        is CommentReply -> deleteReply(commentInterface.id)
        else -> throw IllegalArgumentException("Invalid comment type: $commentInterface")
    }

    fun doesCommentExist(commentId: Long): LiveData<Pair<Boolean, Throwable?>> = doesEntityExist(commentId) { id ->
        when (timelineMode) {
            TimelineMode.ACTIVITY -> activityCommentUseCase.commentExists(id)
            TimelineMode.JOURNAL -> journalUseCase.commentExists(id)
        }
    }

    fun doesReplyExist(replyId: Long): LiveData<Pair<Boolean, Throwable?>> = doesEntityExist(replyId) { id ->
        when (timelineMode) {
            TimelineMode.ACTIVITY -> activityCommentUseCase.replyExists(id)
            TimelineMode.JOURNAL -> journalUseCase.replyExists(id)
        }
    }

    /**
     * With resetPage the paging restarts at page 0. Once hasMoreComments is false, calls without
     * reset return before emitting anything.
     */
    fun fetchComments(resetPage: Boolean = false) {
        if (resetPage) {
            commentPageIndex = 0
            hasMoreComments = true
        }
        if (!hasMoreComments) return

        _commentsLiveData.value = ResponseState.Loading
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _commentsLiveData.value = ResponseState.Failure(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val wrapper = when (timelineMode) {
                TimelineMode.ACTIVITY -> {
                    // The comments request starts first. The parent is fetched in parallel only on
                    // a reset with no cached parent; otherwise the ?. chain skips assigning it.
                    val commentsDeferred = async { activityUseCase.fetchComments(targetActivityId, commentPageIndex) }
                    val activityDeferred = startIfNeeded(resetPage && targetActivity == null) { activityUseCase.fetchActivity(targetActivityId) }
                    activityDeferred?.await()?.also { targetActivity = it }
                    commentsDeferred.await()
                }

                TimelineMode.JOURNAL -> {
                    val commentsDeferred = async { journalUseCase.fetchComments(targetJournalId, commentPageIndex) }
                    val journalDeferred = startIfNeeded(resetPage && targetJournal == null) { journalUseCase.fetchJournal(targetJournalId) }
                    journalDeferred?.await()?.also { targetJournal = it }
                    commentsDeferred.await()
                }
            }
            // The index advances only after a successful load, so after a failure the same page is
            // requested again. Example: the first load moves the index from 0 to 1.
            commentPageIndex++
            hasMoreComments = wrapper.hasMore
            _commentsLiveData.value = ResponseState.Success(wrapper.comments)
        }
    }

    /**
     * commentInterface.user must be non-null or this throws. Example: the parent's owner
     * long-pressing someone else's plain-text comment gets Delete and Copy but not Edit.
     */
    fun generateLongClickMenuItems(commentInterface: CommentInterface): MutableList<LongClickMenuItem> {
        val menuItems = mutableListOf<LongClickMenuItem>()
        val commentUser = commentInterface.user!!

        val isCommentCreator = userUseCase.isCurrentUser(commentUser.id)

        // Edit menu item
        if (isCommentCreator && commentInterface.stamp == null && getAllowComments() == true) {
            menuItems.add(LongClickMenuItem.Edit { _uiEffect.value = UiEffect.EditComment(commentInterface) })
        }

        // Delete menu item
        val isTargetUser = userId == (getTargetUser()?.id ?: 0)
        if (isCommentCreator || isTargetUser) {
            menuItems.add(LongClickMenuItem.Delete { _uiEffect.value = UiEffect.DeleteComment(commentInterface) })
        }

        // Copy menu item
        val body = commentInterface.body
        // Copy is offered only when there is text; a null or empty body gives no Copy item.
        if (!body.isNullOrEmpty()) {
            menuItems.add(LongClickMenuItem.Copy { _uiEffect.value = UiEffect.CopyComment(body) })
        }

        return menuItems
    }

    fun getAllowComments(): Boolean? = when (timelineMode) {
        TimelineMode.ACTIVITY -> targetActivity?.allowComment
        TimelineMode.JOURNAL -> targetJournal?.allowComment
    }

    /**
     * The draft is stored through userUseCase rather than in this ViewModel, and successful posts
     * reset it to an empty string.
     */
    var cachedCommentBody: String
        get() = userUseCase.cachedCommentBody()
        set(value) {
            userUseCase.saveCachedCommentBody(value)
        }

    /**
     * True right after the first page since a reset, because the index is incremented after each
     * successful load.
     */
    val isFirstCommentPage: Boolean get() = commentPageIndex == 1

    fun logCommentActive() {
        when (timelineMode) {
            TimelineMode.ACTIVITY -> firebaseTracker.logActivityCommentActive(targetActivityId)
            TimelineMode.JOURNAL -> firebaseTracker.logJournalCommentActive(targetJournalId)
        }
    }

    /**
     * Only when the screen was opened for a specific comment or reply, and only if the parent is
     * loaded, does this ask the view to open the parent's detail.
     */
    fun onBackPressed() {
        if (targetCommentId > 0 || targetReplyId > 0) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> targetActivity?.let { _uiEffect.value = UiEffect.OpenActivityDetail(it) }
                TimelineMode.JOURNAL -> targetJournal?.let { _uiEffect.value = UiEffect.OpenJournalDetail(it) }
            }
        }
    }

    /**
     * The text is written into the editor object itself before sending, so a failed post leaves
     * the new body on that object.
     */
    fun postText(text: String) {
        val current = editor ?: throw IllegalStateException("call setEditInProgress() before posting")
        when (current) {
            is Comment -> {
                current.body = text
                val comment = editor as? Comment ?: return
                postComment(comment)
            }

            is CommentReply -> {
                current.body = text
                val reply = editor as? CommentReply ?: return
                postReply(reply.commentId, reply)
            }
        }
    }

    /**
     * Pass a Comment with id 0 to create, an existing Comment to edit, or a CommentReply carrying
     * its commentId to reply. The reference is kept and later changed by postText.
     */
    fun setEditInProgress(commentInterface: CommentInterface) {
        this.editor = commentInterface
    }
}
