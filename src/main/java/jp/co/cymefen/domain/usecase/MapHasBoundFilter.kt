/*
 * Keeps only maps whose bound is set, so maps without one are skipped.
 */
package jp.co.cymefen.domain.usecase

import io.reactivex.rxjava3.functions.Predicate
import jp.co.cymefen.domain.entity.Map

internal object MapHasBoundFilter : Predicate<Map> {
    override fun test(map: Map): Boolean {
        return map.bound != null
    }
}
