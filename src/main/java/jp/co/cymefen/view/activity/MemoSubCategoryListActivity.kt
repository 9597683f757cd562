/*
 * Lets the user pick a sub-category for a memo whose category is already set, showing one of two
 * button groups depending on that category. Callers build the launch intent with one of the
 * createIntent overloads, and the fields read those extras lazily. bindView wires the toolbar, the
 * matching button group and the help link, and every sub-category button ends in select. For a new
 * memo, select opens MemoEditActivity and passes its OK result back up; for an existing memo it
 * returns the updated memo directly as the result.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MemoCategoriesBinding
import app.extension.requireSerializableExtra
import jp.co.cymefen.domain.entity.Memo
import res.R
import app.view.setLinkText

@AndroidEntryPoint
class MemoSubCategoryListActivity : Hilt_MemoSubCategoryListActivity() {
    companion object {
        private const val KEY_IS_NEW = "is_new"
        private const val KEY_ENABLE_TWEET = "enable_tweet"

        /**
         * Puts only the memo, so the lazy fields fall back to their defaults: laterPostActivityId
         * 0, isNew true and enableTweet true. With these defaults a selection opens the editor.
         */
        fun createIntent(context: Context, memo: Memo): Intent {
            return Intent(context, MemoSubCategoryListActivity::class.java)
                .putExtra("memo", memo)
        }

        /**
         * The keys written here must match the ones the lazy fields read; passing isNewMemo false
         * makes select return the memo to the caller instead of opening the editor.
         */
        fun createIntent(
            activity: Activity,
            memo: Memo,
            laterPostActivityId: Long = 0,
            isNewMemo: Boolean = true,
            enableTweet: Boolean = true
        ): Intent {
            return Intent(activity, MemoSubCategoryListActivity::class.java)
                .putExtra("memo", memo)
                .putExtra("later_post_activity_id", laterPostActivityId)
                .putExtra(KEY_IS_NEW, isNewMemo)
                .putExtra(KEY_ENABLE_TWEET, enableTweet)
        }
    }

    private val binding: MemoCategoriesBinding by lazy { MemoCategoriesBinding.inflate(layoutInflater) }
    /**
     * Read on first access, which happens in bindView during onCreate. select then changes this
     * same instance, so the memo that is returned or passed to the editor carries the chosen
     * sub-category.
     */
    private val memo: Memo by lazy { intent.requireSerializableExtra("memo") as Memo }
    private val laterPostActivityId: Long by lazy { intent.getLongExtra("later_post_activity_id", 0L) }
    private val isNew: Boolean by lazy { intent.getBooleanExtra(KEY_IS_NEW, true) }
    private val enableTweet: Boolean by lazy { intent.getBooleanExtra(KEY_ENABLE_TWEET, true) }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * result API requires. Only RESULT_OK is forwarded; if the editor is cancelled, this screen
     * stays open so the user can pick again.
     */
    private val memoEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
        subscribeBus()
    }

    private fun bindView() {
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Only these two category values wire sub-category buttons; any other category leaves the
        // screen with no selectable option.
        when (memo.category) {
            "caution" -> bindDangerLayout()
            "review_and_tweet" -> bindDiscoveryLayout()
        }

        // The link in the description opens the help article
        binding.descriptionTextView.setLinkText(
            R.string.memo_sub_category_description,
            R.string.memo_sub_category_help_link
        ) {
            startActivity(
                WebViewActivity.createIntent(
                    this,
                    "https://help.example/hc/ja/articles/900002670366"
                )
            )
        }
    }

    private fun bindDangerLayout() {
        binding.headerLayout.visibility = View.VISIBLE

        binding.categoryFive.setOnClickListener { select("map_incorrect") }
        binding.categoryEight.setOnClickListener { select("watch_step") }
        binding.categoryFour.setOnClickListener { select("route_closed") }
        binding.categorySix.setOnClickListener { select("easy_to_lost") }
        binding.categorySeven.setOnClickListener { select("other_caution") }
    }

    private fun bindDiscoveryLayout() {
        binding.contentLayout.visibility = View.VISIBLE

        binding.categoryEleven.setOnClickListener { select("mountain_hut") }
        binding.categoryTwelve.setOnClickListener { select("tent_field") }
        binding.categoryThirteen.setOnClickListener { select("toilet") }
        binding.categoryFourteen.setOnClickListener { select("water_place") }
        binding.categoryOne.setOnClickListener { select("parking") }
        binding.categoryThree.setOnClickListener { select("station") }
        binding.categoryTwo.setOnClickListener { select("starting_point") }
        binding.categoryNine.setOnClickListener { select("nature") }

        // The tweet option is hidden when the caller passed enableTweet false; its listener is
        // still attached, but a GONE view receives no clicks.
        binding.viewDiscoveryTweet.visibility = if (enableTweet) View.VISIBLE else View.GONE
        binding.viewDiscoveryTweet.setOnClickListener { select("tweet") }
    }

    /**
     * Stores the choice on the memo and logs it before branching. Example: isNew true and
     * memo.isLaterPost true give origin "activity" and launch the editor. isNew false skips the
     * editor and returns the memo in the result intent under the "memo" key.
     */
    private fun select(subCategory: String) {
        memo.subCategory = subCategory
        AppAnalytics.getInstance(this).logMemoSubCategoryClick(memo.subCategory)
        if (isNew) {
            val origin = if (memo.isLaterPost) "activity" else "logging"
            memoEditLauncher.launch(
                MemoEditActivity.createIntentForCreate(this, memo, laterPostActivityId, origin)
            )
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra("memo", memo))
            finish()
        }
    }
}
