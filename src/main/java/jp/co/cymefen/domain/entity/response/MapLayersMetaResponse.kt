/*
 * Carries the list of layers returned as map layer metadata.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Layer

class MapLayersMetaResponse(
    val layers: List<Layer>
)
