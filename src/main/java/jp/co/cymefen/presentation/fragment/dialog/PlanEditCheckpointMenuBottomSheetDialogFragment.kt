/*
 * Shows a bottom-sheet menu for a checkpoint while editing a plan, with a button that opens the
 * map change screen and a switch for the checkpoint time shift setting. show() puts a map id and a
 * LatLng into the fragment arguments and adds the sheet through a fragment transaction.
 * setupDialog then injects dependencies, inflates the binding, reads those arguments back and
 * wires the views in bindView. That order matters, because bindView reads the injected repository.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mapbox.mapboxsdk.geometry.LatLng
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.repository.LocalUserDataRepository
import jp.co.cymefen.databinding.FragmentPlanEditCheckpointMenuBinding
import jp.co.cymefen.presentation.activity.PlanEditMapChangeActivity

class PlanEditCheckpointMenuBottomSheetDialogFragment : BottomSheetDialogFragment() {
    lateinit var binding: FragmentPlanEditCheckpointMenuBinding

    @Inject
    lateinit var localUserDataRepo: LocalUserDataRepository

    var mapId: Long = 0
    var latLng: LatLng? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        (requireActivity().application as CymefenApp).appComponent().inject(this)
        val layoutInflater = LayoutInflater.from(context)
        binding = FragmentPlanEditCheckpointMenuBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.root)
        // With no arguments, mapId stays 0 and latLng stays null, and both are passed on as they
        // are when the map change button is pressed.
        arguments?.apply {
            latLng = getParcelable(KEY_LAT_LNG)
            mapId = getLong(KEY_MAP_ID, 0)
        }

        bindView()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindView() {
        binding.mapChangeButton.setOnClickListener {
            // The cast assumes the host context is an Activity and throws otherwise.
            PlanEditMapChangeActivity.start(context as Activity, mapId, latLng)
        }

        // The switch is set from the stored value before its listener is attached, so this first
        // assignment is not written back to the repository.
        binding.checkpointShitSwitch.isChecked = localUserDataRepo.isUsingCheckpointTimeShift
        binding.checkpointShitSwitch.setOnCheckedChangeListener { _, isChecked ->
            localUserDataRepo.isUsingCheckpointTimeShift = isChecked
        }
    }


    companion object {

        private const val KEY_MAP_ID = "key_map_id"
        private const val KEY_LAT_LNG = "key_lat_lng"

        @JvmStatic
        fun show(manager: FragmentManager, mapId: Long, latLng: LatLng) {
            val fragment = PlanEditCheckpointMenuBottomSheetDialogFragment()
            val args = Bundle()
            args.putParcelable(KEY_LAT_LNG, latLng)
            args.putLong(KEY_MAP_ID, mapId)
            fragment.arguments = args
            val transaction = manager.beginTransaction()
            // The fragment is not yet added at this point, so its tag is null and the sheet is
            // added without a tag.
            transaction.add(fragment, fragment.tag)
            transaction.commit()
        }
    }

}
