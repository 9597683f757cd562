/*
 * Stores settings and cached values in the app's private preferences file, and hands a large set
 * of others on to a LocalUserDataRepository built in the constructor. Each of the class's own
 * getters reads one key with a fixed default. Each setter writes with commit, which finishes the
 * disk write before returning. Objects and lists are stored as JSON text through the single Gson
 * instance, via the private fromJson and putString helpers. clearValues first lets the local
 * repository clear its values and then removes four keys of this class, whatever isClearAll is.
 */
package jp.co.cymefen.data.repository;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cymefen.core.CourseDepartureMode;
import jp.co.cymefen.domain.entity.Account;
import jp.co.cymefen.domain.entity.Activity;
import jp.co.cymefen.domain.entity.Badge;
import jp.co.cymefen.domain.entity.FunctionCapacity;
import jp.co.cymefen.domain.entity.LoginWay;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.MemoReviewSectionHideActivity;
import jp.co.cymefen.domain.entity.MemoVisibility;
import jp.co.cymefen.domain.entity.Plan;
import jp.co.cymefen.domain.entity.Suggestion;
import jp.co.cymefen.domain.entity.User;
import jp.co.cymefen.domain.entity.request.MyAttributePost;
import jp.co.cymefen.domain.entity.request.SearchParameter;
import jp.co.cymefen.domain.entity.response.FuturePlansResponse;
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract;
import jp.co.cymefen.domain.entity.response.TermsVersionInfo;
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct;
import jp.co.cymefen.domain.module.PlanPostSaveInstance;

/**
 * The app's settings and cached values on the device. It keeps them in the same preferences file
 * as {@link LocalUserDataRepository} and hands that class's members on; the members after the
 * hand-on block are its own.
 */
public class PreferenceRepository {
    /**
     * Name of the preferences file opened in the constructor; renaming it would leave every value
     * written under the old name unread.
     */
    private static final String PROJECT_TAG = "CYMEFEN";
    /**
     * Cap on the landmark history: with five entries stored, putting a sixth new one drops the
     * oldest.
     */
    private static final int MAX_LANDMARK_SEARCH_HISTORIES_SIZE = 5;

    /**
     * Each key below is the stored name of one value; changing a string leaves the value under the
     * old key behind, and the getter falls back to its default.
     */
    private static final String KEY_PLAN_POST_SAVE_INSTANCE = "plan_post_save_instance";
    private static final String KEY_DEFERRED_DEEP_LINK = "deferred_deep_link";
    /**
     * Three location-sharing values: the group id and the member-locations flag each have their
     * own clear method, and clearValues does not remove any of the three itself.
     */
    private static final String KEY_IS_GROUP_MEMBER_LOCATIONS_VISIBLE = "is_group_member_locations_visible";
    private static final String KEY_LOCATION_SHARING_GROUP_ID = "location_sharing_group_id";
    private static final String KEY_IS_GROUP_LOCATION_SHARING_ACTIVE = "is_group_location_sharing_active";
    /**
     * Holds a JSON array of Suggestion, newest first.
     */
    private static final String KEY_LANDMARK_SEARCH_HISTORIES = "landmark_search_histories";
    /**
     * These three keys default to null, unlike most string keys here, which default to an empty
     * string.
     */
    private static final String KEY_DEBUG_CYMEFEN_COM_API = "debug_cymefen_com_api";
    private static final String KEY_DEBUG_CYMEFEN_STORE_COM = "debug_cymefen_store_com";
    private static final String KEY_DEBUG_CYMEFEN_STORE_COM_API = "debug_cymefen_store_com_api";
    private static final String KEY_FURUSATO_DISPLAY_SECTION_ITEM_URL = "furusato_display_section_item_url";
    /**
     * Holds a long timestamp as passed to its setter; 0 means none is stored.
     */
    private static final String KEY_HOME_STORE_READ_ARTICLE_PUBLISHED_AT = "home_store_read_article_published_at";
    private static final String KEY_PLAN_GROUP_NAME = "plan_group_name";
    private static final String KEY_PLAN_GROUP_TEL = "plan_group_tel";
    private static final String KEY_PLAN_INSURANCE_NAME = "plan_insurance_name";
    /**
     * Tab keys hold int indexes and are read with 0 as the default.
     */
    private static final String KEY_SELECTED_BOOKMARK_TAB = "selected_bookmark_tab";
    private static final String KEY_SELECTED_RECOMMEND_TAB = "selected_recommend_tab";
    private static final String KEY_ALL_BADGE_FILTER_ONLY_ACQUIRED = "all_badge_filter_only_acquired";
    private static final String KEY_IS_ENABLE_HEATMAP_LAYER = "is_enable_heatmap_layer";
    private static final String KEY_IS_FRIEND_REFERRAL_DOT_SEEN = "is_friend_referral_dot_seen";
    /**
     * This key and the two after it hold JSON and are the ones clearValues removes along with the
     * landmark history.
     */
    private static final String KEY_MY_PROFILE_BADGES_CACHE = "my_profile_badges_cache";
    private static final String KEY_OUTDOOR_INSURANCE_CONTRACT = "outdoor_insurance_contract";
    private static final String KEY_USER_POPULAR_INSURANCE_PRODUCT = "user_popular_insurance_product";
    /**
     * Read with false as its default, like the heatmap and referral-dot flags.
     */
    private static final String KEY_PROFILE_BADGE_POPUP_SHOWN = "profile_badge_popup_shown";
    private static final String KEY_HOME_TO_SEARCH_FLOW_TARGET = "home_to_search_flow_target";
    /**
     * Holds the widget's Map as JSON.
     */
    private static final String KEY_WIDGET_MAP = "widget_map";

