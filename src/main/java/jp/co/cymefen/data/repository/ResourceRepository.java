package jp.co.cymefen.data.repository;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import jp.co.cymefen.data.exception.RepositoryErrorBundle;

/**
 * The app's resources and display figures, for view models that hold no view.
 */
public class ResourceRepository {
    private final Context context;

    public ResourceRepository(Context context) {
        this.context = context;
    }

    public String getString(@StringRes int id, Object... formatArgs) {
        return context.getString(id, formatArgs);
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public int getDisplayHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar height that the system declares, which can differ from the window's real
     * inset; 0 where it declares none.
     */
    public int getInaccurateStatusBarHeight() {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * "5 minutes ago" and the like for a server time in seconds; null for a time that is unset.
     */
    @Nullable
    public String getRelativeTime(long timestampSec) {
        if (timestampSec <= 0) return null;
        return DateUtils.getRelativeTimeSpanString(timestampSec * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public String getRepositoryErrorMessage(Throwable throwable) {
        return RepositoryErrorBundle.Companion.getMessage(context, throwable);
    }
}
