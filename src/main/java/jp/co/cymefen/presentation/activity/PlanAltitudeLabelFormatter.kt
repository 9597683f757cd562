/*
 * Chart axis formatter that truncates each axis value to an integer index and returns the label at
 * that index in the pair's first list.
 */
package jp.co.cymefen.presentation.activity

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class PlanAltitudeLabelFormatter(
    private val pair: Pair<List<String>, *>,
) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // An index outside the list gives an empty label, for example -1, or 5 with five labels.
        return pair.first.getOrNull(value.toInt()) ?: ""
    }
}
