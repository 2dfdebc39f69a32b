/*
 * Shows a customer view screen with a row of period buttons, two expandable sections and a list of
 * other contacts. onCreate looks up the views and attaches click listeners. Tapping a period
 * button only moves the highlight through setButtonColor. Each arrow icon toggles its section with
 * the static expand and collapse height animations, which work on any view whose parent is already
 * laid out. The contact list is filled once by setOtherContacts. Back and the action bar Up arrow
 * both go through onBackPressed, which reads the "function" extra stored in onCreate to pick
 * between opening HomeActivity and the default Back behaviour.
 */
package com.taldalix.msplsyn.Client.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Client.Adapters.ClientContactAdapter;
import com.taldalix.msplsyn.Common.Adapters.OtherContactDetailsAdapter;
import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.Common.Model.OtherContactModel;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Model.ClientDataResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.GpsLocation;

import java.util.ArrayList;
import java.util.Map;

public class DealerClientActivity extends AppCompatActivity {
    private static final String TAG = "DealerClientActivity";
    private final boolean iconsVisible = false;
    private int iconsHeight;
    private String latitude, longitude;
    private ImageView enquiryImage, generateQuotesImage, callImage, chatImage, smsImage, emailImage,
            orderImage, paymentImage, documentsImage, clientHistoryImage, viewHistoryImage, editClientImage, checkInImage, todoImage,
            viewClientImage, editEnquiryImage;
    private String clientId, fromActivity, followUpDateStr, followUpTimeStr;
    private final String strLocation = "";
    private SessionLite sessionLite;
    private ClientDataResp clientDataResp;
    private Map<String, String> instituionMap;
    private Map<String, String> departmentMap;
    private final String check_type_id = "0";
    private Button all_btn, last_y_btn, last_this_fy_btn, last_6_months_btn, last_quarter_btn, last_current_month_btn;
    private ImageView client_name_arrow_img,client_contact_arrow_img;
    private ConstraintLayout constraintFirstExpandable;
    private ConstraintLayout constraintLayout3;
    private RecyclerView recyclerView,multipleContactRV;
    public ImageView imgCallVoxBay;
    private ImageView clientNameDownArrow;
    public static final int CALLPERMISSION_CALLBACK_CONSTANT = 900;
    private final String numberToCall = "";

    private GpsLocation gpsLocation;
    public TextView calldialognumber, txtClientName;
    public ImageView calliconimage;
    private Dialog calldialog;
    private RecyclerView callDialogRecycler;
    private ClientContactAdapter clientContactAdapter;
    private ArrayList<OtherContactModel> otherContactList;
    private OtherContactModel otherContactModel;

    /**
     * Reads a flag for each permission from the private preferences file "iscallfirsttime", keyed
     * by the permission string. A key that was never stored yields true, so a permission with no
     * saved entry counts as a first request.
     */
    public static boolean isAskingcallpermissionforthefirsttime(Context context, String permission){
        SharedPreferences iscallfirstTime = context.getSharedPreferences("iscallfirsttime", Context.MODE_PRIVATE);
        return iscallfirstTime.getBoolean(permission, true);
    }

