/*
 * Shows a paged list of campaigns fetched through CampaignUseCase and opens a tapped campaign's
 * URL in WebViewActivity. The same load() serves first display, pull-to-refresh and load-more. It
 * marks the list as refreshing, requests the page at the list's current pageIndex, and passes back
 * the campaigns with whether more remain, or the failure. Scrolling to the top is exposed through
 * IScrollableFragment.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.RecyclerBinding
import java.util.ArrayList
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.domain.usecase.CampaignUseCase
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.CampaignListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

class CampaignListFragment : Hilt_CampaignListFragment(), IScrollableFragment {

    @Inject
    lateinit var useCase: CampaignUseCase

    private var _binding: RecyclerBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in setupRecyclerView, so it must not be read before onCreateView.
     */
    private lateinit var adapter: CampaignListAdapter

    private fun load() {
        binding.list.startRefresh()
        // Scoped to the view lifecycle, so the request is cancelled in onDestroyView before the
        // binding is cleared. Failures go to the list through the exception handler.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, e -> binding.list.handleFailure(e) }) {
            // The page is whatever pageIndex the list reports when the request runs.
            val response = useCase.getCampaigns(binding.list.pageIndex)
            binding.list.handleSuccess(response.campaigns, response.hasMore())
        }
    }

    private fun setupRecyclerView() {
        binding.list.apply {
            // Starts empty; items arrive only through handleSuccess.
            this@CampaignListFragment.adapter = CampaignListAdapter(ArrayList(), onClick = { startCampaign(it) })
            setEmptyTexts(R.string.no_campaign, R.string.trouble_is_occurring_pull_to_refresh)
            rawRecyclerViewAdapter = this@CampaignListFragment.adapter
            setOnRefreshListener { load() }
            setOnLoadMoreListener { load() }
        }
    }

    private fun startCampaign(item: Campaign) {
        val intent = WebViewActivity.createIntent(requireActivity(), item.url)
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        setupRecyclerView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Reloads from the list's current page each time the fragment becomes visible.
        load()
    }

    override fun scrollToTop() {
        // Needs a live view, because it goes through the binding.
        binding.list.scrollToPosition(0)
    }

    companion object {
        fun createInstance(): CampaignListFragment = CampaignListFragment()
    }
}
