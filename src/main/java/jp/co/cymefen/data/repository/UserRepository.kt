/*
 * Maps the user-related REST endpoints onto Kotlin calls. Most are suspend functions on
 * ApiService, which is created from `retrofit`. The account, function capacity, boost campaign
 * status and Google Play sales calls are Observable methods on RxApiService, which is created from
 * `retrofitRx`. Each public method builds the request body or query map, makes one call and
 * usually unwraps the field it needs from the response. Paging comes in two forms: page numbers
 * through ApiMetaParamBuilder, and a `next` cursor through ApiPagingParamBuilder. The repository
 * keeps no state beyond the two created services.
 */
package jp.co.cymefen.data.repository

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.Contact
import jp.co.cymefen.domain.entity.EmergencyContact
import jp.co.cymefen.domain.entity.FunctionCapacity
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.entity.PlanReady
import jp.co.cymefen.domain.entity.Postcode
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.ShareAuth
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.UserNotificationSetting
import jp.co.cymefen.domain.entity.request.AccountPost
import jp.co.cymefen.domain.entity.request.AllowUsersListPut
import jp.co.cymefen.domain.entity.request.ApiMetaParamBuilder
import jp.co.cymefen.domain.entity.request.ApiPagingParamBuilder
import jp.co.cymefen.domain.entity.request.BlockPost
import jp.co.cymefen.domain.entity.request.ContactPost
import jp.co.cymefen.domain.entity.request.EmergencyContactPost
import jp.co.cymefen.domain.entity.request.FollowPost
import jp.co.cymefen.domain.entity.request.LoginWayPost
import jp.co.cymefen.domain.entity.request.MyAttributePost
import jp.co.cymefen.domain.entity.request.MyDevicePost
import jp.co.cymefen.domain.entity.request.MyProfilePut
import jp.co.cymefen.domain.entity.request.MyRecoveryPost
import jp.co.cymefen.domain.entity.request.MySurveyResultsPatch
import jp.co.cymefen.domain.entity.request.MySurveyStringResultsPatch
import jp.co.cymefen.domain.entity.request.MySurveyStringsResultsPatch
import jp.co.cymefen.domain.entity.request.PasswordPost
import jp.co.cymefen.domain.entity.request.PurchasePost
import jp.co.cymefen.domain.entity.request.SalesPrecheckPost
import jp.co.cymefen.domain.entity.request.SalesUnprocessPost
import jp.co.cymefen.domain.entity.request.ShareAuthPost
import jp.co.cymefen.domain.entity.request.UnBlockPost
import jp.co.cymefen.domain.entity.request.UnFollowPost
import jp.co.cymefen.domain.entity.request.UserNotificationSettingPost
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.entity.response.AccountResponse
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.AllowUsersListResponse
import jp.co.cymefen.domain.entity.response.AllowUsersListsResponse
import jp.co.cymefen.domain.entity.response.ContactResponse
import jp.co.cymefen.domain.entity.response.EmergencyContactResponse
import jp.co.cymefen.domain.entity.response.FeedsResponse
import jp.co.cymefen.domain.entity.response.FunctionCapacityResponse
import jp.co.cymefen.domain.entity.response.FuturePlansResponse
import jp.co.cymefen.domain.entity.response.FuturePlansTracksResponse
import jp.co.cymefen.domain.entity.response.LoginWaysResponse
import jp.co.cymefen.domain.entity.response.MessageCapabilityResponse
import jp.co.cymefen.domain.entity.response.MyRecoveryResponse
import jp.co.cymefen.domain.entity.response.PlanReadyResponse
import jp.co.cymefen.domain.entity.response.PlansResponse
import jp.co.cymefen.domain.entity.response.PostcodeResponse
import jp.co.cymefen.domain.entity.response.PremiumBoostCampaignStatus
import jp.co.cymefen.domain.entity.response.ProductsResponse
import jp.co.cymefen.domain.entity.response.SalesCheckResponse
import jp.co.cymefen.domain.entity.response.UnUploadedPurchaseResponse
import jp.co.cymefen.domain.entity.response.UserNotificationSettingResponse
import jp.co.cymefen.domain.entity.response.UserResponse
import jp.co.cymefen.domain.entity.response.UserSectionsResponse
import jp.co.cymefen.domain.entity.response.UsersResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The signed-in user ("my/...") and other users ("users/{id}/..."): profile, account, follows,
 * blocks, contacts, purchases and the lists that belong to a user.
 */
