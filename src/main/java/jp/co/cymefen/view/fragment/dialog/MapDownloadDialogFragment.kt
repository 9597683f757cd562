package jp.co.cymefen.view.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.extension.getSerializableCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.databinding.DialogMapStyleSelectBinding
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.inflateFragmentDialog

/**
 * Asks which style of a map to download: the basic and vector maps for everyone, the premium
 * (colour relief) and 3D maps for premium users, whom the others are offered the upgrade instead.
 * Only the styles that the map has are shown.
 */
@AndroidEntryPoint
class MapDownloadDialogFragment : Hilt_MapDownloadDialogFragment() {

    interface Callback {
        fun onFreeMapClick()
        fun onVectorMapClick()
        fun onPremiumGSIMapClick()
        fun onPremiumR2GMapClick()
        fun onUpgradeClick()
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    /** Held only while shown; a dialog restored without it closes itself. */
    private var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val binding = inflateFragmentDialog(dialog) { inflater, parent, attachToParent ->
            DialogMapStyleSelectBinding.inflate(inflater, parent, attachToParent)
        }
        val map = requireArguments().getSerializableCompat<Map>(KEY_MAP)
        val callback = callback
        if (map == null || callback == null) {
            dismissAllowingStateLoss()
            return dialog
        }
        val isPremium = userUseCase.isPremium()

        binding.titleText.text = map.name
        bindOption(binding.freeMapButton, map.normalStyleUrl != null) { callback.onFreeMapClick() }
        bindOption(binding.vectorMapButton, map.vectorStyleUrl != null) { callback.onVectorMapClick() }
        // Premium styles go to the upgrade for a user without premium.
        bindOption(binding.premiumGsiMapButton, map.premiumStyleUrl != null) {
            if (isPremium) callback.onPremiumGSIMapClick() else callback.onUpgradeClick()
        }
        bindOption(binding.premiumR2gMapButton, map.r2gStyleUrl != null) {
            if (isPremium) callback.onPremiumR2GMapClick() else callback.onUpgradeClick()
        }
        bindOption(binding.upgradeButton, !isPremium) { callback.onUpgradeClick() }
        return dialog
    }

    private fun bindOption(button: View, shown: Boolean, onClick: () -> Unit) {
        button.visibility = if (shown) View.VISIBLE else View.GONE
        button.setOnClickListener {
            dismissAllowingStateLoss()
            onClick()
        }
    }

    companion object {
        private const val KEY_MAP = "map"

        /** Tagged with the class name, which MapDownloadHelper looks up before showing another. */
        fun show(manager: FragmentManager, map: Map, callback: Callback) {
            MapDownloadDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_MAP, map) }
                this.callback = callback
            }.show(manager, "MapDownloadDialogFragment")
        }
    }
}
