package com.belvorix.hive.analytics;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and reports the answer as a stream of one Boolean (true when every
 * asked permission was granted). The asking activity must forward its onRequestPermissionsResult
 * here, or the stream never answers.
 */
public final class PermissionManager {
    private static final int FIRST_REQUEST_CODE = 3001;

    /**
     * Open requests by request code.
     */
    private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    /**
     * Emits true at once when all permissions are held already; otherwise shows the system
     * dialog and emits the user's answer.
     */
    public final Observable<Boolean> request(Activity activity, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            return Observable.just(true);
        }
        PublishSubject<Boolean> answer = PublishSubject.create();
        int requestCode = nextRequestCode++;
        pending.put(requestCode, answer);
        return answer.take(1).doOnSubscribe(disposable ->
                ActivityCompat.requestPermissions(activity, permissions, requestCode));
    }

    /**
     * The microphone, for audio recording.
     */
    public final Observable<Boolean> requestAudioPermission(Activity activity) {
        return request(activity, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * What recording media needs: the microphone and the camera.
     */
    public final Observable<Boolean> requestPermissions(Activity activity) {
        return request(activity, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /**
     * The camera, for taking photos and videos.
     */
    public final Observable<Boolean> requestCameraPermission(Activity activity) {
        return request(activity, Manifest.permission.CAMERA);
    }

    /**
     * Forwarded from Activity.onRequestPermissionsResult; answers the matching request.
     */
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> answer = pending.remove(requestCode);
        if (answer == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        answer.onNext(granted);
        answer.onComplete();
    }
}
