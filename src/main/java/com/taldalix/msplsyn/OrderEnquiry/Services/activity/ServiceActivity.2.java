/*
 * Holds the screen state for a service enquiry form: many view references, id strings that start
 * as "0", tax and spare-part totals, and the option arrays for service type and status. As a
 * spinner listener, it reacts to a service-type choice by storing a numeric code in servicetypeid
 * and switching layouts. AMC and CAMC show the period and PMS sections with the PMS list. PERCALL
 * either opens the add dialog or hides those sections. A static helper turns two formatted date
 * strings into a whole-day difference. onItemSelected dereferences the spinner, layouts, dialog
 * and getenquiryid, so all of them must be assigned before any selection event arrives.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.taldalix.msplsyn.Common.Model.ClientlistsearchBean;
import com.taldalix.msplsyn.Common.Model.ProductlistsearchBean;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceStatusAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceStatusListResp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onItemSelected reads the selected position against the service array, so any spinner wired to
 * this listener must offer at most three items, in that same order, or the lookup goes out of
 * bounds.
 */
public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    LinearLayout uploadlayout, uploadlayoutpercall;
    LinearLayout addlayout;
    private final String StatusType = "new_service";
    private ArrayList<String> taxList;
    private List<String> taxSpinnerList;
    private ArrayAdapter<String> taxadapter;
    RadioButton warmradiobutton;
    TextView txtdd1, txtdd2, txtdd3, txtdd4, txtdd5, txtdd6, txtdd7, txtdd8;
    private TextView txtadd;
    String getenquiryid;
    String getserviceslaveid = "0";
    private final int isfromaclick = 0;
    private RelativeLayout statuslayout;
    LinearLayout testanddropdownlayout;
    private TextView tvproductid;

    private final List<ClientlistsearchBean> clientlistArrayList = new ArrayList<>();
    private final List<ProductlistsearchBean> productlistArrayList = new ArrayList<>();

    int service1 = 0, product1 = 0;
    boolean onclick = false;
    float grandtotal = 0.0F;

    private TextView txtperiodfrom, txtperiodto;
    String getfilename = "";
    String selectedfilename = "";
    String servicetypemasterid = "";
    String tvpercallstatusid;
    private String clientId = "0";
    private String productid_for_sub_category = "0";
    private String subCategory_product_id_for_search = "-1";
    private String searchproductname = "";
    private TextView tvdd, tvdd2, tvdd3, tvdd4, tvdd5, tvdd6, tvdd7, tvdd8;
    String dd1id = "0", dd2id = "0", dd3id = "0", dd4id = "0", dd5id = "0", dd6id = "0", dd7id = "0", dd8id = "0";
    private int mPage = 0;
    private Dialog dialogaddpercall;
    private RecyclerView recyclerviewpms;
    Spinner spin, statusspinner, statusspinnerpercall;
    private int getspinnerposition = 0;

    private TextView tvtaxvalueid;
    String getpmseditflag = "0";
    String latitude = "0", longitude = "0", RegionId = "0";
    private ServiceStatusAdapter statusAdapter;
    private List<ServiceStatusListResp> statuslist;
    private LinearLayout periodtimelayout, pmslayout;
    /**
     * The position of each name is what onItemSelected maps to a type code: AMC at 0 gives "1",
     * CAMC at 1 gives "2", and PERCALL at 2 gives "3".
     */
    String[] service = {"AMC", "CAMC", "PERCALL"};
    String[] status = {"Open", "Fixed", "Closed"};
    String[] statuspercall = {"Open", "Fixed", "Closed"};
    String enquirymasterid = "0";
    String Clientid = "0";
    private TextView tvslaveid;
    String searchclientname = "";
    private TextView tvclientname;
    private TextView tvclientphonenumber;
    String Comments = "", assigneduserid = "0";
    boolean isEdit = false;
    private Switch swtaxincludeexcluded1;
    float deductionamount = 0.0F, Discountamount = 0.0F, Discountpercentage = 0.0F;
    String taxvalueidstring, taxvalueid, taxpercentage, taxexclusiveamount, taxamount, taxincluedexcludedstring, taxincludedexcluded;
    private TextView tvemailid;
    private TextView tvclientlocation;
    Spinner taxvaluespinner1;
    int flagvalue = 0;
    RecyclerView recyclerviewpercall;
    String strTitle;
    private TextView txtstatus;
    TextView tvtotalamount;
    int positionvalue = 0;
    private TextView tvpmsstatus;
    float hundred = 100.0F;
    TextView textView1;
    String taxurl, taxid_spinner = "0";
    int intListPos = 0, p = 0;
    private final int totalitemcount = 0;
    private TextView tvpercallstatus;
    int adaptercount = 0;
    private TextView txtpmassigneduser, txtpercallassigneduser;
    String txtpercallassigneduserid;
    private TextView txtdate, txtpercalldate, txtpmsdate, txtservicetype, txtbranch, txtregion;
    private TextView txtsource;
    private TextView txtbudget;
    private TextView txtassigneduser;
    private TextView txtpmsclosuredate, txtpmsactiondate, txtpercallactiondate, txtpercallclosuredate;
    private TextView txtfollowupdate;
    private TextView txtfile;
    private TextView sub_category_spinner_txt_view;
    private List<ProductCategoryResp.MobDropDown> subCategoryList;
    String strEpos = "0";
    String flagclick = "0";
    TextView tvsalesdate, tvpaidamount, tvbalanceamount, tvtotalenquiries, tvclosedenquiries;
    TextView tvlostenquiries, tvgrandtotal1;
    private TextView tvgrandtotal;
    TextView tvtaxamount1, tvtaxexclusiveamount1, tvtotalitemprize1, tvtotalitemprizehidden1, tvtotalitems1;
    TextView tvtaxpercentage1;
    TextView tvsave1;
    private TextView tvshortdescription;
    private TextView tvlongdescription;
    private TextView tvdefaultprize;
    private TextView tvproductname;
    private TextView tvhiddencount;
    private TextView tvnetamount;
    private TextView tvdeduction;
    private TextView tvtotalitems;
    private TextView tvtaxamount;
    private TextView tvtaxexclusiveamount;
    private TextView tvtaxincludedexcluded;
    private TextView tvtaxpercentage;
    JSONArray uploadaaray;
    JSONObject uploadobject;
    JSONObject uploadresponseobject;
    List<ArrayList> usersjsonlist;
    JSONArray usersjson;
    private List<ProductlistsearchBean> productlistArrayListR = new ArrayList<>();
    String statusid;
    String statusserviceid;
    EditText tvproductname1;
    private Double spareTotal = 0.0;
    private Double spareSaleValue = 0.0;
    private Double spareTotalTax = 0.0;
    int flag2 = 0;
    int spareTaxSpinnerPos = 0;
    private Double totalTaxProductSpare = 0.0;
    String statusserviceidpercall;

    ImageView tvdec1, tvinc1;

    private int clientPage = 0;

    LinearLayout test4anddd4layout, test5anddd5layout, test6anddd6layout, test7anddd7layout, test8anddd8layout, test2anddd2layout, test3anddd3layout;
    RelativeLayout test2layout, test3layout, test4layout, test5layout, test6layout, test7layout, test8layout, testlayout;
    String servicetypeid;

    /**
     * Both strings are parsed with the same format, so they must share one pattern. The result is
     * the gap in whole days, positive when newDate is later.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            // TimeUnit.DAYS.convert truncates toward zero. A gap of 36 hours gives 1, and newDate
            // 36 hours before oldDate gives -1. A gap under 24 hours gives 0.
            return TimeUnit.DAYS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Any parse failure, including a string that does not match the pattern, is caught and
            // only logged.
            e.printStackTrace();
        }
        // After a failure the method returns 0, which looks the same as two dates on the same day.
        return 0;
    }

    // Shows the layouts that fit the picked service type; a new PERCALL entry opens the add dialog.
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The choice is matched by the label at position i, not by i itself. Reordering the
        // service array therefore changes which position triggers which branch.
        if (service[i].equals("AMC")) {
            // The position is read from spin, not from i. The two agree only when the event comes
            // from spin.
            getspinnerposition = spin.getSelectedItemPosition();
            // servicetypeid stores the type as a string code rather than the label.
            servicetypeid = "1";
            periodtimelayout.setVisibility(View.VISIBLE);
            pmslayout.setVisibility(View.VISIBLE);
            recyclerviewpercall.setVisibility(View.GONE);
            recyclerviewpms.setVisibility(View.VISIBLE);
        } else if (service[i].equals("CAMC")) {
            getspinnerposition = spin.getSelectedItemPosition();
            servicetypeid = "2";
            periodtimelayout.setVisibility(View.VISIBLE);
            pmslayout.setVisibility(View.VISIBLE);
            recyclerviewpercall.setVisibility(View.GONE);
            recyclerviewpms.setVisibility(View.VISIBLE);
        } else if (service[i].equals("PERCALL")) {
            getspinnerposition = spin.getSelectedItemPosition();
            servicetypeid = "3";
            // getenquiryid must hold a numeric string. A null or non-numeric value throws
            // NumberFormatException here. Because it is parsed, a value like "00" also takes the
            // zero branch.
            if (Integer.parseInt(getenquiryid) == 0) {
                // The window layout is set before show so the dialog spans the full screen width
                // and wraps its content height.
                dialogaddpercall.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The per-call upload section is hidden while the dialog is used for adding.
                uploadlayoutpercall.setVisibility(View.GONE);
                dialogaddpercall.show();
                // In this branch periodtimelayout, pmslayout and both lists are left untouched.
                // Whatever visibility an earlier AMC or CAMC choice set stays in place behind the
                // dialog.
                addlayout.setVisibility(View.VISIBLE);
            } else {
                // For an existing enquiry, PERCALL hides the period and PMS sections and the PMS
                // list. Unlike the AMC and CAMC branches, it does not change recyclerviewpercall,
                // so that list keeps its current visibility.
                periodtimelayout.setVisibility(View.GONE);
                pmslayout.setVisibility(View.GONE);
                recyclerviewpms.setVisibility(View.GONE);
            }
        }
    }

}
