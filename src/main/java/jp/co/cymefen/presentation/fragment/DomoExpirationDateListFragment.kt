/*
 * Lists point balances from DomoUseCase in one of two modes set by the "type" argument: expiring
 * soon (0) or already expired (1). The mode is read in onAttach, picks the empty-state text in
 * bindView and reaches getPointBalances as a boolean. Each load runs on the io scheduler, delivers
 * to the main thread and adds its subscription to disposables. Instances should come from
 * createAsExpiredSoon or createAsExpired, since onAttach requires arguments.
 */
package jp.co.cymefen.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.DomoExpirationDateBinding
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.DomoExpirationDateAdapter

@AndroidEntryPoint
class DomoExpirationDateListFragment : Hilt_DomoExpirationDateListFragment(), IScrollableFragment {

    @Inject
    lateinit var domoUseCase: DomoUseCase
    /**
     * Holds 0 until onAttach reads the argument, so any use must come after attachment.
     */
    private var type: Int = 0
    private lateinit var binding: DomoExpirationDateBinding

    private fun bindView() {
        val adapter = DomoExpirationDateAdapter()
        val emptyTextResId = if (type == TYPE_EXPIRED_SOON) R.string.domo_expiration_soon_empty else R.string.domo_expiration_empty
        binding.list.setEmptyTexts(getString(emptyTextResId), 0)
        binding.list.setRawRecyclerViewAdapter(adapter)
        binding.list.setOnRefreshListener { load() }
        binding.list.setOnLoadMoreListener { load() }
    }

    private fun load() {
        // Read before startRefresh, so the request uses the page index the list held when load
        // began.
        val pageIndex = binding.list.pageIndex
        binding.list.startRefresh()
        // The flag is true only for TYPE_EXPIRED; type 0 asks for balances that are expiring soon.
        disposables.add(domoUseCase.getPointBalances(pageIndex, type == TYPE_EXPIRED)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                binding.list.handleSuccess(response.pointBalances, response.hasMore())
            }, { throwable ->
                binding.list.handleFailure(throwable)
            }))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // requireArguments throws when no bundle was set; a bundle without "type" falls back to
        // expiring soon.
        type = requireArguments().getInt("type", TYPE_EXPIRED_SOON)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.domo_expiration_date_list, container, false)
        return binding.root
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned binding, which bindView needs.
        bindView()
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    companion object {
        private const val TYPE_EXPIRED_SOON = 0
        private const val TYPE_EXPIRED = 1

        fun createAsExpiredSoon(): Fragment {
            return create(TYPE_EXPIRED_SOON)
        }

        fun createAsExpired(): Fragment {
            return create(TYPE_EXPIRED)
        }

        /**
         * Wraps the mode in the arguments bundle so it is available again when the fragment is
         * recreated and re-attached.
         */
        private fun create(type: Int): Fragment {
            val fragment = DomoExpirationDateListFragment()
            val args = Bundle()
            args.putInt("type", type)

            fragment.arguments = args

            return fragment
        }
    }
}
