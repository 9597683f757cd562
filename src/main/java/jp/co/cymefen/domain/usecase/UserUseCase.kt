/*
 * Gives callers one entry point to the signed-in user's data, on top of three repositories:
 * preferences for locally kept state, a local database for saved activities and downloaded maps,
 * and the user repository for server calls. Most methods pass straight through. The ones that
 * fetch or change the signed-in user's profile, account or function capacity also write the result
 * into preferences, so later synchronous reads such as getUser, getAccount and canSaveRoute see
 * it. Methods that take a user id compare it with the stored id to choose between the signed-in
 * user's own endpoint and the other-user endpoint. Capacity checks return 0 or false until
 * loadFunctionCapacity or observeFunctionCapacity has stored a capacity.
 */
package jp.co.cymefen.domain.usecase

import app.db2.DbActivity
import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Contact
import jp.co.cymefen.domain.entity.EmergencyContact
import jp.co.cymefen.domain.entity.FunctionCapacity
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.UserNotificationSetting
import jp.co.cymefen.domain.entity.request.MySurveyResultsPatch
import jp.co.cymefen.domain.entity.request.PasswordPost
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.entity.response.PremiumBoostCampaignStatus
import jp.co.cymefen.domain.entity.response.UsersResponse
import logging.Logger
import app.cymefen.core.ActivityMode
import jp.co.cymefen.view.model.PagingInfo
import paging.PagingInfoMapper
import subscription.SubscriptionStatus

/**
 * Holds no state beyond the three repositories; its properties read and write preferences on every
 * access.
 */
