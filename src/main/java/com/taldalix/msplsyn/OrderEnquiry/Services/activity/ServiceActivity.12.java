/*
 * Handles the confirm step of two entry dialogs, one for PMS rows and one for percall rows, each
 * checking the dialog's fields and then writing them into the list behind a RecyclerView.
 * getAddMethod either edits the PMS row at getposition or appends a new ServiceListClass,
 * depending on flag. getAddpercallMethod either edits the ServicePrecallBean at getpositionview or
 * appends a new one, depending on getenquiryid and flag. getenquiryid, flag, the two positions,
 * the assigned-user ids and getfilename must already be set before either method runs. Both
 * methods write the status id into the shared field getpmsstatusid, so it always holds whichever
 * method ran last.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServiceAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.ServicePercallAdapter;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListClass;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePrecallBean;
import java.util.List;

/**
 * Holds the dialog views, the captured form values and the two backing lists as instance fields,
 * so the confirm methods can read what the dialog set-up code stored earlier.
 */
public class ServiceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {



    private RecyclerView recyclerviewpms;
    /**
     * The most recently appended PMS row, kept after getAddMethod's flag==2 branches build it.
     */
    ServiceListClass serviceListClass;
    private ServiceAdapter adapter;
    /**
     * The list behind the PMS RecyclerView; getAddMethod edits entries in place or appends to it,
     * and then notifies the adapter.
     */
    List<ServiceListClass> serviceListResp;
    private TextView txtperiodfrom,txtperiodto;
    private LinearLayout pmslayout;
    Spinner statusspinner;
    private TextView txtpmsdate;
    private TextView txtpmsactiondate;
    private TextView txtpmsclosuredate;
    private TextView txtpmassigneduser;
    EditText edcomments;
    private Dialog dialogaddpms;
    private EditText edtnoofpms;
    private TextView txtfile;

    /**
     * Set to "0" when an existing percall row is edited.
     */
    String flagdet;
    String getComments;
    String getcommentsfrompercall;
    String getenquiryid;
    String getpmassigneduser;
    String getpmsactiondate;
    String getpmsclosuredate;
    String getpmsdate;
    String getpmsstatus;
    /**
     * Shared by both methods and set from the spinner text: Open gives "1", Fixed gives "2",
     * Closed gives "3". Any other text leaves the earlier value in place.
     */
    String getpmsstatusid;
    /**
     * Index into list of the percall row being edited when flag is 1.
     */
    int getpositionview;
    String getservicepercallslaveid;
    String gettingfilename;
    String gettingperiodfrom;
    String gettingperiodto;
    int i;
    /**
     * Id of the PMS assigned user, copied into edited and new PMS rows as it stands.
     */
    String pmassigneduserid;
    /**
     * Id of the percall assigned user, copied into percall beans as it stands.
     */
    String txtpercallassigneduserid;
    /**
     * Slave id written into an edited PMS row when the enquiry id is positive; the flag==2
     * branches overwrite it with "0".
     */
    String getserviceslaveid;
    /**
     * File name attached to edited PMS rows and edited percall rows.
     */
    String getfilename;

