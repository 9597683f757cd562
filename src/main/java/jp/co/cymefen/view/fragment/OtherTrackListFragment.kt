/*
 * Shows the list of other activity tracks and lets the user pick one as the current track or
 * delete tracks after a confirmation dialog. When the view is created, render asks the use case
 * for activities. If there are none it shows the empty state and never builds the adapter.
 * Otherwise it builds the adapter from the stored selection. Picking a row saves the choice
 * through the use case and posts OtherTrackChangedEvent on the bus. Deleting a row may clear that
 * selection, then tells the host Callback whether the list is now empty. savedTrackId keeps an
 * in-memory copy of the saved selection.
 */
package jp.co.cymefen.view.fragment

import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.PagingListBinding2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import event.OtherTrackChangedEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.view.activity.Callback
import jp.co.cymefen.view.adapter.recyclerview.OtherTrackListAdapter
import jp.co.cymefen.view.customview.RidgeDialog

@AndroidEntryPoint
class OtherTrackListFragment : Hilt_OtherTrackListFragment() {
    private var _binding: PagingListBinding2? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: OtherTrackListAdapter
    /**
     * Stays null when the host does not implement Callback, so the removal notice is skipped.
     */
    private var callback: Callback? = null

    @Inject lateinit var otherTrackUseCase: OtherActivityUseCase
    @Inject lateinit var localDbRepo: LocalDbRepository

    /**
     * 0L stands for no selection, which is the value the delete path writes back.
     */
    private var savedTrackId = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PagingListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        render()
    }

    private fun render() {
        binding.list.setEmptyTexts(ResourceIds.empty_header_other_tracks, ResourceIds.empty_body_other_tracks)

        // On an empty result the adapter stays uninitialized, which is safe because the dialog
        // that uses it is only reachable from adapter rows.
        if (otherTrackUseCase.fetchOtherActivities().isEmpty()) {
            binding.list.showEmptyOrErrorAdapter(null)
            return
        }

        savedTrackId = otherTrackUseCase.getOtherTrack()
        adapter = OtherTrackListAdapter(requireContext(), savedTrackId, object : OtherTrackListAdapter.Callback {
            override fun onItemClick(trackId: Long) {
                // The local copy is kept current so a later delete compares against the latest
                // pick, not the value read at render time.
                savedTrackId = trackId

                otherTrackUseCase.setOtherTrack(trackId)

                EventBus.getInstance().post(OtherTrackChangedEvent())
            }

            override fun onDeleteClick(trackId: Long) {
                val dialog = RidgeDialog(requireContext()).apply {
                    icon(DrawableIds.ic_delete)
                    title(ResourceIds.alert_dialog_ok_cancel_title)
                    message(ResourceIds.delete_other_tracks)
                    positiveButton(ResourceIds.ok_button, null, true) {
                        otherTrackUseCase.deleteOtherTracks(trackId)

                        // Only deleting the selected track resets the selection. For example, with
                        // 5 selected, deleting 5 stores 0L and posts the event, while deleting 7
                        // changes nothing here.
                        if (savedTrackId == trackId) {
                            savedTrackId = 0L

                            otherTrackUseCase.setOtherTrack(0L)

                            EventBus.getInstance().post(OtherTrackChangedEvent())
                        }

                        adapter.remove(trackId)

                        // This is true once the last row is removed. The host is told and the
                        // empty state replaces the list.
                        val deletable = adapter.itemCount == 0

                        callback?.onRemovedOtherTracks(deletable)

                        if (deletable) binding.list.showEmptyOrErrorAdapter(null)
                    }
                    negativeButton(android.R.string.cancel)
                    cancelable(true)
                }
                dialog.show()
                dialog.showKeyboardIfInputExist()
            }
        })
        // Rows come from a second fetch of the activities, with localDbRepo handed to the adapter
        // alongside them.
        adapter.addAll(otherTrackUseCase.fetchOtherActivities(), localDbRepo)
        binding.list.rawRecyclerViewAdapter = adapter
    }

    companion object {
        fun createInstance() = OtherTrackListFragment()
    }
}