class UserRepository(retrofitRx: Retrofit, retrofit: Retrofit) {

    /**
     * Suspend endpoints, built from the second constructor argument.
     */
    private val api = retrofit.create(ApiService::class.java)
    /**
     * Observable endpoints need `retrofitRx` to carry an RxJava call adapter, since Retrofit
     * accepts an Observable return type only through one.
     */
    private val rxApi = retrofitRx.create(RxApiService::class.java)

    /**
     * A suspend method that returns a decoded type throws an HttpException on a non-2xx status.
     * The ones declared as Response<Unit> return the status to the caller instead, and no body is
     * decoded.
     */
    interface ApiService {
        @GET("my/profile")
        suspend fun getMyProfile(): UserResponse

        @PUT("my/profile")
        suspend fun putMyProfile(@Body body: MyProfilePut): UserResponse

        // The body is a free-form map, so only the keys the caller puts in are sent.
        // @JvmSuppressWildcards keeps the value type as plain Any in the Java signature rather
        // than a wildcard.
        @PATCH("my/profile")
        suspend fun patchMyProfile(@Body body: Map<String, @JvmSuppressWildcards Any?>): UserResponse

        @GET("my/account")
        suspend fun getMyAccount(): AccountResponse

        @PUT("my/account")
        suspend fun putMyAccount(@Body body: AccountPost): AccountResponse

        // Retrofit's @DELETE forbids a @Body, so the generic @HTTP form with hasBody = true is
        // used to send the password with the DELETE.
        @HTTP(method = "DELETE", path = "my/account", hasBody = true)
        suspend fun deleteMyAccount(@Body body: Map<String, String>): Response<Unit>

        @PUT("my/password")
        suspend fun putMyPassword(@Body body: PasswordPost): UserResponse

        @PUT("my/attributes")
        suspend fun putMyAttributes(@Body body: MyAttributePost): UserResponse

        @GET("my/function_capacity")
        suspend fun getMyFunctionCapacity(): FunctionCapacityResponse

        @GET("my/contact")
        suspend fun getMyContact(): ContactResponse

        @PUT("my/contact")
        suspend fun putMyContact(@Body body: ContactPost): ContactResponse

        @DELETE("my/contact")
        suspend fun deleteMyContact(): Response<Unit>

        @POST("my/emergency_contacts")
        suspend fun postEmergencyContact(@Body body: EmergencyContactPost): EmergencyContactResponse

        @PUT("my/emergency_contacts/{id}")
        suspend fun putEmergencyContact(@Path("id") id: Long, @Body body: EmergencyContactPost): EmergencyContactResponse

        @DELETE("my/emergency_contacts/{id}")
        suspend fun deleteEmergencyContact(@Path("id") id: Long): Response<Unit>

        @GET("my/user_notification_setting")
        suspend fun getUserNotificationSetting(): UserNotificationSettingResponse

        @PUT("my/user_notification_setting")
        suspend fun putUserNotificationSetting(@Body body: UserNotificationSettingPost): UserNotificationSettingResponse

        // Typed Any so that the three survey patch classes, sent by the patchMySurvey* wrappers,
        // can all go to this one endpoint.
        @PATCH("my/survey_results")
        suspend fun patchMySurveyResults(@Body body: Any): Response<Unit>

        @POST("my/devices")
        suspend fun postMyDevice(@Body body: MyDevicePost): Response<Unit>

        @POST("my/login_ways")
        suspend fun postMyLoginWays(@Body body: LoginWayPost): UserResponse

        @POST("my/recovery")
        suspend fun postMyRecovery(@Body body: MyRecoveryPost): MyRecoveryResponse

        @POST("my/bonuses")
        suspend fun postBonuses(): Response<Unit>

        // The confirmation mail for the account's address; the path follows the phone's
        // `my/phone/authorization`.
        @POST("my/email/authorization")
        suspend fun postMyEmailAuthorization(): Response<Unit>

