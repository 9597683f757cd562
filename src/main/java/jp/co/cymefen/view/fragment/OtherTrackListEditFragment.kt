/*
 * Lists imported other tracks with checkboxes for bulk deletion. render builds the adapter from
 * otherTrackUseCase.fetchOtherActivities and localDbRepo. The adapter reports the checked count
 * through updateFooter, which sets the delete button's label and enabled state. Confirming the
 * dialog deletes every checked id. If the current other track was among them, it is reset and
 * OtherTrackChangedEvent is posted. The list is then reloaded and the host activity learns whether
 * any tracks remain. render runs from onViewCreated because it needs the binding.
 */
package jp.co.cymefen.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.PagingListBinding3
import bus.EventBus
import event.OtherTrackChangedEvent
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.view.activity.Callback
import jp.co.cymefen.view.adapter.recyclerview.OtherTrackEditAdapter
import jp.co.cymefen.view.customview.RidgeDialog

@AndroidEntryPoint
class OtherTrackListEditFragment : Hilt_OtherTrackListEditFragment() {

    private var _binding: PagingListBinding3? = null
    private val binding get() = _binding!!

    /**
     * Set only when the host context implements Callback. Otherwise it stays null and the removal
     * notice is skipped.
     */
    private var callback: Callback? = null

    @Inject
    lateinit var localDbRepo: LocalDbRepository

    @Inject
    lateinit var otherTrackUseCase: OtherActivityUseCase

    private lateinit var adapter: OtherTrackEditAdapter

    /*
     * View
     */
    private fun render() {
        adapter = OtherTrackEditAdapter(requireContext())
        adapter.reload(otherTrackUseCase.fetchOtherActivities(), localDbRepo)
        adapter.callback = object : OtherTrackEditAdapter.Callback {
            @SuppressLint("SetTextI18n")
            override fun updateFooter(checkedItemSize: Int) {
                // With zero checked, the button shows the bare delete label and is disabled. With
                // 3 checked, it shows the delete label followed by "(3)" and is enabled.
                if (checkedItemSize == 0) {
                    binding.button.text = getString(ResourceIds.delete)
                    binding.button.isEnabled = false
                } else {
                    binding.button.text = getString(ResourceIds.delete) + "(" + checkedItemSize + ")"
                    binding.button.isEnabled = true
                }
            }
        }

        binding.button.setOnClickListener {
            val ids = adapter.checkedItemIds
            // Nothing happens when no item is checked, so no dialog appears.
            if (ids.isNotEmpty()) {
                RidgeDialog(requireContext()).apply {
                    icon(DrawableIds.cry_yamappi)
                    title(ResourceIds.delete_imported_tracks_dialog_title)
                    message(ResourceIds.delete_imported_tracks_dialog_body)
                    positiveButton(ResourceIds.OK) {
                        // Each id is deleted and compared with the current other track separately,
                        // so the reset and the event happen at most once, for the matching id.
                        ids.forEach {
                            otherTrackUseCase.deleteOtherTracks(it)
                            if (it == otherTrackUseCase.getOtherTrack()) {
                                // Resets the current other track to 0 before posting the event, so
                                // listeners read the reset value.
                                otherTrackUseCase.setOtherTrack(0)
                                EventBus.getInstance().post(OtherTrackChangedEvent())
                            }
                        }
                        adapter.reload(otherTrackUseCase.fetchOtherActivities(), localDbRepo)
                        // Fetches again after the reload and passes true when no other tracks
                        // remain.
                        callback?.onRemovedOtherTracks(otherTrackUseCase.fetchOtherActivities().isEmpty())
                        showToast(ResourceIds.messageDeleted)
                    }
                    negativeButton(ResourceIds.Cancel)
                    show()
                    showKeyboardIfInputExist()
                }
            }
        }
        // The adapter is attached last, after its callback and the button listener are in place.
        binding.recycler.rawRecyclerViewAdapter = adapter
    }

    /*
     * Lifecycle
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Callback is accepted, and callback stays null.
        if (context is Callback) {
            callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PagingListBinding3.inflate(inflater, container, false)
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

    companion object {

        /**
         * Takes no arguments; all data is read from the injected use case when the view is
         * created.
         */
        fun createInstance(): OtherTrackListEditFragment {
            return OtherTrackListEditFragment()
        }
    }
}
