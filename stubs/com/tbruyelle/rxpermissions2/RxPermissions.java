/*
 * Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2), which no registry serves at this
 * version: asks for runtime permissions through a headless fragment and reports whether all of them
 * were granted. Only the members that the app calls.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true once when every permission is granted, false when any is denied
     */
    public Observable<Boolean> request(String... permissions) {
        // Asking for no permissions at all gives true in this stub, while RxPermissions throws an
        // IllegalArgumentException when it is given no permissions.
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        return Observable.defer(() -> {
            PermissionsFragment fragment = fragment();
            PublishSubject<Boolean> subject = PublishSubject.create();
            fragment.pending.put(fragment.nextCode, subject);
            fragment.requestPermissions(permissions, fragment.nextCode++);
            return subject;
        });
    }

    /**
     * For each upstream item, asks for the permissions and emits whether all were granted.
     */
    public <T> ObservableTransformer<T, Boolean> ensure(String... permissions) {
        return upstream -> upstream.flatMap(o -> request(permissions));
    }

    private boolean isGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Receives the permission results of the requests it made.
     */
    public static class PermissionsFragment extends Fragment {
        /**
         * This fragment never calls setRetainInstance(true), unlike the fragment in RxPermissions.
         * As a result, the pending requests here do not survive a configuration change.
         */
        final android.util.SparseArray<PublishSubject<Boolean>> pending = new android.util.SparseArray<>();
        int nextCode = 42;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<Boolean> subject = pending.get(requestCode);
            if (subject == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