        // Decoded straight into ShareAuth, with no wrapper object around it, unlike most responses
        // here.
        @POST("my/share_auth")
        suspend fun postShareAuth(@Body body: ShareAuthPost): ShareAuth

        @GET("my/plan_ready")
        suspend fun getPlanReady(): PlanReadyResponse

        @GET("my/plans")
        suspend fun getMyPlans(@QueryMap options: Map<String, String>): PlansResponse

        @GET("my/future_plans")
        suspend fun getMyFuturePlans(): FuturePlansResponse

        @GET("my/future_plans/tracks")
        suspend fun getMyFuturePlansTracks(): FuturePlansTracksResponse

        // A null period leaves the parameter out of the URL, as Retrofit skips null @Query values.
        @GET("my/activities")
        suspend fun getMyActivities(@Query("period") period: String?): ActivitiesResponse

        @GET("users/{id}/activities")
        suspend fun getUserActivities(@Path("id") id: Long, @Query("period") period: String?): ActivitiesResponse

        @GET("my/summit_activities")
        suspend fun getMySummitActivities(@QueryMap options: Map<String, String>): ActivitiesResponse

        @GET("users/{id}/summit_activities")
        suspend fun getUserSummitActivities(@Path("id") id: Long, @QueryMap options: Map<String, String>): ActivitiesResponse

        @GET("my/allow_users_lists")
        suspend fun getMyAllowUsersLists(): AllowUsersListsResponse

        @GET("my/allow_users_lists/{id}")
        suspend fun getMyAllowUsersList(@Path("id") id: Long): AllowUsersListResponse

        @POST("my/allow_users_lists")
        suspend fun postMyAllowUsersList(@Body body: AllowUsersListPut): AllowUsersListResponse

        @PUT("my/allow_users_lists/{id}")
        suspend fun putMyAllowUsersList(@Path("id") id: Long, @Body body: AllowUsersListPut): AllowUsersListResponse

        @DELETE("my/allow_users_lists/{id}")
        suspend fun deleteMyAllowUsersList(@Path("id") id: Long): Response<Unit>

        @GET("my/follows")
        suspend fun getMyFollows(@QueryMap options: Map<String, String>): UsersResponse

        @GET("my/followers")
        suspend fun getMyFollowers(@QueryMap options: Map<String, String>): UsersResponse

        @GET("my/blocks")
        suspend fun getMyBlocks(@QueryMap options: Map<String, String>): UsersResponse

        @GET("my/recommended_users")
        suspend fun getMyRecommendedUsers(): UsersResponse

        @GET("my/recent_interacted_users")
        suspend fun getRecentInteractedUsers(@QueryMap options: Map<String, String>): UsersResponse

        @GET("my/feeds/recommended_users")
        suspend fun getMyFeedsRecommendedUsers(@QueryMap options: Map<String, String>): UsersResponse

        // The group id travels as a query parameter, not a path segment.
        @GET("my/feeds/featured_user_groups")
        suspend fun getMyFeedsFeaturedUserGroups(@Query("id") id: Int): UserSectionsResponse

        @GET("my/feeds/incomings")
        suspend fun getMyFeedsIncomings(@QueryMap options: Map<String, String>): FeedsResponse

        @POST("my/follows")
        suspend fun postFollow(@Body body: FollowPost): UserResponse

        @POST("my/unfollows")
        suspend fun postUnfollow(@Body body: UnFollowPost): UserResponse

        @POST("my/blocks")
        suspend fun postBlock(@Body body: BlockPost): UserResponse

        @POST("my/unblocks")
        suspend fun postUnblock(@Body body: UnBlockPost): UserResponse

        // The map values here are non-null Any, unlike the nullable values of the profile PATCH
        // body.
        @POST("my/mutes")
        suspend fun postMute(@Body body: Map<String, @JvmSuppressWildcards Any>): UserResponse

        @POST("my/unmutes")
        suspend fun postUnmute(@Body body: Map<String, @JvmSuppressWildcards Any>): UserResponse

        @GET("users/{id}")
        suspend fun getUser(@Path("id") id: Long): UserResponse

        @GET("users/{id}/follows")
        suspend fun getUserFollows(@Path("id") id: Long, @QueryMap options: Map<String, String>): UsersResponse

        @GET("users/{id}/followers")
        suspend fun getUserFollowers(@Path("id") id: Long, @QueryMap options: Map<String, String>): UsersResponse

