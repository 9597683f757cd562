/*
 * A tab that shows a page title and reports its own index to onClick when tapped. In FIXED mode
 * binding.C stretches to the parent's width; otherwise it wraps its content.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.nf
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil

/**
 * Only a code constructor exists, so this view is created programmatically and not inflated from
 * XML; the annotation silences the lint check about that.
 */
@SuppressLint("ViewConstructor")
class TextTab(
            context: Context,
            tabMode: RidgeTabLayout.TabMode,
            pageTitle: String,
            index: Int,
            onClick: (Int) -> Unit,
    ) :
        RelativeLayout(context) {
    val binding: nf =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.Y8, this, true)

    var isDisabled: Boolean = false

    init {
        val tabLp =
            if (tabMode == RidgeTabLayout.TabMode.FIXED) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        binding.C.updateLayoutParams { width = tabLp }
        binding.D.text = pageTitle
        setOnClickListener { onClick(index) }
    }
}
