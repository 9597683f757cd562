/*
 * Shows a paged list of conversations from ConversationsUseCase, with refresh and load-more, and
 * opens a conversation's detail screen when one is tapped. onCreate attaches the adapter and list
 * listeners before the first load, so they are in place when the first page is handed to the list.
 */
package jp.co.cymefen.presentation.activity

import R5.ActivityMessageListBinding

import K5.a

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.usecase.ConversationsUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.MessageListAdapter

import o5.b

@AndroidEntryPoint
class MessageListActivity : Hilt_MessageListActivity() {
    private lateinit var binding: ActivityMessageListBinding

    @Inject
    lateinit var conversionsUseCase: ConversationsUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, MessageListActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.s0)

        binding.toolbar.setTitle(R.string.Ic)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.newMessageButton.setOnClickListener { startActivity(UserListActivity.createIntentForSingleSelectableUserList(this)) }
        setupRecyclerView()
        load()
    }

    private fun load() {
        // Refresh and load-more both come through here, so startRefresh runs first every time and
        // the request uses whatever pageIndex holds after it.
        binding.recyclerView.startRefresh()
        // The subscription is added to disposables alongside the activity's other subscriptions.
        disposables.add(
            conversionsUseCase.c(binding.recyclerView.pageIndex)
                .m0(a.c())
                .X(b.e())
                .j0({
                    // hasMore() tells the list whether scrolling further may request another page.
                    binding.recyclerView.handleSuccess(it.conversations, it.hasMore())
                }, {
                    binding.recyclerView.handleFailure(it)
                })
        )
    }

    private fun setupRecyclerView() {
        val adapter = MessageListAdapter(this) { conversation ->
            startActivity(MessageDetailActivity.createIntent(this, conversation))
        }
        binding.recyclerView.setEmptyTexts(R.string.Ic, R.string.g6)
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
        binding.recyclerView.setOnRefreshListener { load() }
        binding.recyclerView.setOnLoadMoreListener { load() }
        // Despite its name, this value pads only the bottom edge, truncated to whole pixels.
        // setPadding also sets the other three edges to zero.
        val verticalPadding = resources.getDimension(R.dimen.p).toInt()
        binding.recyclerView.rawRecyclerView.setPadding(0, 0, 0, verticalPadding)
    }
}
