package com.taldalix.msplsyn.Common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.taldalix.msplsyn.Common.Model.LoginResponse;
import com.taldalix.msplsyn.Fragment.EmailVarificationFr;
import com.taldalix.msplsyn.Fragment.SignUpFr;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. Signs in with user name and password, keeps the user in the session and opens
 * HomeActivity, which logs in again with the stored credentials to load the permission flags.
 * With a stored login it goes straight on to HomeActivity. When Config.APP_SIGN_UP is on, a link
 * opens the company sign-up (SignUpFr); a registered company's e-mail comes back here, fills the
 * user name and opens the e-mail verification step (EmailVarificationFr).
 */
public class LoginActivity extends BaseActivity implements SignUpFr.UserRegisterSuccessListener {

    private static final String TAG = "LoginActivity";

    private EditText edtUserName, edtPassword;
    private Button btnLogin;
    private AVLoadingIndicatorView mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sessionLite.getLogin()) {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        edtUserName = findViewById(R.id.id_login_user_name);
        edtPassword = findViewById(R.id.id_login_password);
        btnLogin = findViewById(R.id.id_login_button);
        mProgressBar = findViewById(R.id.id_avi_progressbar);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strUserName = edtUserName.getText().toString().trim();
                String strPassword = edtPassword.getText().toString();
                if (strUserName.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter the user name", Toast.LENGTH_SHORT).show();
                } else if (strPassword.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter the password", Toast.LENGTH_SHORT).show();
                } else if (!checkInternetConnection()) {
                    Toast.makeText(LoginActivity.this, "Please check your internet.", Toast.LENGTH_SHORT).show();
                } else {
                    getFirebaseToken(strUserName, strPassword);
                }
            }
        });

        if (Config.APP_SIGN_UP) {
            TextView txtSignUp = findViewById(R.id.id_login_sign_up_txt);
            txtSignUp.setVisibility(View.VISIBLE);
            txtSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStep(new SignUpFr());
                }
            });
        }
    }

    /** Shows a sign-up step over the login form; back returns to the form. */
    private void showStep(Fragment step) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_login_container, step)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void userRegisterSuccess(String userName) {
        edtUserName.setText(userName);
        EmailVarificationFr varification = new EmailVarificationFr();
        Bundle args = new Bundle();
        args.putString("email", userName);
        varification.setArguments(args);
        showStep(varification);
    }

    /**
     * The push token goes to the server with the login; when the token task fails the login is
     * still sent, with an empty token.
     */
    private void getFirebaseToken(final String userName, final String password) {
        btnLogin.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                String token = task.isSuccessful() && task.getResult() != null ? task.getResult() : "";
                login(userName, password, token);
            }
        });
    }

    private void login(final String userName, final String password, String token) {
        apiInterface.getMobileUserLoginTest(userName, password, token, Config.APP_VERSION).enqueue(new Callback<List<LoginResponse>>() {
            @Override
            public void onResponse(Call<List<LoginResponse>> call, Response<List<LoginResponse>> response) {
                mProgressBar.setVisibility(View.GONE);
                btnLogin.setEnabled(true);
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    LoginResponse loginResponse = response.body().get(0);
                    sessionLite.setliteloginusername(userName);
                    sessionLite.setliteloginpassword(password);
                    sessionLite.setliteCompanyid(loginResponse.company_id);
                    sessionLite.setliteUserid(loginResponse.user_id);
                    sessionLite.setliteCompanyName(loginResponse.company_full_name);
                    sessionLite.setliteuserfullname(loginResponse.full_name);
                    sessionLite.setliteUsername(loginResponse.first_name);
                    sessionLite.setliteuseremail(loginResponse.email);
                    sessionLite.setLiteBranchName(loginResponse.branch_name);
                    sessionLite.setLogin(true);
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "Invalid user name or password", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<LoginResponse>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                btnLogin.setEnabled(true);
                Log.e(TAG, "login " + t.getMessage());
                Toast.makeText(LoginActivity.this, "You are not Connected to server", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
