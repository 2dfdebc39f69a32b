/*
 * Watches the root of the Firebase Realtime Database and uses it to set a call log limit and, when
 * a newer build is published for this user or company, to show a store update prompt. The
 * constructor reads the user and company ids from the session and registers the listener straight
 * away. Each snapshot is mapped onto AppVal before the checks run. The update prompt is a dialog
 * that cannot be cancelled and opens the app's store page.
 */
package com.taldalix.msplsyn.Utility;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.taldalix.msplsyn.Common.session.SessionLite;


public class AppUpdateSpecific {
    private final Context mCtx;
    private final SessionLite sessionLite;

    /**
     * Construction starts listening at once, so build this with a context that can host an
     * AlertDialog.
     */
    public AppUpdateSpecific(Context mCtx) {
        this.mCtx = mCtx;
        sessionLite = new SessionLite(mCtx);
        appUpdateSpecific();
    }

    private void appUpdateSpecific(){
        try {

            // Sets this shared Utils flag before any database work, even if a later step throws.
            Utils.getInstance().IS_NOT_FIRST_TIME=true;
            int UserId = sessionLite.getliteUserid();
            int CompanyId = sessionLite.getliteCompanyid();
            DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
            // Only for this one fixed company and user pair, the six root keys are overwritten
            // with fixed values. Those writes also reach the listener registered below.
            if (CompanyId == 6 && UserId == 151) {
                mDatabase.child("CID_NEW").setValue(76);
                mDatabase.child("UID_NEW").setValue(0);
                mDatabase.child("VER_NEW").setValue(242);
                mDatabase.child("MND_NEW").setValue(1);
                mDatabase.child("CAL_NEW").setValue(7);
                mDatabase.child("URL_CHANGE").setValue(0);
            }
            // The listener receives the whole root once with its current value and again after
            // every change, so the checks below can run many times.
            mDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    try{
                        // Keys are matched to AppVal's public fields by name. A missing key leaves
                        // its field null, and unboxing it below throws, which the catch logs.
                        AppVal appVal = snapshot.getValue(AppVal.class);
                        if (appVal == null) {
                            return;
                        }
                        Log.e("CompanyId",""+CompanyId);
                        Log.e("UserId  ",""+UserId);
                        Log.e("CID_NEW  ",""+appVal.CID_NEW);
                        Log.e("UID_NEW  ",""+appVal.UID_NEW);
                        Log.e("MND_NEW",""+appVal.MND_NEW);
                        Log.e("CAL_NEW",""+appVal.CAL_NEW);
                        // Keeps the limit at least 1. For example, CAL_NEW 7 sets 7, while 0 or a
                        // negative value sets 1.
                        if(appVal.CAL_NEW>1){
                            Utils.getInstance().setCall_log_limit(appVal.CAL_NEW.intValue());
                        }else {
                            Utils.getInstance().setCall_log_limit(1);
                        }
                        // Only prompt when the remote version is newer than this build
                        if(Config.TODO_APP_VERSION >= appVal.VER_NEW) {
                            return;
                        }
                        // A positive UID_NEW targets one user and also needs a matching company
                        // and a positive MND_NEW. Otherwise a positive CID_NEW targets every user
                        // of that company; for example, CID_NEW 76 prompts only when CompanyId is
                        // 76. If both are 0, nothing is shown.
                        if(appVal.UID_NEW>0){
                            if(appVal.UID_NEW == UserId && appVal.CID_NEW ==CompanyId && appVal.MND_NEW>0) {
                                alertMessage("Update available", "Update your app to the latest version", "Update");
                            }
                        }else if(appVal.CID_NEW>0){
                            if(appVal.CID_NEW == CompanyId) {
                                alertMessage("Update available", "Update your app to the latest version", "Update");
                            }
                        }
                    }catch (Exception e){
                        Log.e("Exception",e.getMessage());
                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.e("onCancelled",error.getMessage());
                }
            });
        }catch (Exception e){
            Log.e("Exception",e.getMessage());
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so only the button closes it. The button tries the
     * market: scheme first and then the https store page. It dismisses the dialog whether or not
     * either store page opened.
     */
    private void alertMessage(String strTitle, String strMessage, String pButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setTitle(strTitle);
        builder.setMessage(strMessage);
        builder.setCancelable(false);
        builder.setPositiveButton(pButton,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        final String appPackageName = mCtx.getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            mCtx.startActivity(viewIntent);
                        } catch (ActivityNotFoundException anfe) {
                            try {
                                mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException e) {
                                Log.e("Exception", "" + e.getMessage());
                            }
                        }
                        dialog.dismiss();
                    }

                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The field names must equal the database keys. They are boxed Longs so that absent keys stay
     * null, and the implicit public no-arg constructor lets Firebase instantiate the class.
     */
    public static class AppVal {
        public Long CAL_NEW;
        public Long CID_NEW;
        public Long MND_NEW;
        public Long UID_NEW;
        public Long VER_NEW;
    }

}
