/*
 * Uploads an image as a multipart POST, and reads or copies images by id. Each call goes through
 * an RxJava Observable that is awaited as a suspend call. postImage splits an ImagePost into a
 * JPEG file part and three text parts (taken time, check hash and private flag), and it returns
 * the Image taken out of the response. The check hash also names the uploaded file.
 */
package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.request.ImagePost
import jp.co.cymefen.domain.entity.response.ImageResponse
import kotlinx.coroutines.rx3.awaitSingle
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Uploaded images: sending one (its bytes and when it was taken), reading it back, and copying one
 * that is already on the server. It is given only the RxJava client, so each call is awaited.
 */
class ImageRepository(retrofitRx: Retrofit) {

    private val api = retrofitRx.create(ApiService::class.java)

    interface ApiService {
        // Each text field is its own part named image[...], next to the image[data] file part.
        @Multipart
        @POST("images")
        fun postImage(
            @Part data: MultipartBody.Part,
            @Part("image[taken_at]") takenAt: RequestBody,
            @Part("image[check_hash]") checkHash: RequestBody,
            @Part("image[private]") isPrivate: RequestBody
        ): Observable<ImageResponse>

        @GET("images/{id}")
        fun getImage(@Path("id") id: Long): Observable<ImageResponse>

        @POST("images/{id}/copy")
        fun copyImage(@Path("id") id: Long): Observable<ImageResponse>
    }

    suspend fun postImage(post: ImagePost): Image {
        // One media type is shared by the three text parts.
        val text = "text/plain".toMediaType()
        // The file name is the check hash plus .jpg, so a hash of ab12 gives ab12.jpg, and the
        // bytes are labelled image/jpeg.
        val data = MultipartBody.Part.createFormData(
            "image[data]", "${post.meta.checkHash}.jpg", post.data.toRequestBody("image/jpeg".toMediaType())
        )
        // takenAt and isPrivate are sent as their toString text, so false goes as the string
        // false.
        return api.postImage(
            data,
            post.meta.takenAt.toString().toRequestBody(text),
            post.meta.checkHash.toRequestBody(text),
            post.meta.isPrivate.toString().toRequestBody(text)
        ).awaitSingle().image
    }

    /**
     * Returns the image field of the response, and a failed request throws from awaitSingle.
     */
    suspend fun getImage(id: Long): Image = api.getImage(id).awaitSingle().image

    /**
     * Posts to images/{id}/copy with no body and returns the Image taken from the answer.
     */
    suspend fun copyImage(id: Long): Image = api.copyImage(id).awaitSingle().image
}
