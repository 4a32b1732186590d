/* Stand-in for the wearable support library's watch face style: the host program reads no style here. */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    public static class Builder {

        public Builder(Service service) {
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle();
        }
    }
}
