/*
 * Shows one conversation with another user: it pages messages into a ChatAdapter, sends new or
 * edited messages, and offers copy, quote, edit and delete actions on a long press. The screen
 * starts from either a Conversation extra, which loads at once, or a User extra, for which
 * messageUseCase.g first creates a conversation. Each page load pairs a message page with the
 * capability from userUseCase.S, and updateViews stores canSendMessage, which later decides what
 * the long-press dialog offers. The fields conversation, message, pageIndex and hasMore are shared
 * by sending, paging and refreshing, and onRefresh must reset them before page 0 is loaded again.
 */
package jp.co.cymefen.presentation.activity

import N5.H_2
import N5.J_2
import N5.K_2
import N5.N_2

import R5.H1_2

import W5.q_2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import b1.c_2

import d6.h_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.domain.entity.Conversation
import jp.co.cymefen.domain.entity.Message
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.MessageCapabilityResponse.MessageCapability
import jp.co.cymefen.domain.entity.response.MessageCapabilityResponse.MessageCapability.RequiredUserAction
import jp.co.cymefen.domain.entity.response.MessagesResponse
import jp.co.cymefen.domain.usecase.L_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.domain.usecase.v_2
import jp.co.cymefen.presentation.adapter.recyclerview.ChatAdapter
import jp.co.cymefen.presentation.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import jp.co.cymefen.presentation.listener.EndlessScrollListener
import jp.co.cymefen.presentation.view.RidgeDialog

@AndroidEntryPoint
class MessageDetailActivity : Hilt_MessageDetailActivity(), View.OnFocusChangeListener {

    @Inject
    lateinit var messageUseCase: L_2

    @Inject
    lateinit var userUseCase: u0_2

    @Inject
    lateinit var internalUrlUseCase: v_2

    private val binding: H1_2 by lazy { androidx.databinding.g_2.j(this, K_2.t0) }
    /**
     * Read from the "user" extra, so it stays null when the screen was opened through the
     * Conversation overload of createIntent.
     */
    private val user: User? by lazy { d6.v_2.c(intent, "user") }
    /**
     * Null means the next send builds a new Message; editMessageDialog sets it to an existing
     * message so that comment() overwrites that one, and clearInputLayout sets it back to null
     * after a successful send.
     */
    private var message: Message? = null
    /**
     * Comes from the "message" extra or from createMessageConversation; getCommentList and
     * clickSubmitButton do nothing while it is null.
     */
    private var conversation: Conversation? = null

    /**
     * Read by onCreateOptionsMenu; it becomes true only after a non-empty page whose partner is
     * not official.
     */
    private var showOptionMenu: Boolean = false
    /**
     * Set from the latest capability in updateViews and read by showMessageDialog to offer quote
     * and edit.
     */
    private var canSendMessage: Boolean = false
    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: ChatAdapter? = null
    /**
     * pageIndex grows after every successful load, empty pages included, while hasMore changes
     * only on a non-empty page and otherwise stays true.
     */
    private var hasMore = true
    private var pageIndex = 0

    /**
     * Lazy because layoutManager is lateinit; it is first read at addOnScrollListener in onCreate,
     * after layoutManager has been assigned.
     */
    private val endlessScrollListener by lazy {
        object : EndlessScrollListener(layoutManager, true) {
            override fun onLoadMore() {
                getCommentList()
            }
        }
    }

