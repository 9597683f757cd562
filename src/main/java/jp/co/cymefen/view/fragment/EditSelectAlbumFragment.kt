/*
 * Lists albums for the user to pick, optionally limited by a start and finish time passed in the
 * arguments as a Pair. Each album click is forwarded to the host activity when the host implements
 * SelectableAlbumListener. The list is set up and loaded inside onCreateView. load reuses albums
 * the injected editor already holds; otherwise it shows progress while it fetches albums for the
 * time range.
 */
package jp.co.cymefen.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListBinding
import app.extension.getSerializableCompat
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.domain.module.GalleryImageEditor
import jp.co.cymefen.view.adapter.recyclerview.SelectableAlbumAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EditSelectAlbumFragment : Hilt_EditSelectAlbumFragment(), SelectableAlbumAdapter.SelectableAlbumListener {

    companion object {
        private const val TIME_PERIOD = "time_period"

        fun createInstance(timePeriod: Pair<Long, Long>?): EditSelectAlbumFragment {
            return EditSelectAlbumFragment().apply {
                arguments = Bundle().apply {
                    // A null period is stored as null, so startAt and finishAt are both null when
                    // albums are fetched.
                    putSerializable(TIME_PERIOD, timePeriod)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val timePeriod: Pair<Long, Long>? by lazy { requireArguments().getSerializableCompat(TIME_PERIOD) as Pair<Long, Long>? }
    private val startAt: Long? by lazy { timePeriod?.first }
    private val finishAt: Long? by lazy { timePeriod?.second }

    @Inject
    lateinit var editor: GalleryImageEditor

    private var _binding: ListBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapter: SelectableAlbumAdapter
    /**
     * Set only in onAttach, and only when the host implements the listener; otherwise onClickAlbum
     * drops the click.
     */
    private var selectableAlbumListener: SelectableAlbumAdapter.SelectableAlbumListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectableAlbumAdapter.SelectableAlbumListener) {
            selectableAlbumListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListBinding.inflate(inflater, container, false)
        // Must come before load, which writes to the lateinit adapter.
        setupRecyclerView()
        load()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClickAlbum(album: Album) {
        selectableAlbumListener?.onClickAlbum(album)
    }

    private fun setupRecyclerView() {
        adapter = SelectableAlbumAdapter(requireContext(), this)
        binding.list.setHasFixedSize(true)
        binding.list.adapter = adapter
    }

    private fun load() {
        if (editor.loadedAlbums.isEmpty()) {
            showProgress()
            // On failure the progress is hidden and no albums are set on the adapter.
            lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgress() }) {
                val albumList = editor.getAlbumList(startAt, finishAt)
                adapter.setContents(albumList)
                dismissProgress()
            }
        } else {
            // Cached albums are copied into a new list and shown at once, without a request or a
            // progress indicator.
            adapter.setContents(ArrayList(editor.loadedAlbums))
        }
    }
}