    /**
     * Animates v open from 1 px to its natural height. The parent must already have a width,
     * because the measure pass uses that width EXACTLY with an unspecified height to learn how
     * tall the content wants to be.
     */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        // The height starts at 1 instead of the measured value, so the view looks closed when it
        // becomes visible and the animation then grows it.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame uses WRAP_CONTENT instead of the fixed target, so the view can
                // still resize if its content changes later. Earlier frames scale linearly: for
                // example, a 300 px target at time 0.5 gives 150 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp per 3ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) * 3);
        // Under the duration rule above, 301 px at density 2.0 is 150.5 dp, which truncates to 150
        // and gives 450 ms. A view with zero measured height gets a 0 ms animation.
        v.startAnimation(a);
    }

    /**
     * Animates v shut from its current measured height and then hides it with GONE. It reads
     * getMeasuredHeight, so v should have been laid out at least once. The height left in its
     * layout params is not reset, and expand overwrites it anyway because it measures again.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to GONE instead of setting height 0, so the view takes
                // no space and the arrow handlers in onCreate see GONE and choose expand on the
                // next tap.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // The height shrinks linearly: for example, 300 px at time 0.25 gives 300 - 75
                    // = 225 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp per 3ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) * 3);
        // For example, 300 px at density 3.0 is 100 dp, which gives 300 ms.
        v.startAnimation(a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_dealer_client);
        sessionLite = new SessionLite(DealerClientActivity.this);
        // Both extras may be absent. fromActivity is later compared in onBackPressed, where a
        // missing "function" extra falls through to the default Back behaviour.
        clientId = getIntent().getStringExtra("client_id");
        fromActivity = getIntent().getStringExtra("function");
        Log.i(TAG, "loadScreen: " + fromActivity);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Customer View");
        }

        all_btn = findViewById(R.id.all_btn);
        last_y_btn = findViewById(R.id.last_y_btn);
        last_this_fy_btn = findViewById(R.id.last_this_fy_btn);
        last_6_months_btn = findViewById(R.id.last_6_months_btn);
        last_quarter_btn = findViewById(R.id.last_quarter_btn);
        last_current_month_btn = findViewById(R.id.last_current_month_btn);
        client_name_arrow_img = findViewById(R.id.client_name_arrow_img);
        constraintFirstExpandable = findViewById(R.id.constraintFirstExpandable);
        multipleContactRV=findViewById(R.id.multipleContactRV);
        client_contact_arrow_img=findViewById(R.id.client_contact_arrow_img);

        // Marks the all-period button as selected when the screen opens.
        setButtonColor(all_btn);

        // Each of the six period buttons only changes which button is highlighted; no other work
        // is done on click.
        all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonColor(all_btn);
            }
        });

        last_y_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonColor(last_y_btn);

            }
        });

        last_this_fy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonColor(last_this_fy_btn);

            }
        });

        last_6_months_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonColor(last_6_months_btn);

            }
        });

        last_quarter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonColor(last_quarter_btn);

            }
        });

        last_current_month_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonColor(last_current_month_btn);
            }
        });

        // Toggles on the GONE state that collapse sets at its end. During a running collapse the
        // view is still VISIBLE, so a tap at that moment starts another collapse instead of an
        // expand.
        client_name_arrow_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (constraintFirstExpandable.getVisibility() == View.GONE) {
                    expand(constraintFirstExpandable);
                } else {
                    collapse(constraintFirstExpandable);
                }
            }
        });

        // Uses the same GONE-based toggle for the contact list that setOtherContacts fills.
        client_contact_arrow_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multipleContactRV.getVisibility() == View.GONE) {
                    expand(multipleContactRV);
                } else {
                    collapse(multipleContactRV);
                }
            }
        });

        // Runs last because it needs multipleContactRV, which is looked up above.
        setOtherContacts();

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if ("fromSplash".equals(fromActivity) || "fromLogin".equals(fromActivity)) {
            startActivity(new Intent(DealerClientActivity.this, HomeActivity.class));
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * Builds two fixed contacts into a local ClientDataResp, not the field of the same name. It
     * shows them in multipleContactRV through a vertical LinearLayoutManager and
     * OtherContactDetailsAdapter. Any exception is only logged.
     */
    private void setOtherContacts(){
        try {
            ClientData.MultipleContact firstContact = new ClientData.MultipleContact();
            firstContact.designation_name="CEO";
            firstContact.mulclient_name="Jordan";
            firstContact.mulclient_mobile="5550000001";

            ClientData.MultipleContact secondContact = new ClientData.MultipleContact();
            secondContact.designation_name="Manager";
            secondContact.mulclient_name="Unknown";
            secondContact.mulclient_mobile="555000002";

            ClientDataResp clientDataResp=new ClientDataResp();
            clientDataResp.multiple_contact=new ArrayList<>();
            clientDataResp.multiple_contact.add(firstContact);
            clientDataResp.multiple_contact.add(secondContact);

            LinearLayoutManager lLayout = new LinearLayoutManager(DealerClientActivity.this);
            multipleContactRV.setLayoutManager(lLayout);
            OtherContactDetailsAdapter otherContactDetailsAdapter = new OtherContactDetailsAdapter(DealerClientActivity.this, clientDataResp.multiple_contact);
            multipleContactRV.setAdapter(otherContactDetailsAdapter);

        }catch (Exception ex){
            Log.e(TAG, "setOtherContacts: "+ex.getMessage() );
        }
    }
    /**
     * Resets every period button to its own fixed background with white text, then gives
     * selectedButton a white background and black text, so only the chosen button looks selected.
     * The buttons are looked up again here, so the method does not depend on the fields being set
     * earlier.
     */
    private void setButtonColor(Button selectedButton){
        all_btn = findViewById(R.id.all_btn);
        last_y_btn = findViewById(R.id.last_y_btn);
        last_this_fy_btn = findViewById(R.id.last_this_fy_btn);
        last_6_months_btn = findViewById(R.id.last_6_months_btn);
        last_quarter_btn = findViewById(R.id.last_quarter_btn);
        last_current_month_btn = findViewById(R.id.last_current_month_btn);

        all_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        all_btn.setTextColor(getResources().getColor(R.color.White));

        last_y_btn.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));
        last_y_btn.setTextColor(getResources().getColor(R.color.White));

        last_this_fy_btn.setBackgroundColor(getResources().getColor(R.color.ToDoRed));
        last_this_fy_btn.setTextColor(getResources().getColor(R.color.White));

        last_6_months_btn.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));
        last_6_months_btn.setTextColor(getResources().getColor(R.color.White));

        last_quarter_btn.setBackgroundColor(getResources().getColor(R.color.btn_logout_bg));
        last_quarter_btn.setTextColor(getResources().getColor(R.color.White));

        last_current_month_btn.setBackgroundColor(getResources().getColor(R.color.input_register_bg));
        last_current_month_btn.setTextColor(getResources().getColor(R.color.White));

        selectedButton.setTextColor(getResources().getColor(R.color.Black));

        selectedButton.setBackgroundColor(getResources().getColor(R.color.White));

    }
}
