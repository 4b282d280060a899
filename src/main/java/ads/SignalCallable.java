/*
 * Collects one of two device signals, chosen by type. Type 0 returns the cookie string for a fixed
 * ad domain from the web view helper's cookie manager; any other type reads mode, playback,
 * speaker, volume and ringer state from the system audio manager plus the app's own volume and
 * mute settings into an AudioSignals.
 */
package ads;

import android.content.Context;
import android.media.AudioManager;
import android.webkit.CookieManager;

import java.util.concurrent.Callable;

import core.Services;

public final class SignalCallable implements Callable {
    public final int type;
    public final Object source;

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                Context context = (Context) source;
                CookieManager cookieManager = Services.INSTANCE.webViewHelper.getCookieManager(context);
                // A missing cookie manager yields an empty string, not null.
                return cookieManager != null ? cookieManager.getCookie("googleads.g.doubleclick.net") : "";
            default:
                // For any non-zero type the source must be an AudioSignalSource, and for type 0 a
                // Context; a mismatch throws ClassCastException.
                AudioManager audioManager = (AudioManager) ((AudioSignalSource) source).context.getSystemService("audio");
                int mode = audioManager.getMode();
                boolean musicActive = audioManager.isMusicActive();
                boolean isSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                int streamVolume = audioManager.getStreamVolume(3);
                int ringerMode = audioManager.getRingerMode();
                int streamVolume2 = audioManager.getStreamVolume(2);
                float volume = Services.INSTANCE.audioSettings.getVolume();
                boolean muted = Services.INSTANCE.audioSettings.isMuted();
                return new AudioSignals(mode, musicActive, isSpeakerphoneOn, streamVolume, ringerMode, streamVolume2, volume, muted);
        }
    }

    /**
     * Arguments come as source then type, the reverse of the field order.
     */
    public SignalCallable(Object obj, int i) {
        this.type = i;
        this.source = obj;
    }
}
