/*
 * Lets the user pick images for an activity entity from two sources, the entity's own images and
 * the device's images, and uploads the chosen ones. ContentImageEditor holds the shared state: it
 * loads both sources, pages through device images, tracks the selection and supplies the selected
 * images to submit. The grid adapter reports clicks and selection changes back through
 * SelectableImagesAdapter.Listener, and each change refreshes the toolbar count. Submit uploads
 * the images behind a progress dialog, sorts them by taken time, and returns them in the result
 * intent under "images".
 */
package jp.co.cymefen.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import g.a.a.c;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.exception.RepositoryErrorBundle;
import jp.co.cymefen.domain.entity.Image;
import jp.co.cymefen.domain.entity.SelectableImage;
import jp.co.cymefen.domain.entity.editor.ContentImageEditor;
import jp.co.cymefen.databinding.ActivityEditSelectImagesBinding;
import jp.co.cymefen.core.usecase.ImageUseCase;
import jp.co.cymefen.core.usecase.UserUseCase;
import jp.co.cymefen.util.AlertDialogBuilder;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.util.DialogUtils;
import jp.co.cymefen.util.NetworkUtils;
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration;
import jp.co.cymefen.presentation.adapter.recyclerview.SelectableImagesAdapter;
import jp.co.cymefen.presentation.listener.EndlessScrollListener;

public class ActivityEditSelectImagesActivity extends CymefenBaseAppCompatActivity implements SelectableImagesAdapter.Listener {

    @Inject ImageUseCase imageUseCase;
    @Inject ContentImageEditor contentImageEditor;
    @Inject UserUseCase userUseCase;

    /**
     * How many images the entity already has, read from the "images" int extra; this count is
     * added when checking the image limit.
     */
    private int currentCount;
    private ActivityEditSelectImagesBinding binding;
    /**
     * The upload progress dialog built in showImageUploadingProgress; it is null when none has
     * been built or after it is cleared.
     */
    private c progress;
    private TextView progressTextView;
    private SelectableImagesAdapter adapter;

