/*
 * Shows one badge's detail screen: a header built from the badge held by the view model, and a
 * three-column grid whose rows come from the view model's uiState. onCreate inflates the binding
 * first, because the lazy behavior and the header both read it. It then wires the views, the
 * observers and the event bus, and only then asks the view model to load the detail. User actions
 * come back as UiEvent values on the actions stream, and each one finishes the screen, shows a
 * message or starts another screen. A BadgeRefreshEvent from the bus triggers a forced reload.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.format.isExpired
import app.format.eligibilityRangeText
import app.extension.showErrorToast
import app.res.DrawableIds
import app.ui.binding.ListScreenBinding6
import app.view.loadBadgeImage
import app.viewmodel.BadgeDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.domain.entity.Badge
import event.BadgeRefreshEvent
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.view.adapter.recyclerview.BadgeDetailAdapter
import jp.co.cymefen.view.presenter.BadgeDetailBehavior
import org.json.JSONException

@AndroidEntryPoint
class BadgeDetailActivity : Hilt_BadgeDetailActivity() {
    companion object {
        /**
         * Puts the badge, the source label and the detail-request flag into extras under fixed
         * string keys, and needsDetailApiRequest defaults to true; renaming a key here breaks any
         * reader that uses the old name.
         */
        fun createIntent(context: Context, badge: Badge, from: String, needsDetailApiRequest: Boolean = true): Intent {
            return Intent(context, BadgeDetailActivity::class.java)
                .putExtra("badge", badge)
                .putExtra("from", from)
                .putExtra("needs_detail_api_request", needsDetailApiRequest)
        }
    }

    private val viewModel: BadgeDetailViewModel by viewModels()

    private lateinit var binding: ListScreenBinding6
    /**
     * Built on first use; bindView attaches it to the list and the uiState observer feeds it.
     */
    private val adapter: BadgeDetailAdapter by lazy { BadgeDetailAdapter() }

    /**
     * Lazy because binding is lateinit: it must not be read until onCreate has inflated binding,
     * and its first read here is from the inset callback given to setContentView.
     */
    private val behavior: BadgeDetailBehavior by lazy {
        BadgeDetailBehavior(
            binding,
            viewModel.badge
        )
    }

    private fun bindView() {
        renderHeader()

        // Each item's width comes from the adapter's span count out of 3, so a span of 3 fills a
        // whole row and a span of 1 takes a third of it.
        val layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }
        }
        binding.recyclerList.layoutManager = layoutManager
        binding.recyclerList.adapter = adapter
        // With no item animator, list updates from submitList are drawn without change animations.
        binding.recyclerList.itemAnimator = null
    }

    private fun renderHeader() {
        // The toolbar title stays empty because the badge name is shown in titleText instead.
        binding.toolbar.title = ""
        binding.toolbar.setNavigationOnClickListener { viewModel.onFinish() }
        binding.toolbar.setNavigationIcon(DrawableIds.navigationIcon)
        binding.avatarImage.loadBadgeImage(viewModel.badge, true)
        binding.titleText.text = viewModel.badge.name
        // The term is only shown for badges with an eligible period that has not expired yet
        binding.emptyText.isVisible = viewModel.badge.hasEligiblePeriod && !viewModel.badge.isExpired()
        binding.emptyText.text = viewModel.badge.eligibilityRangeText()
        // This label shows exactly when isExpired() is true, so it and the term text above are
        // never visible at the same time.
        binding.subtitle.isVisible = viewModel.badge.isExpired()
    }

    private fun subscribeUi() {
        // Each new uiState replaces the adapter's list with its items, and observing with the
        // activity as owner ties delivery to its lifecycle.
        viewModel.uiState.observe(this) { uiState ->
            adapter.submitList(uiState.items)
        }

        // Each UiEvent type maps to one action in this screen, mostly starting another activity
        // with data taken from the event.
        viewModel.actions.observe(this) { event ->
            when (event) {
                is BadgeDetailViewModel.UiEvent.Finish -> finish()
                is BadgeDetailViewModel.UiEvent.ShowRidgeToast -> {
                    AlertDialogHelper.show(this, event.resId)
                }
                is BadgeDetailViewModel.UiEvent.ShowError -> showErrorToast(this, event.throwable)
                is BadgeDetailViewModel.UiEvent.OpenBadgeDetail -> {
                    // Opens another instance of this screen for the linked badge, tagged with
                    // "badge_detail" and keeping the default that requests the detail again.
                    startActivity(createIntent(this, event.badge, "badge_detail"))
                }
                is BadgeDetailViewModel.UiEvent.OpenBadgeDetailMap -> {
                    startActivity(BadgeDetailMapActivity.createIntent(this@BadgeDetailActivity, event.badge))
                }
                is BadgeDetailViewModel.UiEvent.OpenUser -> startActivity(UserDetailActivity.createIntent(this, event.user))
                is BadgeDetailViewModel.UiEvent.OpenActivity -> {
                    startActivity(ActivityDetailActivity.createIntent(this, event.activity, "badge_detail"))
                }
                is BadgeDetailViewModel.UiEvent.OpenWebView -> startActivity(WebViewActivity.createIntent(this, event.url))
                is BadgeDetailViewModel.UiEvent.OpenReceivedBadgeShare -> {
                    startActivity(
                        BadgeShareActivity.createIntent(
                            this,
                            event.badge,
                            BadgeShareActivity.Type.Acquired,
                            "badge_detail"
                        )
                    )
                }
                is BadgeDetailViewModel.UiEvent.OpenProgressBadgeShare -> {
                    startActivity(
                        BadgeShareActivity.createIntent(
                            this,
                            event.badge,
                            BadgeShareActivity.Type.Progress,
                            "badge_detail"
                        )
                    )
                }
                is BadgeDetailViewModel.UiEvent.OpenProgressOnMapBadgeShare -> {
                    startActivity(
                        BadgeShareActivity.createIntent(
                            this,
                            event.badge,
                            BadgeShareActivity.Type.ProgressOnMap,
                            "badge_detail"
                        )
                    )
                }
                is BadgeDetailViewModel.UiEvent.OpenBadgeAcquiredUserList -> {
                    // Only the badge id is passed on, not the whole badge.
                    startActivity(UserListActivity.createIntentForBadgeAcquiredUser(this, event.badge.id))
                }
                is BadgeDetailViewModel.UiEvent.OpenBadgeChallengerList -> {
                    startActivity(UserListActivity.createIntentForBadgeChallenger(this, event.badge.id))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before bindView and before anything reads behavior, since both depend on
        // binding.
        binding = ListScreenBinding6.inflate(layoutInflater)
        setContentView(binding.root, true, updateBottomPadding = { systemBarInsets ->
            behavior.statusBarHeight = systemBarInsets.top
        })

        bindView()
        subscribeUi()
        subscribeBus()

        // Loading starts last, once the header, the list and the observers are in place.
        viewModel.loadBadgeDetail()
    }

    @Throws(JSONException::class)
    override fun onSubscribeEventBus(event: Any?) {
        // The base handling runs first, before this screen checks for its own event type.
        super.onSubscribeEventBus(event)

        // Events of any other type are left to the base class and cause no reload here.
        if (event is BadgeRefreshEvent) {
            // A refresh event reloads with forceRequest set, unlike the initial load in onCreate,
            // which uses the view model's default.
            viewModel.loadBadgeDetail(forceRequest = true)
        }
    }
}
