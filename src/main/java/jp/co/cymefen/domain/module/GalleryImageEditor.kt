/*
 * Tracks which gallery images the user has picked on top of an already uploaded set, pages images
 * in from a repository, and merges the picks into an ordered result. Selection changes arrive
 * through selectedImage, which keeps two lists keyed by checkHash: new picks and uploaded images
 * the user has deselected. loadNext marks each page against those lists and the uploaded set.
 * getUploadImages and getResultImages turn that state into the final order for each ActivityMode.
 * setup resets all selection, album and paging state, so it should run at the start of each
 * editing session.
 */
package jp.co.cymefen.domain.module

import app.cymefen.core.ActivityMode
import app.cymefen.core.ActivityMode.ACTIVITY
import app.cymefen.core.ActivityMode.JOURNAL
import app.cymefen.core.ActivityMode.MEMO_OFFLINE
import app.cymefen.core.ActivityMode.MEMO_ONLINE
import java.util.Collections
import jp.co.cymefen.data.repository.GalleryImageRepository
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Image

class GalleryImageEditor(private val galleryImageRepository: GalleryImageRepository) {
    /**
     * Images attached before editing began, set by setup; counts and results are computed relative
     * to this baseline.
     */
    private var uploadedImages = listOf<Image>()
    // 新しく登録した写真たち。
    private var selectedImages = mutableListOf<GalleryImage>()
    // 選択済から非選択に変更したもの。
    private var unSelectedImages = mutableListOf<GalleryImage>()
    /**
     * Advances by limit after every loadNext and returns to 0 in resetLoadingState.
     */
    private var offset = 0
    private val limit = 36
    var selectedAlbum: Album? = null
    val loadedImages = arrayListOf<GalleryImage>()
    val loadedAlbums: MutableList<Album> = Collections.synchronizedList(arrayListOf<Album>())
    var hasMore = false
    var albumType: Album.AlbumType = Album.AlbumType.All

    /**
     * Reads the isSelected flag the caller has already set and moves the checkHash into one list
     * and out of the other, so a hash never sits in both lists; repeated calls with the same state
     * add no duplicates.
     */
    fun selectedImage(galleryImage: GalleryImage) {
        if (galleryImage.isSelected) {
            if (selectedImages.none { it.checkHash == galleryImage.checkHash }) {
                selectedImages.add(galleryImage)
            }
            unSelectedImages = unSelectedImages.filter { it.checkHash != galleryImage.checkHash }.toMutableList()
        } else {
            if (unSelectedImages.none { it.checkHash == galleryImage.checkHash }) {
                unSelectedImages.add(galleryImage)
            }
            selectedImages = selectedImages.filter { it.checkHash != galleryImage.checkHash }.toMutableList()
        }
    }

    fun setup(uploadedImages: List<Image>, albumType: Album.AlbumType = Album.AlbumType.All) {
        this.uploadedImages = uploadedImages
        this.selectedAlbum = null
        this.loadedAlbums.clear()
        this.albumType = albumType
        selectedImages.clear()
        unSelectedImages.clear()
        resetLoadingState()
    }

    /**
     * Starts from the uploaded count, adds picks that are not already uploaded, and subtracts
     * deselected images that were uploaded; with 3 uploaded, 2 new picks and 1 uploaded image
     * deselected, the result is 3 + 2 - 1 = 4.
     */
    fun getSelectedImageCount(): Int {
        var count = uploadedImages.size
        selectedImages.forEach { selectedImage ->
            if (uploadedImages.none { it.checkHash == selectedImage.checkHash }) {
                count += 1
            }
        }
        unSelectedImages.forEach { unSelectedImage ->
            if (uploadedImages.any { it.checkHash == unSelectedImage.checkHash }) {
                count -= 1
            }
        }
        return count
    }

    /**
     * Mutates the given objects and returns the same list: an image is marked selected if it was
     * picked, or if it was uploaded and not deselected, and every uploaded hash also gets
     * isUploaded.
     */
    private fun fillWithUploadedImageFlag(galleryImages: ArrayList<GalleryImage>): ArrayList<GalleryImage> {
        galleryImages.forEach { galleryImage ->
            val selectedImage = selectedImages.firstOrNull { it.checkHash == galleryImage.checkHash }
            if (selectedImage != null) {
                galleryImage.isSelected = true
            }
            uploadedImages.forEach { uploadedImage ->
                if (galleryImage.checkHash == uploadedImage.checkHash) {
                    val unSelectedImage = unSelectedImages.firstOrNull { it.checkHash == galleryImage.checkHash }
                    if (unSelectedImage == null) {
                        galleryImage.isSelected = true
                    }
                    galleryImage.isUploaded = true
                    return@forEach
                }
            }
        }
        return galleryImages
    }

    /**
     * Copies the uploaded images and, for each deselected image flagged isUploaded, removes only
     * the first entry with the same checkHash.
     */
    private fun getUploadedImagesIgnoreUnselected(): ArrayList<Image> {
        val result = arrayListOf<Image>()
        result.addAll(uploadedImages)
        val unselectedImages = unSelectedImages.filter { it.isUploaded }.map { it }
        unselectedImages.forEach { unselectedImage ->
            run {
                val iterator = result.iterator()
                while (iterator.hasNext()) {
                    if (unselectedImage.checkHash == iterator.next().checkHash) {
                        iterator.remove()
                        break
                    }
                }
            }
        }
        return result
    }

