/* Stand-in for Google Play services (Wearable data layer): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

/** A result that is already known; each callback set on it is posted to the main looper. */
final class PostedResult<R> extends PendingResult<R> {
    private final R result;

    PostedResult(R result) {
        this.result = result;
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
