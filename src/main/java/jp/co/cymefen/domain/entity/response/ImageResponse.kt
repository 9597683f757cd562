/*
 * Holds a single Image as this response's only field.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Image

class ImageResponse(val image: Image)
