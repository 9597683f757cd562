/*
 * Builds the ordered list of MountainInfoItem rows for a mountain detail screen from a Mountain
 * and an optional MountainInfo bundle, one section at a time. generate calls a private builder per
 * section in a fixed order, and each builder returns nothing when its data is null, empty or does
 * not meet its checks, so that section is left out. The builders wrap the Callback in click
 * lambdas, so each row holds its own handler. One GridParamsProvider, made in the constructor, is
 * shared by the activity and sponsor grids. expandMountainDescriptionReadMore takes a built list
 * and returns a copy with the description expanded.
 */
package jp.co.cymefen.presentation.model.item.generator

import com.braze.models.cards.Card

import e6.d_2

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainWeather
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.adapter.recyclerview.MountainInfoAdapter.Callback
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.model.GridParamsProviderFactory
import jp.co.cymefen.presentation.model.item.MountainInfoItem
import jp.co.cymefen.presentation.viewholder.MapDetailWeatherViewHolder

import kotlin.math.min

/**
 * The factory is used only once, to build the shared gridParamsProvider; userUseCase and
 * remoteConfig are read on every generate call.
 */
class MountainInfoItemsGenerator(
    gridParamsProviderFactory: GridParamsProviderFactory,
    private val userUseCase: u0_2,
    private val remoteConfig: d_2) {
    /**
     * Groups the data that can arrive after the base Mountain. Every field is nullable, and a null
     * or empty field makes generate leave its section out.
     */
    data class MountainInfo(
        val activities: List<Activity>?,
        val modelCourses: List<ModelCourse>?,
        val images: List<Image>?,
        val dailyForecasts: DailyForecastsResponse.DailyForecasts?,
        val hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?,
        val monthlyTemperatures: List<MountainWeather.MonthlyTemperature>?,
        val mapSponsorJournals: List<Journal>?,
        val campaignCards: List<Card>?
    )

    /**
     * Created once per generator and reused by createActivities and createMapSponsorJournals,
     * which both pass each row's own index to getTwoGridParams.
     */
    private val gridParamsProvider: GridParamsProvider = gridParamsProviderFactory.create()

    /**
     * Rows come out in this order: top image, mountain info, optional loading row, then the
     * updateData sections, then the sections built from data. Passing null for both data and
     * updateData with isLoading true gives a list holding only Loading.
     */
    fun generate(isLoading: Boolean, data: Mountain?, updateData: MountainInfo?, callback: Callback): List<MountainInfoItem> {
        val items = mutableListOf<MountainInfoItem>()
        /**
         * Only the first image of data becomes the top image; updateData.images is used later for
         * the landscape section instead.
         */
        createTopImage(data?.images, callback)?.let { items.add(it) }
        createMountainInfo(data, callback)?.let { items.add(it) }
        /**
         * Loading sits right after the header rows, so the header can show while updateData is
         * still pending.
         */
        if (isLoading) {
            items.add(MountainInfoItem.Loading)
        }
        items.addAll(createModelCourses(updateData?.modelCourses, callback))
        items.addAll(createActivities(updateData?.activities, callback))
        items.addAll(createMapSponsorJournals(updateData?.mapSponsorJournals, callback))
        items.addAll(createLandscapeImages(updateData?.images, callback))
        items.addAll(createCampaignBanners(updateData?.campaignCards, callback))
        /**
         * The Boolean from userUseCase.b0() is passed on unchanged as the Forecast's isOnDaily
         * flag.
         */
        createForecast(userUseCase.b0(), updateData?.dailyForecasts, updateData?.hourlyForecasts)?.let { items.add(it) }
        items.addAll(createAnnualTemperature(updateData?.monthlyTemperatures))
        items.addAll(createClimberStatistics(data))
        items.addAll(createWatershedMapBanner(data, callback))
        items.addAll(createSurroundingMountains(data, callback))
        return items
    }

    /**
     * Returns a new list rather than changing the input. Only MountainInfo rows are replaced, by
     * copies with isExpanded set to true; every other row is passed through as the same instance.
     */
    fun expandMountainDescriptionReadMore(items: List<MountainInfoItem>): List<MountainInfoItem> {
        return items.map {
            when (it) {
                is MountainInfoItem.MountainInfo -> {
                    it.copy(isExpanded = true)
                }
                else -> {
                    it
                }
            }
        }
    }

    /**
     * Both click actions capture firstMountainImage or pass their argument straight to the
     * callback, so the item keeps no other reference to the list.
     */
    private fun createTopImage(imageList: List<Image>?, callback: Callback): MountainInfoItem.TopImage? {
        val firstMountainImage = imageList?.firstOrNull() ?: return null
        return MountainInfoItem.TopImage(
            firstMountainImage,
            clickTopImageAction = {
                callback.onMountainImageClick(firstMountainImage)
            },
            clickCopyrightItemAction = {
                callback.onCopyrightItemClick(it)
            }
        )
    }

    /**
     * Always starts collapsed (isExpanded = false); expandMountainDescriptionReadMore is what sets
     * the flag afterwards.
     */
    private fun createMountainInfo(data: Mountain?, callback: Callback): MountainInfoItem.MountainInfo? {
        return if (data == null) {
            null
        } else {
            MountainInfoItem.MountainInfo(
                data,
                isExpanded = false,
                clickAreaAction = { callback.onMountainPrefectureClick(it) },
                clickLabelAction = { callback.onMountainTagClick(it) },
                clickCategoryAction = { callback.onMountainAreaClick(it) },
                clickSourceAction = { callback.onMountainSourceClick(it) },
                clickReadMoreAction = { callback.onMountainDescriptionReadMoreClick() }
            )
        }
    }

    /**
     * Emits a title row plus at most MODEL_COURSE_MAX_COUNT course rows. Extra courses are dropped
     * here and can only be reached through the see-more action.
     */
    private fun createModelCourses(list: List<ModelCourse>?, callback: Callback): List<MountainInfoItem> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<MountainInfoItem>()
        items.add(MountainInfoItem.ModelCourseTitle(clickSeeMoreAction = { callback.onModelCourseSeeMoreClick() }))
        items.addAll(list.take(MODEL_COURSE_MAX_COUNT).mapIndexed { index, modelCourse ->
            val max = min(MODEL_COURSE_MAX_COUNT, list.size)
            // isLast marks the final row that is shown, not the final course in the list. With 5
            // courses, max is min(3, 5) = 3, so index 2 is last. With 2 courses, max is 2, so
            // index 1 is last.
            val isLast = index == max - 1
            MountainInfoItem.ModelCourseItem(
                modelCourse,
                isLast,
                clickItemAction = { callback.onModelCourseClick(modelCourse) }
            )
        })
        return items
    }

    /**
     * Unlike model courses, activities are not capped; every activity becomes a grid row indexed
     * from 0.
     */
    private fun createActivities(list: List<Activity>?, callback: Callback): List<MountainInfoItem> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<MountainInfoItem>()
        items.add(MountainInfoItem.ActivityTitle(clickSeeMoreAction = { callback.onActivitySeeMoreClick() }))
        items.addAll(
            list.mapIndexed { index, activity ->
                MountainInfoItem.ActivityItem(
                    activity,
                    index,
                    clickImageAction = { callback.onActivityClick(activity) },
                    gridParams = gridParamsProvider.getTwoGridParams(index)
                )
            }
        )
        return items
    }

    /**
     * The see-more action is tied to the user of the first journal. If that user or its id is
     * null, the whole section is left out, even when later journals have users.
     */
    private fun createMapSponsorJournals(list: List<Journal>?, callback: Callback): List<MountainInfoItem> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        val journal = list.firstOrNull() ?: return emptyList()
        val userId = journal.user?.id ?: return emptyList()
        val items = mutableListOf<MountainInfoItem>()
        items.add(MountainInfoItem.MapSponsorTitle(clickSeeMoreAction = { callback.onMapSponsorSeeMoreClick(userId) }))
        items.addAll(
            list.mapIndexed { index, journal ->
                MountainInfoItem.MapSponsorItem(
                    journal,
                    index,
                    clickImageAction = { callback.onMapSponsorItemClick(journal) },
                    gridParams = gridParamsProvider.getTwoGridParams(index)
                )
            }
        )
        return items
    }

    /**
     * The whole image list goes into one Landscape row, and its click action passes the list and
     * the tapped position back to the callback.
     */
    private fun createLandscapeImages(list: List<Image>?, callback: Callback): List<MountainInfoItem> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        return listOf(
            MountainInfoItem.LandscapeTitle,
            MountainInfoItem.Landscape(list, clickAction = { images, position -> callback.onLandscapeImageClick(images, position) })
        )
    }

    /**
     * Returns null whenever MapDetailWeatherViewHolder.isWeatherAvailable rejects the pair.
     * Otherwise a Forecast is built when at least one of the two forecasts is present, and either
     * may still be null inside it.
     */
    private fun createForecast(isOnDaily: Boolean, dailyForecasts: DailyForecastsResponse.DailyForecasts?, hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?): MountainInfoItem.Forecast? {
        if (!MapDetailWeatherViewHolder.isWeatherAvailable(dailyForecasts, hourlyForecasts)) {
            return null
        } else if (dailyForecasts != null || hourlyForecasts != null) {
            return MountainInfoItem.Forecast(isOnDaily, dailyForecasts, hourlyForecasts)
        }
        throw IllegalStateException("forecast is invalid")
    }

    /**
     * Needs exactly 12 monthly entries, each with a non-null maxCelsiusTemperature.
     */
    private fun createAnnualTemperature(monthlyTemperatures: List<MountainWeather.MonthlyTemperature>?): List<MountainInfoItem> {
        // The `!= false` test also catches a null list, because any on null gives null, and null
        // != false is true. An empty list passes this check but then fails the size check below.
        if (monthlyTemperatures?.any { it.maxCelsiusTemperature == null } != false) {
            return emptyList()
        }
        if (monthlyTemperatures?.size == 12) {
            return listOf(MountainInfoItem.AnnualTemperatureTitle, MountainInfoItem.AnnualTemperature(monthlyTemperatures))
        }
        return emptyList()
    }

    /**
     * Campaign banners are placed after the landscape images; each card becomes its own row, and
     * its click action passes the URL it receives to the callback.
     */
    private fun createCampaignBanners(campaignCards: List<Card>?, callback: Callback): List<MountainInfoItem> {
        if (campaignCards.isNullOrEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<MountainInfoItem>()
        items.add(element = MountainInfoItem.CampaignBannerTitle)
        items.addAll(
            campaignCards.map { card ->
                MountainInfoItem.CampaignBanner(card, clickAction = { url -> callback.onCampaignBannerClick(url) })
            }
        )
        return items
    }

    private fun createClimberStatistics(mountain: Mountain?): List<MountainInfoItem> {
        // Requires exactly 12 values with at least one that is not 0.0, so an all-zero year is
        // hidden. For example, 12 zeros gives no section, while 11 zeros and one 3.5 shows it.
        if (mountain?.climberStatistics?.any { it != 0.0 } == true && mountain.climberStatistics?.size == 12) {
            return listOf(
                MountainInfoItem.ClimberStatisticsTitle,
                MountainInfoItem.ClimberStatistics(mountain.climberStatistics ?: emptyList())
            )
        }
        return emptyList()
    }

    /**
     * Leaves the banner out when remoteConfig.n() returns false, when there is no mountain or
     * landmark, or when the landmark's routeNodeId is 0.
     */
    private fun createWatershedMapBanner(mountain: Mountain?, callback: Callback): List<MountainInfoItem> {
        if (!remoteConfig.n()) {
            return emptyList()
        }
        if (mountain == null) {
            return emptyList()
        }
        val landmark = mountain.landmark ?: return emptyList()
        if (landmark.routeNodeId == 0L) {
            return emptyList()
        }
        return listOf(
            MountainInfoItem.WatershedMapTitle,
            MountainInfoItem.WatershedMapBanner(clickAction = { callback.onWatershedMapBannerClick(mountain) })
        )
    }

    /**
     * isLast is true only for the final surrounding mountain; for a list of 4 it is the row at
     * index 3.
     */
    private fun createSurroundingMountains(mountain: Mountain?, callback: Callback): List<MountainInfoItem> {
        val surroundingMountains = mountain?.surroundingMountains
        if (surroundingMountains.isNullOrEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<MountainInfoItem>()
        items.add(element = MountainInfoItem.SurroundingMountainTitle)
        items.addAll(
            surroundingMountains.mapIndexed { index, surroundingMountain ->
                val isLast = index == surroundingMountains.size - 1
                MountainInfoItem.SurroundingMountain(surroundingMountain, isLast, clickItemAction = { callback.onMountainItemClick(surroundingMountain) })
            }
        )
        return items
    }

    companion object {
        /**
         * Caps the number of model course rows that createModelCourses shows; it also sets which
         * row is flagged as last.
         */
        const val MODEL_COURSE_MAX_COUNT = 3
    }
}
