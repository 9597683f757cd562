/*
 * Shows the user's allow-user lists in a vertical recycler, either for browsing or, when started
 * in checkable mode with an id, for choosing one list and returning its id to the caller. The view
 * model is the hub for all user input: button clicks, row clicks via the adapter, the toolbar
 * arrow and the system back press are all forwarded to it. It replies through two LiveData
 * streams. A ui state drives the list and the empty text. An event stream is mapped here to
 * loading indicators, dialogs, navigation or finishing. onCreate attaches every observer before
 * the first load, and the lists reload when list creation returns OK.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActivityListBinding2
import app.view.showConfirmDialog
import app.extension.showErrorToast
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.view.adapter.recyclerview.AllowUsersListAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.ResourceIds
import app.viewmodel.AllowUsersListViewModel

@AndroidEntryPoint
class AllowUsersListsActivity : Hilt_AllowUsersListsActivity() {

    /**
     * Assigned in onCreate before any observer is attached, so loading events always find it set.
     */
    private lateinit var progressController: ProgressBarController

    private val viewModel: AllowUsersListViewModel by viewModels()

    private val binding by lazy { ActivityListBinding2.inflate(layoutInflater) }

    companion object {
        /**
         * Normal mode sends only the "mode" extra and no id.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, AllowUsersListsActivity::class.java).putExtra("mode", AllowUsersListViewModel.Mode.NORMAL)
        }

        /**
         * Checkable mode also puts the id under the key "id". This activity reads neither extra
         * itself.
         */
        fun createIntentAsCheckableMode(activity: Activity, id: Long): Intent {
            return Intent(activity, AllowUsersListsActivity::class.java).apply {
                putExtra("mode", AllowUsersListViewModel.Mode.CHECKABLE)
                putExtra("id", id)
            }
        }
    }

    // Reloads the lists after a new list has been created
    private val allowUsersListCreateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only an OK result reloads the lists. A cancelled editor leaves the shown lists as they
        // are.
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        viewModel.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        progressController = ProgressBarController(binding.progressBar, binding.scrollView, binding.secondaryButton)
        binding.toolbar.title = getString(ResourceIds.allowUsersListsTitle)
        // The toolbar arrow does not finish directly. Leaving goes through the view model, and its
        // reply arrives as a Save, Finish or ShowBackConfirmDialog event.
        binding.toolbar.setNavigationOnClickListener { viewModel.emitSelectionEvent() }
        // The system back press takes the same route as the toolbar arrow, so both exits behave
        // alike.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.emitSelectionEvent()
            }
        })
        // The adapter gets the view model so that row interactions reach it without passing
        // through this activity.
        binding.recyclerView.adapter = AllowUsersListAdapter(viewModel)
        bindView()
        subscribeUi()
        subscribeBus()
        viewModel.load()
    }

    private fun bindView() {
        // The save button exists only in checkable mode. In normal mode a selection is never
        // returned.
        binding.secondaryButton.isVisible = viewModel.checkable
        binding.secondaryButton.setOnClickListener { viewModel.emitSaveEvent() }
        // The add button does not open the editor itself. The editor and the limit popup are
        // opened only in reply to events below.
        binding.primaryButton.setOnClickListener { viewModel.checkListLimit() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(false)
        // Nested scrolling is off because the recycler sits inside the scroll view that the
        // progress controller toggles.
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun openAllowUsersListDetail(id: Long, showDelete: Boolean) {
        startActivity(AllowUsersListDetailActivity.createIntent(this, id, showDelete))
    }

    // Returns the selected list id to the caller
    private fun result(id: Long) {
        // Callers read the chosen id under "allow_users_list_id". The result is set before finish
        // so it reaches them.
        Intent().apply {
            putExtra("allow_users_list_id", id)
            setResult(RESULT_OK, this)
        }
        finish()
    }

    private fun showLimitOverPopUp() {
        RidgeDialog(this).also {
            it.title(ResourceIds.allowUsersListLimitOverTitle)
            it.message(ResourceIds.allowUsersListLimitOverMessage)
            it.positiveButton(ResourceIds.ok)
            it.show()
            it.showKeyboardIfInputExist()
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            binding.recyclerView.isVisible = uiState.hasItems
            binding.emptyText.isVisible = uiState.isEmpty()
            (binding.recyclerView.adapter as? AllowUsersListAdapter)?.submitList(uiState.getListItems())
        }
        viewModel.event.observe(this) {
            when (it) {
                is AllowUsersListViewModel.UiEvent.StartLoading -> progressController.showLoading()
                is AllowUsersListViewModel.UiEvent.FinishLoading -> progressController.showContent()
                is AllowUsersListViewModel.UiEvent.ShowError -> showErrorToast(it.throwable)
                is AllowUsersListViewModel.UiEvent.Save -> result(it.id)
                is AllowUsersListViewModel.UiEvent.ShowDetail -> openAllowUsersListDetail(it.id, it.showDelete)
                is AllowUsersListViewModel.UiEvent.OpenUserListEdit -> allowUsersListCreateLauncher.launch(AllowUsersListEditActivity.createIntentAsCreate(this))
                is AllowUsersListViewModel.UiEvent.ShowLimitOverPopUp -> showLimitOverPopUp()
                is AllowUsersListViewModel.UiEvent.Finish -> finish()
                is AllowUsersListViewModel.UiEvent.ShowBackConfirmDialog -> {
                    // The screen closes only if the user confirms. No result is set on this path,
                    // so the caller sees a cancelled result.
                    RidgeDialog(this).also { dialog ->
                        dialog.showConfirmDialog {
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Every bus event is handed over, and the view model decides whether it warrants a reload.
     */
    override fun onSubscribeEventBus(event: Any?) {
        viewModel.reloadOnEvent(event)
    }
}
