/*
 * Stores activityImagesPutJson as one unparsed String beside a non-null id.
 */
package app.db2

data class DbActivityImagesPutCache(val id: Long, val activityImagesPutJson: String)
