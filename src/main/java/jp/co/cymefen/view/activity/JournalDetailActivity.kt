/*
 * Shows a journal's detail as a list. onCreate sets up the toolbar and list, then feeds the view
 * model's UI state into the adapter. It turns the view model's one-off actions into navigation,
 * toasts or the progress indicator. The journal and the caller's tag travel in the intent under
 * "journal" and "from". load() runs last, after both observers are attached.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extension.showErrorToast
import app.ui.listitem.JournalDetailItem
import app.viewmodel.JournalDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.view.adapter.recyclerview.JournalDetailAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.LayoutIds
import res.R

/**
 * A journal's detail: the rows that its view model builds from the journal, reloaded on start.
 * Opened by id, the journal is loaded from that id.
 */
@AndroidEntryPoint
class JournalDetailActivity : Hilt_JournalDetailActivity() {

    companion object {
        fun createIntent(context: Context, journal: Journal, from: String): Intent =
            Intent(context, JournalDetailActivity::class.java).putExtra("journal", journal).putExtra("from", from)

        /**
         * Builds a Journal with only the id set, so this path writes the same "journal" extra as
         * passing a whole journal; its other fields keep Journal's defaults.
         */
        fun createIntent(context: Context, journalId: Long, from: String): Intent =
            createIntent(context, Journal(id = journalId), from)
    }

    /**
     * Handles the URL of an OpenUrl action, with this activity passed in as the context.
     */
    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    @Inject
    lateinit var domoSendManager: DomoSendManager

    private val viewModel: JournalDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_journal_detail)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val adapter = JournalDetailAdapter()
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // A null state or item list is passed on as null, and rows that are not JournalDetailItem
        // are dropped before submitting.
        viewModel.uiState.observe(this) { state ->
            adapter.submitList(state?.items?.filterIsInstance<JournalDetailItem>())
        }
        // Both finish actions only close the screen; any action type not listed falls to else and
        // is ignored.
        viewModel.events.observe(this) { action ->
            when (action) {
                is JournalDetailViewModel.Action.Finish,
                is JournalDetailViewModel.Action.FinishWithDeleteJournal -> finish()
                is JournalDetailViewModel.Action.OpenUserDetail -> startActivity(UserDetailActivity.createIntent(this, action.user))
                is JournalDetailViewModel.Action.OpenUrl -> lifecycleScope.launch(CoroutineExceptionHandler { _, e -> showErrorToast(e) }) {
                    // Runs in a coroutine tied to this activity's lifecycle; an exception it
                    // throws is shown as an error toast by the handler above.
                    internalUrlUseCase.handleNotificationUrl(this@JournalDetailActivity, action.url)
                }
                is JournalDetailViewModel.Action.ShowErrorToast -> showErrorToast(action.throwable)
                is JournalDetailViewModel.Action.ShowProgress -> showProgress()
                is JournalDetailViewModel.Action.DismissProgress -> dismissProgress()
                else -> Unit
            }
        }
        // Called after both observers are registered, so the states and events this load produces
        // have observers to reach.
        viewModel.load()
    }
}
