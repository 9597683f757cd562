/*
 * Binds one profile header row for either the signed-in user's own profile or another user's
 * profile. The public render unpacks a ProfileHeaderItem into a private render. That render first
 * sets the parts both modes share: button visibility, membership labels, counts, badges and the
 * description. It then branches to renderMyView or renderOtherView for the mode-specific views.
 * Every tap is forwarded to the Callback given at construction. Listeners and visibilities are
 * reassigned on each render, so a recycled holder takes the state of the latest item.
 */
package jp.co.cymefen.view.viewholder

import res.R

import jp.co.cymefen.databinding.ListItemProfileHeaderBinding

import app.format.getInsuranceLabelColor
import app.format.getInsurancePeriodText
import app.format.getInsuranceStatusColor
import app.format.getInsuranceTextColor
import app.format.getInsuranceWarningIcon
import app.format.shouldShowRemainingDays
import helper.PremiumStatusFormatter
import extension.ProductStyleHelper

import app.ui.listitem.MyPageItem

import widget.resetTopPaddingDp
import app.view.setDebouncedClickListener
import app.view.setFollowState
import app.view.setTestContentDescription

import app.analytics.RemoteConfigManager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.PointExpire
import jp.co.cymefen.domain.entity.StatisticTotal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.customview.ProfileBadgeView

/**
 * Inflates list_item_profile_header and exposes it through ListItemProfileHeaderBinding as
 * binding.
 */
