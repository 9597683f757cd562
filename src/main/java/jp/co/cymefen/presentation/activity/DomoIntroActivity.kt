/*
 * Shows a paged introduction to sending domo and records each step with FirebaseTracker. Callers
 * pass an activity or fragment to createIntentIfCannotSendDomo, which asks
 * DomoUseCase.checkDomoSendable on an IO thread; results 1 or 3 build an intent carrying target
 * id, category and origin extras, and any other result runs the caller's own action instead. The
 * activity reads those extras lazily and reuses them in every log call, while a ViewPager2 shows
 * four pages to phone-authorized users and five to others. The last page either claims a reward
 * directly or launches phone number input, whose result is checked again before a dialog leads to
 * receiveReward or to a RESULT_OK finish.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityDomoIntroBinding
import jp.co.cymefen.databinding.FragmentDomoIntroPageBinding
import jp.co.cymefen.domain.entity.event.DomoSendEvent
import jp.co.cymefen.domain.entity.event.RewardReceivedEvent
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.fragment.CymefenBaseFragment
import jp.co.cymefen.presentation.util.ErrorHandler
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.util.firebase.FirebaseTracker
import jp.co.cymefen.util.rxbus.EventBus

@AndroidEntryPoint
class DomoIntroActivity : CymefenBaseAppCompatActivity() {

    companion object {
        private const val FIREBASE_LOG_TARGET_ID = "target_id"
        private const val FIREBASE_LOG_TARGET_CATEGORY = "target_category"
        private const val FIREBASE_LOG_FROM = "from"

        /**
         * Activity entry point. The check runs asynchronously, so neither callback has run when
         * this returns, and the subscription joins the caller's disposables, so disposing them
         * drops a pending result.
         */
        fun createIntentIfCannotSendDomo(disposables: CompositeDisposable, domoUseCase: DomoUseCase, activity: Activity, target: Any?, doIfCanSendDomo: () -> Unit, onIntentCreated: (Intent) -> Unit) {
            createIntentWithCheckIfCanSendDomo(disposables, domoUseCase, activity, target, doIfCanSendDomo, onIntentCreated)
        }

        /**
         * Fragment entry point. The intent is built later with requireActivity, so the fragment
         * must still be attached when the check completes.
         */
        fun createIntentIfCannotSendDomo(disposables: CompositeDisposable, domoUseCase: DomoUseCase, fragment: Fragment, target: Any?, doIfCanSendDomo: () -> Unit, onIntentCreated: (Intent) -> Unit) {
            createIntentWithCheckIfCanSendDomo(disposables, domoUseCase, fragment, target, doIfCanSendDomo, onIntentCreated)
        }

        /**
         * Routes the untyped host to the matching overload by smart cast; a host that is neither
         * an Activity nor a Fragment throws IllegalStateException.
         */
        private fun createDomoIntroIntent(activityOrFragment: Any, target: Any?, onIntentCreated: (Intent) -> Unit) {
            when (activityOrFragment) {
                is Activity -> createDomoIntroIntent(activityOrFragment, target, onIntentCreated)
                is Fragment -> createDomoIntroIntent(activityOrFragment, target, onIntentCreated)
                else -> throw IllegalStateException("Activity or Fragment is required")
            }
        }

        /**
         * The target id extra is put only for a non-null target, so the activity then reads the
         * default 0. The category is computed even from a null target. The intent goes to the
         * callback and is not started here, leaving the launch to the caller.
         */
        private fun createDomoIntroIntent(activity: Activity, target: Any?, onIntentCreated: (Intent) -> Unit) {
            val intent = Intent(activity, DomoIntroActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                target?.let {
                    putExtra(FIREBASE_LOG_TARGET_ID, DomoSendManager.getTargetId(it))
                }
                putExtra(FIREBASE_LOG_TARGET_CATEGORY, DomoSendManager.getFirebaseLogParameterCategory(target))
                putExtra(FIREBASE_LOG_FROM, DomoSendManager.getFirebaseLogParameterFrom(activity))
            }
            onIntentCreated(intent)
        }

        /**
         * Puts the same extras as the Activity overload, but the origin value comes from the
         * fragment; requireActivity throws if the fragment is detached.
         */
        private fun createDomoIntroIntent(fragment: Fragment, target: Any?, onIntentCreated: (Intent) -> Unit) {
            val intent = Intent(fragment.requireActivity(), DomoIntroActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                target?.let {
                    putExtra(FIREBASE_LOG_TARGET_ID, DomoSendManager.getTargetId(it))
                }
                putExtra(FIREBASE_LOG_TARGET_CATEGORY, DomoSendManager.getFirebaseLogParameterCategory(target))
                putExtra(FIREBASE_LOG_FROM, DomoSendManager.getFirebaseLogParameterFrom(fragment))
            }
            onIntentCreated(intent)
        }

        /**
         * Shared body of both public entry points: the check runs on Schedulers.io and its result
         * is handled on the main thread.
         */
        private fun createIntentWithCheckIfCanSendDomo(disposables: CompositeDisposable, domoUseCase: DomoUseCase, activityOrFragment: Any, target: Any?, doIfCanSendDomo: () -> Unit, onIntentCreated: (Intent) -> Unit) {
            disposables.add(domoUseCase.checkDomoSendable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        // For example, a result of 2 runs doIfCanSendDomo and builds no intent.
                        1, 3 -> createDomoIntroIntent(activityOrFragment, target, onIntentCreated)
                        else -> doIfCanSendDomo()
                    }
                }, {
                    // Errors are passed to ErrorHandler with whatever context the host offers; for
                    // a fragment whose context is already null, nothing is handled.
                    when (activityOrFragment) {
                        is Activity -> ErrorHandler.handle(activityOrFragment, it)
                        is Fragment -> activityOrFragment.context?.let { context -> ErrorHandler.handle(context, it) }
                        else -> throw IllegalStateException("Activity or Fragment is required")
                    }
                }))
        }
    }

    @Inject lateinit var domoUseCase: DomoUseCase
    @Inject lateinit var userUseCase: UserUseCase

    private lateinit var binding: ActivityDomoIntroBinding

    /**
     * Lazy so the intent is read only on first use inside the running activity; yields 0 when the
     * caller had no target.
     */
    private val firebaseLogId: Long by lazy { intent.getLongExtra(FIREBASE_LOG_TARGET_ID, 0) }
    private val firebaseLogCategory: String? by lazy { intent.getStringExtra(FIREBASE_LOG_TARGET_CATEGORY) }
    private val firebaseLogFrom: String? by lazy { intent.getStringExtra(FIREBASE_LOG_FROM) }

    /**
     * One-based number of the page on screen, kept in step by onPageSelected and reported by the
     * skip log; starts at 1 to match the first page logged in onCreate.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_domo_intro)
        bindView()
        subscribeBus()

        FirebaseTracker.getInstance(this).logPageSelected(
            firebaseLogId,
            1,
            isPhoneAuthorized(),
            firebaseLogCategory,
            firebaseLogFrom
        )
    }

    private fun bindView() {
        // Skipping logs the page number reached so far, then closes without setting a result.
        binding.B.setOnClickListener {
            FirebaseTracker.getInstance(this).logIntroSkip(
                firebaseLogId,
                page,
                isPhoneAuthorized(),
                firebaseLogCategory,
                firebaseLogFrom
            )
            finish()
        }
        binding.L.setOnClickListener { binding.M.currentItem = binding.M.currentItem + 1 }
        // The adapter's item count and the count passed to G both come from isPhoneAuthorized at
        // bind time: 4 when authorized, 5 otherwise, so they agree.
        binding.M.adapter = DomoIntroFragmentStateAdapter(this, isPhoneAuthorized())
        binding.M.offscreenPageLimit = 1
        binding.M.registerOnPageChangeCallback(binding.G.onPageChangeCallback)
        binding.M.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Each selection first resets these three views to their defaults, so buttons
                // shown on page 4 or 5 disappear when the user swipes back.
                binding.F.visibility = View.GONE
                binding.H.visibility = View.GONE
                binding.L.visibility = View.VISIBLE

                // ViewPager2 positions are zero-based, so position 3 becomes page 4.
                page = position + 1

                when (page) {
                    // Page 4 replaces L with F only for authorized users, for whom it is the last
                    // page; unauthorized users still see L here and move on to page 5.
                    4 -> {
                        if (isPhoneAuthorized()) {
                            binding.L.visibility = View.GONE
                            binding.F.visibility = View.VISIBLE
                            binding.F.setOnClickListener {
                                receiveReward(true)
                            }
                        }
                    }
                    // Reached only by users who are not phone authorized, since only they get a
                    // fifth item.
                    5 -> {
                        binding.L.visibility = View.GONE
                        binding.H.visibility = View.VISIBLE
                        binding.E.setOnClickListener {
                            // Prefills the input with the stored phone number when one exists; the
                            // outcome arrives in phoneNumberInputLauncher.
                            val intent = PhoneNumberInputActivity.createIntent(this@DomoIntroActivity, "domo_intro", domoUseCase.getPhone()?.number)
                            phoneNumberInputLauncher.launch(intent)
                        }
                        binding.D.setOnClickListener {
                            FirebaseTracker.getInstance(this@DomoIntroActivity).logIntroFinish(
                                firebaseLogId,
                                firebaseLogCategory,
                                firebaseLogFrom
                            )
                            finish()
                        }
                    }
                }

                FirebaseTracker.getInstance(this@DomoIntroActivity).logPageSelected(
                    firebaseLogId,
                    page,
                    isPhoneAuthorized(),
                    firebaseLogCategory,
                    firebaseLogFrom
                )
            }
        })
        binding.G.setCount(if (isPhoneAuthorized()) 4 else 5)
    }

    /**
     * Reruns checkDomoSendable behind a progress indicator and passes the raw result code to
     * onResult; on failure it shows the error and closes the screen.
     */
    private fun checkPhoneAuthRewardReceived(onResult: (Int) -> Unit) {
        showProgress()
        disposables.add(domoUseCase.checkDomoSendable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgress()
                onResult(it)
            }, {
                hideProgress()
                ErrorHandler.handle(this, it)
                finish()
            }))
    }

    /**
     * Marks the flow as completed for the launching screen before closing.
     */
    internal fun finishWithResultOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun isPhoneAuthorized(): Boolean {
        return domoUseCase.isPhoneAuthorized()
    }

    /**
     * donePhoneAuth is fixed when the adapter is built, so the page count does not change while
     * the intro is open.
     */
    class DomoIntroFragmentStateAdapter(fragmentActivity: FragmentActivity, private val donePhoneAuth: Boolean) : FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            // Pages are one-based, so position 0 creates page 1.
            return DomoIntroPageFragment.createInstance(position + 1)
        }

        override fun getItemCount(): Int {
            return if (donePhoneAuth) 4 else 5
        }
    }

    class DomoIntroPageFragment : CymefenBaseFragment() {
        companion object {
            const val PAGE = "page"

            /**
             * The page number travels in the arguments Bundle, so a fragment that is recreated
             * keeps its page.
             */
            fun createInstance(page: Int): DomoIntroPageFragment {
                val fragment = DomoIntroPageFragment()
                val args = Bundle()
                args.putSerializable(PAGE, page)
                fragment.arguments = args
                return fragment
            }
        }

        private lateinit var binding: FragmentDomoIntroPageBinding

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_domo_intro_page, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            arguments?.let {
                // Page 1 alone makes B visible; a value outside 1 to 5 leaves the layout's
                // defaults unchanged.
                when (it.getInt(PAGE)) {
                    1 -> {
                        binding.D.setImageResource(R.drawable.domo_intro_1)
                        binding.E.setText(R.string.domo_intro_title_1)
                        binding.C.setText(R.string.domo_intro_desc_1)
                        binding.B.visibility = View.VISIBLE
                    }
                    2 -> {
                        binding.D.setImageResource(R.drawable.domo_intro_2)
                        binding.E.setText(R.string.domo_intro_title_2)
                        binding.C.setText(R.string.domo_intro_desc_2)
                    }
                    3 -> {
                        binding.D.setImageResource(R.drawable.domo_intro_3)
                        binding.E.setText(R.string.domo_intro_title_3)
                        binding.C.setText(R.string.domo_intro_desc_3)
                    }
                    4 -> {
                        binding.D.setImageResource(R.drawable.domo_intro_4)
                        binding.E.setText(R.string.domo_intro_title_4)
                        binding.C.setText(R.string.domo_intro_desc_4)
                    }
                    5 -> {
                        binding.D.setImageResource(R.drawable.domo_intro_5)
                        binding.E.setText(R.string.domo_intro_title_5)
                        binding.C.setText(R.string.domo_intro_desc_5)
                    }
                }
            }
        }
    }

    /**
     * Records the outcome of a DomoSendEvent as page number 6 on success or 7 on failure.
     */
    override fun onSubscribeEventBus(event: Any?) {
        when (event) {
            is DomoSendEvent -> {
                FirebaseTracker.getInstance(this).logPageSelected(
                    firebaseLogId,
                    if (event.success) 6 else 7,
                    isPhoneAuthorized(),
                    firebaseLogCategory,
                    firebaseLogFrom
                )
            }
        }
    }

    /**
     * canReceive only chooses the number logged in renderIntroCompleteView: the page 4 button
     * passes true and the success dialog passes false.
     */
    internal fun receiveReward(canReceive: Boolean) {
        showProgress()
        disposables.add(domoUseCase.receiveReward()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgress()
                // The event is posted before the completion view renders, so other subscribers
                // learn of the reward whatever the user does next.
                EventBus.getInstance().post(RewardReceivedEvent())
                renderIntroCompleteView(canReceive)
            }, {
                hideProgress()
                ErrorHandler.handle(this, it)
                finish()
            }))
    }

    /**
     * Hides J and shows K. The log reports 5 when the reward was claimed from page 4 and 9 when it
     * came from the dialog, and it always sends true for phone authorization, since both paths
     * require it.
     */
    private fun renderIntroCompleteView(canReceive: Boolean) {
        binding.J.visibility = View.GONE
        binding.K.visibility = View.VISIBLE
        FirebaseTracker.getInstance(this).logPageSelected(
            firebaseLogId,
            if (canReceive) 5 else 9,
            true,
            firebaseLogCategory,
            firebaseLogFrom
        )
        // Leaving through C finishes with RESULT_OK, unlike the skip path.
        binding.C.setOnClickListener {
            finishWithResultOk()
        }
    }

    /**
     * Registered in a property initializer so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    private val phoneNumberInputLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }
        when {
            // Only an OK result carrying authenticated_phone goes on to the check; other OK
            // results are ignored.
            result.data?.hasExtra("authenticated_phone") == true -> {
                // 電話番号認証が完了している
                checkPhoneAuthRewardReceived {
                    renderPhoneAuthCompleteDialog(it)
                }
            }
        }
    }

    // 電話番号認証の結果表示
    internal fun renderPhoneAuthCompleteDialog(result: Int) {
        // A result of 3 shows nothing, 1 leads to the success dialog, and any other value, such as
        // 2, leads to the failure dialog.
        if (result == 3) {
            return
        }

        val isSuccess = result == 1

        val messageId = if (isSuccess) R.string.domo_phone_auth_success_message else R.string.domo_phone_auth_failure_message
        val buttonTextId = if (isSuccess) R.string.domo_reward_receive_button else R.string.domo_close_button

        if (isSuccess) {
            FirebaseTracker.getInstance(this).logPageSelected(
                firebaseLogId,
                8,
                true,
                firebaseLogCategory,
                firebaseLogFrom
            )
        } else {
            FirebaseTracker.getInstance(this).logPhoneAuthFailed(
                firebaseLogId,
                firebaseLogCategory,
                firebaseLogFrom
            )
        }

        // The dialog cannot be dismissed by touching outside or going back, so its positive button
        // is the only way out: claim the reward on success, or finish with RESULT_OK on failure.
        RidgeDialog(this).let {
            it.icon(R.drawable.ic_domo_dialog)
            it.title(R.string.domo_phone_auth_complete_title)
            it.message(messageId)
            it.positiveButton(buttonTextId, onClick = {
                if (isSuccess) {
                    // 報酬を受け取る
                    receiveReward(false)
                } else {
                    finishWithResultOk()
                }

            })
            it.cancelOnTouchOutside(false)
            it.cancelable(false)
            it.show()
        }
    }
}
