/*
 * Shows an activity's public images in a three-column grid and lets the user pick one as the best
 * shot. The view model owns loading and saving: its ui state toggles the progress indicator and
 * fills the adapter, and its one-off events either finish the screen with a result or report an
 * error. A tap in the adapter goes straight to submitBestShot, so the adapter must be built before
 * bindView attaches it and before loadActivity starts the first load.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import bus.EventBus
import cymefen.wrapper.ActivitySavedEvent
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.res.DimenIds
import app.res.ResourceIds
import app.ui.binding.RecyclerToolbarBinding
import app.viewmodel.BestShotViewModel
import app.viewmodel.BestShotViewModel.BestShotEvent
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.BestShotAdapter
import jp.co.cymefen.view.model.PhotoGridParamsCreator

@AndroidEntryPoint
class ActivityEditBestShotActivity : Hilt_ActivityEditBestShotActivity() {
    companion object {
        /**
         * Puts the record id under the "id" extra key.
         */
        fun createIntent(activity: Activity, id: Long): Intent {
            return Intent(activity, ActivityEditBestShotActivity::class.java)
                .putExtra("id", id)
        }
    }

    private val viewModel by viewModels<BestShotViewModel>()
    private val binding by lazy { RecyclerToolbarBinding.inflate(layoutInflater) }
    private lateinit var adapter: BestShotAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Each tapped grid item is handed as-is to submitBestShot; no local selection state is
        // kept.
        adapter = BestShotAdapter(PhotoGridParamsCreator(this)) { viewModel.submitBestShot(it) }
        bindView()
        subscribeUi()

        // Loading starts only after both observers are attached in subscribeUi.
        viewModel.loadActivity()
    }

    private fun bindView() = with(binding) {
        toolbar.title = getString(ResourceIds.editBestShotTitle)
        toolbar.setNavigationOnClickListener { finish() }

        recyclerView.layoutManager = GridLayoutManager(this@ActivityEditBestShotActivity, 3)
        recyclerView.setHasFixedSize(false)
        recyclerView.addItemDecoration(ItemOffsetDecoration(this@ActivityEditBestShotActivity, DimenIds.gridItemOffset))
        recyclerView.adapter = adapter
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { state ->
            if (state.isLoading) showProgress() else hideProgress()
            // A null activity leaves the current list untouched, while a null publicImages clears
            // the grid with an empty list.
            state.activity?.let { adapter.submitList(it.publicImages ?: emptyList()) }
        }
        viewModel.events.observe(this) { event ->
            when (event) {
                is BestShotEvent.SubmitComplete -> {
                    this.showFormattedToast(ResourceIds.saveCompleted)
                    // After the toast, the saved activity is broadcast so other screens can
                    // refresh, then RESULT_OK is set before finishing.
                    EventBus.getInstance().post(ActivitySavedEvent(event.activity))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is BestShotEvent.Error -> {
                    showErrorToast(this, event.throwable)
                    // Every error shows a toast, but only events flagged needFinish close the
                    // screen.
                    if (event.needFinish) finish()
                }
            }
        }
    }
}
