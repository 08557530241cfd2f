package com.e.poshadir;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter for leave reasons; the closed spinner and the drop-down both show
 * getdeskripsi(). It keeps the caller's list itself, so the caller fills or clears that list and
 * then calls notifyDataSetChanged(). Callers name their field like this class, so it has no
 * static members.
 */
public class AdapterItemspinneralasan extends ArrayAdapter<Dataitemspinneralasan> {
    private List<Dataitemspinneralasan> listitemalasan;
    private Activity activity;

    public AdapterItemspinneralasan(Activity activity, List<Dataitemspinneralasan> listitemalasan) {
        super(activity, R.layout.list_spinner, listitemalasan);
        this.activity = activity;
        this.listitemalasan = listitemalasan;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buatBaris(position, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buatBaris(position, parent);
    }

    private View buatBaris(int position, ViewGroup parent) {
        // The row is rebuilt on each call and convertView is never reused.
        View listspinner = LayoutInflater.from(activity).inflate(R.layout.list_spinner, parent, false);
        TextView deskripsi = (TextView) listspinner.findViewById(R.id.txtitemspinner);
        // Reads the caller's list at the moment of drawing, so a change made to that list shows
        // only after notifyDataSetChanged(). position must be within the list, or get() throws.
        deskripsi.setText(listitemalasan.get(position).getdeskripsi());
        return listspinner;
    }
}
