/*
 * Labels an axis value in whole metres by truncating toward zero, so 1234.9 becomes "1234m".
 */
package jp.co.cymefen.view.activity

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class AltitudeMeterFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return "${value.toInt()}m"
    }
}
