/*
 * Collects settings and optional listeners for an ActivityListAdapter through chained setters,
 * each of which returns the same builder, then passes the collected values to the adapter
 * constructor in build. Listeners left unset stay null, so the matching taps in the adapter do
 * nothing. The defaults use the generic no-activity strings and a filter count of zero.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.R

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapter.OnActivityClickListener
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapter.OnCommentClickListener
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapter.OnDomoClickListener
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapter.OnEditClickListener
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapter.OnHeaderFilterClickListener
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapter.OnReactionCountClickListener
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapter.OnShareClickListener
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapter.OnUserClickListener
import jp.co.cymefen.presentation.model.ActivityListType

/**
 * Context, list type, subscription status and user id are required; every other value is optional
 * and falls back to the defaults below.
 */
class ActivityListAdapterBuilder(
    private val context: Context,
    private val activityListType: ActivityListType,
    private val subscriptionStatus: String,
    private val myUserId: Long,
) {
    private var enableAd = true
    /**
     * Default texts for the empty row; emptyContentNameResId and emptyDescriptionResId replace
     * them.
     */
    private var emptyContentNameResId = R.string.no_activity
    private var emptyDescriptionResId = R.string.no_activity_description
    /**
     * Starting value for the header filter count; the built adapter can change it later through
     * setFilterCountAndNotify.
     */
    private var filterCount = 0

    /**
     * All listeners default to null, and the adapter calls them with ?. so a missing listener
     * makes its tap do nothing.
     */
    private var activityClickListener: OnActivityClickListener? = null
    private var filterListener: OnHeaderFilterClickListener? = null
    private var userClickListener: OnUserClickListener? = null
    private var reactionCountClickListener: OnReactionCountClickListener? = null
    private var domoClickListener: OnDomoClickListener? = null
    private var commentClickListener: OnCommentClickListener? = null
    private var shareClickListener: OnShareClickListener? = null
    private var editClickListener: OnEditClickListener? = null
    /**
     * Without a RecyclerView, the adapter never notifies after an ad loads or fails, so ad slots
     * update only when they are next bound.
     */
    private var recyclerView: RecyclerView? = null

    private var enableLandmarkSearch = true

    fun setEnableLandmarkSearch(enableLandmarkSearch: Boolean): ActivityListAdapterBuilder {
        this.enableLandmarkSearch = enableLandmarkSearch
        return this
    }

    fun disableAd(): ActivityListAdapterBuilder {
        enableAd = false
        return this
    }

    fun emptyContentNameResId(contentNameResId: Int): ActivityListAdapterBuilder {
        this.emptyContentNameResId = contentNameResId
        return this
    }

    fun emptyDescriptionResId(descriptionResId: Int): ActivityListAdapterBuilder {
        this.emptyDescriptionResId = descriptionResId
        return this
    }

    fun filterCount(count: Int): ActivityListAdapterBuilder {
        this.filterCount = count
        return this
    }

    /**
     * The first three listener setters take non-null listeners, while the later ones accept null,
     * which lets a caller clear a listener set earlier.
     */
    fun setActivityClickListener(listener: OnActivityClickListener): ActivityListAdapterBuilder {
        this.activityClickListener = listener
        return this
    }

    fun setFilterClickListener(listener: OnHeaderFilterClickListener): ActivityListAdapterBuilder {
        this.filterListener = listener
        return this
    }

    fun setUserClickListener(listener: OnUserClickListener): ActivityListAdapterBuilder {
        this.userClickListener = listener
        return this
    }

    fun setRecyclerView(recyclerView: RecyclerView): ActivityListAdapterBuilder {
        this.recyclerView = recyclerView
        return this
    }

    fun setReactionCountClickListener(listener: OnReactionCountClickListener?): ActivityListAdapterBuilder {
        reactionCountClickListener = listener
        return this
    }

    fun setDomoClickListener(listener: OnDomoClickListener?): ActivityListAdapterBuilder {
        domoClickListener = listener
        return this
    }

    fun setCommentClickListener(listener: OnCommentClickListener?): ActivityListAdapterBuilder {
        commentClickListener = listener
        return this
    }

    fun setShareClickListener(listener: OnShareClickListener?): ActivityListAdapterBuilder {
        shareClickListener = listener
        return this
    }

    fun setEditClickListener(listener: OnEditClickListener?): ActivityListAdapterBuilder {
        editClickListener = listener
        return this
    }

    /**
     * Each call creates a new adapter from the current values, so the builder can be reused, and
     * later setter calls do not affect adapters that were already built.
     */
    fun build(): ActivityListAdapter {
        // The arguments are positional and must stay in the constructor's order; filterCount and
        // the two resource ids are all Int, so swapping them would still compile.
        return ActivityListAdapter(
            context,
            activityListType,
            subscriptionStatus,
            myUserId,
            filterCount,
            emptyContentNameResId,
            emptyDescriptionResId,
            recyclerView,
            activityClickListener,
            filterListener,
            userClickListener,
            reactionCountClickListener,
            domoClickListener,
            commentClickListener,
            shareClickListener,
            editClickListener
        )
    }
}
