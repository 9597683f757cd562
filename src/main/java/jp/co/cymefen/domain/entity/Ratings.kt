/*
 * Serializable pair of difficulty and fitness levels, both plain integers.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Ratings(
    val difficultyLevel: Int, // 難易度
    val fitnessLevel: Int // 体力度
) : Serializable
