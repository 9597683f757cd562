/*
 * Loads all Braze content cards once and splits them by placement into the banner list and an
 * optional personal section.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazePersonalSection

/**
 * Braze Content Cards から HOME バナー（`home_banner`）と YAMAPDAKE パーソナル
 * セクション（`home_personal_banner`）を取り出す。
 *
 * - `home_banner`: 件数が 1 件のときは同じカードを複製する。
 * - `home_personal_banner`: 先頭 1 件だけを採用する。
 */
internal suspend fun HomeViewModel.loadBannersAndPersonalSection(): Pair<List<BrazeBanner>, BrazePersonalSection?> {
    val cards = brazeRepository.loadAllContentCards(acceptsServerCards = true)

    // Cards whose BrazeBanner construction throws are skipped before the size check, so three
    // cards with two failures still yield one banner, which is then doubled.
    val bannerCards = homeCardsByPlacement(cards, "home_banner")
        .mapNotNull { card -> runCatching { BrazeBanner(card) }.getOrNull() }
        .let { if (it.size == 1) it + it else it }

    // Unlike the banner conversion, a throwing BrazePersonalSection constructor propagates to the
    // caller.
    val personalSection = homeCardsByPlacement(cards, "home_personal_banner")
        .firstOrNull()
        ?.let { BrazePersonalSection(it) }

    return bannerCards to personalSection
}
