/*
 * Binds a Map to a list row, and binds a MapDownload to the same row with download-specific
 * extras. The MapDownload overload first runs the Map render and then overrides parts of it: it
 * hides the area text, shows the creation date, and chooses an action button, a badge and an
 * expiry line. In the Map render, a clickable map whose plan is unavailable is greyed out, and
 * tapping it shows a toast instead of calling onClick.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.H_2
import N5.K_2
import N5.N_2

import R5.da

import W5.t_2

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import d6.V_2
import d6.h_2
import d6.s_2

import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownload
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class MapViewHolder(val parent: ViewGroup) : BindingHolder<da>(parent, K_2.l5) {

    fun render(map: Map, clickable: Boolean = false, onClick: () -> Unit) {
        s_2.h(binding.G, map.imageUrl)
        val downloadFlg = if (map.isDownloading) parent.context.getString(N_2.ih) else ""
        binding.L.text = String.format("%s%s", downloadFlg, map.name)
        // Prefecture names are joined with single spaces, so two prefectures give "A B"; a null
        // list leaves the text null and the view gone.
        val prefectures = map.prefectures?.joinToString(" ") { it.name }
        binding.I.text = prefectures
        binding.I.visibility =  if (prefectures != null && prefectures.isNotEmpty() == true) View.VISIBLE else View.GONE
        val containArea = map.containArea
        if (!containArea.isNullOrEmpty()) {
            binding.J.visibility = View.VISIBLE
            binding.J.text = map.containArea
        } else {
            binding.J.visibility = View.GONE
        }

        V_2.r(binding.G, 8)

        // Every branch sets the foreground, all three text colours and the click listener, so a
        // recycled row never keeps the greyed look of an earlier item.
        if (clickable && !map.isPlanAvailable) {
            binding.G.foreground = ColorDrawable(ContextCompat.getColor(parent.context, F_2.a0))
            binding.L.setTextColor(ContextCompat.getColor(parent.context, F_2.n0))
            binding.I.setTextColor(ContextCompat.getColor(parent.context, F_2.n0))
            binding.J.setTextColor(ContextCompat.getColor(parent.context, F_2.n0))
            binding.B.setOnClickListener { showUnstructuredToast() }
        } else {
            binding.G.foreground = null
            binding.L.setTextColor(ContextCompat.getColor(parent.context, F_2.l0))
            binding.I.setTextColor(ContextCompat.getColor(parent.context, F_2.l0))
            binding.J.setTextColor(ContextCompat.getColor(parent.context, F_2.l0))
            binding.B.setOnClickListener { onClick() }
        }
    }

    fun render(mapDownload: MapDownload, hasPlan: Boolean, isExpired: Boolean, onClick: () -> Unit) {

        // clickable keeps its default of false here, so download rows always take the normal
        // colours and call onClick directly.
        render(mapDownload.map, onClick = onClick)
        binding.J.visibility = View.GONE
        binding.E.visibility = View.VISIBLE
        binding.E.text = t_2.a.m(mapDownload.createdAt)
        // Re-download is offered only when the download allows it and has not expired; a plan
        // takes priority over it in the button choice below.
        val canReDownload: Boolean = mapDownload.isReDownloadable && !isExpired
        if (hasPlan) {
            binding.F.setText(N_2.Jj)
            binding.F.setBackgroundColor(ContextCompat.getColor(parent.context, F_2.h0))
            binding.F.setIcon(H_2.m0)
            binding.F.visibility = View.VISIBLE
        } else if (canReDownload) {
            binding.F.setText(N_2.Vh)
            binding.F.setBackgroundColor(ContextCompat.getColor(parent.context, F_2.d0))
            binding.F.setIcon(H_2.I0)
            binding.F.visibility = View.VISIBLE
        } else {
            binding.F.visibility = View.GONE
        }
        binding.C.visibility = if (mapDownload.map.isDeprecated) View.VISIBLE else View.GONE
        // H is shown when either F or C is visible, and hidden only when both are gone.
        binding.H.visibility = if (binding.F.visibility == View.VISIBLE || binding.C.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // The expiry line appears only for unexpired downloads that have an expireAt; it uses the
        // same date formatter as createdAt.
        if (!isExpired && mapDownload.expireAt != null) {
            binding.K.text = parent.context.getString(N_2.Fi, t_2.a.m(mapDownload.expireAt))
            binding.K.visibility = View.VISIBLE
        } else {
            binding.K.visibility = View.GONE
        }
    }

    private fun showUnstructuredToast() {
        h_2.c(parent.context, N_2.F1, Toast.LENGTH_SHORT)
    }
}
