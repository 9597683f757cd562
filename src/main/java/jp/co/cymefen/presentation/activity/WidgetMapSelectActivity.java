/*
 * Hosts WidgetMapSelectFragment under a toolbar titled with the map-selection string, whose
 * navigation button finishes the activity.
 */
package jp.co.cymefen.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import jp.co.cymefen.R;
import jp.co.cymefen.presentation.fragment.WidgetMapSelectFragment;

public class WidgetMapSelectActivity extends CymefenBaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_back_toolbar_and_fragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.select_map);
        toolbar.setNavigationOnClickListener(view -> finish());

        // A new WidgetMapSelectFragment is created and handed to replaceFragment every time
        // onCreate runs, including when the activity is recreated.
        replaceFragment(R.id.content, new WidgetMapSelectFragment());
    }
}
