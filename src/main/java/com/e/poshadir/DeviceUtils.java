package com.e.poshadir;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Device checks. isDeviceRooted() is true if any of three signs of a rooted phone is found.
 */
public class DeviceUtils {

    private static final String[] LOKASI_SU = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
    };

    public static boolean isDeviceRooted() {
        // The || short-circuits, so the cheap build-tag check runs first and a process is started
        // only when neither file check finds anything.
        return cekTestKeys() || cekFileSu() || cekPerintahSu();
    }

    /**
     * A build signed with the public test keys instead of the maker's release keys.
     */
    private static boolean cekTestKeys() {
        String tags = Build.TAGS;
        // Build.TAGS can be null, hence the guard.
        return tags != null && tags.contains("test-keys");
    }

    /**
     * An su binary or the Superuser app at one of the usual places.
     */
    private static boolean cekFileSu() {
        for (String lokasi : LOKASI_SU) {
            if (new File(lokasi).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * "which su" prints a path only if su is on the PATH. On an unrooted phone the which binary
     * itself is usually missing, and exec throws.
     */
    private static boolean cekPerintahSu() {
        Process process = null;
        try {
            // The which binary is called by absolute path, so no PATH lookup is needed to find it.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any line of output counts as found; the content is not checked.
            return in.readLine() != null;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            if (process != null) {
                // Destroyed in finally so the child process ends on every return path, including
                // the early one.
                process.destroy();
            }
        }
    }
}
