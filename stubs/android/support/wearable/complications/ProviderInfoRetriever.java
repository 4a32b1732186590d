/* Stand-in for the wearable support library's provider info retriever: no provider is ever chosen on this host, so each requested id is answered with null info on the main looper. */
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class ProviderInfoRetriever {

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public ProviderInfoRetriever(Context context, Executor executor) {
    }

    public void init() {
        released = false;
    }

    public void release() {
        released = true;
    }

    public void retrieveProviderInfo(final OnProviderInfoReceivedCallback callback,
            ComponentName watchFaceComponent, int... watchFaceComplicationIds) {
        if (callback == null || watchFaceComplicationIds == null) {
            return;
        }
        for (final int id : watchFaceComplicationIds.clone()) {
            mainHandler.post(() -> {
                if (!released) {
                    callback.onProviderInfoReceived(id, null);
                }
            });
        }
    }
}
