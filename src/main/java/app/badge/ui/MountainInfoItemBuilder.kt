/*
 * Turns a nullable Mountain plus a MountainInfo bundle of separately fetched data into the ordered
 * ListItem rows of a mountain detail screen. buildMountainInfoItems calls one private builder per
 * section in a fixed order. Each builder returns null or an empty list when its data is missing or
 * unfit, so that section drops out instead of showing an empty header. Taps are wired as lambdas
 * that forward to the supplied Callback. One grid-params provider, made at construction, is shared
 * by the activity and map-sponsor grids, and expandDetailItems later rewrites a list that has
 * already been built.
 */
package app.badge.ui

import app.ui.listitem.ListItem
import com.braze.models.cards.Card
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainWeather
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.recyclerview.MountainInfoAdapter.Callback
import jp.co.cymefen.view.model.GridParamsProviderFactory
import jp.co.cymefen.view.viewholder.MapDetailWeatherViewHolder

class MountainInfoItemBuilder(
    gridParamsProviderFactory: GridParamsProviderFactory,
    private val userUseCase: UserUseCase
) {
    /**
     * Created once per builder and used by both two-column sections, so each section asks it for
     * params by its own index, starting at 0.
     */
    private val gridParamsProvider = gridParamsProviderFactory.create()

    /**
     * Every field is nullable. A null or empty field, or one that fails a section's own check,
     * hides that section rather than failing the build.
     */
    data class MountainInfo(
        val activities: List<Activity>?,
        val modelCourses: List<ModelCourse>?,
        val landscapeImages: List<Image>?,
        val summitImages: List<Image>?,
        val dailyForecasts: DailyForecastsResponse.DailyForecasts?,
        val hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?,
        val monthlyTemperatures: List<MountainWeather.MonthlyTemperature>?,
        val mapSponsorJournals: List<Journal>?,
        val campaignCards: List<Card>?
    )

    /**
     * The result holds only non-null items: the top image first, then the detail item, an optional
     * loading row, then the remaining sections in the order below. isPremium is read from
     * userUseCase on every call, so rebuilding picks up a changed status.
     */
    fun buildMountainInfoItems(
        isLoading: Boolean,
        mountain: Mountain?,
        mountainInfo: MountainInfo?,
        callback: Callback
    ): List<ListItem?> = buildList {
        buildImageItem(mountain?.images, mountainInfo?.summitImages, callback)?.let { add(it) }
        buildMountainDetailItem(mountain, callback)?.let { add(it) }

        // The loading row sits after the header items, and sections whose data already exists are
        // still appended below it.
        if (isLoading) {
            add(ListItem.Loading)
        }

        addAll(buildModelCourseItems(mountainInfo?.modelCourses, callback))
        addAll(buildActivityItems(mountainInfo?.activities, callback))
        addAll(buildMapSponsorItems(mountainInfo?.mapSponsorJournals, callback))
        addAll(buildLandscapeImageItems(mountainInfo?.landscapeImages, callback))
        addAll(buildCampaignItems(mountainInfo?.campaignCards, callback))
        buildWeatherItem(userUseCase.isPremium(), mountainInfo?.dailyForecasts, mountainInfo?.hourlyForecasts)?.let { add(it) }
        addAll(buildMonthlyTemperatureItems(mountainInfo?.monthlyTemperatures))
        addAll(buildClimberStatisticsItems(mountain))
        addAll(buildWatershedItems(mountain, callback))
        addAll(buildSurroundingMountainItems(mountain, callback))
    }

    // Marks the mountain detail item as expanded, leaving the other items untouched
    fun expandDetailItems(listItems: List<ListItem?>): List<ListItem?> =
        listItems.map { if (it is ListItem.MountainInfo) it.copy(isReadMoreExpanded = true) else it }

    private fun buildImageItem(
        images: List<Image>?,
        summitImages: List<Image>?,
        callback: Callback
    ): ListItem? {
        // Mountain images come before summit images, so with 2 mountain images and 1 summit image,
        // a tap on the summit image reports index 2. indexOf finds the first equal element, so a
        // duplicated image reports its first position.
        val allImages = images.orEmpty() + summitImages.orEmpty()
        return if (allImages.isEmpty()) null
        else ListItem.TopImage(allImages, { image ->
            callback.onMountainImageClick(allImages, allImages.indexOf(image))
        })
    }

    private fun buildWatershedItems(mountain: Mountain?, callback: Callback): List<ListItem> {
        val landmark = mountain?.landmark
        // The watershed title and banner appear only when the mountain has a landmark whose
        // routeNodeId is not 0.
        if (mountain != null && landmark != null && landmark.routeNodeId != 0L) {
            val watershedMapBanner = ListItem.WatershedMapBanner(onClick = {
                callback.onWatershedMapBannerClick(mountain)
            })
            return listOf(ListItem.WatershedMapTitle, watershedMapBanner)
        }

        return emptyList()
    }

    private fun buildActivityItems(activities: List<Activity>?, callback: Callback): List<ListItem> {
        if (activities.isNullOrEmpty()) {
            return emptyList()
        }
        val activityTitle = ListItem.ActivityTitle(onItemClick = {
            callback.onActivitySeeMoreClick()
        })
        // Each activity carries its list index, which also picks its two-column grid params.
        val activityItems: List<ListItem> = activities.mapIndexed { index, activity ->
            ListItem.ActivityItem(activity, index, onItemClick = { callback.onActivityClick(activity) },
                gridParamsProvider.getTwoGridParams(index)
            )
        }
        return listOf(activityTitle) + activityItems
    }

    private fun buildMonthlyTemperatureItems(monthlyTemperatures: List<MountainWeather.MonthlyTemperature>?): List<ListItem> {
        // True only for a non-null list in which no month lacks a maximum temperature. A null list
        // makes the comparison null == false, which is false.
        val isDrawable = monthlyTemperatures?.any { it.maxCelsiusTemperature == null } == false
        // Exactly 12 entries are required, so both 11 complete months and 12 months with one
        // missing maximum hide the chart.
        if (isDrawable && monthlyTemperatures?.size == 12) {
            val annualTemperatureTitle = ListItem.AnnualTemperatureTitle
            val annualTemperature = ListItem.AnnualTemperature(monthlyTemperatures.orEmpty())
            return listOf(annualTemperatureTitle, annualTemperature)
        }
        return emptyList()
    }

    private fun buildCampaignItems(campaignCards: List<Card>?, callback: Callback): List<ListItem> {
        if (campaignCards.isNullOrEmpty()) {
            return emptyList()
        }
        val campaignBannerTitle = ListItem.CampaignBannerTitle
        val campaignBanners = campaignCards.map { ListItem.CampaignBanner(it, { url -> callback.onCampaignBannerClick(url) }) }
        return listOf(campaignBannerTitle) + campaignBanners
    }

    private fun buildClimberStatisticsItems(mountain: Mountain?): List<ListItem> {
        val climberStatistics = mountain?.climberStatistics
        if (climberStatistics.isNullOrEmpty()) {
            return emptyList()
        }
        // Stats are drawn only when at least one value is non-zero and there are exactly 12
        // values, so an all-zero list of 12 is hidden.
        val isDrawable = climberStatistics.any { it != 0.0 }
        return if (isDrawable && mountain?.climberStatistics?.size == 12) {
            listOf(
                ListItem.ClimberStatisticsTitle,
                ListItem.ClimberStatistics(mountain?.climberStatistics.orEmpty())
            )
        } else {
            emptyList()
        }
    }

    private fun buildWeatherItem(
        isPremium: Boolean,
        dailyForecasts: DailyForecastsResponse.DailyForecasts?,
        hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?
    ): ListItem.Forecast? {
        // Availability is decided by the weather view holder. If it reports weather as available
        // while both forecasts are null, check throws IllegalStateException instead of building
        // the item.
        if (!MapDetailWeatherViewHolder.isWeatherAvailable(dailyForecasts, hourlyForecasts)) {
            return null
        }
        check(dailyForecasts != null || hourlyForecasts != null) {
            "forecast is invalid"
        }
        return ListItem.Forecast(isPremium, dailyForecasts, hourlyForecasts)
    }

    private fun buildLandscapeImageItems(landscapeImages: List<Image>?, callback: Callback): List<ListItem> {
        if (landscapeImages.isNullOrEmpty()) {
            return emptyList()
        }
        val landscapeTitle = ListItem.LandscapeTitle
        // All landscape images go into one row, with the callback's landscape click handler passed
        // as a function reference.
        val landscape = ListItem.Landscape(landscapeImages, callback::onLandscapeImageClick)
        return listOf(landscapeTitle, landscape)
    }

    private fun buildMapSponsorItems(journals: List<Journal>?, callback: Callback): List<ListItem> {
        if (journals.isNullOrEmpty()) {
            return emptyList()
        }
        // The see-more link uses the first journal's user id. If that journal has no user or id,
        // the whole section is dropped even though journals exist.
        val userId = journals.firstOrNull()?.user?.id ?: return emptyList()
        val mapSponsorTitle = ListItem.MapSponsorTitle(onItemClick = {
            callback.onMapSponsorSeeMoreClick(userId)
        })
        val mapSponsorItems: List<ListItem> = journals.mapIndexed { index, journal ->
            ListItem.MapSponsorItem(journal, index, onItemClick = { callback.onMapSponsorItemClick(journal) }, gridParamsProvider.getTwoGridParams(index))
        }
        return listOf(mapSponsorTitle) + mapSponsorItems
    }

    private fun buildModelCourseItems(modelCourses: List<ModelCourse>?, callback: Callback): List<ListItem> {
        if (modelCourses.isNullOrEmpty()) {
            return emptyList()
        }
        val modelCourseTitle = ListItem.ModelCourseTitle(onItemClick = callback::onModelCourseSeeMoreClick)
        // At most 3 courses are listed, and the last listed gets a bottom line; with 5 courses that
        // is index 2, with 2 courses index 1.
        val modelCourseItems = modelCourses.take(3).mapIndexed { index, modelCourse ->
            ListItem.ModelCourseItem(
                modelCourse = modelCourse,
                isLast = index == modelCourses.size.coerceAtMost(3) - 1,
                onItemClick = {
                    callback.onModelCourseClick(modelCourse)
                }
            )
        }
        return listOf(modelCourseTitle) + modelCourseItems
    }

    private fun buildMountainDetailItem(mountain: Mountain?, callback: Callback): ListItem? {
        // Without a mountain there is no detail item. The item always starts collapsed, and
        // expandDetailItems flips the flag later.
        mountain ?: return null
        return ListItem.MountainInfo(
            mountain,
            isReadMoreExpanded = false,
            onMountainPrefectureClick = callback::onMountainPrefectureClick,
            onMountainTagClick = callback::onMountainTagClick,
            onMountainAreaClick = callback::onMountainAreaClick,
            onMountainSourceClick = { url -> url?.let(callback::onMountainSourceClick) },
            onMountainDescriptionReadMoreClick = callback::onMountainDescriptionReadMoreClick
        )
    }

    private fun buildSurroundingMountainItems(mountain: Mountain?, callback: Callback): List<ListItem> {
        val mountains = mountain?.surroundingMountains
        if (mountains.isNullOrEmpty()) {
            return emptyList()
        }
        val surroundingMountainTitle = ListItem.SurroundingMountainTitle
        // Only the final mountain gets isLast true. The lambda parameter shadows the outer
        // mountain, so each click reports the surrounding mountain that was tapped.
        val surroundingMountains = mountains.mapIndexed { index, mountain ->
            ListItem.SurroundingMountain(mountain, index == mountains.size - 1) { callback.onMountainItemClick(mountain) }
        }
        return listOf(surroundingMountainTitle) + surroundingMountains
    }

    companion object
}
