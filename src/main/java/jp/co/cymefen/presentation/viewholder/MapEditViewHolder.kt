/*
 * Binds a Map to an editable list row with its image, its name (prefixed while downloading), its
 * prefecture text, a click listener and a selection icon.
 */
package jp.co.cymefen.presentation.viewholder

import N5.H_2
import N5.K_2
import N5.N_2

import R5.la

import W5.y_2

import android.view.View
import android.view.ViewGroup

import d6.s_2

import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class MapEditViewHolder(val parent: ViewGroup) : BindingHolder<la>(parent, K_2.q5) {

    fun render(map: Map, onClickMapListener: View.OnClickListener) {
        s_2.h(binding.C, map.imageUrl)
        val downloadFlg = if (map.isDownloading) parent.context.getString(N_2.ih) else ""
        binding.H.text = String.format("%s%s", downloadFlg, map.name)
        val prefectures = y_2.a_6.c(map.prefectures)
        binding.G.text = prefectures
        // The prefecture line is hidden when the formatted text is null or has length zero.
        binding.G.visibility =  if (prefectures != null && prefectures.length != 0) View.VISIBLE else View.GONE
        binding.F.setOnClickListener(onClickMapListener)
        check(map.isSelected)
    }

    /**
     * Swaps only the selection icon, so callers can toggle selection without rebinding the whole
     * row.
     */
    fun check(isChecked: Boolean) {
        binding.D.setImageResource(if (isChecked) H_2.m0 else H_2.N2)
    }
}
