/*
 * Builds one row of a leave-request list for each position. getView inflates the row layout, takes
 * the item at that index from the list given to the constructor, and writes its fields into the
 * row's views. The start and end dates are parsed with SimpleDateFormat and written out again in
 * another pattern; if parsing fails, the raw string stays in the view. Every text it sets begins
 * with a space, and the transaction field and the kdtransaksi view are disabled so they cannot be
 * edited.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListviewAdapterpengajuancuti extends ArrayAdapter<TidakHadirItem> {
    /**
     * This is the same list handed to the superclass, so the adapter's count and the get(position)
     * lookup below always agree.
     */
    private List<TidakHadirItem> Tidakhadiritem;
    private Context context;

    public ListviewAdapterpengajuancuti(List<TidakHadirItem> Tidakhadiritem, Context context) {
        super(context, R.layout.list_pengajuancuti, Tidakhadiritem);
        this.Tidakhadiritem = Tidakhadiritem;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, inflate returns the layout's own root view and ignores the attach
        // flag. A new row is built on every call, so the lookups below always search this fresh
        // view.
        View listViewitemtidakhadir = inflater.inflate(R.layout.list_pengajuancuti, null, true);
        EditText idtrx = (EditText) listViewitemtidakhadir.findViewById(R.id.txttransaksi);
        TextView txtmulai = (TextView) listViewitemtidakhadir.findViewById(R.id.txttglawal);
        TextView txtakhir = (TextView) listViewitemtidakhadir.findViewById(R.id.txttglakhir);
        TextView deskripsi = (TextView) listViewitemtidakhadir.findViewById(R.id.txtjeniscuti);
        TextView jumlahhari = (TextView) listViewitemtidakhadir.findViewById(R.id.txtjumlahhari);
        TextView jumlahbulan = (TextView) listViewitemtidakhadir.findViewById(R.id.txtbulan);
        TextView alamat = (TextView) listViewitemtidakhadir.findViewById(R.id.txtalamat);
        TextView atasan = (TextView) listViewitemtidakhadir.findViewById(R.id.txtatasan);
        TextView kdkantor = (TextView) listViewitemtidakhadir.findViewById(R.id.kdtransaksi);
        kdkantor.setEnabled(false);

        TidakHadirItem playera = Tidakhadiritem.get(position);
        idtrx.setText(playera.getIdtrx());
        idtrx.setText(" " + playera.getIdtrx());
        idtrx.setEnabled(false); //bikin read only (abu)

        String strCurrentDateawal = playera.getTanggal_mulai();
        SimpleDateFormat formatawal = new SimpleDateFormat("yyyymmdd");
        // The date stays null when parsing fails. The null checks below rely on that to keep the
        // raw text that the catch block set.
        Date newDateawal = null;
        try {
            newDateawal = formatawal.parse(strCurrentDateawal);
        } catch (ParseException e) {
            txtmulai.setText(" " + playera.getTanggal_mulai());
        }
        String strCurrentDateakhir = playera.getTanggal_selesai();
        SimpleDateFormat formatakhir = new SimpleDateFormat("yyyymmdd");
        Date newDateakhir = null;
        try {
            newDateakhir = formatawal.parse(strCurrentDateakhir);
        } catch (ParseException e) {
            txtakhir.setText(" " + playera.getTanggal_selesai());
        }
        // unparsable dates keep the raw text set above
        if (newDateawal != null) {
            SimpleDateFormat formatawal1 = new SimpleDateFormat("yyyy-mm-dd");
            String dateawal = formatawal1.format(newDateawal);
            txtmulai.setText(" " + dateawal);
        }
        if (newDateakhir != null) {
            SimpleDateFormat formatakhir1 = new SimpleDateFormat("yyyy-mm-dd");
            String dateakhir = formatakhir1.format(newDateakhir);
            txtakhir.setText(" " + dateakhir);
        }

        // String concatenation turns a null getter result into the text "null" instead of
        // throwing.
        deskripsi.setText(" " + playera.getJenis_cuti());
        jumlahhari.setText(" " + playera.getJumlah_hari());
        jumlahbulan.setText(" " + playera.getJumlah_bulan());
        alamat.setText(" " + playera.getAlamatcuti());
        // The superior is shown as number and name joined by "|". For example, "123" and "X" give
        // " 123|X".
        atasan.setText(" " + playera.getNippos_atasan() + "|" + playera.getNama_atasan());
        return listViewitemtidakhadir;
    }
}
