/*
 * Renders the home screen's mixed list of HomeItem rows in a RecyclerView, with ListAdapter and
 * the DiffUtil callback below working out which rows changed whenever a new list is submitted.
 * Each item's ViewType ordinal is used as the row view type. onCreateViewHolder turns that number
 * back into a holder class, and onBindViewHolder casts the holder by the item's subtype and
 * renders it. onBindViewHolder also wraps the item's click callbacks so analytics events are sent
 * before the item's own handlers run. onPause and onResume are separate calls from the host screen
 * that stop and restart the banner carousel's animation, when a holder for the banner row can be
 * found.
 */
package jp.co.cymefen.view.adapter.recyclerview

import homeitem.HomeItem
import res.Strings
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.viewholder.ActivityCarouselViewHolder
import jp.co.cymefen.view.viewholder.CarouselBannerViewHolder
import jp.co.cymefen.view.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.view.viewholder.GridJournalViewHolder
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.HomeAdCarouselViewHolder
import jp.co.cymefen.view.viewholder.HomeAdViewHolder
import jp.co.cymefen.view.viewholder.HomeCampaignCarouselViewHolder
import jp.co.cymefen.view.viewholder.HomeNotificationBannerViewHolder
import jp.co.cymefen.view.viewholder.HomePlaceholderViewHolder
import jp.co.cymefen.view.viewholder.HomeToSearchFlowViewHolder
import jp.co.cymefen.view.viewholder.JournalCarouselViewHolder
import jp.co.cymefen.view.viewholder.MagazineCarouselViewHolder
import jp.co.cymefen.view.viewholder.PersonalSectionViewHolder
import jp.co.cymefen.view.viewholder.RecommendedCourseCarouselViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.StoreProductCarouselViewHolder
import jp.co.cymefen.view.viewholder.SupportProjectCarouselViewHolder
import app.view.setTestContentDescription
import app.analytics.AppAnalytics

/**
 * The constructor's context is used only to obtain the analytics instance. It is not stored as a
 * property, so the adapter keeps no reference to it of its own.
 */
class HomeAdapter(context: Context) : ListAdapter<HomeItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<HomeItem>() {

        /**
         * Any two HomeCarouselBanner items count as the same row whatever banners they hold. A new
         * banner list is therefore diffed as a change to the existing row rather than a removal
         * plus an insertion. Every other subtype is matched by full equality, so an edited item of
         * those kinds shows up as one row removed and another inserted.
         */
        override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean {
            return if (oldItem is HomeItem.HomeCarouselBanner && newItem is HomeItem.HomeCarouselBanner) {
                true
            } else {
                oldItem == newItem
            }
        }

