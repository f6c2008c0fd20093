// Stand-in for RxPermissions (the library is not served): asks for runtime permissions through the
// activity and hands the answer back as an RxJava 2 Observable. Permissions already granted are answered
// at once, on subscription; the others are asked through a headless fragment that receives the
// activity's onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true once if every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return ask(permissions).map(answers -> {
            for (Permission answer : answers) {
                if (!answer.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Emits one Permission per permission asked, in the order given. */
    public Observable<Permission> requestEach(String... permissions) {
        return ask(permissions).flatMapIterable(answers -> answers);
    }

    /**
     * With no permissions given, this emits an empty list, so request emits true and requestEach
     * emits nothing. RxPermissions instead throws IllegalArgumentException, because it requires at
     * least one permission.
     */
    private Observable<List<Permission>> ask(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                List<Permission> answers = new ArrayList<>();
                for (String permission : permissions) {
                    answers.add(new Permission(permission, true, false));
                }
                emitter.onNext(answers);
                emitter.onComplete();
            } else {
                requestFragment().ask(permissions, missing.toArray(new String[0]), emitter);
            }
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that owns the system permission requests. */
    public static class RequestFragment extends Fragment {
        private final List<Pending> pending = new ArrayList<>();
        private int nextCode = 1;

        void ask(String[] all, String[] missing, ObservableEmitter<List<Permission>> emitter) {
            int code = nextCode++ & 0xff;
            pending.add(new Pending(code, all, emitter));
            requestPermissions(missing, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < pending.size(); i++) {
                Pending request = pending.get(i);
                if (request.code != requestCode) {
                    continue;
                }
                pending.remove(i);
                List<Permission> answers = new ArrayList<>();
                for (String permission : request.permissions) {
                    boolean granted = ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
                    for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                        if (permissions[j].equals(permission)) {
                            granted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                        }
                    }
                    answers.add(new Permission(permission, granted, !granted && shouldShowRequestPermissionRationale(permission)));
                }
                request.emitter.onNext(answers);
                request.emitter.onComplete();
                return;
            }
        }
    }

    private static class Pending {
        final int code;
        final String[] permissions;
        final ObservableEmitter<List<Permission>> emitter;

        Pending(int code, String[] permissions, ObservableEmitter<List<Permission>> emitter) {
            this.code = code;
            this.permissions = permissions;
            this.emitter = emitter;
        }
    }
}
