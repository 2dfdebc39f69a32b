/*
 * Shows a hub screen for one checked-in client: the fragment inflates fr_client_checked_in, wires
 * its cards to open order, enquiry, client edit, history, to-do, attendance report and
 * service screens, and fills summary text views from an asynchronous getClientDetails call. The
 * click handlers and the response callback share the fields clientid, clientname, function and
 * sessionLite. Those fields, and the card and text view fields, must all be set before
 * initNavigator or getClientData runs. Each handler only builds an Intent with string or boolean
 * extras and starts it. getClientData writes formatted figures into the text views when the
 * response arrives.
 */
package com.taldalix.msplsyn.Client.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Activity.NewHistoryActivity;
import com.taldalix.msplsyn.History.Model.ClientDataResp;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.activity.DailyUserReportActivity;
import com.taldalix.msplsyn.ToDo.TodoAddActivity;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientCheckedInFr extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two parameters and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public ClientCheckedInFr() {
        // Required empty public constructor
    }
    /**
     * Tappable cards; initNavigator gives each one a listener, so all of them must already point
     * at views when it runs.
     */
    private CardView addenquiry,addorder,enquirylist,orderlist,editclient,history,document,todo,attendancecard;
    /**
     * Client id and function value copied into the extras of most launched screens; clientid is
     * also the argument of getClientDetails.
     */
    private String clientid,function;
    private SessionLite sessionLite;
    /**
     * Summary text views written by the getClientDetails callback.
     */
    private TextView tvcreateddate,tvdutystatus,
                    tvtotalamount,tvpaidamount,tvbalanceamount;

    private TextView tvtotalenquiries,tvclosedenquiries;

    /**
     * Client name passed on as the clientname_checkin extra by most handlers.
     */
    private String clientname;

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClientCheckedInFr.
     */
    public static ClientCheckedInFr newInstance(String param1, String param2) {
        // Parameters travel in the arguments Bundle rather than constructor fields, so the system
        // can re-create the fragment with its no-argument constructor and onCreate can still read
        // them.
        ClientCheckedInFr fragment = new ClientCheckedInFr();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // attachToRoot is false because the fragment manager adds the returned view to the
       // container itself.
       View view = inflater.inflate(R.layout.fr_client_checked_in, container, false);
       sessionLite = new SessionLite(getContext());
       editclient = view.findViewById(R.id.addclientcardid);
       addenquiry = view.findViewById(R.id.addenquirycardid);
       addorder = view.findViewById(R.id.addordercardid);
       orderlist = view.findViewById(R.id.orderlistcardid);
       enquirylist = view.findViewById(R.id.enquiriescardid);
       history = view.findViewById(R.id.clientscardid);
       todo = view.findViewById(R.id.todocardid);
       document = view.findViewById(R.id.documentcardid);
       attendancecard = view.findViewById(R.id.attendancecardid);
       tvtotalenquiries = view.findViewById(R.id.tvtotalenquiries);
       tvclosedenquiries = view.findViewById(R.id.tvclosedenquiries);
       tvcreateddate = view.findViewById(R.id.tvcreateddate);
       tvtotalamount = view.findViewById(R.id.tvtotalamount);
       tvpaidamount = view.findViewById(R.id.tvpaidamount);
       tvbalanceamount = view.findViewById(R.id.tvbalanceamount);
       tvdutystatus = view.findViewById(R.id.dutystatustextid55);
       // As on the checked-in screen, the client comes from the session and the function from
       // the host screen's intent.
       clientid = sessionLite.getCheckedinclientid();
       clientname = sessionLite.getCheckedinclientname();
       function = requireActivity().getIntent().getStringExtra("function");
       initNavigator();
       getClientData();
       return view;
    }

    /**
     * Attaches one click listener per card; each listener builds an Intent from the current field
     * values at the moment of the click, not at the moment of wiring.
     */
    private void initNavigator() {
        addorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderEnquiryAddActivity.class);
                // Both this card and addenquiry open OrderEnquiryAddActivity; only the activity
                // extra tells the order case from the enquiry case, and Enquiryid 0 goes with
                // both.
                intent.putExtra("activity", "addorderfrom_checkin");
                intent.putExtra("clientid_checkin", clientid);
                intent.putExtra("clientname_checkin", clientname);
                intent.putExtra("function", function);
                intent.putExtra("Enquiryid","0");

                startActivity(intent);
            }
        });

        addenquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the shared order-selected flag before opening the enquiry form; the
                // orderlist handler sets the same flag to true, and addorder and enquirylist leave
                // it unchanged.
                Utils.getInstance().setOrderSelected(false);

                Intent intent = new Intent(getContext(), OrderEnquiryAddActivity.class);
                intent.putExtra("activity", "addenquiryfrom_checkin");
                intent.putExtra("clientid_checkin", clientid);
                intent.putExtra("clientname_checkin", clientname);
                intent.putExtra("function", function);
                intent.putExtra("Enquiryid","0");

                startActivity(intent);
            }
        });

        orderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setOrderSelected(true);
                Intent intent = new Intent(getContext(), OrderadvancedsearchActivity.class);
                // Order list and enquiry list share OrderadvancedsearchActivity and differ in the
                // activity extra; the client id goes under clientidpassed here, not
                // clientid_checkin.
                intent.putExtra("activity", "orderlist_fromcheckin");
                intent.putExtra("clientidpassed", clientid);
                intent.putExtra("clientname_checkin", clientname);
                intent.putExtra("function", function);
                startActivity(intent);
            }
        });

        enquirylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderadvancedsearchActivity.class);
                intent.putExtra("activity", "enquirylist_fromcheckin");
                intent.putExtra("clientidpassed", clientid);
                intent.putExtra("clientname_checkin", clientname);
                intent.putExtra("function", function);
                startActivity(intent);
            }
        });

        editclient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ClientEditActivity.class);
                intent.putExtra("activity", "editclientfrom_checkin");
                intent.putExtra("clientid_checkin", clientid);
                intent.putExtra("clientname_checkin", clientname);
                // Unlike the other handlers, this one sends the fixed function value
                // client_checked_in instead of the function field.
                intent.putExtra("function","client_checked_in");
                intent.putExtra("is_edit", true);
                startActivity(intent);


            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), NewHistoryActivity.class);
                intent.putExtra("pagename", "Checkin");
                intent.putExtra("function", function);
                intent.putExtra("client_id",clientid);
                intent.putExtra("enquiry_id","0");
                // The company id is converted to a String from whatever sessionLite returns,
                // because every extra this handler sends is a String.
                intent.putExtra("company_id",String.valueOf(sessionLite.getliteCompanyid()));
                startActivity(intent);
            }
        });

        todo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TodoAddActivity.class);
                intent.putExtra("pagename", "Checkin");
                intent.putExtra("clientid", clientid);
                // The same client id is sent under both clientid and Clientid; the two keys differ
                // only in case.
                intent.putExtra("Clientid", clientid);
                intent.putExtra("clientname_checkin", clientname);
                intent.putExtra("master_id", "0");
                intent.putExtra("is_editable", "0");
                intent.putExtra("function", function);
                startActivity(intent);
            }
        });

        attendancecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the daily report with no extras, so nothing about the client reaches it.
                Intent intent=new Intent(getContext(), DailyUserReportActivity.class);
                startActivity(intent);
            }
        });

        document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), ServiceActivity.class);
                // Enquiry id 0 with empty fromdate, todate and servicetype extras; the user id
                // comes from the session and the client from the fields.
                intent.putExtra("enquiryid",   "0");
                intent.putExtra("activity", "ServiceActivity");
                intent.putExtra("userid", String.valueOf(sessionLite.getliteUserid()));
                intent.putExtra("activities", "2");
                intent.putExtra("fromdate", "");
                intent.putExtra("todate", "");
                intent.putExtra("servicetype", "");
                intent.putExtra("clientid_checkin", clientid);
                intent.putExtra("clientname_checkin", clientname);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the client summary for clientid and fills the text views in the callback; all output
     * goes to the views, and nothing is returned.
     */
    private void getClientData() {

        BaseActivity.apiInterface.getClientDetails(clientid).enqueue(new Callback<ClientDataResp>() {
            @Override
            public void onResponse(Call<ClientDataResp> call, Response<ClientDataResp> response) {

                // A non-success HTTP status skips every update, so the views keep their earlier
                // text.
                if (response.isSuccessful()) {
                    try {
                        ClientDataResp clientDataResp = response.body();

                        // set date format
                        String dateStr = clientDataResp.clients.created_date.split(" ")[0];
                        String dateString = "";

                        // The all-zero date cannot be shown as a real date, so the created-date
                        // view gets empty text instead.
                        if(!dateStr.equals("0000-00-00")) {
                            DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            SimpleDateFormat sdf2 =
                                    new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                            String date1 = dateStr;
                            String date2 = "";

                            // Parses yyyy-MM-dd and reformats it as dd-MM-yyyy; for a value of the
                            // form YYYY-MM-DD the view shows DD-MM-YYYY.
                            Date convertedDate = sdf1.parse(date1);

                            date2 = sdf2.format(convertedDate);
                            dateString = date2;
                        } else {
                            dateString = "";
                        }

                        tvcreateddate.setText(dateString);

                        // Utils.groupInLakhs groups by this pattern, so 1234567 is shown as
                        // 12,34,567 with the default locale's separator.
                        DecimalFormat format = new DecimalFormat("##,##,##0");

                        // The enquiry counts are shown exactly as received, without number
                        // formatting.
                        tvtotalenquiries.setText(clientDataResp.clients.total_enq);
                        tvclosedenquiries.setText(clientDataResp.clients.closed_enq);

                        // A null total shows "0"; amounts may carry a decimal part, shown rounded
                        // to whole units.
                        String grandTotal = clientDataResp.clients.grand_total != null ?
                                Utils.groupInLakhs(format, Double.parseDouble(clientDataResp.clients.grand_total)) :
                                "0";
                        tvtotalamount.setText(grandTotal);

                        String advanceTotal = clientDataResp.clients.advance != null ?
                                Utils.groupInLakhs(format, Double.parseDouble(clientDataResp.clients.advance)) :
                                "0";
                        tvpaidamount.setText(advanceTotal);

                        // Computed from the raw values and grouped like the amounts beside it.
                        String balanceTotal = clientDataResp.clients.grand_total != null
                                && clientDataResp.clients.advance != null ?
                                    Utils.groupInLakhs(format, Double.parseDouble(clientDataResp.clients.grand_total) -
                                            Double.parseDouble(clientDataResp.clients.advance)) :
                                    "0";
                        tvbalanceamount.setText(balanceTotal);

                    } catch (Exception e) {
                        Log.e("ClientCheckedInFr", "Could not show client details", e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ClientDataResp> call, Throwable t) {

            }
        });
    }
}
