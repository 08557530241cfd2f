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
 * Adapter for the user's own attendance log; each row shows the attendance photo, the kind of
 * event, the schedule, the time stamp, the note and the coordinates.
 */
public class ListViewAdapterUser extends ArrayAdapter<PlayerItemUSER> {
    private List<PlayerItemUSER> playerItemUSER;
    private Context context;

    public ListViewAdapterUser(List<PlayerItemUSER> playerItemUSER, Context context) {
        super(context, R.layout.list_user, playerItemUSER);
        this.playerItemUSER = playerItemUSER;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // recycled.
        View listuser = inflater.inflate(R.layout.list_user, null, true);
        // getContext() is cast to AppController, so this adapter must be built with the
        // application context, or the cast throws.
        AppController application = (AppController) getContext();
        ImageView photo = (ImageView) listuser.findViewById(R.id.imgphotouser);
        TextView jenis = (TextView) listuser.findViewById(R.id.txtjenisuser);
        TextView jadwal = (TextView) listuser.findViewById(R.id.txtjadwaluser);
        TextView tanggal = (TextView) listuser.findViewById(R.id.txttanggaluser);
        TextView keterangan = (TextView) listuser.findViewById(R.id.txtketeranganuser);
        TextView kordinat = (TextView) listuser.findViewById(R.id.txtkordinatuser);

        // position must be within the list, or get() throws.
        PlayerItemUSER playera = playerItemUSER.get(position);
        jenis.setText(playera.getJenis());
        jadwal.setText("Jadwal : " + playera.getJadwal());
        tanggal.setText("Presensi : " + playera.getTanggal());
        keterangan.setText(playera.getKeterangan());
        // The two strings are joined as given: latitude -6.2 and longitude 106.8 read "-6.2,
        // 106.8", and a null value prints as "null".
        kordinat.setText(playera.getLatitude() + ", " + playera.getLongitude());
        // The photo path is relative to Linkpoto; a row without a photo keeps the image empty.
        if (!playera.getPhoto().isEmpty()) {
            Picasso.get()
                    .load(application.Linkpoto + playera.getPhoto())
                    .into(photo);
        }
        return listuser;
    }
}
