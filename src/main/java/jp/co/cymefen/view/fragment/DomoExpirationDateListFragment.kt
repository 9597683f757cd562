/*
 * Shows a paged list of DOMO point balances in one of two modes, set by the "type" argument:
 * expiring soon or already expired. Callers build it through createAsExpiredSoon or
 * createAsExpired, which store the mode in the arguments. The mode picks the empty text and the
 * expired flag sent to getPointBalances. bindView wires refresh and load-more once the view
 * exists. Each load, which also runs whenever the fragment becomes visible to the user, fetches
 * the list's current page in a view-lifecycle coroutine and passes the result or the failure to
 * the list.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerBinding
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.view.adapter.recyclerview.DomoExpirationDateAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds

/**
 * DOMO有効期限一覧フラグメント
 */
@AndroidEntryPoint
class DomoExpirationDateListFragment : Hilt_DomoExpirationDateListFragment(), IScrollableFragment {
    @Inject
    lateinit var domoUseCase: DomoUseCase

    private var _binding: RecyclerBinding? = null
    private val binding: RecyclerBinding get() = _binding!!
    /**
     * Read once from the arguments, falling back to TYPE_EXPIRED_SOON when the key is absent.
     */
    private val type: Int by lazy { requireArguments().getInt(TYPE_KEY, TYPE_EXPIRED_SOON) }

    private fun bindView() {
        // Only the first empty text is given; 0 is passed for the second.
        binding.list.setEmptyTexts(
            getString(if (type == TYPE_EXPIRED_SOON) ResourceIds.expiration_date_list_empty_for_expiration_soon else ResourceIds.expiration_date_list_empty_for_expired),
            0,
        )
        binding.list.rawRecyclerViewAdapter = DomoExpirationDateAdapter()
        binding.list.setOnRefreshListener { load() }
        binding.list.setOnLoadMoreListener { load() }
    }

    private fun load() {
        // The page index is captured before startRefresh is called.
        val pageIndex = binding.list.pageIndex
        binding.list.startRefresh()
        // Failures go to the list's handleFailure instead of crashing, and the coroutine ends with
        // the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(
            CoroutineExceptionHandler { _, e ->
                binding.list.handleFailure(e)
            },
        ) {
            // The flag is true only for TYPE_EXPIRED; for example, createAsExpired gives type 1,
            // which sends true.
            val response = domoUseCase.getPointBalances(pageIndex, type == TYPE_EXPIRED)
            binding.list.handleSuccess(response.pointBalances, response.hasMore())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wiring waits for onViewCreated, when the binding set in onCreateView is available.
        bindView()
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    companion object {
        private const val TYPE_KEY = "type"
        private const val TYPE_EXPIRED_SOON = 0
        private const val TYPE_EXPIRED = 1

        /**
         * Private, so callers can choose a mode only through the two public factories below.
         */
        private fun create(type: Int): Fragment {
            val fragment = DomoExpirationDateListFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE_KEY, type)
            fragment.arguments = bundle
            return fragment
        }

        fun createAsExpiredSoon(): Fragment = create(TYPE_EXPIRED_SOON)

        fun createAsExpired(): Fragment = create(TYPE_EXPIRED)
    }
}
