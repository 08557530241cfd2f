/*
 * Drives MainActivity's first run under Robolectric. The first screen after MainActivity takes one
 * tap on btnallow. Each of three permission screens then asks for its permission on the first tap
 * and finishes on the second once the permission is granted, until LoginActivity shows.
 */
package com.e.poshadir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunAsksEachPermissionInTurnThenOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Activity layar = Layar.lanjut(Robolectric.buildActivity(MainActivity.class).setup().get());
        Layar.klik(layar, R.id.btnallow);
        layar = Layar.lanjut(layar);

        // The array fixes the order in which the screens must ask: location, then camera, then
        // phone state.
        for (String izin : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE}) {
            Layar.klik(layar, R.id.btnallow);
            assertEquals(izin, shadowOf(layar).getLastRequestedPermission().requestedPermissions[0]);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(layar).getNextStartedActivity().getAction());
            // Granting through the shadow application stands in for accepting the system dialog,
            // so the next tap finds the permission held.
            shadowOf(app).grantPermissions(izin);
            Layar.klik(layar, R.id.btnallow);
            assertTrue(layar.isFinishing());
            layar = Layar.lanjut(layar);
        }
        assertEquals(LoginActivity.class, layar.getClass());
    }
}
