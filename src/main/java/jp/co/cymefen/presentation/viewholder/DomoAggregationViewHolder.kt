/*
 * Fills one user entry in an aggregation list. The description and favorite prefectures appear
 * only when present, and follow and user taps go to the optional Callback. A null user or the
 * signed-in user gets no follow view, and the count block appears only when it is requested and
 * positive.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.DomoAggregationBinding
import W5.NumberFormatter
import android.view.View
import android.view.ViewGroup
import d6.FollowButtonHelper
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class DomoAggregationViewHolder(val parent: ViewGroup) : BindingHolder<DomoAggregationBinding>(parent, R.layout.d7) {

  fun render(
    count: Int,
    user: User?,
    currentUserId: Long,
    isShowCount: Boolean,
    callback: Callback?
  ) {
    binding.O.setUser(user)
    binding.P.setUserWithBadge(user)
    val description = user?.description
    binding.N.text = description ?: ""
    val favoritePrefectureNames = user?.favoritePrefectureNames ?: ""
    binding.F.text = favoritePrefectureNames
    binding.F.visibility = if (favoritePrefectureNames.isNotEmpty()) View.VISIBLE else View.GONE
    binding.H.visibility = if (user?.isFollowBack == true) View.VISIBLE else View.GONE
    // For a null user or the current user, the view handled by FollowButtonHelper is hidden and
    // its listener cleared. This keeps a recycled row from firing an earlier user's callback.
    if (user == null || currentUserId == user.id) {
      binding.C.visibility = View.GONE
      binding.C.setOnClickListener(null as View.OnClickListener?)
      if (user != null) {
        binding.K.setOnClickListener { callback?.onUserClick(user) }
      } else {
        binding.K.setOnClickListener(null as View.OnClickListener?)
      }
    } else {
      binding.C.visibility = View.VISIBLE
      FollowButtonHelper.setFollowState(binding.C, user.isFollow)
      binding.C.setOnClickListener { callback?.onUserFollowClick(user) }
      binding.K.setOnClickListener { callback?.onUserClick(user) }
    }
    // The description appears only when there is a callback and the text is non-empty, so a null
    // callback hides it even when text exists.
    binding.N.visibility = if (callback != null && description != null && !description.isEmpty()) View.VISIBLE else View.GONE
    // The count shows only when requested and above zero, so isShowCount true with count 0 still
    // hides it.
    if (isShowCount && count > 0) {
      binding.E.visibility = View.VISIBLE
      binding.M.text = NumberFormatter.format(count)
    } else {
      binding.E.visibility = View.GONE
    }
  }

  interface Callback {
    fun onUserFollowClick(user: User)
    fun onUserClick(user: User)
  }
}
