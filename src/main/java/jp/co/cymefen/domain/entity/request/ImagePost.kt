/*
 * Pairs raw image bytes with metadata. Gson writes isPrivate under the key private, defaulting to
 * false.
 */
package jp.co.cymefen.domain.entity.request

import com.google.gson.annotations.SerializedName

class ImagePost(val data: ByteArray, val meta: Meta) {
  class Meta(val takenAt: Long, val checkHash: String) {
    @SerializedName("private")
    var isPrivate = false
  }
}