        // The id is a String here, not a Long as in the other users/{id} paths; Retrofit
        // URL-encodes it into the segment.
        @GET("users/{id}/login_ways")
        suspend fun getUserLoginWays(@Path("id") id: String): LoginWaysResponse

        @GET("users/{id}/message_capability")
        suspend fun getUserMessageCapability(@Path("id") id: Long): MessageCapabilityResponse

        @GET("users/search")
        suspend fun searchUsers(@QueryMap options: Map<String, String>): UsersResponse

        @GET("activities/{id}/likes")
        suspend fun getActivityLikes(@Path("id") id: Long, @QueryMap options: Map<String, String>): UsersResponse

        @GET("images/{id}/likes")
        suspend fun getImageLikes(@Path("id") id: Long, @QueryMap options: Map<String, String>): UsersResponse

        @GET("journals/{id}/likes")
        suspend fun getJournalLikes(@Path("id") id: Long, @QueryMap options: Map<String, String>): UsersResponse

        @GET("memos/{id}/likes")
        suspend fun getMemosLikes(@Path("id") id: Long, @QueryMap options: Map<String, String>): UsersResponse

        // A null postcode is dropped from the query, leaving a bare GET postcodes.
        @GET("postcodes")
        suspend fun getAddressFromPostcode(@Query("postcode") postcode: String?): PostcodeResponse

        // refresh is written into the query as "true" or "false". The three calls that return
        // JsonObject hand back the raw JSON without mapping it to an entity.
        @GET("my/summary")
        suspend fun getMySummary(@Query("refresh") refresh: Boolean): JsonObject

        @GET("my/subscription")
        suspend fun getMySubscription(): JsonObject

        @GET("my/payment_status")
        suspend fun getMyPaymentStatus(): JsonObject

        @GET("users/{id}/reactions")
        suspend fun getUserReactions(@Path("id") id: Long, @QueryMap options: Map<String, String>): JsonObject
    }

    /**
     * Observable counterparts for RxJava callers. my/account and my/function_capacity appear here
     * and in ApiService, so both styles reach the same endpoints.
     */
    interface RxApiService {
        @GET("my/account")
        fun getMyAccount(): Observable<AccountResponse>

        @GET("my/function_capacity")
        fun getMyFunctionCapacity(): Observable<FunctionCapacityResponse>

        @GET("my/premium_boost_campaign_status")
        fun getPremiumBoostCampaignStatus(): Observable<PremiumBoostCampaignStatus>

        @GET("google_play_products")
        fun getProducts(): Observable<ProductsResponse>

        /**
         * Only the product's id is sent for the precheck (see postSalesPrecheckRx).
         */
        @POST("sales/precheck")
        fun postSalesPrecheck(@Body body: SalesPrecheckPost): Observable<SalesCheckResponse>

        @POST("sales")
        fun postSales(@Body body: PurchasePost): Observable<UserResponse>

        /**
         * Takes a batch of purchases in one request (see postSalesUnprocessRx).
         */
        @POST("sales/unprocess")
        fun postSalesUnprocess(@Body body: SalesUnprocessPost): Observable<UnUploadedPurchaseResponse>
    }

    /**
     * Unwraps the user from the response envelope.
     */
    suspend fun getMyProfile(): User = api.getMyProfile().user

    /**
     * PUTs the whole user wrapped in MyProfilePut. The PATCH overloads below send only named
     * fields.
     */
    suspend fun putMyProfile(user: User): User = api.putMyProfile(MyProfilePut(user)).user

    /** Sends only the given profile fields, under "user". */
    private suspend fun patchMyProfileFields(vararg fields: Pair<String, Any?>): User =
        api.patchMyProfile(mapOf("user" to mapOf(*fields))).user

    /**
     * Sends {"user": {"name": name}}. A null name still appears in the map as a null value rather
     * than being left out.
     */
    suspend fun patchMyProfile(name: String?): User = patchMyProfileFields("name" to name)

    /**
     * A list such as ["13", "14"] is sent as the value of user.prefecture_ids, with no other
     * profile keys.
     */
    suspend fun patchMyProfile(prefectureIds: List<String>): User = patchMyProfileFields("prefecture_ids" to prefectureIds)