    /**
     * Builds the same result a caller would get and compares checkHash sets in both directions; an
     * uploaded image dropped or a new hash added gives true, while a pure reordering gives false.
     */
    fun isChangedSelectedImage(mode: ActivityMode): Boolean {
        val uploadImages = getUploadImages(mode)
        val result = getOrderedResultImages(mode, uploadImages.map { it.toImage() }, uploadImages)
        uploadedImages.forEach { uploadedImage ->
            if (result.none { it.checkHash == uploadedImage.checkHash }) return true
        }
        result.forEach { resultImage ->
            if (uploadedImages.none { it.checkHash == resultImage.checkHash }) return true
        }
        return false
    }

    /**
     * Keeps the order of uploadImages but substitutes the matching Image from newImages; gallery
     * images with no match in newImages are left out.
     */
    fun getOrderedResultImages(timelineMode: ActivityMode, newImages: List<Image>, uploadImages: ArrayList<GalleryImage>): ArrayList<Image> {
        val result = arrayListOf<Image>()

        uploadImages.forEach{ uploadImage ->
            val newImage = newImages.firstOrNull { newImage -> newImage.checkHash == uploadImage.checkHash }
            if (newImage != null) {
                result.add(newImage)
            }
        }
        return getResultImages(timelineMode, result)
    }

    /**
     * In ACTIVITY mode each new image goes before the first entry with a later takenAt, so for
     * takenAt 10 and 30 a new 20 lands at index 1, giving 10, 20, 30; an equal takenAt goes after
     * the existing entry. Other modes simply append.
     */
    fun getResultImages(timelineMode: ActivityMode, newImages: List<Image>): ArrayList<Image> {
        val result = getUploadedImagesIgnoreUnselected()
        when (timelineMode) {
            ACTIVITY -> {
                newImages.forEach { newImage ->
                    val insertIndex = result.indexOfFirst { it.takenAt > newImage.takenAt }
                    result.add(if (insertIndex >= 0) insertIndex else result.size, newImage)
                }
                return result
            }
            JOURNAL, MEMO_ONLINE, MEMO_OFFLINE -> {
                result.addAll(newImages)
                return result
            }
        }
    }

    /**
     * Only picks not already uploaded are returned; ACTIVITY orders them by ascending takenAt, and
     * the other modes by selectedAt.
     */
    fun getUploadImages(galleryImageMode: ActivityMode): ArrayList<GalleryImage> {
        val uploadImages = arrayListOf<GalleryImage>()
        selectedImages.forEach { selectedImage ->
            if (!selectedImage.isUploaded) {
                uploadImages.add(selectedImage)
            }
        }
        when (galleryImageMode) {
            ACTIVITY -> {
                uploadImages.sortWith { a, b ->
                    when {
                        a.takenAt == b.takenAt -> 0
                        a.takenAt > b.takenAt -> 1
                        else -> -1
                    }
                }
                return uploadImages
            }
            JOURNAL -> {
                if (uploadImages.size > 1) {
                    // 選択順に並び変える
                    uploadImages.sortBy { it.selectedAt }
                }
                return uploadImages
            }
            MEMO_ONLINE, MEMO_OFFLINE -> {
                if (uploadImages.size > 1) {
                    // 選択順に並び変える
                    uploadImages.sortBy { it.selectedAt }
                    return uploadImages
                }
                return uploadImages
            }
        }
    }

    /**
     * All and Bucket page with limit and offset, while LimitedPeriod fetches its whole time range
     * without paging arguments.
     */
    suspend fun loadNext(): ArrayList<GalleryImage> {
        val galleryImagesResponse = when (val type = albumType) {
            is Album.AlbumType.All -> galleryImageRepository.loadGalleryImages(null, limit, offset)
            is Album.AlbumType.LimitedPeriod -> galleryImageRepository.loadGalleryImagesBetween(type.fromSeconds, type.toSeconds)
            is Album.AlbumType.Bucket -> galleryImageRepository.loadGalleryImages(type.bucketId, limit, offset)
        }

        offset += limit
        // A page shorter than limit, judged from the response's second value, means the source is
        // exhausted.
        hasMore = limit == galleryImagesResponse.second.toInt()
        val result = fillWithUploadedImageFlag(galleryImagesResponse.first)
        loadedImages.addAll(result)
        return result
    }

    /**
     * Replaces the contents of loadedAlbums with the fetched list rather than appending to it.
     */
    suspend fun getAlbumList(from: Long?, to: Long?): ArrayList<Album> {
        val galleryAlbums = galleryImageRepository.loadAlbumList(from, to)
        loadedAlbums.clear()
        loadedAlbums.addAll(galleryAlbums)
        return galleryAlbums
    }

    /**
     * Must run before the first loadNext after the album or album type changes, so paging restarts
     * at offset 0 with an empty loadedImages.
     */
    fun resetLoadingState() {
        offset = 0
        hasMore = false
        loadedImages.clear()
    }

    /**
     * Returns the index of the first loaded image whose id equals activityId; a missing id also
     * gives 0, which cannot be told apart from a match at the first position.
     */
    fun getCurrentPosition(activityId: Long): Int {
        loadedImages.forEachIndexed { index, galleryImage ->
            if (galleryImage.id == activityId) {
                return index
            }
        }
        return 0
    }
}
