/*
 * Shows either a point transaction or a support-project product offering in the same row layout.
 * Each render overload makes its own container visible and hides the other, so a recycled row
 * switches kinds cleanly. Both overloads format the creation time and the absolute amount, and
 * each sends taps to the matching Callback overload.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.DomoHistoryBinding
import W5.NumberFormatter
import W5.TimeFormats
import android.view.View
import android.view.ViewGroup
import d6.ImageLoader
import d6.ViewUtils
import jp.co.cymefen.domain.entity.PointTransaction
import jp.co.cymefen.domain.entity.SupportProjectProductOffering
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class DomoHistoryViewHolder(val parent: ViewGroup) :
  BindingHolder<DomoHistoryBinding>(parent, R.layout.m4) {

  fun render(transaction: PointTransaction, callback: Callback) {
    binding.K.visibility = View.VISIBLE
    binding.L.visibility = View.GONE
    // The row is enabled only when the transaction has a non-empty app launch URL. The listener
    // below is attached either way, but a disabled view does not deliver clicks.
    binding.K.isEnabled = !transaction.appLaunchUrl.isNullOrEmpty()
    binding.K.setOnClickListener { callback.onClick(transaction) }
    binding.O.setUser(transaction.otherUser)
    // Taps here pass the other user rather than the transaction, so they reach the User overload
    // of Callback.
    binding.O.setOnClickListener { callback.onClick(transaction.otherUser) }
    binding.N.text = transaction.description
    binding.C.text = TimeFormats.formatDateTime(parent.context, transaction.createdAt)
    // Math.abs drops the sign, so amounts of -300 and 300 both display as formatted 300.
    binding.I.text = NumberFormatter.format(Math.abs(transaction.amount))
  }

  fun render(offering: SupportProjectProductOffering, callback: Callback) {
    binding.K.visibility = View.GONE
    binding.L.visibility = View.VISIBLE
    binding.L.setOnClickListener { callback.onClick(offering) }
    ViewUtils.setVisibility(binding.J, View.VISIBLE)
    ImageLoader.load(binding.J, offering.supportProject.coverImage)
    binding.M.text = offering.supportProject.title
    binding.B.text = TimeFormats.formatDateTime(parent.context, offering.createdAt)
    binding.H.text = NumberFormatter.format(Math.abs(offering.supportProjectProduct.pointAmount))
  }

  interface Callback {
    fun onClick(transaction: PointTransaction)
    fun onClick(offering: SupportProjectProductOffering)
    fun onClick(user: User)
  }
}
