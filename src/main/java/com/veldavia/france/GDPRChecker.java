package com.veldavia.france;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Asks the user once whether ads may be personalised and keeps the answer in the "gdpr"
 * preferences. No consent service is reachable, so the check is local: in test mode the user
 * counts as being in the EEA, and only then is asked.
 */
public class GDPRChecker {

    public enum Request {PERSONALIZED, NON_PERSONALIZED}

    private static final String KEY = "request";
    private static Request request = Request.PERSONALIZED;
    private Context context;
    private String privacyUrl;
    private boolean inEea;

    public GDPRChecker withContext(Context context) {
        this.context = context;
        return this;
    }

    public GDPRChecker withPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
        return this;
    }

    /** The ids are for the consent service, which is not reachable here, so none is kept. */
    public GDPRChecker withPublisherIds(String... publisherIds) {
        return this;
    }

    public GDPRChecker withTestMode() {
        inEea = true;
        return this;
    }

    /**
     * Loads the stored answer. In the EEA with no answer yet, ads stay non-personalised until the
     * user answers the dialog.
     */
    public void check() {
        final SharedPreferences prefs = context.getSharedPreferences("gdpr", Context.MODE_PRIVATE);
        String answer = prefs.getString(KEY, null);
        if (answer != null) {
            request = Request.valueOf(answer);
        } else if (!inEea) {
            request = Request.PERSONALIZED;
        } else {
            request = Request.NON_PERSONALIZED;
            DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    request = which == DialogInterface.BUTTON_POSITIVE ? Request.PERSONALIZED : Request.NON_PERSONALIZED;
                    prefs.edit().putString(KEY, request.name()).apply();
                }
            };
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(Html.fromHtml("Nous et nos partenaires utilisons des données pour vous montrer des publicités. "
                            + "Acceptez-vous des publicités personnalisées ? <a href=\"" + privacyUrl + "\">Politique de confidentialité</a>"))
                    .setCancelable(false)
                    .setPositiveButton("Personnalisées", choice)
                    .setNegativeButton("Non personnalisées", choice)
                    .show();
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static Request getRequest() {
        return request;
    }
}
