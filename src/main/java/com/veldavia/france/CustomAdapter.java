/*
 * Supplies the rows of the player-choice list, pairing each label with the icon at the same index
 * of a fixed three-icon list. Tapping a row's label or icon stores position plus one as the int
 * "play" in the private "config" preferences, shows a short toast naming the choice and closes the
 * dialog given to the constructor. Labels and icons are matched only by index, so the label list
 * must hold at most three entries, in the order MX, VLC, default.
 */
package com.veldavia.france;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/*
 * this class is the list adapter used
 * in the dialog box for selecting the player
 */

@SuppressLint("ValidFragment")
class CustomAdapter extends BaseAdapter {

    private ArrayList<String> listOfValues;
    private ArrayList<Integer> listimag;
    private Context context;
    Activity ac;
    Dialog dd;

    public CustomAdapter(Context context, Activity activity, Dialog dd, ArrayList<String> listOfValuesdata) {
        this.context = context;
        this.listOfValues = listOfValuesdata;
        ac = activity;
        // Icon order must follow label order: index 0 is MX, 1 is VLC, and 2 is the app's launcher
        // icon standing for the default player.
        listimag = new ArrayList<>();
        listimag.add(R.drawable.ic_mx);
        listimag.add(R.drawable.ic_vlc);
        listimag.add(R.mipmap.ic_launcher_round);
        this.dd = dd;
    }

    @Override
    public int getCount() {
        return listOfValues.size();
    }

    @Override
    public Object getItem(int i) {
        return listOfValues.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // a new row is inflated on every call
        LayoutInflater inflater = ac.getLayoutInflater();
        // Inflated with a null root, so layout parameters declared on the row layout's root are
        // not resolved against the ListView.
        View rowView = inflater.inflate(R.layout.dialogadapter, null, true);

        TextView textView1 = rowView.findViewById(R.id.titlelplayerdialog);
        ImageView thumbnaildialog = rowView.findViewById(R.id.thumbnaildialog);
        RadioButton radiobt = rowView.findViewById(R.id.radiobt);

        thumbnaildialog.setImageResource(listimag.get(position));
        textView1.setText(listOfValues.get(position));

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are numbered from one, so the first row (position 0) stores 1 and the
                // third (position 2) stores 3.
                selectplayer(position + 1);
            }
        });

        thumbnaildialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectplayer(position + 1);
            }
        });

        return rowView;
    }

    public static class ViewHolder {

        public TextView textView1;
        public ImageView thumbnaildialog;
        public RadioButton radiobt;
    }

    /**
     * Any int is written, but only 1, 2 and 3 produce a toast; apply saves the change
     * asynchronously, and the dialog is closed straight after.
     */
    private void selectplayer(int i) {
        SharedPreferences prefs = this.context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("play", i); // 1 = MX player, 2 = VLC, 3 = default player
        if (i == 1) {
            Toast.makeText(context, "MX PLAYER", Toast.LENGTH_SHORT).show();
        }
        if (i == 2) {
            Toast.makeText(context, "VLC PLAYER", Toast.LENGTH_SHORT).show();
        }
        if (i == 3) {
            Toast.makeText(context, "Défaut Player", Toast.LENGTH_SHORT).show();
        }
        editor.apply();
        // Closes the dialog passed in by the caller, which CustomDialogClass sets to itself.
        dd.dismiss();
    }
}
