/*
 * Formats altitude axis values as whole meters, truncating toward zero, so 1234.9 becomes 1234m.
 */
package jp.co.cymefen.presentation.activity

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class PlanAltitudeMeterFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String = "${value.toInt()}m"
}
