/*
 * Event that carries a list whose elements may be of any type.
 */
package cymefen.wrapper

class MapListEvent(private val maps: List<*>)
