/*
 * Controls one selectable row made of a padded container, an icon and a label, all looked up in
 * rootView by their ids. isMultiple chooses which pair of icons setSelected uses, while both modes
 * share the same selected and unselected tint pair.
 */
package jp.co.cymefen.presentation.presenter

import N5.F_2
import N5.H_2
import N5.J_2

import W5.n0_2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class SelectionViewPresenter(private val context: Context, rootView: View, private val isMultiple: Boolean) {
    private val paddingView: View = rootView.findViewById(J_2.Xj)
    private val imageView: ImageView = rootView.findViewById(J_2.gd)
    private val textView: TextView = rootView.findViewById(J_2.Lu)

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingView.setPadding(left, top, right, bottom)
    }

    fun setSelected(isSelected: Boolean) {
        val iconResId: Int
        val tintResId: Int
        if (isMultiple) {
            // The N0/M0 icons serve multiple selection and the P0/O0 icons serve single selection.
            // Only the icon differs between modes, because the tint is F_2.c or F_2.d either way.
            iconResId = if (isSelected) H_2.N0 else H_2.M0
            tintResId = if (isSelected) F_2.c else F_2.d
        } else {
            iconResId = if (isSelected) H_2.P0 else H_2.O0
            tintResId = if (isSelected) F_2.c else F_2.d
        }
        imageView.setImageDrawable(n0_2.a.g(context, iconResId, tintResId))
    }

    fun setText(text: String) {
        textView.text = text
    }
}