        /**
         * DiffUtil asks this only for pairs that areItemsTheSame accepted. For every subtype
         * except the banner it is then true, since both checks use the same equality. Only a
         * banner row can be reported as changed in place and rebound.
         */
        override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean {
            return oldItem == newItem
        }
    },
) {
    // Used by every branch of onBindViewHolder. Because events are sent from the bind itself, a
    // title's view event fires each time its row is bound, including rebinds after scrolling back
    // or after a content change.
    private val firebaseTracker = AppAnalytics.getInstance(context)

    override fun getItemViewType(position: Int): Int {
        // The view type is the enum ordinal. onCreateViewHolder turns it back into an enum through
        // HomeItem.ViewType.entries, so that list must keep the same order as the enum's ordinals.
        return currentList[position].viewType.ordinal
    }

    // Each cast relies on onCreateViewHolder having built the matching holder class for the item's
    // view type. If an item's viewType maps to a different class than the one cast to here, the
    // cast throws ClassCastException. Most branches follow one pattern: send a view event, render,
    // and wrap the item's callback so the click event is logged before the item's handler runs.
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is HomeItem.Space -> {
                val holder = viewHolder as SpaceViewHolder
                // The height from the item is passed through unchanged, so the value in heightDp
                // alone sets the gap.
                holder.render(item.heightDp)
            }
            is HomeItem.DividerSpace -> {}
            is HomeItem.HomePlaceholder -> {}
            is HomeItem.PersonalSection -> {
                // Called on every bind of this row, not once per item.
                item.brazePersonalSection.logImpression()
                val holder = viewHolder as PersonalSectionViewHolder
                // A tap logs the click on the section object before forwarding it to the item's
                // handler. The close button goes straight to the item and sends nothing.
                holder.bind(
                    item.brazePersonalSection,
                    onClick = {
                        item.brazePersonalSection.logClick()
                        item.onClick(item.brazePersonalSection)
                    },
                    onCloseClick = {
                        item.onCloseClick()
                    },
                )
            }
            is HomeItem.HomeCarouselBanner -> {
                val holder = viewHolder as CarouselBannerViewHolder
                // The handler receives the tapped banner. The click is logged on that banner
                // object before item.onClick is called with it.
                holder.render(item.banners) { banner ->
                    banner.logClick()
                    item.onClick(banner)
                }
            }
            is HomeItem.RecommendedCourseTitle -> {
                // The item's strategy value goes out as a parameter of the title event. This
                // headline also renders with a bottom space of 0, where the other headlines pass
                // 24.
                firebaseTracker.logHomeTlModelCourseTitle(item.strategy.getFirebaseParam())
                val holder = viewHolder as HeadlineViewHolder
                holder.render(
                    title = Strings.recommendedCourses,
                    bottomSpaceHeight = 0,
                    seeAllTestTag = "home_recommended_model_course_title_cell_see_all",
                ) {
                    firebaseTracker.logEvent("x_view_home_tl_model_course_all_click")
                    item.onClick()
                }
            }
            is HomeItem.RecommendedCourseCarousel -> {
                val holder = viewHolder as RecommendedCourseCarouselViewHolder
                // No analytics are sent here. The id, course list and traceId go straight to the
                // holder, and a tapped course goes to item.onClick unchanged.
                holder.render(item.id, item.modelCourses, item.traceId) { course ->
                    item.onClick(course)
                }
            }
            is HomeItem.StoreHeadline -> {
                // Unlike the recommended-course title, this view event carries no parameter.
                firebaseTracker.logEvent("x_view_home_tl_store_title")
                val holder = viewHolder as HeadlineViewHolder
                holder.render(
                    title = Strings.storeTitle,
                    bottomSpaceHeight = 24,
                    seeAllTestTag = "home_recommended_store_title_cell_see_all",
                ) {
                    firebaseTracker.logEvent("x_view_home_tl_store_all_click")
                    item.onClick()
                }
            }
            is HomeItem.HeadlineDescription -> {
                val holder = viewHolder as HeadlineDescriptionViewHolder
                holder.render(
                    text = item.description,
                    textSizeSp = item.textSizeSp,
                )
            }
            is HomeItem.StoreProductCarousel -> {
                // Three separate callbacks reach the holder. onMoreClick logs an impression for
                // the given product and sets a test description, onProductClick only sends the
                // click events, and onClick forwards to the item. When and in what order each one
                // is invoked is decided inside StoreProductCarouselViewHolder.
                val holder = viewHolder as StoreProductCarouselViewHolder
                // The test description is set on the outer carousel row, not on a product cell.
                // Its index comes from indexOf, which gives the first equal product's position or
                // -1 if none matches. For example, the third product yields
                // "home_recommended_store_cell_2", and each call overwrites the previous value.
                holder.render(
                    id = item.id,
                    storeProducts = item.storeProducts,
                    onMoreClick = { product ->
                        firebaseTracker.logSuisenImpression(
                            "home_content",
                            "store_product",
                            product.id,
                            product.xRequestId
                        )

                        viewHolder.itemView.setTestContentDescription("home_recommended_store_cell_" + item.storeProducts.indexOf(product))
                    },
                    onProductClick = { product ->
                        firebaseTracker.logEvent("x_view_home_tl_store_click")
                        firebaseTracker.logSuisenClick(
                            "home_content",
                            "store_product",
                            product.id,
                            product.xRequestId
                        )
                    },
                    onClick = { product -> item.onClick(product) },
                )
            }
            is HomeItem.ActivityTitle -> {
                // Every headline branch builds the same HeadlineViewHolder and differs only in the
                // title, the bottom space, the test tag and the events sent.
                firebaseTracker.logEvent("x_view_home_tl_activity_title")
                val holder = viewHolder as HeadlineViewHolder
                holder.render(
                    title = Strings.activityTitle,
                    bottomSpaceHeight = 24,
                    seeAllTestTag = "home_latest_activity_title_cell_see_all",
                ) {
                    // 最新アクティビティ一覧イベントの送信
                    firebaseTracker.logEvent("x_view_home_tl_activity_all_click")
                    item.onClick()
                }
            }
            is HomeItem.ActivityCarousel -> {
                val holder = viewHolder as ActivityCarouselViewHolder
                // The whole item is handed to the holder, so any click handling comes from what
                // the holder reads off the item. This adapter sends no event for the activity
                // carousel.
                holder.render(item)
            }
            is HomeItem.SupportProjectTitle -> {
                // みんなで応援イベントの送信
                firebaseTracker.logEvent("x_view_home_tl_support_project_title")
                val holder = viewHolder as HeadlineViewHolder
                holder.render(
                    title = Strings.supportProjectTitle,
                    bottomSpaceHeight = 24,
                    seeAllTestTag = "home_support_project_title_cell_see_all",
                ) {
                    // みんなで応援もっと見るイベントの送信
                    firebaseTracker.logEvent("x_view_home_tl_support_project_all_click")
                    item.onClick()
                }
            }
            is HomeItem.SupportProjectCarousel -> {
                val holder = viewHolder as SupportProjectCarouselViewHolder
                // The click event is sent before item.onClick, so it is logged even if the handler
                // navigates away.
                holder.render(item.id, item.supportProjects) { projectGroup ->
                    // みんなで応援クリックイベントの送信
                    firebaseTracker.logEvent("x_view_home_tl_support_project_click")
                    item.onClick(projectGroup)
                }
            }
            is HomeItem.JournalTitle -> {
                firebaseTracker.logEvent("x_view_home_tl_journal_latest_title")
                val holder = viewHolder as HeadlineViewHolder
                holder.render(
                    title = Strings.journalTitle,
                    bottomSpaceHeight = 24,
                    seeAllTestTag = "home_latest_moment_title_cell_see_all",
                ) {
                    firebaseTracker.logEvent("x_view_home_tl_journal_latest_all_click")
                    item.onClick()
                }
            }
            is HomeItem.JournalCarousel -> {
                val holder = viewHolder as JournalCarouselViewHolder
                // The holder takes the whole item, and no event is sent here, as with the activity
                // carousel.
                holder.render(item)
            }
            is HomeItem.CymefenTravelHeadline -> {
                firebaseTracker.logEvent("x_view_home_tl_cymefen_travel_title")
                val holder = viewHolder as HeadlineViewHolder
                // The title, description and link strings here are fixed resources rather than
                // values carried by the item.
                holder.render(
                    title = Strings.xo,
                    bottomSpaceHeight = 24,
                    seeAllTestTag = "home_cymefen_travel_moment_title_cell_see_all",
                ) {
                    firebaseTracker.logEvent("x_view_home_tl_cymefen_travel_all_click")
                    item.onClick()
                }
            }
            is HomeItem.CymefenTravelDescription -> {
                val holder = viewHolder as HeadlineDescriptionViewHolder
                // Unlike HeadlineDescription, which passes the item's own text, this passes fixed
                // string resources. item.onClick becomes the handler for the link text, and its
                // value is passed along without being wrapped in an analytics event.
                holder.render(
                    textResId = Strings.yo,
                    textSizeSp = item.textSizeSp,
                    linkTextResId = Strings.zo,
                    onLinkClick = item.onClick,
                )
            }
            is HomeItem.CymefenTravelCarousel -> {
                val holder = viewHolder as JournalCarouselViewHolder
                // CymefenTravelCarousel reuses JournalCarouselViewHolder, which matches the shared
                // branch in onCreateViewHolder.
                holder.render(item)
            }
            is HomeItem.MagazineTitle -> {
                // Magazineタイトル表示イベント送信
                firebaseTracker.logEvent("x_view_home_tl_mag_title")
                val holder = viewHolder as HeadlineViewHolder
                // The see-all handler is passed by name and no seeAllTestTag is given, so this
                // headline gets whatever default the holder declares for that tag.
                holder.render(
                    title = Strings.magazineTitle,
                    bottomSpaceHeight = 24,
                    onClickSeeAll = {
                        // MagazineすべてみるYAMAPタップイベント送信
                        firebaseTracker.logEvent("x_view_home_tl_mag_title_click")
                        item.onClick()
                    }
                )
            }
            is HomeItem.MagazineCarousel -> {
                val holder = viewHolder as MagazineCarouselViewHolder
                // The tapped magazine is logged as an event and then passed to the item's handler.
                holder.render(item.id, item.magazines) { magazine ->
                    // 表示した雑誌をタップしたイベントの送信
                    firebaseTracker.logEvent("x_view_home_tl_mag_click")
                    item.onClick(magazine)
                }
            }
            is HomeItem.NewFeatureTitle -> {
                // 新機能タイトル表示イベントの送信
                firebaseTracker.logEvent("x_view_home_tl_new_feature_title")
                val holder = viewHolder as HeadlineViewHolder
                // No see-all handler and no test tag are passed, so the adapter attaches no click
                // action to this headline.
                holder.render(
                    title = Strings.newFeatureTitle,
                    bottomSpaceHeight = 24,
                )
            }
            is HomeItem.NewFeature -> {
                val holder = viewHolder as HomeNotificationBannerViewHolder
                // The item is passed whole, and no event is sent for the feature banner itself.
                holder.render(item)
            }
            is HomeItem.AdTitle -> {
                firebaseTracker.logEvent("x_view_home_tl_ad_title")
                val holder = viewHolder as HeadlineViewHolder
                // The view event is sent on bind, but a see-all tap goes straight to item.onClick
                // without an event of its own.
                holder.render(
                    title = Strings.adTitle,
                    bottomSpaceHeight = 24,
                    seeAllTestTag = "home_ad_title_cell_see_all",
                ) {
                    item.onClick()
                }
            }
            is HomeItem.AdCarousel -> {
                val holder = viewHolder as HomeAdCarouselViewHolder
                // Each ad tap sends the same event name, whichever ad was tapped, before handing
                // that ad to the item.
                holder.render(item.id, item.ads) { ad ->
                    firebaseTracker.logEvent("x_view_home_tl_ad_click")
                    item.onClick(ad)
                }
            }
            is HomeItem.CampaignTitle -> {
                // Two events are sent on every bind of the campaign title. As with the ad title,
                // its see-all tap sends nothing.
                firebaseTracker.logEvent("x_view_home_tl_ad_active")
                firebaseTracker.logEvent("x_view_home_tl_campaign_title")
                val holder = viewHolder as HeadlineViewHolder
                holder.render(
                    title = Strings.campaignTitle,
                    bottomSpaceHeight = 24,
                    seeAllTestTag = "home_campaign_title_cell_see_all",
                ) {
                    item.onClick()
                }
            }
            is HomeItem.CampaignCarousel -> {
                val holder = viewHolder as HomeCampaignCarouselViewHolder
                // The campaign click event is sent first, then the tapped campaign goes to
                // item.onClick.
                holder.render(item.id, item.campaigns) { campaign ->
                    firebaseTracker.logEvent("x_view_home_tl_campaign_click")
                    item.onClick(campaign)
                }
            }
            is HomeItem.SearchTab -> {
                // 山を探す検索バー表示イベントの送信
                firebaseTracker.logEvent("x_view_home_tl_mountain_search_bar")
                val holder = viewHolder as HomeToSearchFlowViewHolder
                // The search bar's only action is the wrapped handler. The tap event is logged
                // before item.onSearchBarClick runs.
                holder.render {
                    // 山を探すタップイベントの送信
                    firebaseTracker.logEvent("x_view_home_tl_mountain_search_bar_click")
                    item.onSearchBarClick()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An index outside HomeItem.ViewType.entries throws here. Every value returned by
        // getItemViewType must map back to an entry in that list.
        return when (HomeItem.ViewType.entries[viewType]) {
            HomeItem.ViewType.Space -> {
                SpaceViewHolder(parent)
            }
            HomeItem.ViewType.DividerSpace -> {
                DividerSpaceViewHolder(parent)
            }
            HomeItem.ViewType.HomePlaceholder -> {
                HomePlaceholderViewHolder(parent)
            }
            HomeItem.ViewType.PersonalSection -> {
                PersonalSectionViewHolder(parent)
            }
            HomeItem.ViewType.HomeCarouselBanner -> {
                CarouselBannerViewHolder(parent)
            }
            // Every title or headline type builds the same HeadlineViewHolder class. RecyclerView
            // still pools recycled holders by view type, so a holder made for one title type is
            // reused only for rows of that same type.
            HomeItem.ViewType.ActivityTitle, HomeItem.ViewType.RecommendedCourseTitle -> {
                HeadlineViewHolder(parent)
            }
            HomeItem.ViewType.RecommendedCourseCarousel -> {
                RecommendedCourseCarouselViewHolder(parent)
            }
            HomeItem.ViewType.StoreHeadline -> {
                HeadlineViewHolder(parent)
            }
            HomeItem.ViewType.HeadlineDescription -> {
                HeadlineDescriptionViewHolder(parent)
            }
            HomeItem.ViewType.StoreProductCarousel -> {
                StoreProductCarouselViewHolder(parent)
            }
            HomeItem.ViewType.ActivityCarousel -> {
                ActivityCarouselViewHolder(parent)
            }
            HomeItem.ViewType.SupportProjectTitle -> {
                HeadlineViewHolder(parent)
            }
            HomeItem.ViewType.SupportProjectCarousel -> {
                SupportProjectCarouselViewHolder(parent)
            }
            HomeItem.ViewType.JournalTitle -> {
                HeadlineViewHolder(parent)
            }
            HomeItem.ViewType.Journal -> {
                GridJournalViewHolder(parent)
            }
            // Both carousel types share one holder class, which matches the casts in
            // onBindViewHolder for JournalCarousel and CymefenTravelCarousel.
            HomeItem.ViewType.JournalCarousel, HomeItem.ViewType.CymefenTravelCarousel -> {
                JournalCarouselViewHolder(parent)
            }
            HomeItem.ViewType.CymefenTravelHeadline -> {
                HeadlineViewHolder(parent)
            }
            HomeItem.ViewType.CymefenTravelDescription -> {
                // The same class as HeadlineDescription, so both description branches cast to
                // HeadlineDescriptionViewHolder.
                HeadlineDescriptionViewHolder(parent)
            }
            HomeItem.ViewType.MagazineTitle -> {
                HeadlineViewHolder(parent)
            }
            HomeItem.ViewType.MagazineCarousel -> {
                MagazineCarouselViewHolder(parent)
            }
            HomeItem.ViewType.NewFeatureTitle -> {
                HeadlineViewHolder(parent)
            }
            HomeItem.ViewType.NewFeature -> {
                HomeNotificationBannerViewHolder(parent)
            }
            HomeItem.ViewType.AdTitle -> {
                HeadlineViewHolder(parent)
            }
            HomeItem.ViewType.Ad -> {
                HomeAdViewHolder(parent)
            }
            HomeItem.ViewType.AdCarousel -> {
                HomeAdCarouselViewHolder(parent)
            }
            HomeItem.ViewType.CampaignTitle -> {
                HeadlineViewHolder(parent)
            }
            HomeItem.ViewType.CampaignCarousel -> {
                HomeCampaignCarouselViewHolder(parent)
            }
            HomeItem.ViewType.SearchTab -> {
                HomeToSearchFlowViewHolder(parent)
            }
        }
    }

    // Only the first banner row in the list is looked up, and indexOfFirst gives -1 when the list
    // has none. findViewHolderForAdapterPosition returns null when no laid-out holder sits at that
    // position, for example after the banner has scrolled off screen. The as? cast then ends the
    // call without touching the animation.
    fun onPause(recyclerView: RecyclerView) {
        val position = currentList.indexOfFirst { item ->
            item.viewType == HomeItem.ViewType.HomeCarouselBanner
        }
        val itemViewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        val carouselBannerViewHolder = itemViewHolder as? CarouselBannerViewHolder ?: return
        carouselBannerViewHolder.stopAnimationIfStarted()
    }

    // Uses the same lookup as onPause and ends in startAnimationIfStopped. It acts only on the
    // first banner row, and only when a CarouselBannerViewHolder is currently found for it.
    // Otherwise it returns without doing anything.
    fun onResume(recyclerView: RecyclerView) {
        val position = currentList.indexOfFirst { item ->
            item.viewType == HomeItem.ViewType.HomeCarouselBanner
        }
        val itemViewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        val carouselBannerViewHolder = itemViewHolder as? CarouselBannerViewHolder ?: return
        carouselBannerViewHolder.startAnimationIfStopped()
    }
}
