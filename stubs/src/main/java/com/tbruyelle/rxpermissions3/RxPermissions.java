// Stand-in for RxPermissions (rxjava3 flavour, not served here): asks Android for the permissions through a
// headless fragment and emits whether all of them were granted.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            // With no permissions the loop leaves all true, so this emits true, unlike the
            // library, which throws IllegalArgumentException when request is given no permission.
            boolean all = true;
            for (String p : permissions) {
                all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            AskFragment f = (AskFragment) fm.findFragmentByTag(TAG);
            if (f == null) {
                f = new AskFragment();
                fm.beginTransaction().add(f, TAG).commitNow();
            }
            f.emitter = emitter;
            f.requestPermissions(permissions, REQUEST_CODE);
        });
    }

    /** Headless fragment that receives the system's answer. */
    public static class AskFragment extends Fragment {
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            boolean all = grantResults.length == permissions.length;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            emitter.onNext(all);
            emitter.onComplete();
            emitter = null;
        }
    }
}
