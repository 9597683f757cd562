/*
 * Shows the user's message conversations as a paged list with pull-to-refresh and load-more, plus
 * a button that opens a single-select user list. load is the only fetch path: it marks the list as
 * refreshing, asks MessageUseCase for the page the list reports as current, and hands the items or
 * the error back to the list. Tapping a conversation opens its detail screen.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PagingListBinding
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.MessageUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.recyclerview.MessageListAdapter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class MessageListActivity : Hilt_MessageListActivity() {
    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, MessageListActivity::class.java)
        }
    }

    @Inject
    lateinit var conversionsUseCase: MessageUseCase
    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding: PagingListBinding by lazy { PagingListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.messages)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.button.setOnClickListener {
            startActivity(UserListActivity.createIntentForSingleSelectableUserList(this))
        }
        // The adapter and listeners are installed before the first load, so its results and later
        // scroll events have a handler.
        setupRecyclerView()

        load()
    }

    private fun load() {
        binding.list.startRefresh()
        // Works like a CoroutineExceptionHandler built with a lambda: an exception thrown by the
        // fetch is routed to the list's failure state.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                binding.list.handleFailure(exception)
            }
        }
        // lifecycleScope cancels the request when the activity is destroyed. The page index is
        // read from the list at fetch time, so refresh and load-more, which both call load, differ
        // only by the index the list holds.
        lifecycleScope.launch(handler) {
            val res = conversionsUseCase.getConversations(binding.list.pageIndex)
            binding.list.handleSuccess(res.conversations, res.hasMore())
        }
    }

    private fun setupRecyclerView() {
        val adapter = MessageListAdapter(this) {
            startActivity(MessageDetailActivity.createIntent(this, it))
        }
        binding.list.setEmptyTexts(R.string.messages, R.string.message_list_empty_description)
        binding.list.rawRecyclerViewAdapter = adapter
        binding.list.setOnRefreshListener { load() }
        binding.list.setOnLoadMoreListener { load() }

        // getDimension returns pixels as a float; toInt truncates that value before it is used as
        // the list's bottom padding.
        val bottomPadding = resources.getDimension(R.dimen.recycler_view_bottom_padding).toInt()
        binding.list.getRawRecyclerView().setPadding(0, 0, 0, bottomPadding)
    }
}
