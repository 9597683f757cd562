package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.extension.showErrorToast
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.viewmodel.SafeWatchSettingViewModel
import res.LayoutIds
import res.R

/**
 * The safe-watch recipients, one a line; the view model logs where the screen was opened from.
 */
@AndroidEntryPoint
class SafeWatchSettingActivity : Hilt_SafeWatchSettingActivity() {

    companion object {
        fun createIntent(context: Context, from: String): Intent =
            Intent(context, SafeWatchSettingActivity::class.java).putExtra("from", from)
    }

    private val viewModel: SafeWatchSettingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_safe_watch_setting)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        viewModel.recipientsLiveData.observe(this) { recipients ->
            findViewById<TextView>(R.id.text).text = recipients.joinToString("\n") { it.name ?: it.email ?: it.type }
        }
        viewModel.eventsLiveData.observe(this) { event ->
            when (event) {
                is SafeWatchSettingViewModel.ViewEvent.LoadFailure -> showErrorToast(event.throwable)
                is SafeWatchSettingViewModel.ViewEvent.ShowError -> showErrorToast(event.throwable)
                else -> Unit
            }
        }
        viewModel.load()
    }
}
