/*
 * Turns each PlayerBawahan in the caller's list into one list_bawahan row. getView ignores
 * convertView and inflates a fresh row on every call. It fills four text fields, then lets Picasso
 * load the photo in the background.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for the subordinates' attendance; each row shows the attendance photo, the name, the
 * kind of event, the schedule and the time stamp.
 */
public class ListviewBawahan extends ArrayAdapter<PlayerBawahan> {
    /**
     * The same list handed to ArrayAdapter, so getCount() and get() index the same items as this
     * field.
     */
    private List<PlayerBawahan> playeritembawahan;
    private Context context;

    public ListviewBawahan(List<PlayerBawahan> playeritembawahan, Context context) {
        super(context, R.layout.list_bawahan, playeritembawahan);
        this.playeritembawahan = playeritembawahan;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With no parent, attachToRoot has no effect and the root layout parameters of
        // list_bawahan are not applied.
        View listbawahan = inflater.inflate(R.layout.list_bawahan, null, true);
        // getContext() returns the constructor's context, so this cast holds only when the caller
        // passes the AppController application and not an Activity.
        AppController application = (AppController) getContext();
        ImageView photo = (ImageView) listbawahan.findViewById(R.id.imgphotobawahan);
        TextView nama = (TextView) listbawahan.findViewById(R.id.txtnamabawahan);
        TextView jenis = (TextView) listbawahan.findViewById(R.id.txtjenisbawahan);
        TextView jadwal = (TextView) listbawahan.findViewById(R.id.txtjadwalbawahan);
        TextView tanggal = (TextView) listbawahan.findViewById(R.id.txttanggalbawahan);

        // position comes from the ListView and stays below getCount(), the size of this list.
        PlayerBawahan playera = playeritembawahan.get(position);
        nama.setText(playera.getNama());
        jenis.setText(playera.getJenis());
        jadwal.setText("Jadwal : " + playera.getJadwal());
        tanggal.setText("Presensi : " + playera.getTanggal());
        // The photo path is relative to Linkpoto; a row without a photo keeps the image empty.
        if (!playera.getPhoto().isEmpty()) {
            // The load is asynchronous, so the row is returned before the image arrives.
            Picasso.get()
                    .load(application.Linkpoto + playera.getPhoto())
                    .into(photo);
        }
        return listbawahan;
    }
}
