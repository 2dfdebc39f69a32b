/*
 * Shows a list of UsersClientListResp.ClientCountData entries in a RecyclerView, with one inflated
 * dur_clientdisplay row per entry. Each row shows the name, mobile number, total_enq, grand_total
 * and advance, plus created_date split into year, day and a three-letter month. The adapter holds
 * the list and an optional ItemClickListner, and the inner holder reads that listener at click
 * time, so setting it after rows exist still takes effect. A tap on a row's main layout first
 * reports the position to the listener and then toggles the row's sub-layout, which every bind
 * collapses again.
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

public class ClientsListAdapter extends RecyclerView.Adapter<ClientsListAdapter.AssignedViewholder> {
    /**
     * Null until setItemClickListner is called; while null, taps still toggle the row but no
     * callback runs.
     */
    private ItemClickListner itemClickListner;
    private final Context context;
    /**
     * Must be non-null before the RecyclerView asks for the count, because getItemCount calls
     * size() on it directly.
     */
    private List<UsersClientListResp.ClientCountData> clientslist;
    public ClientsListAdapter(Context context, List<UsersClientListResp.ClientCountData> clientslist) {
        this.context = context;
        this.clientslist = clientslist;
    }
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }
    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged or another notify
     * method before the RecyclerView redraws or recounts rows.
     */
    public void setList(List<UsersClientListResp.ClientCountData> clientslist) {
        this.clientslist = clientslist;

    }

    @NonNull
    @Override
    public ClientsListAdapter.AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params be built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dur_clientdisplay,parent,false);
        return new ClientsListAdapter.AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientsListAdapter.AssignedViewholder holder, int position) {
        // A recycled holder starts collapsed.
        holder.expandeduserlist.setVisibility(View.GONE);
        // Any failure below, such as a malformed date or a null field, is caught. The date fields
        // are then cleared so a recycled holder does not show the previous item's date.
        try {
            holder.txtfullname.setText(clientslist.get(position).client_name);
            // Log.d throws on a null message, so the name is passed through String.valueOf.
            Log.d("clientname", String.valueOf(clientslist.get(position).client_name));
            holder.txtcontactnumber.setText(clientslist.get(position).client_mobile_number);
            holder.txtenquiry.setText(clientslist.get(position).total_enq);
            holder.txttotal.setText(clientslist.get(position).grand_total);
            holder.txtbbalance.setText(clientslist.get(position).advance);
            // Expected form is "yyyy-MM-dd" optionally followed by a space and a time: "2024-03-05
            // 10:20:00" gives the date "2024-03-05", then year "2024", month "03" and day "05".
            // Fewer than three '-' parts throws ArrayIndexOutOfBoundsException into the catch.
            String getfollowupdate = clientslist.get(position).created_date;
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
            // Only the first two characters of the third part are kept, so "05T10:20" still yields
            // "05", while a one-digit day such as "5" throws StringIndexOutOfBoundsException.
            holder.txtDay.setText(getd3.substring(0, 2));
            String inputPattern = getd2;
            String outputPattern = "N/A";
            // parseInt accepts the leading zero, so "03" becomes 3 and shows "MAR"; a number
            // outside 1 to 12, such as 13, falls through every case and leaves "N/A".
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
            // Text views set before the failure keep this item's values, and any not reached keep
            // whatever the holder last showed.
            holder.txtYear.setText("");
            holder.txtDay.setText("");
            holder.txtmonth.setText("");
            Log.e("error", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the current list, so a list swapped in by setList is counted only
        // once the RecyclerView is notified and asks again.
        return clientslist.size();
    }

    /**
     * Non-static so onClick can read the adapter's itemClickListner field; every view is looked up
     * once here and reused on each bind.
     */
    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout layoutuserlist,expandeduserlist;
        TextView txtfullname,txtcontactnumber,txtenquiry,txttotal,txtbbalance,txtYear,txtDay,txtmonth;

        public AssignedViewholder(@NonNull View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_txt_fullname);
            txtcontactnumber = itemView.findViewById(R.id.id_txt_contactnumber);
            txtenquiry = itemView.findViewById(R.id.id_txt_enquiry);
            txttotal = itemView.findViewById(R.id.id_txt_total);
            txtbbalance = itemView.findViewById(R.id.id_txt_balance);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtmonth = itemView.findViewById(R.id.id_date_month);
            expandeduserlist = itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = (RelativeLayout) itemView.findViewById(R.id.id_layout_userlist);
            // This layout is the only view given this holder as its click listener, so the switch
            // in onClick matches it.
            layoutuserlist.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            if(itemClickListner!=null){
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an adapter change
                // is still waiting for layout, so the listener may receive -1; it runs before the
                // toggle below.
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
            switch(view.getId()){
                case R.id.id_layout_userlist:
                    // The GONE/VISIBLE state lives on the recycled view, not on the data, so
                    // onBindViewHolder collapses it for whichever item reuses this holder.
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
