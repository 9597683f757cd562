/*
 * Lists mountain cautions inside a container. Each render call clears the container and inflates
 * one row per caution, showing its mountain name, publish date, body and an optional source. A
 * divider separates the rows. The single-caution overload wraps its argument in a list.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ColorRes
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import jp.co.cymefen.domain.entity.MountainCaution
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.DateTextFormatter

class MountainCautionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, ResourceIdsPrimary.T8, this)
    }

    fun render(mountainCaution: MountainCaution, hideName: Boolean = false) {
        render(listOf(mountainCaution), hideName)
    }

    @SuppressLint("InflateParams")
    fun render(mountainCautions: List<MountainCaution>, hideName: Boolean = false) {
        val container = findViewById<LinearLayout>(ViewIds.vp)
        // Clearing first makes each render replace the earlier rows. An empty list leaves the
        // container empty.
        container.removeAllViews()
        mountainCautions.forEachIndexed { i, it ->
            val view = LayoutInflater.from(context).run {
                // Inflating with a null parent drops the row root's layout attributes. addView
                // then gives the row default LinearLayout params.
                inflate(ResourceIdsPrimary.i3, null)
            }.apply {
                val name: TextView = findViewById(ViewIds.wp)
                val publishSince: TextView = findViewById(ViewIds.xp)
                val body: TextView = findViewById(ViewIds.tp)
                val sourceArea = findViewById<View>(ViewIds.yp)
                val sourceName: TextView = findViewById(ViewIds.zp)
                val divider = findViewById<View>(ViewIds.up)

                // Example: with 3 cautions, rows 0 and 1 get a divider and row 2 does not.
                val hasDivider = (i + 1 < mountainCautions.size)

                name.visibility = if (hideName) View.GONE else View.VISIBLE
                // A caution with no mountain shows an empty name.
                name.text = it.mountain?.name ?: ""
                // The publish date is formatted by DateTextFormatter and placed into a string
                // resource.
                publishSince.text = this@MountainCautionView.context.getString(
                    ResourceIds.de,
                    DateTextFormatter.formatDate(it.publishSince)
                )
                body.text = it.body

                // With no source name the whole source area is hidden. With a name but no URL the
                // name is recoloured and stays unclickable. With both, tapping the name opens the
                // URL outside the app.
                if (it.sourceName.isNullOrEmpty()) {
                    sourceArea.visibility = View.GONE
                } else {
                    sourceArea.visibility = View.VISIBLE
                    sourceName.text = it.sourceName
                    if (it.sourceUrl.isNullOrEmpty()) {
                        sourceName.setTextColor(
                            ContextCompat.getColor(this@MountainCautionView.context, ColorRes.r0)
                        )
                    } else {
                        // The click parameter is ignored so that it refers to the caution, whose
                        // sourceUrl is read when the name is tapped.
                        sourceName.setOnClickListener { _ ->
                            AppSettingsLauncher.openUrlExternally(
                                this@MountainCautionView.context,
                                it.sourceUrl
                            )
                        }
                    }
                }

                divider.visibility = if (hasDivider) View.VISIBLE else View.GONE
            }
            container.addView(view)
        }

    }
}
