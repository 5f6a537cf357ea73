/*
 * Shows a numeric PIN dialog that compares the typed number with NetworkConnection.code, which
 * getadscode must already have loaded. On a match it records the code and a reward flag in the
 * shared "config" preferences and closes. On a mismatch it shows an error toast and clears the
 * field, and Cancel only closes the dialog.
 */
package com.veldavia.france;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Pass_dialogue extends Dialog {

    private Activity c;
    private Button btok,btcancel;
    private String links;
    /**
     * Refers to this dialog itself and lets the click listeners dismiss it.
     */
    public Dialog d;
    private EditText inputpass;
    private String inputpassedit="0";
    public Pass_dialogue(Activity a) {
        super(a);
        this.c = a;
        this.d=this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.password_dialog);
        inputpass=findViewById(R.id.inputpass);
        // The number class with the password variation masks the digits and brings up a numeric
        // keypad.
        inputpass.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType
				.TYPE_NUMBER_VARIATION_PASSWORD);
        inputpass.requestFocus();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        btok=findViewById(R.id.bt_ok_passdia);
        btcancel=findViewById(R.id.bt_cancel_passdia);
        btok.setOnClickListener(new View.OnClickListener() 
		 {
			 @Override
			 public void onClick(View view) {
				 // Stays 0 when the text is empty or not an integer, so such input is compared as
				 // 0.
				 int code=0; 
				 try{
					 
					inputpassedit=inputpass.getText().toString(); 
					// Integer.valueOf throws for empty text or for values outside the int range;
					// the catch only logs.
					code=Integer.valueOf(inputpassedit.trim());
					Log.d("nidam", "input is  "+inputpassedit);
				}catch(Exception ex)
			 {
					Log.d("nidam", "zizi "+ex.getMessage());
			 }
				 if(code==NetworkConnection.code)
				 {
					 try{
				    // Writes the matched code to both user_code and localcode and sets fromreward
				    // to 1. Because apply() is asynchronous, the NetworkConnection fields keep
				    // their old values until getadscode reloads them.
				    SharedPreferences settings =c.getSharedPreferences("config", Context.MODE_PRIVATE);
				    SharedPreferences.Editor editor = settings.edit();
				    editor.putInt("user_code",code);
				    editor.putInt("localcode",code);
				    editor.putInt("fromreward", 1);
					editor.apply();
					 d.dismiss();
					 }catch(Exception ex)
				 {
					 Log.d("nidam", "hh "+ex.getMessage());
				 }
				 }else
				 {	
					 Toast.makeText(c, R.string.errorpin, Toast.LENGTH_SHORT).show();
					 try{
					 inputpass.setText("");
					 }catch(Exception ex)
					 {
						 
					 }
						
				 }
			 }
		  });
        btcancel.setOnClickListener(new View.OnClickListener() 
		 {
			 @Override
			 public void onClick(View view) {
				 d.dismiss();
			 }
		  });
    }
}