    /**
     * Built in the constructor and the target of every forwarding method; this class does not read
     * that repository's stored values directly.
     */
    private final LocalUserDataRepository local;
    /**
     * Opened in MODE_PRIVATE, so only this app can read the file.
     */
    private final SharedPreferences preference;
    /**
     * One Gson with default settings serves every JSON read and write of this class's own keys.
     */
    private final Gson gson = new Gson();

    /**
     * Both the local repository and the preferences file come from the same Application.
     */
    public PreferenceRepository(Application app) {
        local = new LocalUserDataRepository(app);
        preference = app.getSharedPreferences(PROJECT_TAG, Context.MODE_PRIVATE);
    }

    /**
     * From here to the last update method, each call passes its arguments to the local repository
     * unchanged and returns its answer; defaults, keys and side effects are decided there.
     */
    public Account getAccount() { return local.getAccount(); }
    public ArrayList<Long> getUsersToFollow() { return local.getUsersToFollow(); }
    public ArrayList<MemoReviewSectionHideActivity> getHideMemoReviewSectionActivities() { return local.getHideMemoReviewSectionActivities(); }
    public ArrayList<SearchParameter> getSearchCrossHistories() { return local.getSearchCrossHistories(); }
    public ArrayList<Suggestion> getSearchTabHistories() { return local.getSearchTabHistories(); }
    public ArrayList<User> getTempUsers() { return local.getTempUsers(); }
    public CourseDepartureMode getCourseDepartureMode() { return local.getCourseDepartureMode(); }
    public FunctionCapacity getFunctionCapacity() { return local.getFunctionCapacity(); }
    public FuturePlansResponse getFuturePlansResponse() { return local.getFuturePlansResponse(); }
    public HashMap<Long, Long> getCalendarPlanEventMapping() { return local.getCalendarPlanEventMapping(); }
    public Integer getSelectedHomeTab() { return local.getSelectedHomeTab(); }
    public List<Long> getCurrentDownloadingMapIds() { return local.getCurrentDownloadingMapIds(); }
    public MemoVisibility getMemoVisibility() { return local.getMemoVisibility(); }
    public MyAttributePost getHealthPost() { return local.getHealthPost(); }
    public Plan getCurrentPlan() { return local.getCurrentPlan(); }
    public Plan getRouteSearchResultPlan() { return local.getRouteSearchResultPlan(); }
    public String getAppToken() { return local.getAppToken(); }
    public String getCachedCommentBody() { return local.getCachedCommentBody(); }
    public String getDeviceId() { return local.getDeviceId(); }
    public TermsVersionInfo getTermsVersionInfo() { return local.getTermsVersionInfo(); }
    public User getUser() { return local.getUser(); }
    public boolean canUpdateMemosUsingCache(long id) { return local.canUpdateMemosUsingCache(id); }
    public boolean getMightRouteSearchResultPlanBeClosed() { return local.getMightRouteSearchResultPlanBeClosed(); }
    public boolean hasSentDomoEver() { return local.hasSentDomoEver(); }
    public boolean isArrivalTimePredictionEnable() { return local.isArrivalTimePredictionEnable(); }
    public boolean isCalendarEnabled() { return local.isCalendarEnabled(); }
    public boolean isCalendarPlanConfirmationEnabled() { return local.isCalendarPlanConfirmationEnabled(); }
    public boolean isCourseDepartureEnable() { return local.isCourseDepartureEnable(); }
    public boolean isDomoSeEnabled() { return local.isDomoSeEnabled(); }
    public boolean isFcmTokenReceivedByServer() { return local.isFcmTokenReceivedByServer(); }
    public boolean isFirstConfirmGoogleServiceAvailable() { return local.isFirstConfirmGoogleServiceAvailable(); }
    public boolean isFirstTimeToStartActivity() { return local.isFirstTimeToStartActivity(); }
    public boolean isGuest() { return local.isGuest(); }
    public boolean isHelloCommLocalPushEnabled() { return local.isHelloCommLocalPushEnabled(); }
    public boolean isHelloCommSwitchedOn() { return local.isHelloCommSwitchedOn(); }
    public boolean isOpenedPhoneAuthIntro() { return local.isOpenedPhoneAuthIntro(); }
    public boolean isPaceEnable() { return local.isPaceEnable(); }
    public boolean isPause() { return local.isPause(); }
    public boolean isPremium() { return local.isPremium(); }
    public boolean isPremiumWithoutBonus() { return local.isPremiumWithoutBonus(); }
    public boolean isReceivedPhoneAuthReward() { return local.isReceivedPhoneAuthReward(); }
    public boolean isSavedMapDeletedOnUpdated() { return local.isSavedMapDeletedOnUpdated(); }
    public boolean isSaving() { return local.isSaving(); }
    public boolean shouldReloadHome() { return local.shouldReloadHome(); }
    public boolean shouldSkipUploadActivities() { return local.shouldSkipUploadActivities(); }
    public float getLastCumulativeDown() { return local.getLastCumulativeDown(); }
    public float getLastCumulativeUp() { return local.getLastCumulativeUp(); }
    public float getLastMeters() { return local.getLastMeters(); }
    public int getAvailableDomoAmount() { return local.getAvailableDomoAmount(); }
    public int getCourseDepartureMeter() { return local.getCourseDepartureMeter(); }
    public int getLastActivityTypeHash() { return local.getLastActivityTypeHash(); }
    public int getLastCalorie() { return local.getLastCalorie(); }
    public int getLastLandmarkTypeHash() { return local.getLastLandmarkTypeHash(); }
    public int getLastLocationSharedCount() { return local.getLastLocationSharedCount(); }
    public int getQueueingDomoAmount() { return local.getQueueingDomoAmount(); }
    public int getRouteSearchRemainingFreeUseNumber() { return local.getRouteSearchRemainingFreeUseNumber(); }
    public int getSelectedClimbPageTab() { return local.getSelectedClimbPageTab(); }
    public int getSelectedRelationPageTab() { return local.getSelectedRelationPageTab(); }
    public int getSelectedTimelinePageTab() { return local.getSelectedTimelinePageTab(); }
    public int getWalkingPaceMode() { return local.getWalkingPaceMode(); }
    public long getCalendarIdentifier() { return local.getCalendarIdentifier(); }
    public long getCourseId() { return local.getCourseId(); }
    public long getCurrentActivityTypeId() { return local.getCurrentActivityTypeId(); }
    public long getLastActivityTypeId() { return local.getLastActivityTypeId(); }
    public long getLastMapUpdatedAt() { return local.getLastMapUpdatedAt(); }
    public long getLastRealActivityTimeMillis() { return local.getLastRealActivityTimeMillis(); }
    public long getLastSaveActivity() { return local.getLastSaveActivity(); }
    public long getLatestFeedId() { return local.getLatestFeedId(); }
    public long getNotificationId() { return local.getNotificationId(); }
    public long getOtherTrack() { return local.getOtherTrack(); }
    public long getPauseTime() { return local.getPauseTime(); }
    public long getSaveStartTimeInMills() { return local.getSaveStartTimeInMills(); }
    public long getShownMapId() { return local.getShownMapId(); }
    public long getTotalPauseRestartTime() { return local.getTotalPauseRestartTime(); }
    public long getUserId() { return local.getUserId(); }
    public void clearCourseDepartureMode() { local.clearCourseDepartureMode(); }
    public void clearCourseDepartureModeIfRouteIsUnselected() { local.clearCourseDepartureModeIfRouteIsUnselected(); }
    public void clearCourseId() { local.clearCourseId(); }
    public void clearCurrentPlan() { local.clearCurrentPlan(); }
    public void clearIsPause() { local.clearIsPause(); }
    public void clearLastCalorie() { local.clearLastCalorie(); }
    public void clearLastCumulativeDown() { local.clearLastCumulativeDown(); }
    public void clearLastCumulativeUp() { local.clearLastCumulativeUp(); }
    public void clearLastMeters() { local.clearLastMeters(); }
    public void clearLastNoCacheMemoUpdatedTime(long id) { local.clearLastNoCacheMemoUpdatedTime(id); }
    public void clearLastRealActivityTimeMillis() { local.clearLastRealActivityTimeMillis(); }
    public void clearMightRouteSearchResultPlanBeClosed() { local.clearMightRouteSearchResultPlanBeClosed(); }
    public void clearOtherTrack() { local.clearOtherTrack(); }
    public void clearPauseTime() { local.clearPauseTime(); }
    public void clearRouteSearchResultPlan() { local.clearRouteSearchResultPlan(); }
    public void clearSavedMapDeletedOnUpdated() { local.clearSavedMapDeletedOnUpdated(); }
    public void clearSearchCrossHistories() { local.clearSearchCrossHistories(); }
    public void clearSearchTabHistories() { local.clearSearchTabHistories(); }
    public void clearSkipUploadActivities() { local.clearSkipUploadActivities(); }
    public void clearTotalPauseRestartTime() { local.clearTotalPauseRestartTime(); }
    public void putCalendarPlanEventMapping(HashMap<Long, Long> mapping) { local.putCalendarPlanEventMapping(mapping); }
    public void putSearchCrossHistory(SearchParameter parameter) { local.putSearchCrossHistory(parameter); }
    public void putSearchTabHistory(Suggestion history) { local.putSearchTabHistory(history); }
    public void removeUserToFollow(long id) { local.removeUserToFollow(id); }
    public void saveHomeLoadedTime() { local.saveHomeLoadedTime(); }
    public void saveLastNoCacheMemoUpdatedTime(long id) { local.saveLastNoCacheMemoUpdatedTime(id); }
    public void setAccount(Account account) { local.setAccount(account); }
    public void setAppToken(String appToken) { local.setAppToken(appToken); }
    public void setArrivalTimePredictionEnable(boolean value) { local.setArrivalTimePredictionEnable(value); }
    public void setAvailableDomoAmount(int amount) { local.setAvailableDomoAmount(amount); }
    public void setCachedCommentBody(String text) { local.setCachedCommentBody(text); }
    public void setCalendarEnabled(boolean enabled) { local.setCalendarEnabled(enabled); }
    public void setCalendarIdentifier(long identifier) { local.setCalendarIdentifier(identifier); }
    public void setCalendarPlanConfirmationEnabled(boolean enabled) { local.setCalendarPlanConfirmationEnabled(enabled); }
    public void setCourseDepartureEnable(boolean value) { local.setCourseDepartureEnable(value); }
    public void setCourseDepartureMeter(int value) { local.setCourseDepartureMeter(value); }
    public void setCourseDepartureMode(CourseDepartureMode value) { local.setCourseDepartureMode(value); }
    public void setCourseId(long value) { local.setCourseId(value); }
    public void setCurrentActivityTypeId(long typeId) { local.setCurrentActivityTypeId(typeId); }
    public void setCurrentDownloadingMapIds(List<Long> downloadingMapIds) { local.setCurrentDownloadingMapIds(downloadingMapIds); }
    public void setCurrentPlan(Plan plan) { local.setCurrentPlan(plan); }
    public void setDeviceId(String deviceId) { local.setDeviceId(deviceId); }
    public void setDomoSeEnabled(boolean value) { local.setDomoSeEnabled(value); }
    public void setFcmTokenReceivedByServer(boolean value) { local.setFcmTokenReceivedByServer(value); }
    public void setFirstConfirmGoogleServiceAvailable(boolean value) { local.setFirstConfirmGoogleServiceAvailable(value); }
    public void setFunctionCapacity(FunctionCapacity functionCapacity) { local.setFunctionCapacity(functionCapacity); }
    public void setFuturePlansResponse(FuturePlansResponse plans) { local.setFuturePlansResponse(plans); }
    public void setHasSentDomoEver(boolean isSent) { local.setHasSentDomoEver(isSent); }
    public void setHealthPost(MyAttributePost healthPost) { local.setHealthPost(healthPost); }
    public void setHelloCommLocalPushEnabled(boolean value) { local.setHelloCommLocalPushEnabled(value); }
    public void setHelloCommSwitchedOn(boolean value) { local.setHelloCommSwitchedOn(value); }
    public void setHideMemoReviewSectionActivities(ArrayList<MemoReviewSectionHideActivity> hideActivities) { local.setHideMemoReviewSectionActivities(hideActivities); }
    public void setLastActivityTypeId(long typeId) { local.setLastActivityTypeId(typeId); }
    public void setLastCalorie(int value) { local.setLastCalorie(value); }
    public void setLastCumulativeDown(float value) { local.setLastCumulativeDown(value); }
    public void setLastCumulativeUp(float value) { local.setLastCumulativeUp(value); }
    public void setLastLocationSharedCount(int value) { local.setLastLocationSharedCount(value); }
    public void setLastMapUpdatedAt(long value) { local.setLastMapUpdatedAt(value); }
    public void setLastMeters(float value) { local.setLastMeters(value); }
    public void setLastRealActivityTimeMillis(long value) { local.setLastRealActivityTimeMillis(value); }
    public void setLastSaveActivity(long value) { local.setLastSaveActivity(value); }
    public void setLastUploadedActivity(Activity value) { local.setLastUploadedActivity(value); }
    public Activity getLastUploadedActivity() { return local.getLastUploadedActivity(); }
    public void clearLastUploadedActivity() { local.clearLastUploadedActivity(); }
    public boolean shouldShowReviewDialog() { return local.shouldShowReviewDialog(); }
    public void setReviewDialogAnswered(boolean answered) { local.setReviewDialogAnswered(answered); }
    public void saveReviewDialogCloseMillis() { local.saveReviewDialogCloseMillis(); }
    public boolean becomeCourseDepartureUserPremiumToFree() { return local.becomeCourseDepartureUserPremiumToFree(); }
    public void setLatestFeedId(long value) { local.setLatestFeedId(value); }
    public void setMemoVisibility(MemoVisibility memoVisibility) { local.setMemoVisibility(memoVisibility); }
    public void setMightRouteSearchResultPlanBeClosed(boolean value) { local.setMightRouteSearchResultPlanBeClosed(value); }
    public void setNotificationId(long notificationId) { local.setNotificationId(notificationId); }
    public void setOpenedPhoneAuthIntro(boolean opened) { local.setOpenedPhoneAuthIntro(opened); }
    public void setOtherTrack(long id) { local.setOtherTrack(id); }
    public void setPause(boolean value) { local.setPause(value); }
    public void setPauseTime(long value) { local.setPauseTime(value); }
    public void setQueueingDomoAmount(int amount) { local.setQueueingDomoAmount(amount); }
    public void setReceivedPhoneAuthReward(boolean received) { local.setReceivedPhoneAuthReward(received); }
    public void setRouteSearchRemainingFreeUseNumber(int number) { local.setRouteSearchRemainingFreeUseNumber(number); }
    public void setRouteSearchResultPlan(Plan value) { local.setRouteSearchResultPlan(value); }
    public void setSaveStartTimeInMills(long startTimeInMills) { local.setSaveStartTimeInMills(startTimeInMills); }
    public void setSavedMapDeletedOnUpdated(boolean value) { local.setSavedMapDeletedOnUpdated(value); }
    public void setSelectedClimbPageTab(int tab) { local.setSelectedClimbPageTab(tab); }
    public void setSelectedHomeTab(Integer tab) { local.setSelectedHomeTab(tab); }
    public void setSelectedRelationPageTab(int tab) { local.setSelectedRelationPageTab(tab); }
    public void setSelectedTimelinePageTab(int tab) { local.setSelectedTimelinePageTab(tab); }
    public void setShownMapId(long value) { local.setShownMapId(value); }
    public void setTempUsers(ArrayList<User> users) { local.setTempUsers(users); }
    public void setTermsVersionInfo(TermsVersionInfo versionInfo) { local.setTermsVersionInfo(versionInfo); }
    public void setTotalPauseRestartTime(long value) { local.setTotalPauseRestartTime(value); }
    public void setUser(User value) { local.setUser(value); }
    public void toggleIsPaceEnable() { local.toggleIsPaceEnable(); }
    public void toggleWalkingPaceMode() { local.toggleWalkingPaceMode(); }
    public void updateLastActivityTypeHash(int hash) { local.updateLastActivityTypeHash(hash); }
    public void updateLastLandmarkTypeHash(int hash) { local.updateLastLandmarkTypeHash(hash); }