    /**
     * The profile's details as its form sends them (`ProfileViewModel` through
     * `UserUseCase.updateProfileDetails`), under the keys that the user's profile is read with.
     */
    suspend fun patchMyProfile(gender: String?, hideGender: Boolean, birthDate: String?, hideBirthYear: Boolean, hideBirthday: Boolean): User =
        patchMyProfileFields(
            "gender" to gender,
            "hide_gender" to hideGender,
            "birth_date" to birthDate,
            "hide_birth_year" to hideBirthYear,
            "hide_birthday" to hideBirthday
        )

    /**
     * Suspend form of the account read; getMyAccountRx below hits the same path.
     */
    suspend fun getMyAccount(): Account = api.getMyAccount().account

    /**
     * The map unwraps each emitted AccountResponse to its account.
     */
    fun getMyAccountRx(): Observable<Account> = rxApi.getMyAccount().map { it.account }

    /**
     * PUTs the whole account wrapped in AccountPost and unwraps the one returned.
     */
    suspend fun putMyAccount(account: Account): Account = api.putMyAccount(AccountPost(account)).account

    /**
     * Sends {"password": password} in the DELETE body. The Response is returned so the caller can
     * check the status.
     */
    suspend fun deleteMyAccount(password: String) = api.deleteMyAccount(mapOf("password" to password))

    suspend fun putMyPassword(passwordPost: PasswordPost): User = api.putMyPassword(passwordPost).user

    suspend fun putMyAttributes(attributes: MyAttributePost): User = api.putMyAttributes(attributes).user

    /**
     * Unwraps the function capacity; getMyFunctionCapacityRx does the same on each emission.
     */
    suspend fun getMyFunctionCapacity(): FunctionCapacity = api.getMyFunctionCapacity().functionCapacity

    /**
     * Observable version of getMyFunctionCapacity, unwrapped by map on each emission.
     */
    fun getMyFunctionCapacityRx(): Observable<FunctionCapacity> = rxApi.getMyFunctionCapacity().map { it.functionCapacity }

    /**
     * Passed through unwrapped, because PremiumBoostCampaignStatus is itself the response type.
     */
    fun getPremiumBoostCampaignStatusRx(): Observable<PremiumBoostCampaignStatus> = rxApi.getPremiumBoostCampaignStatus()

    /**
     * When the response holds no contact, an empty Contact() is returned, so callers never get
     * null.
     */
    suspend fun getMyContact(): Contact = api.getMyContact().contact ?: Contact()

    /**
     * Falls back to the contact just sent when the server's response carries none.
     */
    suspend fun putMyContact(contact: Contact): Contact = api.putMyContact(ContactPost(contact)).contact ?: contact

    /**
     * Returns the Response, so the caller reads the status of the delete.
     */
    suspend fun deleteMyContact() = api.deleteMyContact()

    /**
     * Same fallback as putMyContact: if the response has no emergency contact, the one posted is
     * returned.
     */
    suspend fun postEmergencyContact(emergencyContact: EmergencyContact): EmergencyContact =
        api.postEmergencyContact(EmergencyContactPost(emergencyContact)).emergencyContact ?: emergencyContact

    /**
     * contactId picks the entry in the path, and the body carries the new values. A missing
     * response contact again falls back to the input.
     */
    suspend fun putEmergencyContact(contactId: Long, emergencyContact: EmergencyContact): EmergencyContact =
        api.putEmergencyContact(contactId, EmergencyContactPost(emergencyContact)).emergencyContact ?: emergencyContact

    /**
     * Returns the Response, so the caller reads the status of the delete.
     */
    suspend fun deleteEmergencyContact(contactId: Long) = api.deleteEmergencyContact(contactId)

    /**
     * Unwraps the notification setting from its response.
     */
    suspend fun getUserNotificationSetting(): UserNotificationSetting =
        api.getUserNotificationSetting().userNotificationSetting

    /**
     * Wraps the setting in UserNotificationSettingPost and unwraps the one returned.
     */
    suspend fun putUserNotificationSetting(setting: UserNotificationSetting): UserNotificationSetting =
        api.putUserNotificationSetting(UserNotificationSettingPost(setting)).userNotificationSetting

