/*
 * Drives the camera torch for short flashes and exposes that choice as a Boolean setting,
 * initially false. Turning the setting on subscribes torchObserver to the view model's click
 * events. Turning it off unsubscribes it, cancels a pending TorchOnRunnable and releases a legacy
 * camera. TorchOnRunnable switches the torch on and posts TaskRunnable kind 0 on handler, which
 * switches it off 100 ms later. One driver is chosen at construction and wrapped in
 * SafeTorchDriver.
 */
package app.metronome.prefs;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;

import androidx.lifecycle.LiveData;

import g3.TorchObserver;
import metronome.BooleanToggle;
import metronome.MetronomeViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class TorchController implements BooleanToggle {
    
    public final SafeTorchDriver driver;
    /**
     * Whether torchObserver is currently subscribed; it keeps the observer from being added or
     * removed twice.
     */
    public boolean torchOn;
    public final Handler handler;
    public final TaskRunnable offRunnable;
    public final TorchOnRunnable onRunnable;
    public final TorchObserver torchObserver;
    public final MetronomeViewModel screen;
    public final androidx.lifecycle.MutableLiveData<Boolean> torchState;

    public TorchController(MetronomeViewModel screen, Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.screen = screen;
        this.torchState = new androidx.lifecycle.MutableLiveData<>();
        this.torchState.setValue(Boolean.FALSE);
        // CameraManager.setTorchMode needs API 23; older devices use the legacy Camera API
        this.driver = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new SafeTorchDriver(new Camera2TorchDriver(context)) : new SafeTorchDriver(new LegacyCameraTorchDriver());
        this.torchObserver = new TorchObserver(this, 2);
        // The no-argument Handler is bound to the Looper of the constructing thread.
        this.handler = new Handler();
        this.offRunnable = new TaskRunnable(this, 0);
        this.onRunnable = new TorchOnRunnable(this);
    }

    @Override
    public void setEnabled(boolean value) {
        // Only an actual change is acted on; for example, setEnabled(false) right after
        // construction finds FALSE already stored and returns.
        if (!Intrinsics.areEqual(this.torchState.getValue(), value)) {

            this.torchState.setValue(value);

            if (Intrinsics.areEqual(this.torchState.getValue(), true)) {
                if (!torchOn) {
                    torchOn = true;
                    screen.getClickEvents().observeForever(this.torchObserver);
                }
            } else if (torchOn) {
                torchOn = false;
                screen.getClickEvents().removeObserver(torchObserver);
                // Only a pending turn-on is cancelled; an offRunnable that is already posted still
                // runs and switches the torch off.
                handler.removeCallbacks(onRunnable);
                // The legacy Camera stays open between flashes, so it is released here; the
                // Camera2 driver holds only an id.
                if (driver.delegate instanceof LegacyCameraTorchDriver) {
                    ((LegacyCameraTorchDriver) driver.delegate).release();
                }
            }
        }
    }

    @Override
    public LiveData<Boolean> getEnabled() {
        return torchState;
    }

    /**
     * Torch operations that may throw CameraAccessException; SafeTorchDriver keeps such failures
     * from reaching callers.
     */
    public interface TorchDriver {

        void turnOn() throws CameraAccessException;

        void turnOff() throws CameraAccessException;
    }

    /**
     * Opens the camera lazily on the first turnOn and keeps it for later calls until release. A
     * turnOff before any turnOn does nothing.
     */
    public static final class LegacyCameraTorchDriver implements TorchDriver {
        
        /**
         * Null until Camera.open succeeds, and null again after release.
         */
        public Camera camera;

        @Override
        public void turnOn() {
            if (this.camera == null) {
                // Camera.open returns null when the device has no back-facing camera; in that case
                // both torch calls do nothing.
                Camera c = Camera.open();
                if (c != null) {
                    c.startPreview();
                    camera = c;
                }
            }

            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                // The strings "torch" and "off" are the Camera.Parameters flash modes for
                // continuous light and no flash.
                p.setFlashMode("torch");
                camera.setParameters(p);
            }
        }

        @Override
        public void turnOff() {
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode("off");
                camera.setParameters(p);
            }
        }

        public void release() {
            if (camera != null) {
                Camera c = camera;
                // The field is cleared before stopping, so a later turnOn opens a new camera even
                // if stopPreview or release throws.
                camera = null;
                c.stopPreview();
                c.release();
            }
        }
    }

    /**
     * Uses CameraManager.setTorchMode with the first listed camera id, which is looked up on the
     * first turnOn.
     */
    public static final class Camera2TorchDriver implements TorchDriver {
        
        /**
         * Stays null when the manager is null or lists no cameras, which turns both operations
         * into no-ops. A turnOff before the first turnOn also does nothing.
         */
        public String cameraId;
        public final CameraManager cameraManager;

        @Override
        public void turnOn() throws CameraAccessException {
            if (this.cameraId == null) {
                CameraManager manager = this.cameraManager;
                if (manager != null) {
                    // getCameraIdList may throw CameraAccessException, which propagates to the
                    // caller.
                    if (manager.getCameraIdList().length != 0) {
                        this.cameraId = manager.getCameraIdList()[0];
                    }
                }
            }

            CameraManager manager = this.cameraManager;
            if (manager != null) {
                String id = this.cameraId;
                if (id != null) {
                    Intrinsics.checkNotNull(id);
                    manager.setTorchMode(id, true);
                }
            }
        }

        @Override
        public void turnOff() throws CameraAccessException {
            CameraManager manager = this.cameraManager;
            if (manager != null) {
                String id = this.cameraId;
                if (id != null) {
                    Intrinsics.checkNotNull(id);
                    manager.setTorchMode(id, false);
                }
            }
        }

        public Camera2TorchDriver(Context context) {
            super();
            Intrinsics.checkNotNullParameter(context, "context");
            Object service = context.getSystemService(Context.CAMERA_SERVICE);
            // getSystemService can return null, and the null checks in turnOn and turnOff allow
            // for that.
            this.cameraManager = (CameraManager) service;
        }
    }

    /**
     * Catches every Exception from the delegate, so torch failures never reach callers and neither
     * method declares a checked exception.
     */
    public static final class SafeTorchDriver implements TorchDriver {

        @Override
        public void turnOff() {
            try {
                delegate.turnOff();
            } catch (Exception e) {
                // Torch failures are ignored
            }
        }

        @Override
        public void turnOn() {
            try {
                delegate.turnOn();
            } catch (Exception e) {
                // Torch failures are ignored
            }
        }

        /**
         * The wrapped driver; TaskRunnable and TorchOnRunnable call it directly, and setEnabled
         * inspects it for the legacy type.
         */
        public final TorchDriver delegate;

        public SafeTorchDriver(TorchDriver delegate) {
            this.delegate = delegate;
        }
    }
}
