/*
 * Shows a paged list of comments for one SupportProject taken from the fragment arguments.
 * onViewCreated builds the adapter and wires the list view, then load fetches the page the list
 * view reports through domoUseCase off the main thread and hands the result or error back to the
 * list view, which holds the paging and refresh state. Load-more callbacks and a
 * RefreshCommentsEvent from the bus, subscribed in onAttach, both go through load; the refresh
 * event first resets load-more.
 */
package jp.co.cymefen.presentation.fragment

import R5.FragmentSupportCommentListBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import d6.serializable
import dagger.hilt.android.AndroidEntryPoint
import i6.RefreshCommentsEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.SupportCommentAdapter

@AndroidEntryPoint
class SupportCommentListFragment : Hilt_SupportCommentListFragment(), IScrollableFragment {

    @Inject lateinit var domoUseCase: DomoUseCase

    /**
     * Read lazily on first use from the arguments under PROJECT, so the fragment must be built
     * through createInstance; requireArguments throws when no arguments were set.
     */
    private val project by lazy { requireArguments().serializable<SupportProject>(PROJECT) }

    private lateinit var binding: FragmentSupportCommentListBinding

    private lateinit var adapter: SupportCommentAdapter

    companion object {
        private const val PROJECT = "project"

        fun createInstance(project: SupportProject): Fragment {
            val args = Bundle()
            args.putSerializable(PROJECT, project)

            return SupportCommentListFragment().apply { arguments = args }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscribeBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSupportCommentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindView()
        load()
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    private fun bindView() {
        // Tapping a comment that has no user does nothing; otherwise that user's detail screen
        // opens.
        adapter = SupportCommentAdapter { user ->
            if (user == null) {
                return@SupportCommentAdapter
            }
            startActivity(UserDetailActivity.createIntent(requireActivity(), user))
        }
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
        binding.recyclerView.setEmptyTexts(R.string.support_commment_empty, R.string.support_comments_empty)
        binding.recyclerView.setOnLoadMoreListener { load() }
    }

    private fun load() {
        binding.recyclerView.startRefresh()

        // The page index is read from the list view on every call, so this fragment keeps no page
        // counter of its own; results are observed on the main thread because handleSuccess and
        // handleFailure update views.
        disposables.add(domoUseCase.fetchComments(project.id, binding.recyclerView.pageIndex)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pageable ->
                binding.recyclerView.handleSuccess(pageable.supportProjectComments, pageable.hasMore())
            }, { throwable ->
                binding.recyclerView.handleFailure(throwable)
            })
        )
    }

    override fun onSubscribeEventBus(event: Any) {
        super.onSubscribeEventBus(event)

        when (event) {
            is RefreshCommentsEvent -> {
                // Load-more state is reset before load so that the refetch reads the page index as
                // it stands after the reset.
                binding.recyclerView.resetLoadMore()
                load()
            }
        }
    }
}
