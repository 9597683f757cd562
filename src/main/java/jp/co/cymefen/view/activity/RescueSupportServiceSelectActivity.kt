/*
 * Shows a selectable list of rescue support products and returns the chosen products to the
 * calling screen. The caller passes the preselected product ids through createIntent. The view
 * model loads the items, and each uiState item list is submitted to the adapter. The adapter
 * reports every toggle back to viewModel.updateSelection. Both the system back gesture and the
 * toolbar arrow end in one back callback, which sets RESULT_OK with the selected products. View
 * model events can show an error toast or close the screen.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui.binding.ListAppBarBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extension.showErrorToast
import jp.co.cymefen.view.adapter.recyclerview.RescueSupportServiceSelectAdapter
import app.res.ResourceIds
import app.viewmodel.RescueSupportViewModel
import app.viewmodel.RescueSupportViewModel.Event

@AndroidEntryPoint
class RescueSupportServiceSelectActivity : Hilt_RescueSupportServiceSelectActivity() {

    companion object {
        /**
         * A null list is sent as an empty ArrayList, so the extra is always present. Copying into
         * an ArrayList gives putExtra a Serializable value.
         */
        fun createIntent(context: Context, selectedProductIds: List<Long>?): Intent {
            return Intent(context, RescueSupportServiceSelectActivity::class.java)
                .putExtra(
                    "rescue_support_product_ids",
                    ArrayList(selectedProductIds ?: arrayListOf())
                )
        }
    }

    private val binding by lazy { ListAppBarBinding.inflate(layoutInflater) }
    private val viewModel: RescueSupportViewModel by viewModels()
    private val adapter by lazy {
        // Each row toggle is forwarded as a (productId, isSelected) pair to the view model, which
        // holds the selection state.
        RescueSupportServiceSelectAdapter { productId, isSelected -> viewModel.updateSelection(productId, isSelected) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Going back always returns the current selection to the caller
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // This is the only place a result is set. Event.Finish calls finish() without
                    // it, so the caller only gets the selection when the user navigates back.
                    setResult(
                        RESULT_OK,
                        Intent().putExtra(
                            "rescue_support_products",
                            ArrayList(viewModel.getSelectedProducts())
                        )
                    )
                    finish()
                }
            }
        )

        bindView()
        subscribeUi()

        // Loading starts only after subscribeUi has registered the observers.
        viewModel.load()
    }

    private fun bindView() {
        setContentView(binding.root)

        binding.toolbar.apply {
            setTitle(ResourceIds.rescueSupportServiceSelectTitle)
            setNavigationOnClickListener {
                // Going through the dispatcher makes the toolbar arrow run the same callback as
                // system back, so it also returns the selection.
                onBackPressedDispatcher.onBackPressed()
            }
        }

        binding.list.apply {
            setAdapter(this@RescueSupportServiceSelectActivity.adapter)
            setHasFixedSize(true)
            // With no item animator, resubmitted lists redraw immediately instead of running the
            // default change animation on toggled rows.
            setItemAnimator(null)
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            adapter.submitList(uiState.items)
        }

        viewModel.events.observe(this) {
            when (it) {
                is Event.ShowErrorToast -> showErrorToast(it.throwable)
                is Event.Finish -> finish()
            }
        }
    }
}
