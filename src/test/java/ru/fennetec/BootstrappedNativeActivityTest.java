/*
 * Robolectric tests check how the activity reports attached controllers, its language and the
 * microphone permission flow. Each test uses an activity that is built but never created, and
 * addDevice registers fake input devices with the shadowed InputManager. The permission tests read
 * the shadow's last requested permission and the activity's isWaitingForPermissions flag.
 */
package ru.fennetec;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.InputDeviceBuilder;

@RunWith(RobolectricTestRunner.class)
public class BootstrappedNativeActivityTest {
    /**
     * JUnit makes a new test instance per method, so every test starts with fresh devices and
     * permissions.
     */
    BootstrappedNativeActivity activity = Robolectric.buildActivity(BootstrappedNativeActivity.class).get();

    void addDevice(int id, int sources) {
        shadowOf(activity.getSystemService(InputManager.class))
                .addInputDevice(InputDeviceBuilder.newBuilder().setId(id).setSources(sources).build());
    }

    @Test
    public void controller() {
        // A keyboard-only source must not count as a controller; the gamepad added next must.
        addDevice(1, InputDevice.SOURCE_KEYBOARD);
        assertFalse(activity.IsControllerAvailiable());
        addDevice(2, InputDevice.SOURCE_GAMEPAD);
        assertTrue(activity.IsControllerAvailiable());
    }

    @Test
    @Config(qualifiers = "fr")
    public void language() {
        assertEquals("fr", activity.GetLanguage());
    }

    @Test
    public void microphoneNotGranted() {
        activity.RequestPermissions();
        assertEquals(RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(activity.isWaitingForPermissions);
        // Empty result arrays, as with a cancelled dialog, must still clear the waiting flag.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(activity.isWaitingForPermissions);
    }

    @Test
    public void microphoneGranted() {
        // With the permission already granted, no request is made and nothing waits.
        shadowOf(activity.getApplication()).grantPermissions(RECORD_AUDIO);
        activity.RequestPermissions();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isWaitingForPermissions);
    }
}
