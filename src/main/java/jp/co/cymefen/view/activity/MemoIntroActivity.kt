/*
 * Shows an intro screen whose action button opens a help page in the in-app web view. Its section
 * text has an 18dp icon drawn inline in place of one character of a string resource.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.ui.binding.AppBarScrollBinding
import jp.co.cymefen.util.DensityUtils
import app.res.DrawableIds
import app.res.ResourceIds

class MemoIntroActivity : CymefenBaseAppCompatActivity() {

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, MemoIntroActivity::class.java)
    }
  }

  private val binding by lazy { AppBarScrollBinding.inflate(layoutInflater) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(binding.root)

    binding.toolbar.setTitle(ResourceIds.memo_intro_title)
    binding.toolbar.setNavigationOnClickListener { finish() }

    binding.actionButton.setOnClickListener {
      startActivity(WebViewActivity.createIntent(this, "https://help.trailapp.example/hc/ja/articles/900002566446"))
    }

    // The cast fails at runtime if the resource is not a VectorDrawable, and the bounds must be
    // set because ImageSpan draws the drawable at its own bounds.
    val drawable = (ContextCompat.getDrawable(this, DrawableIds.memo_intro_icon) as VectorDrawable).apply {
      setBounds(0, 0, DensityUtils.dpToPx(18), DensityUtils.dpToPx(18))
    }
    val imageSpan = ImageSpan(drawable)

    // set drawable to the text
    val str = getString(ResourceIds.memo_intro_icon_text)
    val sp = SpannableString(str)
    // The span covers only index 19, so the resource text needs at least 20 characters or setSpan
    // throws, and that one character is drawn as the icon.
    sp.setSpan(imageSpan, 19, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    binding.sectionText.setText(sp)
  }
}
