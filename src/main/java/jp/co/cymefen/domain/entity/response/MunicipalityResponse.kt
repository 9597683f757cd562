/*
 * Wraps one non-null Municipality in a plain class compared by reference.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Municipality

class MunicipalityResponse(
        val municipality: Municipality
) {
}
