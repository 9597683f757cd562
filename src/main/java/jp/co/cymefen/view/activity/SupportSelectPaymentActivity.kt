/*
 * Lets the user pick how to pay for a support project: radio option A opens credit-card entry and
 * radio option B opens the Domo payment screen. onCreate logs a view event, wires the listeners,
 * then calls load. load fetches payment options and then calls checkIfCanSendDomoAndIsGuest, which
 * sets the two section flags and then refreshes the radio rows and the next button. Each radio's
 * tag records whether that option is usable, and the flags decide which extra section is visible
 * and whether the next button is enabled. The guest-update and Domo-intro screens re-run that
 * check when they return OK.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RadioSettingsBinding
import app.extension.launchForResult
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.PaymentOption
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DisplayFormatter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds

@AndroidEntryPoint
class SupportSelectPaymentActivity : Hilt_SupportSelectPaymentActivity() {

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding by lazy { RadioSettingsBinding.inflate(layoutInflater) }
    private val project by lazy { intent.requireSerializableExtra<SupportProject>("project") }
    private val from by lazy { intent.getStringExtra("from") ?: "" }

    /**
     * Assigned in load just before the first check runs; updateRadioButtons reads it.
     */
    private lateinit var paymentOptions: List<PaymentOption>
    /**
     * When true, layoutA is shown under option B and the next button is disabled for B.
     */
    private var shouldShowAuthSection = false
    /**
     * When true, layoutB is shown under option A and the next button is disabled for A.
     */
    private var shouldShowGuestUpdateSection = false

    /**
     * Both payment screens share this launcher. An OK result is passed on to this screen's caller
     * and this screen closes; any other result leaves the user here to choose again.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * After a guest update the login state may have changed, so the flags and sections are
     * recomputed.
     */
    private val guestUpdateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            checkIfCanSendDomoAndIsGuest()
        }
    }

    private val domoIntroLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        checkIfCanSendDomoAndIsGuest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // This is the first read of project, so the lazy extra is loaded here.
        AppAnalytics.getInstance(this).logItemEvent("x_view_support_payment_selection", project.id, from)

        bindView()
        load()
    }

    private fun bindView() {
        binding.toolbar.title = getString(ResourceIds.supportSelectPaymentTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Both sections stay hidden until the first check decides them.
        binding.layoutA.visibility = View.GONE
        binding.layoutB.visibility = View.GONE

        // This button is enabled only when updateNextButtonEnabled allows it. The radio that is
        // checked picks the payment screen.
        binding.actionButton.setOnClickListener {
            if (binding.radioDetailA.getChecked()) {
                val intent = SupportEnterCreditCardActivity.createIntent(this, project, from)
                launcher.launch(intent)
            } else {
                val intent = SupportPaymentDomoActivity.createIntent(this, project, from)
                launcher.launch(intent)
            }
        }

        // If Domo can already be sent, the auth section is cleared locally without refetching.
        // Otherwise the intro screen is launched, and its OK result triggers a full recheck.
        binding.primaryButton.setOnClickListener {
            DomoIntroActivity.createIntentIfCannotSendDomo(
                coroutineScope = lifecycleScope,
                domoUseCase = domoUseCase,
                activity = this,
                target = project,
                doIfCanSendDomo = {
                    shouldShowAuthSection = false
                    binding.layoutA.visibility = View.GONE
                    updateNextButtonEnabled()
                },
                onIntentCreated = { intent -> launchForResult(domoIntroLauncher, intent) }
            )
        }

        binding.secondaryButton.setOnClickListener {
            val intent = LoginActivity.createIntentForGuestUpdate(this, needToast = false, shouldFinishWithResult = true)
            guestUpdateLauncher.launch(intent)
        }

        // Option A can be selected even when its tag is false. Availability is enforced only by
        // the disabled next button.
        binding.radioDetailA.setOnClickListener {
            if (!binding.radioDetailA.getChecked()) {
                binding.radioDetailA.setChecked(true)
                binding.radioDetailB.setChecked(false)
                binding.layoutB.visibility = if (shouldShowGuestUpdateSection) View.VISIBLE else View.GONE
                binding.layoutA.visibility = View.GONE
                updateNextButtonEnabled()
            }
        }

        // Option B is selectable only when the product is offerable and updateRadioButtons set its
        // tag to true. A null tag before the first check also blocks it.
        binding.radioDetailB.setOnClickListener {
            if (!project.supportProjectProduct!!.isOfferable) return@setOnClickListener
            if (it.tag != true) return@setOnClickListener
            if (!binding.radioDetailB.getChecked()) {
                binding.radioDetailA.setChecked(false)
                binding.radioDetailB.setChecked(true)
                binding.layoutB.visibility = View.GONE
                binding.layoutA.visibility = if (shouldShowAuthSection) View.VISIBLE else View.GONE
                updateNextButtonEnabled()
            }
        }
    }

    /**
     * The progress indicator is dismissed on both success and failure. On failure an error toast
     * is shown and the screen is closed.
     */
    private fun checkIfCanSendDomoAndIsGuest() {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            showErrorToast(throwable)
            dismissProgress()
            finish()
        }) {
            val status = domoUseCase.claimPhoneAuthReward()
            dismissProgress()
            // The auth section is shown for statuses 1 and 3
            shouldShowAuthSection = status == 1 || status == 3
            // The user counts as a guest only when loginWay is non-null and isGuest is true.
            shouldShowGuestUpdateSection = userUseCase.requireUser().loginWay?.isGuest == true

            // Each section belongs to the opposite radio's row: layoutB goes with option A and
            // layoutA goes with option B.
            binding.layoutB.visibility = if (binding.radioDetailA.getChecked() && shouldShowGuestUpdateSection) View.VISIBLE else View.GONE
            binding.layoutA.visibility = if (binding.radioDetailB.getChecked() && shouldShowAuthSection) View.VISIBLE else View.GONE

            // The flags must be set before this call, because option B's tag depends on
            // shouldShowAuthSection.
            updateRadioButtons()
            updateNextButtonEnabled()
        }
    }

    private fun load() {
        showProgress()

        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            showErrorToast(throwable)
            dismissProgress()
            finish()
        }) {
            val response = domoUseCase.getPaymentOptions(project.id)
            paymentOptions = response.paymentOptions

            checkIfCanSendDomoAndIsGuest()
        }
    }

    /**
     * Throws when neither radio is checked. Example for B: with a spendable amount of 300 and a
     * pointAmount of 500, the button is disabled; at 500 it is enabled unless the auth section is
     * showing.
     */
    private fun updateNextButtonEnabled() {
        if (binding.radioDetailA.getChecked()) {
            // Relies on the Boolean tag that updateRadioButtons assigns to option A.
            binding.actionButton.isEnabled = !shouldShowGuestUpdateSection && binding.radioDetailA.tag as Boolean
        } else if (binding.radioDetailB.getChecked()) {
            val spendableDomoAmount = domoUseCase.spendableDomoAmount
            val pointAmount = project.supportProjectProduct!!.pointAmount
            binding.actionButton.isEnabled = !shouldShowAuthSection && spendableDomoAmount >= pointAmount
        } else {
            throw IllegalStateException("Nothing is selected.")
        }
    }

    private fun updateRadioButtons() {
        // Only the first credit-card option is used, and its first suggested price is shown as the
        // price.
        paymentOptions.firstOrNull { it.isCreditCard }?.also {
            binding.radioDetailA.visibility = View.VISIBLE
            binding.radioDetailA.setActiveTextColor(it.isAvailable)
            binding.radioDetailA.tag = it.isAvailable
            binding.radioDetailA.setSecondaryText(getString(ResourceIds.supportPaymentCreditCardPrice, DisplayFormatter.formatCount(it.suggestedPrices[0])))
        } ?: run {
            binding.radioDetailA.tag = false
            binding.radioDetailA.visibility = View.GONE
            binding.layoutB.visibility = View.GONE
        }

        val spendableDomoAmount = domoUseCase.spendableDomoAmount
        val domoAmount = project.supportProjectProduct!!.pointAmount
        binding.radioDetailB.visibility = View.VISIBLE
        binding.radioDetailB.setSecondaryText(getString(ResourceIds.supportPaymentDomoAmount, DisplayFormatter.formatCount(domoAmount)))

        if (!project.supportProjectProduct!!.isOfferable) {
            binding.radioDetailB.setPrimaryText(getString(ResourceIds.supportPaymentDomoNotOfferable))
            binding.radioDetailB.setActiveTextColor(enable = false)
            binding.radioDetailB.tag = false
        } else if (shouldShowAuthSection || spendableDomoAmount >= domoAmount) {
            binding.radioDetailB.setPrimaryText(getString(ResourceIds.supportPaymentDomoAvailable))
            binding.radioDetailB.setActiveTextColor(enable = true)
            binding.radioDetailB.tag = true
        } else {
            // The shortage shown is the product amount minus the spendable balance; for example,
            // 500 − 300 shows 200.
            binding.radioDetailB.setPrimaryText(getString(ResourceIds.supportPaymentDomoShortage, DisplayFormatter.formatCount(domoAmount - spendableDomoAmount)))
            binding.radioDetailB.setActiveTextColor(enable = false)
            binding.radioDetailB.tag = false
        }
    }

    companion object {
        /**
         * The extra keys "project" and "from" must match the keys read by the lazy properties
         * above.
         */
        fun createIntent(activity: Activity, project: SupportProject, from: String): Intent {
            return Intent(activity, SupportSelectPaymentActivity::class.java).apply {
                putExtra("project", project)
                putExtra("from", from)
            }
        }
    }
}
