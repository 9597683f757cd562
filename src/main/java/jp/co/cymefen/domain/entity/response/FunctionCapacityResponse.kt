package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.FunctionCapacity

/**
 * Holds a single non-null FunctionCapacity entity with no other fields.
 */
class FunctionCapacityResponse (

    val functionCapacity: FunctionCapacity
)
