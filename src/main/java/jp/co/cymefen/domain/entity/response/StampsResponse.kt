/*
 * Response carrying the list of stamps.
 */
package jp.co.cymefen.domain.entity.response

import java.util.ArrayList

import jp.co.cymefen.domain.entity.Stamp

class StampsResponse(val stamps: ArrayList<Stamp>)
