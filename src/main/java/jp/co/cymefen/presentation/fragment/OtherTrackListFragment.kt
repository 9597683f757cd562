/*
 * Shows the other tracks held by OtherTrackUseCase and lets the user select one or delete one. The
 * view is inflated in onCreateView and rendered in onViewCreated, so the binding exists before
 * render uses it. render builds an adapter whose listener stores the chosen selection through the
 * use case and sends TrackChangedEvent on the event bus. savedTrackId mirrors the stored selection
 * so the delete handler can tell whether the removed track was the selected one. After each
 * deletion, a host implementing Callback is told whether the list is now empty.
 */
package jp.co.cymefen.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.usecase.OtherTrackUseCase
import jp.co.cymefen.presentation.activity.Callback
import jp.co.cymefen.presentation.adapter.recyclerview.OtherTrackListAdapter
import jp.co.cymefen.presentation.view.RidgeDialog

import i6.TrackChangedEvent
import h6.EventBus

import R5.FragmentOtherTrackListBinding

@AndroidEntryPoint
class OtherTrackListFragment : Hilt_OtherTrackListFragment() {

    companion object {
        fun createInstance(): OtherTrackListFragment {
            val fragment = OtherTrackListFragment()
            return fragment
        }
    }

    @Inject
    lateinit var otherTrackUseCase: OtherTrackUseCase
    @Inject
    lateinit var localDbRepo: LocalDbRepository

    private lateinit var binding: FragmentOtherTrackListBinding
    private var callback: Callback? = null
    private lateinit var adapter: OtherTrackListAdapter
    private var savedTrackId = 0L

    private fun render() {
        // The empty texts are set before the emptiness check so they are in place whenever the
        // empty view is shown, here or after the last deletion.
        binding.recyclerView.setEmptyTexts(R.string.empty_description, R.string.no_other_trustworthy_data)

        // With no tracks, render returns before the adapter is assigned and before the stored
        // selection is read.
        if (otherTrackUseCase.getOtherTracks().isEmpty()) {
            binding.recyclerView.showEmptyOrErrorAdapter(null)
            return
        }

        // The stored selection is read before the adapter is built because the adapter takes it as
        // a constructor argument.
        savedTrackId = otherTrackUseCase.getSelectedTrackId()
        val listener = object : OtherTrackListAdapter.Callback {
            override fun onItemClick(trackId: Long) {
                savedTrackId = trackId
                otherTrackUseCase.setSelectedTrackId(savedTrackId)
                // The event is sent only after the new id is stored, so anything reacting to it
                // reads the updated selection.
                EventBus.getBus().send(TrackChangedEvent())
            }

            override fun onDeleteClick(trackId: Long) {
                val context = requireContext()
                val dialog = RidgeDialog(context)
                dialog.icon(R.drawable.ic_dialog_delete)
                dialog.title(R.string.delete_ridge_title)
                dialog.message(R.string.delete_ridge_msg)
                // This block runs only when the positive button is pressed, and the track is
                // deleted through the use case before the adapter changes.
                dialog.positiveButton(R.string.ok, null, true) {
                    otherTrackUseCase.deleteOtherTrack(trackId)
                    // Deleting the selected track clears the selection
                    if (savedTrackId == trackId) {
                        savedTrackId = 0L
                        otherTrackUseCase.setSelectedTrackId(savedTrackId)
                        EventBus.getBus().send(TrackChangedEvent())
                    }
                    adapter.remove(trackId)
                    // With one track left, deleting it makes itemCount 0, so isEmpty is true, the
                    // host is notified and the empty view replaces the list.
                    val isEmpty = adapter.itemCount == 0
                    callback?.onRemovedOtherTracks(isEmpty)
                    if (isEmpty) {
                        binding.recyclerView.showEmptyOrErrorAdapter(null)
                    }
                }
                dialog.negativeButton(android.R.string.cancel)
                dialog.cancelable(true)
                dialog.show()
            }
        }
        adapter = OtherTrackListAdapter(requireContext(), savedTrackId, listener)
        adapter.addAll(otherTrackUseCase.getOtherTracks(), localDbRepo)
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the host does not implement Callback, callback stays null and removal notices are
        // skipped.
        if (context is Callback) {
            callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_other_track_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        render()
    }
}
