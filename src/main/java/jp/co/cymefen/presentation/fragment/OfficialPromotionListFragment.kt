/*
 * Shows the promotions of one official account, page by page. `createInstance` stores the account
 * under "official_account", and `onAttach` takes its id, refusing a missing account or an id of 0.
 * `onCreateView` builds the recycler view, and each visible resume, refresh or load-more then
 * calls `load` with that id and the view's `pageIndex`. Tapping a promotion opens
 * `WebViewActivity` with the value `h_2.a.k` builds from the promotion's id.
 */
package jp.co.cymefen.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.P_2
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.OfficialPromotionListAdapter

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import N5.N_2

import R5.z5_2

import U5.h_2

import d6.f_2

@AndroidEntryPoint
class OfficialPromotionListFragment : Hilt_OfficialPromotionListFragment() {

    @Inject
    lateinit var officialUseCase: P_2

    /**
     * 0 means unset. `onAttach` replaces it with a non-zero id before any load can run.
     */
    private var userId = 0L

    private lateinit var binding: z5_2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val user: User? = f_2.d(requireArguments(), "official_account")
        // Both a null user and a user whose id is 0 end at the exception below.
        val id = user?.id ?: 0L
        if (id == 0L) {
            throw IllegalStateException("Official account id is empty.");
        }
        userId = id
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = z5_2.b0(inflater, container, false)
        setupRecyclerView()
        return binding.root
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    private fun load() {
        // Captured before `startRefresh`, so the request uses the index as it stood when `load`
        // was called.
        val pageIndex = binding.recyclerView.pageIndex
        binding.recyclerView.startRefresh()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            binding.recyclerView.handleFailure(throwable)
        }) {
            val response = officialUseCase.e(userId, pageIndex)
            binding.recyclerView.handleSuccess(response.promotions, response.hasMore())
        }
    }

    private fun setupRecyclerView() {
        val adapter = OfficialPromotionListAdapter {
            startActivity(WebViewActivity.createIntent(requireContext(), h_2.a.k(it.id)))
        }
        binding.recyclerView.setEmptyTexts(N_2.Od, N_2.Mh)
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
        binding.recyclerView.setOnRefreshListener {
            load()
        }
        binding.recyclerView.setOnLoadMoreListener {
            load()
        }
    }

    companion object {
        /**
         * The account is passed as a Serializable argument, and `onAttach` depends on it being
         * present.
         */
        fun createInstance(officialAccount: User): Fragment {
            return OfficialPromotionListFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putSerializable("official_account", officialAccount)
                }
            }
        }
    }
}
