/*
 * Tab view built in code for RidgeTabLayout that shows a page title and reports its own position
 * when tapped.
 */
package jp.co.cymefen.presentation.view

import N5.K_2
import R5.pd
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil

/**
 * Only this constructor exists, so the view can't be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ButtonTab(
    context: Context,
    tabMode: RidgeTabLayout.TabMode,
    pageTitle: String,
    position: Int,
    onClick: (Int) -> Unit
) : RelativeLayout(context) {
    val binding: pd = DataBindingUtil.inflate(LayoutInflater.from(context), K_2.p7, this, true)

    init {
        // FIXED tabs fill their slot's width, and other modes size the tab to its title.
        val viewWidth = if (tabMode == RidgeTabLayout.TabMode.FIXED) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> { width = viewWidth }
        binding.tTitle.text = pageTitle
        // position is captured at construction, so it must match the tab's index in the layout.
        setOnClickListener { onClick.invoke(position) }
    }
}
