/*
 * Fills a profile header row in a RecyclerView from a User plus optional totals, point balance and
 * point expiry, in one layout for the viewer's own profile and another for other users. The public
 * render takes either separate fields or a ProfileHeader item that it unpacks. It wires the shared
 * click listeners to the Callback and sets the shared visibility, name, membership line, counts
 * and description. It then hands off to renderMyView or renderOtherView, and renderOtherView also
 * calls renderProfileDetail. The holder keeps no state beyond the binding and context, so each
 * render call sets the listeners and texts again on a recycled view.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.K_2
import N5.N_2

import R5.Lb

import W5.B0_2
import W5.t_2
import W5.y_2

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.g_2
import androidx.recyclerview.widget.RecyclerView

import d6.A_2
import d6.V_2

import java.util.ArrayList
import java.util.Locale

import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.PointExpire
import jp.co.cymefen.domain.entity.StatisticTotal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.model.item.UserDetailItem

/**
 * Inflates K_2.o6 against the parent without attaching it, since the RecyclerView attaches the
 * item view itself.
 */
class ProfileHeaderViewHolder(
    parent: ViewGroup,
    private val callback: Callback
) : RecyclerView.D_2(
    LayoutInflater.from(parent.context).inflate(K_2.o6, parent, false)
) {

    /**
     * Every user action in the header goes out through this interface, and the holder never acts
     * on its own, so the owner decides what each tap does.
     */
    interface Callback {
        fun onAccountEditClick()
        fun onStatisticsClick()
        fun onDomoStatisticsClick()
        fun onBookmarkClick()
        fun onPremiumStatusClick()
        fun onPremiumBenefitClick()
        fun onGuideClick()
        fun onFollowUserListClick()
        fun onFollowerUserListClick()
        fun onClimbedMountainListClick()
        fun onMessageClick()
        fun onUserDescriptionLinkClick(url: String)
        fun onQrCodeClick()
        fun onFollowOrUnfollowClick()
        fun onUnblockClick()
    }

    /**
     * The binding is taken from the inflated itemView, and the !! throws if the layout has no data
     * binding attached.
     */
    private val binding: Lb = g_2.a<Lb>(itemView)!!
    private val context: Context = itemView.context

    /**
     * The caller owns the read-more state through isReadMoreExpanded and onReadMoreClick, because
     * a recycled holder cannot keep it from row to row.
     */
    fun render(user: User, statisticTotal: StatisticTotal?, pointAccount: PointAccount?, pointExpire: PointExpire?, isMine: Boolean, isReadMoreExpanded: Boolean, onReadMoreClick: (() -> Unit)?) {
        V_2.s(binding.J)
        V_2.s(binding.Z)
        V_2.s(binding.K)

        // Actions
        binding.Q.setOnClickListener { callback.onFollowUserListClick() }
        binding.S.setOnClickListener { callback.onFollowerUserListClick() }
        binding.H.setOnClickListener { callback.onClimbedMountainListClick() }
        binding.X.setOnClickListener { callback.onMessageClick() }

        // The own profile shows Y, whose tap later goes to onAccountEditClick. Other users'
        // profiles show the message button X and the follow or block button B instead.
        binding.Y.visibility = if (isMine) View.VISIBLE else View.GONE
        binding.X.visibility = if (isMine) View.GONE else View.VISIBLE
        binding.B.visibility = if (isMine) View.GONE else View.VISIBLE

        // Name
        binding.x1.text = String.format(Locale.US, "%s: %d", context.getString(N_2.r8), user.id)
        binding.O.visibility = if (user.isFollowBack) View.VISIBLE else View.GONE
        binding.y1.setUserWithBadge(user)

        // Status
        val userMembershipNameList = ArrayList<String>()
        // The order of these checks is the display order. For example, an official user who is
        // also a student gets the official label, " / ", then the student label.
        if (user.isOfficial) {
            userMembershipNameList.add(context.getString(N_2.he))
        }
        if (user.isCymefenTravelGuide) {
            userMembershipNameList.add(context.getString(N_2.Ao))
        }
        if (user.isYamaLifeCampusGuide) {
            userMembershipNameList.add(context.getString(N_2.De))
        }
        // The ub label appears only on the viewer's own profile and only for users who are neither
        // premium nor official. The vb label below covers both premium flags.
        if (isMine && !user.isPremium && !user.isOfficial) {
            userMembershipNameList.add(context.getString(N_2.ub))
        }
        if (user.isPremiumWithoutBonus || user.isPremium) {
            userMembershipNameList.add(context.getString(N_2.vb))
        }
        if (user.isStudent) {
            userMembershipNameList.add(context.getString(N_2.wb))
        }
        // Keys 0, 1 and 2 pair with the ub, vb and De labels. The lambda below switches on the
        // same keys: 0 and 1 open premium status on the own profile or premium benefits otherwise,
        // and any other key opens the guide.
        val membershipNameTemplateLabelTypeMap = SparseIntArray().apply {
            put(0, N_2.ub)
            put(1, N_2.vb)
            put(2, N_2.De)
        }
        val userMembershipName = userMembershipNameList.joinToString(" / ")
        binding.z1.text = B0_2.d(context, userMembershipName, membershipNameTemplateLabelTypeMap) {
            when (it) {
                0 -> {
                    if (isMine) {
                        callback.onPremiumStatusClick()
                    } else {
                        callback.onPremiumBenefitClick()
                    }
                }
                1 -> if (isMine) {
                    callback.onPremiumStatusClick()
                } else {
                    callback.onPremiumBenefitClick()
                }
                else -> callback.onGuideClick()
            }
        }
        // LinkMovementMethod lets clickable spans in this text receive taps.
        binding.z1.movementMethod = LinkMovementMethod.getInstance()
        // The line is hidden when no label applies.
        binding.z1.visibility = if (userMembershipNameList.isEmpty()) View.GONE else View.VISIBLE

        // public/private
        binding.C.visibility = if (isMine) View.VISIBLE else View.GONE
        binding.J.visibility = if (isMine) View.VISIBLE else View.GONE
        binding.K.visibility = if (isMine) View.VISIBLE else View.GONE

        // Profile detail
        binding.Z.visibility = if (user.activityCount == null || isMine || user.isOfficial) View.GONE else View.VISIBLE

        // Stats
        binding.P.text = user.followCount?.toString() ?: "-"
        // A null count shows "-" rather than 0, so an unknown count stays distinct from zero.
        binding.R.text = user.followerCount?.toString() ?: "-"
        binding.G.text = user.summitCount?.toString() ?: "-"

        // Description
        val userDescription = user.description ?: ""
        // A null description becomes empty text, and taps on links in it go to
        // onUserDescriptionLinkClick.
        val text = B0_2.b(context, userDescription) { url ->
            callback.onUserDescriptionLinkClick(url)
        }
        binding.u1.setTextColor(androidx.core.content.a_2.getColor(context, F_2.l0))
        binding.u1.setTextSize(14f)
        binding.u1.setLinkMovementMethod()
        // The expanded flag comes from the caller on each render. Tapping read more only notifies
        // onReadMoreClick and does not change the flag here.
        binding.u1.setText(text, 6, isReadMoreExpanded)
        binding.u1.setOnExpandedReadMore {
            onReadMoreClick?.invoke()
        }

        // Branch-specific listeners and texts are set last, after the shared ones.
        if (isMine) {
            renderMyView(statisticTotal, pointAccount, pointExpire)
        } else {
            renderOtherView(user)
        }
    }

    /**
     * Unpacks the item so that lists of UserDetailItem reuse the field-based render.
     */
    fun render(item: UserDetailItem.ProfileHeader) {
        render(
            item.user,
            item.statisticTotal,
            item.pointAccount,
            item.pointExpire,
            item.isMine,
            item.isReadMoreExpanded,
            item.onReadMoreClick
        )
    }

    /**
     * H, whose tap opens the climbed mountain list, is hidden here. renderOtherView sets it again
     * for other users, so each branch has to set it.
     */
    private fun renderMyView(statisticTotal: StatisticTotal?, pointAccount: PointAccount?, pointExpire: PointExpire?) {
        binding.H.visibility = View.GONE
        binding.W.setOnClickListener { callback.onMessageClick() }
        binding.F.setOnClickListener { callback.onBookmarkClick() }
        binding.Y.setOnClickListener { callback.onAccountEditClick() }
        binding.t1.setOnClickListener { callback.onQrCodeClick() }
        binding.J.setOnClickListener { callback.onStatisticsClick() }
        binding.K.setOnClickListener { callback.onDomoStatisticsClick() }

        if (statisticTotal != null) {
            // "%,d" groups digits by the default locale. For example, 12345 becomes "12,345" in an
            // English locale.
            binding.w1.text = String.format("%,d", statisticTotal.summitCount)
            binding.D.text = String.format("%,d", statisticTotal.cumulativeActivityDayCount)
            binding.I.text = String.format("%,d", statisticTotal.cumulativeUp)
        } else {
            // When totals are missing, all three counts show "-".
            binding.w1.text = "-"
            binding.D.text = "-"
            binding.I.text = "-"
        }

        if (pointAccount != null) {
            binding.U.text = pointAccount.textAvailableAmount
        }

        // The expiry block M is shown only when a PointExpire exists. Its amount fills N, and its
        // expireAt, passed through t_2.m, fills L.
        val hasPointDateExpired = pointExpire != null
        binding.M.visibility = if (hasPointDateExpired) View.VISIBLE else View.GONE
        if (hasPointDateExpired) {
            // This cast narrows pointExpire to non-null, because the null check went through a
            // separate Boolean.
            pointExpire as PointExpire
            binding.N.text = pointExpire.textAvailableAmount
            binding.L.text = context.getString(N_2.l5, t_2.m(pointExpire.expireAt))
        }
    }

    private fun renderOtherView(user: User) {
        // Official accounts hide H, and all other users show it.
        binding.H.visibility = if (user.isOfficial) View.GONE else View.VISIBLE

        val isBlock = user.isBlock
        // A blocked user gets B restyled with the W0 text and colors, and its tap calls
        // onUnblockClick. Otherwise A_2.c receives B and isFollow, and a tap calls
        // onFollowOrUnfollowClick.
        if (isBlock) {
            binding.B.setText(N_2.W0)
            binding.B.setTextColor(androidx.core.content.a_2.getColorStateList(context, F_2.i))
            binding.B.backgroundTintList = androidx.core.content.a_2.getColorStateList(context, F_2.f)
            binding.B.rippleColor = androidx.core.content.a_2.getColorStateList(context, F_2.F)
            binding.B.setOnClickListener { callback.onUnblockClick() }
        } else {
            A_2.c(binding.B, user.isFollow)
            binding.B.setOnClickListener { callback.onFollowOrUnfollowClick() }
        }

        renderProfileDetail(user)
    }

    /**
     * Hide flags win over data: a hidden field shows N_2.Nm even when a value exists, and a
     * missing value shows N_2.sk.
     */
    private fun renderProfileDetail(user: User) {
        val prefectures = user.prefectures
        if (user.hidePrefecture) {
            binding.E.setText(N_2.Nm)
        } else if (prefectures == null || prefectures.isEmpty()) {
            binding.E.setText(N_2.sk)
        } else {
            binding.E.text = y_2.a_6.c(user.prefectures)
        }

        if (user.hideResidentialPrefecture) {
            binding.v1.setText(N_2.Nm)
        } else if (user.residentialPrefecture == null) {
            binding.v1.setText(N_2.sk)
        } else {
            // Kotlin cannot smart-cast this property after the null check above, hence the !!.
            binding.v1.text = user.residentialPrefecture!!.name
        }

        // Gender and birth year are each added only when not hidden and non-empty, then joined by
        // a space. With neither, N_2.sk is shown.
        val profileStrings = ArrayList<String>()
        if (!user.hideGender && user.gender?.isNotEmpty() == true) {
            profileStrings.add(user.getGenderStringForProfile(context))
        }
        if (!user.hideBirthYear && user.birthYear?.isNotEmpty() == true) {
            profileStrings.add(user.birthYear!!)
        }
        if (profileStrings.size == 0) {
            binding.T.setText(N_2.sk)
        } else {
            binding.T.text = profileStrings.joinToString(" ")
        }
    }

    /**
     * Nothing in this class calls this method, so the description becomes selectable only when the
     * owner calls it after the view is attached.
     */
    fun onAttachedToWindow() {
        binding.u1.setTextIsSelectable(true)
    }
}
