package com.e.poshadir;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter for leave types; the closed spinner and the drop-down both show getdeskripsi().
 * It keeps the caller's list itself, so the caller fills or clears that list and then calls
 * notifyDataSetChanged().
 */
public class AdapterItemspinner extends ArrayAdapter<Dataitemspinner> {
    private List<Dataitemspinner> listitemspinner;
    private Activity activity;

    public AdapterItemspinner(Activity activity, List<Dataitemspinner> listitemspinner) {
        super(activity, R.layout.list_spinner, listitemspinner);
        this.activity = activity;
        this.listitemspinner = listitemspinner;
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
        // Passing parent with attachToRoot false keeps the row's own layout params without adding
        // the row to the parent; the spinner adds the returned view itself.
        View listspinner = LayoutInflater.from(activity).inflate(R.layout.list_spinner, parent, false);
        TextView deskripsi = (TextView) listspinner.findViewById(R.id.txtitemspinner);
        // The closed spinner and the drop-down use the same row builder. position must be below
        // the list size, because get() throws otherwise. convertView is ignored, so a fresh row is
        // inflated on every call.
        deskripsi.setText(listitemspinner.get(position).getdeskripsi());
        return listspinner;
    }
}
