/*
 * Wraps a list of SummitLabel objects as a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.SummitLabel

class SummitLabelsResponse(val labels: List<SummitLabel>)
