/*
 * Shows the memo's subcategory choices, picking the danger group for category "caution" and the
 * discovery group for "review_and_tweet". Launch options arrive as intent extras that are read
 * lazily, on first use. Tapping an option writes the subcategory onto the memo. For a new memo it
 * then opens the memo editor and finishes with RESULT_OK once the editor succeeds; for an existing
 * memo it returns the updated memo to the caller at once.
 */
package jp.co.cymefen.presentation.activity

import R5.ActivityMemoSubCategoryListBinding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import d6.e
import d6.f

import dagger.hilt.android.AndroidEntryPoint

import e6.b

import jp.co.cymefen.domain.entity.Memo

@AndroidEntryPoint
class MemoSubCategoryListActivity : Hilt_MemoSubCategoryListActivity() {
    private lateinit var binding: ActivityMemoSubCategoryListBinding

    /**
     * Read on first access in bindView. Both createIntent overloads put the memo under "memo", and
     * the cast throws if the value returned for that key is not a Memo.
     */
    private val memo: Memo by lazy { intent.e("memo") as Memo }
    /**
     * Falls back to 0 when the extra is absent, as with the Context overload, which sets only the
     * memo. The value is passed to the editor unchanged.
     */
    private val laterPostActivityId: Long by lazy { intent.getLongExtra("later_post_activity_id", 0) }
    /**
     * A missing extra defaults to true, so an intent from the Context overload counts as a new
     * memo with the tweet option shown.
     */
    private val isNew: Boolean by lazy { intent.getBooleanExtra(KEY_IS_NEW, true) }
    private val enableTweet: Boolean by lazy { intent.getBooleanExtra(KEY_ENABLE_TWEET, true) }

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the activity is started. Only an OK result from the editor closes this screen, and it
     * reports OK without data; a cancel keeps the list open for another choice.
     */
    private val memoEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val KEY_IS_NEW = "is_new"
        private const val KEY_ENABLE_TWEET = "enable_tweet"

        fun createIntent(context: Context, memo: Memo): Intent {
            return Intent(context, MemoSubCategoryListActivity::class.java).putExtra("memo", memo)
        }

        fun createIntent(activity: Activity, memo: Memo, laterPostActivityId: Long = 0, isNew: Boolean = true, enableTweet: Boolean = true): Intent {
            return Intent(activity, MemoSubCategoryListActivity::class.java)
                .putExtra("memo", memo)
                .putExtra("later_post_activity_id", laterPostActivityId)
                .putExtra(KEY_IS_NEW, isNew)
                .putExtra(KEY_ENABLE_TWEET, enableTweet)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.r0)
        bindView()

        subscribeBus()
    }

    private fun bindView() {
        with(binding) {
            toolbar.setNavigationOnClickListener { finish() }
            // Any other category matches no branch, so neither option group is made visible or
            // given listeners.
            when (memo.category) {
                "caution" -> {
                    bindDangerLayout()
                }
                "review_and_tweet" -> {
                    bindDiscoveryLayout()
                }
            }
            descriptionTextView.f(R.string.Bb, R.string.T9) { startActivity(WebViewActivity.createIntent(this@MemoSubCategoryListActivity, "https://help.example/hc/ja/articles/900002670366")) }
        }
    }

    private fun bindDangerLayout() {
        with(binding) {
            dangerLayout.isVisible = true
            viewDangerMapIncorrect.setOnClickListener { select("map_incorrect") }
            viewDangerWatchStep.setOnClickListener { select("watch_step") }
            viewDangerRouteClosed.setOnClickListener { select("route_closed") }
            viewDangerEasyToLost.setOnClickListener { select("easy_to_lost") }
            viewDangerOtherCaution.setOnClickListener { select("other_caution") }
        }
    }

    private fun bindDiscoveryLayout() {
        with(binding) {
            discoveryLayout.isVisible = true
            viewDiscoveryMountainHut.setOnClickListener { select("mountain_hut") }
            viewDiscoveryTentField.setOnClickListener { select("tent_field") }
            viewDiscoveryToilet.setOnClickListener { select("toilet") }
            viewDiscoveryWaterPlace.setOnClickListener { select("water_place") }
            viewDiscoveryParking.setOnClickListener { select("parking") }
            viewDiscoveryStation.setOnClickListener { select("station") }
            viewDiscoveryStartingPoint.setOnClickListener { select("starting_point") }
            viewDiscoveryNature.setOnClickListener { select("nature") }
            // The tweet option is gone when enableTweet is false, and a gone view receives no taps
            // even though its listener is still set below.
            viewDiscoveryTweet.isGone = !enableTweet
            viewDiscoveryTweet.setOnClickListener { select("tweet") }
        }
    }

    private fun select(subCategory: String) {
        // The memo from the intent is changed in place, so this value travels with it into the
        // editor intent or the result below.
        memo.subCategory = subCategory
        b.a(this).G0(memo.subCategory)
        if (isNew) {
            // Example: a memo with isLaterPost true is sent with source "activity", and any other
            // memo with "logging".
            val source = if (memo.isLaterPost) "activity" else "logging"
            memoEditLauncher.launch(MemoEditActivity.createIntentForCreate(this, memo, laterPostActivityId, source))
        } else {
            // Returns the memo under the same "memo" key that the input intent used.
            setResult(Activity.RESULT_OK, Intent().putExtra("memo", memo))
            finish()
        }
    }
}
