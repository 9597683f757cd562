/*
 * A map search box that wraps a FloatingSearchView and a suggestion list, turning the bar's events
 * into list content and outgoing Callback calls. Activating the bar opens the list with first
 * suggestions built from history and categories. Typing swaps in keyword suggestions from the use
 * case, and clearing the text back to empty restores the first ones. Submitting, a back press or
 * picking certain suggestions closes the list. The use case and disposable come from
 * setMapUseCaseAndSubscription; until then the loads and history recording do nothing.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import j.b.t.a;
import j.b.z.b;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.core.usecase.MapUseCase;
import jp.co.cymefen.domain.entity.Category;
import jp.co.cymefen.domain.entity.MapSearchSuggestion;
import jp.co.cymefen.domain.entity.request.MapSearchParameter;
import jp.co.cymefen.domain.entity.response.CategoriesResponse;
import jp.co.cymefen.domain.entity.response.SuggestResponse;
import jp.co.cymefen.presentation.adapter.recyclerview.binding.MapSearchSuggestionAdapter;
import jp.co.cymefen.util.CollectionUtils;

public class MapSearchView extends RelativeLayout implements FloatingSearchView.Callback, MapSearchSuggestionAdapter.Callback {

    public interface Callback {
        void onClickSuggestion(MapSearchSuggestion searchSuggestion);
        void onFocused();
        void onSubmitted(MapSearchParameter parameter);
        void onTextCleared();
    }

    /**
     * True while the list shows first suggestions; keyword results that arrive in that state are
     * dropped.
     */
    private boolean isFirstSuggestionVisible;
    /**
     * Null until loaded. An empty response becomes an empty list, so the request is not repeated.
     */
    private ArrayList<Category> categories;

    private MapUseCase mapUseCase;
    private a disposable;
    private FloatingSearchView searchBar;
    private FrameLayout layoutSearch;
    private FrameLayout layoutSuggestions;
    private RecyclerView recyclerView;
    private MapSearchSuggestionAdapter adapter;
    private Callback callback;

    public MapSearchView(Context context) {
        super(context);
        init(context);
    }

    public MapSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean hasCallback() {
        return callback != null;
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.view_map_search, this);
        layoutSearch = findViewById(R.id.layout_search_bar);
        searchBar = findViewById(R.id.search_bar);
        searchBar.setCallback(this);
        layoutSuggestions = findViewById(R.id.layout_suggestions);
        // A click on the suggestions layout itself acts like the back arrow, which ends in
        // onBackClicked and hides the list.
        layoutSuggestions.setOnClickListener(v -> searchBar.clickBackButton());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MapSearchSuggestionAdapter(context, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadCategories() {
        // Once categories is set, later focus events skip the request.
        if (this.categories != null) return;
        if (this.disposable == null) return;
        if (this.mapUseCase == null) return;
        this.disposable.b(this.mapUseCase.getCategories()
                .b(b.b())
                .a(j.b.s.b.a.a())
                .a((CategoriesResponse response) -> {
                    this.categories = CollectionUtils.isEmpty(response.getCategories()) ? new ArrayList<>() : response.getCategories();
                    // Refreshes the list only while the first suggestions are still showing, so
                    // categories that arrive after typing began do not replace keyword results.
                    if (this.categories.size() > 0 && isFirstSuggestionVisible) {
                        setFirstSuggestions();
                    }
                }, (Throwable t) -> {}));
    }

    private void loadSuggests(String text) {
        if (this.disposable == null) return;
        if (this.mapUseCase == null) return;
        this.disposable.b(this.mapUseCase.getSuggests(text)
                .b(b.b())
                .a(j.b.s.b.a.a())
                .a((SuggestResponse response) -> {
                    // Results apply only while the list is open and in keyword mode, so a response
                    // that arrives after the text was cleared or the list closed is ignored.
                    if (layoutSuggestions.getVisibility() == View.VISIBLE && !isFirstSuggestionVisible) {
                        adapter.setItems(MapSearchSuggestion.getSuggestionsFromMapNames(getContext(), response.getKeywords()));
                    }
                }, (Throwable t) -> {}));
    }

    private static void log(String message) {
        t.a.a.a("MapSearchView: %s", message);
    }

    private void setFirstSuggestions() {
        isFirstSuggestionVisible = true;
        // History is null without a use case. Categories may still be null on the first focus,
        // before loadCategories completes.
        ArrayList history = (mapUseCase == null) ? null : mapUseCase.getHistory();
        adapter.setItems(MapSearchSuggestion.getFirstSuggestions(getContext(), history, categories));
    }

    private void setSuggestionEnabled(boolean isEnabled) {
        layoutSearch.setBackgroundResource(isEnabled ? R.color.white : android.R.color.transparent);
        layoutSuggestions.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    public boolean consumeBackPress() {
        if (searchBar.isFocused()) {
            searchBar.clickBackButton();
            return true;
        }
        return false;
    }

    public void hideKeyboardAndSuggestions() {
        searchBar.clickBackButton();
    }

    @Override
    public void onBackClicked() {
        log("onBackClicked");
        setSuggestionEnabled(false);
    }

    @Override
    public void onClickHistoryCleared() {
        mapUseCase.clearHistory();
        setFirstSuggestions();
    }

    @Override
    public void onClickItem(MapSearchSuggestion item) {
        switch (item.getType()) {
            // Type 4 fills the bar silently and closes the list through clickBackButton, without
            // submitting.
            case 4: {
                setCategoryName(item.getTitle());
                break;
            }
            case 2:
            // Types 2 and 6 submit the title. setTextSilently updates the stored text without a
            // change event, submit then reaches onSearchClicked, and the keyboard is hidden
            // afterwards.
            case 6: {
                searchBar.setTextSilently(item.getTitle());
                searchBar.submit();
                searchBar.hideKeyboard();
                break;
            }
            default:
                break;
        }
        // Every item, whatever its type, is reported after the bar has been updated.
        if (hasCallback()) { callback.onClickSuggestion(item); }
    }

    @Override
    public void onFocused() {
        log("onFocused");
        if (hasCallback()) { callback.onFocused(); }
        // First suggestions are shown before categories load, so history appears at once and
        // loadCategories refreshes the list when categories arrive.
        setFirstSuggestions();
        setSuggestionEnabled(true);
        loadCategories();
    }

    @Override
    public void onSearchClicked(String keyword) {
        log("onSearchClicked : " + keyword);
        setSuggestionEnabled(false);
        MapSearchParameter parameter = MapSearchParameter.empty();
        parameter.setKeyword(keyword);
        // An empty or null keyword marks the search as scroll-only. Example: submitting "" gives
        // keyword "" with justScroll true.
        parameter.setJustScroll(TextUtils.isEmpty(keyword));
        if (this.mapUseCase != null) this.mapUseCase.addHistory(keyword);
        if (hasCallback()) { callback.onSubmitted(parameter); }
    }

    @Override
    public void onTextChanged(String text) {
        // Non-empty text leaves first-suggestion mode. Example: typing "a" requests suggestions
        // for "a", and deleting back to "" with the list open shows the first suggestions again.
        if (!TextUtils.isEmpty(text)) {
            loadSuggests(text);
            isFirstSuggestionVisible = false;
        } else if (layoutSuggestions.getVisibility() == VISIBLE) {
            setFirstSuggestions();
        }
        log("onTextChanged : " + text);
    }

    @Override
    public void onTextCleared() {
        log("onTextCleared");
        setSuggestionEnabled(false);
        if (hasCallback()) { callback.onTextCleared(); }
    }

    /**
     * Must be called before typing can reach onTextChanged, since it attaches the search bar's
     * text watcher.
     */
    public void resume() {
        searchBar.resume();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCategoryName(String categoryName) {
        searchBar.setTextSilently(categoryName);
        // clickBackButton hides the keyboard and closes the list via onBackClicked. The text was
        // set silently, so no suggestion load starts.
        searchBar.clickBackButton();
    }

    /**
     * Must be called before use; without it categories, suggestions and history recording do
     * nothing.
     */
    public void setMapUseCaseAndSubscription(MapUseCase mapUseCase, a disposable) {
        this.mapUseCase = mapUseCase;
        this.disposable = disposable;
    }
}
