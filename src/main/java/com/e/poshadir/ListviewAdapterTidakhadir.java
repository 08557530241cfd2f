/*
 * Adapter that fills one list_tidakhadir row for each TidakHadirItem. It shows the id, the name
 * and the type as given, and rewrites the start and end dates from eight-digit yyyyMMdd text to
 * yyyy-MM-dd. A date that fails to parse is shown as its raw text instead.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListviewAdapterTidakhadir extends ArrayAdapter<TidakHadirItem> {

    private List<TidakHadirItem> Tidakhadiritem;

    private Context context;

    public ListviewAdapterTidakhadir(List<TidakHadirItem> Tidakhadiritem, Context context) {
        super(context, R.layout.list_tidakhadir, Tidakhadiritem);

        this.Tidakhadiritem = Tidakhadiritem;
        this.context = context;
    }

    @Override
    public View getView(int Id, View convertView, ViewGroup parent) {
        View listViewitemtidakhadir = LayoutInflater.from(context).inflate(R.layout.list_tidakhadir, null, true);



        final TextView namanippos = (TextView)listViewitemtidakhadir.findViewById(R.id.txtnama);
        final TextView txtmulai = (TextView)listViewitemtidakhadir.findViewById(R.id.txtmulai);
        final TextView txtakhir = (TextView)listViewitemtidakhadir.findViewById(R.id.txtakhir);
        final TextView idtrx = (TextView)listViewitemtidakhadir.findViewById(R.id.txttrx);
        final TextView jeniscuti = (TextView)listViewitemtidakhadir.findViewById(R.id.txtjeniscuti);


        TidakHadirItem playera = Tidakhadiritem.get(Id);
        idtrx.setText(playera.getIdtrx());
        namanippos.setText(playera.getNama());

        String strCurrentDateawal = playera.getTanggal_mulai();
        SimpleDateFormat formatawal = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing makes impossible values such as month 13 throw ParseException instead of
        // rolling over into the next year. This same strict formatter also parses the end date
        // below.
        formatawal.setLenient(false);
        Date newDateawal = null;
        try {
            newDateawal = formatawal.parse(strCurrentDateawal);
        } catch (ParseException e) {
            // On failure the raw text is shown and newDateawal stays null, so the reformatting
            // step below leaves this field alone.
            txtmulai.setText(playera.getTanggal_mulai());
        }


        String strCurrentDateakhir = playera.getTanggal_selesai();
        SimpleDateFormat formatakhir = new SimpleDateFormat("yyyyMMdd");
        Date newDateakhir = null;
        try {
            newDateakhir = formatawal.parse(strCurrentDateakhir);
        } catch (ParseException e) {
            txtakhir.setText(playera.getTanggal_selesai());
        }

        // dates that could not be parsed keep the raw text set above
        formatawal =  new SimpleDateFormat("yyyy-MM-dd");
        // Output puts hyphens between year, month and day and keeps their zero padding, so eight
        // digits become ten characters.
        if (newDateawal != null) {
            String dateawal = formatawal.format(newDateawal);
            txtmulai.setText(dateawal);
        }

        // formatakhir is reassigned here and is used only to write the end date out.
        formatakhir =  new SimpleDateFormat("yyyy-MM-dd");
        if (newDateakhir != null) {
            String dateakhir = formatakhir.format(newDateakhir);
            txtakhir.setText(dateakhir);
        }
        jeniscuti.setText(playera.getJenis_cuti());
        return listViewitemtidakhadir;

    }

}