    /**
     * The three overloads differ only in patch type; all reach my/survey_results through the
     * Any-typed body.
     */
    suspend fun patchMySurveyResults(patch: MySurveyResultsPatch) = api.patchMySurveyResults(patch)

    /**
     * Same endpoint as patchMySurveyResults, sending the string-result patch class.
     */
    suspend fun patchMySurveyStringResults(patch: MySurveyStringResultsPatch) = api.patchMySurveyResults(patch)

    /**
     * Same endpoint again, sending the patch class for lists of strings.
     */
    suspend fun patchMySurveyStringsResults(patch: MySurveyStringsResultsPatch) = api.patchMySurveyResults(patch)

    /**
     * A null device UUID is sent as an empty string rather than left out of MyDevicePost.
     */
    suspend fun postMyDevice(deviceUuid: String?) = api.postMyDevice(MyDevicePost(deviceUuid ?: ""))

    /**
     * The LoginWayPost is sent as given, and the user in the response is returned.
     */
    suspend fun postMyLoginWays(loginWayPost: LoginWayPost): User = api.postMyLoginWays(loginWayPost).user

    /**
     * MyRecoveryPost.create builds the body from the single string given.
     */
    suspend fun postMyRecovery(emailOrPhoneNumber: String): MyRecoveryResponse =
        api.postMyRecovery(MyRecoveryPost.create(emailOrPhoneNumber))

    /**
     * No body is sent, and the Response is returned for its status.
     */
    suspend fun postMyEmailAuthorization() = api.postMyEmailAuthorization()

    /**
     * Returns Unit rather than the Response, so the status stays here and only thrown errors reach
     * the caller.
     */
    suspend fun postBonuses() {
        api.postBonuses()
    }

    /**
     * A null URL is sent as an empty string inside ShareAuthPost.
     */
    suspend fun postShareAuth(url: String?): ShareAuth = api.postShareAuth(ShareAuthPost(url ?: ""))

    /**
     * Unwraps planReady from its response.
     */
    suspend fun getPlanReady(): PlanReady = api.getPlanReady().planReady

    /**
     * Adds "completed" as the string "true" or "false" next to the page set by addPage. For
     * example, page 2 with showCompleted = true yields the page entry plus completed=true.
     */
    suspend fun getMyPlans(page: Int, showCompleted: Boolean): PlansResponse =
        api.getMyPlans(ApiMetaParamBuilder().addPage(page).add("completed", showCompleted.toString()).build())

    suspend fun getMyFuturePlans(): FuturePlansResponse = api.getMyFuturePlans()

    suspend fun getMyFuturePlansTracks(): FuturePlansTracksResponse = api.getMyFuturePlansTracks()

    /**
     * Shares the period-omission rule of the endpoint: a null period is not sent.
     */
    suspend fun getMyActivities(period: String?): ActivitiesResponse = api.getMyActivities(period)

    /**
     * The users/{id} form of getMyActivities, with the same handling of a null period.
     */
    suspend fun getUserActivities(userId: Long, period: String?): ActivitiesResponse = api.getUserActivities(userId, period)

    /**
     * Shared by both summit activity listings. page is a Long but addPage takes an Int, so toInt()
     * keeps only the low 32 bits of a value beyond the Int range. mode is sent as its decimal
     * string, so 1 becomes "1".
     */
    private fun summitActivityParams(page: Long, keyword: String?, mode: Int) =
        ApiMetaParamBuilder().addPage(page.toInt()).addKeyword(keyword).add("mode", mode.toString()).build()

    /**
     * Builds its query with summitActivityParams, like the users/{id} listing below.
     */
    suspend fun getMySummitActivities(page: Long, keyword: String?, mode: Int): ActivitiesResponse =
        api.getMySummitActivities(summitActivityParams(page, keyword, mode))

    /**
     * The users/{id} form of the summit activity listing, built with the same parameters.
     */
    suspend fun getUserSummitActivities(userId: Long, page: Long, keyword: String?, mode: Int): ActivitiesResponse =
        api.getUserSummitActivities(userId, summitActivityParams(page, keyword, mode))

    /**
     * Unwraps the lists of allowed users from the response.
     */
    suspend fun getMyAllowUsersLists(): List<AllowUsersList> = api.getMyAllowUsersLists().allowUsersLists

