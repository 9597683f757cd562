/*
 * Shows one direct-message conversation: it loads messages page by page and lets the user post,
 * edit, quote, copy, delete and report them. The conversation comes from the intent, or is created
 * from a target user when only a user is given. Each page load fetches a message page and the
 * user's messaging capability in parallel, and the capability decides whether the input bar, the
 * phone-number caution and the report menu are shown. Paging state (`pageIndex`, `hasMore`, the
 * scroll listener and the adapter list) must be reset together, which `onRefresh` does before
 * every reload. A successful post, a delete, a created conversation or pull-to-refresh all reload
 * from page 0.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMessageDetailBinding
import app.extension.getSerializableExtraCompat
import app.extension.showErrorToast
import app.extension.showErrorToastIf404
import app.extension.showFormattedToast
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.domain.entity.Conversation
import jp.co.cymefen.domain.entity.Message
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.MessageCapabilityResponse.MessageCapability
import jp.co.cymefen.domain.entity.response.MessageCapabilityResponse.MessageCapability.RequiredUserAction
import jp.co.cymefen.domain.entity.response.MessagesResponse
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.MessageUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.view.adapter.recyclerview.MessageDetailAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import jp.co.cymefen.view.listener.EndlessScrollListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import res.R
import app.view.setLinkText
import app.view.showConfirmDialog

@AndroidEntryPoint
class MessageDetailActivity : Hilt_MessageDetailActivity(), View.OnFocusChangeListener {
    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var messageUseCase: MessageUseCase

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    private val binding: ActivityMessageDetailBinding by lazy { ActivityMessageDetailBinding.inflate(layoutInflater) }
    /**
     * Filled only by the `createIntent` overloads that take a user; its id is preferred over the
     * conversation's `toUser` id when asking for messaging capability.
     */
    private val user: User? by lazy { intent.getSerializableExtraCompat("user") }
    /**
     * Stays null until the first non-empty page arrives, so `updateOrCreateAdapterIfNeeded` knows
     * whether to create it or to prepend to it.
     */
    private var adapter: MessageDetailAdapter? = null
    /**
     * Read from the "message" extra or set by `createMessageConversation`; paging, posting and
     * reporting do nothing while it is null.
     */
    private var conversation: Conversation? = null
    /**
     * Set to true by `onRefresh`, and updated only from a non-empty page; `getCommentList` stops
     * fetching once it is false.
     */
    private var hasMore = true
    /**
     * Holds the message chosen for editing, or the new message being posted; `clearInputLayout`
     * resets it after each successful post.
     */
    private var message: Message? = null
    /**
     * Zero-based page requested next; it goes up by one after every successful load, even an empty
     * one.
     */
    private var pageIndex = 0
    /**
     * Controls the report menu item; it is applied only when `invalidateOptionsMenu` triggers
     * `onCreateOptionsMenu` again.
     */
    private var showOptionMenu = false
    /**
     * Copied from the latest capability response and used to offer Quote and Edit in the
     * long-press menu.
     */
    private var canSendMessage = false

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }

    /**
     * Each scroll-triggered load request goes through `getCommentList`, so the `hasMore` and
     * null-conversation guards apply to it as well.
     */
    private val endlessScrollListener: EndlessScrollListener by lazy {
        object : EndlessScrollListener(layoutManager, true) {
            override fun onLoadMore() {
                getCommentList()
            }
        }
    }

    /**
     * Handles the return from phone-number entry. A cancelled result changes nothing. On success,
     * the phone views follow the returned authentication state and capability is fetched again, so
     * the input bar can be enabled without reloading the messages.
     */
    private val phoneNumberInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }

            // False when there is no data, no "authenticated_phone" extra, or the phone is not
            // authenticated.
            val isAuthenticated =
                result.data?.getSerializableExtraCompat<Phone>("authenticated_phone")?.isAuthenticated == true
            if (isAuthenticated) {
                PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
            }

            binding.cautionConfirmPhoneNumber.visibility = if (isAuthenticated) View.GONE else View.VISIBLE
            binding.encourageAuthPhoneNumber.visibility = if (isAuthenticated) View.GONE else View.VISIBLE

            startRefreshing()
            // Stops the refresh indicator, shows an error and disables input on failure; a 403
            // response also closes the screen.
            val handler =
                CoroutineExceptionHandler { _, throwable ->
                    stopRefreshing()
                    showErrorToast(this@MessageDetailActivity, throwable)
                    if ((throwable as? ApiException)?.code() == 403) finish()
                    renderInputLayout(false)
                }

            lifecycleScope.launch(handler) {
                val messageCapability =
                    userUseCase.getMessageCapability(user?.id ?: conversation?.toUser?.id ?: 0L)
                stopRefreshing()
                updateViews(messageCapability)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // backPressed
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // A non-empty draft needs confirmation before leaving, so typed text is not lost
                // silently.
                override fun handleOnBackPressed() {
                    if (binding.headerBinding.messageInput.text.toString().isNotEmpty()) {
                        val dialog = RidgeDialog(this@MessageDetailActivity)
                        dialog.showConfirmDialog {
                            finish()
                        }
                    } else {
                        finish()
                    }
                }
            },
        )
        setContentView(binding.root, false, isKeyboard = true)

        binding.retryButton.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(
                    this,
                    "https://info.app.example/archives/5879",
                ),
            )
        }

        // Assigned before `updateToolbar` so that the title can use the recipient's name.
        conversation = intent.getSerializableExtraCompat("message")

        setSupportActionBarWithOverflowIcon(binding.toolbar)
        updateToolbar()

        setSwipeRefresh(binding.swipeRefresh)

        // send button
        binding.headerBinding.sendButton.visibility = View.VISIBLE
        binding.headerBinding.sendButton.setOnClickListener { clickSubmitButton() }

        // message input
        binding.headerBinding.messageInput.onFocusChangeListener = this

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(endlessScrollListener)

        binding.cautionConfirmPhoneNumberMessage.setLinkText(
            R.string.cannot_not_comment,
            R.string.caution_confirm_phone_number_link,
        ) {
            startActivity(
                WebViewActivity.createIntent(
                    this,
                    "https://help.app.example/hc/ja/articles/900003585326",
                ),
            )
        }
        binding.actionButton.setOnClickListener { onStartAuthPhoneNumber() }
        binding.titleText.setOnClickListener { onStartAuthPhoneNumber() }

        // Prefills the input from the "comment" extra set by the three-argument `createIntent`.
        val textComment = intent.getStringExtra("comment")
        if (!textComment.isNullOrEmpty()) {
            binding.headerBinding.messageInput.setText(textComment)
        }

        // An existing conversation loads right away. With only a user, a conversation is created
        // first, unless that user is the signed-in account, which closes the screen. With neither,
        // nothing is loaded.
        if (conversation != null) {
            onRefresh()
        } else if (user != null) {
            if (userUseCase.isCurrentUserEntity(user)) {
                finish()
                return
            }
            user?.let {
                createMessageConversation(it.id)
            }
        }

        // Runs separately from loading and only when a non-zero "comment_id" extra was passed.
        showErrorToastIfMessageNotFound()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.journal_share_menu, menu)
        // Hidden until a non-empty page from a non-official recipient sets `showOptionMenu`.
        menu.findItem(R.id.menu_item_display).isVisible = showOptionMenu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            R.id.menu_item_display -> {
                // The conversation id is sent to the report flow; nothing opens when there is no
                // conversation.
                conversation?.let {
                    startActivity(ReportSelectCategoryActivity.createIntent(this, "Conversation", it.id))
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    override fun onFocusChange(
        v: View,
        hasFocus: Boolean,
    ) {
        // Hides the soft keyboard whenever the observed view loses focus.
        if (!hasFocus) {
            // キーボードを閉じる
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Exactly one of the enabled and disabled input layouts is visible. A null `hintText` clears
     * any earlier hint.
     */
    private fun renderInputLayout(
        enable: Boolean,
        hintText: String? = null,
    ) {
        binding.headerBinding.chatInputLayoutLayoutEnable.visibility = if (enable) View.VISIBLE else View.GONE
        binding.headerBinding.chatInputLayoutLayoutDisable.visibility = if (enable) View.GONE else View.VISIBLE
        binding.headerBinding.hintText.text = hintText
    }

    private fun showErrorToastIfMessageNotFound() {
        // 0 is the default used by `createIntent`, so it means no specific message was requested.
        val messageId = intent?.getLongExtra("comment_id", 0L) ?: 0L

        if (messageId == 0L) return

        // The fetched message is discarded; only a failure matters, and it is reported by
        // `showErrorToastIf404`.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            this@MessageDetailActivity.showErrorToastIf404(throwable)
        }) {
            messageUseCase.getMessage(messageId)
        }
    }

    private fun clickSubmitButton() {
        // Posting needs a conversation id, so the send button does nothing before one exists.
        this.conversation ?: return
        val comment = binding.headerBinding.messageInput.text.toString()
        // The text is not trimmed, so input made only of spaces is still posted.
        if (comment.isNotEmpty()) {
            comment(comment)
        } else {
            this.showToast(R.string.empty_comment, Toast.LENGTH_SHORT)
        }
    }

    private fun clearInputLayout() {
        // clear
        binding.headerBinding.messageInput.setText("")
        message = null
    }

    private fun comment(body: String) {
        // When `editMessageDialog` has set `message`, that same object gets the new body;
        // otherwise a new `Message` is made.
        if (message == null) {
            message = Message()
        }
        message?.body = body

        showProgress()
        val handler =
            CoroutineExceptionHandler { _, throwable ->
                hideProgress()
                showErrorToast(this@MessageDetailActivity, throwable)
            }

        // On success the input and `message` are cleared and paging restarts from page 0 to show
        // the posted message. On failure both are kept, so the user can retry.
        lifecycleScope.launch(handler) {
            messageUseCase.postMessage(
                this@MessageDetailActivity.conversation?.id ?: 0L,
                message ?: Message(),
            )
            hideProgress()
            clearInputLayout()
            onRefresh()
        }
    }

    private fun copyTextToClipboard(message: Message) {
        ClipboardHelper.copyToClipboard(
            this,
            message.body,
            R.string.copied_clipboard,
        )
    }

    private fun deleteComment(message: Message) {
        showProgress()
        val handler =
            CoroutineExceptionHandler { _, throwable ->
                hideProgress()
                showErrorToast(this@MessageDetailActivity, throwable)
            }
        // Messages from the signed-in user and from others are deleted through different use-case
        // calls.
        lifecycleScope.launch(handler) {
            val isMe = userUseCase.isCurrentUserEntity(message.user)
            if (isMe) {
                messageUseCase.deleteMessage(message.id)
            } else {
                messageUseCase.deleteMessageFromOthers(message.id)
            }

            hideProgress()
            // The list reloads from page 0 only after the delete has succeeded.
            this@MessageDetailActivity.showFormattedToast(R.string.deleted)
            onRefresh()
        }
    }

    private fun deleteShowDialog(message: Message) {
        // The dialog text depends on whether the signed-in user wrote the message.
        val isMe = userUseCase.isCurrentUserEntity(message.user)
        val dialog = RidgeDialog(this)
        dialog.icon(R.drawable.ic_delete_black_48dp)
        dialog.title(text = getString(R.string.delete_comment_confirmation, getString(R.string.message)))
        dialog.message(if (isMe) R.string.cannot_undo else R.string.cannot_undo_report)
        dialog.positiveButton(R.string.delete) { deleteComment(message) }
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    private fun editMessageDialog(message: Message) {
        this.message = message

        // Loads `rawBody` instead of `body` into the input and places the cursor at its end;
        // sending then goes through `comment`.
        binding.headerBinding.messageInput.setText(this.message?.rawBody ?: "")
        binding.headerBinding.messageInput.setSelection(this.message?.rawBody?.length ?: 0)
    }

    private fun onStartAuthPhoneNumber() {
        phoneNumberInputLauncher.launch(
            PhoneNumberInputActivity.createIntent(
                this,
                "direct_message",
                userUseCase.getAccount()?.phone?.number,
            ),
        )
    }

    @SuppressLint("CheckResult")
    private fun showMessageDialog(
        message: Message,
        isMessageAllowed: Boolean,
    ) {
        // Copy and Delete are always offered. Quote needs `canSendMessage`, and Edit needs both
        // that and the adapter's `isMessageAllowed`.
        val items =
            listOfNotNull(
                getString(R.string.copy),
                if (canSendMessage) getString(R.string.quote) else null,
                if (isMessageAllowed && canSendMessage) getString(R.string.edit_message) else null,
                getString(R.string.delete),
            )

        MaterialDialog(this)
            .listItems(items = items) { _, _, text ->
                when (text) {
                    getString(R.string.copy) -> copyTextToClipboard(message)
                    getString(R.string.edit_message) -> editMessageDialog(message)
                    getString(R.string.delete) -> deleteShowDialog(message)
                    getString(R.string.quote) -> quoteTextToEditText(message)
                }
            }.show()
    }

    /**
     * Prefixes every line with " > " and ends each with a newline, so "a\nb" becomes " > a\n >
     * b\n". The result replaces any draft already in the input.
     */
    private fun quoteTextToEditText(message: Message) {
        val body = message.body.split("\n").toTypedArray()
        var result = ""
        for (i in body.indices) {
            result += " > ${body[i]}\n"
        }
        binding.headerBinding.messageInput.setText(result)
    }

    private fun createMessageConversation(userId: Long) {
        showProgress()
        val handler =
            CoroutineExceptionHandler { _, throwable ->
                dismissProgress()
                showErrorToast(this@MessageDetailActivity, throwable)
                // A 403 response closes the screen instead of leaving it without a conversation.
                if ((throwable as? ApiException)?.code() == 403) finish()
            }

        lifecycleScope.launch(handler) {
            // Once the conversation exists, the title shows the recipient and paging starts from
            // page 0.
            conversation = messageUseCase.createConversation(userId)
            dismissProgress()
            if (conversation == null) finish()
            updateToolbar()
            onRefresh()
        }
    }

    private fun updateToolbar() {
        val toUser = conversation?.toUser
        // Falls back to the generic message label while the recipient is unknown.
        title = toUser?.name ?: getString(R.string.message)
        // Also re-evaluates the options menu so `showOptionMenu` is applied.
        invalidateOptionsMenu()
    }

    private fun getAdapter(): MessageDetailAdapter {
        // The adapter is given the signed-in user's id.
        val adapter = MessageDetailAdapter(userUseCase.requireUser().id)
        adapter.callback = (
            object : MessageDetailAdapter.Callback {
                override fun onClickUrl(url: String) {
                    // Tapped links are handled by `handleNotificationUrl` inside a coroutine, and
                    // errors are shown as a toast.
                    lifecycleScope.launch(
                        CoroutineExceptionHandler { _, throwable ->
                            showErrorToast(this@MessageDetailActivity, throwable)
                        },
                    ) {
                        internalUrlUseCase.handleNotificationUrl(this@MessageDetailActivity, url)
                    }
                }

                override fun onClickUser(user: User?) {
                    startActivity(UserDetailActivity.createIntent(this@MessageDetailActivity, user))
                }

                override fun onLongClick(
                    message: Message,
                    isMessageAllowed: Boolean,
                ) {
                    showMessageDialog(message, isMessageAllowed)
                }
            }
        )

        return adapter
    }

    private fun getCommentList() {
        // Captured into a local, non-null value so the async blocks below can use it without
        // further checks.
        val conversation = this.conversation ?: return

        if (!hasMore) return
        startRefreshing()
        val handler =
            CoroutineExceptionHandler { _, throwable ->
                stopRefreshing()
                showErrorToast(this@MessageDetailActivity, throwable)
                if ((throwable as? ApiException)?.code() == 403) finish()
                renderInputLayout(false)
            }
        // Messages and capability are fetched at the same time, and both results are awaited. A
        // failure in either one reaches `handler`, which also disables the input.
        lifecycleScope.launch(handler) {
            val messagesResponseDeferred: Deferred<MessagesResponse> =
                async {
                    messageUseCase.getMessages(conversation.id, pageIndex)
                }
            val messageCapabilityDeferred: Deferred<MessageCapability> =
                async {
                    userUseCase.getMessageCapability(user?.id ?: conversation.toUser?.id ?: 0L)
                }
            val messagesResponse: MessagesResponse = messagesResponseDeferred.await()
            val messageCapability: MessageCapability = messageCapabilityDeferred.await()
            stopRefreshing()
            val comments = messagesResponse.messages

            // True only when the capability says phone authentication is the required action.
            val isNeedToSetupPhone =
                messageCapability.requiredUserAction?.key ==
                    RequiredUserAction.Action.AUTHENTICATED_PHONE_NUMBER
            updateViews(messageCapability)

            // An empty page shows the empty view and hides the report menu. It leaves `hasMore`
            // and the adapter unchanged, but `pageIndex` still goes up.
            if (comments.isEmpty()) {
                showOptionMenu = false

                binding.encourageAuthPhoneNumber.visibility =
                    if (isNeedToSetupPhone) View.VISIBLE else View.GONE
                binding.emptyOrErrorView.setEmptyContentNameTexts(R.string.message, 0, 0)
                binding.emptyOrErrorView.render(null)
                binding.emptyOrErrorView.visibility = View.VISIBLE
            } else {
                binding.emptyOrErrorView.visibility = View.GONE
                // A null `isOfficial` counts as not official, so reporting is offered.
                showOptionMenu = (true != conversation.toUser?.isOfficial)

                hasMore = messagesResponse.hasMore()

                updateOrCreateAdapterIfNeeded(comments)
            }

            invalidateOptionsMenu()
            pageIndex += 1
        }
    }

    /**
     * Capability drives three things: the enabled or disabled input with its hint, the phone
     * caution, and the whole input header. When a phone is required, the header is hidden and no
     * hint is shown.
     */
    private fun updateViews(messageCapability: MessageCapability) {
        canSendMessage = messageCapability.canSendMessage
        val isNeedToSetupPhone =
            messageCapability.requiredUserAction?.key ==
                RequiredUserAction.Action.AUTHENTICATED_PHONE_NUMBER
        // The server error message becomes the hint only when phone setup is not the reason for
        // the restriction.
        val hintText = if (!isNeedToSetupPhone) messageCapability.errorMessage else null

        renderInputLayout(messageCapability.canSendMessage, hintText)

        binding.cautionConfirmPhoneNumber.visibility = if (isNeedToSetupPhone) View.VISIBLE else View.GONE
        binding.headerBinding.root.visibility = if (isNeedToSetupPhone) View.GONE else View.VISIBLE
    }

    private fun updateOrCreateAdapterIfNeeded(comments: List<Message>) {
        // -1 when there is no adapter or its list is empty. For example, three shown items give 2.
        val lastItemIndex = if (adapter?.currentList != null) {
            adapter?.currentList?.lastIndex ?: -1
        } else {
            -1
        }
        // keep following the newest message if the last item was fully visible
        val wasLastVisible =
            layoutManager.findLastCompletelyVisibleItemPosition() ==
                    lastItemIndex

        // A new page is placed before the current items, since later pages hold older messages.
        adapter?.let {
            // An older page goes above the messages already shown. The scroll runs in the commit
            // callback, after the new list has been diffed in, so lastIndex refers to the new items.
            it.submitList(comments + it.currentList) {
                if (wasLastVisible) {
                    adapter?.currentList?.lastIndex?.let { lastIndex ->
                        if (lastItemIndex < 0) {
                            binding.recyclerView.scrollToPosition(lastIndex)
                        } else {
                            binding.recyclerView.smoothScrollToPosition(lastIndex)
                        }
                    }
                }
            }
            return
        }
        // Reached only for the first non-empty page after the adapter is created.
        val adapter = getAdapter()
        this.adapter = adapter

        binding.recyclerView.adapter = adapter

        adapter.let {
            it.submitList(comments) {
                binding.recyclerView.scrollToPosition(
                    it.currentList.lastIndex,
                )
            }
            // Scrolls right away with the item count known now, and scrolls again in the commit
            // callback once the list has been applied.
            binding.recyclerView.scrollToPosition(it.itemCount - 1)
        }
    }

    /**
     * Resets the scroll listener, the list, `hasMore` and `pageIndex` together before loading page
     * 0, so the next load does not prepend to stale items or skip pages.
     */
    override fun onRefresh() {
        endlessScrollListener.resetState()
        adapter?.submitList(null)
        hasMore = true
        pageIndex = 0
        getCommentList()
    }

    companion object {
        /**
         * The conversation is stored under "message", which `onCreate` reads. A `commentId` of 0
         * skips the not-found check.
         */
        fun createIntent(
            context: Context,
            conversation: Conversation?,
            commentId: Long = 0L,
        ): Intent {
            return Intent(context, MessageDetailActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("message", conversation)
                .putExtra(
                    "comment_id",
                    commentId,
                )
        }

        /**
         * Only a target user is given, so `onCreate` has to create the conversation.
         */
        fun createIntent(
            context: Context,
            user: User?,
        ): Intent {
            return Intent(context, MessageDetailActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("user", user)
        }

        /**
         * Like the user overload, and also prefills the input with `comment`.
         */
        fun createIntent(
            context: Context,
            user: User?,
            comment: String,
        ): Intent {
            return Intent(context, MessageDetailActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("user", user)
                .putExtra("comment", comment)
        }
    }
}
