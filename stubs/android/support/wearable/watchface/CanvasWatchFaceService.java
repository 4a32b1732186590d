/* Stand-in for the wearable support library's canvas watch face service: a plain host for running the project off-device.
 * The host calls the Engine's callbacks itself, as the system would; invalidate() draws one frame on the main looper
 * into the SurfaceHolder's canvas. */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;
import android.view.WindowInsets;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    public abstract Engine onCreateEngine();

    public class Engine {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final AtomicBoolean drawPending = new AtomicBoolean(false);
        private final Runnable drawRunnable = this::drawFrame;

        private volatile SurfaceHolder surfaceHolder;
        private volatile boolean inAmbientMode;
        private volatile boolean visible;
        private volatile boolean destroyed;

        /** The stand-in draws into the holder's canvas, so the hardware flag changes nothing. */
        public Engine(boolean useHardwareCanvas) {
        }

        public void onCreate(SurfaceHolder holder) {
            surfaceHolder = holder;
            destroyed = false;
        }

        public void onDestroy() {
            destroyed = true;
            mainHandler.removeCallbacks(drawRunnable);
            drawPending.set(false);
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder != null) {
                surfaceHolder = holder;
            }
        }

        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            this.inAmbientMode = inAmbientMode;
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        /** Posts one draw on the main looper; repeated calls before it runs share that one draw. */
        public void invalidate() {
            if (destroyed) {
                return;
            }
            if (drawPending.compareAndSet(false, true)) {
                mainHandler.post(drawRunnable);
            }
        }

        public boolean isInAmbientMode() {
            return inAmbientMode;
        }

        public boolean isVisible() {
            return visible;
        }

        /** The stand-in has no system UI to style and no complication providers to bind. */
        public void setWatchFaceStyle(WatchFaceStyle style) {
        }

        public void setActiveComplications(int... watchFaceComplicationIds) {
        }

        private void drawFrame() {
            drawPending.set(false);
            SurfaceHolder holder = surfaceHolder;
            if (destroyed || holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                Rect bounds = holder.getSurfaceFrame();
                if (bounds == null) {
                    bounds = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                }
                onDraw(canvas, bounds);
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
