/*
 * Lets the user pick one of two memo categories for a later post built from a single image, then
 * hands off to the sub-category list screen. The image and later-post id come from the extras that
 * createIntent writes, and are read lazily under the same keys. Tapping a panel builds an empty
 * memo for "caution" or "review_and_tweet", fills it from the image and launches the next screen.
 * When that screen returns RESULT_OK, this one returns RESULT_OK too and closes.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.ToolbarPanelBinding
import app.extension.requireSerializableExtra
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import app.res.ResourceIds
import app.view.setLinkText

class MemoCategorySelectActivity: CymefenBaseAppCompatActivity() {

  private val binding by lazy { ToolbarPanelBinding.inflate(layoutInflater) }

  /**
   * Read on first use only, so a missing or wrong extra surfaces when a panel is tapped, not when
   * the screen opens.
   */
  private val image by lazy { intent.requireSerializableExtra<Image>("image") }
  /**
   * Defaults to 0 when the extra is absent, and is passed on unchanged to the next screen.
   */
  private val laterPostActivityId by lazy { intent.getLongExtra("later_post_activity_id", 0) }

  /**
   * Registered as a field initializer so it exists before the activity starts; any other result
   * code leaves this screen open so another category can be picked.
   */
  private val editFieldMemoCategoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (it.resultCode != RESULT_OK) return@registerForActivityResult
    setResult(RESULT_OK)
    finish()
  }

  companion object {
    fun createIntent(context: Context, image: Image, laterPostActivityId: Long): Intent {
      return Intent(context, MemoCategorySelectActivity::class.java)
        .putExtra("image", image)
        .putExtra("later_post_activity_id", laterPostActivityId)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    binding.toolbar.setNavigationOnClickListener {
      onBackPressedDispatcher.onBackPressed()
    }

    binding.leftPanel.setOnClickListener { startMemoSubCategoryList("caution") }
    binding.rightPanel.setOnClickListener { startMemoSubCategoryList("review_and_tweet") }

    binding.descriptionTextView.setLinkText(ResourceIds.memo_category_description, ResourceIds.memo_category_help_link) {
      startActivity(WebViewActivity.createIntent(this, "https://help.trailapp.example/hc/ja/articles/900002670366"))
    }
  }

  private fun startMemoSubCategoryList(category: String) {
    val memo = Memo.empty(category)

    memo.uploadedActivityImages = listOf(image)
    memo.coord = image.coord
    memo.isLaterPost = true
    // Prefer the time the photo was taken, then its creation time, then now (in seconds)
    memo.postedAt = if (image.takenAt != 0L) image.takenAt
      else if (image.createdAt != 0L) image.createdAt
      else System.currentTimeMillis() / 1000

    // The result of this launch is handled by editFieldMemoCategoryLauncher above.
    editFieldMemoCategoryLauncher.launch(
      MemoSubCategoryListActivity.createIntent(this, memo, laterPostActivityId, true, false)
    )
  }
}
