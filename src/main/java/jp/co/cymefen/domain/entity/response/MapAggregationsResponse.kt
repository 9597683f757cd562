/*
 * Holds the list of Aggregation entities as one response object, in a mutable ArrayList.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Aggregation

class MapAggregationsResponse(val aggregations: ArrayList<Aggregation>)
