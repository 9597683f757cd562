/*
 * Shows a paginated list of promotions belonging to one official account that is passed in as an
 * argument. onAttach reads that account and refuses to continue without a usable id, which load()
 * then uses with the list's page index on each refresh or load-more. Tapping a promotion opens its
 * URL in a web view screen.
 */
package jp.co.cymefen.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerBinding
import app.extension.getSerializableCompat
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.OfficialPromotionListAdapter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R
import app.cymefen.core.UrlBuilder

@AndroidEntryPoint
class OfficialPromotionListFragment : Hilt_OfficialPromotionListFragment() {

    @Inject
    lateinit var officialUseCase: OfficialUseCase

    companion object {
        /**
         * The account travels as a serializable argument so onAttach can read it again when the
         * fragment is recreated.
         */
        fun createInstance(officialAccount: User): Fragment {
            val args = Bundle().apply {
                putSerializable("official_account", officialAccount)
            }
            return OfficialPromotionListFragment().apply {
                arguments = args
            }
        }
    }

    private var _binding: RecyclerBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays 0 only until onAttach; any later value is a nonzero account id.
     */
    private var userId: Long = 0L

    private fun setupRecyclerView() {
        // A new adapter is built with each view, so rows are refetched after the view is
        // recreated.
        val adapter = OfficialPromotionListAdapter { promotion ->
            val promotionUrl = UrlBuilder.getPromotionUrl(promotion.id)
            startActivity(WebViewActivity.createIntent(requireContext(), promotionUrl))
        }
        binding.list.setEmptyTexts(R.string.brand_or_campaign, R.string.content_not_found_message)
        binding.list.rawRecyclerViewAdapter = adapter
        binding.list.setOnRefreshListener { load() }
        binding.list.setOnLoadMoreListener { load() }
    }

    private fun load() {
        // The page index is captured before startRefresh, so the request uses the value the list
        // held when load was called.
        val pageIndex = binding.list.pageIndex
        binding.list.startRefresh()
        // No job is kept here, so overlapping refresh and load-more requests both run until
        // they complete or the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            binding.list.handleFailure(throwable)
        }) {
            val response = officialUseCase.fetchOfficialPromotions(userId, pageIndex)
            binding.list.handleSuccess(response.promotions, response.hasMore())
        }
    }

    //region Fragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val official = requireArguments().getSerializableCompat<User>("official_account")
        // A missing argument and an id of 0 both collapse to 0L and end in the same exception.
        val officialAccountId = official?.id ?: 0L
        if (officialAccountId == 0L) {
            throw IllegalStateException("Official account id is empty.")
        }
        userId = officialAccountId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        setupRecyclerView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Every visible resume reloads, so returning from the web view screen refreshes the list.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    //endregion Fragment
}
