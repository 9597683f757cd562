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
import view.hide

@AndroidEntryPoint
class SupportSelectPaymentActivity : Hilt_SupportSelectPaymentActivity() {

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding by lazy { RadioSettingsBinding.inflate(layoutInflater) }
    private val project by lazy { intent.requireSerializableExtra<SupportProject>("project") }
    /**
     * A missing source becomes an empty string so analytics and the next screens always get a
     * value.
     */
    private val from by lazy { intent.getStringExtra("from") ?: "" }

    private lateinit var paymentOptions: List<PaymentOption>
    private var shouldShowAuthSection = false
    private var shouldShowGuestUpdateSection = false

    /**
     * A completed payment from either payment screen closes this screen too, passing RESULT_OK
     * back to the caller; a cancelled one leaves the user here to choose again.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * After a guest account update the guest and auth flags may have changed, so both are fetched
     * again and the sections and buttons redrawn.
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

        AppAnalytics.getInstance(this).logItemEvent("x_view_support_payment_selection", project.id, from)

        bindView()
        load()
    }

    private fun bindView() {
        binding.toolbar.title = getString(ResourceIds.supportSelectPaymentTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.layoutAuth.hide()
        binding.layoutGuestUpdate.hide()

        binding.actionButton.setOnClickListener {
            if (binding.radioCreditCard.checked) {
                val intent = SupportEnterCreditCardActivity.createIntent(this, project, from)
                launcher.launch(intent)
            } else {
                val intent = SupportPaymentDomoActivity.createIntent(this, project, from)
                launcher.launch(intent)
            }
        }

        binding.primaryButton.setOnClickListener {
            DomoIntroActivity.createIntentIfCannotSendDomo(
                scope = lifecycleScope,
                domoUseCase = domoUseCase,
                activity = this,
                project = project,
                onCompletedNotForResult = { binding.layoutAuth.visibility = View.GONE },
                onStartForResult = { intent -> launchForResult(domoIntroLauncher, intent) }
            )
        }

        binding.secondaryButton.setOnClickListener {
            val intent = LoginActivity.createIntentForGuestUpdate(this, withGeneratedTransition = false, showUpdateInLoginIfNecessary = true)
            guestUpdateLauncher.launch(intent)
        }

        binding.radioCreditCard.setOnClickListener {
            if (!binding.radioCreditCard.checked) {
                binding.radioCreditCard.checked = true
                binding.radioDomo.checked = false
                binding.layoutGuestUpdate.visibility = if (shouldShowGuestUpdateSection) View.VISIBLE else View.GONE
                binding.layoutAuth.visibility = View.GONE
                updateNextButtonEnabled()
            }
        }

        binding.radioDomo.setOnClickListener {
            // The project must carry a supportProjectProduct; a null one throws here and in the
            // other !! reads.
            if (!project.supportProjectProduct!!.isOfferable) return@setOnClickListener
            // The tag is true only when updateRadioButtons judged domo payable (or the auth
            // section is due), so a shortage or a not-yet-loaded state leaves the current
            // selection untouched.
            if (it.tag != true) return@setOnClickListener
            if (!binding.radioDomo.checked) {
                binding.radioCreditCard.checked = false
                binding.radioDomo.checked = true
                binding.layoutGuestUpdate.visibility = View.GONE
                binding.layoutAuth.visibility = if (shouldShowAuthSection) View.VISIBLE else View.GONE
                updateNextButtonEnabled()
            }
        }
    }

    /**
     * Re-reads both flags and then redraws; runs after the first load and after each returning
     * flow, so section visibility follows whichever radio is currently checked.
     */
    private fun checkIfCanSendDomoAndIsGuest() {
        showProgress()
        // Any failure here closes the screen after a toast, since the payment choice cannot be
        // shown without these flags.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            showErrorToast(throwable)
            dismissProgress()
            finish()
        }) {
            val status = domoUseCase.claimPhoneAuthReward()
            dismissProgress()
            // The auth section is shown for statuses 1 and 3
            shouldShowAuthSection = status == 1 || status == 3
            shouldShowGuestUpdateSection = userUseCase.requireUser().loginWay?.isGuest == true

            // Each section appears only under its own radio: the guest prompt under credit card,
            // the auth prompt under domo.
            binding.layoutGuestUpdate.visibility = if (binding.radioCreditCard.checked && shouldShowGuestUpdateSection) View.VISIBLE else View.GONE
            binding.layoutAuth.visibility = if (binding.radioDomo.checked && shouldShowAuthSection) View.VISIBLE else View.GONE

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

            // Called only after paymentOptions is set, because updateRadioButtons reads that
            // lateinit property.
            checkIfCanSendDomoAndIsGuest()
        }
    }

    private fun updateNextButtonEnabled() {
        if (binding.radioCreditCard.checked) {
            // The tag holds the credit-card option's isAvailable flag, set in updateRadioButtons;
            // this cast assumes that has already run, since before that the tag is unset and the
            // cast throws.
            binding.actionButton.isEnabled = !shouldShowGuestUpdateSection && binding.radioCreditCard.tag as Boolean
        } else if (binding.radioDomo.checked) {
            val spendableDomoAmount = domoUseCase.spendableDomoAmount
            val pointAmount = project.supportProjectProduct!!.pointAmount
            binding.actionButton.isEnabled = !shouldShowAuthSection && spendableDomoAmount >= pointAmount
        } else {
            // Exactly one radio must be checked; reaching here means neither is, which this screen
            // treats as a broken state rather than a disabled button.
            throw IllegalStateException("Nothing is selected.")
        }
    }

    private fun updateRadioButtons() {
        paymentOptions.firstOrNull { it.isCreditCard }?.also {
            binding.radioCreditCard.visibility = View.VISIBLE
            binding.radioCreditCard.setActiveTextColor(it.isAvailable)
            binding.radioCreditCard.tag = it.isAvailable
            // Only the first suggested price is shown; an empty list would throw here.
            binding.radioCreditCard.setSecondaryText(getString(ResourceIds.supportPaymentCreditCardPrice, DisplayFormatter.formatCount(it.suggestedPrices[0])))
        } ?: run {
            // Without a credit-card option the tag is set to false so a later cast in
            // updateNextButtonEnabled still finds a Boolean, and the guest-update prompt, which
            // belongs only to credit card, is hidden.
            binding.radioCreditCard.tag = false
            binding.radioCreditCard.visibility = View.GONE
            binding.layoutGuestUpdate.visibility = View.GONE
        }

        val spendableDomoAmount = domoUseCase.spendableDomoAmount
        val domoAmount = project.supportProjectProduct!!.pointAmount
        binding.radioDomo.visibility = View.VISIBLE
        binding.radioDomo.setSecondaryText(getString(ResourceIds.supportPaymentDomoAmount, DisplayFormatter.formatCount(domoAmount)))

        if (!project.supportProjectProduct!!.isOfferable) {
            binding.radioDomo.setPrimaryText(getString(ResourceIds.supportPaymentDomoNotOfferable))
            binding.radioDomo.setActiveTextColor(isActive = false)
            binding.radioDomo.tag = false
        } else if (shouldShowAuthSection || spendableDomoAmount >= domoAmount) {
            binding.radioDomo.setPrimaryText(getString(ResourceIds.supportPaymentDomoAvailable))
            binding.radioDomo.setActiveTextColor(isActive = true)
            binding.radioDomo.tag = true
        } else {
            // Shows the shortfall, e.g. a price of 500 with 120 spendable shows 380.
            binding.radioDomo.setPrimaryText(getString(ResourceIds.supportPaymentDomoShortage, DisplayFormatter.formatCount(domoAmount - spendableDomoAmount)))
            binding.radioDomo.setActiveTextColor(isActive = false)
            binding.radioDomo.tag = false
        }
    }

    companion object {
        fun createIntent(activity: Activity, project: SupportProject, from: String): Intent {
            return Intent(activity, SupportSelectPaymentActivity::class.java).apply {
                putExtra("project", project)
                putExtra("from", from)
            }
        }
    }
}
