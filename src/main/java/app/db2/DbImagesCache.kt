/*
 * Caches images as one JSON string, keeping createdAt as a Long, not a Date.
 */
package app.db2

data class DbImagesCache(val id: Long, val imagesJson: String, val createdAt: Long)