    /**
     * id selects one list in the path.
     */
    suspend fun getMyAllowUsersList(id: Long): AllowUsersList = api.getMyAllowUsersList(id).allowUsersList

    /**
     * POSTs a new list wrapped in AllowUsersListPut; the same wrapper type is used for the PUT
     * below.
     */
    suspend fun postMyAllowUsersList(allowUsersList: AllowUsersList): AllowUsersList =
        api.postMyAllowUsersList(AllowUsersListPut(allowUsersList)).allowUsersList

    /**
     * listId selects the list to replace, and the body carries its new content.
     */
    suspend fun putMyAllowUsersList(listId: Long, allowUsersList: AllowUsersList): AllowUsersList =
        api.putMyAllowUsersList(listId, AllowUsersListPut(allowUsersList)).allowUsersList

    /**
     * Returns the Response for its status.
     */
    suspend fun deleteMyAllowUsersList(listId: Long) = api.deleteMyAllowUsersList(listId)

    /**
     * Page-number paging: buildOnlyPage makes a query map holding only the page.
     */
    suspend fun getMyFollows(page: Int): UsersResponse = api.getMyFollows(ApiMetaParamBuilder.buildOnlyPage(page))

    suspend fun getMyFollowers(page: Int): UsersResponse = api.getMyFollowers(ApiMetaParamBuilder.buildOnlyPage(page))

    suspend fun getUserFollows(userId: Long, page: Int): UsersResponse =
        api.getUserFollows(userId, ApiMetaParamBuilder.buildOnlyPage(page))

