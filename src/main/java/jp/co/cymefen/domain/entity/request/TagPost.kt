/*
 * Request body that nests a tag name inside an inner Tag object.
 */
package jp.co.cymefen.domain.entity.request

class TagPost(name: String) {

    private val tag: Tag = Tag(name)

    inner class Tag(
        private val name: String
    )
}
