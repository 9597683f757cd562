/*
 * Shows the stored other tracks in an editable list where rows can be checked and deleted
 * together. The adapter reports the checked count through its Callback, which sets the delete
 * button's label and enabled state. Confirming the dialog removes each checked id through
 * OtherTrackUseCase. If the selected track was among them, it clears the selection and publishes
 * OtherTrackReset. It then reloads the list and tells the host activity whether any tracks remain.
 */
package jp.co.cymefen.presentation.fragment

import N5.R

import R5.FragmentOtherTrackListEditBinding

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import dagger.hilt.android.AndroidEntryPoint

import h6.RxBus

import i6.OtherTrackReset

import javax.inject.Inject

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.usecase.OtherTrackUseCase
import jp.co.cymefen.presentation.activity.Callback
import jp.co.cymefen.presentation.adapter.recyclerview.OtherTrackEditAdapter
import jp.co.cymefen.presentation.view.RidgeDialog

@AndroidEntryPoint
class OtherTrackListEditFragment : Hilt_OtherTrackListEditFragment() {

    companion object {
        fun createInstance(): OtherTrackListEditFragment {
            return OtherTrackListEditFragment()
        }
    }

    @Inject
    lateinit var localDbRepo: LocalDbRepository

    @Inject
    lateinit var otherTrackUseCase: OtherTrackUseCase

    private lateinit var binding: FragmentOtherTrackListEditBinding
    lateinit var adapter: OtherTrackEditAdapter

    var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Callback leaves this null, and the removal notice after
        // deleting is then skipped.
        if (context is Callback) callback = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.o2, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is assigned before render uses it.
        render()
    }

    private fun render() {
        adapter = OtherTrackEditAdapter(requireContext()).apply {
            reload(otherTrackUseCase.getOtherTracks(), localDbRepo = localDbRepo)
            setCallback(object : OtherTrackEditAdapter.Callback {
                @SuppressLint("SetTextI18n")
                override fun updateFooter(selectedCount: Int) {
                    // With 0 checked rows the button shows the bare label and is disabled; with 3
                    // it shows the label followed by (3) and is enabled.
                    if (selectedCount == 0) {
                        binding.delete.text = getString(R.string.Z3)
                        binding.delete.isEnabled = false
                    } else {
                        binding.delete.text = getString(R.string.Z3) + "(" + selectedCount + ")"
                        binding.delete.isEnabled = true
                    }
                }
            })
        }

        binding.delete.setOnClickListener {
            // The checked ids are read when delete is tapped, and the dialog's confirm action
            // removes this snapshot.
            val checkedItems = adapter.checkedItemIds
            // With nothing checked no dialog opens; updateFooter also disables the button in that
            // case.
            if (checkedItems.isEmpty()) return@setOnClickListener
            RidgeDialog(requireContext()).apply {
                icon(R.drawable.M2)
                title(R.string.a4)
                message(R.string.b4)
                positiveButton(R.string.B3, null, true) {

                    checkedItems.forEach {
                        otherTrackUseCase.removeOtherTrack(it)

                        // remove selected other track
                        if (it == otherTrackUseCase.getSelectedOtherTrackId()) {
                            // 0L marks that no track is selected; it is stored before
                            // OtherTrackReset is published, so subscribers that read the selected
                            // id on the event already see it cleared.
                            otherTrackUseCase.setSelectedOtherTrackId(0L)
                            RxBus.getInstance().publish(OtherTrackReset())
                        }
                    }

                    // Reloaded once after all removals from the use case, so the list matches what
                    // is now stored.
                    adapter.reload(otherTrackUseCase.getOtherTracks(), localDbRepo)
                    // Passes true when the last track was deleted, so the host can react to an
                    // empty list.
                    callback?.onRemovedOtherTracks(otherTrackUseCase.getOtherTracks().isEmpty())
                    showToast(R.string.Bi)
                }
                negativeButton(R.string.G1)
                show()
            }
        }

        // The adapter is attached only after its footer callback is set, so count changes from the
        // list reach the delete button.
        binding.rawRecyclerView.setRawRecyclerViewAdapter(adapter)
    }
}
