/*
 * Shows a paged list of official accounts matching the current search text, and lets the user open
 * an account's detail screen or follow or unfollow it after a confirmation dialog. Refresh,
 * load-more, each visible resume and `setSearchParameter` with `searchAfterRestore` all call
 * `load`, which fetches the page at the recycler view's current `pageIndex` and hands the result
 * back to the same view. The shared state is `parameter`, `binding` and the running
 * `officialsJob`. `binding` exists only after `onCreateView`, so `load` and a reloading
 * `setSearchParameter` must not run before it.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.P_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.OfficialListAdapter
import jp.co.cymefen.presentation.view.ConfirmFollowDialog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import N5.N_2

import R5.z5_2

import d6.f_2

import K5.a_2

import o5.b_2

import p5.k_2

@AndroidEntryPoint
class OfficialListFragment : Hilt_OfficialListFragment(), ISearchableFragment, IScrollableFragment {

    @Inject
    lateinit var officialUseCase: P_2

    @Inject
    lateinit var userUseCase: u0_2

    /**
     * Only `setSearchParameter` or a restore from the saved bundle replace this value. It is
     * written under "parameter" so the search text survives recreation.
     */
    override var parameter: SearchParameter = SearchParameter.empty()
        private set
    private lateinit var binding: z5_2
    /**
     * Lazy because `requireContext()` needs an attached fragment. The first access happens in
     * `onCreateView`.
     */
    private val adapter by lazy {
        OfficialListAdapter(requireContext()).also {
            it.setOnOfficialClick { official ->
                startActivity(UserDetailActivity.createIntent(requireActivity(), official))
            }
            it.setOnOfficialFollowClick { official -> followOrUnfollow(official) }
        }
    }
    /**
     * Keeps the running fetch so that the next `load` can cancel it. Without this, an older
     * response could arrive late and overwrite a newer page.
     */
    private var officialsJob: Job? = null

    private fun load() {
        // Any non-empty text, for example "abc", switches the empty state to its search variant.
        binding.recyclerView.setEmptySearchMode(parameter.text.isNotEmpty())
        binding.recyclerView.startRefresh()

        officialsJob?.cancel()
        // Errors go to `handleFailure` through the handler rather than escaping. The job is tied
        // to the fragment's lifecycle scope.
        officialsJob = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            binding.recyclerView.handleFailure(throwable)
        }) {
            // The page index is read when the coroutine runs, after `startRefresh` has been
            // called.
            val response = officialUseCase.f(binding.recyclerView.pageIndex, parameter.text)
            binding.recyclerView.handleSuccess(response.officials, response.hasMore())
        }
    }

    private fun followOrUnfollow(official: User) {
        // Nothing is sent unless the user confirms, because the call is made only inside the
        // dialog callback.
        ConfirmFollowDialog.show(requireContext(), official.name, official.isFollow) {
            // A followed account goes through `r0`, an unfollowed one through `k0`. Both return a
            // `k_2<User>` that is handled the same way.
            val observable = if (official.isFollow) {
                userUseCase.r0(official.id)
            } else {
                userUseCase.k0(official.id)
            }
            subscribeFollowOrUnfollow(observable)
        }
    }

    /**
     * The returned `User` replaces its row through `adapter.update`, and a failure is shown as a
     * toast. The subscription is added to `disposables`.
     */
    private fun subscribeFollowOrUnfollow(observable: k_2<User>) {
        disposables.a(
            observable
                .m0(a_2.c())
                .X(b_2.e())
                .j0({
                    adapter.update(it)
                }, {
                    showErrorToast(it)
                })
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Restores before the view is built, so the first `load` already uses the saved text.
        savedInstanceState?.let { restoreInstanceState(it) }

        binding = z5_2.b0(inflater, container, false)
        binding.recyclerView.setEmptyTexts(N_2.he, N_2.Mh, N_2.p6)
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
        binding.recyclerView.setOnRefreshListener {
            load()
        }
        binding.recyclerView.setOnLoadMoreListener {
            load()
        }

        return binding.v()
    }

    /**
     * With `searchAfterRestore` false, the parameter is only stored and takes effect at the next
     * load trigger. With it true, paging is reset and a fetch starts, which needs `binding` to be
     * set.
     */
    override fun setSearchParameter(parameter: SearchParameter, searchAfterRestore: Boolean) {
        this.parameter = parameter
        if (searchAfterRestore) {
            binding.recyclerView.resetLoadMore()
            load()
        }
    }

    private fun restoreInstanceState(savedInstanceState: Bundle) {
        parameter = f_2.g(savedInstanceState, "parameter")
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("parameter", parameter)
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    companion object {
        fun createInstance(): OfficialListFragment {
            return OfficialListFragment()
        }
    }
}
