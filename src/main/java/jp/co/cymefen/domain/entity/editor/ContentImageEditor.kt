/*
 * Keeps the images a user can pick for an activity: those taken between its start and finish,
 * followed by the device's other images, loaded in pages of 36. setup must run before either
 * loader, since both read the activity. A null bundle clears the paging state and both lists. Each
 * loader returns the repository result with a block that stores the loaded list, and the combined
 * list, the selection and the positions are all read from those two stored lists.
 */
package jp.co.cymefen.domain.entity.editor

import android.os.Bundle

import j.b.j_2

import java.util.ArrayList

import jp.co.cymefen.data.repository.ContentImageRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.SelectableImage

class ContentImageEditor(private val contentImageRepository: ContentImageRepository) {

    /**
     * Page size for device images, also the amount offset advances per non-empty page.
     */
    private val limit: Long = 36
    /**
     * Reading this before setup throws, so both loaders depend on setup being called first.
     */
    private lateinit var activity: Activity
    private var offset: Long = 0
    private var hasMore: Boolean = false
    var imagesOfActivity: ArrayList<SelectableImage> = arrayListOf()
    var imagesOfDevice: ArrayList<SelectableImage> = arrayListOf()

    /**
     * The index is into getImages, so activity images come before device images; an unknown id
     * returns 0, the same as the first image.
     */
    fun getCurrentPosition(id: Long): Int {
        val images = getImages()
        for (i in images.indices) {
            if (images[i].id == id) {
                return i
            }
        }
        return 0
    }

    val selectedImagesCount: Int
        get() = getSelectedImages().size

    private fun reset() {
        offset = 0
        hasMore = false
        imagesOfActivity = arrayListOf()
        imagesOfDevice = arrayListOf()
    }

    fun setup(activity: Activity, bundle: Bundle?) {
        this.activity = activity

        // A non-null bundle keeps the current lists and offset, so already loaded pages and
        // selections survive.
        if (bundle == null) reset()
    }

    /**
     * Each call builds a fresh list, so adding or removing items here leaves the stored lists
     * unchanged, although the SelectableImage objects are the same instances.
     */
    fun getImages(): ArrayList<SelectableImage> {
        val images: ArrayList<SelectableImage> = arrayListOf()
        images.addAll(imagesOfActivity)
        images.addAll(imagesOfDevice)
        return images
    }

    fun getSelectedImages(): ArrayList<SelectableImage> {
        val selectedImages: ArrayList<SelectableImage> = arrayListOf()
        val array = getImages()

        for (image in array) {
            if (image.isSelected) {
                selectedImages.add(image)
            }
        }

        return selectedImages
    }

    fun hasMore(): Boolean {
        return hasMore
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    /**
     * The block passed to b replaces the activity list outright rather than appending to it.
     */
    fun loadImagesOfActivity(): j_2<ArrayList<SelectableImage>> {
        return contentImageRepository
            .loadContentImagesBetween(activity.startAt, activity.finishAt)
            .b { images -> imagesOfActivity = images }
    }

    fun loadNextImagesOfDevice(): j_2<ArrayList<SelectableImage>> {
        return contentImageRepository
            .loadAllContentImagesWithout(activity.startAt, activity.finishAt, limit, offset)
            .b { images ->
                // A full page means more device images may follow
                if (!images.isEmpty()) {
                    // A page of 36 moves offset from 0 to 36 and sets hasMore to true; a later
                    // page of 20 moves offset to 72 and sets hasMore to false.
                    offset += limit
                    hasMore = limit == images.size.toLong()
                }
                // An empty page changes neither offset nor hasMore, and nothing is added.
                imagesOfDevice.addAll(images)
            }
    }
}
