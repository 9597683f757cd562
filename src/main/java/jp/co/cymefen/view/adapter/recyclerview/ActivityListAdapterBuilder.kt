/*
 * Collects the settings for an ActivityListAdapter in mutable fields and creates the adapter from
 * them in build. The three constructor values are fixed. Every other field starts at a default,
 * either the ResourceIds empty texts or a null listener, and a setter that returns the same
 * builder can change it, so calls chain in any order before build. build reads the fields at the
 * moment it runs and can be called more than once, each call giving a new adapter.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter.OnActivityClickListener
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter.OnAdClickListener
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter.OnCommentClickListener
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter.OnDomoClickListener
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter.OnEditClickListener
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter.OnReactionCountClickListener
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter.OnShareClickListener
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter.OnUserClickListener
import jp.co.cymefen.view.model.ActivityListType
import app.res.ResourceIds

class ActivityListAdapterBuilder(
    private val context: Context,
    private val activityListType: ActivityListType,
    private val myUserId: Long,
) {
    private var enableAd = true
    /**
     * These defaults reach the empty/error row whenever a screen does not supply its own texts.
     */
    private var emptyContentNameResId = ResourceIds.defaultEmptyContentName
    private var emptyDescriptionResId = ResourceIds.defaultEmptyDescription
    /**
     * A listener left null makes the matching clicks in the adapter do nothing, since the adapter
     * invokes every listener with ?.
     */
    private var activityClickListener: OnActivityClickListener? = null
    private var adClickListener: OnAdClickListener? = null
    private var userClickListener: OnUserClickListener? = null
    private var domoClickListener: OnDomoClickListener? = null
    private var commentClickListener: OnCommentClickListener? = null
    private var reactionCountClickListener: OnReactionCountClickListener? = null
    private var shareClickListener: OnShareClickListener? = null
    private var editClickListener: OnEditClickListener? = null

    @Suppress("unused")
    private var recyclerView: RecyclerView? = null

    @Suppress("unused")
    private var enableLandmarkSearch = true

    /**
     * Arguments are positional and must follow the constructor order; the two resource ids are
     * both Int, so swapping them would still compile but exchange the name and description texts.
     */
    fun build(): ActivityListAdapter {
        return ActivityListAdapter(
            context,
            activityListType,
            myUserId,
            emptyContentNameResId,
            emptyDescriptionResId,
            adClickListener,
            activityClickListener,
            userClickListener,
            reactionCountClickListener,
            domoClickListener,
            commentClickListener,
            shareClickListener,
            editClickListener
        )
    }

    fun disableAd(): ActivityListAdapterBuilder {
        enableAd = false
        return this
    }

    /**
     * The id is stored as given; no check is made that it names a real resource.
     */
    fun emptyContentNameResId(emptyContentNameResId: Int): ActivityListAdapterBuilder {
        this.emptyContentNameResId = emptyContentNameResId
        return this
    }

    fun emptyDescriptionResId(emptyDescriptionResId: Int): ActivityListAdapterBuilder {
        this.emptyDescriptionResId = emptyDescriptionResId
        return this
    }

    /**
     * The activity, ad and user setters take a non-null listener, so once set, that listener
     * cannot be cleared through this builder.
     */
    fun setActivityClickListener(activityClickListener: OnActivityClickListener): ActivityListAdapterBuilder {
        this.activityClickListener = activityClickListener
        return this
    }

    fun setAdClickListener(adClickListener: OnAdClickListener): ActivityListAdapterBuilder {
        this.adClickListener = adClickListener
        return this
    }

    fun setUserClickListener(userClickListener: OnUserClickListener): ActivityListAdapterBuilder {
        this.userClickListener = userClickListener
        return this
    }

    /**
     * Takes a nullable listener, so passing null clears one set earlier.
     */
    fun setDomoClickListener(domoClickListener: OnDomoClickListener?): ActivityListAdapterBuilder {
        this.domoClickListener = domoClickListener
        return this
    }

    fun setCommentClickListener(commentClickListener: OnCommentClickListener?): ActivityListAdapterBuilder {
        this.commentClickListener = commentClickListener
        return this
    }

    fun setReactionCountClickListener(reactionCountClickListener: OnReactionCountClickListener?): ActivityListAdapterBuilder {
        this.reactionCountClickListener = reactionCountClickListener
        return this
    }

    fun setEditClickListener(editClickListener: OnEditClickListener?): ActivityListAdapterBuilder {
        this.editClickListener = editClickListener
        return this
    }

    fun setShareClickListener(shareClickListener: OnShareClickListener?): ActivityListAdapterBuilder {
        this.shareClickListener = shareClickListener
        return this
    }

    fun setRecyclerView(recyclerView: RecyclerView): ActivityListAdapterBuilder {
        this.recyclerView = recyclerView
        return this
    }

    fun setEnableLandmarkSearch(enableLandmarkSearch: Boolean): ActivityListAdapterBuilder {
        this.enableLandmarkSearch = enableLandmarkSearch
        return this
    }
}
