package jp.co.cymefen.data.repository

import android.app.Application

/**
 * The data on the device that every user of the app shares. DataModule provides it; the program
 * calls none of its members yet.
 */
class LocalCommonDataRepository(private val app: Application)
