/*
 * Shows a paged thread of comments and their replies, with an input section for writing, editing
 * and posting them. onViewCreated first subscribes to the view model's events, then builds the
 * list and input section, checks that a targeted comment or reply exists, starts observing list
 * and post state, and only then asks for the first page. Pages arrive through commentsLiveData as
 * Loading, Success or Failure: a first page replaces the adapter's contents, a later one is
 * appended, and an empty first page or a failure swaps in an empty or error adapter. Posts and
 * deletes go through the view model and come back to postObserver and deleteObserver, which update
 * the adapter in place or reload from the first page. Unsent text is kept as a draft across view
 * re-creation.
 */
package jp.co.cymefen.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.extension.showErrorToast
import app.viewmodel.CommentViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.databinding.CommentBinding
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentInterface
import jp.co.cymefen.domain.entity.CommentReply
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.CommentAdapter
import jp.co.cymefen.view.adapter.recyclerview.EmptyOrErrorAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.listener.EndlessScrollListener
import jp.co.cymefen.view.model.ResponseState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class CommentFragment : Hilt_CommentFragment() {

    /**
     * Scoped to the fragment rather than its view, so paging state, target ids and the draft
     * outlive onDestroyView.
     */
    private val viewModel: CommentViewModel by viewModels()

    /**
     * Reassigned in every onCreateView; onDestroyView still reads it, so it must be used before
     * super.onDestroyView.
     */
    private lateinit var binding: CommentBinding

    /**
     * Created in bindView, which has to run before the observers that call into it are registered.
     */
    private lateinit var commentAdapter: CommentAdapter

    private lateinit var progressController: ProgressBarController

    /**
     * One-time flags, used here so the long-tap tip on a posted comment is shown only once.
     */
    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    /**
     * Handles links tapped inside a comment body.
     */
    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    //region lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Read before super so the text is still there; a blank field saves nothing and leaves any
        // earlier draft as it was.
        val body = binding.commentSection.commentEditText.text.toString()
        if (body.isNotBlank()) {
            viewModel.saveDraft(body)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribeUi()

        bindView()

        showErrorToastIfCommentOrReplyNotFound()
        observeDataChanges()

        // Passing true asks for the first page; the scroll listener calls loadComments() without
        // the argument to get later pages.
        viewModel.loadComments(true)
    }
    //endregion

    //region bind
    private fun bindView() {
        progressController = ProgressBarController(binding.progressBar, listOf(binding.commentSection.root, binding.otherContent))

        bindCommentRecyclerView()
        bindCommentSection()
    }

    private fun bindCommentRecyclerView() {
        commentAdapter = CommentAdapter(
            viewModel.currentUserId,
            true,
            commentClickListener
        )
        binding.commentList.adapter = commentAdapter
        val layoutManager = LinearLayoutManager(requireContext())
        binding.commentList.layoutManager = layoutManager
        binding.commentList.addOnScrollListener(object : EndlessScrollListener(layoutManager, true) {
            override fun onLoadMore() {
                viewModel.loadComments()
            }
        })
    }

    private fun bindCommentSection() {
        // Hidden until a page loads successfully; a failed load never shows it.
        binding.commentSection.root.visibility = View.GONE
        // Restores the draft that onDestroyView saved.
        binding.commentSection.commentEditText.setText(viewModel.getDraftText())
        // An empty Comment has a blank body, so the editor opens with the create-comment title.
        binding.commentSection.commentButton.setOnClickListener { editComment(Comment()) }
        binding.commentSection.createCommentButton.setOnClickListener { showCreateCommentLayout() }

        binding.commentSection.postButton.setOnClickListener {
            // Clearing focus lets the focus listener hide the keyboard.
            binding.commentSection.commentEditText.clearFocus()
            val body = binding.commentSection.commentEditText.text.toString()
            // A blank body is never sent; the user gets a toast instead.
            if (body.isBlank()) {
                showToast(R.string.please_input_comment, Toast.LENGTH_SHORT)
            } else {
                viewModel.submitComment(body)
            }
        }

        // Runs each time focus is gained, so trackCommentView can fire many times per screen.
        binding.commentSection.commentEditText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                viewModel.trackCommentView()
                KeyboardHelper.showKeyboard(view)
                // カーソルを入力部分末尾に
                binding.commentSection.commentEditText.setSelection(binding.commentSection.commentEditText.text.length)
            } else {
                KeyboardHelper.hideKeyboard(view)
            }
        }
    }
    //endregion

    //region observe
    private fun observeDataChanges() {
        observeCommentChanges()

        viewModel.commentPostLiveData.observe(viewLifecycleOwner, postObserver)
        viewModel.replyPostLiveData.observe(viewLifecycleOwner, postObserver)
    }

    private fun observeCommentChanges() {
        viewModel.commentsLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseState.Loading -> {
                    progressController.showLoading()
                }
                is ResponseState.Success -> {
                    // A null answer counts as comments not allowed.
                    val allowComments = viewModel.getAllowComment() ?: false
                    if (!allowComments) {
                        // The section still becomes visible, showing the not-allowed layout, and
                        // reply buttons are hidden.
                        showNotAllowCommentLayout()
                    }
                    binding.commentSection.root.visibility = View.VISIBLE
                    commentAdapter.shouldShowReplyButton = allowComments

                    progressController.showContent()
                    // A pending request to open the keyboard is honoured once, then cleared so
                    // later pages do not reopen the editor.
                    if (allowComments && viewModel.keyboardShowing) {
                        editComment(Comment())
                        viewModel.keyboardShowing = false
                    }
                    // An empty first page clears the adapter and swaps in the empty adapter. An
                    // empty later page leaves the comments already shown in place.
                    if (it.response.isEmpty() && viewModel.isFirstPage) {
                        showEmpty()
                    } else {
                        if (viewModel.isFirstPage) {
                            commentAdapter.setContents(it.response, viewModel.currentUserId)
                        } else {
                            commentAdapter.addAll(it.response, viewModel.currentUserId)
                        }
                        // Only a first page scrolls to its last item; later pages keep the
                        // position, unless a target comment is still waiting to be shown.
                        if (viewModel.commentTarget) {
                            scrollToTargetComment()
                        } else if (viewModel.isFirstPage) {
                            binding.commentList.scrollToPosition(commentAdapter.itemCount - 1)
                        }
                    }
                }
                is ResponseState.Failure -> {
                    // A failure both toasts and clears the list, replacing it with the error
                    // adapter.
                    progressController.showContent()
                    showErrorToast(it.throwable)
                    showEmpty(it.throwable)
                }
            }
        }
    }

    private fun scrollToTargetComment() {
        // A comment id wins over a reply id. If the item isn't loaded, -1 falls back to the last
        // item; with commentId 42 absent and 20 items, the list scrolls to 19.
        val targetPosition = when {
            (viewModel.commentId != 0L) -> commentAdapter.getCommentPosition(viewModel.commentId)
            (viewModel.commentReplyId != 0L) -> commentAdapter.getReplyPosition(viewModel.commentReplyId)
            else -> commentAdapter.itemCount - 1
        }.let { if (it == -1) commentAdapter.itemCount - 1 else it }
        // An empty adapter gives itemCount - 1 = -1, so no scroll happens.
        if (targetPosition != -1) {
            binding.commentList.scrollToPosition(targetPosition)
        }
        // Cleared after one try, so a later page never scrolls again even if the target was
        // missing.
        viewModel.commentTarget = false
    }

    private fun showErrorToastIfCommentOrReplyNotFound() {
        // Checks only one target, the comment first; the pair is destructured as found and the
        // exception to show.
        when {
            viewModel.commentId != 0L -> {
                viewModel.fetchComment(viewModel.commentId).observeOnce(viewLifecycleOwner) { (found, exception) ->
                    if (!found) requireContext().showErrorToast(exception)
                }
            }
            viewModel.commentReplyId != 0L -> {
                viewModel.fetchReply(viewModel.commentReplyId).observeOnce(viewLifecycleOwner) { (found, exception) ->
                    if (!found) requireContext().showErrorToast(exception)
                }
            }
            else -> {}
        }
    }

    /**
     * Shared by comment and reply posts, which arrive as CommentInterface.
     */
    private val postObserver = Observer<ResponseState<CommentInterface>> {
        when (it) {
            is ResponseState.Loading -> {
                // Disabled while a post is pending so another tap cannot send it again.
                binding.commentSection.postButton.isEnabled = false
                showProgress()
            }
            is ResponseState.Success -> {
                binding.commentSection.postButton.isEnabled = true

                dismissProgress()
                // Text is cleared only on success; a failure keeps what the user typed.
                binding.commentSection.commentEditText.setText("")
                // Returning to the create layout clears focus, which also hides the keyboard.
                showCreateCommentLayout()
                val added = it.response
                // A reply is placed under its parent by commentId; any other CommentInterface type
                // is ignored.
                if (added is Comment) {
                    addOrUpdateComment(added)
                } else if (added is CommentReply) {
                    commentAdapter.addOrUpdateCommentReply(added.commentId, added)
                }
            }
            is ResponseState.Failure -> {
                dismissProgress()
                binding.commentSection.postButton.isEnabled = true

                showErrorToast(it.throwable)
            }
        }
    }
    //endregion

    //region comment methods
    private fun addOrUpdateComment(comment: Comment) {
        // After showEmpty the list holds the empty adapter, so the comment adapter is put back
        // before the new comment is added.
        if (binding.commentList.adapter != commentAdapter) {
            binding.commentList.adapter = commentAdapter
        }
        // Checked before the add, since the comment would be found afterwards; only new comments
        // scroll to the end, edits keep the position.
        val isNewComment = commentAdapter.getCommentPosition(comment.id) == -1
        commentAdapter.addOrUpdateComment(comment)
        if (isNewComment) {
            binding.commentList.scrollToPosition(commentAdapter.itemCount - 1)
        }
        if (!toolTipUseCase.getFlag("comment_long_tap")) {
            MaterialDialog(requireContext()).apply {
                message(R.string.comment_long_tap_tooltip)
                positiveButton(android.R.string.ok)
                show()
            }
            // Set right after showing, so the tip appears once, after the first successful comment
            // post.
            toolTipUseCase.setFlag("comment_long_tap")
        }
    }

    private fun editComment(commentInterface: CommentInterface) {
        // Records what is being edited before the editor opens; a blank body picks the create
        // title, otherwise the edit title.
        viewModel.setEditInProgress(commentInterface)
        showEditTextLayout(commentInterface.body, false)
    }
    //endregion

    private val commentClickListener = object : CommentAdapter.CommentClickListener {
        override fun onClickUrl(url: String) {
            // Opening the url is the only effect; a failure is shown as a toast.
            lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> showErrorToast(throwable) }) {
                internalUrlUseCase.handleNotificationUrl(requireActivity(), url)
            }
        }

        override fun onClickUser(user: User?) {
            startActivity(UserDetailActivity.createIntent(requireActivity(), user))
        }

        override fun onLongClickComment(comment: Comment) {
            val menuItems = viewModel.buildMenuActions(comment)
            // No dialog opens when the view model offers no actions for this comment.
            if (menuItems.isNotEmpty()) {
                showLongClickDialog(menuItems)
            }
        }

        override fun onClickCreateReply(commentId: Long) {
            // A blank reply carrying only its parent's id, so the editor opens with the
            // create-reply title.
            val commentReply = CommentReply()
            commentReply.commentId = commentId
            editReply(commentReply)
        }

        override fun onLongClickReply(reply: CommentReply) {
            val menuItems = viewModel.buildMenuActions(reply)
            if (menuItems.isNotEmpty()) {
                showLongClickDialog(menuItems)
            }
        }
    }

    private fun subscribeUi() {
        // Registered first in onViewCreated. Delete asks for confirmation, and only then observes
        // the delete result with deleteObserver.
        viewModel.getEventLiveData().observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is CommentViewModel.CommentEvent.OpenActivityDetail -> {
                    startActivity(ActivityDetailActivity.createIntent(requireContext(), effect.activity))
                }

                is CommentViewModel.CommentEvent.OpenJournalDetail -> {
                    startActivity(JournalDetailActivity.createIntent(requireContext(), effect.journal, "comment"))
                }

                is CommentViewModel.CommentEvent.EditComment -> {
                    editComment(effect.comment)
                }

                is CommentViewModel.CommentEvent.DeleteComment -> {
                    showDeleteItemDialog {
                        viewModel.deleteComment(effect.comment).observe(viewLifecycleOwner, deleteObserver)
                    }
                }

                is CommentViewModel.CommentEvent.CopyComment -> {
                    ClipboardHelper.copyToClipboard(requireContext(), effect.commentBody, R.string.copied_comment)
                }
            }
        }
    }


    private fun showDeleteItemDialog(yesCallback: () -> Unit) {
        RidgeDialog(requireContext()).show {
            message(R.string.delete_confirm)
            positiveButton(R.string.delete, useSecondaryColor = true) { yesCallback() }
            negativeButton(R.string.cancel)
        }
    }

    @SuppressLint("CheckResult")
    private fun showLongClickDialog(menuItems: List<CommentViewModel.CommentMenuAction>) {
        MaterialDialog(requireContext()).apply {
            // Labels come from each action's string resource; the chosen index maps back to the
            // same action, and a null callback does nothing.
            val items = menuItems.map { getString(it.actionId) }
            listItems(items = items) { _, index, _ ->
                menuItems.getOrNull(index)?.let { menuItem ->
                    menuItem.callback?.invoke()
                }
            }
            cancelable(true)
            show()
        }
    }

    /**
     * Called by the host rather than by the fragment framework; hides the keyboard before leaving.
     */
    fun onBackPressed() {
        KeyboardHelper.hideKeyboard(binding.commentSection.commentEditText)
        viewModel.openCommentDetail()
    }

    private fun showCreateCommentLayout() {
        binding.commentSection.createCommentLayout.visibility = View.VISIBLE
        binding.commentSection.notAllowCommentLayout.visibility = View.GONE
        binding.commentSection.editCommentLayout.visibility = View.GONE
        binding.commentSection.commentEditText.clearFocus()
    }

    private fun showNotAllowCommentLayout() {
        // Replaces both the create and edit layouts, so nothing can be typed while comments are
        // closed.
        binding.commentSection.createCommentLayout.visibility = View.GONE
        binding.commentSection.notAllowCommentLayout.visibility = View.VISIBLE
        binding.commentSection.editCommentLayout.visibility = View.GONE
        binding.commentSection.commentEditText.clearFocus()
    }

    private fun showEditTextLayout(body: String?, isReply: Boolean) {
        // Chosen by reply flag and body: isReply false with body "" gives comment_create_title,
        // isReply true with body "hi" gives reply_edit_title.
        val popUpTitleTextResId: Int = when {
            isReply && body.isNullOrBlank() -> R.string.reply_create_title
            isReply && !body.isNullOrBlank() -> R.string.reply_edit_title
            !isReply && body.isNullOrBlank() -> R.string.comment_create_title
            else -> R.string.comment_edit_title
        }
        binding.commentSection.editTitle.setText(popUpTitleTextResId)

        // A blank body leaves the field's current text, such as a restored draft, in place.
        if (!body.isNullOrBlank()) {
            binding.commentSection.commentEditText.setText(body)
        }

        binding.commentSection.commentEditText.setHint(if (isReply) R.string.hint_reply else R.string.hint_comment)

        showEditTextCommentLayout()
    }

    private fun showEditTextCommentLayout() {
        binding.commentSection.createCommentLayout.visibility = View.GONE
        binding.commentSection.editCommentLayout.visibility = View.VISIBLE
        // Requesting focus triggers the focus listener, which shows the keyboard and moves the
        // cursor to the end.
        binding.commentSection.commentEditText.requestFocus()
    }

    private fun showEmpty(throwable: Throwable? = null) {
        val emptyOrErrorAdapter = EmptyOrErrorAdapter()
        // Emptied so a later addOrUpdateComment starts from no stale items; a null throwable
        // leaves the empty texts as the message.
        commentAdapter.clear()
        emptyOrErrorAdapter.setTexts(
            getString(R.string.comments_empty_title),
            R.string.comments_empty_message
        )
        emptyOrErrorAdapter.notifyThrowable(throwable)
        binding.commentList.adapter = emptyOrErrorAdapter
    }

    private fun editReply(commentReply: CommentReply) {
        // The reply counterpart of editComment, with reply titles and hint.
        viewModel.setEditInProgress(commentReply)
        showEditTextLayout(commentReply.body, true)
    }

    private val deleteObserver = Observer<ResponseState<Boolean>> {
        when (it) {
            is ResponseState.Loading -> {
                showProgress()
            }
            is ResponseState.Success -> {
                dismissProgress()
                // A successful delete reloads from the first page instead of removing the item
                // locally.
                viewModel.loadComments(true)
            }
            is ResponseState.Failure -> {
                dismissProgress()
                showErrorToast(it.throwable)
            }
        }
    }

    /** Observes until the first value arrives, so a later emission is not handled again. */
    private fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onValue: (T) -> Unit) {
        observe(owner, object : Observer<T> {
            override fun onChanged(value: T) {
                removeObserver(this)
                onValue(value)
            }
        })
    }
}
