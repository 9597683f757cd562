/*
 * Shows the payment-method choice for supporting a project, either credit card or domo points, and
 * forwards the user to the matching payment screen. onCreate wires the listeners, then load
 * fetches the payment options and only on success calls checkIfCanSendDomoAndIsGuest, which sets
 * the auth and guest-update flags and refreshes the radios and the submit button. The flags, the
 * checked state of the two radios and each radio's Boolean tag (set in updateRadioButtons)
 * together decide which section shows and whether submit is enabled. A successful payment result
 * ends this screen with RESULT_OK, while a successful guest update or domo intro re-runs the
 * status check.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.PaymentOption
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import R5.SupportSelectPaymentBinding
import W5.PointFormatter
import d6.ActivityLauncher
import d6.ErrorHandler
import d6.IntentUtils
import d6.ViewUtils
import e6.AnalyticsTracker

@AndroidEntryPoint
class SupportSelectPaymentActivity : Hilt_SupportSelectPaymentActivity() {
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var domoUseCase: DomoUseCase

    private lateinit var binding: SupportSelectPaymentBinding

    /**
     * Assigned only in load's success callback, which runs before updateRadioButtons reads it, so
     * a failed load finishes the screen before any read.
     */
    private lateinit var paymentOptions: List<PaymentOption>

    private val project: SupportProject by lazy {
        IntentUtils.getExtra(intent, EXTRA_PROJECT)
    }

    /**
     * Falls back to an empty string when the extra is absent; passed to analytics and to both
     * payment screens.
     */
    private val from: String by lazy {
        intent.getStringExtra(EXTRA_FROM) ?: ""
    }

    /**
     * Both flags are written only by checkIfCanSendDomoAndIsGuest and read by the radio listeners
     * and updateNextButtonEnabled.
     */
    private var shouldShowAuthSection: Boolean = false
    private var shouldShowGuestUpdateSection: Boolean = false

    /**
     * Shared by both payment screens; any result other than RESULT_OK leaves the user here to
     * choose again.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Re-running the status check refreshes both flags, the sections, the radios and the submit
     * button.
     */
    private val guestUpdateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            checkIfCanSendDomoAndIsGuest()
        }
    }

    private val domoIntroLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            checkIfCanSendDomoAndIsGuest()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.support_select_payment)

        AnalyticsTracker.get(this).logEvent("x_view_support_payment_selection", project.id, from)

        bindView()
        load()
    }

    private fun bindView() {
        // ナビゲーションバー
        binding.toolbar.setTitle(getString(R.string.SupportSelectPaymentActivityTitle))
        binding.toolbar.setNavigationOnClickListener { finish() }

        ViewUtils.animate(binding.layoutAuth)
        ViewUtils.animate(binding.layoutGuestUpdate)

        // Routes by whichever radio is checked, with the same project and origin for both screens.
        binding.submitButton.setOnClickListener {
            if (binding.creditCard.checked) {
                launcher.launch(SupportEnterCreditCardActivity.createIntent(this, project, from))
            } else {
                launcher.launch(SupportPaymentDomoActivity.createIntent(this, project, from))
            }
        }

        binding.authButton.setOnClickListener {
            // The first callback drops the auth section and recomputes the button; the second
            // starts the given intent, whose OK result re-runs the status check.
            DomoIntroActivity.createIntentIfCannotSendDomo(disposables, domoUseCase, this, project, {
                shouldShowAuthSection = false
                binding.layoutAuth.visibility = View.GONE
                updateNextButtonEnabled()
            }) {
                ActivityLauncher.launch(this, domoIntroLauncher, it)
            }
        }

        binding.guestUpdateButton.setOnClickListener {
            guestUpdateLauncher.launch(LoginActivity.createIntentForGuestUpdate(this, false, true))
        }

        binding.creditCard.setOnClickListener {
            // Acts only when switching, so tapping the already checked radio does nothing; the
            // guest-update section belongs to the card side only.
            if (!binding.creditCard.checked) {
                binding.creditCard.checked = true
                binding.domo.checked = false
                binding.layoutGuestUpdate.visibility = if (shouldShowGuestUpdateSection) View.VISIBLE else View.GONE
                binding.layoutAuth.visibility = View.GONE
                updateNextButtonEnabled()
            }
        }

        binding.domo.setOnClickListener {
            // Selection is refused when the product is not offerable or the domo tag is not true;
            // before updateRadioButtons runs the tag is null, which also blocks it.
            if (!project.supportProjectProduct!!.isOfferable) return@setOnClickListener
            if (binding.domo.tag != true) return@setOnClickListener
            if (!binding.domo.checked) {
                binding.creditCard.checked = false
                binding.domo.checked = true
                binding.layoutGuestUpdate.visibility = View.GONE
                binding.layoutAuth.visibility = if (shouldShowAuthSection) View.VISIBLE else View.GONE
                updateNextButtonEnabled()
            }
        }
    }

    private fun checkIfCanSendDomoAndIsGuest() {
        showProgress()

        // Work runs on the io scheduler and results are observed on the main thread so the views
        // can be touched; on error the screen reports and closes.
        disposables.add(domoUseCase.getSendingStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            dismissProgress()

            // 送信ステータスが1か3のときは認証欄を出す
            shouldShowAuthSection = it == 1 || it == 3

            val myUser = userUseCase.getMyUser()
            shouldShowGuestUpdateSection = myUser.loginStatus() == 7

            // A section shows only when its flag is set and its own method is the checked one.
            binding.layoutGuestUpdate.visibility = if (binding.creditCard.checked && shouldShowGuestUpdateSection) View.VISIBLE else View.GONE
            binding.layoutAuth.visibility = if (binding.domo.checked && shouldShowAuthSection) View.VISIBLE else View.GONE

            updateRadioButtons()
            updateNextButtonEnabled()
        }, {
            ErrorHandler.handle(this, it)
            dismissProgress()
            finish()
        }))
    }

    private fun load() {
        showProgress()

        disposables.add(domoUseCase.getPaymentOptions(project.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            paymentOptions = response.paymentOptions
            checkIfCanSendDomoAndIsGuest()
        }, {
            ErrorHandler.handle(this, it)
            dismissProgress()
            finish()
        }))
    }

    private fun updateNextButtonEnabled() {
        if (binding.creditCard.checked) {
            // Card submit needs the option available (tag true) and no guest update pending.
            binding.submitButton.isEnabled = !shouldShowGuestUpdateSection && binding.creditCard.tag as Boolean
        } else if (binding.domo.checked) {
            // For example 300 points against a 500 point product gives isEnough false and a
            // disabled button; an auth requirement also disables it.
            val isEnough = domoUseCase.getMyPointAmount() >= project.supportProjectProduct!!.pointAmount
            val isEnabled = !shouldShowAuthSection && isEnough
            binding.submitButton.isEnabled = isEnabled
        } else {
            // Reached only if neither radio is checked.
            throw IllegalStateException("Nothing is selected.")
        }
    }

    private fun updateRadioButtons() {
        // With no credit-card option the radio is hidden and its tag false, so card submit can
        // never be enabled.
        val creditCardPaymentOption = paymentOptions.find { it.isCreditCard }
        if (creditCardPaymentOption == null) {
            binding.creditCard.tag = false
            binding.creditCard.visibility = View.GONE
            binding.layoutGuestUpdate.visibility = View.GONE
        } else {
            binding.creditCard.visibility = View.VISIBLE
            binding.creditCard.setActiveTextColor(creditCardPaymentOption.isAvailable)
            binding.creditCard.tag = creditCardPaymentOption.isAvailable
            // The shown price is the first suggested price.
            binding.creditCard.setSecondaryText(getString(R.string.ProfilePurchasePointActivityPointPackPrice, PointFormatter.format(creditCardPaymentOption.suggestedPrices[0])))
        }

        val myDomo = domoUseCase.getMyPointAmount()
        val pointAmount = project.supportProjectProduct!!.pointAmount

        binding.domo.visibility = View.VISIBLE
        binding.domo.setSecondaryText(getString(R.string.SupportSelectPaymentActivityPointToDonate, PointFormatter.format(pointAmount)))

        // Three cases: not offerable disables domo outright; auth required or enough points
        // enables it; otherwise the shortfall is shown, for example 500 needed with 300 held shows
        // 200.
        if (!project.supportProjectProduct!!.isOfferable) {
            // 支援がすべて完了しているときは、ぜんぶポイント不足にする
            binding.domo.setPrimaryText(getString(R.string.SupportSelectPaymentActivityPointIsNotEnough))
            binding.domo.setActiveTextColor(false)
            binding.domo.tag = false
        } else if (shouldShowAuthSection || myDomo >= pointAmount) {
            // 足りているか、認証が必要なとき
            binding.domo.setPrimaryText(getString(R.string.SupportSelectPaymentActivityPointAmount))
            binding.domo.setActiveTextColor(true)
            binding.domo.tag = true
        } else {
            // 足りていないとき
            binding.domo.setPrimaryText(getString(R.string.SupportSelectPaymentActivityPointAmountButNotEnough, PointFormatter.format(pointAmount - myDomo)))
            binding.domo.setActiveTextColor(false)
            binding.domo.tag = false
        }
    }

    companion object {
        private const val EXTRA_PROJECT = "project"
        private const val EXTRA_FROM = "from"

        /**
         * Both extras are read back lazily by project and from.
         */
        fun createIntent(activity: Activity, project: SupportProject, from: String): Intent {
            val intent = Intent(activity, SupportSelectPaymentActivity::class.java)
            intent.putExtra(EXTRA_PROJECT, project)
            intent.putExtra(EXTRA_FROM, from)
            return intent
        }
    }
}
