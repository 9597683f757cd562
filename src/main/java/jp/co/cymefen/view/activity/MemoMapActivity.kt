/*
 * Shows one memo on a full-screen map. The memo is read from the intent under the Memo class's
 * simple name, the same key createIntent writes. The map view gets the injected MapUseCase and
 * reports back through a callback. When the map is ready, the progress is dismissed; when loading
 * fails, it is dismissed, an error toast is shown and the screen closes.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MemoMapBinding
import jp.co.cymefen.util.DensityUtils
import app.extension.showFormattedToast
import app.extension.requireSerializableExtra
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.util.applyTopEndLayout
import jp.co.cymefen.view.customview.MemoMapView
import app.res.ResourceIds
import app.view.setTopMarginPx

@AndroidEntryPoint
class MemoMapActivity : Hilt_MemoMapActivity() {

  @Inject lateinit var mapUseCase: MapUseCase
  private val binding by lazy { MemoMapBinding.inflate(layoutInflater) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The lambda places the back button 16dp and the map's top-end layout 64dp below the top value
    // it is given.
    setContentView(binding.root, true) {
      binding.backImageView.setTopMarginPx(it.top + DensityUtils.dpToPx(16))
      binding.mapView.applyTopEndLayout(it.top, DensityUtils.dpToPx(64))
    }

    // The key must stay in step with createIntent below.
    val memo = intent.requireSerializableExtra<Memo>(Memo::class.java.simpleName)
    binding.mapView.bind(this, mapUseCase, memo, object : MemoMapView.Callback {
      override fun onMapReadied() {
        dismissProgress()
      }

      // Closing here means a failed load never leaves an empty map on screen.
      override fun onMapReadyFailed(e: Throwable) {
        dismissProgress()

        showFormattedToast(ResourceIds.map_load_error, 0)
        finish()
      }
    })

    binding.backImageView.setOnClickListener { finish() }
  }

  companion object {
    fun createIntent(activity: Activity, memo: Memo): Intent =
      Intent(activity, MemoMapActivity::class.java).setAction(Intent.ACTION_VIEW)
        .putExtra(Memo::class.java.simpleName, memo)
  }
}
