/*
 * Holds a list of Suggestion items and implements Serializable for Java serialization.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

import jp.co.cymefen.domain.entity.Suggestion

class OfficialsSuggestResponse(
        val officials: List<Suggestion>,
) : Serializable {
}
