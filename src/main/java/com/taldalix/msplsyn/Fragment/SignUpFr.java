/*
 * Collects a company's sign-up details, validates them, asks the user to confirm, sends them to
 * the sign-up API and shows the outcome in a dialog. A tap on the sign-up button runs
 * ValidateFields, which on success opens alertConfirmation. Its Yes button calls registerUser,
 * whose Retrofit callback stores the returned company id in the shared session and then calls
 * alertStatus. Only the "Register Success" message makes alertStatus pop this fragment and pass
 * the entered e-mail to the host through UserRegisterSuccessListener, which onAttach requires. The
 * location field is filled from LocationHelper updates, or from the globally held location when
 * the pin icon is tapped.
 */
package com.taldalix.msplsyn.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldalix.msplsyn.Common.Model.SignUpBody;
import com.taldalix.msplsyn.Common.Model.SignUpResp;
import com.taldalix.msplsyn.Common.Retrofit.LocSuccess;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.GpsLocation;
import com.taldalix.msplsyn.Utility.LocationHelper;
import com.taldalix.msplsyn.Utility.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFr extends Fragment {

    private View view;
    private AVLoadingIndicatorView avlProgress;
    private TextView txtCompanyName;
    private TextView txtLocation;
    private TextView txtContactUser;
    private TextView txtMobileNumber;
    private TextView txtUserName;
    private TextView txtPassword;
    private ImageView location_icon_image_view;

    /**
     * Allows only letters, digits and whitespace, with at least one character, and is matched
     * against the trimmed text. "Acme Builders 2" passes and "Acme & Co" fails.
     */
    private static final Pattern COMPANY_NAME_PATTERN =
            Pattern.compile("[a-zA-Z0-9\\s]+");
    /**
     * Same as the company pattern but also allows underscore and dot, so "j.smith_2" passes. It
     * checks the contact person's name.
     */
    private static final Pattern USER_NAME_PATTERN =
            Pattern.compile("[A-Za-z0-9\\s_.]+");
    /**
     * The first character is a digit or '+' and at least one more digit must follow.
     * "+919876543210" matches, while "91-98765" fails on the hyphen. The 10 to 15 length bound is
     * checked separately in ValidateFields.
     */
    private static final Pattern MOBILE_NUMBER_PATTERN =
            Pattern.compile("[+0-9]{1}[0-9]+");
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
                    "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

    /**
     * Set from the host context in onAttach and called only after the user acknowledges a
     * successful registration dialog.
     */
    UserRegisterSuccessListener userRegisterSuccessListener;

    public SignUpFr() {
    }

    /**
     * Hides the soft keyboard for the window that v is attached to. If the input method service is
     * unavailable, nothing is done.
     */
    public static void hideKeyboardFrom(Context context, View v) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast makes a host that lacks UserRegisterSuccessListener fail as soon as the
            // fragment attaches, not later when registration succeeds. The rethrown
            // ClassCastException carries the context's string form.
            userRegisterSuccessListener = (UserRegisterSuccessListener) context;
        } catch (ClassCastException castException) {
            /** The activity does not implement the listener. */
             throw new ClassCastException(context.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fr_sign_up, container, false);

        avlProgress = view.findViewById(R.id.id_avi_progressbar);
        txtCompanyName = view.findViewById(R.id.id_sign_up_company_txt);
        txtLocation = view.findViewById(R.id.id_sign_up_location_txt);
        txtContactUser = view.findViewById(R.id.id_sign_up_user_txt);
        txtMobileNumber = view.findViewById(R.id.id_sign_up_mob_txt);
        txtUserName = view.findViewById(R.id.id_sign_up_email_txt);
        txtPassword = view.findViewById(R.id.id_sign_up_password_txt);
        location_icon_image_view = view.findViewById(R.id.location_icon_image_view);

        Button btnSignUp = view.findViewById(R.id.id_sign_up_btn);
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ValidateFields();
            }
        });

        TextView txtSignIn = view.findViewById(R.id.id_sign_in_txt);
        txtSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves this screen through the host activity's normal back handling instead of
                // starting a new screen.
                getActivity().onBackPressed();
            }
        });

        final ImageView imgShowPassword = view.findViewById(R.id.id_show_password_img);
        imgShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null transformation means the password is shown in clear text. That branch
                // masks it and shows ic_hide; the else branch unmasks it and shows ic_show, so
                // each tap flips between the two states.
                if(txtPassword.getTransformationMethod()==null){
                    txtPassword.setTransformationMethod(new PasswordTransformationMethod());
                    imgShowPassword.setBackground(getResources().getDrawable(R.drawable.ic_hide));
                }else{
                    txtPassword.setTransformationMethod(null);
                    imgShowPassword.setBackground(getResources().getDrawable(R.drawable.ic_show));
                }
            }
        });

        /**
         * GPS Location
        */

        final GpsLocation gpsLocation = new GpsLocation(getContext());
        // Updates start as soon as the view is created. GpsLocation turns each location delivered
        // to the LocSuccess listener below into an address string, which overwrites the location
        // field.
        final LocationHelper locationHelper = new LocationHelper(getContext());
        locationHelper.startLocationUpdates();


        locationHelper.setLocSuccessListener(new LocSuccess() {
            @Override
            public void onSuccess(Location location) {
                txtLocation.setText(gpsLocation.getOnlyAddress(location));
            }
        });

        location_icon_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fills the field at once from the last location held in the Utils singleton, if
                // there is one. It then restarts updates so that a newer fix can replace that text
                // through the listener.
                if(Utils.getInstance().getGlobalLocation()!=null){
                    txtLocation.setText(gpsLocation.getOnlyAddress(Utils.getInstance().getGlobalLocation()));
                }
                locationHelper.startLocationUpdates();
            }
        });

        return view;
    }

    /**
     * Checks the fields in a fixed order (company, location, contact name, mobile, e-mail,
     * password) and marks only the first one that fails, so several mistakes show up one at a
     * time. All errors are cleared and the confirmation is shown only when every check passes. The
     * password is only checked for being non-blank.
     */
    private void ValidateFields(){

        try{

            if(txtCompanyName.getText().toString().trim().isEmpty()){
                txtCompanyName.setError("Empty");
            }else if(!COMPANY_NAME_PATTERN.matcher(txtCompanyName.getText().toString().trim()).matches()){
                txtCompanyName.setError("Invalid Company Name");
            }else if(txtLocation.getText().toString().trim().isEmpty()){
                txtLocation.setError("Empty");
            }else if(txtContactUser.getText().toString().trim().isEmpty()){
                txtContactUser.setError("Empty");
            }else if(!USER_NAME_PATTERN.matcher(txtContactUser.getText().toString().trim()).matches()){
                txtContactUser.setError("Invalid User Name");
            }else if(txtMobileNumber.getText().toString().trim().isEmpty()){
                txtMobileNumber.setError("Empty");
            }else if(!MOBILE_NUMBER_PATTERN.matcher(txtMobileNumber.getText().toString().trim()).matches() ||
                    txtMobileNumber.getText().toString().length() < 10 ||
                    txtMobileNumber.getText().toString().length() > 15){
                // Reached when the pattern fails, or when the untrimmed text is shorter than 10 or
                // longer than 15 characters. "98765 43210" has 11 characters but still fails the
                // pattern because of the space.
                txtMobileNumber.setError("Invalid mobile number");
            }else if(txtUserName.getText().toString().trim().isEmpty()){
                txtUserName.setError("Empty");
            }else if(!EMAIL_PATTERN.matcher(txtUserName.getText().toString().trim()).matches()){
                txtUserName.setError("Invalid Email id");
            }else if(txtPassword.getText().toString().trim().isEmpty()){
                txtPassword.setError("Empty");
            }else{

                txtCompanyName.setError(null);
                txtLocation.setError(null);
                txtContactUser.setError(null);
                txtMobileNumber.setError(null);
                txtUserName.setError(null);
                txtPassword.setError(null);

                alertConfirmation("Sign Up","Are you sure to continue ?", "Yes");
            }

        }catch (Exception e) {
            // Any exception raised during validation is only logged, and no dialog appears.
            Log.e("ValidateFields", e.getMessage());
        }
    }

    /**
     * Shows a Yes/No dialog that cannot be dismissed by back or by an outside tap, so the user
     * must choose. Yes starts registerUser and then dismisses the dialog; No only dismisses it.
     */
    private void alertConfirmation(String strTitle,String msg,String pButton) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(),
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // Set title
        alertDialogBuilder.setTitle(strTitle);

        // set alert dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(pButton, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,int id) {

                        registerUser();

                        dialog.dismiss();
                    }

                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a single-button result dialog that cannot be cancelled. msg is final because the click
     * handler compares it.
     */
    private void alertStatus(String strTitle,final String msg,String pButton) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(),
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // Set title
        alertDialogBuilder.setTitle(strTitle);

        // set alert dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(pButton, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,int id) {

                        // Success is detected by comparing the message text itself. The string
                        // that registerUser passes must stay exactly "Register Success" for the
                        // host to be notified.
                        if(msg.equals("Register Success")){

                            getActivity().onBackPressed();
                            // The e-mail field's text is what the host receives as the user name.
                            userRegisterSuccessListener.userRegisterSuccess(txtUserName.getText().toString());
                        }

                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows the progress indicator, copies the raw, untrimmed field texts into a SignUpBody and
     * enqueues the request asynchronously. Both callbacks hide the indicator again.
     */
    private void registerUser(){

        avlProgress.setVisibility(View.VISIBLE);

        SignUpBody signUpBody = new SignUpBody();
        signUpBody.company_full_name = txtCompanyName.getText().toString();
        signUpBody.location_details = txtLocation.getText().toString();
        signUpBody.primary_contact = txtMobileNumber.getText().toString();
        signUpBody.primary_email = txtUserName.getText().toString();
        signUpBody.Password = txtPassword.getText().toString();
        signUpBody.contact_name = txtContactUser.getText().toString();

        Call<SignUpResp> call = BaseActivity.apiInterface.signUp(signUpBody);
        call.enqueue(new Callback<SignUpResp>() {
            @Override
            public void onResponse(Call<SignUpResp> call, Response<SignUpResp> response) {

                // The body's result string is parsed as an integer, and any value above zero
                // counts as success. "1" succeeds, while "0" or a null body leads to the failure
                // dialog.
                if(response.body() != null && Integer.parseInt(response.body().result) > 0){

                    // The e-mail step that follows sends the new company's id.
                    BaseActivity.sessionLite.setliteCompanyid(Integer.parseInt(response.body().company_id));
                    alertStatus("Sign Up","Register Success","Ok");

                }else{

                    alertStatus("Sign Up","Register Faild","Ok");
                }

                // Runs after whichever dialog was shown, so the indicator is cleared after both
                // success and failure responses.
                avlProgress.setVisibility(View.GONE);
            }

            // On a network failure the progress indicator is hidden and a failure dialog is shown
            // to the user.
            @Override
            public void onFailure(Call<SignUpResp> call, Throwable t) {

                alertStatus("Sign Up","Register Faild","Ok");
                avlProgress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Implemented by the host activity. It receives the registered e-mail text after the user
     * confirms the success dialog.
     */
    public interface UserRegisterSuccessListener {

        void userRegisterSuccess(String userName);
    }


}
