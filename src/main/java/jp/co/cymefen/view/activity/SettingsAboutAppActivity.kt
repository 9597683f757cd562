package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.extension.showErrorToast
import app.extension.showToast
import app.res.ViewIds
import com.google.firebase.installations.FirebaseInstallations
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.ActivitySettingsAboutAppBinding
import jp.co.cymefen.databinding.DialogMapDownloadBinding
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.service.MapDownloadService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirst
import res.R

@AndroidEntryPoint
class SettingsAboutAppActivity : Hilt_SettingsAboutAppActivity() {

    companion object {
        fun createIntent(activity: Activity) = Intent(activity, SettingsAboutAppActivity::class.java)
    }

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    lateinit var binding: ActivitySettingsAboutAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsAboutAppBinding.inflate(layoutInflater)
        setContentView(binding.root, true)
        subscribeBus()

        binding.toolbar.title = getString(R.string.about_app)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.cymefenCommonTerms.setOnClickListener { startWebView("https://corporate.maker.example/") }
        binding.cymefenCorporate.setOnClickListener { startWebView("https://corporate.maker.example/purpose/") }
        binding.cymefenTermsOfService3.setOnClickListener { startWebView("https://www.maker.example/terms") }
        binding.cymefenPrivacyPolicy.setOnClickListener { startWebView("https://www.maker.example/terms/privacy") }
        binding.cymefenTransactionsActRelatedLaws.setOnClickListener {
            startWebView("https://www.maker.example/terms/law?product=funding")
        }
        binding.cymefenLibraryLicense.setOnClickListener { startActivity(LicenseActivity.createIntent(this)) }
        // Both the version row and the development team row open the same store page.
        binding.cymefenVersion.setOnClickListener { AppSettingsLauncher.openStoreListing(this, packageName) }

        // The row's title, which DetailItemView holds under this id.
        (binding.cymefenVersion.findViewById<TextView>(ViewIds.itemSubtitleText)).typeface = ResourcesCompat.getFont(
            this,
            R.font.arial_rounded_mt_bold_slab
        )

        binding.developmentTeam.setOnClickListener { AppSettingsLauncher.openStoreListing(this, packageName) }
        binding.buttonClearCache.setOnClickListener {
            showConfirmClearMapCacheDialog()
        }

        // The version label is fixed text; tapping the row opens the store listing for this
        // package.
        binding.cymefenVersion.setDetailText("10.18.1 (1364)")

        bindDebugLayout()
    }

    // Debug tools are hidden in this build
    private fun bindDebugLayout() {
        binding.debugContainer.visibility = View.GONE
    }

    private fun debugCopyFirebaseToken(view: View) {
        copyFirebaseToken()
    }

    private fun debugShowDownloadMapsDialog(view: View) {
        showDownloadMapsDialog()
    }

    private fun debugOpenRidgeDesign(view: View) {
        startActivity(DebugRidgeDesignActivity.createIntent(this))
    }

    private fun debugOpenApiUrlSettings(view: View) {
        startActivity(DebugApiUrlSettingsActivity.createIntent(this))
    }

    private fun debugOpenWalkingPaceGraph(view: View) {
        startActivity(DebugWalkingPaceGraphActivity.createIntent(this))
    }

    private fun copyFirebaseToken() {
        // Passing true forces a fresh token instead of a cached one; when the task fails nothing
        // is copied and no message is shown.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result?.token
                ClipboardHelper.copyToClipboard(this, token, R.string.msg_copy_firebase_token_message)
            }
        }
    }

    private fun downloadMaps(mapId: String?, style: MapStyle) {
        showProgress()
        // Completion and error both only dismiss progress; a failed search shows no message, and
        // each map's download runs separately in MapDownloadService.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgress() }) {
            // Both branches give the same list of maps, so what follows does not care which
            // search was used.
            val maps = if (mapId == null) {
                mapUseCase.getMapsSearch(0, 50, MapSearchParameter.empty()).maps
            } else {
                mapUseCase.searchMapsById(50, mapId).awaitFirst()
            }
            maps.forEach { map ->
                val styleUrl = when (style) {
                    MapStyle.VECTOR -> map.vectorStyleUrl
                    MapStyle.NORMAL -> map.normalStyleUrl
                    MapStyle.R2G -> map.r2gStyleUrl
                    MapStyle.PREMIUM_GSI -> map.premiumStyleUrl
                }
                // A map with no URL for the chosen style still gets a download request, with an
                // empty string as the style URL.
                MapDownloadService.start(this@SettingsAboutAppActivity, map, styleUrl ?: "")
            }
            dismissProgress()
        }
    }

    private fun startWebView(url: String) {
        startActivity(WebViewActivity.createIntent(this, url))
    }

    private fun showConfirmClearMapCacheDialog() {
        val dialog = RidgeDialog(this).apply {
            icon(R.drawable.ic_delete_outline)
            title(R.string.title_dialog_clear_cache)
            message(R.string.message_dialog_clear_cache_old)
            positiveButton(R.string.label_delete) {
                showProgress(R.string.message_progress_clear_cache)
                // The map cache is cleared only after every saved map has been deleted; if a
                // deletion fails, the cache clear never runs and the error is shown. Progress is
                // dismissed on both outcomes so the dialog never stays stuck.
                lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                    dismissProgress()
                    showErrorToast(e)
                }) {
                    mapUseCase.deleteMaps(mapUseCase.getDownloadedMaps().mapNotNull { Map.fromDbMap(it) }, null)
                    mapUseCase.clearAmbientCache()
                    dismissProgress()
                    showToast(R.string.msg_complete_clear_cache, 0)
                }
            }
            negativeButton(R.string.label_cancel)
        }
        dialog.show()
    }

    private fun showDownloadMapsDialog() {
        // The spinner shows displayName for each style, in enum order.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, MapStyle.entries.map { it.displayName })
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        val dialogBinding = DialogMapDownloadBinding.inflate(layoutInflater)
        dialogBinding.spMapStyle.adapter = adapter

        val dialog = RidgeDialog(this).apply {
            title(text = "地図 ID を入力")
            message(text = "カンマ区切りでダウンロードしたい地図 ID を入力してください")
            contentView(dialogBinding.root)
            positiveButton {
                // The spinner position maps straight back to an enum entry because the adapter was
                // built from MapStyle.entries in the same order.
                val style = MapStyle.entries[dialogBinding.spMapStyle.selectedItemPosition]
                // An empty field means no ID filter: the first 50 maps from an unfiltered search
                // are downloaded instead.
                if (dialogBinding.etMapIds.text.isEmpty()) {
                    downloadMaps(null, style)
                } else {
                    try {
                        // Strip whitespace from the entered IDs, so "12, 34" becomes "12,34".
                        val text = dialogBinding.etMapIds.text.toString()
                            .filter { !it.isWhitespace() }
                        downloadMaps(text, style)
                    } catch (e: Throwable) {
                        AlertDialogHelper.showError(this@SettingsAboutAppActivity, "入力された地図 ID を処理できませんでした。")
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * Declaration order sets both the order of the spinner items and the index lookup when a
     * choice is made, so reordering entries changes what each position selects.
     */
    private enum class MapStyle(val displayName: String) {
        VECTOR("新・ベーシック地図"),
        NORMAL("ベーシック地図"),
        R2G("立体地図"),
        PREMIUM_GSI("色別標高図"),
    }
}
