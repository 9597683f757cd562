/*
 * Edits the list of users held in a LimitedUsersPut request and sends it through UserUseCase. On a
 * fresh start the list is fetched via userUseCase, stripped down to a few fields and rendered,
 * while after recreation the saved put is used instead. Adding users hands the current list to
 * LocalUserDataRepository as temp users, opens a multi-select user list, and reads the temp users
 * back when that screen returns OK. Submit sends the put and finishes on success, and leaving with
 * changes asks for confirmation first.
 */
package jp.co.cymefen.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.exception.RepositoryErrorBundle;
import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.domain.entity.Image;
import jp.co.cymefen.domain.entity.User;
import jp.co.cymefen.domain.entity.request.LimitedUsersPut;
import jp.co.cymefen.databinding.ActivityEditLimitedUsersBinding;
import jp.co.cymefen.core.usecase.ActivityUseCase;
import jp.co.cymefen.core.usecase.UserUseCase;
import jp.co.cymefen.util.AlertDialogBuilder;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.presentation.adapter.recyclerview.UserAdapter;

public class ActivityEditLimitedUsersActivity extends CymefenBaseAppCompatActivity {

    @Inject ActivityUseCase activityUseCase;
    @Inject UserUseCase userUseCase;
    @Inject LocalUserDataRepository localUserDataRepository;

    private ActivityEditLimitedUsersBinding binding;
    /**
     * Starts as an empty list, so renderRecyclerView and the add button work before any load
     * finishes.
     */
    private LimitedUsersPut put = new LimitedUsersPut(new ArrayList<>());

    /**
     * A put found in the saved bundle skips the fetch. If the bundle is null or holds no put, the
     * code falls through to fetching.
     */
    private void loadIfNeeded(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            put = (LimitedUsersPut) savedInstanceState.getSerializable(LimitedUsersPut.class.getSimpleName());
            if (put != null) {
                renderRecyclerView();
                return;
            }
        }

        showProgress();

        getDisposable().add(userUseCase.fetchLimitedUsers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                hideProgress();
                ArrayList<User> users = response.getUsers();
                // Users are trimmed before the put is built, so both the saved state and the
                // submitted request carry only the fields that are kept.
                simplifyLimitedUsers(users);
                put = new LimitedUsersPut(users);
                renderRecyclerView();
            }, throwable -> {
                hideProgress();
                RepositoryErrorBundle.showToast(this, throwable);
                finish();
            }));
    }

    /**
     * A null or empty list shows the explanation view in place of the list. Every delete callback
     * from the adapter runs this method again, re-rendering from put's list.
     */
    private void renderRecyclerView() {
        if (CollectionUtils.isEmpty(put.getLimitedUsers())) {
            binding.emptyOrErrorView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            return;
        }

        binding.emptyOrErrorView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        UserAdapter adapter = new UserAdapter.Builder(this, UserAdapter.Mode.USER_DELETABLE)
                .users(put.getLimitedUsers())
                .onUserDeleteListener(user -> renderRecyclerView())
                .build();
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupFab() {
        binding.addUserButton.setText(R.string.add_user);
        binding.addUserButton.setOnClickListener(view -> {
            // The add screen is blocked at 499 users or more; for example, 498 users still lets it
            // open.
            boolean invalid = put.getLimitedUsers().size() >= 499;
            if (invalid) {
                showTooManyUsersDialog();
                return;
            }

            ArrayList<User> users = put.getLimitedUsers();
            // The current list is handed over through the repository, not the intent, and
            // onActivityResult reads it back under the same request code 16.
            localUserDataRepository.setTempUsers(users);

            UserListActivity.startMultiSelectableLimitedUserListForResult(this, 16);
        });
    }

    /**
     * Changes the users in place: profile fields are set to null, and the image is replaced by a
     * new Image that carries only thumbSquareUrl. A null or empty list is left alone.
     */
    private void simplifyLimitedUsers(ArrayList<User> limitedUsers) {
        if (CollectionUtils.isEmpty(limitedUsers)) {
            return;
        }

        for (User user : limitedUsers) {
            user.setDescription(null);
            user.setPrefectures(null);
            user.setNextRankDescription(null);
            user.setLevel(null);
            user.setExperience(null);
            user.setRank(null);
            if (user.getImage() != null) {
                Image image = new Image();
                image.setThumbSquareUrl(user.getImage().getThumbSquareUrl());
                user.setImage(image);
            }
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityEditLimitedUsersActivity.class);
        activity.startActivity(intent);
    }

    /**
     * On success the screen finishes. On failure it stays open with the edits kept, so the user
     * can submit again.
     */
    private void submit() {
        showProgress();

        getDisposable().add(userUseCase.updateLimitedUsers(put)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgress();
                    Toast.makeText(this, R.string.update_complete, Toast.LENGTH_SHORT).show();
                    finish();
                }, throwable -> {
                    hideProgress();
                    RepositoryErrorBundle.showToast(this, throwable);
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 16) {
            ArrayList<User> limitedUsers = localUserDataRepository.getTempUsers();
            put.setLimitedUsers(limitedUsers);
            renderRecyclerView();
        }
    }

    /**
     * The hardware back key uses the same confirmation as the toolbar's navigation icon.
     */
    @Override
    public void onBackPressed() {
        showBackConfirmDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((CymefenApp)getApplication()).getComponent().inject(this);
        // Fields are injected before super.onCreate here, so they are already set while the base
        // class sets itself up.
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_activity_edit_limited_users);

        binding.toolbar.setTitle(R.string.user_of_limited);
        binding.toolbar.setNavigationOnClickListener(view -> showBackConfirmDialog());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setHasFixedSize(false);

        binding.emptyOrErrorView.setTexts(R.string.user_of_limited, R.string.limited_users_description);
        binding.emptyOrErrorView.render(null);

        binding.submitButton.setOnClickListener(view -> submit());
        setupFab();

        loadIfNeeded(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the class's simple name, the same key that loadIfNeeded reads.
        outState.putSerializable(LimitedUsersPut.class.getSimpleName(), put);
    }

    /**
     * When the current hashCode equals getPreHashCode, the put counts as unchanged and the screen
     * finishes at once. Otherwise a yes/no dialog finishes it only on yes.
     */
    public void showBackConfirmDialog() {
        if (put.getPreHashCode() == put.hashCode()) {
            finish();
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.back_confirm);
        builder.setPositiveButton(android.R.string.yes);
        builder.setNegativeButton(android.R.string.no);
        builder.setPositiveListener(dialogInterface -> finish());
        builder.show();
    }

    public void showTooManyUsersDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.too_many_publication_users_title);
        builder.setMessage(R.string.too_many_publication_users_description);
        builder.setPositiveButton(R.string.ok);
        builder.setCancelable(true);
        builder.show();
    }
}
