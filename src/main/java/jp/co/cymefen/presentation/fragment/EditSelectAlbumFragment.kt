/*
 * Shows a selectable list of albums and passes the album the user picks to the host context when
 * that host implements the album listener. Albums come from the injected editor's already loaded
 * list when it has entries. Otherwise they are fetched for the optional time period from the
 * fragment arguments, on the IO scheduler, with results delivered on the main thread. The view
 * must be inflated and the adapter created before loading, because loading writes straight into
 * the adapter.
 */
package jp.co.cymefen.presentation.fragment

import N5.R
import R5.FragmentEditSelectAlbumBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import d6.getSerializableCompat
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.domain.module.GalleryImageEditor
import jp.co.cymefen.presentation.adapter.recyclerview.SelectableAlbumAdapter

@AndroidEntryPoint
class EditSelectAlbumFragment : CymefenBaseFragment(), SelectableAlbumAdapter.SelectableAlbumListener {
    @Inject
    lateinit var editor: GalleryImageEditor

    private lateinit var binding: FragmentEditSelectAlbumBinding
    private lateinit var adapter: SelectableAlbumAdapter
    /**
     * Stays null when the host does not implement the listener, and clicks are then dropped.
     */
    private var selectableAlbumListener: SelectableAlbumAdapter.SelectableAlbumListener? = null

    /**
     * Read lazily on first use, so arguments must already be set, as createInstance does. A null
     * pair makes both startAt and finishAt null.
     */
    private val timePeriod: Pair<Long, Long>? by lazy {
        requireArguments().getSerializableCompat(ARGS_TIME_PERIOD) as Pair<Long, Long>?
    }
    private val startAt: Long? by lazy {
        timePeriod?.first
    }
    private val finishAt: Long? by lazy {
        timePeriod?.second
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectableAlbumAdapter.SelectableAlbumListener) {
            selectableAlbumListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_select_album, container, false)
        // Must run before load(), which calls setContents on the adapter.
        setupRecyclerView()
        load()
        return binding.root
    }

    override fun onClickAlbum(album: Album) {
        selectableAlbumListener?.onClickAlbum(album)
    }

    private fun setupRecyclerView() {
        adapter = SelectableAlbumAdapter(requireContext(), this)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    private fun load() {
        if (editor.loadedAlbums.isNotEmpty()) {
            // Reuses the albums the editor already holds, passed as a new ArrayList, with no
            // progress indicator.
            adapter.setContents(ArrayList(editor.loadedAlbums))
        } else {
            // Progress is dismissed only by the error or completion callback. Each emitted list
            // replaces the adapter contents.
            showProgress()
            disposables.add(
                editor.getAlbumList(startAt, finishAt)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { adapter.setContents(it) },
                        { dismissProgress() },
                        { dismissProgress() }
                    )
            )
        }
    }

    companion object {
        private const val ARGS_TIME_PERIOD = "time_period"

        /**
         * A null time period is stored as is and yields null bounds for the album query.
         */
        fun createInstance(timePeriod: Pair<Long, Long>?): EditSelectAlbumFragment {
            val fragment = EditSelectAlbumFragment()
            val args = Bundle()
            args.putSerializable(ARGS_TIME_PERIOD, timePeriod)
            fragment.arguments = args
            return fragment
        }
    }
}
