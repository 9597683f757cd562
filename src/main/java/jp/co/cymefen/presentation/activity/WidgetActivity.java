/*
 * Launches HomeActivity in a new task by explicit package and class name when created, then
 * finishes itself without setting any layout.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Intent;
import android.os.Bundle;

public class WidgetActivity extends CymefenBaseAppCompatActivity {

    private static final String HOME_ACTIVITY_PATH_PREFIX = "jp.co.cymefen.presentation.activity.HomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("jp.co.cymefen", HOME_ACTIVITY_PATH_PREFIX);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }
}
