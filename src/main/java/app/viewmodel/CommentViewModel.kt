/*
 * Runs a comment screen for either an activity or a journal, chosen once from the saved-state
 * timeline mode. Every load, save, delete, draft and tracking call branches on that mode to the
 * matching use case. loadComments fetches comments one page at a time and, on a refresh, also
 * caches the parent activity or journal. That cached parent then decides the menu permissions, the
 * allowComment flag and the comment counts posted on the event bus. Posting takes two calls,
 * setEditInProgress and then submitComment, and results reach the UI as ResponseState values in
 * LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AppAnalytics
import bus.EventBus
import event.ActivitySavedEvent
import event.JournalEvent
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentInterface
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.CommentDraftUseCase
import jp.co.cymefen.domain.usecase.CommentUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.runIfNeeded
import jp.co.cymefen.view.model.CommentsWrapper
import jp.co.cymefen.view.model.ResponseState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timeline.TimelineMode
import app.res.ResourceIds

/**
 * Construction throws if the saved state lacks a timeline mode, so every screen that opens this
 * model must pass one.
 */
class CommentViewModel(
    savedStateHandle: SavedStateHandle,
    private val journalUseCase: JournalUseCase,
    private val userUseCase: UserUseCase,
    private val activityCommentUseCase: CommentUseCase,
    private val activityUseCase: ActivityUseCase,
    private val firebaseTracker: AppAnalytics,
    private val draftUseCase: CommentDraftUseCase
) : ViewModel() {
    /**
     * Zero-based index of the next page to request. A load that fails leaves it unchanged, so the
     * same page is retried.
     */
    private var page = 0
    /**
     * Stored by setEditInProgress and cleared only after a successful save, so a failed post keeps
     * the object for a retry.
     */
    private var editingComment: CommentInterface? = null
    /**
     * Filled only by a refreshing loadComments in ACTIVITY mode. While it is null, getAllowComment
     * and getContentUser return null and count updates do nothing.
     */
    private var activity: Activity? = null
    private var journal: Journal? = null
    private val eventLiveData = MutableLiveData<CommentEvent>()
    /**
     * Copied from the last page's wrapper. Once it is false, loadComments returns at once until it
     * is called with refresh set.
     */
    private var hasMore = true
    /**
     * These ids default to 0 when absent, and 0 means the screen was not opened for a specific
     * comment or reply.
     */
    val commentId: Long = savedStateHandle["comment_id"] ?: 0L
    val commentReplyId: Long = savedStateHandle["comment_reply_id"] ?: 0L
    var commentTarget = (commentId != 0L || commentReplyId != 0L)
    private val timelineMode = savedStateHandle.get<TimelineMode>("timeline_mode")
        ?: throw IllegalArgumentException("Timeline mode is required")
    private val activityId: Long = savedStateHandle["activity_id"] ?: 0L
    private val journalId: Long = savedStateHandle["journal_id"] ?: 0L
    var keyboardShowing: Boolean = savedStateHandle["keyboard_showing"] ?: false

    private val commentsState = MutableLiveData<ResponseState<List<Comment>>>()
    val commentsLiveData: LiveData<ResponseState<List<Comment>>> = commentsState

    private val commentPostState = MutableLiveData<ResponseState<Comment>>()
    val commentPostLiveData: LiveData<ResponseState<Comment>> = commentPostState

    private val replyPostState = MutableLiveData<ResponseState<CommentReply>>()
    val replyPostLiveData: LiveData<ResponseState<CommentReply>> = replyPostState

    val currentUserId: Long = userUseCase.getUserId()
    /**
     * True right after the first page arrives, because page moves from 0 to 1. Observers can use
     * it to replace the list rather than append to it.
     */
    val isFirstPage: Boolean
        get() = page == 1

    fun getEventLiveData(): LiveData<CommentEvent> {
        return eventLiveData
    }

    /**
     * Any other CommentInterface type throws on the caller's thread before any LiveData is
     * created.
     */
    fun deleteComment(commentInterface: CommentInterface): LiveData<ResponseState<Boolean>> {
        return when (commentInterface) {
            is Comment -> {
                val comment = commentInterface
                deleteCommentById(comment.id)
            }

            is CommentReply -> {
                val commentReply = commentInterface
                deleteReplyById(commentReply.id)
            }

            else -> {
                throw IllegalArgumentException("Invalid comment type: $commentInterface")
            }
        }
    }

    /**
     * Each call returns its own LiveData that starts at Loading. An exception from the use case is
     * caught by the handler as Failure, which skips both Success and the count decrement.
     */
    private fun deleteCommentById(id: Long): LiveData<ResponseState<Boolean>> {
        val result = MutableLiveData<ResponseState<Boolean>>()
        result.value = ResponseState.Loading
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            result.value = ResponseState.Failure(e)
        }) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> {
                    activityCommentUseCase.deleteComment(id)
                }

                TimelineMode.JOURNAL -> {
                    journalUseCase.deleteJournalComment(id)
                }
            }
            result.value = ResponseState.Success(true)
            // Changes only the cached parent, so nothing is counted or posted if the parent was
            // never loaded.
            decrementCommentCount()
        }
        return result
    }

    /**
     * Works like deleteCommentById but leaves the parent's comment count unchanged.
     */
    private fun deleteReplyById(id: Long): LiveData<ResponseState<Boolean>> {
        val result = MutableLiveData<ResponseState<Boolean>>()
        result.value = ResponseState.Loading
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            result.value = ResponseState.Failure(e)
        }) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> {
                    activityCommentUseCase.deleteCommentReply(id)
                }

                TimelineMode.JOURNAL -> {
                    journalUseCase.deleteJournalCommentReply(id)
                }
            }
            result.value = ResponseState.Success(true)
        }
        return result
    }

    /**
     * Reports (true, null) when the block finishes and (false, error) when it throws. The LiveData
     * has no value until then.
     */
    private fun runAsLiveData(
        id: Long,
        block: suspend (Long) -> Unit
    ): LiveData<Pair<Boolean, Throwable?>> {
        val result = MutableLiveData<Pair<Boolean, Throwable?>>()
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            result.value = Pair(false, e)
        }) {
            block(id)
            result.value = Pair(true, null)
        }
        return result
    }

    /**
     * The fetched comment is discarded because the block returns Unit. Observers learn only
     * whether the fetch succeeded.
     */
    fun fetchComment(id: Long) = runAsLiveData(id) { commentId ->
        when (timelineMode) {
            TimelineMode.ACTIVITY -> activityCommentUseCase.getComment(commentId)
            TimelineMode.JOURNAL -> journalUseCase.getComment(commentId)
        }
    }

    fun fetchReply(id: Long) = runAsLiveData(id) { commentReplyId ->
        when (timelineMode) {
            TimelineMode.ACTIVITY -> activityCommentUseCase.getCommentReply(commentReplyId)
            TimelineMode.JOURNAL -> journalUseCase.getCommentReply(commentReplyId)
        }
    }

    /**
     * A refresh resets paging to page 0 and re-enables loading even after the last page was
     * reached.
     */
    fun loadComments(refresh: Boolean = false) {
        if (refresh) {
            page = 0
            hasMore = true
        }
        if (!hasMore) {
            return
        }
        commentsState.value = ResponseState.Loading
        viewModelScope.launch(
            CoroutineExceptionHandler { _, error ->
                commentsState.value = ResponseState.Failure(error)
            }
        ) {
            val comments: CommentsWrapper
            // The activity or journal itself is fetched alongside the comments only on a refresh before it is known
            when (timelineMode) {
                TimelineMode.ACTIVITY -> {
                    // The comments and the parent are requested concurrently. An exception from
                    // either ends in Failure through the handler, before page is advanced.
                    val commentsDeferred = async {
                        activityUseCase.getActivityComments(
                            activityId,
                            page
                        )
                    }
                    // The parent is fetched only on a refresh while none is cached. When no
                    // deferred comes back, the ?. chain below leaves the cached activity as it is.
                    val contentUserDeferred = runIfNeeded(refresh && activity == null) {
                        async { activityUseCase.getActivity(activityId) }
                    }
                    contentUserDeferred?.await()?.let { act -> activity = act }
                    comments = commentsDeferred.await()
                }

                TimelineMode.JOURNAL -> {
                    val commentsDeferred = async { journalUseCase.getComments(journalId, page) }
                    val contentUserDeferred = runIfNeeded(refresh && journal == null) {
                        async { journalUseCase.getJournal(journalId) }
                    }
                    contentUserDeferred?.await()?.let { jnl -> journal = jnl }
                    comments = commentsDeferred.await()
                }
            }
            // Example: a refresh requests page 0, then page becomes 1; the next call requests page
            // 1 and moves it to 2.
            page++
            hasMore = comments.hasMore
            commentsState.value = ResponseState.Success(comments.comments)
        }
    }

    /**
     * Builds up to three actions, in the order Edit, Delete, Copy. Edit needs an unstamped comment
     * owned by the current user and getAllowComment exactly true, so it is missing until the
     * parent has loaded. The callbacks only post events, and the screen reacts to those events.
     */
    fun buildMenuActions(commentInterface: CommentInterface): MutableList<CommentMenuAction> {
        val actions = mutableListOf<CommentMenuAction>()
        val isCommentOwner = userUseCase.isCurrentUserId(commentInterface.user!!.id)
        if (isCommentOwner &&
            commentInterface.stamp == null &&
            getAllowComment() == true
        ) {
            actions.add(
                CommentMenuAction.Edit {
                    emitEditComment(commentInterface)
                }
            )
        }
        val contentUser = getContentUser()
        // With no cached parent the owner id falls back to 0L, so this is true only when
        // currentUserId is also 0.
        val isContentOwner = currentUserId == (contentUser?.id ?: 0L)
        if (isCommentOwner || isContentOwner) {
            actions.add(
                CommentMenuAction.Delete {
                    emitDeleteComment(commentInterface)
                }
            )
        }
        val body = commentInterface.body
        if (body?.isNotEmpty() == true) {
            actions.add(
                CommentMenuAction.Copy {
                    emitCopyComment(body)
                }
            )
        }
        return actions
    }

    private fun emitEditComment(commentInterface: CommentInterface) {
        eventLiveData.value = CommentEvent.EditComment(commentInterface)
    }

    private fun emitDeleteComment(commentInterface: CommentInterface) {
        eventLiveData.value = CommentEvent.DeleteComment(commentInterface)
    }

    private fun emitCopyComment(body: String) {
        eventLiveData.value = CommentEvent.CopyComment(body)
    }

    /**
     * Returns null until loadComments has cached the parent for the current mode.
     */
    private fun getContentUser(): User? = when (timelineMode) {
        TimelineMode.ACTIVITY -> activity?.user
        TimelineMode.JOURNAL -> journal?.user
    }

    fun getAllowComment(): Boolean? = if (TimelineMode.ACTIVITY == timelineMode)
        activity?.allowComment
    else
        journal?.allowComment

    /**
     * Drafts are keyed by the parent's id, so each activity or journal keeps its own draft.
     */
    fun getDraftText(): String? = when (timelineMode) {
        TimelineMode.ACTIVITY -> draftUseCase.getActivityCommentDraft(activityId)
        TimelineMode.JOURNAL -> draftUseCase.getJournalCommentDraft(journalId)
    }

    fun trackCommentView() {
        when (timelineMode) {
            TimelineMode.ACTIVITY -> firebaseTracker.logActivityCommentActive(activityId)
            TimelineMode.JOURNAL -> firebaseTracker.logJournalCommentActive(journalId)
        }
    }

    /**
     * Acts only when the screen targets a comment or reply. If the parent is not cached yet, no
     * event is emitted.
     */
    fun openCommentDetail() {
        if (commentId> 0 || commentReplyId > 0) {
            when (timelineMode) {
                TimelineMode.ACTIVITY -> activity?.let { eventLiveData.value = CommentEvent.OpenActivityDetail(it) } ?: return
                TimelineMode.JOURNAL -> journal?.let { eventLiveData.value = CommentEvent.OpenJournalDetail(it) } ?: return
            }
        }
    }

    /**
     * Throws IllegalStateException unless setEditInProgress was called first. The new text is
     * written into the stored object itself, so any other holder of that object sees the change.
     */
    fun submitComment(text: String) {
        val editing = editingComment
            ?: error("call setEditInProgress() before posting")
        when (editing) {
            is Comment -> (editing as Comment).body = text
            is CommentReply -> (editing as CommentReply).body = text
        }
        // A reply is saved under its own commentId, which serves as the parent comment's id.
        when (val editing = editingComment) {
            is Comment -> saveComment(editing)
            is CommentReply -> saveReply(editing.commentId, editing)
        }
    }

    private fun saveComment(comment: Comment) {
        commentPostState.value = ResponseState.Loading
        // An id of 0 marks a comment not yet stored. Only such a comment raises the count, and
        // edits of existing comments leave it alone.
        val isNew = comment.id == 0L
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            commentPostState.value = ResponseState.Failure(e)
        }) {
            val saved = when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.saveComment(activityId, comment)
                TimelineMode.JOURNAL -> journalUseCase.saveComment(journalId, comment)
            }
            // The draft is cleared and the edit state reset only after a successful save.
            saveDraft("")
            editingComment = null
            commentPostState.value = ResponseState.Success(saved)
            if (isNew) {
                incrementCommentCount()
            }
        }
    }

    private fun saveReply(parentCommentId: Long, reply: CommentReply) {
        replyPostState.value = ResponseState.Loading
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            replyPostState.value = ResponseState.Failure(e)
        }) {
            val saved = when (timelineMode) {
                TimelineMode.ACTIVITY -> activityCommentUseCase.saveCommentReply(parentCommentId, reply)
                TimelineMode.JOURNAL -> journalUseCase.saveCommentReply(parentCommentId, reply)
            }
            saveDraft("")
            editingComment = null
            // The returned reply is stamped with the parent id that was sent, so observers can
            // place it under its comment.
            saved.commentId = parentCommentId
            replyPostState.value = ResponseState.Success(saved)
        }
    }

    /**
     * When an activity is cached, the return skips the journal branch. The changed object itself
     * is posted so other screens can update their counts.
     */
    private fun incrementCommentCount() {
        activity?.let { act ->
            act.commentCount = act.commentCount + 1
            EventBus.getInstance().post(ActivitySavedEvent(act))
            return
        }
        journal?.let { jnl ->
            jnl.commentCount = jnl.commentCount + 1
            EventBus.getInstance().post(JournalEvent(jnl))
        }
    }

    private fun decrementCommentCount() {
        activity?.let { act ->
            act.commentCount = act.commentCount - 1
            EventBus.getInstance().post(ActivitySavedEvent(act))
            return
        }
        journal?.let { jnl ->
            jnl.commentCount = jnl.commentCount - 1
            EventBus.getInstance().post(JournalEvent(jnl))
        }
    }

    /**
     * saveComment and saveReply call this with an empty string after a successful post.
     */
    fun saveDraft(value: String) {
        when (timelineMode) {
            TimelineMode.ACTIVITY -> draftUseCase.saveActivityCommentDraft(activityId, value)
            TimelineMode.JOURNAL -> draftUseCase.saveJournalCommentDraft(journalId, value)
        }
    }

    /**
     * Must be called before submitComment, with a new object whose id is 0 or an existing one
     * being edited.
     */
    fun setEditInProgress(commentInterface: CommentInterface) {
        this.editingComment = commentInterface
    }

    /**
     * All events share one LiveData. A new value replaces the previous one, and a newly attached
     * observer receives the latest event.
     */
    sealed class CommentEvent {
        data class EditComment(val comment: CommentInterface) : CommentEvent()
        data class DeleteComment(val comment: CommentInterface) : CommentEvent()
        data class CopyComment(val commentBody: String) : CommentEvent()
        data class OpenActivityDetail(val activity: Activity) : CommentEvent()
        data class OpenJournalDetail(val journal: Journal) : CommentEvent()
    }

    /**
     * actionId links each action to a ResourceIds entry, and callback runs the event emission when
     * the action is chosen.
     */
    sealed class CommentMenuAction(val actionId: Int) {
        data class Edit(override val callback: () -> Unit) : CommentMenuAction(ResourceIds.edit)
        data class Delete(override val callback: () -> Unit) : CommentMenuAction(ResourceIds.delete)
        data class Copy(override val callback: () -> Unit) : CommentMenuAction(ResourceIds.copy)
        abstract val callback: () -> Unit
    }
}
