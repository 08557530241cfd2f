/*
 * Robolectric tests of the login screen and the screens that follow it. Each test runs a local
 * ServerApi on a data file and a phone whose GPS reports a fixed place, then drives the screens
 * through Layar as a user would, running the main looper until replies arrive. Tests that need
 * other rows build a temporary data file and restart the server on it, because the server takes
 * its data only when it starts. tearDown must stop the server so the next test can bind the same
 * port.
 */
package com.e.poshadir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The server comes up before any screen is opened, so the login requests made during a test
     * always have something to answer them.
     */
    @Before
    public void setUp() throws Exception {
        Layar.mulaiServer(Layar.DATA);
        Layar.siapkanPerangkat(-6.9176, 107.6192);
    }

    @After
    public void tearDown() throws Exception {
        // berhentiServer first lets late replies reach their screens and only then closes the
        // server, so no reply arrives at a stopped looper.
        Layar.berhentiServer();
    }

    /**
     * Joins the texts of every visible TextView one per line, so a contains check covers the whole
     * screen and a failed assertion prints all of it.
     */
    private static String teks(Activity activity) {
        return String.join("\n", Layar.teks(activity.getWindow().getDecorView()));
    }

    @Test
    public void loginOpensTheMenuWithNameNipAndOffice() throws Exception {
        Activity menu = Layar.login("990002", "siti123");

        assertEquals(MasterMenuActivity.class, menu.getClass());
        String layar = teks(menu);
        assertTrue(layar, layar.contains("Siti Aminah"));
        assertTrue(layar, layar.contains("990002"));
        assertTrue(layar, layar.contains("Kantor Cabang Bandung 40001"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        // login returns null when the tap opened no screen but a message dialog appeared. The
        // second login's tap dismisses the first message before it runs, so pesanTerakhir then
        // reads only the new one.
        assertNull(Layar.login("990002", "salah"));
        assertTrue(Layar.pesanTerakhir().contains("NIPPOS / PASSWORD SALAH"));

        assertNull(Layar.login("", "siti123"));
        assertEquals("Nippos Kosong", Layar.pesanTerakhir());
    }

    @Test
    public void loginGoesOnWhenTheGeocoderKnowsNoAddress() throws Exception {
        // The screen is built step by step instead of with Layar.buka, because buka would give the
        // geocoder the Bandung address. The empty result is set between create and start, before
        // the screen asks for its address.
        ActivityController<LoginActivity> kontrol = Robolectric.buildActivity(LoginActivity.class).create();
        shadowOf(kontrol.get().geocoder).setFromLocation(Collections.emptyList());
        LoginActivity login = kontrol.start().postCreate(null).resume().visible().get();

        assertEquals(MasterMenuActivity.class, Layar.kirimLogin(login, "990002", "siti123").getClass());
    }

    @Test
    public void rootedPhoneWarningStaysUntilOk() throws Exception {
        // With test-keys among the build tags, the login screen shows a warning that contains
        // ROOT. The back press afterwards leaves it showing, so only its OK button closes it.
        ShadowBuild.setTags("release-keys,test-keys");
        Layar.buka(LoginActivity.class);
        Dialog peringatan = ShadowDialog.getLatestDialog();
        assertTrue(Layar.pesanTerakhir().contains("ROOT"));

        peringatan.onBackPressed();
        assertTrue(peringatan.isShowing());
    }

    @Test
    public void backKeyOnRecoveryAndSettingsOpensOneScreen() throws Exception {
        // kembali fails unless the back key started exactly one screen, and it returns that
        // screen's class name.
        assertEquals(LoginActivity.class.getName(), Layar.kembali(Layar.buka(PemulihanActivity.class)));
        assertEquals(DasboardActivity.class.getName(), Layar.kembali(Layar.buka(KonfigurasiMainActivity.class)));
    }

    @Test
    public void approvedLeaveTodayAsksBeforeOpeningTheMenuWithoutAttendance() throws Exception {
        LocalDate hariIni = LocalDate.now();
        // Status "1" and today as both start and end give an approved one-day leave for this user.
        // The server is restarted on the new file because it reads its data only at start.
        File berkas = Layar.dataDengan("cuti", Layar.cuti("990002", "990001", "1", hariIni, hariIni, 1));
        Layar.berhentiServer();
        Layar.mulaiServer(berkas);

        Activity konfirmasi = Layar.login("990002", "siti123");

        assertEquals(PesankonfirmasiActivity.class, konfirmasi.getClass());
        assertTrue(teks(konfirmasi).contains("masih menjalani Cuti"));
        Layar.klik(konfirmasi, R.id.txtOK);
        Activity menu = Layar.lanjut(konfirmasi);
        assertEquals(MasterMenuActivity.class, menu.getClass());
        // During leave the menu hides the check-in button.
        assertFalse(menu.findViewById(R.id.btnabsenmasuk).isShown());
    }

    @Test
    public void loginFromAnotherDeviceIsRecoveredAndThenAccepted() throws Exception {
        assertEquals(MasterMenuActivity.class, Layar.login("990002", "siti123").getClass());
        Application app = RuntimeEnvironment.getApplication();
        // A different ANDROID_ID makes the next login come from another device, which the server
        // answers with IMEI TIDAK SAMA.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "perangkat-b");
        final LoginActivity login = Layar.buka(LoginActivity.class);

        Activity konfirmasi = Layar.kirimLogin(login, "990002", "siti123");
        assertEquals(PesankonfirmasiActivity.class, konfirmasi.getClass());
        assertTrue(teks(konfirmasi).contains("IMEI TIDAK SAMA"));
        Layar.klik(konfirmasi, R.id.txtOK);
        final Activity pemulihan = Layar.lanjut(konfirmasi);
        assertEquals(PemulihanActivity.class, pemulihan.getClass());
        Layar.isi(pemulihan, R.id.txtpemuser, "990002");
        Layar.isi(pemulihan, R.id.txtpememail, "siti.aminah@kantor.example");
        Layar.klik(pemulihan, R.id.btnpemkirim);
        // The recovery screen finishes once the server accepts the request, so the toast is
        // checked only after that.
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pemulihan.isFinishing();
            }
        });
        assertEquals("Pemulihan Sukses Silahkan Login", ShadowToast.getTextOfLatestToast());

        // The same login screen is used again. After recovery, the login from the new device
        // reaches the menu.
        assertEquals(MasterMenuActivity.class, Layar.kirimLogin(login, "990002", "siti123").getClass());
    }

    @Test
    public void recognisedFingerLogsInWithTheRememberedLogin() throws Exception {
        LoginActivity pertama = Layar.buka(LoginActivity.class);
        ((CheckBox) pertama.findViewById(R.id.cekboxlogin)).setChecked(true);
        // With the remember box ticked, this login is stored so that the fingerprint screen can
        // reuse it later.
        assertEquals(MasterMenuActivity.class, Layar.kirimLogin(pertama, "990002", "siti123").getClass());
        ShadowFingerprintManager sidikJari = sidikJari();

        // kontrol keeps the controller, which the test needs later to pause and resume the login
        // screen.
        ActivityController<LoginActivity> kontrol = Layar.kontrol(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        final LoginActivity login = kontrol.get();
        Layar.klik(login, R.id.imgfinger);
        Activity konfirmasi = Layar.lanjut(login);
        assertEquals(konfirmbiometrik.class, konfirmasi.getClass());
        // A recognised finger closes the confirmation screen. The pause and resume then bring the
        // login screen back as returning from it would, and that login screen then starts the menu
        // on its own.
        sidikJari.authenticationSucceeds();
        assertTrue(konfirmasi.isFinishing());
        kontrol.pause().resume();
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MasterMenuActivity.class, Layar.lanjut(login).getClass());
    }

    @Test
    public void unknownFingerOrNoRememberedLoginSaysSo() throws Exception {
        // The fingerprint manager is set up before the screen opens, so the screen finds hardware
        // and enrolled fingers. No login has been remembered in this test, so a recognised finger
        // only shows a message and the screen stays open.
        ShadowFingerprintManager sidikJari = sidikJari();
        Activity konfirmasi = Layar.buka(konfirmbiometrik.class);
        TextView pesan = konfirmasi.findViewById(R.id.txtpesan);

        sidikJari.authenticationFails();
        assertEquals("Sidik jari tidak dikenali, silahkan coba lagi", pesan.getText().toString());
        sidikJari.authenticationSucceeds();
        assertTrue(pesan.getText().toString().startsWith("Belum ada login yang diingat"));
        assertFalse(konfirmasi.isFinishing());
    }

    /**
     * Reports fingerprint hardware and enrolled fingers. The returned shadow lets a test decide
     * whether each attempt succeeds or fails.
     */
    private static ShadowFingerprintManager sidikJari() {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadow = org.robolectric.shadow.api.Shadow.extract(manager);
        shadow.setIsHardwareDetected(true);
        shadow.setHasEnrolledFingerprints(true);
        return shadow;
    }

    @Test
    public void sessionCountdownEndsTheMenuSession() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        Application app = RuntimeEnvironment.getApplication();
        // The menu asks for AndroidService, but Robolectric only records that request, so the test
        // creates the service and starts it from the recorded intent.
        Intent layanan = shadowOf(app).getNextStartedService();
        assertEquals(AndroidService.class.getName(), layanan.getComponent().getClassName());
        ServiceController<AndroidService> sesi = Robolectric.buildService(AndroidService.class, layanan).create().startCommand(0, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((TextView) menu.findViewById(R.id.txtsesi)).getText().toString().startsWith("Session : 00:0"));
        // After ten more minutes the countdown is over. SESSION_MENU reads HABIS, the service
        // stops itself, a newly opened menu finishes at once, and the start screen sends the user
        // to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));

        assertEquals("HABIS", ((AppController) app).SESSION_MENU);
        assertEquals(AndroidService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(Layar.buka(MasterMenuActivity.class).isFinishing());
        Activity mulai = Layar.buka(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(mulai).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewStartOfTheSessionGetsItsFullTime() throws Exception {
        Layar.login("990002", "siti123");
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper utama = shadowOf(Looper.getMainLooper());
        ServiceController<AndroidService> sesi = Robolectric.buildService(AndroidService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The service is started a second time after 4 minutes. After 7 more minutes, 11 minutes
        // have passed since the first start but only 7 since the second, and the session is still
        // AKTIF, so a new start resets the countdown.
        utama.idleFor(Duration.ofMinutes(4));
        // the running service is started once more
        sesi.startCommand(0, 2);
        utama.idleFor(Duration.ofMinutes(7));
        assertEquals("AKTIF", ((AppController) app).SESSION_MENU);

        // the login screen stops the session (Android destroys the service), the next login starts a new one
        Layar.login("990002", "siti123");
        // The second login stops the running service. The test destroys it, as Android would, and
        // then runs the new one from the recorded intent.
        assertEquals(AndroidService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        sesi.destroy();
        Robolectric.buildService(AndroidService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Seven minutes into the new service, the session is still AKTIF, so the new service
        // begins with its full time.
        utama.idleFor(Duration.ofMinutes(7));
        assertEquals("AKTIF", ((AppController) app).SESSION_MENU);
    }
}
