/*
 * Request body that carries a list of PointCut pairs.
 */
package jp.co.cymefen.domain.entity.request

class PointCutsPost(
    val pointCuts: List<PointCut>
)
