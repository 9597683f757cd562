/*
 * Binds a ConstraintLayout-rooted layout holding a plain content view, a TabLayout and a
 * ViewPager2. There is no inflate, so the root comes from elsewhere, and bind checks the three ids
 * in order.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding3 implements ViewBinding {
    private final ConstraintLayout root;

    public final View contentView;

    public final TabLayout tabs;

    public final ViewPager2 pager;

    private TabPagerBinding3(ConstraintLayout root, View contentView, TabLayout tabs,
            ViewPager2 pager) {
        this.root = root;
        this.contentView = contentView;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TabPagerBinding3 bind(View view) {
        int id;
        missingId: {
            // Lookup order is contentView, tabLayout, viewPager. A root lacking both tabs and
            // pager reports tabLayout, in a message built from getResourceName of that id.
            id = ViewIds.contentView;
            View contentView = ViewBindings.findChildViewById(view, id);
            if (contentView == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            TabLayout tabs = ViewBindings.findChildViewById(view, id);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all three children are found. A
            // wrong root type with missing children therefore yields the missing-view message, not
            // a ClassCastException.
            return new TabPagerBinding3((ConstraintLayout) view, contentView, tabs, pager);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
