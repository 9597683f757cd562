/*
 * Shows one of three paged history lists (received transactions, sent transactions, or supported
 * project offerings) in a refreshable recycler list. A factory method stores the list kind in the
 * arguments, and onAttach reads it back. onCreateView then builds the adapter with that kind's
 * title, description and click callbacks. Each user-visible resume, pull-to-refresh or load-more
 * calls load with the same kind, and load gives either a result page or an error to the adapter.
 * Tapping a transaction sends its app launch URL to the notification router while a progress
 * indicator shows.
 */
package jp.co.cymefen.view.fragment

import jp.co.cymefen.util.DensityUtils
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.res.ResourceIds
import app.ui.binding.RecyclerBinding
import javax.inject.Inject
import jp.co.cymefen.domain.entity.PointTransaction
import jp.co.cymefen.domain.entity.SupportProjectProductOffering
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.PointTransactionsResponse
import jp.co.cymefen.domain.entity.response.SupportProjectProductOfferingsResponse
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.activity.SupportDetailActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.DomoHistoryAdapter
import jp.co.cymefen.view.viewholder.DomoHistoryViewHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DomoHistoryListFragment : Hilt_DomoHistoryListFragment(), IScrollableFragment {

    private var _binding: RecyclerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    val binding get() = _binding!!

    @Inject lateinit var internalUrlUseCase: NotificationUrlRouter

    /**
     * Holds the received kind until onAttach replaces it with the value from the arguments.
     */
    private var type: Int = TYPE_RECEIVED
    private lateinit var adapter: DomoHistoryAdapter
    @Inject lateinit var domoUseCase: DomoUseCase
    @Inject lateinit var userUseCase: UserUseCase

    companion object {

        private const val TYPE_RECEIVED = 1
        private const val TYPE_SENT = 2
        private const val TYPE_SUPPORTED = 3

        fun createAsReceivedList(): DomoHistoryListFragment {
            return createInstance(TYPE_RECEIVED)
        }

        fun createAsSentList(): DomoHistoryListFragment {
            return createInstance(TYPE_SENT)
        }

        fun createAsSupportedList(): DomoHistoryListFragment {
            return createInstance(TYPE_SUPPORTED)
        }

        /**
         * The "type" key must match the key that onAttach reads.
         */
        private fun createInstance(type: Int): DomoHistoryListFragment {
            val fragment = DomoHistoryListFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fallback applies only when there is no arguments bundle at all.
        type = arguments?.getInt("type") ?: TYPE_RECEIVED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        bindView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load(type)
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    private fun bindView() {
        // Any kind other than received or sent gets the supported title and description.
        val textIcon = when (type) {
            TYPE_RECEIVED -> Pair(ResourceIds.domoHistoryReceivedTitle, ResourceIds.domoHistoryReceivedDescription)
            TYPE_SENT -> Pair(ResourceIds.domoHistorySentTitle, ResourceIds.domoHistorySentDescription)
            else -> Pair(ResourceIds.domoHistorySupportedTitle, ResourceIds.domoHistorySupportedDescription)
        }
        // The third argument is true only for the supported list.
        adapter = DomoHistoryAdapter(textIcon.first, textIcon.second, type == TYPE_SUPPORTED, object : DomoHistoryViewHolder.Callback {
            override fun onClick(offering: SupportProjectProductOffering) {
                val context = requireActivity()
                val intent = SupportDetailActivity.createIntent(context, offering.supportProject, "domo_history_list")
                startActivity(intent)
            }

            // A null user cannot be opened, so the user gets a toast instead of a screen change.
            override fun onClick(user: User?) {
                if (user != null) {
                    val activity = requireActivity()
                    val intent = UserDetailActivity.createIntent(activity, user)
                    startActivity(intent)
                } else {
                    showToast(ResourceIds.userUnavailableMessage)
                }
            }

            override fun onClick(pointTransaction: PointTransaction) {
                open(pointTransaction)
            }
        })
        // Adds 24dp of bottom padding, converted to pixels for the current screen density.
        binding.list.rawRecyclerView.setPadding(0, 0, 0, DensityUtils.dpToPx(24))
        binding.list.rawRecyclerViewAdapter = adapter
        binding.list.setOnRefreshListener {
            load(type)
        }
        binding.list.setOnLoadMoreListener {
            load(type)
        }
    }

    private fun load(type: Int) {
        // The page index is read before the refresh starts, so the success path and the error path
        // both report the page that this request was made for.
        val pageIndex = binding.list.pageIndex
        binding.list.startRefresh()
        when (type) {
            TYPE_RECEIVED, TYPE_SENT -> {
                // Because this runs in the view lifecycle scope, the request is cancelled when the
                // view is destroyed. A failure stops the spinner, gives the adapter a null list
                // with the error, and shows a toast.
                viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                    binding.list.stopRefresh()
                    adapter.update(nextPage = pageIndex, list = null, throwable = e)
                    showErrorToast(e)
                }) {
                    // Transactions are paged by the list's next-page value, not by the page index.
                    // The Boolean asks for received transactions when true and sent ones when
                    // false.
                    val nextPageParam = binding.list.pagingNext
                    val pointTransactionsResponse: PointTransactionsResponse =
                        domoUseCase.getPointTransactions(nextPageParam, type == TYPE_RECEIVED)
                    binding.list.updateLoadMore(pointTransactionsResponse)
                    binding.list.stopRefresh()
                    // The adapter gets the index read before the request, so it can tell a first
                    // page from an appended page.
                    adapter.update(
                        nextPage = pageIndex,
                        list = pointTransactionsResponse.pointTransactions,
                        throwable = null
                    )
                    binding.list.updateLoadMore(pointTransactionsResponse)
                }
            }
            TYPE_SUPPORTED -> {
                viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                    binding.list.stopRefresh()
                    adapter.update(nextPage = pageIndex, list = null, throwable = e)
                    showErrorToast(e)
                }) {
                    // Offerings are paged by the numeric page index, unlike transactions.
                    val supportProjectProductOfferingsResponse: SupportProjectProductOfferingsResponse =
                        domoUseCase.getSupportProjectProductOfferings(pageIndex)
                    binding.list.stopRefresh()
                    adapter.update(
                        nextPage = pageIndex,
                        list = supportProjectProductOfferingsResponse.supportProjectProductOfferings,
                        throwable = null
                    )
                    // Load-more state is updated only after the adapter has the new page.
                    binding.list.updateLoadMore(supportProjectProductOfferingsResponse)
                }
            }
        }
    }

    private fun open(pointTransaction: PointTransaction) {
        val appLaunchUrl = pointTransaction.appLaunchUrl
        // A transaction with no URL does nothing: no progress indicator appears and no request is
        // made.
        if (appLaunchUrl.isNullOrEmpty()) return

        showProgress()
        // This uses the fragment's lifecycle scope rather than the view's, so URL handling is not
        // tied to the view's lifetime. The progress indicator is dismissed on both the success
        // path and the failure path.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            dismissProgress()
            showErrorToast(e)
        }) {
            internalUrlUseCase.handleNotificationUrl(requireActivity(), appLaunchUrl)
            dismissProgress()
        }
    }
}
