/*
 * Shows UsersClientListResp.EnquiryCountData entries, with one dur_enquirydisplay row each holding
 * the client name, enquiry status name, grand_total, balance and created_date broken into year,
 * day and a three-letter month. The adapter holds the list and an optional ItemClickListner, which
 * the inner holder reads when a tap happens. Binding blanks the date views before parsing, so on a
 * parse failure any date parts set before the exception stay shown. A tap on the row's main layout
 * reports the position and then toggles the collapsed sub-layout.
 */
package com.taldalix.msplsyn.Reports.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.bean.UsersClientListResp;

import java.util.List;

public class Enquirylistadapter extends RecyclerView.Adapter<Enquirylistadapter.AssignedViewholder> {
    /**
     * Optional; while null, taps only toggle the sub-layout.
     */
    private ItemClickListner itemClickListner;
    private final Context context;
    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    private List<UsersClientListResp.EnquiryCountData> enquirylist;
    public Enquirylistadapter(Context context, List<UsersClientListResp.EnquiryCountData> enquirylist) {
        this.context = context;
        this.enquirylist = enquirylist;
    }
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }
    /**
     * Replaces the reference only and makes no notify call, so the caller must trigger one for the
     * rows to refresh.
     */
    public void setList(List<UsersClientListResp.EnquiryCountData> enquirylist) {
        this.enquirylist = enquirylist;

    }

    @NonNull
    @Override
    public Enquirylistadapter.AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to parent here, since RecyclerView attaches rows itself; parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dur_enquirydisplay,parent,false);
        return new Enquirylistadapter.AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Enquirylistadapter.AssignedViewholder holder, int position) {
        // Any failure, such as a null field or a malformed date, is caught. Date fields not yet
        // reached are left blank.
        holder.expandeduserlist.setVisibility(View.GONE);
        // Because these are blanked up front, a failure partway through leaves earlier date parts
        // visible: "2024-xx-05" sets year "2024" and day "05", then parseInt("xx") throws and the
        // month stays blank.
        holder.txtYear.setText("");
        holder.txtDay.setText("");
        holder.txtmonth.setText("");
        try {
            holder.txtfullname.setText(enquirylist.get(position).client_name);
            // client_name may be null, so it is logged through String.valueOf.
            Log.d("clientname", String.valueOf(enquirylist.get(position).client_name));
            holder.txtstatus.setText(enquirylist.get(position).enquiry_status_name);
            holder.txttotal.setText(enquirylist.get(position).grand_total);
            holder.txtbbalance.setText(enquirylist.get(position).balance);
            // Expected form is "yyyy-MM-dd" with an optional " time" after it; "2024-03-05
            // 10:20:00" gives the parts "2024", "03" and "05". Fewer than three '-' parts throws
            // ArrayIndexOutOfBoundsException into the catch.
            String getfollowupdate = enquirylist.get(position).created_date;
            Log.d("getfollowupdate", getfollowupdate);
            String getdateonly = getfollowupdate.split(" ")[0];
            Log.d("getdateonly", getdateonly);
            String getd1 = getdateonly.split("-")[0];
            Log.d("getd1", getd1);
            String getd2 = getdateonly.split("-")[1];
            Log.d("getd2", getd2);
            String getd3 = getdateonly.split("-")[2];
            Log.d("getd3", getd3);
            holder.txtYear.setText(getd1);
            // Two characters are taken, so "05T10:20" yields "05", but a single-digit "5" throws
            // and the month is never reached.
            holder.txtDay.setText(getd3.substring(0, 2));
            String inputPattern = getd2;
            String outputPattern = "N/A";
            // "03" parses to 3 and shows "MAR"; any value outside 1 to 12 keeps "N/A".
            int month = Integer.parseInt(inputPattern);
            switch (month) {
                case 1:
                    outputPattern = "JAN";
                    break;
                case 2:
                    outputPattern = "FEB";
                    break;
                case 3:
                    outputPattern = "MAR";
                    break;
                case 4:
                    outputPattern = "APR";
                    break;
                case 5:
                    outputPattern = "MAY";
                    break;
                case 6:
                    outputPattern = "JUN";
                    break;
                case 7:
                    outputPattern = "JUL";
                    break;
                case 8:
                    outputPattern = "AUG";
                    break;
                case 9:
                    outputPattern = "SEP";
                    break;
                case 10:
                    outputPattern = "OCT";
                    break;
                case 11:
                    outputPattern = "NOV";
                    break;
                case 12:
                    outputPattern = "DEC";
                    break;
            }
            holder.txtmonth.setText(outputPattern);
        }catch (Exception e){
            // The exception message may be null, so it is logged through String.valueOf.
            Log.e("error", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the current list reference, which changes with setList only once the
        // RecyclerView is notified and recounts.
        return enquirylist.size();
    }

    /**
     * Inner rather than static so onClick reaches the adapter's current listener; views are found
     * once and reused on each bind.
     */
    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout layoutuserlist,expandeduserlist;
        TextView txtfullname,txtstatus,txttotal,txtbbalance,txtYear,txtDay,txtmonth;

        public AssignedViewholder(@NonNull View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_txt_fullname);
            txtstatus = itemView.findViewById(R.id.id_txt_status);
            txttotal = itemView.findViewById(R.id.id_txt_total);
            txtbbalance = itemView.findViewById(R.id.id_txt_balance);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtmonth = itemView.findViewById(R.id.id_date_month);
            expandeduserlist = itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = (RelativeLayout) itemView.findViewById(R.id.id_layout_userlist);
            // The only view registered with this holder, so onClick's switch matches its id.
            layoutuserlist.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            if(itemClickListner!=null){
                // May pass RecyclerView.NO_POSITION (-1) if the data changed and layout has not
                // yet run; the listener is called before the toggle.
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
            switch(view.getId()){
                case R.id.id_layout_userlist:
                    // Expansion state lives on the view, so onBindViewHolder collapses it for
                    // whichever item reuses this holder.
                    if(expandeduserlist.getVisibility()==View.VISIBLE){
                        expandeduserlist.setVisibility(View.GONE);
                    }else{
                        expandeduserlist.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }
}
