/*
 * Builds the ordered row list for a map detail screen from a map plus optional forecasts and
 * related lists. The single method chooses between a short simple-map layout and a full layout. It
 * appends header, description and each optional section in a fixed order, skipping any section
 * whose list is empty. Weather availability is decided by
 * MapDetailWeatherViewHolder.isWeatherAvailable, and the builder keeps no state between calls.
 */
package app.badge.ui

import app.ui.listitem.DetailItem2
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.view.viewholder.MapDetailWeatherViewHolder

/**
 * マップ詳細画面のリスト項目を構築するビルダー
 *
 * 責務:
 * - マップ詳細データからUI表示用リスト項目を生成
 * - 天気予報、アクティビティなど各種情報の整形
 */
class MapDetailItemBuilder {

    /**
     * マップ詳細画面のリスト項目を構築
     *
     * 項目の構造例:
     * ```
     * - ヘッダー
     * - 説明
     * - 予報（天気予報）（表示条件を満たす場合）
     * - モデルコース見出し + リスト
     * - アクティビティ見出し + リスト
     * - マップスポンサー見出し + リスト
     * - 山見出し + リスト
     * - 観光情報（ある場合）
     * ```
     *
     * @param isSimpleMap 簡易マップ表示か
     * @param isPremium プレミアムユーザーか
     * @param map マップデータ
     * @param forecast 天気予報（データがある場合）
     * @param hourlyForecast 時間別天気予報
     * @param modelCourses モデルコースリスト
     * @param activities アクティビティリスト
     * @param mountains 山リスト
     * @param mapSponsorJournals マップスポンサーのジャーナルリスト
     * @return 構築されたリスト項目
     */
    fun buildItems(
        isSimpleMap: Boolean,
        isPremium: Boolean,
        map: Map,
        forecast: DailyForecastsResponse.DailyForecasts? = null,
        hourlyForecast: HourlyForecastsResponse.HourlyForecasts? = null,
        modelCourses: List<ModelCourse> = emptyList(),
        activities: List<Activity> = emptyList(),
        mountains: List<Mountain> = emptyList(),
        mapSponsorJournals: List<Journal> = emptyList(),
    ): List<Any> {
        val items = mutableListOf<Any>()

        // In simple mode only the header, description and a ProgressItem are added, and every
        // forecast and list argument is ignored.
        if (isSimpleMap) {
            items.add(DetailItem2.HeadItem(map))
            items.add(DetailItem2.DescriptionItem(map))
            items.add(DetailItem2.ProgressItem)
        } else {
            items.add(DetailItem2.HeadItem(map))
            items.add(DetailItem2.DescriptionItem(map))
            // A forecast row is added when the availability check passes and at least one forecast
            // is present. If the check passes while both are null, error throws
            // IllegalStateException and no list is returned.
            if (MapDetailWeatherViewHolder.isWeatherAvailable(forecast, hourlyForecast)) {
                if (forecast != null || hourlyForecast != null) {
                    items.add(DetailItem2.ForecastItem(isPremium, forecast, hourlyForecast))
                } else {
                    error("forecast is invalid")
                }
            }

            if (modelCourses.isNotEmpty()) {
                items.add(DetailItem2.ModelCourseHeadItem(map))
                // isLast is true only for the final element, based on the list's lastIndex.
                items.addAll(modelCourses.mapIndexed { index, modelCourse ->
                    DetailItem2.ModelCourseItem(
                        modelCourse = modelCourse,
                        isLast = index == modelCourses.lastIndex,
                    )
                })
            }
            if (activities.isNotEmpty()) {
                items.add(DetailItem2.ActivityHeadItem(map))
                // Activity rows get their zero-based position rather than an isLast flag like the
                // course and mountain rows.
                items.addAll(activities.mapIndexed { index, activity -> DetailItem2.ActivityItem(activity, index) })
            }

            if (mapSponsorJournals.isNotEmpty()) {
                // The sponsor title uses the user id of the first journal only, falling back to 0L
                // when that journal has no user.
                items.add(DetailItem2.MapSponsorTitleItem(mapSponsorJournals.first().user?.id ?: 0L))
                items.addAll(mapSponsorJournals.mapIndexed { index: Int, activity: Journal ->
                    DetailItem2.MapSponsorItem(
                        journal = activity,
                        position = index
                    )
                })
            }

            if (mountains.isNotEmpty()) {
                items.add(DetailItem2.MountainHeadItem)
                items.addAll(mountains.mapIndexed { index, mountain ->
                    DetailItem2.MountainItem(
                        mountain = mountain,
                        isLast = index == mountains.lastIndex,
                    )
                })
            }
            // The tourism row always comes last and is added only when the map has tourism detail.
            map.tourismDetail?.let { tourismDetail -> items.add(DetailItem2.TourismItem(tourismDetail)) }
        }

        return items
    }
}
