/*
 * Serves the insurance screens by combining two insurance repositories with a preference store. It
 * downloads policy, certificate and checklist PDFs and pairs each with a timestamped file name. It
 * fetches the latest contract and popular product and stores each result in preferences. It posts
 * or deletes the user's popular product and rescue support. Two comparison methods report whether
 * edited values differ from a previously loaded one, treating missing old fields as empty strings.
 */
package jp.co.cymefen.domain.usecase

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.CymefenInsuranceRepository
import jp.co.cymefen.domain.entity.request.UserPopularInsuranceProductPost
import jp.co.cymefen.domain.entity.request.UserPopularInsuranceProductRequestBody
import jp.co.cymefen.domain.entity.request.UserRescueSupportPost
import jp.co.cymefen.domain.entity.request.UserRescueSupportProduct
import jp.co.cymefen.domain.entity.request.UserRescueSupportRequestBody
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.RescueSupportProduct
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.UserRescueSupport
import okhttp3.ResponseBody
import resources.R
import retrofit2.Response

class InsuranceUseCase(
    private val insuranceRepository: InsuranceRepository,
    private val cymefenInsuranceRepository: CymefenInsuranceRepository,
    private val preferenceRepository: PreferenceRepository
) {
    suspend fun deleteUserPopularInsuranceProduct() = insuranceRepository.deleteUserPopularInsuranceProduct()

    /**
     * The current rescue support is read first. When none exists, a successful Response is built
     * locally and no delete request is sent, so the caller sees success in both cases.
     */
    suspend fun deleteUserRescueSupport(): Response<Unit> {
        val userRescueSupport = getUserRescueSupport()
        return if (userRescueSupport == null) {
            Response.success(Unit)
        } else {
            insuranceRepository.deleteUserRescueSupport()
        }
    }

    suspend fun downloadChecklist(
        leadId: String,
        userId: String,
        timestamp: String,
        signature: String
    ): Pair<String, ResponseBody?> {
        // The name comes from the local clock before the request is made. A non-success response
        // has a null body, so the name can be returned with nothing to save.
        val fileName = pdfFileName("持ち物チェックリスト")
        val response = cymefenInsuranceRepository.getChecklist(leadId, userId, timestamp, signature)
        return fileName to response.body()
    }

    /**
     * Unlike the other downloads, only the body is returned, with no file name.
     */
    suspend fun downloadFile(insuranceId: Long) = insuranceRepository.getInsuranceDocument(insuranceId).body()

    suspend fun downloadCertificatePdf(insuranceId: Long): Pair<String, ResponseBody?> {
        val fileName = pdfFileName("保険証券")
        val response = insuranceRepository.getInsurancePolicy(insuranceId)
        return fileName to response.body()
    }

    suspend fun downloadPdf(number: String, lastName: String, firstName: String, birthday: String): Pair<String, ResponseBody?> {
        val fileName = pdfFileName("保険証券")
        val response = cymefenInsuranceRepository.getCertificate(number, lastName, firstName, birthday)
        return fileName to response.body()
    }

    /**
     * Example: prefix P gives "P_yyyyMMdd_HHmmss.pdf" in the default locale. The resolution is one
     * second, so two downloads in the same second get the same name.
     */
    private fun pdfFileName(prefix: String): String =
        "${prefix}_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.pdf"

    suspend fun fetchLatestOutdoorInsuranceContract(): OutdoorInsuranceContract? {
        val response = insuranceRepository.getLatestOutdoorInsuranceContract()
        // Stored before returning, so the preference reflects the latest fetch even when it is
        // null.
        preferenceRepository.setOutdoorInsuranceContract(response)
        return response
    }

    fun buildRescueSupportProductsText(resourceRepository: ResourceRepository, products: List<RescueSupportProduct>?): String {
        // A null or empty list gives the localized placeholder. Otherwise names are joined with a
        // comma and no space, so products A and B give "A,B".
        if (products == null || products.isEmpty()) return resourceRepository.getString(R.string.insurance_not_popular_yet)
        return products.joinToString(",") { it.name }
    }

    suspend fun fetchUserPopularInsuranceProduct(): UserPopularInsuranceProduct? {
        val response = insuranceRepository.getUserPopularInsuranceProduct()
        preferenceRepository.setUserPopularInsuranceProduct(response)
        return response
    }

    suspend fun getUserRescueSupport() = insuranceRepository.getUserRescueSupport()

    fun hasPopularProductChanged(
        userPopularInsuranceProduct: UserPopularInsuranceProduct?,
        userPopularInsuranceProduct2: UserPopularInsuranceProduct
    ): Boolean {
        // Other names only count when the product is flagged isOther. Otherwise both sides become
        // empty, so leftover other text on a regular product is not a change.
        val oldOtherName = if (userPopularInsuranceProduct != null && userPopularInsuranceProduct.popularInsuranceProduct?.isOther == true) userPopularInsuranceProduct.otherName else ""
        val newOtherName = if (userPopularInsuranceProduct2.popularInsuranceProduct?.isOther == true) userPopularInsuranceProduct2.otherName else ""
        // A null old value has a null product. Any non-null new product therefore counts as
        // changed, while the dates and notes compare as empty strings.
        return userPopularInsuranceProduct?.popularInsuranceProduct != userPopularInsuranceProduct2.popularInsuranceProduct ||
                userPopularInsuranceProduct?.startDate.orEmpty() != userPopularInsuranceProduct2.startDate ||
                userPopularInsuranceProduct?.endDate.orEmpty() != userPopularInsuranceProduct2.endDate ||
                oldOtherName != newOtherName ||
                userPopularInsuranceProduct?.notes.orEmpty() != userPopularInsuranceProduct2.notes
    }

    fun hasRescueSupportChanged(
        userRescueSupport: UserRescueSupport?,
        userRescueSupport2: UserRescueSupport
    ): Boolean {
        // The id lists are joined with ", " and compared, so order matters: ids 1,2 against 2,1
        // counts as changed. A null list and an empty list both give "" and match.
        val oldProducts = userRescueSupport?.rescueSupportProducts?.map { it.id }?.joinToString() ?: ""
        val newProducts = userRescueSupport2.rescueSupportProducts?.map { it.id }?.joinToString() ?: ""
        return oldProducts != newProducts ||
                userRescueSupport?.otherName.orEmpty() != userRescueSupport2.otherName ||
                userRescueSupport?.notes.orEmpty() != userRescueSupport2.notes
    }

    suspend fun postUserPopularInsuranceProduct(
        popularInsuranceProductId: Long,
        otherName: String,
        startDate: String,
        endDate: String,
        notes: String
    ) = insuranceRepository.postUserPopularInsuranceProduct(
        UserPopularInsuranceProductPost(
            UserPopularInsuranceProductRequestBody(
                popularInsuranceProductId,
                otherName,
                startDate,
                endDate,
                notes
            )
        )
    )

    suspend fun postUserRescueSupport(
        products: List<RescueSupportProduct>,
        otherName: String,
        notes: String
    ): Response<UserRescueSupport> {
        // The free-text name is only sent when an "other" product is selected
        val hasOtherName = products.any { it.isOther }
        // Each product is reduced to its id and name for the request body.
        return insuranceRepository.postUserRescueSupport(
            UserRescueSupportPost(
                UserRescueSupportRequestBody(
                    notes,
                    if (hasOtherName) otherName else "",
                    products.map { UserRescueSupportProduct(it.id, it.name) }
                )
            )
        )
    }
}
