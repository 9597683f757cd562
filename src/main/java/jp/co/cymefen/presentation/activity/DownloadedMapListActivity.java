/*
 * Shows the maps returned by getDownloadedMaps in one of three modes set by the Parameter extra:
 * the downloaded list, where maps open details or a log and can be deleted one at a time or in an
 * edit mode, and two switch modes that hand back a chosen map. Every refresh runs load, which
 * subscribes to createMapListObservable and gives the result to the recycler view. load is reached
 * from pull-to-refresh, the location request and its permission outcomes, edit-mode changes, and
 * the deletion and download-progress objects handled in onSubNext. The map being downloaded is
 * kept in downloadingMap and put first in each list.
 */
package jp.co.cymefen.presentation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import j.b.j_2;
import j.b.v.f_2;
import j.b.v.g_2;
import j.b.v.i_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.domain.entity.DownloadMapReport;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.response.MapsResponse;
import jp.co.cymefen.databinding.ActivityDownloadedMapListBinding;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.util.AlertDialogBuilder;
import jp.co.cymefen.util.bus.EventBus;
import jp.co.cymefen.util.bus.event.LogMapSelectedEvent;
import jp.co.cymefen.util.bus.event.AllMapsDeletedEvent;
import jp.co.cymefen.util.bus.event.MapDeletedEvent;
import jp.co.cymefen.presentation.adapter.EmptyOrErrorAdapter;
import jp.co.cymefen.presentation.adapter.recyclerview.binding.MapAdapter;
import jp.co.cymefen.presentation.adapter.recyclerview.binding.MapEditAdapter;

public class DownloadedMapListActivity extends CymefenBaseAppCompatActivity {
    /**
     * Travels in the intent as the serializable extra "parameter"; type is one of the TYPE_
     * constants below, and shownMapId is only read in the two switch modes.
     */
    private static class Parameter implements Serializable {
        int type;
        boolean forceEditMode = false;
        boolean isOnlyMapboxStyleMaps = false;
        long shownMapId;

        Parameter(int type) {
            this.type = type;
        }
    }

    // 現在地
    private Location lastLocation;

    private Parameter parameter;
    /**
     * True while editAdapter is on the list; back handling and load both check it.
     */
    private boolean isEditMode;

    private ActivityDownloadedMapListBinding binding;
    private MapAdapter adapter;
    private MapEditAdapter editAdapter;

    /**
     * Set from the first progress report of a new download and cleared when a report with status
     * 4, 5 or 7 arrives; while set, it heads every loaded list.
     */
    private Map downloadingMap;


    /**
     * Package-private and filled by the app component's inject call in onCreate, before anything
     * uses them.
     */
    UserUseCase userUseCase;
    MapUseCase mapUseCase;
    LocalUserDataRepository localUserDataRepo;
    private FusedLocationProviderClient locationProviderClient;

    /**
     * The shorter overloads pass false for the flags they omit.
     */
    public static void startAsDownloadedMapList(Activity activity) {
        startAsDownloadedMapList(activity, false);
    }
    public static void startAsDownloadedMapList(Activity activity, boolean isOnlyMapboxStyleMaps) {
        startAsDownloadedMapList(activity, isOnlyMapboxStyleMaps, false);
    }

    public static void startAsDownloadedMapList(Activity activity, boolean isOnlyMapboxStyleMaps, boolean forceEditMode) {
        Parameter parameter = new Parameter(TYPE_DOWNLOADED);
        parameter.isOnlyMapboxStyleMaps = isOnlyMapboxStyleMaps;
        parameter.forceEditMode = forceEditMode;
        Intent intent = new Intent(activity, DownloadedMapListActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("parameter", parameter);
        activity.startActivity(intent);
    }

    public static void startAsDownloadedMapListEditMode(Activity activity) {
        startAsDownloadedMapList(activity, false, true);
    }

    /**
     * Started without a result; the choice takes effect through mapUseCase and a
     * LogMapSelectedEvent in clickMap.
     */
    public static void startAsSwitchLogMapList(Activity activity, long shownMapId) {
        Parameter parameter = new Parameter(TYPE_SWITCH_LOG_MAP);
        parameter.shownMapId = shownMapId;
        Intent intent = new Intent(activity, DownloadedMapListActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("parameter", parameter);
        activity.startActivity(intent);
    }

    /**
     * Started for a result under request code 38; clickMap returns the chosen map in an extra
     * keyed by Map.class.getSimpleName().
     */
    public static void startAsSwitchPlanMapList(Activity activity, long shownMapId) {
        Parameter parameter = new Parameter(TYPE_SWITCH_PLAN_MAP);
        parameter.shownMapId = shownMapId;
        Intent intent = new Intent(activity, DownloadedMapListActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("parameter", parameter);
        activity.startActivityForResult(intent, 38);
    }

    private static final int TYPE_DOWNLOADED = 0;
    private static final int TYPE_SWITCH_LOG_MAP = 1;
    private static final int TYPE_SWITCH_PLAN_MAP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CymefenApp) getApplication()).getAppComponent().inject(this);
        subscribeBus();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_downloaded_map_list);
        locationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        parameter = (Parameter) getIntent().getSerializableExtra("parameter");
        // A start without the parameter extra, for example one not made through the start helpers
        // above, fails here.
        if (parameter == null) {
            throw new IllegalStateException("This activity must be set parameter.");
        }

