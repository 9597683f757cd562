/*
 * Shows the comments of one support project as a paged list that can load more pages. The project
 * arrives serialized in the arguments through createInstance. Each load asks DomoUseCase for the
 * page at the list's current pageIndex, then hands either the result or the thrown error back to
 * the list. A SupportCommentPostedEvent from the bus resets paging and reloads, but only while a
 * view exists.
 */
package jp.co.cymefen.view.fragment

import app.ui.binding.RecyclerBinding
import app.extension.requireSerializable
import app.res.ResourceIds
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import event.SupportCommentPostedEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.SupportCommentAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SupportCommentListFragment : Hilt_SupportCommentListFragment(), IScrollableFragment {
    companion object {
        private const val PROJECT = "project"
        /**
         * Use this rather than the constructor: project is read lazily from these arguments, and
         * requireArguments fails if they were never set.
         */
        fun createInstance(project: SupportProject): Fragment {
            val bundle = Bundle()
            bundle.putSerializable(PROJECT, project)
            val fragment = SupportCommentListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: RecyclerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    // UseCase
    @Inject
    lateinit var domoUseCase: DomoUseCase

    // Parameters
    private val project: SupportProject by lazy { requireArguments().requireSerializable(PROJECT) }

    // Adapter
    private lateinit var adapter: SupportCommentAdapter

    /**
     * Subscribing here rather than in onViewCreated means events can arrive while no view exists,
     * which is why onSubscribeEventBus checks _binding before touching the list.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscribeBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        load()
    }

    private fun bindView() {
        // Taps that deliver a null user are ignored; any other user opens the user detail screen.
        adapter = SupportCommentAdapter { user ->
            user?.let { startActivity(UserDetailActivity.createIntent(requireActivity(), it)) }
        }
        binding.list.rawRecyclerViewAdapter = adapter
        binding.list.setEmptyTexts(
            ResourceIds.support_project_empty_comment_title,
            ResourceIds.support_project_empty_comment_description
        )
        // Each load-more request runs the same load, which picks its page from pageIndex at that
        // moment.
        binding.list.setOnLoadMoreListener {
            load()
        }
    }

    private fun load() {
        binding.list.startRefresh()
        // Failures from getSupportComments reach the list through this handler instead of crashing
        // the app.
        val handler = CoroutineExceptionHandler { _, throwable -> binding.list.handleFailure(throwable) }
        // Scoped to the view lifecycle, so a pending request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(handler) {
            val response = domoUseCase.getSupportComments(project.id, binding.list.pageIndex)
            binding.list.handleSuccess(response.supportProjectComments, response.hasMore())
        }
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        if (event is SupportCommentPostedEvent && _binding != null) {
            // Paging state is reset before load, so the following request reads pageIndex after
            // the reset.
            binding.list.resetLoadMore()
            load()
        }
    }
}
