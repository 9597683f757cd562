/*
 * Shows campaigns in a paged recycler view and opens a tapped campaign's URL in a web view screen.
 * onCreateView inflates the view and wires up the adapter. load then runs each time the fragment
 * becomes visible to the user, and again on pull-to-refresh and on load-more. It fetches the page
 * at the recycler view's current pageIndex on an IO thread and passes the campaigns or the error
 * back to the recycler view on the main thread. Each subscription is added to the inherited
 * disposables.
 */
package jp.co.cymefen.presentation.fragment

import N5.StringRes

import R5.CampaignListBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.domain.entity.response.CampaignsResponse
import jp.co.cymefen.domain.usecase.CampaignUseCase
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.CampaignListAdapter

@AndroidEntryPoint
class CampaignListFragment : Hilt_CampaignListFragment(), IScrollableFragment {

    companion object {
        fun createInstance(): CampaignListFragment {
            return CampaignListFragment()
        }
    }

    private lateinit var binding: CampaignListBinding
    private lateinit var adapter: CampaignListAdapter

    @Inject
    lateinit var useCase: CampaignUseCase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CampaignListBinding.inflate(inflater, container, false)
        setupRecyclerView()
        return binding.root
    }

    /**
     * Reloads on every user-visible resume, so coming back to this screen fetches the list again
     * instead of keeping what was shown before.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    private fun load() {
        // startRefresh is called before the request goes out, and the page requested is whatever
        // pageIndex the recycler view holds at that moment.
        binding.recyclerView.startRefresh()
        // The fetch runs on the IO scheduler and the result is observed on the main thread,
        // because handleSuccess and handleFailure work on views. Errors are routed to
        // handleFailure, not thrown.
        disposables.add(
            useCase.fetchCampaigns(binding.recyclerView.pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result: CampaignsResponse ->
                        binding.recyclerView.handleSuccess(result.campaigns, result.hasMore())
                    },
                    { t: Throwable ->
                        binding.recyclerView.handleFailure(t)
                    }
                )
        )
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Inside apply the receiver is the recycler view, so the labeled this is needed to
            // assign the fragment's adapter field. The adapter starts with an empty list.
            this@CampaignListFragment.adapter = CampaignListAdapter(requireActivity(), arrayListOf(), object : CampaignListAdapter.EventListener {
                override fun onClick(campaign: Campaign) {
                    startCampaign(campaign)
                }
            })
            setEmptyTexts(StringRes.empty_title, StringRes.empty_message)
            setRawRecyclerViewAdapter(this@CampaignListFragment.adapter)
            // Refresh and load-more both call the same load; the only difference between them is
            // the pageIndex the recycler view reports.
            setOnRefreshListener {
                load()
            }
            setOnLoadMoreListener {
                load()
            }
        }
    }

    /**
     * requireActivity throws if the fragment is not attached, so this is only safe to reach from a
     * click while the fragment is shown.
     */
    private fun startCampaign(campaign: Campaign) {
        val intent = WebViewActivity.createIntent(requireActivity(), campaign.url)
        startActivity(intent)
    }
}
