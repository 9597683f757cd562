/*
 * Binds a badge's progress row: the progress bar, completed and required goal counts, a pair of
 * challenge buttons, a prompt view and a share button. Which views show depends on the badge's
 * challenged and locked flags and on whether a challenge badge is already held.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import badge.isLocked
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemBadgeAchievementRateBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.BadgeListItem2
import app.view.setDebouncedClickListener

class BadgeAchievementRateViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemBadgeAchievementRateBinding>(parent, R.layout.list_item_badge_achievement_rate, ListItemBadgeAchievementRateBinding::bind) {

    @SuppressLint("SetTextI18n")
    fun render(item: BadgeListItem2.AchievementRate) {
        // 進捗
        binding.progressView.setProgress(item.badge.progress)
        // A null count shows as "0".
        binding.firstLabel.text = (item.badge.goalsCompleted ?: 0).toString()
        binding.progressLabel.text = (item.badge.goalsRequired ?: 0).toString()

        // チャレンジするボタン
        binding.challengeButton.apply {
            // When the badge is unlocked, exactly one of this button and the one below is visible,
            // chosen by isChallenged. When it is locked both are INVISIBLE, so they still take up
            // layout space.
            visibility = if (!item.badge.isChallenged && !item.badge.isLocked) View.VISIBLE else View.INVISIBLE
            setDebouncedClickListener {
                item.onChallengeClick.invoke(item.badge)
            }
        }

        // チャレンジ中にするボタン
        binding.doChallengingButton.apply {
            // Same callback as the other button, so the handler must look at the badge's state to
            // tell start from stop.
            visibility = if (item.badge.isChallenged && !item.badge.isLocked) View.VISIBLE else View.INVISIBLE
            setDebouncedClickListener {
                item.onChallengeClick.invoke(item.badge)
            }
        }

        // チャレンジバッジを獲得しましょう
        binding.letsChallengeBadgeView.visibility = if (item.hasChallengeBadge || item.badge.isLocked) View.GONE else View.VISIBLE

        // 進捗状況をシェアするボタン
        binding.progressButton.setOnClickListener {
            // Uses a plain click listener, unlike the debounced challenge buttons, so fast
            // repeated taps each fire.
            item.onShareClick.invoke(item.badge)
        }
    }
}
