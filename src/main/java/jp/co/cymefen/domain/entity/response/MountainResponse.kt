/*
 * Wraps one Mountain in a plain class without generated equals or copy.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Mountain

class MountainResponse(val mountain: Mountain) {
}
