/*
 * Shows one paged list chosen by an integer type: point transactions received, point transactions
 * sent, or supported offerings. The factory methods store the type in the arguments, onAttach
 * reads it back, and onCreateView builds the adapter and paging view for that type. Each time the
 * fragment becomes visible, and on every refresh or load-more, load runs a coroutine for the
 * current page and hands the items or the error to the adapter. Tapping a transaction opens its
 * launch URL through an Rx stream, and tapping an offering or a user opens that detail screen.
 */
package jp.co.cymefen.presentation.fragment

import jp.co.cymefen.R

import R5.FragmentDomoHistoryListBinding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import d6.dpToPx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import jp.co.cymefen.domain.entity.PointTransaction
import jp.co.cymefen.domain.entity.SupportProjectProductOffering
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.SupportDetailActivity
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.DomoHistoryAdapter
import jp.co.cymefen.presentation.viewholder.DomoHistoryViewHolder

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class DomoHistoryListFragment : Hilt_DomoHistoryListFragment(), IScrollableFragment {

    companion object {

        /**
         * Type codes are stored under the "type" argument key and compared in bindView and load.
         */
        private const val TYPE_RECEIVED = 1
        private const val TYPE_SENT = 2
        private const val TYPE_SUPPORTED = 3

        fun createAsReceivedList(): DomoHistoryListFragment = createInstance(TYPE_RECEIVED)
        fun createAsSentList(): DomoHistoryListFragment = createInstance(TYPE_SENT)
        fun createAsSupportedList(): DomoHistoryListFragment = createInstance(TYPE_SUPPORTED)

        /**
         * Keeping the type in arguments rather than a constructor parameter lets Android rebuild
         * the fragment with the same type after recreation.
         */
        private fun createInstance(type: Int): DomoHistoryListFragment {
            val fragment = DomoHistoryListFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    private lateinit var binding: FragmentDomoHistoryListBinding
    private lateinit var adapter: DomoHistoryAdapter
    /**
     * Holds TYPE_RECEIVED until onAttach reads the argument.
     */
    private var type = TYPE_RECEIVED

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If there are no arguments at all, the list falls back to the received view.
        type = arguments?.getInt("type") ?: TYPE_RECEIVED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDomoHistoryListBinding.inflate(inflater, container, false)
        bindView()
        return binding.root
    }

    /**
     * Loading runs on every visible resume, not only once, so the list is fetched again when the
     * user returns.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load(type)
    }

    override fun scrollToTop() {
        binding.pagingView.scrollToPosition(0)
    }

    private fun bindView() {
        // The first resource becomes the amount header and the second the user-name label, and any
        // type that is neither received nor sent takes the third pair.
        val (amountHeader, sentUserName) = when (type) {
            TYPE_RECEIVED -> R.string.T4 to R.string.S4
            TYPE_SENT -> R.string.V4 to R.string.U4
            else -> R.string.X4 to R.string.W4
        }

        // The boolean puts the adapter in supported-offerings mode, and the callback turns each
        // kind of tap into navigation.
        adapter = DomoHistoryAdapter(amountHeader, sentUserName, type == TYPE_SUPPORTED, object : DomoHistoryViewHolder.Callback {
            override fun onClick(transaction: PointTransaction) {
                open(transaction)
            }

            override fun onClick(offering: SupportProjectProductOffering) {
                val intent = SupportDetailActivity.createIntent(requireActivity(), offering.supportProject, "domo_history_list")
                startActivity(intent)
            }

            // A null user opens no screen and shows a toast instead.
            override fun onClick(user: User?) {
                user?.also {
                    val intent = UserDetailActivity.createIntent(requireActivity(), it)
                    startActivity(intent)
                } ?: run {
                    showToast(R.string.Pn)
                }
            }
        })

        // Adds 24dp of bottom padding, converted to pixels, below the last row.
        binding.pagingView.rawRecyclerView.setPadding(0, 0, 0, dpToPx(24))
        binding.pagingView.setRawRecyclerViewAdapter(adapter)
        // Refresh and load-more share load, and the page to fetch comes from pagingView's own
        // state.
        binding.pagingView.setOnRefreshListener {
            load(type)
        }
        binding.pagingView.setOnLoadMoreListener {
            load(type)
        }
    }

    private fun load(type: Int) {
        // The index is read before the request starts, so the success and error paths both report
        // to the adapter under the index that was requested.
        val pageIndex = binding.pagingView.pageIndex
        binding.pagingView.startRefresh()

        when (type) {
            TYPE_RECEIVED, TYPE_SENT -> {
                // On failure the spinner stops, the adapter gets null items plus the exception for
                // this page, and a toast is shown. lifecycleScope cancels the coroutine with the
                // fragment's lifecycle.
                lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
                    binding.pagingView.stopRefresh()
                    adapter.update(pageIndex, null, exception)
                    showErrorToast(exception)
                }) {
                    // Transactions are paged by the pagingNext cursor, and the boolean is true
                    // only for the received list.
                    val response = domoUseCase.fetchPointTransactions(binding.pagingView.pagingNext, type == TYPE_RECEIVED)
                    binding.pagingView.updateLoadMore(response)
                    binding.pagingView.stopRefresh()
                    adapter.update(pageIndex, response.pointTransactions, null)
                    binding.pagingView.updateLoadMore(response)
                }
            }

            TYPE_SUPPORTED -> {
                lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
                    binding.pagingView.stopRefresh()
                    adapter.update(pageIndex, null, exception)
                    showErrorToast(exception)
                }) {
                    // Supported offerings are paged by the numeric page index rather than a
                    // cursor.
                    val response = domoUseCase.fetchSupportedOfferings(pageIndex)
                    binding.pagingView.stopRefresh()
                    adapter.update(pageIndex, response.supportProjectProductOfferings, null)
                    binding.pagingView.updateLoadMore(response)
                }
            }
        }
    }

    private fun open(transaction: PointTransaction) {
        // A transaction with a null or empty launch URL ignores the tap.
        if (transaction.appLaunchUrl.isNullOrEmpty()) {
            return
        }

        showProgress()
        // The URL is opened on the io scheduler and the result is observed on the main thread.
        // Progress is dismissed on both success and error.
        disposables.add(
            internalUrlUseCase.openInternalUrl(requireActivity(), transaction.appLaunchUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissProgress()
                }) { throwable ->
                    dismissProgress()
                    showErrorToast(throwable)
                }
        )
    }
}
