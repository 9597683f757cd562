/*
 * Lets the user pick a memo category for an image, turns that image into a draft memo, and opens
 * the sub-category list for it. The image and an id come in as intent extras set by createIntent
 * and are read lazily on first use. A category button builds the draft in startMemoSubCategoryList
 * and launches the next screen through editFieldMemoCategoryLauncher. When that screen returns
 * RESULT_OK, this activity passes RESULT_OK back to its own caller and closes.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import N5.R
import R5.ActivityMemoCategorySelectBinding
import d6.getExtra
import d6.setLinkText

class MemoCategorySelectActivity : CymefenBaseAppCompatActivity() {
    /**
     * The layout becomes the content view the first time binding is read, which happens in
     * onCreate.
     */
    private val binding: ActivityMemoCategorySelectBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_memo_category_select)
    }

    private val image: Image by lazy {
        intent.getExtra(EXTRA_IMAGE)
    }

    /**
     * Falls back to 0 when the extra is missing.
     */
    private val laterPostActivityId: Long by lazy {
        intent.getLongExtra(EXTRA_LATER_POST_ACTIVITY_ID, 0L)
    }

    companion object {
        private const val EXTRA_IMAGE = "image"
        private const val EXTRA_LATER_POST_ACTIVITY_ID = "later_post_activity_id"

        fun createIntent(context: Context, image: Image, laterPostActivityId: Long): Intent {
            return Intent(context, MemoCategorySelectActivity::class.java)
                .putExtra(EXTRA_IMAGE, image)
                .putExtra(EXTRA_LATER_POST_ACTIVITY_ID, laterPostActivityId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.cautionButton.setOnClickListener {
            startMemoSubCategoryList("caution")
        }
        binding.reviewAndTweetButton.setOnClickListener {
            startMemoSubCategoryList("review_and_tweet")
        }
        binding.descriptionTextView.setLinkText(R.string.memo_category_description, R.string.memo_category_help_link) {
            startActivity(WebViewActivity.createIntent(this, "https://help.memo-app.example/hc/ja/articles/900002670366"))
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires; any non-OK result, such as a cancel, leaves this screen open.
     */
    private val editFieldMemoCategoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun startMemoSubCategoryList(category: String) {
        // Worked postedAt choice: takenAt 0 and createdAt 1700000000 gives 1700000000; if both are
        // 0, the current epoch milliseconds divided by 1000 are used.
        val event = Memo.empty(category).apply {
            uploadedActivityImages = listOf(image)
            coord = image.coord
            laterPost = true
            // Prefer the time the photo was taken, then its creation time, then now (in seconds)
            postedAt = when {
                image.takenAt != 0L -> image.takenAt
                image.createdAt != 0L -> image.createdAt
                else -> System.currentTimeMillis() / 1000
            }
        }

        // The sub-category screen's result comes back to editFieldMemoCategoryLauncher above.
        editFieldMemoCategoryLauncher.launch(
            MemoSubCategoryListActivity.createIntent(this, event, laterPostActivityId, true, false)
        )
    }
}
