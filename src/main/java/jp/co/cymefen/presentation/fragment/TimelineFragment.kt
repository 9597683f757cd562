/*
 * Shows the signed-in user's timeline of Activity and Journal items in a paging RecyclerView
 * wrapper, and turns the adapter's per-item callbacks into navigation, sharing, analytics and domo
 * reactions. Domo taps, long presses and cancels go through DomoSendManager, which is handed the
 * views to animate and a lambda for starting screens. A load starts when the fragment becomes
 * visible to the user, on pull-to-refresh and on load-more; each fetch reads the wrapper's
 * pagingNext cursor and passes the response back to the wrapper. Events from the bus add, update
 * or remove items in the adapter without refetching. binding and adapter are lateinit and set in
 * onCreateView, so every callback and bus handler that touches them relies on the view already
 * existing.
 */
package jp.co.cymefen.presentation.fragment

import N5.R

import R5.FragmentTimelineBinding

import W5.ShareUtils
import W5.ToastUtils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.button.MaterialButton

import d6.DimenUtils
import d6.IntentUtils

import dagger.hilt.android.AndroidEntryPoint

import e6.FirebaseTracker

import i6.DomoRevertEvent
import i6.JournalAddedEvent
import i6.JournalRemovedEvent
import i6.JournalUpdatedEvent
import i6.ActivityRemovedEvent
import i6.ActivityUpdatedEvent
import i6.PointProvidedEvent

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.ActivityDetailActivity
import jp.co.cymefen.presentation.activity.ActivityEditActivity
import jp.co.cymefen.presentation.activity.CrossSearchActivity
import jp.co.cymefen.presentation.activity.JournalDetailActivity
import jp.co.cymefen.presentation.activity.JournalEditActivity
import jp.co.cymefen.presentation.activity.ReactionCommentActivity
import jp.co.cymefen.presentation.activity.ReactionDomoActivity
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.TimelineAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.presentation.model.CrossSearchMode
import jp.co.cymefen.presentation.model.HomeHomeTab
import jp.co.cymefen.presentation.view.DomoBalloonView

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TimelineFragment : Hilt_TimelineFragment(), IScrollableFragment, TimelineAdapter.Callback {
    companion object {
        /**
         * Builds the instance used inside a pager, with the is_on_view_pager argument set to true;
         * nothing in this class reads that flag.
         */
        fun createInstance(): Fragment {
            val bundle = Bundle()
            bundle.putBoolean("is_on_view_pager", true)

            return TimelineFragment().apply {
                arguments = bundle
            }
        }
    }

    @Inject
    lateinit var domoSendManager: DomoSendManager

    @Inject
    lateinit var userUseCase: UserUseCase
    /**
     * The tracker is created lazily, so requireContext runs on first use, in a click or render
     * callback, when the fragment is attached.
     */
    private val firebaseTracker: FirebaseTracker by lazy { FirebaseTracker.create(requireContext()) }

    private lateinit var binding: FragmentTimelineBinding
    private lateinit var adapter: TimelineAdapter
    /**
     * Holds the last item whose domo button was tapped or long-pressed; both handlers overwrite it
     * before they check the owner.
     */
    private var targetToShowDomoToolTip: Any? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Subscribes to the bus at attach time, before onCreateView; incoming events are delivered
        // to onSubscribeEventBus.
        subscribeBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTimelineBinding.inflate(inflater, container, false)

        setupRecyclerView()

        return binding.root
    }

    override fun onStop() {
        super.onStop()

        // Queued one-tap domos are submitted now instead of waiting, so taps made just before
        // leaving the screen still go out; the open balloons are then closed.
        domoSendManager.submitOneTapDomoQueueImmediately()
        hideDomoBalloonIfShowing()
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Reloads every time the fragment becomes visible to the user, which also covers returning
        // from a detail or edit screen.
        load()
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Both types open the comment screen with the extra true argument; only Journal clicks are
     * logged, and any other target type does nothing.
     */
    override fun onClickComment(target: Any) {
        if (target is Activity) {
            startActivity(ReactionCommentActivity.createIntent(requireActivity(), target, true))
        } else if (target is Journal) {
            firebaseTracker.logEvent("comment_click", "journal", target.id, "timeline")
            startActivity(ReactionCommentActivity.createIntent(requireActivity(), target, true))
        }
    }

    /**
     * Same screen as onClickComment but without the extra flag; again only the Journal branch
     * logs.
     */
    override fun onClickCommentCount(target: Any) {
        if (target is Activity) {
            startActivity(ReactionCommentActivity.createIntent(requireActivity(), target))
        } else if (target is Journal) {
            firebaseTracker.logEvent("comment_people_click", "journal", target.id, "timeline")
            startActivity(ReactionCommentActivity.createIntent(requireActivity(), target))
        }
    }

    override fun onClickDomo(target: Any, domoButton: MaterialButton, domoBalloonView: DomoBalloonView, domoCountView: TextView) {
        // Set before validation, so it is updated even when the click is rejected below.
        targetToShowDomoToolTip = target

        // Only Activity and Journal are accepted; any other target throws IllegalStateException,
        // crashing the click handler.
        val owner = when (target) {
            is Activity -> target.user
            is Journal -> target.user
            else -> throw IllegalStateException("Invalid target")
        }
        // An item with no user cannot be sent a domo, so a toast is shown and the manager is never
        // called.
        if (owner == null) {
            showToast(R.string.Pn)
            return
        }

        // The manager receives this fragment's disposables and views to animate; transfer lets it
        // open a screen through IntentUtils with the hosting activity.
        domoSendManager.onClickOneTapDomo(getDisposables(), this, target, owner, domoButton, domoBalloonView, domoCountView, transfer = { intent -> IntentUtils.startActivity(requireActivity(), intent) })
    }

    override fun onClickDomoCancel(target: Any, domoButton: MaterialButton, domoCountView: TextView, domoCount: Int) {
        // Cancels a one-tap domo quietly: no toast and no history screen, with the comment treated
        // as valid.
        domoSendManager.onClickOneTapDomoCancel(
            firebaseLogParameterFrom = DomoSendManager.getFirebaseLogParameterFrom(this),
            target = target,
            domoCount = domoCount,
            domoButton = domoButton,
            domoCountView = domoCountView,
            shouldShowToast = false,
            shouldShowDomoHistory = false,
            isCommentValid = true,
        )
    }

    /**
     * Both branches log the domo count with the category from the target and the source from this
     * fragment, then open the list of domos.
     */
    override fun onClickDomoCount(target: Any) {
        if (target is Activity) {
            firebaseTracker.logDomoCount(target.id, DomoSendManager.getFirebaseLogParameterCategory(target), DomoSendManager.getFirebaseLogParameterFrom(this))
            startActivity(ReactionDomoActivity.createIntent(requireActivity(), target))
        } else if (target is Journal) {
            firebaseTracker.logDomoCount(target.id, DomoSendManager.getFirebaseLogParameterCategory(target), DomoSendManager.getFirebaseLogParameterFrom(this))
            startActivity(ReactionDomoActivity.createIntent(requireActivity(), target))
        }
    }

    override fun onClickEdit(target: Any) {
        if (target is Activity) {
            // Activities are opened for editing by id, while journals pass the whole object.
            startActivity(ActivityEditActivity.createIntent(requireActivity(), target.id))
        } else if (target is Journal) {
            startActivity(JournalEditActivity.createIntent(requireContext(), target))
        }
    }

    override fun onClickMenu(target: Any) {
        if (target is Journal) {
            firebaseTracker.logEvent("menu_popup_open", "journal", target.id, "timeline")
        }
    }

    override fun onClickShare(target: Any) {
        if (target is Activity) {
            // isMine compares the owner's id, which may be null when the activity has no user.
            val isMine = userUseCase.isMine(target.user?.id)
            firebaseTracker.logShare("activity", "timeline", contentId = target.id, isMine = isMine)
            ShareUtils.share(requireActivity(), target.getShareText(requireContext()))
        } else if (target is Journal) {
            firebaseTracker.logJournalShare(target.id, "timeline")
            ShareUtils.share(requireActivity(), target.getShareText(requireContext()))
        }
    }

    override fun onClickTimeline(target: Any) {
        if (target is Activity) {
            startActivity(ActivityDetailActivity.createIntent(requireActivity(), target, "timeline"))
        } else if (target is Journal) {
            firebaseTracker.logEvent("content_click", "journal", target.id, "timeline")
            startActivity(JournalDetailActivity.createIntent(requireContext(), target, "timeline"))
        }
    }

    /**
     * The user screen opens for any target type; only journals are logged.
     */
    override fun onClickUser(target: Any, user: User) {
        if (target is Journal) {
            firebaseTracker.logEvent("user_click", "journal", target.id, "timeline")
        }
        startActivity(UserDetailActivity.createIntent(requireActivity(), user))
    }

    /**
     * A long press uses the ten-key domo flow instead of the one-tap one, with the same type check
     * and null-owner toast as onClickDomo.
     */
    override fun onLongClickDomo(target: Any, domoButton: MaterialButton, domoCountView: TextView) {
        targetToShowDomoToolTip = target

        val owner = when (target) {
            is Activity -> target.user
            is Journal -> target.user
            else -> throw IllegalStateException("Invalid target")
        }
        if (owner == null) {
            showToast(R.string.Pn)
            return
        }

        // Unlike the one-tap call, the source parameter is passed in explicitly and the activity
        // is used in place of the fragment.
        domoSendManager.onClickTenKeyDomo(DomoSendManager.getFirebaseLogParameterFrom(this), getDisposables(), requireActivity(), target, owner, domoButton, domoCountView, transfer = { intent -> IntentUtils.startActivity(requireActivity(), intent) })
    }

    override fun onReadMoreExpand(target: Any) {
        if (target is Journal) {
            firebaseTracker.logEvent("read_more_click", "journal", target.id, "timeline")
        }
    }

    override fun onRender(target: Any) {
        if (target is Journal) {
            firebaseTracker.logRender("journal", target.id, "timeline")
        }
    }

    override fun onSubscribeEventBus(event: Any) {
        // A new journal shows a toast; when addJournal returns true the wrapper is switched back
        // to its default adapter so the item becomes visible.
        if (event is JournalAddedEvent) {
            ToastUtils.show(requireActivity(), getString(R.string.b9))
            if (adapter.addJournal(event.journal)) {
                binding.recyclerView.showDefaultAdapter()
            }
        } else if (event is ActivityUpdatedEvent) {
            adapter.updateActivity(event.activity)
        } else if (event is JournalUpdatedEvent) {
            adapter.updateJournal(event.journal)
        } else if (event is ActivityRemovedEvent) {
            adapter.removeActivity(event.activity)
        } else if (event is JournalRemovedEvent) {
            adapter.removeJournal(event.journal)
        }
        // Every event reaches handleDomoEvent, including ones already matched above; events of no
        // known type are ignored by both steps.
        handleDomoEvent(event)
    }

    override fun onSwipeImage(target: Any) {
        if (target is Journal) {
            firebaseTracker.logEvent("image_swipe", "journal", target.id, "timeline")
        }
    }

    /**
     * Reverts a domo in the adapter's UI after a DomoRevertEvent, or marks an item as having
     * received points; other events are ignored.
     */
    private fun handleDomoEvent(event: Any) {
        when (event) {
            is DomoRevertEvent -> {
                adapter.revertDomoUiToBefore(event.target)
            }
            is PointProvidedEvent -> {
                adapter.turnOnPointProvidedStatus(event)
            }
        }
    }

    /**
     * Only the visible rows are checked, since off-screen rows have no view. With no visible item
     * both positions are RecyclerView.NO_POSITION (-1), the loop runs once for -1,
     * findViewByPosition returns null and nothing happens. A layout manager other than
     * LinearLayoutManager skips the whole step.
     */
    private fun hideDomoBalloonIfShowing() {
        val layoutManager = binding.recyclerView.rawRecyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            for (i in firstVisibleItem..lastVisibleItem) {
                val targetView = layoutManager.findViewByPosition(i)
                val domoBalloonView = targetView?.findViewById<DomoBalloonView>(R.id.X6)
                domoBalloonView?.hide()
            }
        }
    }

    private fun load() {
        binding.recyclerView.startRefresh()

        // Any exception from the fetch goes to the wrapper's failure handling instead of crashing;
        // the coroutine runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> binding.recyclerView.handleFailure(throwable) }
        lifecycleScope.launch(exceptionHandler) {
            // The same call serves the first page and later pages; the wrapper's pagingNext
            // decides which page is fetched.
            val response = userUseCase.fetchTimeline(binding.recyclerView.pagingNext, null)
            // After a successful load the timeline badge on the parent HomeTabFragment is cleared,
            // but only if the parent is of that type and still added.
            binding.recyclerView.handleSuccess(response.feeds, response)
            (parentFragment as? HomeTabFragment)?.takeIf(Fragment::isAdded)?.goneNotificationBadge(HomeHomeTab.Timeline)
        }
    }

    private fun setupRecyclerView() {
        // The adapter receives the current user's id and image URL once, at view creation, so a
        // change of user later needs a new view.
        adapter = TimelineAdapter(requireContext(), userUseCase.getUserId(), binding.recyclerView.rawRecyclerView, this, userUseCase.getUserImageUrl())
        binding.recyclerView.setEmptyTexts(R.string.dh, R.string.i6)
        // The empty-state button opens cross search on its user tab, using
        // CrossSearchMode.USER.position.
        binding.recyclerView.setEmptyButton(R.string.o7, { startActivity(CrossSearchActivity.createIntent(requireActivity(), CrossSearchMode.USER.position)) }, true)

        binding.recyclerView.rawRecyclerView.clipToPadding = false
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)

        // Registers a ScrollToTopAdapterDataObserver on the adapter just set, reading it back from
        // the raw RecyclerView; if none is set, nothing is registered.
        binding.recyclerView.rawRecyclerView.adapter?.registerAdapterDataObserver(ScrollToTopAdapterDataObserver(binding.recyclerView.rawRecyclerView, true))

        binding.recyclerView.setOnRefreshListener {
            (parentFragment as? HomeTabFragment)?.takeIf(Fragment::isAdded)?.updateSubscriptionPriceChangeViewVisibilityIfNeeded()
            load()
        }
        binding.recyclerView.setOnLoadMoreListener { load() }

        // 80dp of bottom padding, with clipToPadding off above, lets the last item scroll clear of
        // whatever overlaps the bottom; at a density of 3 this is 240px.
        binding.recyclerView.rawRecyclerView.setPadding(0, 0, 0, DimenUtils.dpToPx(80))
    }
}