    /**
     * Registered as a field because the Activity Result API needs launchers registered before the
     * activity starts; it is launched from onStartAuthPhoneNumber.
     */
    private val phoneNumberInputLauncher = registerForActivityResult(f.d_2()) { result ->
        if (result.b() == RESULT_OK) {
            val phone = result.a()?.let { d6.v_2.c<Phone>(it, "authenticated_phone") }
            // A missing result intent or phone extra counts as not authenticated.
            val isAuthenticated = phone?.isAuthenticated == true

            if (isAuthenticated) {
                PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
            }

            // Once authenticated, binding.D and binding.H are hidden; otherwise they stay visible.
            binding.D.isVisible = !isAuthenticated
            binding.H.isVisible = !isAuthenticated

            // Message capabilities may be changed (e.g. phone authentication),
            // so re-request message capabilities here.
            startRefreshing()

            // The capability is fetched for the "user" extra's id, else the conversation partner's
            // id, else 0L.
            disposables.a(
                userUseCase.S(user?.id ?: conversation?.toUser?.id ?: 0L)
                    .p(K5.a_2.c())
                    .j(o5.b_2.e())
                    .n({
                        stopRefreshing()
                        updateViews(it)
                    }, {
                        stopRefreshing()
                        h_2.a(this, it)
                        // A 403 closes the screen, yet renderInputLayout below still runs, as for
                        // every other error.
                        if (it is ApiException && it.code() == 403) finish()

                        renderInputLayout(false, null)
                    })
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With unsent text in binding.J.D, back shows a RidgeDialog whose callback finishes; with
        // empty text it finishes at once.
        onBackPressedDispatcher.h(this, object : androidx.activity.p_2(true) {
            override fun handleOnBackPressed() {
                if (binding.J.D.text.toString().isNotEmpty()) {
                    d6.H_2.a(RidgeDialog(this@MessageDetailActivity)) { finish() }
                } else {
                    finish()
                }
            }
        })

        conversation = d6.v_2.c(intent, "message")

        setSupportActionBarWithOverflowIcon(binding.N)
        updateToolbar()

        setSwipeRefresh(binding.M)
        binding.J.J.visibility = View.VISIBLE
        binding.J.J.setOnClickListener { clickSubmitButton() }
        binding.J.D.setOnFocusChangeListener(this)
        binding.K.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this)
        binding.K.layoutManager = layoutManager
        binding.K.addOnScrollListener(endlessScrollListener)

        // A click on binding.F opens a help page in WebViewActivity.
        d6.N_2.f(binding.F, N_2.Jc, N_2.T9) {
            startActivity(WebViewActivity.createIntent(this@MessageDetailActivity, "https://help.example/hc/ja/articles/900003585326"))
        }
        binding.E.setOnClickListener { onStartAuthPhoneNumber() }
        binding.I.setOnClickListener { onStartAuthPhoneNumber() }

        // Prefills the draft only for a non-empty "comment" extra.
        intent.getStringExtra("comment")?.let { comment ->
            if (comment.isNotEmpty()) {
                binding.J.D.setText(comment)
            }
        }

        // A Conversation extra wins over a User extra; with neither, nothing loads.
        if (conversation != null) {
            onRefresh()
        } else if (user != null) {
            // When userUseCase.a0 returns true for this user, the screen closes before any
            // conversation is created.
            if (userUseCase.a0(user)) {
                finish()
                return
            }

            createMessageConversation(user?.id ?: 0L)
        }

        // Runs on both branches, after any load has been started.
        showErrorToastIfMessageNotFound()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(N5.L_2.j, menu)
        menu.findItem(J_2.go).isVisible = showOptionMenu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home is handed to onBackPressedDispatcher instead of finishing directly.
                onBackPressedDispatcher.k()
                true
            }

            J_2.go -> {
                // Without a conversation, nothing opens but the item still counts as handled.
                conversation?.let { startActivity(ReportSelectCategoryActivity.createIntent(this, "Conversation", it.id)) }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Registered only on binding.J.D, so the keyboard hides when that field loses focus.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Resetting the scroll listener, list, hasMore and pageIndex before loading keeps the next
     * page 0 from being prepended to old items.
     */
    override fun onRefresh() {
        endlessScrollListener.resetState()
        adapter?.submitList(null)

        hasMore = true
        pageIndex = 0

        getCommentList()
    }

    private fun getCommentList() {
        val conversation = conversation ?: return
        if (!hasMore) return

        startRefreshing()
        // The combining lambda turns the page and the capability into a Pair, which the success
        // callback destructures.
        disposables.a(
            // Load the message page together with the current message capability
            messageUseCase.b(conversation.id, pageIndex).f0()
                .t(
                    userUseCase.S(user?.id ?: conversation.toUser?.id ?: 0L),
                    { response: MessagesResponse, capability: MessageCapability -> response to capability }
                )
                .p(K5.a_2.c())
                .j(o5.b_2.e())
                .n({ (response, capability) ->
                    stopRefreshing()

                    val messages = response.messages

                    val isMessageDisabledByPhoneAuth = capability.requiredUserAction?.key == RequiredUserAction.Action.AUTHENTICATED_PHONE_NUMBER
                    updateViews(capability)

                    // An empty page shows binding.G and hides the report item; hasMore is left
                    // unchanged.
                    if (messages.isEmpty()) {
                        showOptionMenu = false
                        binding.H.isVisible = isMessageDisabledByPhoneAuth

                        binding.G.setTexts(N_2.Ic, 0)
                        binding.G.render(null)
                        binding.G.isVisible = true
                    } else {
                        binding.G.isVisible = false
                        // Official partners never get the report menu item.
                        showOptionMenu = conversation.toUser?.isOfficial != true

                        hasMore = response.hasMore()
                        updateOrCreateAdapterIfNeeded(messages)
                    }

                    invalidateOptionsMenu()
                    // Incremented even for an empty page, so the next load asks for the following
                    // page.
                    pageIndex++
                }, {
                    stopRefreshing()
                    h_2.a(this, it)

                    if (it is ApiException && it.code() == 403) finish()
                    renderInputLayout(false, null)
                })
        )
    }

    private fun updateToolbar() {
        // Falls back to a string resource when there is no conversation or partner yet.
        title = conversation?.toUser?.name ?: getString(N_2.Ic)
        invalidateOptionsMenu()
    }

    private fun createMessageConversation(otherId: Long) {
        showProgress()

        disposables.a(
            messageUseCase.g(otherId)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0({
                    dismissProgress()
                    conversation = it
                    // When the conversation is null the screen finishes, but updateToolbar and
                    // onRefresh still run; getCommentList then returns at its null check.
                    if (conversation == null) {
                        finish()
                    }
                    updateToolbar()
                    onRefresh()
                }, {
                    dismissProgress()
                    h_2.a(this, it)

                    if (it is ApiException && it.code() == 403) finish()
                })
        )
    }

    /**
     * Builds a fresh adapter with its callbacks; updateOrCreateAdapterIfNeeded calls it only while
     * no adapter exists.
     */
    private fun getAdapter(): ChatAdapter {
        return ChatAdapter(userUseCase.q()).apply {
            callback = object : ChatAdapter.Callback {
                override fun onClickUrl(url: String) {
                    disposables.a(
                        internalUrlUseCase.v(this@MessageDetailActivity, url)
                            .m0(K5.a_2.c())
                            .X(o5.b_2.e())
                            .j0({}, {
                                h_2.a(this@MessageDetailActivity, it)
                            })
                    )
                }

                override fun onClickUser(user: User?) {
                    startActivity(UserDetailActivity.createIntent(this@MessageDetailActivity, user))
                }

                override fun onLongClick(message: Message, isMine: Boolean) {
                    showMessageDialog(message, isMine)
                }
            }
        }
    }

    private fun clickSubmitButton() {
        conversation ?: return

        val comment = binding.J.D.text.toString()
        // Empty text shows a resource message and nothing is sent.
        if (comment.isEmpty()) {
            h_2.c(this, N_2.Kc, 0)
            return
        }

        comment(comment)
    }

    private fun comment(comment: String) {
        // If the message is null, instantiate it.
        if (message == null) {
            message = Message()
        }

        // When editing a sent message, the message is non-null,
        // so its body needs to be overwritten.
        message?.body = comment

        showProgress()
        disposables.a(
            messageUseCase.f(conversation?.id ?: 0L, message ?: Message())
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0({
                    hideProgress()
                    // Clearing first sets message to null, so after the refresh the next send
                    // builds a new message rather than editing this one.
                    clearInputLayout()
                    onRefresh()
                }, {
                    hideProgress()
                    h_2.a(this, it)
                })
        )
    }

    private fun clearInputLayout() {
        binding.J.D.setText("")
        message = null
    }

    /**
     * binding.J.I and binding.J.H are always shown in opposite states, and binding.J.E receives
     * the text, which may be null.
     */
    private fun renderInputLayout(isAuthorized: Boolean, message: String?) {
        binding.J.I.isVisible = isAuthorized
        binding.J.H.isVisible = !isAuthorized
        binding.J.E.setText(message)
    }

    /**
     * The new page is placed before the existing items, so earlier pages end up above later ones.
     * If the list already has 20 items with index 19 fully visible, a second page of 20 gives 40
     * items and a smooth scroll to index 39; right after onRefresh the list is empty, lastIndex
     * and RecyclerView's NO_POSITION are both -1, and the jump is instant.
     */
    private fun updateOrCreateAdapterIfNeeded(messages: List<Message>) {
        var isCompletelyVisible = false
        var previousPosition = -1

        val adapter = adapter
        if (adapter != null && adapter.currentList != null) {
            previousPosition = adapter.currentList.lastIndex
            isCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition() == previousPosition
        }

        adapter?.let { a ->
            val isvisible = isCompletelyVisible

            a.submitList(messages + a.currentList) {
                if (isvisible) {
                    val list = this.adapter?.currentList ?: return@submitList
                    val lastPos = list.lastIndex

                    if (previousPosition < 0) {
                        binding.K.scrollToPosition(lastPos)
                    } else {
                        binding.K.smoothScrollToPosition(lastPos)
                    }
                }
            }
        } ?: run {
            // On the first page the adapter is created and attached, then scrolled to the end both
            // after the commit and immediately.
            val newAdapter = getAdapter().also {
                this.adapter = it
            }

            binding.K.adapter = newAdapter
            newAdapter.submitList(messages) {
                binding.K.scrollToPosition(newAdapter.currentList.lastIndex)
            }
            binding.K.scrollToPosition(newAdapter.itemCount - 1)
        }
    }

    @SuppressLint("CheckResult")
    private fun showMessageDialog(message: Message, isSentMessage: Boolean) {
        // Copy and delete are always listed, quote only when sending is allowed, and edit only for
        // one's own message when sending is allowed.
        val items = listOfNotNull(
            getString(N_2.F2),
            if (canSendMessage) getString(N_2.Uh) else null,
            if (isSentMessage && canSendMessage) getString(N_2.J5) else null,
            getString(N_2.B3)
        )

        val dialog = c_2(this)
        j1.a_2.g(dialog, null, items, null, false, { _, _, text ->
            when (text) {
                getString(N_2.Uh) -> quoteTextToEditText(message)
                getString(N_2.B3) -> deleteShowDialog(message)
                getString(N_2.J5) -> editMessageDialog(message)
                getString(N_2.F2) -> copyTextToClipboard(message)
            }
        }, 13, null)

        dialog.show()
    }

    private fun copyTextToClipboard(message: Message) {
        q_2.a.a(this, message.body, N_2.G2)
    }

    /**
     * Each line gets a " > " prefix and a trailing newline: "a\nb" becomes " > a\n > b\n", and it
     * replaces the whole draft.
     */
    private fun quoteTextToEditText(message: Message) {
        var fixedComment = ""
        val bodyBreaks = message.body.split("\n")

        bodyBreaks.forEach { fixedComment += " > $it\n" }

        binding.J.D.setText(fixedComment)
    }

    /**
     * Loads rawBody into the field with the cursor at its end; the next send overwrites this
     * message's body.
     */
    private fun editMessageDialog(message: Message) {
        this.message = message
        binding.J.D.setText(this.message?.rawBody ?: "")
        binding.J.D.setSelection(this.message?.rawBody?.length ?: 0)
    }

    private fun deleteShowDialog(message: Message) {
        // The same check later picks the delete call, so the dialog text and the request stay
        // consistent.
        val isMyComment = userUseCase.a0(message.user)
        RidgeDialog(this).apply {
            icon(H_2.M2)
            title(text = getString(N_2.I3, getString(N_2.Ic)))
            message(if (isMyComment) N_2.E3 else N_2.F3)
            positiveButton(N_2.B3, null, true) {
                deleteComment(message)
            }
            negativeButton(android.R.string.cancel)
        }.show()
    }

    /**
     * messageUseCase.a is used when userUseCase.a0 is true for the author, messageUseCase.e
     * otherwise.
     */
    private fun deleteComment(message: Message) {
        val observable =
            if (userUseCase.a0(message.user)) {
                messageUseCase.a(message.id)
            } else {
                messageUseCase.e(message.id)
            }

        showProgress()
        disposables.a(
            observable
                .w(K5.a_2.c())
                .p(o5.b_2.e())
                .u({
                    hideProgress()
                    h_2.e(this, N_2.j2, 0, 2, null)

                    onRefresh()
                }, {
                    hideProgress()
                    h_2.a(this, it)
                })
        )
    }

    private fun showErrorToastIfMessageNotFound() {
        // The default 0L means no id was given, and then nothing is requested; a successful lookup
        // does nothing visible.
        val messageId = intent.getLongExtra("comment_id", 0L)

        if (messageId == 0L) {
            return
        }

        disposables.a(
            messageUseCase.d(messageId).N()
                .w(K5.a_2.c())
                .p(o5.b_2.e())
                .u({ }, { error -> h_2.b(this, error) })
        )
    }

    private fun onStartAuthPhoneNumber() {
        // Passes the current user's phone number, which may be null, to the input screen.
        phoneNumberInputLauncher.a(PhoneNumberInputActivity.createIntent(this, "direct_message", userUseCase.o()?.phone?.number))
    }

    private fun updateViews(capability: MessageCapability) {
        canSendMessage = capability.canSendMessage
        // When phone authentication is required, capability.errorMessage is not passed on, and the
        // whole input layout is hidden while binding.D is shown.
        val isMessageDisabledByPhoneAuth = capability.requiredUserAction?.key == RequiredUserAction.Action.AUTHENTICATED_PHONE_NUMBER
        renderInputLayout(capability.canSendMessage, if (!isMessageDisabledByPhoneAuth) capability.errorMessage else null)

        binding.D.isVisible = isMessageDisabledByPhoneAuth
        binding.J.v().isVisible = !isMessageDisabledByPhoneAuth
    }

    companion object {
        fun createIntent(context: Context, user: User?): Intent {
            return Intent(context, MessageDetailActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("user", user)
        }

        fun createIntent(context: Context, user: User?, comment: String): Intent {
            return Intent(context, MessageDetailActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("user", user)
                .putExtra("comment", comment)
        }

        /**
         * The conversation goes into the "message" extra; the default commentId 0L makes
         * showErrorToastIfMessageNotFound skip its lookup.
         */
        fun createIntent(context: Context, conversation: Conversation?, commentId: Long = 0L): Intent {
            return Intent(context, MessageDetailActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("message", conversation)
                .putExtra("comment_id", commentId)
        }
    }
}
