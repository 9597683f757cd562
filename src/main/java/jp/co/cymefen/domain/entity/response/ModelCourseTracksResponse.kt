/*
 * Holds an optional list of tracks, which is null when not supplied.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Track

data class ModelCourseTracksResponse(val tracks: List<Track>? = null)
