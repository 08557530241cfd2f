/*
 * Connects a FingerprintManager scan to the konfirmbiometrik screen. startAuth begins a scan with
 * a fresh CancellationSignal, and each outcome callback passes a message and a success flag to
 * hasilSidikjari. stopAuth cancels the running scan.
 */
package com.e.poshadir;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

//kelas callback sidik jari: meneruskan hasil pemeriksaan jari ke halaman konfirmbiometrik
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private final konfirmbiometrik halaman;
    private CancellationSignal cancellationSignal;

    public FingerprintHandler(konfirmbiometrik halaman) {
        this.halaman = halaman;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // A new signal for each scan, because a cancelled CancellationSignal cannot be used again.
        cancellationSignal = new CancellationSignal();
        // A null Handler makes the callbacks arrive on the main looper.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void stopAuth() {
        // Null until startAuth has run, so calling stopAuth first does nothing.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        halaman.hasilSidikjari("Sidik jari gagal dibaca: " + errString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        halaman.hasilSidikjari("Sidik jari tidak dikenali, silahkan coba lagi", false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        halaman.hasilSidikjari("Sidik jari dikenali", true);
    }
}
