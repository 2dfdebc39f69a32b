/*
 * Shows a call dialog with a client's name and number. Tapping it places a direct phone call when
 * CALL_PHONE is granted, and otherwise asks for that permission. An optional VoxBay icon, shown
 * only when the Utils flag is set, sends the client, company and user ids through the shared
 * Retrofit interface and reports the outcome as a toast.
 */
package com.taldalix.msplsyn.Utility;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.taldalix.msplsyn.CallTracking.VoxBay.CallVoxResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallDialogHelper {
    Context mCtx;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CALL_PHONE
    };

    public CallDialogHelper(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Returns true below Android M, where install-time permissions apply, and also when the
     * context is null; otherwise every entry in PERMISSIONS must be granted.
     */
    private static boolean hasPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && PERMISSIONS != null) {
            for (String permission : PERMISSIONS) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * A new Dialog is created on every call. The ids are used only by the VoxBay request, and the
     * number and name only for display and dialing.
     */
    public void showCallDialog(String clientIdForCall , String companyIdForCall , String userIdForCall ,String mobNo,String clientName){
        Dialog dialogDic = new Dialog(mCtx);
        dialogDic.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDic.setContentView(R.layout.layout_calldialog);
        ImageView imgCallVoxBay = dialogDic.findViewById(R.id.imgCallVoxBay);
        imgCallVoxBay.setVisibility(View.GONE);

        if(Utils.getInstance().isVOX_CALL()){
            imgCallVoxBay.setVisibility(View.VISIBLE);
        }

        TextView txtDialogNumber = dialogDic.findViewById(R.id.txtcalldialogcontactnumberid);
        txtDialogNumber.setText(mobNo);
        ImageView imgCallDialogCall = dialogDic.findViewById(R.id.imgcalldialogcallbuttonid);

        TextView txtClientName = dialogDic.findViewById(R.id.id_call_client_name);
        txtClientName.setText(clientName);

        RelativeLayout mainLayout = dialogDic.findViewById(R.id.id_call_main_layout);



        dialogDic.show();
        mainLayout.setOnClickListener(v -> {
            Log.e("initCallDialog","onClick");
            if(hasPermissions(mCtx)){
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                String strContactNumber = txtDialogNumber.getText().toString().trim();
                // Normalises the number: a 10-digit value d becomes "0091" + d, which is 14
                // characters, so the next check skips it. A 12-digit value gets "00" in front. Any
                // other length is dialed unchanged.
                if(strContactNumber.length() == 10){
                    strContactNumber = "0091" + strContactNumber;
                }
                if(strContactNumber.length() == 12){
                    strContactNumber = "00" +strContactNumber;
                }
                callIntent.setData(Uri.parse("tel:"+ strContactNumber));
                mCtx.startActivity(callIntent);
                dialogDic.dismiss();
            }else{
                Log.e("initCallDialog","else");
                // The dialog stays open, so after granting the permission the user taps again to
                // call.
                requestCallPermission();
            }

        });

        imgCallVoxBay.setOnClickListener(view -> {

            // Runs asynchronously; the response only drives a toast and does not close the dialog
            // or place a call.
            Call<CallVoxResp> call = BaseActivity.apiInterface.getCallVoxBay(clientIdForCall, companyIdForCall, userIdForCall);
            call.enqueue(new Callback<CallVoxResp>() {
                @Override
                public void onResponse(Call<CallVoxResp> call, Response<CallVoxResp> response) {
                    if(response.isSuccessful()){
                        CallVoxResp callVoxResp = response.body();
                        Toast.makeText(mCtx, "Resp Success Client Name:"+callVoxResp.zero.client_name, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mCtx, "Not Succ", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CallVoxResp> call, Throwable t) {
                    Toast.makeText(mCtx, "Fail", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Requests the phone call permission if it has not been granted yet
     */
    private void requestCallPermission() {
        if (!hasPermissions(mCtx)) {
            // mCtx must be an Activity or this cast throws. The result arrives in that activity's
            // permission callback with request code 234.
            ActivityCompat.requestPermissions((Activity) mCtx, PERMISSIONS, 234);
        }
    }
}
