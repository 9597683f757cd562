/*
 * Shows a confirmation screen for spending points on a support project's product, and carries out
 * the payment. onCreate logs a view event, then bindView fills in the static content and wires the
 * listeners, and load fetches the point account to work out the balance left after paying. The
 * agreement icon can toggle the submit button only once load has found the balance sufficient.
 * submit posts the offering, refreshes the balance, broadcasts a change event, opens the
 * completion screen and returns RESULT_OK to the caller.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.PlanEditBinding
import extension.setElevationPx
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import event.DomoAmountChangedEvent
import javax.inject.Inject
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.util.DisplayFormatter
import kotlin.math.max
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SupportPaymentDomoActivity : Hilt_SupportPaymentDomoActivity() {

    companion object {
        /**
         * Packs the project and origin as extras under the keys "project" and "from". The lazy
         * fields below read them back under these same keys, so both sides must change together.
         */
        fun createIntent(activity: Activity, project: SupportProject, from: String): Intent {
            return Intent(activity, SupportPaymentDomoActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra("project", project)
                putExtra("from", from)
            }
        }
    }

    private val binding by lazy { PlanEditBinding.inflate(layoutInflater) }
    /**
     * Evaluated lazily on first use, which is the logging call in onCreate, so the extra must be
     * present by then.
     */
    private val project by lazy { intent.requireSerializableExtra<SupportProject>("project") }
    private val from by lazy { intent.getStringExtra("from") ?: "" }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }

    @Inject
    lateinit var domoUseCase: DomoUseCase

    /**
     * Stays false until load confirms the balance covers the cost. While false, taps on the
     * agreement icon are ignored.
     */
    private var hasEnoughDomo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Logged with the project id and the origin passed in by createIntent.
        firebaseTracker.logItemEvent("x_view_support_domo_confirmation", project.id, from)

        bindView()
        load()
    }

    private fun bindView() {
        binding.toolbar.setTitle(getString(ResourceIds.toolbarTitle))
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.cardLayout.setElevationPx()
        // Shows the product's point cost. The double-bang means the screen requires a project that
        // carries a product.
        binding.textSix.text = DisplayFormatter.formatCount(project.supportProjectProduct!!.pointAmount)
        // Placeholder until load replaces it with the account's available amount.
        binding.textOne.text = "-"

        binding.primaryButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.app.example/hc/ja/articles/6671121817113"))
        }
        binding.secondaryButton.setOnClickListener { submit() }
        // The agreement icon toggles whether the submit button is enabled
        binding.iconImage.setOnClickListener {
            if (!hasEnoughDomo) return@setOnClickListener

            // The button's enabled flag doubles as the agreement state, so no separate field
            // tracks it.
            if (binding.secondaryButton.isEnabled) {
                binding.iconImage.setImageResource(DrawableIds.unselectedIcon)
                binding.iconImage.setColorFilter(ContextCompat.getColor(this, ColorRes.unselectedColor))
                binding.secondaryButton.isEnabled = false
            } else {
                binding.iconImage.setImageResource(DrawableIds.selectedIcon)
                binding.iconImage.setColorFilter(ContextCompat.getColor(this, ColorRes.selectedColor))
                binding.secondaryButton.isEnabled = true
            }
        }

        // Keys 0 to 2 are the indices handed back to the click callback below, so the when
        // branches must use the same numbers.
        val clickableLinks = SparseIntArray().apply {
            append(0, ResourceIds.termsLinkLabel)
            append(1, ResourceIds.privacyLinkLabel)
            append(2, ResourceIds.lawLinkLabel)
        }
        binding.textFive.text = ClickableLinkHelper.buildClickableText(this, ResourceIds.agreementText, clickableLinks) { index ->
            when(index) {
                0 -> startActivity(WebViewActivity.createIntent(this, "https://app.example/terms?product=app-funding"))
                1 -> startActivity(WebViewActivity.createIntent(this, "https://app.example/terms/privacy"))
                2 -> startActivity(WebViewActivity.createIntent(this, "https://app.example/terms/law?product=app-funding"))
            }
        }
        // Without this movement method, the link spans in the text would not react to taps.
        binding.textFive.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun load() {
        // If the account cannot be fetched, the balance is unknown, so the screen shows an error
        // toast and closes itself.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            showErrorToast(e)

            finish()
        }) {
            val pointAccount = domoUseCase.refreshPointAccount()
            val currentAmount = pointAccount.availableAmount
            // For example, an available amount of 500 and a cost of 300 give 200, while an
            // available amount of 100 gives -200.
            val nextAmount = currentAmount - project.supportProjectProduct!!.pointAmount

            binding.textOne.text = pointAccount.textAvailableAmount
            binding.textThree.text = DisplayFormatter.formatCount(nextAmount)

            // A result of exactly zero counts as enough, so spending the whole balance is allowed.
            hasEnoughDomo = nextAmount >= 0
            if (hasEnoughDomo) {
                binding.layoutTwo.visibility = View.VISIBLE
                binding.textFour.visibility = View.VISIBLE
                binding.textThree.text = DisplayFormatter.formatCount(max(0, nextAmount))
            } else {
                // With too few points the icon shows as unselected, and its tap handler returns
                // early.
                binding.iconImage.setImageResource(DrawableIds.unselectedIcon)
            }
        }
    }

    private fun submit() {
        showProgress()
        // Disabled before the request starts so that repeated taps cannot post the offering twice.
        binding.secondaryButton.isEnabled = false

        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            dismissProgress()
            showErrorToast(e)

            // Re-enabled on failure so the user can retry.
            binding.secondaryButton.isEnabled = true
        }) {
            domoUseCase.postSupportProjectProductOffering(project.supportProjectProduct!!.id)
            // Refresh the balance after spending
            domoUseCase.refreshPointAccount()

            dismissProgress()
            // Lets other listeners know the point balance has changed after spending.
            EventBus.getInstance().post(DomoAmountChangedEvent())

            startActivity(SupportCompleteActivity.createIntent(this@SupportPaymentDomoActivity, project, project.supportProjectProduct!!.pointAmount, true, from))
            // Reports success to the activity that launched this one, just before this screen
            // closes.
            setResult(RESULT_OK)
            finish()
        }
    }

}
