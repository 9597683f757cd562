/*
 * A headline row with a title, an optional sub text and an action button, set up from XML
 * attributes. The title and button text come from those attributes. Calling setSubText later puts
 * the sub text in place of the button.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.R

class HeadlineEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val titleTextView: TextView
    private val subTextView: TextView
    val button: MaterialButton

    init {
        inflate(context, R.layout.view_headline_edit, this)
        titleTextView = rootView.findViewById(R.id.title_text_view)
        subTextView = rootView.findViewById(R.id.sub_text_view)
        button = rootView.findViewById(R.id.button)
        // A view built in code without attributes keeps the layout's own text and button
        // visibility.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadlineEditView)
            var title = typedArray.getText(R.styleable.HeadlineEditView_title)
            // A missing or empty title leaves the layout's text unchanged.
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title.toString())
            }
            title = typedArray.getText(R.styleable.HeadlineEditView_buttonText)
            if (!TextUtils.isEmpty(title)) {
                button.setText(title.toString())
            }
            val isButtonVisible = typedArray.getBoolean(R.styleable.HeadlineEditView_buttonVisible, false)
            // Once attributes are given, the button stays hidden unless buttonVisible is true.
            button.setVisibility(if (isButtonVisible) View.VISIBLE else View.GONE)
            typedArray.recycle()
        }
    }

    fun setButtonClickListener(onClickListener: OnClickListener?) {
        button.setOnClickListener(onClickListener)
    }

    fun setSubText(text: String) {
        subTextView.text = text
        subTextView.setVisibility(View.VISIBLE)
        // Sub text and button are not shown together: showing the text hides the button, and
        // nothing in this class shows it again.
        button.setVisibility(View.GONE)
    }
}
