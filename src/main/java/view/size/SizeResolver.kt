package view.size

/**
 * Gives the size that an image is to be loaded at, suspending until it is known.
 */
interface SizeResolver {

    suspend fun resolve(): Size
}
