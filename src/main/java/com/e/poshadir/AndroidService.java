/*
 * Runs a ten-minute session countdown as a started service. Each start takes the minutes and
 * seconds from AppController, then a CountDownTimer ticks once a second and writes the remaining
 * time as a label into AppController.HASIL_WAKTU. When the ticks run out or the timer finishes, it
 * marks AppController.SESSION_MENU as "HABIS" and stops the service and the app process. The timer
 * is held in one field, so onStartCommand and onDestroy can each cancel the running countdown
 * before it acts again.
 */
package com.e.poshadir;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;

public class AndroidService extends Service {
    Ringtone r;
    String JamMasuk = "";
    /**
     * Ticks left in the session; it reaches zero after 600 one-second ticks, which ends the
     * session from onTick.
     */
    int waktu = 600;
    int detik = 60;
    /**
     * Minutes and seconds shown in the label; onStartCommand overwrites these defaults with
     * AppController.WAKTU and DETIK.
     */
    int menit = 9;
    String menitnya = "";
    String detiknya = "";
    CountDownTimer timer;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Returning null means clients cannot bind; the service runs only through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start reads the minute and second counters from AppController, so the countdown resumes
     * from whatever values the application holds rather than from the field defaults. A start
     * while a countdown runs cancels it and gives the session its full 600 ticks again.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        final AppController application = (AppController) getApplication();
        menit = application.WAKTU;
        detik = application.DETIK;
        if (timer != null) {
            timer.cancel();
        }
        waktu = 600;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        r = RingtoneManager.getRingtone(getApplicationContext(), notification);

        // 600000 ms in 1000 ms steps spans the same ten minutes as waktu, so onTick and onFinish
        // are two routes to the same end.
        timer = new CountDownTimer(600000, 1000) {
            public void onTick(long millisUntilFinished) {


                // Seconds roll over on reaching zero: with menit 9 and detik 2 this tick shows
                // 00:09:01, and the next one turns detik 1 into 0, so menit becomes 8 and detik
                // 59, giving 00:08:59.
                detik = detik - 1;

                if(detik==0){
                    menit=menit-1;
                    detik=59;
                }

                waktu = waktu - 1;

                // Single digits get a leading zero, so menit 5 and detik 7 give "Session :
                // 00:05:07".
                if (menit < 10) {
                    menitnya = "0" + menit;
                }
                if (detik < 10) {
                    detiknya = "0" + detik;
                }
                if (menit >= 10) {
                    menitnya = String.valueOf(menit);
                }
                if (detik >= 10) {
                    detiknya = String.valueOf(detik);
                }

                application.HASIL_WAKTU = "Session : 00:"+menitnya+":"+detiknya;
                // On the last tick it marks the session ended, stops this service and ends the app
                // process, so onFinish may not get to run.
                if (waktu == 0) {
                    application.SESSION_MENU = "HABIS";
                    stopService(new Intent(AndroidService.this, AndroidService.class));
                    android.os.Process.killProcess(android.os.Process.myPid());
                    AndroidService.super.onDestroy();
                }
            }

            // Reached when the full 600000 ms elapse; it shows the session-ended toast, then ends
            // the session the same way as the last tick.
            public void onFinish() {
                Toast.makeText(getApplicationContext(), "Session Berakhir, Silahkan Login ulang.", Toast.LENGTH_LONG).show();
                menit = 9;
                application.SESSION_MENU = "HABIS";
                stopService(new Intent(AndroidService.this, AndroidService.class));
                android.os.Process.killProcess(android.os.Process.myPid());
                AndroidService.super.onDestroy();
            }

        }.start();

        // START_STICKY asks the system to restart the service if it is killed; the intent is never
        // read, so a restart with a null intent still starts a countdown from AppController's
        // values.
        return START_STICKY;
    }

    // A stopped service ends its countdown, so it cannot end a later session.
    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void Notif(){

    }

    /**
     * Creates the high-importance channel "channel_androidnotif2", which needs API 26 or later,
     * then posts a notification with id 115; posting again with that id replaces the earlier one.
     */
    private void showNotifmasuk() {
        String NOTIFICATION_CHANNEL_ID = "channel_androidnotif2";

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        String channelName = "Android Notif Channel";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
        notificationManager.createNotificationChannel(mChannel);

        Intent mIntent = new Intent(this, Class.class);

        Bundle bundle = new Bundle();
        bundle.putString("fromnotif", "notif");
        mIntent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_book)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_book))
                .setTicker("notif starting")
                .setAutoCancel(true)
                .setVibrate(new long[]{5000, 5000, 5000, 5000, 5000})
                .setLights(Color.RED, 3000, 3000)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle("Pengingat")
                .setContentText("Waktu Istirahat Habis");

        NotificationManager notificationManagerCompat = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManagerCompat.notify(115, builder.build());
    }
}
