/*
 * Shows a dialog without a title bar that lists three media player choices and records which one
 * the user picks. onCreate builds the labels and hands them, the owning activity and this dialog
 * to CustomAdapter, whose row click handlers save the choice and close the dialog. The list's own
 * item-click listener does the same through a private copy of that saving logic. Either path
 * stores 1, 2 or 3 under "play" in the "config" preferences.
 */
package com.veldavia.france;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CustomDialogClass extends Dialog {

    public Activity c;
    public Dialog d;
    public ImageButton yes, no;
    public ListView listView;
    String title;
    private CustomAdapter custom;
    private TextView txt_title;
    private String[] link;
    private ArrayList<String> item_list;
    private ArrayAdapter<String> adapter;


    public CustomDialogClass(Activity a) {
        super(a);
        this.c = a;
        // Keeps a reference to itself so it can be handed to the adapter as the dialog to dismiss.
        this.d = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        listView = findViewById(R.id.list_dial);
        item_list = new ArrayList<>();
        // The order of these labels fixes the stored number: MX PLAYER is 1, VLC PLAYER is 2,
        // Lecteur par Défaut is 3.
        item_list.add("MX PLAYER");
        item_list.add("VLC PLAYER");
        item_list.add("Lecteur par Défaut");

        // The activity c supplies the layout inflater for the rows, while the dialog's context is
        // used for the preferences and toasts.
        custom = new CustomAdapter(getContext(), c, d, item_list);

        listView.setAdapter(custom);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                // Tapping the third item (position 2) saves 3.
                selectplayer(position + 1);
            }
        });
    }

    /**
     * Follows the same steps as CustomAdapter's handler: store the number, toast for 1 to 3,
     * apply, then close this dialog.
     */
    private void selectplayer(int i) {
        SharedPreferences prefs = this.getContext().getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("play", i); // 1 = MX player, 2 = VLC, 3 = default player
        if (i == 1) {
            Toast.makeText(getContext(), "MX PLAYER", Toast.LENGTH_SHORT).show();
        }
        if (i == 2) {
            Toast.makeText(getContext(), "VLC PLAYER", Toast.LENGTH_SHORT).show();
        }
        if (i == 3) {
            Toast.makeText(getContext(), "Défaut Player", Toast.LENGTH_SHORT).show();
        }
        editor.apply();
        dismiss();
    }
}
