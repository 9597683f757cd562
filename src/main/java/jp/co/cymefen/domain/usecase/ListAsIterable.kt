/*
 * Passes a list of maps through unchanged as an Iterable, so flatMapIterable can emit each map.
 */
package jp.co.cymefen.domain.usecase

import io.reactivex.rxjava3.functions.Function
import jp.co.cymefen.domain.entity.Map

internal object ListAsIterable : Function<List<Map>, Iterable<Map>> {
    override fun apply(maps: List<Map>): Iterable<Map> {
        return maps
    }
}
