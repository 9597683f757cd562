/*
 * Turns a prefecture climb into a text label made of its id and its count, joined by a hyphen; for
 * example, id 13 and count 4 give "13-4".
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.domain.entity.PrefectureClimb

object PrefectureClimbLabel : (PrefectureClimb) -> CharSequence {
    override fun invoke(climb: PrefectureClimb): CharSequence = "${climb.id}-${climb.count}"
}
