/*
 * Shows the balance returned by refreshing the point account, and opens the history list. onCreate
 * wires the toolbar and the history row first, then starts a lifecycle-bound coroutine that
 * fetches the balance and sets its text. Any exception from that fetch ends in an error toast and
 * leaves the label as laid out.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.extension.showErrorToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.LayoutIds
import res.R

/**
 * The user's domo: the balance that the point account holds, over the row that opens the domo
 * history (sent, received and supported).
 */
@AndroidEntryPoint
class DomoDashboardActivity : Hilt_DomoDashboardActivity() {

    companion object {
        /**
         * Puts the caller's string under the key "from"; the history screen is opened with no
         * extras.
         */
        fun createIntent(context: Context, from: String): Intent =
            Intent(context, DomoDashboardActivity::class.java).putExtra("from", from)
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_domo_dashboard)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.domo_history_button).setOnClickListener {
            startActivity(DomoHistoryListActivity.createIntent(this))
        }
        // lifecycleScope cancels this work when the activity is destroyed, so a late result never
        // touches a dead view.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e -> showErrorToast(e) }) {
            findViewById<TextView>(R.id.text).text = domoUseCase.refreshPointAccount().textAvailableAmount
        }
    }
}
