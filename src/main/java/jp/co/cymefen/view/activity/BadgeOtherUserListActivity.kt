/*
 * The user arrives as an intent extra and is read lazily. onCreate sets up the grid and calls load
 * once; load fetches the badges by the user's id and hands them to the adapter as badge items.
 * Badge clicks come back through the BadgeClickListener that this activity implements. Nothing
 * here refreshes or pages the list.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.res.ResourceIds
import app.ui.binding.RecyclerToolbarBinding
import app.ui.listitem.BadgeListItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.BadgeUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllListAdapter
import jp.co.cymefen.view.adapter.recyclerview.decoration.BadgeGridItemDecoration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Another user's badges, which that user's page opens: the badges the user shows on the profile
 * (`BadgeUseCase.getAppealBadges`), in the badge lists' three-column grid. A badge opens its detail.
 */
@AndroidEntryPoint
class BadgeOtherUserListActivity : Hilt_BadgeOtherUserListActivity(), BadgeListItem.BadgeClickListener {

    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var badgeUseCase: BadgeUseCase

    private val binding by lazy { RecyclerToolbarBinding.inflate(layoutInflater) }
    /**
     * The user is read lazily, first inside load's coroutine, so anything the read throws reaches
     * that coroutine's handler.
     */
    private val user by lazy { intent.requireSerializableExtra<User>(EXTRA_USER) }
    /**
     * The adapter is built at construction, before onCreate, with this activity as its click
     * listener. The span lookup below asks it how wide each row is.
     */
    private val adapter = BadgeAllListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.title = getString(ResourceIds.badge)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Three columns; each row takes as many of them as the adapter says. The decoration gets
        // the same count and lookup, so its spacing follows the layout.
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = adapter.getSpanSize(position)
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(BadgeGridItemDecoration(layoutManager.spanCount, layoutManager.spanSizeLookup))
        binding.recyclerView.adapter = adapter
        load()
    }

    private fun load() {
        // A failure only shows a toast and leaves the grid as it was; nothing retries.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> showErrorToast(throwable) }) {
            adapter.submitList(badgeUseCase.getAppealBadges(user.id).map { BadgeListItem.BadgeItem(it) })
        }
    }

    override fun onBadgeClick(badge: Badge) {
        // The user page's source, as the badges on the page itself give it.
        startActivity(BadgeDetailActivity.createIntent(this, badge, "mypage"))
    }

    companion object {
        private const val EXTRA_USER = "user"

        /**
         * The user goes in as a Serializable extra, which the lazy user property reads back.
         */
        fun createIntent(context: Context, user: User): Intent =
            Intent(context, BadgeOtherUserListActivity::class.java).putExtra(EXTRA_USER, user)
    }
}
