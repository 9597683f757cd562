/*
 * Shows a list of products and records the one the user taps in PopularProductViewModel. The view
 * model is loaded once in onCreate, and each UI state it emits replaces the adapter's list. Error
 * events show a toast, and Finish events close the screen. The toolbar's navigation button and the
 * system back button both run the same callback, which returns the selected product to the caller
 * before finishing.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.extension.showErrorToast
import app.res.ResourceIds
import app.ui.binding.RecyclerToolbarBinding
import app.viewmodel.PopularProductViewModel
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.view.adapter.recyclerview.InsuranceNameSelectAdapter

@AndroidEntryPoint
class InsuranceNameSelectActivity : Hilt_InsuranceNameSelectActivity() {
    private val binding by lazy { RecyclerToolbarBinding.inflate(layoutInflater) }
    private val viewModel: PopularProductViewModel by viewModels()
    private val adapter by lazy {
        InsuranceNameSelectAdapter { id ->
            viewModel.selectProduct(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering with this activity as owner ties the callback to its lifecycle. Because the
        // callback is enabled, it takes over every back press, so the screen only closes through
        // the finish() call inside it.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        bindView()
        subscribeUi()

        viewModel.load()
    }

    private fun bindView() {
        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.insuranceNameSelectTitle)
        binding.toolbar.setNavigationOnClickListener {
            // Sending the toolbar click through the dispatcher gives it the same result handling
            // as the system back button.
            onBackPressedDispatcher.onBackPressed()
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = null
    }

    private fun subscribeUi() {
        // The whole list is resubmitted on every state emission.
        viewModel.uiState.observe(this) { state ->
            adapter.submitList(state.items)
        }

        viewModel.events.observe(this) {
            when (it) {
                is PopularProductViewModel.Event.ShowErrorToast -> {
                    showErrorToast(it.throwable)
                }

                is PopularProductViewModel.Event.Finish -> {
                    finish()
                }
            }
        }
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Return the selected product to the caller, if any
            viewModel.getSelectedProduct()?.let {
                val intent = Intent().putExtra("popular_insurance_product", it)
                setResult(RESULT_OK, intent)
            }
            finish()
        }
    }

    companion object {
        fun createIntent(context: Context, id: Long?): Intent =
            Intent(context, InsuranceNameSelectActivity::class.java)
                .putExtra("id", id)
    }
}
