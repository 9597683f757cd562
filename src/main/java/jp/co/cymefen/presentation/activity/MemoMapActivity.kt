/*
 * Shows one memo on a full-screen map. The memo arrives as an extra keyed by Memo's simple class
 * name and goes to MemoMapView together with the injected MapUseCase, this activity as callback
 * and the activity's disposables. The view reports back through onMapReadied or onMapReadyFailed.
 * Both dismiss the progress indicator, and a failure also shows a toast and closes the screen.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.presentation.view.MemoMapView
import N5.R
import R5.ActivityMemoMapBinding
import W5.setVerticalMargins
import d6.dpToPx
import d6.getExtra
import d6.setMarginTop
import d6.showToast

@AndroidEntryPoint
class MemoMapActivity : Hilt_MemoMapActivity(), MemoMapView.Callback {
    companion object {
        fun createIntent(activity: Activity, memo: Memo): Intent {
            return Intent(activity, MemoMapActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(Memo::class.java.simpleName, memo)
        }
    }

    /**
     * Hilt fills this in during super.onCreate, so it is ready for the bind call below.
     */
    @Inject
    lateinit var mapUseCase: MapUseCase

    private lateinit var binding: ActivityMemoMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_memo_map)
        // Runs with the system insets. For example, at density 2 with a 24px top inset, the back
        // button gets a 24 + 32 = 56px top margin.
        activateFullScreen(binding.root) { insets ->
            binding.backImageView.setMarginTop(insets.top + dpToPx(16))
            binding.mapView.setVerticalMargins(insets.top, dpToPx(64))
        }

        // The extra key must match the one createIntent writes.
        binding.mapView.bind(mapUseCase, intent.getExtra(Memo::class.java.simpleName), this, disposables)
        binding.backImageView.setOnClickListener {
            finish()
        }
    }

    override fun onMapReadied() {
        dismissProgress()
    }

    override fun onMapReadyFailed(e: Throwable?) {
        dismissProgress()
        showToast(this, R.string.memo_map_load_failed, Toast.LENGTH_SHORT)
        // The screen closes because it has no map to show.
        finish()
    }
}
