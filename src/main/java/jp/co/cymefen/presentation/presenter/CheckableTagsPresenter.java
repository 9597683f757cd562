/*
 * Drives a tag picker screen. Without a keyword it loads all tag groups in one request. With a
 * keyword from the search toolbar it loads search results page by page, appending each later page.
 * The selected tags arrive in the starting intent's "tag" extra, grow as new tags are posted, and
 * are returned under the same key by onBackPressed. create must run before the search callbacks or
 * any request, because they all use the stored activity.
 */
package jp.co.cymefen.presentation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import j.b.s.b.a;
import j.b.z.b;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.data.exception.RepositoryErrorBundle;
import jp.co.cymefen.domain.entity.Tag;
import jp.co.cymefen.domain.entity.TagGroup;
import jp.co.cymefen.core.usecase.ToolTipUseCase;
import jp.co.cymefen.core.usecase.ActivityUseCase;
import jp.co.cymefen.util.AlertDialogBuilder;
import jp.co.cymefen.presentation.activity.CheckableTagListActivity;
import jp.co.cymefen.presentation.view.SearchToolbarView;

public class CheckableTagsPresenter extends BaseSubscriptionPresenter {

    private CheckableTagListActivity activity;
    private ActivityUseCase activityUseCase;

    /**
     * Index of the next search page to request; refresh resets it to 0.
     */
    private int pageIndex;
    private String keyword;
    /**
     * Gates request: while this is false, request does nothing until refresh sets it again.
     */
    private boolean hasMore;
    private ArrayList<Tag> selectedTags;

    public CheckableTagsPresenter(ActivityUseCase activityUseCase, ToolTipUseCase toolTipUseCase) {
        this.activityUseCase = activityUseCase;
    }

    public void initSearchView(SearchToolbarView searchToolbarView) {
        searchToolbarView.setHint(R.string.search_tag_hint);

        searchToolbarView.setCallback(new SearchToolbarView.Callback() {
            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onBackClicked() {
                activity.onBackPressed();
            }

            // Empty input clears the keyword, which switches request back to loading tag groups.
            @Override
            public void onSearchClicked(String text) {
                if (!TextUtils.isEmpty(text)) {
                    keyword = text;
                    refresh();
                } else {
                    keyword = null;
                    refresh();
                }
            }

            @Override
            public void onFocused() {

            }

            @Override
            public void onTextCleared() {
                keyword = null;
                refresh();
            }
        });
    }

    /**
     * The extra must be an ArrayList, otherwise the cast throws. A missing extra falls back to an
     * empty list, so postTag can still add to it.
     */
    public void create(CheckableTagListActivity activity) {
        subscribe();

        this.activity = activity;

        selectedTags = (ArrayList<Tag>) activity.getIntent().getSerializableExtra("tag");
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }

        refresh();

    }

    public void destroy() {
        unSubscribe();
    }

    @Override
    protected void onSubNext(Object object) {

    }

    /**
     * EventBus errors stop the refresh indicator and are logged through t.a.a.b.
     */
    @Override
    protected void onSubError(Throwable throwable) {
        activity.stopRefreshing();
        t.a.a.b(throwable);
    }

    @Override
    protected void onSubCompleted() {

    }

    /**
     * Resets paging, so the next request starts from the first page and is not blocked by an
     * earlier last page.
     */
    public void refresh() {
        pageIndex = 0;
        hasMore = true;

        request();
    }

    public void request() {

        if (!TextUtils.isEmpty(keyword)) {
            if (hasMore) {
                activity.startRefreshing();
                getDisposable().b(activityUseCase.searchTags(keyword, pageIndex)
                        .b(b.a())
                        .a(a.a())
                        .a((response) -> {
                            activity.stopRefreshing();
                            // hasMore follows the response, so after the last page further calls
                            // to request send nothing.
                            hasMore = response.hasMore();

                            ArrayList<Tag> tags = response.getTags();

                            // Only an empty first page shows the empty state. Page 0 builds the
                            // adapter with the current selection, and later pages are appended.
                            // For example, a first call loads page 0 and sets pageIndex to 1; the
                            // next call requests page 1 and appends it.
                            if (pageIndex == 0 && tags.size() == 0) {
                                activity.showEmpty();
                            } else {
                                if (pageIndex > 0) {
                                    activity.addAllToAdapter(tags);
                                } else {
                                    activity.createAdapterByTag(tags, selectedTags);
                                }
                                pageIndex++;
                            }
                        }, (e) -> {
                            activity.stopRefreshing();
                            // A failed later page keeps the list already shown; only a failed
                            // first page shows the empty state.
                            if (pageIndex == 0) activity.showEmpty();
                            RepositoryErrorBundle.showToast(activity, e);
                        }));
            }

        } else {
            if (hasMore) {
                activity.startRefreshing();
                getDisposable().b(activityUseCase.getTagGroups()
                        .b(b.a())
                        .a(a.a())
                        .a((response) -> {
                            activity.stopRefreshing();

                            // create adapter
                            ArrayList<TagGroup> tagGroups = response.getTagGroups();
                            // Tag groups arrive in one response, so hasMore is cleared after
                            // success. On error it stays true, and a later request tries again.
                            hasMore = false;

                            if (tagGroups.size() == 0) {
                                activity.showEmpty();
                            } else {
                                activity.createAdapterByTagGroup(tagGroups, selectedTags);
                            }
                        }, (e) -> {
                            activity.stopRefreshing();
                            activity.showEmpty();
                            RepositoryErrorBundle.showToast(activity, e);
                        }));
            }
        }

    }

    /**
     * Replaces the list that onBackPressed returns and that postTag appends to.
     */
    public void setSelectedTags(ArrayList<Tag> selectedTags) {
        this.selectedTags = selectedTags;
    }

    public void clickAddNewTag() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(R.string.add_new_tag);
        // The entered text is posted when the input callback fires.
        alertDialogBuilder.setInput(R.string.tag_name, (dialog, input) -> postTag(input.toString()));
        alertDialogBuilder.setPositiveButton(android.R.string.ok);
        alertDialogBuilder.setNegativeButton(android.R.string.cancel);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.show();
    }

    private void postTag(String newTagName) {
        // Empty names are ignored, and no request is sent.
        if (TextUtils.isEmpty(newTagName)) return;

        activity.showProgress();
        getDisposable().b(activityUseCase.postTag(newTagName)
                .b(b.a())
                .a(a.a())
                .a((tag) -> {
                    // The created tag is added straight to the selection, so it is returned on
                    // back.
                    selectedTags.add(tag);
                    Toast.makeText(activity, R.string.tag_add_complete, Toast.LENGTH_SHORT).show();
                    activity.hideProgress();
                }, (e) -> {
                    activity.hideProgress();
                    RepositoryErrorBundle.showToast(activity, e);
                }));
    }

    /**
     * Only sets the result; the extra key matches the one create reads.
     */
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("tag", selectedTags);
        activity.setResult(Activity.RESULT_OK, result);
    }
}
