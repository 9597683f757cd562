/*
 * Shows the memo intro screen: a titled toolbar whose navigation closes it, a help text that opens
 * a web page in WebViewActivity, and a description with an 18dp icon drawn inline in place of one
 * character.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import N5.R
import R5.ActivityMemoIntroBinding
import d6.dpToPx

class MemoIntroActivity : CymefenBaseAppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MemoIntroActivity::class.java)
        }
    }

    private lateinit var binding: ActivityMemoIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_memo_intro)
        binding.toolbar.setTitle(R.string.memo_intro_title)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val url = "https://help.memo-app.example/hc/ja/articles/900002566446"
        binding.helpTextView.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, url))
        }

        // The resource must load as a non-null VectorDrawable, or the cast throws.
        val drawable = ContextCompat.getDrawable(this, R.drawable.memo_intro_icon) as VectorDrawable
        // ImageSpan draws the drawable within its bounds, so they must be set first; here it is an
        // 18dp square.
        drawable.setBounds(0, 0, dpToPx(18), dpToPx(18))
        val span = ImageSpan(drawable)

        // Show the icon inline at a fixed position of the description text
        val builder = SpannableString(getString(R.string.memo_intro_text))
        // The range 19 to 20 covers the single character at index 19, so the string must have at
        // least 20 characters or setSpan throws. Exclusive-exclusive means text inserted at either
        // edge is not covered by the span.
        builder.setSpan(span, 19, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.descriptionTextView.text = builder
    }
}
