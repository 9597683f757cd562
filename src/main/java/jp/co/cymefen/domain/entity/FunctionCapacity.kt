package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * What the user's plan allows: how many maps may be saved and images uploaded to an activity.
 */
data class FunctionCapacity(
    val maxCountOfMapSave: Int = 0,
    val maxCountOfActivityImageUpload: Int = 0,
) : Serializable
