/*
 * Shows an activity's public images in a three-column grid and sends the tapped image to the view
 * model's submit. onCreate creates the binding and adapter first, then wires the views and
 * observers, and only then calls loadActivity. The loading flag shows or hides progress, and the
 * loaded activity's images fill the adapter. A completed submit posts an ActivityUpdated event,
 * returns RESULT_OK and closes the screen. An error shows a dialog and closes the screen only when
 * its needFinish flag is set.
 */
package jp.co.cymefen.presentation.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityEditBestShotBinding
import jp.co.cymefen.domain.entity.event.ActivityUpdated
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.BestShotAdapter
import jp.co.cymefen.presentation.extension.showDialog
import jp.co.cymefen.presentation.extension.showToast
import jp.co.cymefen.presentation.model.PhotoGridParamsCreator
import jp.co.cymefen.presentation.viewmodel.ActivityEditBestShotViewModel
import jp.co.cymefen.util.EventBus

@AndroidEntryPoint
class ActivityEditBestShotActivity : Hilt_ActivityEditBestShotActivity() {

    private lateinit var binding: ActivityEditBestShotBinding
    private lateinit var adapter: BestShotAdapter

    private val viewModel: ActivityEditBestShotViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_best_shot)
        // The click callback passes the tapped item to viewModel.submit unchanged. The adapter is
        // built here because bindView attaches it to the RecyclerView.
        adapter =
            BestShotAdapter(PhotoGridParamsCreator(this)) {
                viewModel.submit(it)
            }
        bindView()
        subscribeUi()

        viewModel.loadActivity()
    }

    private fun bindView() {
        binding.toolbar.title = getString(R.string.change_cover_image)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.addItemDecoration(ItemOffsetDecoration(this, R.dimen.home_screen_image_offset))
        binding.recyclerView.adapter = adapter
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) {
            if (it.isLoading) {
                showProgress()
            } else {
                hideProgress()
            }

            // A null activity leaves the grid as it is, while a null publicImages clears it with
            // an empty list.
            it.activity?.let { activity ->
                adapter.submitList(activity.publicImages ?: emptyList())
            }
        }

        viewModel.uiEffect.observe(this) {
            when (it) {
                is ActivityEditBestShotViewModel.UiEffect.SubmitComplete -> {
                    showToast(R.string.t_action_processing_has_been_completed)
                    // The event is posted before finish so that other listeners receive the
                    // updated activity from this screen.
                    EventBus.getDefault().post(ActivityUpdated(it.activity))
                    setResult(RESULT_OK)
                    finish()
                }
                is ActivityEditBestShotViewModel.UiEffect.Error -> {
                    showDialog(it.throwable)
                    // With needFinish false the user stays here after the dialog and can try
                    // again.
                    if (it.needFinish) {
                        finish()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The id is stored under the "id" extra key, so whatever reads it must use the same key.
         */
        fun createIntent(activity: android.app.Activity, id: Long): Intent =
            Intent(activity, ActivityEditBestShotActivity::class.java).putExtra("id", id)
    }
}
