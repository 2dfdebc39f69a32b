package com.taldalix.msplsyn.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldalix.msplsyn.R;

public class EmailVarificationFr extends Fragment {

    private View view;

    private TextView txtEmail;
    private TextView txtOTP;
    private Button btnVarify;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        view = inflater.inflate(R.layout.fr_email_varification, container, false);

        // The views are looked up on the inflated view, so they exist only from here until the
        // view is destroyed.
        txtEmail = view.findViewById(R.id.id_sign_up_email_txt);
        txtOTP = view.findViewById(R.id.id_email_varify_otp_txt);
        btnVarify = view.findViewById(R.id.id_email_varify_btn);

        btnVarify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return view;
    }

    private void varifyEmail() {

    }

}
