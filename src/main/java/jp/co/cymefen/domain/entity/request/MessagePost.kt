/*
 * Wraps a single message as the body of a post request.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Message

class MessagePost(val message: Message)
