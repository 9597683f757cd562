package badge

import app.format.isExpired
import jp.co.cymefen.domain.entity.Badge

/** Outside its eligible period (not begun or expired): the badge can't be challenged. */
val Badge.isLocked: Boolean
    get() = isExpired() || (eligibleFrom ?: 0) > System.currentTimeMillis() / 1000

/** The server gave no challengers count, so the detail shows only the recipients. */
val Badge.isCountHidden: Boolean
    get() = challengersCount == null
