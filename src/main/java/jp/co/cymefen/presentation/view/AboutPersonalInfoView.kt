/*
 * Inflates the personal-info layout into this LinearLayout and makes part of its text tappable, so
 * that a tap opens a fixed page in WebViewActivity.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import d6.TextLinks
import jp.co.cymefen.presentation.activity.WebViewActivity

class AboutPersonalInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.about_personal_info, this)
        findViewById<TextView>(R.id.text_personal_info).apply {
            // TextLinks.linkify receives the text and link string resources, and decides which
            // part becomes tappable; the lambda runs on tap and starts the activity from the
            // view's own context.
            TextLinks.linkify(this, R.string.about_personal_info_text, R.string.about_personal_info_link) {
                context.startActivity(WebViewActivity.createIntent(context, "https://app.example/terms/privacy"))
            }
        }
    }
}
