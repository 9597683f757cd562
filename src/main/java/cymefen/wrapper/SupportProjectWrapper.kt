/*
 * Holder that carries one SupportProject.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.SupportProject

class SupportProjectWrapper(val supportProject: SupportProject)