    suspend fun getUserFollowers(userId: Long, page: Int): UsersResponse =
        api.getUserFollowers(userId, ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Page-number paging, like the follow lists.
     */
    suspend fun getMyBlocks(page: Int): UsersResponse = api.getMyBlocks(ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Unwraps the users directly, with no paging parameters.
     */
    suspend fun getMyRecommendedUsers(): List<User> = api.getMyRecommendedUsers().users

    /**
     * Cursor paging: next is handed to ApiPagingParamBuilder instead of a page number.
     */
    suspend fun getRecentInteractedUsers(next: String?): UsersResponse =
        api.getRecentInteractedUsers(ApiPagingParamBuilder(next).build())

    /**
     * Page-number paging, although the feed incomings below use a cursor.
     */
    suspend fun getMyFeedsRecommendedUsers(page: Int): UsersResponse =
        api.getMyFeedsRecommendedUsers(ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Only the groups list of the response is returned.
     */
    suspend fun getMyFeedsFeaturedUserGroups(featuredUserGroupsId: Int): List<UserSectionsResponse.UserGroup> =
        api.getMyFeedsFeaturedUserGroups(featuredUserGroupsId).groups

    /**
     * Cursor paging with an optional limit; next and limit may each be null when handed to the
     * builder.
     */
    suspend fun getMyFeedsIncomings(next: String?, limit: Int?): FeedsResponse =
        api.getMyFeedsIncomings(ApiPagingParamBuilder(next).addLimit(limit).build())

    /**
     * FollowPost.create builds the body from the id, and the server's copy of that user is
     * returned; the unfollow, block and unblock calls below work the same way.
     */
    suspend fun postFollow(userId: Long): User = api.postFollow(FollowPost.create(userId)).user

    /**
     * Same pattern as postFollow, using UnFollowPost.
     */
    suspend fun postUnfollow(userId: Long): User = api.postUnfollow(UnFollowPost.create(userId)).user

    /**
     * Same pattern as postFollow, using BlockPost.
     */
    suspend fun postBlock(userId: Long): User = api.postBlock(BlockPost.create(userId)).user

    /**
     * Same pattern as postFollow, using UnBlockPost.
     */
    suspend fun postUnblock(userId: Long): User = api.postUnblock(UnBlockPost.create(userId)).user

    /** Mutes and unmutes a user, the id wrapped as the block posts wrap it (mute.user.id). */
    suspend fun postMute(userId: Long): User = api.postMute(mapOf("mute" to mapOf("user" to mapOf("id" to userId)))).user

    /**
     * The same nesting under the key "unmute".
     */
    suspend fun postUnmute(userId: Long): User = api.postUnmute(mapOf("unmute" to mapOf("user" to mapOf("id" to userId)))).user

    /**
     * Unwraps the user from its response.
     */
    suspend fun getUser(userId: Long): User = api.getUser(userId).user

    /**
     * Reaches through the response's user to return only its login ways.
     */
    suspend fun getUserLoginWays(userId: String): List<LoginWay> = api.getUserLoginWays(userId).user.loginWays

    /**
     * Unwraps the nested MessageCapability.
     */
    suspend fun getUserMessageCapability(userId: Long): MessageCapabilityResponse.MessageCapability =
        api.getUserMessageCapability(userId).messageCapability

    /**
     * Page-number search: the page comes from pageIndex and the keyword from the parameter object.
     */
    suspend fun searchUsers(searchParameter: UserSearchParameter): UsersResponse =
        api.searchUsers(
            ApiMetaParamBuilder().addPage(searchParameter.pageIndex).addKeyword(searchParameter.keyword).build()
        )

    /**
     * Cursor form of the search: addOrReplace sets keyword on top of what ApiPagingParamBuilder
     * built from next. pageIndex is not used here.
     */
    suspend fun searchUsers(searchParameter: UserSearchParameter, next: String?): UsersResponse =
        api.searchUsers(ApiPagingParamBuilder(next).addOrReplace("keyword", searchParameter.keyword).build())

    /**
     * Page-number paging of the users who liked an activity; the image, journal and memo versions
     * below follow the same form.
     */
    suspend fun getActivityLikes(activityId: Long, page: Int): UsersResponse =
        api.getActivityLikes(activityId, ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Same form as getActivityLikes, for an image.
     */
    suspend fun getImageLikes(imageId: Long, page: Int): UsersResponse =
        api.getImageLikes(imageId, ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Same form as getActivityLikes, for a journal.
     */
    suspend fun getJournalLikes(journalId: Long, page: Int): UsersResponse =
        api.getJournalLikes(journalId, ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Same form as getActivityLikes, for a memo.
     */
    suspend fun getMemosLikes(memoId: Long, page: Int): UsersResponse =
        api.getMemosLikes(memoId, ApiMetaParamBuilder.buildOnlyPage(page))

    /**
     * Returns the list of postcode matches; a null postcode is left out of the query.
     */
    suspend fun getAddressFromPostcode(postcode: String?): List<Postcode> = api.getAddressFromPostcode(postcode).postcodes

    /**
     * Returned without unwrapping, so subscribers get the whole ProductsResponse.
     */
    fun getProductsRx(): Observable<ProductsResponse> = rxApi.getProducts()

    /**
     * Only product.id is sent for the precheck.
     */
    fun postSalesPrecheckRx(product: Product): Observable<SalesCheckResponse> =
        rxApi.postSalesPrecheck(SalesPrecheckPost(product.id))

    /**
     * signature and signedData go to the server in PurchasePost, and the user from the response is
     * emitted.
     */
    fun postSalesRx(signature: String, signedData: String): Observable<User> =
        rxApi.postSales(PurchasePost(signature, signedData)).map { it.user }

    /**
     * Sends the list of purchases together in a single SalesUnprocessPost.
     */
    fun postSalesUnprocessRx(purchases: List<PurchasePost>): Observable<UnUploadedPurchaseResponse> =
        rxApi.postSalesUnprocess(SalesUnprocessPost(purchases))

    /** The user page's sections that the first commit names and no entity holds: answered as the server sends them. */
    suspend fun getMySummary(refresh: Boolean): JsonObject = api.getMySummary(refresh)

    /**
     * Raw JSON of the subscription, not mapped to an entity.
     */
    suspend fun getMySubscription(): JsonObject = api.getMySubscription()

    /**
     * Raw JSON of the payment status, not mapped to an entity.
     */
    suspend fun getMyPaymentStatus(): JsonObject = api.getMyPaymentStatus()

    /**
     * Cursor paging with a limit that, unlike in getMyFeedsIncomings, is never null. The raw
     * JsonObject is returned.
     */
    suspend fun getUserReactions(userId: Long, next: String?, limit: Int): JsonObject =
        api.getUserReactions(userId, ApiPagingParamBuilder(next).addLimit(limit).build())
}
