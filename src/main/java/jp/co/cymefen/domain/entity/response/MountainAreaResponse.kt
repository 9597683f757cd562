/*
 * Wraps one non-null MountainArea in a plain class compared by reference.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.MountainArea

class MountainAreaResponse(
        val mountainArea: MountainArea
) {
}
