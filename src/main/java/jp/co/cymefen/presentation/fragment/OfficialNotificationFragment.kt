/*
 * Shows a paged, refreshable list of promotions for one official account passed in as a fragment
 * argument. createInstance stores the account in the arguments bundle; onAttach reads its id and
 * fails when it is missing or zero; onCreateView wires the list view and adapter. Every load,
 * whether from resume, pull-to-refresh or load-more, fetches the page index held by the list view
 * on an io scheduler and hands the result or error back to the list view on the main thread.
 */
package jp.co.cymefen.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jc.Schedulers
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.OfficialNotificationListAdapter
import mc.m0_2
import nb.AndroidSchedulers
import qc.OfficialNotificationBinding
import vc.OfficialAccountUseCase

@AndroidEntryPoint
class OfficialNotificationFragment : Hilt_OfficialNotificationFragment() {

    @Inject
    lateinit var officialAccountUseCase: OfficialAccountUseCase
    private var userId: Long = 0L

    private lateinit var binding: OfficialNotificationBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The key must match the one written in createInstance.
        val account = requireArguments().getSerializable("official_account") as User?
        val id = account?.id ?: 0L
        // error throws IllegalStateException, so the fragment cannot attach without a non-zero
        // account id.
        if (id == 0L) error("Official account id is empty.")
        userId = id
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OfficialNotificationBinding.inflate(inflater, container, false)
        setupRecyclerView()
        return binding.root
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    private fun setupRecyclerView() {
        val ctx = requireContext()
        val adapter = OfficialNotificationListAdapter(ctx)
        adapter.setOnOfficialPromotionClick { promotion ->
            val url = promotion.appLaunchUrl
            // Clicks on promotions whose launch URL is null or does not start with "http" (which
            // also admits "https") do nothing.
            if (url != null && url.startsWith("http")) {
                val intent = WebViewActivity.createIntent(requireContext(), url)
                startActivity(intent)
            }
        }
        binding.recyclerView.setEmptyTexts(m0_2.Tc, m0_2.Kg)
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
        binding.recyclerView.setOnRefreshListener { load() }
        binding.recyclerView.setOnLoadMoreListener { load() }
    }

    private fun load() {
        val page = binding.recyclerView.pageIndex
        binding.recyclerView.startRefresh()
        // The subscription is kept in disposables, so its lifetime follows whatever clears that
        // container.
        disposables.add(officialAccountUseCase.fetchPromotions(userId, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.recyclerView.handleSuccess(it.promotions, it.hasMore()) }, { binding.recyclerView.handleFailure(it) }))
    }

    companion object {
        fun createInstance(officialAccount: User): Fragment {
            val fragment = OfficialNotificationFragment()
            fragment.arguments = Bundle().apply { putSerializable("official_account", officialAccount) }
            return fragment
        }
    }
}
