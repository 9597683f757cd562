/*
 * Size resolver that returns its fixed size at once, without waiting.
 */
package view.size

internal data class RealSizeResolver(private val size: Size) : SizeResolver {
    override suspend fun resolve() = size

}
