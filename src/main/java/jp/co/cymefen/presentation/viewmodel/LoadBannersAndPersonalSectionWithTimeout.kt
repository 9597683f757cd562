/*
 * Puts a time limit on the banner and personal-section load, so a slow or failing Braze fetch
 * yields null rather than blocking or throwing.
 */
package jp.co.cymefen.presentation.viewmodel

import java.util.concurrent.TimeUnit
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazePersonalSection
import kotlinx.coroutines.withTimeout

/**
 * 10 秒以内に取れれば返し、タイムアウトまたは例外なら `null` を返す。
 */
internal suspend fun HomeViewModel.loadBannersAndPersonalSectionWithTimeout(): Pair<List<BrazeBanner>, BrazePersonalSection?>? =
    runCatching {
        withTimeout(TimeUnit.SECONDS.toMillis(10)) { loadBannersAndPersonalSection() }
    }.getOrNull()