class UserUseCase(
    private val preferenceRepo: PreferenceRepository,
    private val localDbRepo: LocalDbRepository,
    private val userRepo: UserRepository
) {
    fun setDomoSeSetting(value: Boolean) {
        preferenceRepo.setDomoSeEnabled(value)
    }

    /**
     * ACTIVITY takes its limit from the stored capacity, so it is 0 until a capacity is loaded;
     * JOURNAL is fixed at 9 and every other mode allows 1.
     */
    fun getModeLimit(mode: ActivityMode): Int {
        return when (mode) {
            ActivityMode.ACTIVITY -> getMaxActivityImageUploadCount()
            ActivityMode.JOURNAL -> 9
            else -> 1
        }
    }

    fun setFirstConfirmGoogleServiceAvailable(value: Boolean) {
        preferenceRepo.setFirstConfirmGoogleServiceAvailable(value)
    }

    fun getNotificationId(): Long {
        return preferenceRepo.getNotificationId()
    }

    fun setFcmTokenReceivedByServer(value: Boolean) {
        preferenceRepo.setFcmTokenReceivedByServer(value)
    }

    fun observePremiumBoostCampaignStatus(): Observable<PremiumBoostCampaignStatus> {
        // Any error from the repository stream becomes a single PremiumBoostCampaignStatus.empty()
        // emission, after which the stream completes, so subscribers never receive onError.
        return userRepo.getPremiumBoostCampaignStatusRx().flatMap { Observable.just(it)}
        .onErrorReturn { PremiumBoostCampaignStatus.empty() }
    }

    fun getAccount(): Account? {
        return preferenceRepo.getAccount()
    }

    /**
     * With no stored capacity this returns 0, which callers see as no map saves allowed.
     */
    fun getMaxMapSaveCount(): Int {
        val functionCapacity = preferenceRepo.getFunctionCapacity()
        return if (functionCapacity == null) 0
        else functionCapacity.maxCountOfMapSave
    }

    suspend fun getFeedsRecommendedUsers(page: Int): UsersResponse {
        return userRepo.getMyFeedsRecommendedUsers(page)
    }

    fun isFcmTokenReceivedByServer(): Boolean {
        return preferenceRepo.isFcmTokenReceivedByServer()
    }

    /**
     * The fetched capacity is stored before it is returned; getMaxMapSaveCount, canSaveRoute,
     * canSaveMap and getMaxActivityImageUploadCount all read this stored copy.
     */
    suspend fun loadFunctionCapacity(): FunctionCapacity {
        val functionCapacity = userRepo.getMyFunctionCapacity()
        preferenceRepo.setFunctionCapacity(functionCapacity)
        return functionCapacity
    }

    suspend fun getMemoLikes(activityId: Long, page: Int) =
        userRepo.getMemosLikes(activityId, page)

    suspend fun getActivityLikes(activityId: Long, page: Int) =
        userRepo.getActivityLikes(activityId, page)

    /**
     * Each emitted capacity is stored as a side effect before it reaches the subscriber, so
     * nothing is stored until someone subscribes.
     */
    fun observeFunctionCapacity(): Observable<FunctionCapacity> {
        return userRepo.getMyFunctionCapacityRx().doOnNext { functionCapacity ->
            Logger.log(functionCapacity?.toString())
            preferenceRepo.setFunctionCapacity(functionCapacity)
        }
    }

    fun clearCurrentPlan() {
        preferenceRepo.clearCurrentPlan()
    }

    suspend fun getContact(): Contact {
        return userRepo.getMyContact()
    }

    /**
     * The server's returned user replaces the cached user, so getUser and requireUser reflect the
     * patch right away.
     */
    suspend fun updateProfileFields(value: List<String>): User {
        val result = userRepo.patchMyProfile(value)
        preferenceRepo.setUser(result)
        return result
    }

    suspend fun getUserNotificationSetting(): UserNotificationSetting {
        return userRepo.getUserNotificationSetting()
    }

    suspend fun searchUsers(userSearchParameter: UserSearchParameter, keyword: String?): UsersResponse {
        return userRepo.searchUsers(userSearchParameter, keyword)
    }

    /** The users met lately, which the user pickers list before any keyword is entered. */
    suspend fun getInteractedUsers(next: String?): UsersResponse = userRepo.getRecentInteractedUsers(next)

    suspend fun updateProfileDetails(name: String?, isVisible: Boolean, bio: String?, isPublic: Boolean, value: Boolean): User {
        val result = userRepo.patchMyProfile(name, isVisible, bio, isPublic, value)
        preferenceRepo.setUser(result)
        return result
    }

    suspend fun getRecommendedUsers(): List<User> {
        return userRepo.getMyRecommendedUsers()
    }

    suspend fun getPlanReady() = userRepo.getPlanReady()

    suspend fun getFeaturedUserGroups(page: Int) = userRepo.getMyFeedsFeaturedUserGroups(page)

    suspend fun deleteContact() = userRepo.deleteMyContact()

    /**
     * Has no backing field; every get and set goes to preferences.
     */
    var latestFeedId: Long
        get() = preferenceRepo.getLatestFeedId()
        set(value) = preferenceRepo.setLatestFeedId(value)

    /**
     * For the signed-in user's own id the userId is not sent and the own-activities endpoint is
     * used; any other id goes to the per-user endpoint.
     */
    suspend fun getSummitActivities(
        userId: Long,
        page: Long,
        keyword: String?,
        mode: Int
    ) = if (isCurrentUserId(userId)) userRepo.getMySummitActivities(
        page,
        keyword,
        mode
    ) else userRepo.getUserSummitActivities(userId, page, keyword, mode)

    fun getUserId(): Long {
        return preferenceRepo.getUserId()
    }

    fun setSelectedRecommendPageTab(index: Int) {
        preferenceRepo.setSelectedRecommendPageTab(index)
    }

    suspend fun getIncomings(next: String?, limit: Int?) = userRepo.getMyFeedsIncomings(next, limit)

    /**
     * Returns an activity only while the saving flag is set and the last-saved id is nonzero; an
     * id of 0 counts as nothing saved, and null is returned.
     */
    fun findSavingDbActivity(): DbActivity? {
        if (preferenceRepo.isSaving()) {
            val lastSaveActivity = preferenceRepo.getLastSaveActivity()
            if (lastSaveActivity != 0L) return localDbRepo.getDbActivity(lastSaveActivity)
        }

        return null
    }

    fun getSelectedClimbPageTab(): Int {
        return preferenceRepo.getSelectedClimbPageTab()
    }

    suspend fun blockUser(userId: Long) = userRepo.postBlock(userId)

    fun setSelectedClimbPageTab(index: Int) {
        preferenceRepo.setSelectedClimbPageTab(index)
    }

    suspend fun shareAuth(url: String?) = userRepo.postShareAuth(url)

    fun getSelectedRecommendPageTab(): Int {
        return preferenceRepo.getSelectedRecommendPageTab()
    }

    suspend fun getPlans(page: Int, orderByDistance: Boolean) = userRepo.getMyPlans(page, orderByDistance)

    /**
     * Without a stored capacity, saving a route is refused.
     */
    fun canSaveRoute(): Boolean {
        val functionCapacity = preferenceRepo.getFunctionCapacity()
        return if (functionCapacity == null) false
        else functionCapacity.canSaveRoute()
    }

    fun setSelectedRelationPageTab(index: Int) {
        preferenceRepo.setSelectedRelationPageTab(index)
    }

    suspend fun deleteAccount(password: String) {
        userRepo.deleteMyAccount(password)
    }

    suspend fun deleteEmergencyContact(contactId: Long) = userRepo.deleteEmergencyContact(contactId)

    fun setSelectedHomeTab(index: Int?) {
        preferenceRepo.setSelectedHomeTab(index)
    }

    suspend fun getBlocks(page: Int) = userRepo.getMyBlocks(page)

    /**
     * Each loop pass is one network request, so a run of fully excluded pages costs one request
     * per page.
     */
    suspend fun searchUsersExcluding(
        userSearchParameter: UserSearchParameter,
        searchUserNext: String?,
        excludeUserIds: Set<Long>
    ): Pair<List<User>, PagingInfo> {
        // On the first pass this placeholder's paging decides the cursor: when it is null,
        // searchUserNext is used.
        var response = UsersResponse(emptyList())
        // Keep loading pages until a page has users left after exclusion or no page follows
        while (true) {
            // Later passes take the next cursor from the previous response, so paging keeps
            // advancing past pages that were emptied by exclusion.
            val next = if (response.paging == null) searchUserNext else PagingInfoMapper.map(
                response
            ).next
            // An empty keyword means no search, so recently interacted users are listed instead,
            // matching what getInteractedUsers shows.
            response = if (userSearchParameter.keyword.isEmpty()) userRepo.getRecentInteractedUsers(next)
            else userRepo.searchUsers(userSearchParameter, next)
            val filteredUsers = response.users.filter { !excludeUserIds.contains(it.id) }
            // Example: page one holds users 5 and 6, both excluded, and has more, so the loop
            // fetches again; page two holds 6 and 7, so it returns [7] with page two's paging. A
            // last page that is empty after filtering returns an empty list.
            if (filteredUsers.isNotEmpty() || !response.hasMore()) return Pair(
                filteredUsers,
                PagingInfoMapper.map(response)
            )
        }
    }

    suspend fun getMessageCapability(id: Long) = userRepo.getUserMessageCapability(id)

    fun getSelectedRelationPageTab(): Int {
        return preferenceRepo.getSelectedRelationPageTab()
    }

    fun getSelectedTimelinePageTab(): Int {
        return preferenceRepo.getSelectedTimelinePageTab()
    }

    fun setSelectedTimelinePageTab(value: Int) {
        preferenceRepo.setSelectedTimelinePageTab(value)
    }

    suspend fun unfollowUserById(userId: Long) = userRepo.postUnfollow(userId)

    /**
     * All three must hold: pace enabled in preferences, premium, and the id equal to the stored
     * user id.
     */
    fun isPaceEnabledFor(userId: Long): Boolean {
        return preferenceRepo.isPaceEnable() && isPremium() && isCurrentUserId(userId)
    }

    /**
     * Same test as isPaceEnabledFor but on an entity; a null user gives false.
     */
    fun isPaceAvailableForUser(user: User?): Boolean {
        return preferenceRepo.isPaceEnable() && isPremium() && isCurrentUserEntity(user)
    }

    suspend fun unblockUser(userId: Long) = userRepo.postUnblock(userId)

    suspend fun muteUser(userId: Long) = userRepo.postMute(userId)

    suspend fun unmuteUser(userId: Long) = userRepo.postUnmute(userId)

    var selectedBookmarkPageTab: Int
        get() = preferenceRepo.getSelectedBookmarkPageTab()
        set(value) = preferenceRepo.setSelectedBookmarkPageTab(value)

    /**
     * Own id uses the own-follows endpoint without an id; any other id uses the per-user endpoint.
     */
    suspend fun getFollows(userId: Long, page: Int) =
        if (isCurrentUserId(userId)) userRepo.getMyFollows(page) else userRepo.getUserFollows(
            userId,
            page
        )

    fun setNotificationId(value: Long) {
        preferenceRepo.setNotificationId(value)
    }

    fun getUser(): User? {
        return preferenceRepo.getUser()
    }

    fun isPremium(): Boolean {
        return preferenceRepo.isPremium()
    }

    suspend fun getImageLikes(userId: Long, page: Int) = userRepo.getImageLikes(userId, page)

    /**
     * The returned user carries a new token, which is stored before the user so that later
     * requests use it.
     */
    suspend fun changePassword(passwordPost: PasswordPost): User {
        val result = userRepo.putMyPassword(passwordPost)
        preferenceRepo.setAppToken(result.token)
        preferenceRepo.setUser(result)
        return result
    }

    suspend fun loadAddressFromPostcode(postcode: String?) = userRepo.getAddressFromPostcode(postcode)

    fun getSelectedHomeTab(): Int? {
        return preferenceRepo.getSelectedHomeTab()
    }

    /**
     * Caches every emitted account as it passes, as loadAccount does for its single result.
     */
    fun observeAccount(): Observable<Account> {
        return userRepo.getMyAccountRx().doOnNext { account -> preferenceRepo.setAccount(account) }
    }

    suspend fun saveContact(contact: Contact): Contact {
        return userRepo.putMyContact(contact)
    }

    suspend fun getJournalLikes(journalId: Long, page: Int) = userRepo.getJournalLikes(journalId, page)

    suspend fun registerDevice(deviceUuid: String?) = userRepo.postMyDevice(deviceUuid)

    /**
     * A contactId of 0 means a new contact, created by post; any other id updates that contact by
     * put.
     */
    suspend fun saveEmergencyContact(contactId: Long, emergencyContact: EmergencyContact): EmergencyContact {
        return if (contactId != 0L) userRepo.putEmergencyContact(
            contactId,
            emergencyContact
        ) else userRepo.postEmergencyContact(emergencyContact)
    }

    suspend fun followUserConfirmed(userId: Long) = userRepo.postFollow(userId)

    /**
     * Sends both answers in one patch: the initial answer under Question(1) and the diagnosis
     * answer under Question(2).
     */
    suspend fun saveSurveyResults(initialQuestionAnswer: Boolean, diagnosisQuestionAnswer: Boolean) =
        userRepo.patchMySurveyResults(MySurveyResultsPatch(listOf(MySurveyResultsPatch.Survey(MySurveyResultsPatch.Question(1), initialQuestionAnswer), MySurveyResultsPatch.Survey(MySurveyResultsPatch.Question(2), diagnosisQuestionAnswer))))

    /**
     * Caches the fetched account so getAccount returns it without a request.
     */
    suspend fun loadAccount(): Account {
        val result = userRepo.getMyAccount()
        preferenceRepo.setAccount(result)
        return result
    }

    suspend fun requestRecovery(urlKey: String) = userRepo.postMyRecovery(urlKey)

    val domoSeSetting: Boolean
        get() = preferenceRepo.isDomoSeEnabled()

    /**
     * Unlike isPaceEnabledFor and isPaceAvailableForUser, this does not require premium.
     */
    fun isPaceEnabledForUser(user: User?): Boolean {
        // A null user, or one whose id differs from the stored id, gives false.
        return preferenceRepo.isPaceEnable() && isCurrentUserEntity(user)
    }

    /**
     * Only the signed-in user's own profile is cached; other users are returned but never stored,
     * so getUser keeps returning the signed-in user.
     */
    suspend fun loadUser(userId: Long): User {
        return if (isCurrentUserId(userId)) {
            val result = userRepo.getMyProfile()
            preferenceRepo.setUser(result)
            result
        } else {
            userRepo.getUser(userId)
        }
    }

    suspend fun saveUserNotificationSetting(userNotificationSetting: UserNotificationSetting): UserNotificationSetting {
        return userRepo.putUserNotificationSetting(userNotificationSetting);
    }

    suspend fun unfollowUser(userId: Long) = userRepo.postUnfollow(userId)

    fun isFirstConfirmGoogleServiceAvailable(): Boolean {
        return preferenceRepo.isFirstConfirmGoogleServiceAvailable()
    }

    /**
     * Without a pending health post this returns null and makes no request. On success the pending
     * post is cleared and the returned user is cached; if the put throws, both steps are skipped
     * and the post stays pending.
     */
    suspend fun saveHealthAttributes(): User? {
        val healthPost = preferenceRepo.getHealthPost() ?: return null
        return userRepo.putMyAttributes(healthPost).also { preferenceRepo.setHealthPost(null); preferenceRepo.setUser(it) }
    }

    suspend fun updateProfile(name: String?): User {
        val result = userRepo.patchMyProfile(name)
        preferenceRepo.setUser(result)
        return result
    }

    suspend fun getFollowers(userId: Long, page: Int) =
        if (isCurrentUserId(userId)) userRepo.getMyFollowers(page) else userRepo.getUserFollowers(
            userId,
            page
        )

    /**
     * Caches the account the server returns, not the one passed in.
     */
    suspend fun saveAccount(account: Account): Account {
        return userRepo.putMyAccount(account).also { preferenceRepo.setAccount(it) }
    }

    /** Asks the server to mail the account's saved address its confirmation link. */
    suspend fun sendMailAuth() {
        userRepo.postMyEmailAuthorization()
    }

    suspend fun followUser(userId: Long) = userRepo.postFollow(userId)

    /**
     * A null id gives false; the stored id is read afresh on each call, so a change of signed-in
     * user takes effect at once.
     */
    fun isCurrentUserId(userId: Long?): Boolean {
        return userId?.let {
            it == preferenceRepo.getUserId()
        } ?: false
    }

    /**
     * Compares against the same stored id as isCurrentUserId; a null user gives false.
     */
    fun isCurrentUserEntity(user: User?): Boolean {
        return user != null && user.id == preferenceRepo.getUserId()
    }

    /** Whether the signed-in user follows this user, as the server told with it; no user is not followed. */
    fun isFollowing(user: User?): Boolean = user?.isFollow == true

    suspend fun searchUsersPage(searchParameter: UserSearchParameter) = userRepo.searchUsers(searchParameter)

    /**
     * Throws IllegalStateException with this message when no user is cached, for callers that may
     * assume a signed-in user.
     */
    fun requireUser(): User {
        return checkNotNull(preferenceRepo.getUser()) { "Local User is null." }
    }

    /**
     * The limit is inclusive: with ACTIVITY and a stored maximum of 4, a count of 4 passes and 5
     * fails.
     */
    fun isWithinModeLimit(mode: ActivityMode, countToCheck: Int): Boolean {
        return countToCheck <= getModeLimit(mode)
    }

    fun getMaxActivityImageUploadCount(): Int {
        val functionCapacity = preferenceRepo.getFunctionCapacity()
        return if (functionCapacity == null) 0
        else functionCapacity.maxCountOfActivityImageUpload
    }

    fun isPremiumWithoutBonus(): Boolean {
        return preferenceRepo.isPremiumWithoutBonus()
    }

    /**
     * Returns false without a stored capacity. Otherwise it passes downloaded map ids (a null id
     * becomes 0), the in-progress download ids only when asked to count them, and premium status;
     * the decision itself is made by FunctionCapacity.canSaveMap.
     */
    fun canSaveMap(mapId: Long, shouldCountDownloadingMap: Boolean): Boolean {
        val functionCapacity = preferenceRepo.getFunctionCapacity()
        if (functionCapacity == null) return false

        val availableMaps =
            localDbRepo.getDownloadedDbMaps().map { dbMap -> dbMap.id ?: 0L }
        val maps =
            if (shouldCountDownloadingMap) preferenceRepo.getCurrentDownloadingMapIds() else null
        return functionCapacity.canSaveMap(
            availableMaps,
            mapId,
            maps,
            isPremium()
        )
    }

    /**
     * True only when the primary login way is Yahoo and the list of login ways has exactly one
     * entry, that being Yahoo; the cached user is read from preferences three times.
     */
    fun isYahooSingleLogin(): Boolean {
        return getUser()?.loginWay == LoginWay.YAHOO && getUser()?.loginWays?.size == 1 && getUser()?.loginWays?.contains(
            LoginWay.YAHOO
        ) == true

    }

    /**
     * Sends the whole user by put rather than patching fields, then caches what the server
     * returns.
     */
    suspend fun updateProfile(user: User): User {
        val result = userRepo.putMyProfile(user)
        preferenceRepo.setUser(result)
        return result
    }

    /** Keeps the comment being written, as the comment screen's draft. */
    fun saveCommentDraft(text: String) {
        preferenceRepo.setCachedCommentBody(text)
    }

    /**
     * The refresh flag is passed on as is.
     */
    suspend fun fetchUserSummary(refresh: Boolean) = userRepo.getMySummary(refresh)

    /** The user's subscription, as the journal lists' ad rows take it. */
    fun getSubscriptionStatus() = SubscriptionStatus(isPremium())
}
