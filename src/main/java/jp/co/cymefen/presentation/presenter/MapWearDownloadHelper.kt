/*
 * Lets the user send a map to the Wear device as a free or premium download.
 * showMapDownloadDialogForWear opens a dialog whose two buttons both call clickWearMapDlButton,
 * differing only in the premium flag, and then dismiss it. A premium choice by a non-premium user
 * opens PremiumLpActivity instead. Otherwise downloadWearMap shows a toast and sends a
 * JSON-encoded WearMapDownloadRequest on the start_map_download path through wearDataLayerUseCase.
 */
package jp.co.cymefen.presentation.presenter

import android.view.View
import android.widget.Toast
import d2.customView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.WearMapDownloadRequest
import jp.co.cymefen.presentation.activity.PremiumLpActivity
import jp.co.cymefen.presentation.activity.CymefenBaseAppCompatActivity
import uc.UserUseCase
import uc.WearDataLayerUseCase
import v7.Gson
import z1.MaterialDialog

class MapWearDownloadHelper(
    private val activity: CymefenBaseAppCompatActivity,
    private val userUseCase: UserUseCase,
    private val wearDataLayerUseCase: WearDataLayerUseCase
) {

    private fun clickWearMapDlButton(map: Map, isPremium: Boolean) {

        // Free choices skip this check, so they are sent whatever the user's status.
        if (isPremium && !userUseCase.isPremiumUser()) {
            activity.startActivity(
                PremiumLpActivity.createIntent(
                    activity, "premium_map", true
                )
            )

            return
        }

        downloadWearMap(map, isPremium)
    }

    private fun downloadWearMap(map: Map, isPremium: Boolean) {
        // wearにmap idを送信して地図のダウンロード・表示を促す
        Toast.makeText(activity, R.string.map_sending_to_wear, Toast.LENGTH_LONG).show()
        // For map 5 chosen as premium, this yields {"mapId":5,"isPremium":true}, which is sent as
        // UTF-8 bytes.
        val json = Gson().toJson(WearMapDownloadRequest(map.id, isPremium))

        wearDataLayerUseCase.send(
            "start_map_download", json.toByteArray(Charsets.UTF_8)
        )
    }

    fun showMapDownloadDialogForWear(map: Map) {
        MaterialDialog(activity).show {
            title(R.string.select_download_map)
            customView(R.layout.view_wear_map_dl_dialog, scrollable = false)
            view.findViewById<View>(R.id.button_free).setOnClickListener {
                clickWearMapDlButton(map, false)
                dismiss()
            }
            view.findViewById<View>(R.id.button_premium).setOnClickListener {
                clickWearMapDlButton(map, true)
                dismiss()
            }
        }
    }
}
