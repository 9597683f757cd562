/*
 * Holds a plain list of tracks, without the shared list-response base.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Track

class TracksResponse(
    val tracks: List<Track>
)