    /**
     * Clears the field only when the dialog was showing, so the next upload builds a fresh dialog.
     */
    private void hideImageUploadingProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * The concatenation loads the entity's images first and then the first device page. Emitted
     * items are ignored because the editor keeps the loaded lists, and the adapter is filled only
     * on completion. An error stops the chain and shows a toast without filling the adapter.
     */
    private void load() {
        Observable<? extends ArrayList<?>> observableForActivityImages = contentImageEditor.loadImagesOfActivity();
        Observable<? extends ArrayList<?>> observableForDeviceImages = contentImageEditor.loadNextImagesOfDevice();

        Observable observable = Observable.concat(observableForActivityImages, observableForDeviceImages);
        showProgress();

        getDisposable().add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(arrayList -> {}, throwable -> {
                    dismissProgress();
                    RepositoryErrorBundle.showToast(this, throwable);
                }, () -> {
                    adapter.setup(contentImageEditor.getImagesOfActivity(), contentImageEditor.getImagesOfDevice());
                    dismissProgress();
                }));
    }

    private void loadMore() {
        // A failed page load shows an error toast.
        getDisposable().add(contentImageEditor.loadNextImagesOfDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(images -> {
                    // New device images are appended. Whether another page is requested is decided
                    // by the hasMore check in the scroll listener.
                    adapter.addAll(images);
                }, throwable -> RepositoryErrorBundle.showToast(this, throwable)));
    }

    private void setupRecyclerView() {
        adapter = new SelectableImagesAdapter(this, this);

        // A three-column grid in which the adapter decides how many columns each position spans.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.dp_0));
        // GridLayoutManager extends LinearLayoutManager, so this cast holds. More device pages are
        // requested only while the editor reports that more exist.
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page) {
                if (contentImageEditor.hasMore()) {
                    loadMore();
                }
            }
        });

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The first call builds a non-cancelable dialog around a text view, and later calls only
     * update that text. For example, with 3 images it shows 1/3 at the start, then 2/3 and 3/3 as
     * images arrive.
     */
    private void showImageUploadingProgress(int count, int totalCount) {
        if (progress == null) {
            View progressDialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog_progress_text_view, null);
            progressTextView = progressDialogView.findViewById(R.id.text_view);
            progressTextView.setText(getString(R.string.uploading_photo, count, totalCount));

            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setView(progressDialogView, false);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);

            progress = builder.create();
            progress.show();
        } else if (progressTextView != null) {
            progressTextView.setText(getString(R.string.uploading_photo, count, totalCount));
        }
    }

    /**
     * Started for a result under request code 18, with currentCount passed on as the "images" int
     * extra.
     */
    public static void start(Activity activity, jp.co.cymefen.domain.entity.Activity activity_, int currentCount) {
        Intent intent = new Intent(activity, ActivityEditSelectImagesActivity.class);
        intent.putExtra("activity", activity_);
        intent.putExtra("images", currentCount);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * Returns without doing anything when nothing is selected, and with a toast when there is no
     * network connection.
     */
    private void submit(ArrayList<SelectableImage> selectedImages) {
        if (CollectionUtils.isEmpty(selectedImages)) {
            return;
        }

        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        int totalCount = selectedImages.size();
        showImageUploadingProgress(1, totalCount);

        ArrayList unUploadedImages = new ArrayList<>();
        for (SelectableImage image : selectedImages) {
            unUploadedImages.add(image.toUnUploadedImage());
        }

        ArrayList<Image> images = new ArrayList<>();

        getDisposable().add(imageUseCase.uploadImages(this, unUploadedImages)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(image -> {
                images.add(image);
                showImageUploadingProgress(images.size() + 1, totalCount);
            }, throwable -> {
                hideImageUploadingProgress();
                RepositoryErrorBundle.showToast(this, throwable);
            }, () -> {
                // Images are sorted ascending by getTakenAt once at least two have arrived. Equal
                // times compare as 0, and because Collections.sort is stable, such images keep the
                // order in which they arrived.
                if (!CollectionUtils.isEmpty(images) && images.size() >= 2) {
                    Collections.sort(images, (image1, image2) -> {
                        if (image1.getTakenAt() == image2.getTakenAt()) {
                            return 0;
                        }

                        return image1.getTakenAt() > image2.getTakenAt() ? 1 : -1;
                    });
                }

                hideImageUploadingProgress();

                Intent data = new Intent();
                data.putExtra("images", images);
                setResult(RESULT_OK, data);
                finish();
            }));
    }

    /**
     * The title shows the selected count, and submit is enabled only when at least one image is
     * selected.
     */
    private void updateToolbar() {
        int selectedImagesCount = contentImageEditor.getSelectedImagesCount();
        binding.toolbar.setTitle(getString(R.string.add_photo_count_format, selectedImagesCount));
        binding.submitButton.setEnabled(selectedImagesCount > 0);
    }

    /**
     * Checks whether one more image fits by passing selected plus existing plus 1. For example, 4
     * selected and 5 existing checks 10, and a refusal also shows the limit message.
     */
    @Override
    public boolean canAddImageToActivity() {
        boolean can = userUseCase.canAddImages(contentImageEditor.getSelectedImagesCount() + currentCount + 1);
        if (!can) {
            DialogUtils.show(this, userUseCase.getImageLimitMessage());
        }

        return can;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // An OK result under request code 54 rebuilds the adapter from the editor's current lists.
        if (requestCode == 54) {
            adapter.setup(contentImageEditor.getImagesOfActivity(), contentImageEditor.getImagesOfDevice());
        }
    }

    @Override
    public void onClickImage(SelectableImage selectableImage) {
        // Opens a pager on the clicked image and passes currentCount along.
        SelectableImageViewPagerActivity.start(this, selectableImage.getId(), currentCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CymefenApp)getApplication()).getComponent().inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_activity_edit_select_images);

        // A missing entity extra throws, so the screen never runs without one.
        jp.co.cymefen.domain.entity.Activity targetActivity = (jp.co.cymefen.domain.entity.Activity) getIntent().getSerializableExtra("activity");
        if (targetActivity == null) {
            throw new IllegalStateException("Activity data is necessary");
        }

        currentCount = getIntent().getIntExtra("images", 0);

        // The editor must be set up before setupRecyclerView and load, because both read from it;
        // it also receives savedInstanceState.
        contentImageEditor.setup(targetActivity, savedInstanceState);

        binding.toolbar.setNavigationOnClickListener(view -> finish());
        binding.submitButton.setOnClickListener(view -> submit(contentImageEditor.getSelectedImages()));

        setupRecyclerView();
        load();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed whether or not it is showing, before the activity is torn down.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the grid is redrawn and the toolbar recounted from the selection state
        // that the editor holds.
        adapter.notifyDataSetChanged();
        updateToolbar();
    }

    @Override
    public void onSelectedImagesCountChanged() {
        updateToolbar();
    }
}
