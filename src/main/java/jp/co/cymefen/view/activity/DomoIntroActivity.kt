/*
 * Shows a paged onboarding screen for sending domo, and its companion decides whether callers
 * should open it at all. Callers use createIntentIfCannotSendDomo, which awaits
 * domoUseCase.claimPhoneAuthReward and either runs the caller's own action or hands back an intent
 * for this activity with analytics extras. Inside, a ViewPager2 shows four pages when the phone is
 * already authenticated and five otherwise, and the page-change callback swaps the bottom buttons
 * and logs each page. The last step either claims the point reward directly or opens phone-number
 * input, whose result leads to a reward dialog and then a completion view.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import app.extension.showErrorToast
import res.R
import app.ui.binding.OnboardingBinding
import app.ui.binding.ScrollFormBinding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import bus.EventBus
import event.DomoAmountChangedEvent
import event.DomoPhoneAuthEvent
import javax.inject.Inject
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.CymefenBaseFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DomoIntroActivity : Hilt_DomoIntroActivity() {

    @Inject
    lateinit var domoUseCase: DomoUseCase
    /**
     * Inflated lazily on first access, which happens in onCreate before setContentView.
     */
    private val binding by lazy { OnboardingBinding.inflate(layoutInflater) }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }
    /**
     * 1-based index of the selected pager page, written in onPageSelected and reused by the cancel
     * and open logs; starts at 1 to match the first page logged in onCreate.
     */
    private var page = 1
    /**
     * A missing extra yields 0, because createDomoIntroIntent only puts the target id when the
     * caller passed a non-null target.
     */
    private val firebaseLogId: Long by lazy { intent.getLongExtra(FIREBASE_LOG_TARGET_ID, 0) }
    private val firebaseLogCategory: String? by lazy {
        intent.getStringExtra(FIREBASE_LOG_TARGET_CATEGORY)
    }
    private val firebaseLogFrom: String? by lazy { intent.getStringExtra(FIREBASE_LOG_FROM) }

    /**
     * Registered as a property initializer so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val phoneNumberInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data != null) {
                // A successful result without the authenticated_phone extra is ignored, so the
                // reward is only claimed when phone input reports that extra.
                if (it.data?.hasExtra("authenticated_phone") == false) {
                    return@registerForActivityResult
                }
                checkPhoneAuthRewardReceived { phoneAuthRewardState ->
                    renderPhoneAuthCompleteDialog(phoneAuthRewardState)
                }
            }
        }

    companion object {
        private const val FIREBASE_LOG_TARGET_ID = "target_id"
        private const val FIREBASE_LOG_TARGET_CATEGORY = "target_category"
        private const val FIREBASE_LOG_FROM = "from"

        /**
         * Activity and Fragment overloads keep call sites typed, while both funnel into one
         * checker that takes the receiver as Any.
         */
        fun createIntentIfCannotSendDomo(
            coroutineScope: CoroutineScope,
            domoUseCase: DomoUseCase,
            activity: Activity,
            target: Any?,
            doIfCanSendDomo: () -> Unit,
            onIntentCreated: (Intent) -> Unit
        ) {
            createIntentWithCheckIfCanSendDomo(
                coroutineScope, domoUseCase, activity, target, doIfCanSendDomo, onIntentCreated
            )
        }

        fun createIntentIfCannotSendDomo(
            coroutineScope: CoroutineScope,
            domoUseCase: DomoUseCase,
            fragment: Fragment,
            target: Any?,
            doIfCanSendDomo: () -> Unit,
            onIntentCreated: (Intent) -> Unit
        ) {
            createIntentWithCheckIfCanSendDomo(
                coroutineScope, domoUseCase, fragment, target, doIfCanSendDomo, onIntentCreated
            )
        }

        private fun createDomoIntroIntent(
            activityOrFragment: Any,
            target: Any?,
            onIntentCreated: (Intent) -> Unit
        ) {
            // Dispatches on the runtime type to the typed builders; the else branch throws
            // IllegalStateException and cannot be reached through the public overloads.
            when (activityOrFragment) {
                is Activity -> {
                    createDomoIntroIntent(activityOrFragment, target, onIntentCreated)
                }
                is Fragment -> {
                    createDomoIntroIntent(activityOrFragment, target, onIntentCreated)
                }
                else -> {
                    error("Activity or Fragment is required")
                }
            }
        }

        private fun createDomoIntroIntent(
            activity: Activity,
            target: Any?,
            onIntentCreated: (Intent) -> Unit
        ) {
            // The intent is not started here; the caller receives it through onIntentCreated and
            // decides how to launch it.
            Intent(activity, DomoIntroActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                // The target id extra is skipped for a null target, but category and from are
                // always put, with whatever DomoSendManager returns for a null target.
                if (target != null) {
                    putExtra(FIREBASE_LOG_TARGET_ID, DomoSendManager.getTargetId(target))
                }
                putExtra(
                    FIREBASE_LOG_TARGET_CATEGORY,
                    DomoSendManager.getFirebaseLogParameterCategory(target)
                )
                putExtra(
                    FIREBASE_LOG_FROM,
                    DomoSendManager.getFirebaseLogParameterFrom(activity)
                )
                onIntentCreated(this)
            }
        }

        private fun createDomoIntroIntent(
            fragment: Fragment,
            target: Any?,
            onIntentCreated: (Intent) -> Unit
        ) {
            // requireActivity throws when the fragment is detached; because this runs inside the
            // launched coroutine, that exception reaches the exception handler.
            Intent(fragment.requireActivity(), DomoIntroActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                if (target != null) {
                    putExtra(FIREBASE_LOG_TARGET_ID, DomoSendManager.getTargetId(target))
                }
                putExtra(
                    FIREBASE_LOG_TARGET_CATEGORY,
                    DomoSendManager.getFirebaseLogParameterCategory(target)
                )
                putExtra(
                    FIREBASE_LOG_FROM,
                    DomoSendManager.getFirebaseLogParameterFrom(fragment)
                )
                onIntentCreated(this)
            }
        }

        private fun createIntentWithCheckIfCanSendDomo(
            coroutineScope: CoroutineScope,
            domoUseCase: DomoUseCase,
            activityOrFragment: Any,
            target: Any?,
            doIfCanSendDomo: () -> Unit,
            onIntentCreated: (Intent) -> Unit
        ) {
            // Failures from claimPhoneAuthReward or from building the intent are shown as a toast;
            // for a fragment whose context is null, the error is dropped with no toast.
            val exceptionHandler = CoroutineExceptionHandler { _, e ->
                when (activityOrFragment) {
                    is Activity -> {
                        activityOrFragment.showErrorToast(e)
                    }
                    is Fragment -> {
                        activityOrFragment.context?.showErrorToast(e)
                    }
                    else -> {
                        error("Activity or Fragment is required")
                    }
                }
            }
            coroutineScope.launch(exceptionHandler) {
                val phoneAuthRewardState = domoUseCase.claimPhoneAuthReward()
                // State 1 or 3 produces the intro intent; any other value, for example 2, runs
                // doIfCanSendDomo instead.
                if (phoneAuthRewardState == 1 || phoneAuthRewardState == 3) {
                    createDomoIntroIntent(activityOrFragment, target, onIntentCreated)
                } else {
                    doIfCanSendDomo()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before bindView, which configures the bound views.
        setContentView(binding.root)
        bindView()

        subscribeBus()

        // The first open log uses the initial page value of 1.
        firebaseTracker.logDomoOnboardingOpen(
            firebaseLogId, page, isPhoneAuthorized(), firebaseLogCategory, firebaseLogFrom
        )
    }

    override fun onSubscribeEventBus(event: Any?) {
        if (event is DomoPhoneAuthEvent) {
            // The page slot of the open log carries 6 or 7 here instead of a page number.
            val featureName = if (event.isAuthenticated()) 6 else 7
            firebaseTracker.logDomoOnboardingOpen(
                firebaseLogId, featureName, isPhoneAuthorized(), firebaseLogCategory, firebaseLogFrom
            )
        }
    }

    private fun bindView() {
        binding.firstButton.setOnClickListener {
            firebaseTracker.logDomoOnboardingClickCancel(
                firebaseLogId, page, isPhoneAuthorized(), firebaseLogCategory, firebaseLogFrom
            )
            finish()
        }

        // No bounds check is made, but this button is hidden on the last page in both counts (page
        // 4 when authorized, page 5 otherwise), so it is never shown where an increment could pass
        // the end.
        binding.actionButton.setOnClickListener { binding.pager.currentItem++ }

        // The adapter and the page control both read isPhoneAuthorized at this moment, so their
        // counts match at 4 or 5 for the life of this binding.
        binding.pager.adapter = DomoIntroFragmentStateAdapter(this, isPhoneAuthorized())
        binding.pager.offscreenPageLimit = 1
        binding.pager.registerOnPageChangeCallback(binding.pageControl.getOnPageChangeCallback())
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Reset to the default button layout first, so buttons shown by the previously
                // selected page do not stay visible.
                binding.fifthButton.visibility = View.GONE
                binding.firstContainer.visibility = View.GONE
                binding.actionButton.visibility = View.VISIBLE
                // Converts the 0-based position to the 1-based page, for example position 3 gives
                // page 4.
                page = position + 1
                when (page) {
                    4 -> {
                        if (isPhoneAuthorized()) {
                            binding.actionButton.visibility = View.GONE
                            binding.fifthButton.visibility = View.VISIBLE
                            // setOnClickListener replaces any earlier listener, so selecting this
                            // page repeatedly does not stack listeners.
                            binding.fifthButton.setOnClickListener {
                                receiveReward(isAlreadyPhoneAuthed = true)
                            }
                        }
                    }

                    // Page 5 exists only when the phone is not authenticated, since the adapter
                    // then reports five items.
                    5 -> {
                        binding.actionButton.visibility = View.GONE
                        binding.firstContainer.visibility = View.VISIBLE
                        binding.fourthButton.setOnClickListener {
                            // The current phone number, possibly null, is passed so the input
                            // screen can prefill it.
                            val intent = PhoneNumberInputActivity.createIntent(
                                this@DomoIntroActivity,
                                "domo_intro",
                                domoUseCase.phone?.number
                            )
                            phoneNumberInputLauncher.launch(intent)
                        }
                        binding.thirdButton.setOnClickListener {
                            firebaseTracker.logDomoOnboardingClickNotNow(
                                firebaseLogId, firebaseLogCategory, firebaseLogFrom
                            )
                            finish()
                        }
                    }
                }
                firebaseTracker.logDomoOnboardingOpen(
                    firebaseLogId, page, isPhoneAuthorized(), firebaseLogCategory, firebaseLogFrom
                )
            }
        })
        binding.pageControl.setCount(if (isPhoneAuthorized()) 4 else 5)
    }

    /**
     * Progress is shown before the call and hidden on both success and failure; on failure the
     * activity shows a toast and finishes without calling onResult.
     */
    private fun checkPhoneAuthRewardReceived(onResult: (rewardState: Int) -> Unit) {
        showProgress()
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            hideProgress()
            showErrorToast(e)
            finish()
        }
        lifecycleScope.launch(exceptionHandler) {
            val rewardState = domoUseCase.claimPhoneAuthReward()
            hideProgress()
            onResult(rewardState)
        }
    }

    private fun finishWithResultOk() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The amount-changed event is posted only after postPhonePointAcquisition returns; a failure
     * finishes the activity without posting it.
     */
    private fun receiveReward(isAlreadyPhoneAuthed: Boolean) {
        showProgress()
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            hideProgress()
            showErrorToast(e)
            finish()
        }
        lifecycleScope.launch(exceptionHandler) {
            domoUseCase.postPhonePointAcquisition()
            hideProgress()
            EventBus.getInstance().post(DomoAmountChangedEvent())
            renderIntroCompleteView(isAlreadyPhoneAuthed)
        }
    }

    private fun renderIntroCompleteView(isAlreadyPhoneAuthed: Boolean) {
        // Replaces the pager area with the completion layout inside the same activity.
        binding.constraintContainer.visibility = View.GONE
        binding.containerLayout.visibility = View.VISIBLE

        // 5 marks the direct claim from page 4 and 9 the claim after phone input; the authorized
        // flag is logged as true in both cases.
        val featureName = if (isAlreadyPhoneAuthed) 5 else 9
        firebaseTracker.logDomoOnboardingOpen(
            firebaseLogId, featureName, true, firebaseLogCategory, firebaseLogFrom
        )
        // The completion button returns RESULT_OK to the caller.
        binding.secondButton.setOnClickListener { finishWithResultOk() }
    }

    private fun renderPhoneAuthCompleteDialog(phoneAuthRewardState: Int) {
        // State 3 shows no dialog and leaves the screen as it is.
        if (phoneAuthRewardState == 3) {
            return
        }

        // Any state other than 1 and 3 selects the failure message, button and log.
        val isRewardReceivedSuccessfully = phoneAuthRewardState == 1
        val message = if (isRewardReceivedSuccessfully) {
            R.string.phone_auth_success_message
        } else {
            R.string.phone_auth_failure_message
        }
        val buttonTitle = if (isRewardReceivedSuccessfully) {
            R.string.phone_auth_success_button
        } else {
            R.string.phone_auth_failure_button
        }

        if (isRewardReceivedSuccessfully) {
            firebaseTracker.logDomoOnboardingOpen(
                firebaseLogId, 8, true, firebaseLogCategory, firebaseLogFrom
            )
        } else {
            firebaseTracker.logDomoOnboardingHasTelAuthedOpen(
                firebaseLogId, firebaseLogCategory, firebaseLogFrom
            )
        }

        val dialog = RidgeDialog(this)
        dialog.icon(R.drawable.ic_dialog_logo)
        dialog.title(R.string.phone_auth_complete_title)
        dialog.message(message)
        // On success the button claims the reward with isAlreadyPhoneAuthed false; otherwise it
        // finishes with RESULT_OK without claiming.
        dialog.positiveButton(buttonTitle) {
            if (isRewardReceivedSuccessfully) receiveReward(isAlreadyPhoneAuthed = false)
            else finishWithResultOk()
        }
        // Outside taps and back are both disabled, so the positive button is the only way to
        // dismiss the dialog.
        dialog.cancelOnTouchOutside(false)
        dialog.cancelable(false)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    private fun isPhoneAuthorized(): Boolean {
        return domoUseCase.isPhoneAuthenticated
    }

    /**
     * The item count is fixed when the adapter is constructed and does not follow later changes in
     * authentication.
     */
    class DomoIntroFragmentStateAdapter(
        fragmentActivity: FragmentActivity, private val donePhoneAuth: Boolean
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            // Each position gets a new page fragment whose argument is the 1-based page, so
            // position 0 gives page 1.
            return DomoIntroPageFragment.createInstance(position + 1)
        }

        override fun getItemCount(): Int {
            return if (donePhoneAuth) 4 else 5
        }
    }

    class DomoIntroPageFragment : CymefenBaseFragment() {
        private var _binding: ScrollFormBinding? = null
        /**
         * Valid only between onCreateView and onDestroyView; access outside that window throws
         * NullPointerException.
         */
        private val binding get() = _binding!!

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            _binding = ScrollFormBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Drops the view reference, because the fragment instance can outlive its view.
            _binding = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Null when no arguments were set; null or any value outside 1 to 5 leaves the
            // layout's default image and texts.
            val page = arguments?.getInt(PAGE)
            when (page) {
                1 -> {
                    binding.iconImage.setImageResource(R.drawable.page1_image)
                    binding.subtitleText.setText(R.string.domo_intro_subtitle1)
                    binding.titleText.setText(R.string.domo_intro_title1)
                    // Only page 1 reveals container; the other pages keep the layout's default
                    // visibility for it.
                    binding.container.visibility = View.VISIBLE
                }
                2 -> {
                    binding.iconImage.setImageResource(R.drawable.page2_image)
                    binding.subtitleText.setText(R.string.domo_intro_subtitle2)
                    binding.titleText.setText(R.string.domo_intro_title2)
                }
                3 -> {
                    binding.iconImage.setImageResource(R.drawable.page3_image)
                    binding.subtitleText.setText(R.string.domo_intro_subtitle3)
                    binding.titleText.setText(R.string.domo_intro_title3)
                }
                4 -> {
                    binding.iconImage.setImageResource(R.drawable.page4_image)
                    binding.subtitleText.setText(R.string.domo_intro_subtitle4)
                    binding.titleText.setText(R.string.domo_intro_title4)
                }
                5 -> {
                    binding.iconImage.setImageResource(R.drawable.page5_image)
                    binding.subtitleText.setText(R.string.domo_intro_subtitle5)
                    binding.titleText.setText(R.string.domo_intro_title5)
                }
            }
        }

        companion object {
            const val PAGE = "page"

            fun createInstance(page: Int): DomoIntroPageFragment {
                return DomoIntroPageFragment().apply {
                    arguments = Bundle().apply {
                        // The Int is boxed and stored with putSerializable; onViewCreated reads it
                        // back with getInt because the stored value is an Integer.
                        putSerializable(PAGE, page)
                    }
                }
            }
        }
    }
}
