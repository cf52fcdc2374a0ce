package host.midi;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The host's part of the MIDI stand-in: Robolectric has no "midi" system service, so getSystemService(MIDI_SERVICE)
 * gave null. This shadow (registered in robolectric.properties, so the start and every test have it) hands out
 * {@link VirtualMidiService} as that service; every other service is Robolectric's own.
 */
@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowMidiServiceManager extends ShadowServiceManager {

    @Implementation
    protected static IBinder getService(String name) {
        // Only the "midi" name is answered here. Every other name, including unknown ones, goes to
        // Robolectric's own lookup.
        if (Context.MIDI_SERVICE.equals(name)) {
            return VirtualMidiService.get();
        }
        return ShadowServiceManager.getService(name);
    }
}
