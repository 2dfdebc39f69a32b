/*
 * Shows UsersClientListResp.NewOrderCountData entries, one dur_orderdisplay row each, with client
 * name, innvoice_id, sale_date, grand_total, advance in the collected view, balance, and
 * created_date split into year, day and a three-letter month. The adapter holds the list and an
 * optional ItemClickListner that the inner holder reads when tapped. Binding stops at the first
 * exception, and the catch blanks the date views. Tapping the row's main layout reports the
 * position to the listener and then toggles the sub-layout.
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

public class Orderlistadapter extends RecyclerView.Adapter<Orderlistadapter.AssignedViewholder> {
    /**
     * Null until setItemClickListner is called; taps then only toggle the sub-layout.
     */
    private ItemClickListner itemClickListner;
    private final Context context;
    /**
     * Must be non-null, because getItemCount calls size() on it directly.
     */
    private List<UsersClientListResp.NewOrderCountData> orderlist;
    public Orderlistadapter(Context context, List<UsersClientListResp.NewOrderCountData> orderlist) {
        this.context = context;
        this.orderlist = orderlist;
    }
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }
    public void setList(List<UsersClientListResp.NewOrderCountData> orderlist) {
        // Only replaces the reference; the caller must notify the adapter for the rows and count
        // to refresh.
        this.orderlist = orderlist;

    }

    @NonNull
    @Override
    public Orderlistadapter.AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches rows itself; parent is still passed
        // for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dur_orderdisplay,parent,false);
        return new Orderlistadapter.AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Orderlistadapter.AssignedViewholder holder, int position) {
        // The expanded state is held by the reused view rather than by the item, so each bind
        // starts the row collapsed.
        holder.expandeduserlist.setVisibility(View.GONE);
        try {
            holder.txtfullname.setText(orderlist.get(position).client_name);
            // A null client_name is logged as "null".
            Log.d("clientname", String.valueOf(orderlist.get(position).client_name));
            holder.txtinvoicenumber.setText(orderlist.get(position).innvoice_id);
            holder.txtinvoicedate.setText(orderlist.get(position).sale_date);
            holder.txttotal.setText(orderlist.get(position).grand_total);
            holder.txtcollected.setText(orderlist.get(position).advance);
            holder.txtbbalance.setText(orderlist.get(position).balance);
            // Expected form is "yyyy-MM-dd" optionally followed by " time": "2024-07-09 14:00:00"
            // gives year "2024", month "07" and day "09". Fewer than three '-' parts throws
            // ArrayIndexOutOfBoundsException into the catch.
            String getfollowupdate = orderlist.get(position).created_date;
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
            // Two characters are taken, so "09T14:00" still yields "09", but a one-digit day such
            // as "9" throws.
            holder.txtDay.setText(getd3.substring(0, 2));
            String inputPattern = getd2;
            String outputPattern = "N/A";
            // "07" parses to 7 and shows "JUL"; a non-numeric month throws NumberFormatException,
            // and a value outside 1 to 12 keeps "N/A".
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
            // Text views set before the failure keep this item's values; those not reached keep
            // what the holder last showed.
            holder.txtYear.setText("");
            holder.txtDay.setText("");
            holder.txtmonth.setText("");
            // If the exception has no message, "null" is logged.
            Log.e("error", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the current list reference, so a list set by setList is counted only after the
        // RecyclerView is notified.
        return orderlist.size();
    }

    /**
     * Inner rather than static so onClick sees the adapter's current listener; views are found
     * once and reused on every bind.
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
            txtbbalance = itemView.findViewById(R.id.id_txt_balance);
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
                // May pass RecyclerView.NO_POSITION (-1) while a data change awaits layout; the
                // listener is called before the toggle.
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
            switch(view.getId()){
                case R.id.id_layout_userlist:
                    // The expanded state stays with the recycled view, so onBindViewHolder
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
