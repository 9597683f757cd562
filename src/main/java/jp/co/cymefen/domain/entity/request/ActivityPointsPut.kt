package jp.co.cymefen.domain.entity.request

import java.io.Serializable
import java.util.ArrayList

import jp.co.cymefen.domain.entity.Point

/**
 * Points to send, with point cuts starting empty until assigned.
 */
class ActivityPointsPut(var points: List<Point>) : Serializable {
    var pointCuts: List<PointCut> = ArrayList()
}
