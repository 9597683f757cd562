package jp.co.cymefen.data.repository

import android.app.Application

/**
 * The map files kept on the device. DataModule provides it; the program calls none of its members
 * yet.
 */
class MapFileRepository(private val app: Application)
