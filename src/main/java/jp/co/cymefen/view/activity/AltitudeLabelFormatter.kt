/*
 * Turns a chart axis value into a label by using it as an index into the first list of the given
 * pair.
 */
package jp.co.cymefen.view.activity

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class AltitudeLabelFormatter(private val pair: Pair<List<String>, *>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // The float is truncated to an index, so 2.7 reads entry 2; an index outside the list
        // gives an empty label.
        return pair.first.getOrNull(value.toInt()) ?: ""
    }
}