        binding.toolbar.setTitle(R.string.downloaded_maps);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // setupRecyclerView has to come before setUpEditMode, because entering edit mode clears
        // both adapters it creates.
        setupRecyclerView();
        showMapLimitOverDialogIfNeeded();
        setUpEditMode(parameter);
        // loadLastLocation, showDenied and showNeverAsk all end in load, so the first list appears
        // with or without a location.
        DownloadedMapListActivityPermissionsDispatcher.loadLastLocationWithCheck(this);
    }

    private void setUpEditMode(Parameter parameter) {
        // Edit controls exist only in the downloaded mode. With forceEditMode the edit button
        // stays hidden by setEditMode(true), and onBackPressed then closes the screen instead of
        // leaving edit mode.
        if (parameter.type != TYPE_DOWNLOADED) {
            return ;
        }
        binding.editButton.setOnClickListener(v -> setEditMode(true));
        if (parameter.forceEditMode) {
            setEditMode(true);
        } else {
            binding.editButton.setVisibility(View.VISIBLE);
        }
    }

    private void showMapLimitOverDialogIfNeeded() {
        if (parameter.isOnlyMapboxStyleMaps) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.mapbox_title_limit_over_title);
            builder.setMessage(R.string.mapbox_title_limit_over_desc);
            builder.setPositiveText(Integer.valueOf(android.R.string.ok));
            builder.show();
        }
    }

    private void setupRecyclerView() {
        adapter = new MapAdapter(new ArrayList<>());
        adapter.setOnClickMapListener(this::clickMap);

        editAdapter = new MapEditAdapter(new ArrayList<>());
        editAdapter.setCallback(this::onCheckStateChanged);

        EmptyOrErrorAdapter emptyOrErrorAdapter = new EmptyOrErrorAdapter();
        // Switch modes get no long-click or climb handlers, so maps there can't be deleted or
        // opened in a log; only the downloaded mode's empty view gets a button, which closes the
        // screen.
        if (parameter.type != TYPE_DOWNLOADED) {
            String text = getString(R.string.empty_switchable_map);
            emptyOrErrorAdapter.setTexts(text, R.string.pull_down_refresh);

            binding.recyclerView.setEmptyOrErrorAdapter(emptyOrErrorAdapter);
        } else {
            adapter.setOnLongClickMapListener(this::deleteMap);
            adapter.setOnClickClimbListener(this::startLogActivity);

            emptyOrErrorAdapter.setTexts(R.string.map, R.string.empty_download_map);
            emptyOrErrorAdapter.setButton(R.string.empty_downloaded_map_button, v -> finish());
            binding.recyclerView.setEmptyOrErrorAdapter(emptyOrErrorAdapter);
        }

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnRefreshListener(this::load);
    }

    private void clickMap(Map map) {
        // Maps still downloading ignore taps in every mode.
        if (map.isDownloading()) {
            return;
        }
        switch (parameter.type) {
            case TYPE_DOWNLOADED : {
                MapDetailActivity.start(this, map);
                break;
            }
            case TYPE_SWITCH_LOG_MAP : {
                mapUseCase.setLogMapId(map.getId());
                // The course id is cleared along with setting the new log map id, before the event
                // goes out and the screen closes.
                localUserDataRepo.clearCourseId();
                EventBus.getInstance().post(new LogMapSelectedEvent());
                finish();
                break;
            }
            case TYPE_SWITCH_PLAN_MAP : {
                Intent intent = new Intent();
                intent.putExtra(Map.class.getSimpleName(), map);

                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    private void startLogActivity(Map map) {
        if (map.isDownloading()) {
            return;
        }

        LogActivity.start(this, map.getId());
    }

    private void deleteMap(Map map) {
        // Long-press deletion of one map behind a confirm dialog; downloading maps are skipped.
        if (map.isDownloading()) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.delete_map);
        builder.setMessage(R.string.delete_map_confirming);
        builder.setPositiveText(Integer.valueOf(R.string.delete));
        builder.setNegativeText(Integer.valueOf(android.R.string.cancel));
        builder.setPositiveListener(dialog -> {
            showProgress(getString(R.string.delete_map));

            // The emitted value is ignored, an error only hides the progress, and completion also
            // posts MapDeletedEvent and shows a toast without calling load directly.
            getDisposable().b(mapUseCase.deleteMap(map.getId())
                    .b(j.b.z.b.a())
                    .a(j.b.s.b.a.a())
                    .a((f_2<Boolean>) result -> {}, (f_2<Throwable>) e -> hideProgress(), () -> {
                        hideProgress();
                        EventBus.getInstance().post(new MapDeletedEvent(map));
                        Toast.makeText(DownloadedMapListActivity.this, R.string.deleted_map, Toast.LENGTH_SHORT).show();
                    }));
        });
        builder.show();
    }

    /**
     * Deletes the selected maps after one confirmation; an empty list returns without a dialog.
     */
    @SuppressLint("CheckResult")
    private void deleteMaps(List<Map> maps) {
        if (CollectionUtils.isEmpty(maps)) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.delete_map);
        builder.setMessage(R.string.delete_map_confirming);
        builder.setPositiveText(Integer.valueOf(R.string.delete));
        builder.setNegativeText(Integer.valueOf(android.R.string.cancel));
        builder.setPositiveListener(dialog -> {
            showProgress();

            // The stream skips maps that are downloading and runs deleteMap for each of the rest.
            getDisposable().b(j_2
                    .a(maps)
                    .c((i_2<Map>) map -> !map.isDownloading())
                    .b((g_2) ((g_2<Map, j.b.m_2>) map -> {
                        return mapUseCase.deleteMap(map.getId());
                    }))
                    .b(j.b.z.b.a())
                    .a(j.b.s.b.a.a())
                    .a((f_2<Boolean>) result -> {}, (f_2<Throwable>) e -> {
                        // On error the spinner is hidden, the error is logged and shown, and the
                        // list is refreshed either by leaving edit mode, which itself loads, or by
                        // load directly, depending on isActive().
                        hideProgress();
                        Crashlytics.logException(e);
                        if (binding.recyclerView.isActive()) {
                            setEditMode(false);
                        } else {
                            load();
                        }
                        Toast.makeText(DownloadedMapListActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }, () -> {
                        hideProgress();
                        // The events are posted once the deletes have run, and each one triggers
                        // a reload of the list.
                        for (Map map : maps) {
                            // The same downloading check as the filter above picks which maps get
                            // an event, so a map skipped there gets no MapDeletedEvent.
                            if (!map.isDownloading()) {
                                EventBus.getInstance().post(new MapDeletedEvent(map));
                            }
                        }
                        if (binding.recyclerView.isActive()) {
                            setEditMode(false);
                        }
                        Toast.makeText(DownloadedMapListActivity.this, R.string.deleted_map, Toast.LENGTH_SHORT).show();
                    }));
        });
        builder.show();
    }

    private void setEditMode(boolean isEditMode) {
        // Each branch swaps which adapter the list shows, empties the other, and reloads so the
        // shown adapter is refilled.
        if (isEditMode) {
            this.isEditMode = true;
            binding.editButton.setVisibility(View.GONE);
            binding.editModeLayout.setVisibility(View.VISIBLE);
            binding.deleteLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setAdapter(editAdapter);

            adapter.clear();

            load();
        } else {
            this.isEditMode = false;
            binding.editButton.setVisibility(View.VISIBLE);
            binding.editModeLayout.setVisibility(View.GONE);
            binding.deleteLayout.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(adapter);

            editAdapter.clear();
            // Passing an empty list resets the delete button to disabled with its plain label.
            onCheckStateChanged(new ArrayList<>());

            load();
        }
    }

    private void onCheckStateChanged(ArrayList<Map> items) {
        // Keeps only selected maps. Example: three items with two selected give an enabled button
        // labelled with the delete text followed by "(2)", and its click deletes those two. With
        // none selected the button is disabled and its click listener is not replaced.
        List<Map> list = j_2.a(items).c((i_2<Map>) Map::isSelected).f().b();

        if (CollectionUtils.isEmpty(list)) {
            binding.deleteButton.setEnabled(false);
            binding.deleteButton.setText(R.string.delete_selected_maps);
        } else {
            int size = list.size();
            binding.deleteButton.setEnabled(true);
            binding.deleteButton.setText(getString(R.string.delete_selected_maps) + "(" + size + ")");
            binding.deleteButton.setOnClickListener(v -> deleteMaps(list));
        }
    }

    @Override
    protected void onSubNext(Object o) {
        // Every bus object is offered to both checks; each ignores types it does not handle.
        checkMapDeleteEvent(o);
        checkDownloadMapReport(o);
    }

    private void checkMapDeleteEvent(Object o) {
        if (o instanceof MapDeletedEvent || o instanceof AllMapsDeletedEvent) {
            load();
        }
    }

    private void checkDownloadMapReport(Object o) {
        if (!(o instanceof DownloadMapReport)) {
            return;
        }

        DownloadMapReport report = (DownloadMapReport) o;
        // Statuses 1 and 2 of a non-update download store the map and reload only on the first
        // report, since later ones find downloadingMap already set. Statuses 4, 5 and 7 clear it
        // and reload; any other status is ignored.
        switch (report.getStatusType()) {
            case 1 :
            case 2 :
                if (!report.getInfo().isUpdate()) {
                    if (downloadingMap == null) {
                        downloadingMap = report.getInfo().getMap();
                        load();
                    }
                }
                break;
            case 4 :
            case 5 :
            case 7 :
                downloadingMap = null;
                load();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode that was not forced, back only leaves edit mode; otherwise it closes the
        // screen.
        if (isEditMode && !parameter.forceEditMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    public j_2<MapsResponse> createMapListObservable() {
        // Example: downloadingMap D, maps A (id 5) and B (id 7), switch-log mode with shownMapId 7
        // gives [D, A]; in the downloaded mode shownMapId is not compared, so every map stays.
        // When only Mapbox-style maps are wanted, the filter runs last and can remove D too.
        return mapUseCase.getDownloadedMaps(lastLocation).c((g_2<List<Map>, MapsResponse>) mapList -> {
            ArrayList<Map> maps = new ArrayList<>();
            if (downloadingMap != null) {
                // D's selection is reset on every load, so it starts unchecked in each new list.
                downloadingMap.setSelected(false);
                maps.add(downloadingMap);
            }

            // マップ切り替えの場合は表示中のマップを除外する
            for (Map map : mapList) {
                boolean alreadyAdded = parameter.type == TYPE_SWITCH_LOG_MAP && map.getId() == parameter.shownMapId ||
                        parameter.type == TYPE_SWITCH_PLAN_MAP && map.getId() == parameter.shownMapId;
                if (alreadyAdded) {
                    continue;
                }
                maps.add(map);
            }

            if (parameter.isOnlyMapboxStyleMaps) {
                maps = filterNotMapboxStyleMaps(maps);
            }

            return new MapsResponse(maps);
        });
    }

    private ArrayList<Map> filterNotMapboxStyleMaps(ArrayList<Map> maps) {
        // Keeps only maps whose isMapboxStyle is true.
        return (ArrayList<Map>) j_2.a(maps).c((i_2<Map>) Map::isMapboxStyle).f().b();
    }

    @Override
    public void onDestroy() {
        // Nulled before super.onDestroy; a location callback arriving later then skips its
        // work.
        adapter = null;
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    void loadLastLocation() {
        // A callback that finds adapter null returns, since onDestroy has run. On success the
        // location is kept for createMapListObservable and the adapter is told a location exists
        // before reloading; on failure load runs with lastLocation unchanged.
        locationProviderClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (adapter == null) {
                        return;
                    }
                    lastLocation = location;
                    adapter.setHasLocation(true);
                    load();
                })
                .addOnFailureListener(e -> load());
    }

    public void load() {
        // Resets paging and shows the spinner before subscribing; the subscription is added to
        // getDisposable().
        binding.recyclerView.resetLoadMore();
        binding.recyclerView.startRefresh();

        getDisposable().b(createMapListObservable()
                .b(j.b.z.b.a())
                .a(j.b.s.b.a.a())
                .a((f_2<MapsResponse>) response -> {
                    // The edit button's visibility follows the result only in the downloaded mode
                    // outside edit mode; elsewhere it stays as setEditMode or setUpEditMode left
                    // it.
                    if (parameter.type == TYPE_DOWNLOADED && !isEditMode) {
                        // Hides the edit button while the list is empty and shows it again once
                        // a load is non-empty.
                        if (CollectionUtils.hasNoItems(response.getMaps())) {
                            binding.editButton.setVisibility(View.GONE);
                        } else {
                            binding.editButton.setVisibility(View.VISIBLE);
                        }
                    }
                    binding.recyclerView.handleSuccess(response.getMaps(), false);
                }, (f_2<Throwable>) e -> {
                    // Failures are logged before the list is told.
                    Crashlytics.logException(e);
                    binding.recyclerView.handleFailure(e);
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher gets the result after super, with the same request code and grant
        // results.
        DownloadedMapListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Without location permission the list loads with lastLocation still null, so no location is
     * passed to getDownloadedMaps.
     */
    void showDenied() {
        load();
    }

    void showNeverAsk() {
        load();
    }
}
