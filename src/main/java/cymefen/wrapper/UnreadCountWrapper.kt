/*
 * Holder that carries one UnreadCount.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.UnreadCount

class UnreadCountWrapper(val unreadCount: UnreadCount)
