/*
 * A closed set of tile scheme values: the private constructor leaves only the two companion
 * instances, and equality and hashing follow the string value.
 */
package com.mapbox.maps.extension.style.sources.generated

class Scheme private constructor(
    val value: String
) {
  override fun equals(other: Any?): Boolean {
    return other is Scheme && value == other.value
  }

  override fun hashCode(): Int {
    return value.hashCode()
  }

  override fun toString(): String {
    return "Scheme(value=$value)"
  }

  companion object {
    @JvmField
    val XYZ = Scheme("xyz")

    @JvmField
    val TMS = Scheme("tms")

    // Looks up a scheme by its constant name ("XYZ" or "TMS").
    @JvmStatic
    fun valueOf(value: String): Scheme {
      // Matches the uppercase constant names, not the stored values, so "XYZ" returns XYZ but
      // "xyz" throws.
      return when (value) {
        "XYZ" -> XYZ
        "TMS" -> TMS
        else -> throw RuntimeException("Scheme.valueOf does not support [$value]")
      }
    }
  }
}