    /**
     * Clears what LocalUserDataRepository clears, and with it the cached data of the signed-in
     * user and the landmark search history that this class keeps.
     */
    public void clearValues(boolean isClearAll) {
        // The flag goes to the local repository only; the four keys of this class are removed in
        // every case.
        local.clearValues(isClearAll);
        // One editor removes the four keys together, and commit writes them before the method
        // returns.
        preference.edit()
                .remove(KEY_LANDMARK_SEARCH_HISTORIES)
                .remove(KEY_MY_PROFILE_BADGES_CACHE)
                .remove(KEY_OUTDOOR_INSURANCE_CONTRACT)
                .remove(KEY_USER_POPULAR_INSURANCE_PRODUCT)
                .commit();
    }

    /**
     * The plan editor's draft, under the key that clearPlanSaveInstance removes. A draft that
     * can't be read back gives null.
     */
    @Nullable
    public PlanPostSaveInstance getPlanSaveInstance() {
        // An absent key reads as an empty string, which the next line turns into null.
        String json = preference.getString(KEY_PLAN_POST_SAVE_INSTANCE, "");
        if (json == null || json.isEmpty()) return null;
        // Parsing is left to the JSON conversion on PlanPostSaveInstance's companion.
        try {
            return PlanPostSaveInstance.Companion.fromJson(json);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * The draft is converted by the companion's toJson, the counterpart of the parsing in
     * getPlanSaveInstance.
     */
    public void setPlanSaveInstance(PlanPostSaveInstance instance) {
        // Overwrites any earlier draft, so only one draft is kept at a time.
        putString(KEY_PLAN_POST_SAVE_INSTANCE, PlanPostSaveInstance.Companion.toJson(instance));
    }

    public void clearPlanSaveInstance() {
        // Removing the key makes getPlanSaveInstance return null again.
        preference.edit().remove(KEY_PLAN_POST_SAVE_INSTANCE).commit();
    }

    /** The sign-in way of the stored user; NONE when no user is stored. */
    public LoginWay getLoginWay() {
        // Reads the user through the forwarding getUser, so the local repository's stored user
        // decides the result.
        User user = getUser();
        // A missing user and a user whose login way is null both give NONE, so the result is never
        // null.
        return user != null && user.getLoginWay() != null ? user.getLoginWay() : LoginWay.NONE;
    }

    public String getDeferredDeepLink() {
        // Gives an empty string while no deep link is stored.
        return preference.getString(KEY_DEFERRED_DEEP_LINK, "");
    }

    public void clearDeferredDeepLink() {
        // After this, the getter answers the empty default again.
        remove(KEY_DEFERRED_DEEP_LINK);
    }

    public boolean isGroupMemberLocationsVisible() {
        // Defaults to true: member locations count as visible until set to false.
        return preference.getBoolean(KEY_IS_GROUP_MEMBER_LOCATIONS_VISIBLE, true);
    }

    public void setGroupMemberLocationsVisible(boolean visible) {
        // Setters of this class use commit rather than apply, so the value is on disk when the
        // call returns, at the cost of blocking the calling thread.
        preference.edit().putBoolean(KEY_IS_GROUP_MEMBER_LOCATIONS_VISIBLE, visible).commit();
    }

    public void clearIsGroupMemberLocationsVisible() {
        // Removing the key brings back the true default rather than storing false.
        remove(KEY_IS_GROUP_MEMBER_LOCATIONS_VISIBLE);
    }

    /** 0 while the user is in no location sharing group. */
    public long getLocationSharingGroupId() {
        return preference.getLong(KEY_LOCATION_SHARING_GROUP_ID, 0L);
    }

    public void setLocationSharingGroupId(long groupId) {
        // commit stores the id before returning; clearLocationSharingGroupId restores the 0
        // default.
        preference.edit().putLong(KEY_LOCATION_SHARING_GROUP_ID, groupId).commit();
    }

    public void clearLocationSharingGroupId() {
        remove(KEY_LOCATION_SHARING_GROUP_ID);
    }

    public ArrayList<Suggestion> getLandmarkSearchHistories() {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds Suggestion
        // objects instead of generic maps.
        ArrayList<Suggestion> list = fromJson(KEY_LANDMARK_SEARCH_HISTORIES, new TypeToken<ArrayList<Suggestion>>() {});
        // A missing key gives a new empty list; changes to the returned list are not stored until
        // written back.
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Puts the entry first; an equal earlier entry moves instead of repeating, and only the newest
     * MAX_LANDMARK_SEARCH_HISTORIES_SIZE entries are kept.
     */
    public void putLandmarkSearchHistory(Suggestion history) {
        // With the cap of five, putting C into [A, B, C, D, E] gives [C, A, B, D, E]; putting F
        // into [A, B, C, D, E] gives [F, A, B, C, D, E], and then the loop drops E.
        ArrayList<Suggestion> list = getLandmarkSearchHistories();
        // Drops the first entry equal to history by Suggestion.equals; if there is none, nothing
        // changes.
        list.remove(history);
        list.add(0, history);
        while (list.size() > MAX_LANDMARK_SEARCH_HISTORIES_SIZE) list.remove(list.size() - 1);
        // The whole trimmed list is written back as one JSON array.
        putString(KEY_LANDMARK_SEARCH_HISTORIES, gson.toJson(list));
    }

    public void clearLandmarkSearchHistories() {
        remove(KEY_LANDMARK_SEARCH_HISTORIES);
    }

    /** The API addresses set on the debug screen; null while none is set. */
    @Nullable
    public String getDebugCymefenComApi() {
        return preference.getString(KEY_DEBUG_CYMEFEN_COM_API, null);
    }

    public void setDebugCymefenComApi(String url) {
        // A null url removes the key through putString, after which the getter answers null again;
        // the two setters below work the same way.
        putString(KEY_DEBUG_CYMEFEN_COM_API, url);
    }

    @Nullable
    public String getDebugCymefenStoreCom() {
        return preference.getString(KEY_DEBUG_CYMEFEN_STORE_COM, null);
    }

    public void setDebugCymefenStoreCom(String url) {
        putString(KEY_DEBUG_CYMEFEN_STORE_COM, url);
    }

    @Nullable
    public String getDebugCymefenStoreComApi() {
        return preference.getString(KEY_DEBUG_CYMEFEN_STORE_COM_API, null);
    }

    public void setDebugCymefenStoreComApi(String url) {
        putString(KEY_DEBUG_CYMEFEN_STORE_COM_API, url);
    }

    public String getFurusatoDisplaySectionItemUrl() {
        // Empty string until a url is stored.
        return preference.getString(KEY_FURUSATO_DISPLAY_SECTION_ITEM_URL, "");
    }

    public void setFurusatoDisplaySectionItemUrl(String url) {
        putString(KEY_FURUSATO_DISPLAY_SECTION_ITEM_URL, url);
    }

    public long getHomeStoreReadArticlePublishedAt() {
        // 0 until an article's published time is stored.
        return preference.getLong(KEY_HOME_STORE_READ_ARTICLE_PUBLISHED_AT, 0L);
    }

    public void setHomeStoreReadArticlePublishedAt(long publishedAt) {
        // The value is stored as the caller passes it, with no comparison to the one stored
        // before.
        preference.edit().putLong(KEY_HOME_STORE_READ_ARTICLE_PUBLISHED_AT, publishedAt).commit();
    }

    public String getPlanGroupName() {
        // The plan's group name, tel and insurance name each default to an empty string.
        return preference.getString(KEY_PLAN_GROUP_NAME, "");
    }

    public void setPlanGroupName(String name) {
        putString(KEY_PLAN_GROUP_NAME, name);
    }

    public String getPlanGroupTel() {
        return preference.getString(KEY_PLAN_GROUP_TEL, "");
    }

    public void setPlanGroupTel(String tel) {
        putString(KEY_PLAN_GROUP_TEL, tel);
    }

    public String getPlanInsuranceName() {
        return preference.getString(KEY_PLAN_INSURANCE_NAME, "");
    }

    public void setPlanInsuranceName(String name) {
        putString(KEY_PLAN_INSURANCE_NAME, name);
    }

    public int getSelectedBookmarkPageTab() {
        // Tab index 0 until another tab is saved; the recommend tab below works the same way.
        return preference.getInt(KEY_SELECTED_BOOKMARK_TAB, 0);
    }

    public void setSelectedBookmarkPageTab(int tab) {
        preference.edit().putInt(KEY_SELECTED_BOOKMARK_TAB, tab).commit();
    }

    public int getSelectedRecommendPageTab() {
        return preference.getInt(KEY_SELECTED_RECOMMEND_TAB, 0);
    }

    public void setSelectedRecommendPageTab(int tab) {
        preference.edit().putInt(KEY_SELECTED_RECOMMEND_TAB, tab).commit();
    }

    public boolean isAllBadgeFilterOnlyAcquired() {
        // Reads false until set, like the heatmap, referral-dot and badge-popup flags below.
        return preference.getBoolean(KEY_ALL_BADGE_FILTER_ONLY_ACQUIRED, false);
    }

    public void setAllBadgeFilterOnlyAcquired(boolean onlyAcquired) {
        preference.edit().putBoolean(KEY_ALL_BADGE_FILTER_ONLY_ACQUIRED, onlyAcquired).commit();
    }

    public boolean isEnableHeatmapLayer() {
        return preference.getBoolean(KEY_IS_ENABLE_HEATMAP_LAYER, false);
    }

    public void setEnableHeatmapLayer(boolean enabled) {
        preference.edit().putBoolean(KEY_IS_ENABLE_HEATMAP_LAYER, enabled).commit();
    }

    public boolean isFriendReferralDotSeen() {
        return preference.getBoolean(KEY_IS_FRIEND_REFERRAL_DOT_SEEN, false);
    }

    public void setFriendReferralDotSeen(boolean seen) {
        preference.edit().putBoolean(KEY_IS_FRIEND_REFERRAL_DOT_SEEN, seen).commit();
    }

    public boolean getProfileBadgePopupShown() {
        return preference.getBoolean(KEY_PROFILE_BADGE_POPUP_SHOWN, false);
    }

    public void setProfileBadgePopupShown(boolean shown) {
        preference.edit().putBoolean(KEY_PROFILE_BADGE_POPUP_SHOWN, shown).commit();
    }

    /** Set on sign-up; the home then offers its search tab, where the remote flags place it. */
    public boolean isHomeToSearchFlowTarget() {
        // Reads false until setHomeToSearchFlowTarget stores true.
        return preference.getBoolean(KEY_HOME_TO_SEARCH_FLOW_TARGET, false);
    }

    public void setHomeToSearchFlowTarget(boolean isTarget) {
        preference.edit().putBoolean(KEY_HOME_TO_SEARCH_FLOW_TARGET, isTarget).commit();
    }

    /** The signed-in user's own profile badges as last loaded; null before the first load. */
    @Nullable
    public List<Badge> getMyProfileBadgesCache() {
        // Gives null while the key is absent; an empty list is stored as "[]" and read back empty,
        // which differs from null.
        return fromJson(KEY_MY_PROFILE_BADGES_CACHE, new TypeToken<List<Badge>>() {});
    }

    public void setMyProfileBadgesCache(List<Badge> badges) {
        // Gson writes a null list as the text null, which getMyProfileBadgesCache reads back as
        // null.
        putString(KEY_MY_PROFILE_BADGES_CACHE, gson.toJson(badges));
    }

    @Nullable
    public OutdoorInsuranceContract getOutdoorInsuranceContract() {
        // TypeToken.get serves here because the type has no generic parameters.
        return fromJson(KEY_OUTDOOR_INSURANCE_CONTRACT, TypeToken.get(OutdoorInsuranceContract.class));
    }

    public void setOutdoorInsuranceContract(OutdoorInsuranceContract contract) {
        // A null contract is written as the JSON text null and read back as null.
        putString(KEY_OUTDOOR_INSURANCE_CONTRACT, gson.toJson(contract));
    }

    @Nullable
    public UserPopularInsuranceProduct getUserPopularInsuranceProduct() {
        // Null while nothing is stored, or after clearValues removes the key.
        return fromJson(KEY_USER_POPULAR_INSURANCE_PRODUCT, TypeToken.get(UserPopularInsuranceProduct.class));
    }

    public void setUserPopularInsuranceProduct(UserPopularInsuranceProduct product) {
        putString(KEY_USER_POPULAR_INSURANCE_PRODUCT, gson.toJson(product));
    }

    /** The map chosen for the home-screen widget; null until one is chosen. */
    @Nullable
    public Map getWidgetMap() {
        // Parsed by Gson into the domain Map class, not a java.util.Map.
        return fromJson(KEY_WIDGET_MAP, TypeToken.get(Map.class));
    }

    public void setWidgetMap(Map map) {
        // Replaces any map stored before; the whole object is serialized, not just its id.
        putString(KEY_WIDGET_MAP, gson.toJson(map));
    }

    @Nullable
    private <T> T fromJson(String key, TypeToken<T> type) {
        // A missing key gives null without parsing; text that is not valid JSON for the type makes
        // Gson throw, with no catch here.
        String json = preference.getString(key, null);
        // type.getType() gives Gson the full generic type held by the token.
        return json == null ? null : gson.fromJson(json, type.getType());
    }

    private void putString(String key, @Nullable String value) {
        // A null value removes the key, since SharedPreferences treats putString with null as a
        // removal; commit writes synchronously on the calling thread.
        preference.edit().putString(key, value).commit();
    }

    private void remove(String key) {
        // Afterwards the key's getter answers its default.
        preference.edit().remove(key).commit();
    }

    /**
     * Forwarded to the local repository like the block above.
     */
    public com.mapbox.geojson.Point getLastStartTabCameraPoint() { return local.getLastStartTabCameraPoint(); }
    public void setLastStartTabCameraPoint(com.mapbox.geojson.Point point) { local.setLastStartTabCameraPoint(point); }

    /** False once the member has left the sharing from the log screen; true until then. */
    public boolean isGroupLocationSharingActive() {
        return preference.getBoolean(KEY_IS_GROUP_LOCATION_SHARING_ACTIVE, true);
    }

    public void setGroupLocationSharingActive(boolean active) {
        preference.edit().putBoolean(KEY_IS_GROUP_LOCATION_SHARING_ACTIVE, active).commit();
    }
}
