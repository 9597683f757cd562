/*
 * Sorts search parameters by descending order, e.g. orders 5 and 2 compare as 2 − 5 = −3, so 5
 * comes first.
 */
package jp.co.cymefen.domain.entity.request

import java.util.Comparator

class SearchParameterComparator : Comparator<SearchParameter> {

    override fun compare(param1: SearchParameter, param2: SearchParameter): Int {
        return param2.order - param1.order
    }
}
