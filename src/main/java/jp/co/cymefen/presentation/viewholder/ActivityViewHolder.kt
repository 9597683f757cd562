/*
 * Binds one Activity card and sends every listener's action to the Callback given to render.
 * render resets visibility and padding, wires and renders S and R, links R's domo actions to J,
 * loads the best shot, decides overlay P, and then fills the stat texts. Each click lambda
 * captures this call's activity, so rebinding a recycled holder replaces all listeners.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.H_2
import N5.K_2
import N5.N_2
import R5.T6_2
import W5.t_2
import W5.y_2
import a5.b_2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.r_2
import java.util.Locale
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.view.DomoBalloonView

class ActivityViewHolder(
    val parent: ViewGroup
) : BindingHolder<T6_2>(parent, K_2.c3) {

    interface Callback {
        fun onClickActivity(activity: Activity)
        fun onClickUser(activity: Activity, user: User)
        fun onClickEdit()
        fun onClickShare()
        fun onClickDomo(domoButton: MaterialButton, loadingView: DomoBalloonView, countText: TextView)
        fun onLongClickDomo(domoButton: MaterialButton, countText: TextView)
        fun onClickDomoCancel(domoButton: MaterialButton, countText: TextView, domoCount: Int)
        fun onClickComment()
        fun onClickDomoCount(activity: Activity)
        fun onClickCommentCount(activity: Activity)
    }

    fun render(activity: Activity, isOwn: Boolean, isMember: Boolean, callback: Callback) {
        // These resets run first, so a recycled holder starts from the same padding and visibility
        // whatever the previous item changed.
        binding.D.setPadding(0, 0, 0, 0)
        binding.S.visibility = View.VISIBLE
        binding.R.visibility = View.VISIBLE
        binding.B.visibility = View.GONE
        binding.U.visibility = View.GONE
        binding.I.visibility = View.VISIBLE

        binding.S.run {
            setOnClickUser { callback.onClickUser(activity, it) }
            setOnClickEdit { callback.onClickEdit() }
            setOnClickShare { callback.onClickShare() }
            render(activity, isOwn)
        }

        binding.R.run {
            // The domo click passes R's button and count text together with J, so the callback can
            // drive J as this card's loading view.
            setOnClickDomo { domoButton, countText -> callback.onClickDomo(domoButton, binding.J, countText) }
            setOnLongClickDomo { domoButton, countText -> callback.onLongClickDomo(domoButton, countText) }
            setOnClickComment { callback.onClickComment() }
            setOnClickDomoCount { callback.onClickDomoCount(activity) }
            setOnClickCommentCount { callback.onClickCommentCount(activity) }
            render(activity, isOwn)
        }

        binding.J.run {
            // Cancelling from J reports R's button and count text plus the count J supplies. J is
            // hidden on every bind, so a recycled holder does not keep an open balloon.
            setOnClickCancel { callback.onClickDomoCancel(binding.R.domoButton, binding.R.domoCountText, it) }
            hide()
        }

        binding.O.setOnClickListener { callback.onClickActivity(activity) }
        renderBestShot(activity)

        // Non-public activities get the private overlay
        // with the public type icon and name
        if (!activity.isPublic && !isMember) {
            binding.P.visibility = View.VISIBLE

            val isLimitedType = activity.publicType.isLimited
            val limitedIcon = if (isLimitedType) {
                H_2.P2
            } else {
                H_2.a2
            }

            // A limited type shows its allow-user list's name when one is attached. A limited type
            // with a null list falls back to N_2.Mm, and a non-limited type uses N_2.Nm.
            val publicTypeName = if (isLimitedType && activity.allowUsersList != null){
                activity.allowUsersList.name
            } else {
                val stringId = if (isLimitedType) N_2.Mm
                    else N_2.Nm
                itemView.context.getString(stringId)
            }
            binding.P.setIcon(limitedIcon)
            binding.P.text = publicTypeName
        } else {
            binding.P.visibility = View.GONE
        }

        binding.F.text = t_2.m(activity.startAt)
        binding.G.text = activity.getDayCount(itemView.context)
        d6.N_2.a(binding.L, activity)
        d6.N_2.b(binding.T, activity)

        binding.H.text = y_2.a_6.a(activity.getDistance())
        binding.Q.text = t_2.g(activity.getDuration())
        // Locale.US keeps the digits ASCII whatever the device locale, so 1200 renders as "1200m".
        binding.K.text = String.format(Locale.US, "%dm", activity.getCumulativeUp())
        binding.N.text = activity.getPhotoCount().toString()
    }

    /**
     * C is reset to transparent and is set to H_2.c only on a successful load, so a failed load or
     * a recycled holder does not keep an old background. A null image or an empty mediumUrl shows
     * H_2.H3 without loading.
     */
    private fun renderBestShot(activity: Activity) {
        binding.C.setBackgroundResource(android.R.color.transparent)

        if (activity.image == null || activity.image.mediumUrl.isEmpty()) {
            binding.O.setImageDrawable(ContextCompat.getDrawable(itemView.context, H_2.H3))
        } else {
            r_2.i().n(activity.image.mediumUrl).m(F_2.c0).e(H_2.H3).k(binding.O, object : b_2 {
                override fun onSuccess() {
                    binding.C.setBackgroundResource(H_2.c)
                }

                override fun onError(e: Exception) {}
            })
        }
    }
}
