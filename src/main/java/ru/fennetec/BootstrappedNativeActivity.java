/*
 * Extends NativeActivity with helpers that report whether a gamepad or joystick is connected, give
 * the default locale's language, and ask for microphone access. isWaitingForPermissions is set
 * when a request is sent and cleared when the system replies, so callers can poll it.
 */
package ru.fennetec;

import android.app.NativeActivity;
import android.content.pm.PackageManager;
import android.view.InputDevice;

import java.util.Locale;

public class BootstrappedNativeActivity extends NativeActivity
{
    static {
        // Runs once when the class is initialized, before any activity instance exists.
        System.loadLibrary("ovrplatformloader");
        System.loadLibrary("frda");
        System.loadLibrary("fmod");
        System.loadLibrary("fmodstudio");
    }

    public boolean IsControllerAvailiable()
    {
        boolean hasController = false;
        for (int deviceId : InputDevice.getDeviceIds())
        {
            InputDevice dev = InputDevice.getDevice(deviceId);
            if (dev == null) continue;

            int sources = dev.getSources();

            // A device counts when its source bits contain every gamepad bit or every joystick
            // bit.
            if (((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)
                    || ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK))
            {
                hasController = true;
                break;
            }
        }

        return hasController;

    }

    /**
     * Stays true from the request until any result arrives, granted or not.
     */
    public boolean isWaitingForPermissions = false;

    public String GetLanguage()
    {
        return Locale.getDefault().getLanguage();
    }

    public void RequestPermissions()
    {
        String[] permissions = new String[] {
                android.Manifest.permission.RECORD_AUDIO
        };
        for (String perm: permissions)
        {
            // One missing permission is enough to request the whole array.
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED)
            {
                isWaitingForPermissions = true;
                break;
            }
        }
        if (isWaitingForPermissions)
        {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Cleared for every request code and result, even a denial.
        isWaitingForPermissions = false;
    }
}
