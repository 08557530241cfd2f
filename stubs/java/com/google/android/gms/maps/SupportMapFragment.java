// Plain stand-in for the Play services class SupportMapFragment, written for this app's calls
// only, because Play services is absent on the Robolectric host. Its view is a light panel that
// lists what the code drew on the map (markers with their icons, polylines, camera), so a
// screenshot shows it.
package com.google.android.gms.maps;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Locale;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap(new Runnable() {
        @Override
        public void run() {
            tampilkan();
        }
    });
    private LinearLayout daftar;

    /** Calls back on the main looper, later, like the real map once it is ready. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout panel = new FrameLayout(inflater.getContext());
        panel.setBackgroundColor(0xFFE8F0E0);
        daftar = new LinearLayout(inflater.getContext());
        daftar.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        daftar.setPadding(pad, pad, pad, pad);
        panel.addView(daftar);
        tampilkan();
        return panel;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        daftar = null;
    }

    private void tampilkan() {
        if (daftar == null) {
            return;
        }
        daftar.removeAllViews();
        for (MarkerOptions marker : map.getMarkers()) {
            TextView barisPenanda = baris(marker.getTitle() + "  " + teks(marker.getPosition()));
            if (marker.getIcon() != null) {
                barisPenanda.setCompoundDrawablesWithIntrinsicBounds(
                        new BitmapDrawable(getResources(), marker.getIcon().getBitmap()), null, null, null);
            }
        }
        for (PolylineOptions garis : map.getPolylines()) {
            StringBuilder sb = new StringBuilder("Garis:");
            for (LatLng titik : garis.getPoints()) {
                sb.append(' ').append(teks(titik));
            }
            baris(sb.toString());
        }
        if (map.getCameraTarget() != null) {
            baris("Kamera: " + teks(map.getCameraTarget()) + "  zoom " + map.getCameraZoom());
        }
    }

    private TextView baris(String isi) {
        TextView tv = new TextView(daftar.getContext());
        tv.setTextColor(0xFF333333);
        tv.setText(isi);
        daftar.addView(tv);
        return tv;
    }

    private static String teks(LatLng titik) {
        return String.format(Locale.US, "(%.6f, %.6f)", titik.latitude, titik.longitude);
    }
}
