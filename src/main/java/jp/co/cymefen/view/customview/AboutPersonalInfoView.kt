/*
 * Inflates a fixed layout into this LinearLayout and turns part of its text into a link that opens
 * the privacy page in WebViewActivity.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.cymefen.view.activity.WebViewActivity
import app.res.R
import app.view.setLinkText

class AboutPersonalInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.layout_about_personal_info_view, this)

        val textView: TextView = findViewById(R.id.text)
        // setLinkText receives the full text and link text resources plus the click action, which
        // starts WebViewActivity from this view's context.
        textView.setLinkText(R.string.privacy_agreement_text, R.string.privacy_agreement_link_text) {
            context.startActivity(WebViewActivity.createIntent(context, "https://app.example/terms/privacy"))
        }
    }
}
