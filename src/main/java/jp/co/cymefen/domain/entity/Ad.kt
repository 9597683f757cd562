/*
 * Describes an ad and picks a random subset of ads, favouring those earlier in the list by weight.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Ad(
    val id: Long = 0,
    val url: String = "",
    val identity: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: Image? = null,
    val user: User? = null
) : Serializable {
    val link: String
        get() {
            return if (url.startsWith("/")) "https://service.example$url" else url
        }

    companion object {
        /**
         * Weights run from the list size for the first ad down to 1 for the last, and at most
         * min(count, size) ads come back. Each draw removes the weight and the ad at the same
         * index, so the two lists stay aligned.
         */
        fun random(ads: List<Ad>, count: Int): List<Ad> {
            val listSize = ads.size
            val indexes = (0 until ads.size).map { listSize - it }.toMutableList()
            val array = ads.toMutableList()
            val randomList = mutableListOf<Ad>()
            (1..minOf(count, listSize)).forEach { _ ->
                val index = getRandomIndex(indexes).also { indexes.removeAt(it) }
                randomList.add(array.removeAt(index))
            }
            return randomList
        }

        // Picks an index with probability proportional to its weight
        private fun getRandomIndex(index: List<Int>): Int {
            // Draws a number uniformly from 1 to the weight total, then subtracts weights in
            // order; with [3,2,1], a draw of 4 passes index 0 and lands on index 1.
            val totalCount = (1..index.sum()).shuffled().first()
            var count = totalCount
            index.indices.forEach { i ->
                if (index[i] >= count) return i
                count -= index[i]
            }
            return 0
        }
    }
}