    /**
     * Validates the PMS dialog and writes its values into serviceListResp. The branch depends on
     * two things: whether getenquiryid parses to a positive number or to zero, and whether flag is
     * 2 (append a new row) or not (edit the row at getposition). A negative id matches no branch
     * and does nothing. Any exception, such as a non-numeric id or an out-of-range getposition, is
     * caught and logged.
     */
    private void getAddMethod() {

        try
        {
            // Existing enquiry with flag not 2: edit the row at getposition and keep its own slave
            // id and file name.
            if (Integer.parseInt(getenquiryid)>0 && flag!=2) {

                // The checks run in a fixed order: PMS date, action date, assigned user, then
                // comments. Only the first empty field is reported, and the closure date may be
                // left blank.
                if(txtpmsdate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select PMS Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmsactiondate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select Action Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmassigneduser.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select the Assigned User",Toast.LENGTH_SHORT).show();
                }else
                if(edcomments.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Enter the Comments",Toast.LENGTH_SHORT).show();
                }
                else {

                    // The dialog is closed only after every check passes, so a failed check leaves
                    // it open for the user to correct.
                    dialogaddpms.cancel();

                    // The captured values are also kept in fields, where other code in the class
                    // can read them after the dialog is gone.
                    gettingperiodfrom = txtperiodfrom.getText().toString();
                    gettingperiodto = txtperiodto.getText().toString();

                    getpmsdate = txtpmsdate.getText().toString();
                    getpmsactiondate = txtpmsactiondate.getText().toString();
                    getpmsclosuredate = txtpmsclosuredate.getText().toString();

                    // The spinner's display text decides the numeric status id. For example,
                    // "Fixed" sets getpmsstatusid to "2" before it is stored in the row.
                    getpmsstatus = statusspinner.getSelectedItem().toString();
                    if (getpmsstatus.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpmsstatus.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpmsstatus.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    getpmassigneduser = txtpmassigneduser.getText().toString();
                    getComments = edcomments.getText().toString();

                    // Each setter writes into the existing row object, so the adapter shows the
                    // change on its next bind without any new object being made.
                    serviceListResp.get(getposition).setPmsdate(txtpmsdate.getText().toString());
                    serviceListResp.get(getposition).setPmsactiondate(txtpmsactiondate.getText().toString());
                    serviceListResp.get(getposition).setPmsclosuredate(txtpmsclosuredate.getText().toString());
                    serviceListResp.get(getposition).setPmsstatus(statusspinner.getSelectedItem().toString());
                    serviceListResp.get(getposition).setPmsstatusid(getpmsstatusid);
                    serviceListResp.get(getposition).setPmsassigneduser(txtpmassigneduser.getText().toString());
                    serviceListResp.get(getposition).setPmscomments(edcomments.getText().toString());
                    serviceListResp.get(getposition).setPmassigneduserid(pmassigneduserid);
                    serviceListResp.get(getposition).setServiceslaveid(getserviceslaveid);
                    // Both branches store the same value; an empty name is written as "".
                    if(getfilename.equals("")){
                        serviceListResp.get(getposition).setFilename("");
                    }else {
                        serviceListResp.get(getposition).setFilename(getfilename);
                    }

                    // Detstatus 1 is set on every row written through this dialog, whether edited
                    // or new.
                    serviceListResp.get(getposition).setDetstatus(1);

                    // Tells the existing adapter that its list contents changed, so the edited row
                    // is drawn again.
                    adapter.notifyDataSetChanged();

                }

            }
            else if (Integer.parseInt(getenquiryid)==0 && flag!=2) {

                // New enquiry with flag not 2: same edit as above, but the slave id is forced to
                // "0".
                gettingfilename=getfilename;

                // Same check order as the first branch, with the same messages.
                if(txtpmsdate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select PMS Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmsactiondate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select Action Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmassigneduser.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select the Assigned User",Toast.LENGTH_SHORT).show();
                }else
                if(edcomments.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Enter the Comments",Toast.LENGTH_SHORT).show();
                }
                else {
                    dialogaddpms.cancel();
                    gettingperiodfrom = txtperiodfrom.getText().toString();
                    gettingperiodto = txtperiodto.getText().toString();

                    getpmsdate = txtpmsdate.getText().toString();
                    getpmsactiondate = txtpmsactiondate.getText().toString();
                    getpmsclosuredate = txtpmsclosuredate.getText().toString();

                    getpmsstatus = statusspinner.getSelectedItem().toString();
                    if (getpmsstatus.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpmsstatus.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpmsstatus.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    getpmassigneduser = txtpmassigneduser.getText().toString();
                    getComments = edcomments.getText().toString();

                    serviceListResp.get(getposition).setPmsdate(txtpmsdate.getText().toString());
                    serviceListResp.get(getposition).setPmsactiondate(txtpmsactiondate.getText().toString());
                    serviceListResp.get(getposition).setPmsclosuredate(txtpmsclosuredate.getText().toString());
                    serviceListResp.get(getposition).setPmsstatus(statusspinner.getSelectedItem().toString());
                    serviceListResp.get(getposition).setPmsstatusid(getpmsstatusid);
                    serviceListResp.get(getposition).setPmsassigneduser(txtpmassigneduser.getText().toString());
                    serviceListResp.get(getposition).setPmassigneduserid(pmassigneduserid);
                    serviceListResp.get(getposition).setPmscomments(edcomments.getText().toString());
                    // A new enquiry has no stored slave id, so the edited row gets "0" whatever
                    // getserviceslaveid holds.
                    serviceListResp.get(getposition).setServiceslaveid("0");
                        // Unlike the first branch, getfilename is written as it is, with no empty
                        // check.
                        serviceListResp.get(getposition).setFilename(getfilename);
                    serviceListResp.get(getposition).setDetstatus(1);

                    Log.d("getfile",getfilename);
                    adapter.notifyDataSetChanged();

                }

            }
            else if(Integer.parseInt(getenquiryid)==0 && flag==2){
                // New enquiry with flag 2: the dialog values become a new row at the end of
                // serviceListResp instead of overwriting one.
                if(txtpmsdate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select PMS Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmsactiondate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select Action Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmassigneduser.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select the Assigned User",Toast.LENGTH_SHORT).show();
                }else
                if(edcomments.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Enter the Comments",Toast.LENGTH_SHORT).show();
                } else {

                    dialogaddpms.cancel();

                    gettingperiodfrom = txtperiodfrom.getText().toString();
                    gettingperiodto = txtperiodto.getText().toString();

                    getpmsdate = txtpmsdate.getText().toString();
                    getpmsactiondate = txtpmsactiondate.getText().toString();
                    getpmsclosuredate = txtpmsclosuredate.getText().toString();

                    getpmsstatus = statusspinner.getSelectedItem().toString();
                    if (getpmsstatus.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpmsstatus.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpmsstatus.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    getpmassigneduser = txtpmassigneduser.getText().toString();
                    getComments = edcomments.getText().toString();

                    // A newly added row always starts with slave id "0".
                    getserviceslaveid = "0";
                    edtnoofpms.getText().toString();
                    gettingfilename = txtfile.getText().toString();

                    // The first three arguments and the thirteenth are empty strings, and the last
                    // argument is 1, which matches the detstatus set on edited rows.
                    serviceListClass = new ServiceListClass("","","",getpmsdate,getpmsactiondate,getpmsclosuredate,getpmsstatus,
                            getpmassigneduser,getComments,pmassigneduserid,getserviceslaveid,getpmsstatusid,"",1);
                    // Appends to the same list instance the adapter was given, so earlier rows
                    // remain.
                    serviceListResp.add(serviceListClass);

                    adapter.setList(serviceListResp);

                    // Binds a fresh ServiceAdapter over the now longer list; from here on the
                    // field refers to this new adapter.
                    adapter = new ServiceAdapter(getApplicationContext(), serviceListResp);
                    recyclerviewpms.setAdapter(adapter);

                    // Shows the container around the PMS list, since it may still be hidden while
                    // the list is empty.
                    recyclerviewlayout.setVisibility(View.VISIBLE);

                    adapter.notifyDataSetChanged();


                }
            }
            else if(Integer.parseInt(getenquiryid)>0 && flag==2){
                // Existing enquiry with flag 2: appends a new row in the same way as the branch
                // above, with slave id "0".
                if(txtpmsdate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select PMS Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmsactiondate.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select Action Date",Toast.LENGTH_SHORT).show();
                }else
                if(txtpmassigneduser.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Please Select the Assigned User",Toast.LENGTH_SHORT).show();
                }else
                if(edcomments.getText().toString().length()==0)
                {
                    Toast.makeText(ServiceActivity.this,"Enter the Comments",Toast.LENGTH_SHORT).show();
                }
                else {

                    dialogaddpms.cancel();

                    gettingperiodfrom = txtperiodfrom.getText().toString();
                    gettingperiodto = txtperiodto.getText().toString();

                    getpmsdate = txtpmsdate.getText().toString();
                    getpmsactiondate = txtpmsactiondate.getText().toString();
                    getpmsclosuredate = txtpmsclosuredate.getText().toString();

                    getpmsstatus = statusspinner.getSelectedItem().toString();
                    if (getpmsstatus.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpmsstatus.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpmsstatus.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    getpmassigneduser = txtpmassigneduser.getText().toString();
                    getComments = edcomments.getText().toString();

                    getserviceslaveid = "0";
                    edtnoofpms.getText().toString();
                    gettingfilename = txtfile.getText().toString();

                    // Built with the same argument layout as the new-enquiry branch, so rows added
                    // to new and existing enquiries match in shape.
                    serviceListClass = new ServiceListClass("","","",getpmsdate,getpmsactiondate,getpmsclosuredate,getpmsstatus,
                            getpmassigneduser,getComments,pmassigneduserid,getserviceslaveid,getpmsstatusid,"",1);
                    serviceListResp.add(serviceListClass);

                    adapter.setList(serviceListResp);

                    // A fresh adapter is bound here too, so the RecyclerView and the adapter field
                    // refer to the same object afterwards.
                    adapter = new ServiceAdapter(getApplicationContext(), serviceListResp);
                    recyclerviewpms.setAdapter(adapter);

                    recyclerviewlayout.setVisibility(View.VISIBLE);

                    adapter.notifyDataSetChanged();



                }
            }
        }
        catch (Exception e) {
            // Every failure in the branches above ends here: nothing more in the row is changed
            // and the dialog stays in whatever state it was in.
            Log.e("error", e.getMessage());
        }
    }

    RecyclerView recyclerviewpercall;
    ServicePercallAdapter percallAdapter;
    Spinner statusspinnerpercall;
    private TextView txtpercalldate;
    private TextView txtpercallactiondate;
    private TextView txtpercallclosuredate;
    private TextView txtpercallassigneduser;
    EditText edpercallcomments;
    private Dialog dialogaddpercall;
    /**
     * The most recently appended percall bean.
     */
    ServicePrecallBean precallBean;
    private LinearLayout recyclerviewlayout;
    ImageView imgaddbutton;
    private LinearLayout periodtimelayout;
    /**
     * The list behind percallAdapter; getAddpercallMethod appends to it or edits the entry at
     * getpositionview.
     */
    List<ServicePrecallBean> list;

    /**
     * Mode switch. In getAddMethod, 2 means append and anything else means edit. In
     * getAddpercallMethod, 1 means edit and 0 means append. As an int field it starts at 0.
     */
    int flag;
    /**
     * Index into serviceListResp of the PMS row being edited when flag is not 2.
     */
    int getposition;
    /**
     * Validates the percall dialog and writes it into list. A zero enquiry id always appends. A
     * positive id edits when flag is 1 and appends when flag is 0, and any other flag does
     * nothing. Exceptions are caught and logged, as in getAddMethod.
     */
    private void getAddpercallMethod() {
        try {

            // The add button is shown before any check runs, so it becomes visible even when
            // validation fails.
            imgaddbutton.setVisibility(View.VISIBLE);

            // For percall rows, a zero enquiry id appends whatever the value of flag.
            if (Integer.parseInt(getenquiryid)==0){ //Adding Percall data when adding New Service

                if (txtpercalldate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Percall Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallactiondate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Action Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallassigneduser.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Assigned user  ", Toast.LENGTH_SHORT).show();
                } else if (edpercallcomments.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Enter the Comments  ", Toast.LENGTH_SHORT).show();
                } else {

                    // Closed only after all four checks pass, in the order percall date, action
                    // date, assigned user, comments.
                    dialogaddpercall.cancel();
                    String getpercalldate = txtpercalldate.getText().toString();
                    String getpercallclosuredate = txtpercallclosuredate.getText().toString();
                    String getpercallactiondate = txtpercallactiondate.getText().toString();
                    String getpercallassigneduser = txtpercallassigneduser.getText().toString();
                    String getpercallstatusspinner = statusspinnerpercall.getSelectedItem().toString();

                    getcommentsfrompercall = edpercallcomments.getText().toString();
                    // A percall row created here has no stored id yet, so its slave id is "0".
                    getservicepercallslaveid = "0";

                    // Uses the same Open/Fixed/Closed to "1"/"2"/"3" mapping as the PMS dialog and
                    // writes to the same shared field.
                    if (getpercallstatusspinner.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpercallstatusspinner.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpercallstatusspinner.equals("Closed")) {
                        getpmsstatusid = "3";
                    }

                    // The tenth argument is "0" here but "" in the existing-enquiry append branch;
                    // the last argument is "1" in both.
                    precallBean = new ServicePrecallBean(getpercalldate,getpercallactiondate,getpercallclosuredate,getpercallstatusspinner,getpercallassigneduser,
                            getcommentsfrompercall,txtpercallassigneduserid,getservicepercallslaveid,getpmsstatusid,"0","1");
                    // The new bean goes at the end, so it is drawn as the last row.
                    list.add(precallBean);

                    // Gives the adapter the list and binds it again, so the RecyclerView shows the
                    // percall rows even when this is the first one.
                    percallAdapter.setList(list);
                    recyclerviewpercall.setAdapter(percallAdapter);

                    recyclerviewpercall.setVisibility(View.VISIBLE);


                    percallAdapter.notifyDataSetChanged();
                    // After a percall row is added, the period fields, the PMS form and the PMS
                    // list are hidden, which leaves only the percall list on screen.
                    periodtimelayout.setVisibility(View.GONE);
                    pmslayout.setVisibility(View.GONE);
                    recyclerviewpms.setVisibility(View.GONE);

                }

            } else if (Integer.parseInt(getenquiryid)>0 && flag==1) { //Editing Percall data Data from ServiceDetail page when existing Service is edited

                // Edit branch: flagdet is reset to "0" before validation, even if a check then
                // fails.
                flagdet="0";
                Log.d("flagdet","0");
                if (txtpercalldate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Percall Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallactiondate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Action Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallassigneduser.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Assigned user  ", Toast.LENGTH_SHORT).show();
                } else if (edpercallcomments.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Enter the Comments  ", Toast.LENGTH_SHORT).show();
                } else {

                    dialogaddpercall.cancel();

                    // Writes directly into the bean's public fields at getpositionview. An index
                    // outside the list throws, and the catch below logs it.
                    list.get(getpositionview).pmsdate = txtpercalldate.getText().toString();
                    list.get(getpositionview).actiondate = txtpercallactiondate.getText().toString();
                    list.get(getpositionview).closuredate = txtpercallclosuredate.getText().toString();
                    list.get(getpositionview).status = statusspinnerpercall.getSelectedItem().toString();
                    list.get(getpositionview).assigneduser = txtpercallassigneduser.getText().toString();
                    list.get(getpositionview).assigneduserid = txtpercallassigneduserid;
                    // Keeps whatever getservicepercallslaveid was left holding, which may be "0"
                    // if an append ran earlier.
                    list.get(getpositionview).getservicesslaveid = getservicepercallslaveid;
                    list.get(getpositionview).comments = edpercallcomments.getText().toString();
                    // The edited percall row takes the same getfilename that getAddMethod uses for
                    // PMS rows.
                    list.get(getpositionview).getfilename = getfilename;
                    list.get(getpositionview).getdetstatus = "1";
                    // The status text is read a second time so that statusid is worked out from
                    // the value just stored in status.
                    String statusforid = statusspinnerpercall.getSelectedItem().toString();

                    if (statusforid.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (statusforid.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (statusforid.equals("Closed")) {
                        getpmsstatusid = "3";
                    }

                    // Must come after the mapping above. For example, a "Closed" selection stores
                    // status "Closed" and statusid "3".
                    list.get(getpositionview).statusid = getpmsstatusid;

                    for (int i = 0; i < list.size(); i++) {
                    }

                    percallAdapter.notifyDataSetChanged();
                }

            } else if (Integer.parseInt(getenquiryid)>0 && flag==0) {//Adding Percall Data to already existing Service

                // Append branch for an existing enquiry: the same four checks, then a new bean at
                // the end of list.
                if (txtpercalldate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Percall Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallactiondate.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Action Date  ", Toast.LENGTH_SHORT).show();
                } else if (txtpercallassigneduser.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Select Assigned user  ", Toast.LENGTH_SHORT).show();
                } else if (edpercallcomments.getText().toString().length() == 0) {
                    Toast.makeText(ServiceActivity.this, "Please Enter the Comments  ", Toast.LENGTH_SHORT).show();
                } else {

                    // Reads every field only after the dialog is closed; the closure date may be
                    // empty.
                    dialogaddpercall.cancel();
                    String getpercalldate = txtpercalldate.getText().toString();
                    String getpercallclosuredate = txtpercallclosuredate.getText().toString();
                    String getpercallactiondate = txtpercallactiondate.getText().toString();
                    String getpercallassigneduser = txtpercallassigneduser.getText().toString();
                    String getpercallstatusspinner = statusspinnerpercall.getSelectedItem().toString();

                    getcommentsfrompercall = edpercallcomments.getText().toString();
                    getservicepercallslaveid = "0";

                    if (getpercallstatusspinner.equals("Open")) {
                        getpmsstatusid = "1";
                    } else if (getpercallstatusspinner.equals("Fixed")) {
                        getpmsstatusid = "2";
                    } else if (getpercallstatusspinner.equals("Closed")) {
                        getpmsstatusid = "3";
                    }
                    // Same argument order as the new-enquiry append, except that the tenth
                    // argument is "".
                    precallBean = new ServicePrecallBean(getpercalldate,getpercallactiondate,getpercallclosuredate,getpercallstatusspinner,getpercallassigneduser,
                            getcommentsfrompercall,txtpercallassigneduserid,getservicepercallslaveid,getpmsstatusid,"","1");

                    list.add(precallBean);
                    for (int i=0;i<list.size();i++){
                    }



                    // Binds the adapter again, so the list becomes visible even if it was empty
                    // before this add.
                    percallAdapter.setList(list);
                    recyclerviewpercall.setAdapter(percallAdapter);

                    recyclerviewpercall.setVisibility(View.VISIBLE);

                    percallAdapter.notifyDataSetChanged();
                    // Hides the same three PMS views as the new-enquiry append, so both append
                    // paths leave the same layout.
                    periodtimelayout.setVisibility(View.GONE);
                    pmslayout.setVisibility(View.GONE);
                    recyclerviewpms.setVisibility(View.GONE);
                }

            }
        }
        catch (Exception e) {

            // Percall errors are only logged; the dialog and the list keep whatever state they
            // reached before the exception.
            Log.e("error", e.getMessage());

        }


    }

}
