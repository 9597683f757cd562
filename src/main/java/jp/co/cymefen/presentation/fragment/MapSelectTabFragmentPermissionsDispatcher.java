/*
 * Runs three location actions of MapSelectTabFragment only after a check on the fragment's
 * activity. Each WithCheck method either calls the action at once or calls requestPermissions with
 * both location permission names and its own request code. onRequestPermissionsResult later maps
 * that code back to the action, to showNeverAsk or to showDenied. The class keeps no state, so
 * calls for different actions can interleave.
 */
package jp.co.cymefen.presentation.fragment;

import android.content.Context;

import r.a.b;

final class MapSelectTabFragmentPermissionsDispatcher {
    /**
     * All three arrays hold the same two permission names; only the request codes differ, and
     * those codes are what tell the results apart.
     */
    private static final String[] PERMISSION_USEMYLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Codes 6, 7 and 8 must stay distinct, because onRequestPermissionsResult switches on them to
     * pick the action.
     */
    private static final int REQUEST_USEMYLOCATION = 6;
    private static final String[] PERMISSION_ENABLEMYLOCATIONBUTTON = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_ENABLEMYLOCATIONBUTTON = 7;
    private static final String[] PERMISSION_MOVETOMYLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_MOVETOMYLOCATION = 8;

    /**
     * Only static methods are offered; the private constructor prevents instances.
     */
    private MapSelectTabFragmentPermissionsDispatcher() {
    }

    static void useMyLocationWithCheck(MapSelectTabFragment target) {
        if (b.a((Context)target.getActivity(), PERMISSION_USEMYLOCATION)) {
            target.useMyLocation();
        } else {
            // The action does not run here; it may run later from onRequestPermissionsResult.
            target.requestPermissions(PERMISSION_USEMYLOCATION, REQUEST_USEMYLOCATION);
        }

    }

    static void enableMyLocationButtonWithCheck(MapSelectTabFragment target) {
        if (b.a((Context)target.getActivity(), PERMISSION_ENABLEMYLOCATIONBUTTON)) {
            target.enableMyLocationButton();
        } else {
            target.requestPermissions(PERMISSION_ENABLEMYLOCATIONBUTTON, REQUEST_ENABLEMYLOCATIONBUTTON);
        }

    }

    static void moveToMyLocationWithCheck(MapSelectTabFragment target) {
        if (b.a((Context)target.getActivity(), PERMISSION_MOVETOMYLOCATION)) {
            target.moveToMyLocation();
        } else {
            target.requestPermissions(PERMISSION_MOVETOMYLOCATION, REQUEST_MOVETOMYLOCATION);
        }

    }

    static void onRequestPermissionsResult(MapSelectTabFragment target, int requestCode, int[] grantResults) {
        // A code other than 6, 7 or 8 matches no case, and nothing is called.
        switch(requestCode) {
            case REQUEST_USEMYLOCATION:
                // Each case tries four outcomes in order: the first two-part condition leads to
                // showDenied, a true b.a(grantResults) runs the action, a false b.a(activity,
                // permissions) leads to showNeverAsk, and anything left leads to showDenied.
                if (b.a(target.getActivity()) < 23 && !b.a((Context)target.getActivity(), PERMISSION_USEMYLOCATION)) {
                    target.showDenied();
                } else if (b.a(grantResults)) {
                    target.useMyLocation();
                } else if (!b.a(target.getActivity(), PERMISSION_USEMYLOCATION)) {
                    target.showNeverAsk();
                } else {
                    target.showDenied();
                }
                break;
            case REQUEST_ENABLEMYLOCATIONBUTTON:
                if (b.a(target.getActivity()) < 23 && !b.a((Context)target.getActivity(), PERMISSION_ENABLEMYLOCATIONBUTTON)) {
                    target.showDenied();
                } else if (b.a(grantResults)) {
                    target.enableMyLocationButton();
                } else if (!b.a(target.getActivity(), PERMISSION_ENABLEMYLOCATIONBUTTON)) {
                    target.showNeverAsk();
                } else {
                    target.showDenied();
                }
                break;
            case REQUEST_MOVETOMYLOCATION:
                if (b.a(target.getActivity()) < 23 && !b.a((Context)target.getActivity(), PERMISSION_MOVETOMYLOCATION)) {
                    target.showDenied();
                } else if (b.a(grantResults)) {
                    target.moveToMyLocation();
                } else if (!b.a(target.getActivity(), PERMISSION_MOVETOMYLOCATION)) {
                    target.showNeverAsk();
                } else {
                    target.showDenied();
                }
        }

    }
}
