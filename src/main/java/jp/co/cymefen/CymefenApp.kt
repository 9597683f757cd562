package jp.co.cymefen

import android.app.Application

/**
 * The application that the manifest names: the program starts here.
 */
class CymefenApp : Application()
