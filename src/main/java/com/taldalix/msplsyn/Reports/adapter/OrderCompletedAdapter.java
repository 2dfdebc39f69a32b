/*
 * Lists UsersClientListResp.UserCompleted_data entries, one dur_ordercompleteddisplay row each,
 * showing client name, innvoice_id, sale_date, grand_total, advance in the collected view, and
 * created_date split into year, day and a three-letter month. The adapter owns the list and an
 * optional ItemClickListner, which the inner holder reads at tap time. Any exception while binding
 * ends the bind early, and the catch blanks the three date views. A tap on the row's main layout
 * reports the position to the listener, then toggles the sub-layout that each bind collapses.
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

public class OrderCompletedAdapter extends RecyclerView.Adapter<OrderCompletedAdapter.AssignedViewholder> {
    /**
     * Null until setItemClickListner is called; taps then only toggle the sub-layout.
     */
    private ItemClickListner itemClickListner;
    private final Context context;
    /**
     * Must be non-null, since getItemCount calls size() on it without a check.
     */
    private List<UsersClientListResp.UserCompleted_data> ordercompletedlist;
    public OrderCompletedAdapter(Context context, List<UsersClientListResp.UserCompleted_data> ordercompletedlist) {
        this.context = context;
        this.ordercompletedlist = ordercompletedlist;
    }
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }
    /**
     * Only replaces the reference; a notify call from the caller is needed before the rows and
     * count update.
     */
    public void setList(List<UsersClientListResp.UserCompleted_data> ordercompletedlist) {
        this.ordercompletedlist = ordercompletedlist;

    }

    @NonNull
    @Override
    public OrderCompletedAdapter.AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; parent is passed so the row
        // gets matching layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dur_ordercompleteddisplay,parent,false);
        return new OrderCompletedAdapter.AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderCompletedAdapter.AssignedViewholder holder, int position) {
        // Any exception stops binding at that point. The date fields are then cleared in the
        // catch.
        holder.expandeduserlist.setVisibility(View.GONE);
        try {
            holder.txtfullname.setText(ordercompletedlist.get(position).client_name);
            // String.valueOf keeps Log.d from throwing when client_name is null.
            Log.d("clientname", String.valueOf(ordercompletedlist.get(position).client_name));
            // innvoice_id and sale_date are shown as given; only created_date is parsed below.
            holder.txtinvoicenumber.setText(ordercompletedlist.get(position).innvoice_id);
            holder.txtinvoicedate.setText(ordercompletedlist.get(position).sale_date);
            holder.txttotal.setText(ordercompletedlist.get(position).grand_total);
            holder.txtcollected.setText(ordercompletedlist.get(position).advance);
            // Expected form is "yyyy-MM-dd" with an optional " time"; "2024-11-30 09:00:00" gives
            // year "2024", month "11" and day "30". A null value makes Log.d throw, which lands in
            // the catch.
            String getfollowupdate = ordercompletedlist.get(position).created_date;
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
            // Keeps the first two characters, so "30T09:00" still gives "30", while a one-digit
            // day such as "7" throws StringIndexOutOfBoundsException.
            holder.txtDay.setText(getd3.substring(0, 2));
            String inputPattern = getd2;
            String outputPattern = "N/A";
            // "11" parses to 11 and shows "NOV"; a non-numeric month throws NumberFormatException,
            // and a number outside 1 to 12 keeps "N/A".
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
            Log.e("error", String.valueOf(e.getMessage()));
            // Runs after logging; text views reached before the failure keep this item's values,
            // and those not reached keep what the holder showed last.
            holder.txtYear.setText("");
            holder.txtDay.setText("");
            holder.txtmonth.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the current list reference, so a list from setList is counted only
        // once the RecyclerView is notified.
        return ordercompletedlist.size();
    }

    /**
     * Non-static so onClick can read the adapter's listener; views are found once per holder and
     * reused on every bind.
     */
    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout layoutuserlist,expandeduserlist;
        TextView txtfullname,txtinvoicenumber,txtinvoicedate,txttotal,txtcollected,txtbbalance,txtYear,txtDay,txtmonth;

        public AssignedViewholder(@NonNull View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_txt_fullname);
            txtinvoicenumber = itemView.findViewById(R.id.id_txt_invoicenumber);
            txtinvoicedate = itemView.findViewById(R.id.id_txt_invoicedate);
            txtcollected = itemView.findViewById(R.id.id_txt_collected);
            txttotal = itemView.findViewById(R.id.id_txt_total);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtmonth = itemView.findViewById(R.id.id_date_month);
            expandeduserlist = itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = (RelativeLayout) itemView.findViewById(R.id.id_layout_userlist);
            // This is the only view given this holder as its click listener, so onClick's switch
            // matches its id.
            layoutuserlist.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            if(itemClickListner!=null){
                // getAdapterPosition may return RecyclerView.NO_POSITION (-1) while an adapter
                // change awaits layout; the listener runs before the toggle.
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
            switch(view.getId()){
                case R.id.id_layout_userlist:
                    // Visibility is stored on the view, not the item, so onBindViewHolder
                    // collapses it for whichever item reuses this holder.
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