class ProfileHeaderViewHolder(
    parent: ViewGroup,
    private val callback: Callback
) : ViewBindingHolder<ListItemProfileHeaderBinding>(
    parent,
    R.layout.list_item_profile_header,
    ListItemProfileHeaderBinding::bind
) {

    /**
     * Each method is invoked from a click listener or link action set during render.
     * onUserDescriptionLinkClick receives the single link that was tapped, not the whole
     * description.
     */
    interface Callback {
        fun onAccountEditClick()
        fun onBookmarkClick()
        fun onMessageClick()
        fun onFollowUserListClick()
        fun onFollowerUserListClick()
        fun onClimbedMountainListClick()
        fun onUnblockClick()
        fun onFollowOrUnfollowClick()
        fun onStatisticsClick()
        fun onDomoStatisticsClick()
        fun onUserDescriptionLinkClick(description: String)
        fun onQrCodeClick()
        fun onProfileBadgeClick()
        fun onBadgeCollectionClick()
        fun onPremiumGuidanceClick()
        fun onPremiumStatusClick()
        fun onPremiumBenefitClick()
        fun onInsuranceBannerClick()
        fun onFriendReferralClick()
    }

    private val context: Context = itemView.context

    /**
     * Read once when the holder is created, so a holder keeps this value for its whole life. In
     * render it decides whether a non-premium owner sees the boost campaign layout or the
     * free-user layout.
     */
    private val isPremiumBoostCampaignPeriod: Boolean =
        RemoteConfigManager.getInstance().isCampaignActive()

    /**
     * Passes every field of the item unchanged to the private overload.
     */
    fun render(item: MyPageItem.ProfileHeaderItem) {
        render(
            user = item.user,
            account = item.account,
            profileBadges = item.profileBadges,
            statisticTotal = item.statisticTotal,
            pointAccount = item.pointAccount,
            pointExpire = item.pointExpire,
            isMine = item.isMine,
            cymefenInsuranceContract = item.cymefenInsuranceContract,
            userPopularInsuranceProduct = item.userPopularInsuranceProduct,
            isFriendReferralDotSeen = item.isFriendReferralDotSeen,
            isReadMoreExpanded = item.isReadMoreExpanded,
            onReadMoreClick = item.onReadMoreClick
        )
    }

    /**
     * Shared bindings run first. The mode-specific render that follows overrides some of them,
     * such as climbedMountainLayout and, for other users, profileDetailLayout.
     */
    private fun render(
        user: User,
        account: Account?,
        profileBadges: List<Badge>?,
        statisticTotal: StatisticTotal?,
        pointAccount: PointAccount?,
        pointExpire: PointExpire?,
        isMine: Boolean,
        cymefenInsuranceContract: OutdoorInsuranceContract?,
        userPopularInsuranceProduct: UserPopularInsuranceProduct?,
        isFriendReferralDotSeen: Boolean,
        isReadMoreExpanded: Boolean,
        onReadMoreClick: (() -> Unit)?
    ) {
        with(binding) {
            premiumLayoutForPremiumUser.resetTopPaddingDp()
            premiumLayoutForFreeUser.resetTopPaddingDp()
            premiumLayoutForBoostCampaign.resetTopPaddingDp()
            insuranceLayoutForContractedUser.resetTopPaddingDp()
            insuranceLayoutForNotContractedUser.resetTopPaddingDp()
            dashboardLayout.resetTopPaddingDp()
            domoLayout.resetTopPaddingDp()

            followLayout.setOnClickListener { callback.onFollowUserListClick() }
            followerLayout.setOnClickListener { callback.onFollowerUserListClick() }
            climbedMountainLayout.setOnClickListener { callback.onClimbedMountainListClick() }
            messageButton.setOnClickListener { callback.onMessageClick() }

            // The owner sees the profile action button; visitors see the message and
            // follow/unblock buttons instead.
            profileActionButton.isVisible = isMine
            messageButton.isVisible = !isMine
            actionButton.isVisible = !isMine

            // Locale.US keeps the %d id in ASCII digits without grouping whatever the device
            // locale, giving "<account label>: 12345".
            userIdTextView.text = String.format(
                Locale.US,
                "%s: %d",
                context.getString(R.string.account),
                user.id
            )

            followBackView.isVisible = user.isFollowBack
            userNameView.setUserWithBadge(user)

            // Labels are added in a fixed order: official, regular, premium, student. For example,
            // an owner who is neither premium nor official but is a student gets "regular /
            // student".
            val userStatusList = arrayListOf<String>().apply {
                if (user.isOfficial) {
                    add(context.getString(R.string.official_account))
                }
                if (isMine && !user.isPremium() && !user.isOfficial) {
                    add(context.getString(R.string.regular_member))
                }
                if (user.isPremiumWithoutBonus || user.isPremium()) {
                    add(context.getString(R.string.premium_member))
                }
                if (user.isStudent) {
                    add(context.getString(R.string.student_member))
                }
            }
            // Maps the indices 0 and 1 to the regular and premium label resources. The map goes to
            // linkifyStatusText with the joined text, and the link action opens the status screen
            // for the owner and the benefits screen for visitors.
            val dataResIdMap = SparseIntArray().apply {
                put(0, R.string.regular_member)
                put(1, R.string.premium_member)
            }
            userStatusTextView.text = ClickableLinkHelper.linkifyStatusText(
                context,
                userStatusList.joinToString(" / "),
                dataResIdMap
            ) {
                if (isMine) {
                    callback.onPremiumStatusClick()
                } else {
                    callback.onPremiumBenefitClick()
                }
            }
            // Without LinkMovementMethod the clickable spans in the status text would not receive
            // taps.
            userStatusTextView.movementMethod = LinkMovementMethod.getInstance()
            // Hidden when no label applies, e.g. a visitor viewing a non-official, non-premium,
            // non-student user.
            userStatusTextView.isVisible = userStatusList.isNotEmpty()

            actionLayout.isVisible = isMine

            // On the owner's profile at most one of the three premium layouts is visible: premium
            // user, boost campaign or free user. Visitors see none of them. The test description
            // goes to the premium-user or free-user layout, never the boost one.
            premiumLayoutForPremiumUser.isVisible = isMine && user.isPremium()
            if (premiumLayoutForPremiumUser.isVisible) {
                premiumLayoutForPremiumUser.setTestContentDescription("my_page_subscription_cell_0")
            }
            if (isPremiumBoostCampaignPeriod) {
                premiumLayoutForBoostCampaign.isVisible = isMine && !user.isPremium()
                premiumLayoutForFreeUser.isVisible = false
            } else {
                premiumLayoutForBoostCampaign.isVisible = false
                premiumLayoutForFreeUser.isVisible = isMine && !user.isPremium()
                if (premiumLayoutForFreeUser.isVisible) {
                    premiumLayoutForFreeUser.setTestContentDescription("my_page_subscription_cell_0")
                }
            }
            // For the owner the two insurance layouts are complementary. A present contract that
            // is not isNotContracted shows the contracted layout; a null contract or a
            // not-contracted one shows the other. Both share one test description.
            insuranceLayoutForContractedUser.isVisible =
                isMine && cymefenInsuranceContract != null && !cymefenInsuranceContract.isNotContracted()
            if (insuranceLayoutForContractedUser.isVisible) {
                insuranceLayoutForContractedUser.setTestContentDescription("my_page_subscription_cell_1")
            }
            insuranceLayoutForNotContractedUser.isVisible =
                isMine && (cymefenInsuranceContract == null || cymefenInsuranceContract.isNotContracted())
            if (insuranceLayoutForNotContractedUser.isVisible) {
                insuranceLayoutForNotContractedUser.setTestContentDescription("my_page_subscription_cell_1")
            }

            dashboardLayout.isVisible = isMine
            domoLayout.isVisible = isMine
            // For other users, renderProfileDetail later reassigns this from the detail fields, so
            // this value only stands for the owner, for whom it is false.
            profileDetailLayout.isVisible = user.activityCount != null && !isMine && !user.isOfficial

            // A null count is shown as "-" rather than 0.
            followCountTextView.text = user.followCount?.toString() ?: "-"
            followerCountTextView.text = user.followerCount?.toString() ?: "-"
            climbedMountainCountTextView.text = user.summitCount?.toString() ?: "-"

            renderProfileBadges(isMine, profileBadges)

            val description = user.description
            // A null description is linkified as an empty string; each tapped link is forwarded on
            // its own.
            val descriptionText = ClickableLinkHelper.setAutoLinkText(context, description ?: "") { link ->
                callback.onUserDescriptionLinkClick(link)
            }

            bodyText.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            bodyText.setTextSize(14f)
            bodyText.setLinkMovementMethod()
            // The expanded state comes from the item, so a rebound row keeps its read-more state.
            // onExpandedReadMore then forwards to the item's optional handler, which may be null.
            bodyText.setText(
                descriptionText,
                6,
                isReadMoreExpanded
            )
            bodyText.onExpandedReadMore = {
                onReadMoreClick?.invoke()
            }
        }

        if (isMine) {
            renderMyView(
                user = user,
                account = account,
                contract = cymefenInsuranceContract,
                product = userPopularInsuranceProduct,
                total = statisticTotal,
                pointAccount = pointAccount,
                pointExpire = pointExpire,
                isFriendReferralDotSeen = isFriendReferralDotSeen,
            )
        } else {
            renderOtherView(user)
        }
    }

    /**
     * Sets listeners for the owner-only views and fills the premium, insurance, statistics and
     * point sections.
     */
    @SuppressLint("SetTextI18n")
    private fun renderMyView(
        user: User,
        account: Account?,
        contract: OutdoorInsuranceContract?,
        product: UserPopularInsuranceProduct?,
        total: StatisticTotal?,
        pointAccount: PointAccount?,
        pointExpire: PointExpire?,
        isFriendReferralDotSeen: Boolean
    ) {
        with(binding) {
            // Hidden for the owner; renderOtherView sets it for visitors, so a reused holder never
            // keeps the wrong state.
            climbedMountainLayout.isVisible = false
            messageListButton.setOnClickListener { callback.onMessageClick() }
            bookmarkButton.setOnClickListener { callback.onBookmarkClick() }
            profileActionButton.setOnClickListener { callback.onAccountEditClick() }
            qrCodeButton.setOnClickListener { callback.onQrCodeClick() }

            // The dot icon reflects the seen flag from the item. A tap switches it off at once,
            // before the callback, without waiting for a rebind.
            val friendReferralButtonIcon = if (isFriendReferralDotSeen) {
                R.drawable.ic_account_friend_referral_off
            } else {
                R.drawable.ic_account_friend_referral_on
            }
            friendReferralButton.setIconResource(friendReferralButtonIcon)
            friendReferralButton.setOnClickListener {
                friendReferralButton.setIconResource(R.drawable.ic_account_friend_referral_off)
                callback.onFriendReferralClick()
            }

            premiumLayoutForPremiumUser.setOnClickListener { callback.onPremiumStatusClick() }
            premiumLayoutForFreeUser.setOnClickListener { callback.onPremiumGuidanceClick() }
            premiumLayoutForBoostCampaign.setOnClickListener { callback.onPremiumGuidanceClick() }
            // Only the insurance banners use the debounced listener; the other layouts react to
            // every tap.
            insuranceLayoutForContractedUser.setDebouncedClickListener { callback.onInsuranceBannerClick() }
            insuranceLayoutForNotContractedUser.setDebouncedClickListener { callback.onInsuranceBannerClick() }

            dashboardLayout.setOnClickListener { callback.onStatisticsClick() }
            domoLayout.setOnClickListener { callback.onDomoStatisticsClick() }

            premiumLabelView.setTextSizeDp(12)
            supporterStatusLabelView.setTextSizeDp(12)
            insuranceStatusLabelView.setTextSizeDp(12)
            otherInsuranceStatusLabelView.setTextSizeDp(12)
            insuranceAutoRenewLabelView.setTextSizeDp(12)

            // With a null account the supporter label, premium status and expiry views are left
            // untouched.
            if (account != null) {
                supporterStatusLabelView.isVisible = true
                premiumStatusTextView.text = formatter.PremiumStatusFormatter.format(user, context, account)
                // Branch order matters: auto-renewing supporters hide the expiry line even when
                // they are premium. Remaining premium users get the vip label and an expiry line;
                // everyone else gets a "valid before" date.
                when {
                    account.isSupporterAutoRenew -> {
                        supporterStatusLabelView.setText(R.string.jn_supporter_annual)
                        premiumExpiredAtTextView.isVisible = false
                    }
                    user.isPremium() -> {
                        supporterStatusLabelView.setText(R.string.vip)
                        premiumExpiredAtTextView.isVisible = true

                        // expireAt is in seconds, matching currentTimeMillis / 1000. Adding one
                        // day minus one second before truncating to days rounds a partial day up.
                        // Example: 10 days plus 1 second left gives (864001 + 86399) / 86400 = 11;
                        // 1 second left gives 1; 1 second past expiry gives 0.
                        val premiumLeftDays = TimeUnit.SECONDS.toDays(
                            account.expireAt + TimeUnit.DAYS.toSeconds(1) - 1 - System.currentTimeMillis() / 1000
                        )
                        // Fourteen days or fewer shows a bold day count; more shows the expiry
                        // date instead.
                        premiumExpiredAtTextView.text = if (premiumLeftDays <= 14) {
                            premiumExpiredAtTextView.setTypeface(null, Typeface.BOLD)
                            context.getString(R.string.premium_period_left_days, premiumLeftDays.toString())
                        } else {
                            context.getString(R.string.account_premium_expire_at, DateTextFormatter.formatDate(account.expireAt))
                        }
                    }
                    else -> {
                        premiumExpiredAtTextView.isVisible = true
                        // Formats one second before expireAt, so an expiry falling exactly on a
                        // day boundary is shown as the preceding date.
                        premiumExpiredAtTextView.text = context.getString(
                            R.string.premium_premium_valid_before, DateTextFormatter.formatDate(account.expireAt - 1)
                        )
                    }
                }
            }

            // Contracted branch: every part of the status label comes from the contract's
            // formatting extensions. The period text is shown only when the contract does not
            // auto-renew, and it is bold when shouldShowRemainingDays holds.
            if (contract != null && !contract.isNotContracted()) {
                insuranceStatusLabelView.setBackgroundResource(contract.getInsuranceStatusColor())
                insuranceStatusLabelView.setText(contract.statusName)
                insuranceStatusLabelView.setTextColorResId(contract.getInsuranceTextColor())
                insuranceStatusLabelView.setIcon(contract.getInsuranceWarningIcon())
                insuranceStatusLabelView.setIconColorResId(contract.getInsuranceLabelColor())

                insuranceNameTextView.text = contract.insuranceProductName
                insuranceAutoRenewLabelView.isVisible = contract.autoRenew
                insuranceExpiredAtTextView.setTypeface(
                    null,
                    if (contract.shouldShowRemainingDays) Typeface.BOLD else Typeface.NORMAL
                )
                insuranceExpiredAtTextView.text = contract.getInsurancePeriodText(context)
                insuranceExpiredAtTextView.isVisible = !contract.autoRenew
            } else {
                // Not-contracted branch. A popular product shows its name, styled label and end
                // date. Without one, the information text shows instead, plus the contract-history
                // label only when a contract object exists, which here means it is not contracted.
                otherInsuranceNameTextView.isVisible = product != null
                otherInsuranceNameTextView.text = product?.insuranceName ?: ""

                insuranceInformationTextView.isVisible = product == null
                contractHistoryLabelView.isVisible = product == null && contract != null

                otherInsuranceStatusLabelView.setText(ProductStyleHelper.statusText(product))
                otherInsuranceStatusLabelView.setTextColorResId(ProductStyleHelper.textStyle(product))
                otherInsuranceStatusLabelView.setIcon(ProductStyleHelper.iconRes(product))
                otherInsuranceStatusLabelView.setIconColorResId(R.color.base)
                otherInsuranceStatusLabelView.setBackgroundResource(ProductStyleHelper.labelStyle(product))

                // The localized end date gets the expired suffix; a missing product or end date
                // gives empty text.
                otherInsuranceEndDateTextView.text = product?.endDate
                    ?.let { DateTextFormatter.toLocalizedDate(it) + context.getString(R.string.expired_status) }
                    ?: ""
            }

            if (total != null) {
                // "%,d" groups digits with the default locale's separator, e.g. 12345 becomes
                // "12,345" in an English locale.
                summitCountTextView.text = String.format("%,d", total.summitCount)
                activityDayCountTextView.text = String.format("%,d", total.cumulativeActivityDayCount)
                cumulativeUpTextView.text = String.format("%,d", total.cumulativeUp)
            } else {
                summitCountTextView.text = "-"
                activityDayCountTextView.text = "-"
                cumulativeUpTextView.text = "-"
            }

            // A null point account leaves the amount text unchanged from the previous bind.
            pointAccount?.let {
                domoAmountTextView.text = it.textAvailableAmount
            }

            // The expiring-points section appears only when expiry data exists; its date comes
            // from expireAt through formatDate.
            expiredDomoLayout.isVisible = pointExpire != null
            pointExpire?.let {
                expiredDomoAmountTextView.text = it.textAvailableAmount
                expiredDomoExpireAtTextView.text = context.getString(
                    R.string.my_page_account_modal_point_expire_date_template,
                    DateTextFormatter.formatDate(it.expireAt)
                )
            }
        }
    }

    /**
     * Blocked users get an unblock button with fixed colors. Otherwise setFollowState styles the
     * button from isFollow, and the tap is forwarded as a follow-or-unfollow.
     */
    private fun renderOtherView(user: User) {
        with(binding) {
            // Official accounts hide the climbed-mountain count even for visitors.
            climbedMountainLayout.isVisible = !user.isOfficial
            if (user.isBlock) {
                actionButton.setText(R.string.unblock)
                actionButton.setTextColor(ContextCompat.getColorStateList(context, R.color.yamaman))
                actionButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.daizu)
                actionButton.rippleColor = ContextCompat.getColorStateList(context, R.color.hubo)
                actionButton.setOnClickListener { callback.onUnblockClick() }
            } else {
                actionButton.setFollowState(user.isFollow)
                actionButton.setOnClickListener { callback.onFollowOrUnfollowClick() }
            }

            // Only visitors see the prefecture, gender and birth-date details.
            renderProfileDetail(user)
        }
    }

    /**
     * Shows at most three slots. For visitors it stops at the first missing badge, so only real
     * badges appear and the row hides when there are none. For the owner an empty slot is added
     * after the last badge: 1 badge gives 2 views, 0 gives 1, and 3 give 3 with no empty slot.
     */
    private fun renderProfileBadges(isMine: Boolean, profileBadges: List<Badge>?) = with(binding) {
        profileBadgeScrollView.isVisible = if (isMine || !profileBadges.isNullOrEmpty()) true else false
        // Old badge views are cleared first so a rebind does not stack new views on the previous
        // ones.
        profileBadgeLayout.removeAllViews()

        val max = 3
        for (i in 0 until max) {
            val profileBadge = profileBadges?.getOrNull(i)
            if (!isMine && profileBadge == null) {
                break
            }
            profileBadgeLayout.addView(
                ProfileBadgeView(context).apply {
                    setImage(profileBadge)
                    // The first slot is indented 16dp and each following one 8dp.
                    setLeftMarginDp(if (i == 0) 16 else 8)
                    setCallback {
                        callback.onProfileBadgeClick()
                    }
                }
            )
            // Only one empty slot is shown after the last badge
            if (profileBadge == null) {
                break
            }
        }
    }

    /**
     * Each detail row hides when its data is missing, and the whole detail layout shows if at
     * least one row is visible.
     */
    private fun renderProfileDetail(user: User) = with(binding) {
        val isEmptyPrefecture = user.prefectures.isNullOrEmpty()
        areaContainer.isVisible = !isEmptyPrefecture
        if (!isEmptyPrefecture) {
            areaTextView.text = DisplayFormatter.joinPrefectureNames(user.prefectures)
        }

        val isResidentialPrefecture = user.residentialPrefecture != null
        residentialPrefectureContainer.isVisible = isResidentialPrefecture
        if (isResidentialPrefecture) {
            // The null check just above guards this non-null assertion.
            residentialPrefectureTextView.text = user.residentialPrefecture!!.name
        }

        // A "no_answer" gender is treated the same as a missing one.
        val isGenderVisible = user.gender != null && user.gender != "no_answer"
        genderContainer.isVisible = isGenderVisible
        if (isGenderVisible) {
            genderTextView.text = PremiumStatusFormatter.genderText(user, context)
        }

        // A birth date shows when the year is known, or when both month and day are known. A year
        // with only a month shows just the year.
        val birthYear = user.birthYear?.toInt()
        val birthMonth = user.birthMonth?.toInt()
        val birthDay = user.birthDay?.toInt()
        val isBirthDateVisible = birthYear != null || (birthMonth != null && birthDay != null)
        dateOfBirthContainer.isVisible = isBirthDateVisible
        if (isBirthDateVisible) {
            // Missing parts are filled only to build a valid date, and the formatter below prints
            // only the known parts. Year 2000 is a leap year, so Feb 29 without a year still
            // builds. Example: month 3, day 15, no year gives 2000-03-15 and formatMonthDay.
            val birthDate = LocalDate.of(birthYear ?: 2_000, birthMonth ?: 1, birthDay ?: 1)
            // The timestamp is in seconds at local midnight, the unit the DateTextFormatter calls
            // here receive.
            val timestamp = Date.from(
                birthDate.atStartOfDay(ZoneId.systemDefault()).toInstant()
            ).time / 1_000
            dateOfBirthTextView.text = when {
                birthMonth == null || birthDay == null -> DateTextFormatter.formatYear(timestamp)
                birthYear == null -> DateTextFormatter.formatMonthDay(timestamp, true)
                else -> DateTextFormatter.formatDate(timestamp)
            }
        }

        // Replaces the value set in render, so for visitors the activityCount condition there no
        // longer decides visibility.
        profileDetailLayout.isVisible = isEmptyPrefecture.not()
            || isResidentialPrefecture
            || isGenderVisible
            || isBirthDateVisible
    }

    /**
     * This is a plain method, not a View override, so the owning adapter must call it. Text
     * selection is turned on again on each attach.
     */
    fun onAttachedToWindow() {
        binding.bodyText.setTextIsSelectable(true)
    }
}
