/*
 * Shows income entries in a list. For each position, getView inflates the viewpendapatan row. It
 * formats the entry's two amount strings as Indonesian-locale currency through formatRupiah, cuts
 * the transaction timestamp to its first 19 characters, and fills the row. The row also carries a
 * hidden line that joins the entry's nippos with the user name held in the shared AppController.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ListviewPendapatan extends ArrayAdapter<DataPenghasilan> {
    private List<DataPenghasilan> playeritempendapatan;
    private Context context;
    int norut;

    public ListviewPendapatan(List<DataPenghasilan> playeritempendapatan, Context context) {
        super(context, R.layout.viewpendapatan, playeritempendapatan);
        this.playeritempendapatan = playeritempendapatan;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View listpendapatan = inflater.inflate(R.layout.viewpendapatan, null, true);
        // The adapter's context is cast to AppController, so the adapter must be built with the
        // application context. Any other context throws ClassCastException here.
        AppController application = (AppController) getContext();
        TextView nippos = (TextView) listpendapatan.findViewById(R.id.txtnippos);
        TextView bsu = (TextView) listpendapatan.findViewById(R.id.txtbsu);
        TextView pph21 = (TextView) listpendapatan.findViewById(R.id.txtpph21);
        TextView tgltrx = (TextView) listpendapatan.findViewById(R.id.txttgltrx);
        TextView deskripsi = (TextView) listpendapatan.findViewById(R.id.txtdeskripsi);
        String resultBsu;
        String resultPph21;
        DataPenghasilan playera = playeritempendapatan.get(position);
        nippos.setText(playera.getNippos() + "|" + application.GlobalNama);
        nippos.setVisibility(View.GONE);


        // Both amounts must be numeric strings. parseDouble throws NumberFormatException on other
        // text and NullPointerException on null.
        resultBsu = formatRupiah(Double.parseDouble(playera.getBsu()));
        resultPph21 = formatRupiah(Double.parseDouble(playera.getPph21()));
        // Keeps the first 19 characters, the length of a form such as yyyy-MM-dd HH:mm:ss. A
        // string shorter than 19 characters throws StringIndexOutOfBoundsException.
        String resulttgl = playera.getTgltransaksi().substring(0, 19);

        bsu.setText(resultBsu);
        pph21.setText(resultPph21);
        tgltrx.setText(resulttgl);
        deskripsi.setText(playera.getDeskripsi());
        return listpendapatan;
    }

    private String formatRupiah(Double number){
        // "in" is the language code Java uses for Indonesian, so the currency instance follows
        // Indonesian symbol and separator rules.
        Locale localeID = new Locale("in", "ID");
        NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

        String formattedString = formatRupiah.format(number);
        return formattedString;

    }
}
