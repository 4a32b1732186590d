/* Stand-in for the wearable support library's watch face service: a plain Service base for running the project off-device. */
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WatchFaceService extends Service {

    public static final int TAP_TYPE_TAP = 2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
