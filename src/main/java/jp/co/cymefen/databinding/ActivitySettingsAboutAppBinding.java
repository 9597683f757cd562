/*
 * Binds the about-app screen. bind casts the root to a LinearLayout, and the constructor fetches
 * the toolbar, eight DetailItemView rows, the cache button and the debug container through
 * RequiredViews.find, in field order. inflate creates the layout without a parent and hands it to
 * bind, and getRoot returns the root for the caller to show.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.RequiredViews;
import com.google.android.material.button.MaterialButton;
import jp.co.cymefen.view.customview.DetailItemView;
import res.R;

/**
 * View binding of layout/activity_settings_about_app: the about-app screen's rows (terms, company,
 * licences, version, team), the map cache button and the debug tools' container.
 */
public final class ActivitySettingsAboutAppBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final DetailItemView cymefenCommonTerms;

    @NonNull
    public final DetailItemView cymefenCorporate;

    @NonNull
    public final DetailItemView cymefenTermsOfService3;

    @NonNull
    public final DetailItemView cymefenPrivacyPolicy;

    @NonNull
    public final DetailItemView cymefenTransactionsActRelatedLaws;

    @NonNull
    public final DetailItemView cymefenLibraryLicense;

    @NonNull
    public final DetailItemView cymefenVersion;

    @NonNull
    public final DetailItemView developmentTeam;

    @NonNull
    public final MaterialButton buttonClearCache;

    /**
     * A plain LinearLayout, and the screen that uses this binding decides what it holds.
     */
    @NonNull
    public final LinearLayout debugContainer;

    /**
     * All lookups happen here, so a binding exists only once every RequiredViews.find call has
     * returned.
     */
    private ActivitySettingsAboutAppBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = RequiredViews.find(rootView, R.id.toolbar);
        this.cymefenCommonTerms = RequiredViews.find(rootView, R.id.cymefenCommonTerms);
        this.cymefenCorporate = RequiredViews.find(rootView, R.id.cymefenCorporate);
        this.cymefenTermsOfService3 = RequiredViews.find(rootView, R.id.cymefenTermsOfService3);
        this.cymefenPrivacyPolicy = RequiredViews.find(rootView, R.id.cymefenPrivacyPolicy);
        this.cymefenTransactionsActRelatedLaws = RequiredViews.find(rootView, R.id.cymefenTransactionsActRelatedLaws);
        this.cymefenLibraryLicense = RequiredViews.find(rootView, R.id.cymefenLibraryLicense);
        this.cymefenVersion = RequiredViews.find(rootView, R.id.cymefenVersion);
        this.developmentTeam = RequiredViews.find(rootView, R.id.developmentTeam);
        this.buttonClearCache = RequiredViews.find(rootView, R.id.buttonClearCache);
        this.debugContainer = RequiredViews.find(rootView, R.id.debugContainer);
    }

    @NonNull
    public static ActivitySettingsAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached and its layout_ attributes are
        // ignored.
        return bind(inflater.inflate(R.layout.activity_settings_about_app, null, false));
    }

    @NonNull
    public static ActivitySettingsAboutAppBinding bind(@NonNull View view) {
        // A root that is not a LinearLayout fails this cast before any row is looked up.
        return new ActivitySettingsAboutAppBinding((LinearLayout) view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that was given to bind.
        return rootView;
    }
}
