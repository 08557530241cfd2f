/*
 * Adapter that builds one list_view_cuti row for each ItemCuti, fills its read-only fields, and
 * styles the row by the item's approval status code. It reads the posisi field of AppController to
 * decide whether the LInstaff section is shown. For that reason the Context given to the
 * constructor must be the AppController application object.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ListViewCuti extends ArrayAdapter<ItemCuti> {
    private List<ItemCuti> ItemlistCuti;
    private Context context;
    int norut;

    public ListViewCuti(List<ItemCuti> ItemlistCuti, Context context) {
        super(context, R.layout.list_view_cuti, ItemlistCuti);
        this.ItemlistCuti = ItemlistCuti;
        this.context = context;
    }

    @Override
    public View getView(int Id, View convertView, ViewGroup parent) {
        View listViewItemCuti = LayoutInflater.from(context).inflate(R.layout.list_view_cuti, null, true);
        // getContext() returns the Context passed to the constructor. The cast throws
        // ClassCastException if any other Context, such as an Activity, was passed in.
        final AppController application = (AppController) getContext();
        final EditText tglpengajuan = (EditText) listViewItemCuti.findViewById(R.id.txttglpengajuan);

        final TextView karyawan = (TextView) listViewItemCuti.findViewById(R.id.txtkaryawan);
        final TextView tglawal = (TextView) listViewItemCuti.findViewById(R.id.txttglawal);
        final TextView tglakhir = (TextView) listViewItemCuti.findViewById(R.id.txttglakhir);
        final TextView txtjeniscuti = (TextView) listViewItemCuti.findViewById(R.id.txtjeniscuti);
        final TextView txtketerangan = (TextView) listViewItemCuti.findViewById(R.id.txtketerangan);
        final TextView txtatasan = (TextView) listViewItemCuti.findViewById(R.id.txtatasan);
        final TextView statusapproval = (TextView) listViewItemCuti.findViewById(R.id.txtstatus);
        ImageView view = (ImageView) listViewItemCuti.findViewById(R.id.imagecuti);
        final TextView gambarbatal = (TextView) listViewItemCuti.findViewById(R.id.btnbatal);
        final LinearLayout LinCuti = (LinearLayout) listViewItemCuti.findViewById(R.id.Lincuti);
        final LinearLayout LinStaff = (LinearLayout) listViewItemCuti.findViewById(R.id.LInstaff);
        final EditText txttglpengajuanlabel = (EditText) listViewItemCuti.findViewById(R.id.txttglpengajuanlabel);



        // Both EditTexts are disabled, so the row displays values without accepting input.
        txttglpengajuanlabel.setEnabled(false);
        tglpengajuan.setEnabled(false);
        ItemCuti playera = ItemlistCuti.get(Id);
        tglpengajuan.setText(playera.getTanggal_pengajuan());
        karyawan.setText(playera.getNippos_pegawai());
        tglawal.setText(playera.getTanggal_awal());
        tglakhir.setText(playera.getTanggal_akhir());
        // Type and description share one line; for example, type A and description B show as "A[ B
        // ]".
        txtjeniscuti.setText(playera.getJenis() + "[ " + playera.getDeskripsi() + " ]");
        txtketerangan.setText(playera.getKeterangan());
        txtatasan.setText(playera.getNama_atasan());
        statusapproval.setText(playera.getDeskripsi_approval());

        // Only a posisi of "1" shows the LInstaff block; every other value hides it.
        if (application.posisi.equalsIgnoreCase("1")) {
            LinStaff.setVisibility(View.VISIBLE);
        } else {
            LinStaff.setVisibility(View.GONE);
        }
        // colour and background depend on the approval status code
        if (playera.getStatus_approval().equals("0")) {
            statusapproval.setBackgroundColor(0xFFFAD578);
            gambarbatal.setVisibility(View.VISIBLE);

            LinCuti.setBackgroundResource(R.drawable.ic_backgroundpengajuan);

        }else if (playera.getStatus_approval().equals("1")) {
            statusapproval.setBackgroundColor(0xFF239B56);
            gambarbatal.setVisibility(View.GONE);
            LinCuti.setBackgroundResource(R.drawable.ic_backgoundditerima);

        } else if (playera.getStatus_approval().equals("2")) {
            statusapproval.setBackgroundColor(0xFF239B56);
            gambarbatal.setVisibility(View.GONE);
            LinCuti.setBackgroundResource(R.drawable.ic_backgoundditerima);

        } else if (playera.getStatus_approval().equals("4")) {
            statusapproval.setBackgroundColor(0xFF922B21);
            gambarbatal.setVisibility(View.GONE);
            LinCuti.setBackgroundResource(R.drawable.ic_backgroundtolak);
        } else if (playera.getStatus_approval().equals("5")) {
            statusapproval.setBackgroundColor(0xFF239B56);
            gambarbatal.setVisibility(View.GONE);
            LinCuti.setBackgroundResource(R.drawable.ic_backgoundditerima);
        } else {
            statusapproval.setBackgroundColor(0xFF566573);
            gambarbatal.setVisibility(View.GONE);
        }


        return listViewItemCuti;

    }
}
