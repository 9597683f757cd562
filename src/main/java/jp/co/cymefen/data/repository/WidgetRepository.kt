package jp.co.cymefen.data.repository

import retrofit2.Retrofit

/**
 * The home-screen widget's data from the API. DataModule provides it; the program calls none of
 * its members yet (the widget reads through WidgetDataSource).
 */
class WidgetRepository(private val retrofit: Retrofit)
