/*
 * Wraps a ProgressBar to show it, hide it and set its progress, doing nothing when built with
 * null.
 */
package jp.co.cymefen.presentation.view;

import android.view.View;
import android.widget.ProgressBar;

public class SimpleProgressBar {
    private ProgressBar progressBar;

    public SimpleProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void hide() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
            // Resetting on hide makes the next show start from zero; show itself leaves the
            // progress untouched.
            progressBar.setProgress(0);
        }
    }

    public void show() {
        if(progressBar != null)progressBar.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        if(progressBar != null)progressBar.setProgress(progress);
    }
}
