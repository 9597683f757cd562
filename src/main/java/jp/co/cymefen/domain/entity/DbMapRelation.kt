/*
 * Bundles a Map with its DbMap record and lists of its labels, lines and landmarks, whose entries
 * may be null.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbLandmark
import app.db2.DbMap
import app.db2.DbMapLabel
import app.db2.DbMapLine

data class DbMapRelation(
    val map: Map,
    val dbMap: DbMap,
    val labels: List<DbMapLabel?>,
    val lines: List<DbMapLine?>,
    val landmarks: List<DbLandmark?>
)
