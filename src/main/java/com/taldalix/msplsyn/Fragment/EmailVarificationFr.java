/*
 * Shows the e-mail address passed in through the fragment arguments next to a code field. When the
 * button is tapped, it posts that address to the server through the shared API interface. The
 * asynchronous reply becomes a toast. A positive numeric result means a code was sent, and
 * anything else reports the address as unregistered. A network failure is logged and reported.
 * Each callback first checks getContext, so nothing is shown once the fragment has been detached.
 */
package com.taldalix.msplsyn.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.taldalix.msplsyn.Common.Model.SignUpBody;
import com.taldalix.msplsyn.Common.Model.SignUpResp;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailVarificationFr extends Fragment {

    private View view;

    private TextView txtEmail;
    private TextView txtOTP;
    private Button btnVarify;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fr_email_varification, container, false);

        txtEmail = view.findViewById(R.id.id_sign_up_email_txt);
        txtOTP = view.findViewById(R.id.id_email_varify_otp_txt);
        btnVarify = view.findViewById(R.id.id_email_varify_btn);
        // Without arguments the field keeps whatever the layout gives it, and that text is what
        // varifyEmail sends.
        if (getArguments() != null) {
            txtEmail.setText(getArguments().getString("email"));
        }

        btnVarify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                varifyEmail();
            }
        });

        return view;
    }

    /**
     * Asks the server to mail a one-time code to the registered e-mail (SendEmailOTP). No call
     * takes the typed code back, so it is not checked here.
     */
    private void varifyEmail() {

        SignUpBody signUpBody = new SignUpBody();
        signUpBody.primary_email = txtEmail.getText().toString();

        // The company id from the shared session goes in as a string. Only primary_email is filled
        // in on the body.
        Call<SignUpResp> call = BaseActivity.apiInterface.varifyEmail(String.valueOf(BaseActivity.sessionLite.getliteCompanyid()), signUpBody);
        call.enqueue(new Callback<SignUpResp>() {
            @Override
            public void onResponse(Call<SignUpResp> call, Response<SignUpResp> response) {
                // The reply can arrive after the fragment is detached, and returning early avoids
                // making a toast with no context.
                if (getContext() == null) {
                    return;
                }
                // result is a numeric string. For example, "1" gives the sent message, while "0"
                // or a missing body gives "Email not registered".
                if (response.body() != null && Integer.parseInt(response.body().result) > 0) {
                    Toast.makeText(getContext(), "OTP sent to " + txtEmail.getText(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Email not registered", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignUpResp> call, Throwable t) {
                Log.e("varifyEmail", "onFailure " + t.getMessage());
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Could not send OTP, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
