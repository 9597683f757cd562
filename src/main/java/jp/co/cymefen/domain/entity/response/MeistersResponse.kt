/*
 * List response carrying meisters, built on the shared list response base.
 */
package jp.co.cymefen.domain.entity.response

import java.util.ArrayList

import jp.co.cymefen.domain.entity.Meister

class MeistersResponse(val meisters: ArrayList<Meister>) : BaseObjectListResponse()
