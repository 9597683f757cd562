package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.TabbedPagerBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.NotificationUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.fragment.NotificationTabFragmentPagerAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The notice and news lists in two tabs; the notice tab carries a badge while the user has unread
 * notifications.
 */
@AndroidEntryPoint
class NotificationTabFragment : Hilt_NotificationTabFragment() {
    companion object {
        fun createInstance(): NotificationTabFragment = NotificationTabFragment()
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var notificationUseCase: NotificationUseCase

    private var _binding: TabbedPagerBinding? = null
    private val binding get() = _binding!!
    private var pagerAdapter: NotificationTabFragmentPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TabbedPagerBinding.inflate(inflater, container, false)

        val adapter = NotificationTabFragmentPagerAdapter(requireContext(), this, NotificationTabFragmentPagerAdapter.TAB_NOTICE)
        binding.pager.adapter = adapter
        binding.tabLayout.setupWithViewPager2(binding.pager, adapter.getPageTitles())
        binding.tabLayout.setOnTabSelectedListener(adapter)
        pagerAdapter = adapter

        return binding.root
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // A failed count leaves the badge as it was.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val unreadCount = notificationUseCase.fetchMyNotificationUnreads().unreadCount
            _binding?.tabLayout?.isVisibleOrGoneNotificationBadgeView(NotificationTabFragmentPagerAdapter.TAB_NOTICE, unreadCount.badgeCount > 0)
        }
    }

    override fun onBottomNavigationBarFragmentReselected() {
        super.onBottomNavigationBarFragmentReselected()
        pagerAdapter?.scrollToTopIfPossible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab layout holds the adapter as its listener; both go with the view.
        binding.tabLayout.removeOnTabSelectedListener()
        pagerAdapter = null
        _binding = null
    }
}
