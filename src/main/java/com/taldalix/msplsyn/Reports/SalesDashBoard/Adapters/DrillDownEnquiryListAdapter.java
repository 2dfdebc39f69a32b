/*
 * Lists enquiry records. Each row shows a follow-up date split into day, month abbreviation and
 * year, then the assigned user, client, status, grand total and balance. onBindViewHolder clears
 * every field and then fills them in a fixed order inside one try, so a bad value stops the
 * filling at that field and leaves the rest blank instead of ending the list. Each row has a main
 * area and a hidden sub layout with edit and delete buttons. Taps on all three views go to the one
 * listener with the row position, so the listener has to check the view id to tell them apart.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.DrillDownEnquiryListResp;

import java.util.List;
import java.util.Locale;

public class DrillDownEnquiryListAdapter extends RecyclerView.Adapter<DrillDownEnquiryListAdapter.DrillDownEnquiryListViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it; setList can replace it.
     */
    private List<DrillDownEnquiryListResp.Data> drillDownEnquiryList;
    private ItemClickListner itemClickListner;

    public DrillDownEnquiryListAdapter(List<DrillDownEnquiryListResp.Data> drillDownEnquiryList) {
        this.drillDownEnquiryList = drillDownEnquiryList;
    }

    @NonNull
    @Override
    public DrillDownEnquiryListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's root layout params from
        // the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drill_down_enq_list_single_item, parent, false);
        return new DrillDownEnquiryListAdapter.DrillDownEnquiryListViewHolder(view);
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @Override
    public void onBindViewHolder(@NonNull DrillDownEnquiryListViewHolder holder, int position) {

        DrillDownEnquiryListResp.Data enqData = drillDownEnquiryList.get(position);
        // A null field or an unparsable amount or date throws here. The catch only logs it;
        // fields are cleared first so none keep the text from the holder's previous row.
        holder.id_sub_layout.setVisibility(View.GONE);
        holder.deliverydateyearid.setText("");
        holder.deliverydatedayid.setText("");
        holder.deliverydatemonthid.setText("");
        holder.orderassigneduserid.setText("");
        holder.clientcompanyordersid.setText("");
        holder.orderstatusid.setText("");
        holder.ordergrandtotalid.setText("");
        holder.balance.setText("");
        try {
            // The date is filled first. If follow_up_date has no three dash-separated parts, the
            // fill stops before any other field is set, and the row shows only blanks.
            setDate(enqData, holder);
            holder.orderassigneduserid.setText(enqData.full_name);
            // client_name and enquiry_status_name are trimmed, while full_name is shown as
            // received. A null client_name throws here and leaves the status, total and balance
            // blank.
            holder.clientcompanyordersid.setText(enqData.client_name.trim());
            holder.orderstatusid.setText(enqData.enquiry_status_name.trim());

            // Format grand total
            double amt = Double.parseDouble(enqData.grand_total);
            // Two decimals in the device locale, so 1234.5 shows as "1234.50", or "1234,50" in a
            // comma-decimal locale. Parsing as double keeps the cents of large amounts.
            String formattedNo = String.format(Locale.getDefault(), "%.2f", amt);
            holder.ordergrandtotalid.setText(formattedNo);

            // Format balance
            double amount = Double.parseDouble(enqData.balance);
            String formattedNumber = String.format(Locale.getDefault(), "%.2f", amount);
            holder.balance.setText(formattedNumber);
        } catch (Exception e) {
            Log.e("DrillDownEnquiryListViewHolder", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return drillDownEnquiryList.size();
    }

    public class DrillDownEnquiryListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView clientcompanyordersid, orderassigneduserid, orderstatusid, ordergrandtotalid, balance, deliverydateyearid, deliverydatedayid, deliverydatemonthid;
        LinearLayout id_sub_layout, id_edit_button, id_delete_button;
        RelativeLayout id_main_layout;

        public DrillDownEnquiryListViewHolder(@NonNull View itemView) {
            super(itemView);
            clientcompanyordersid = itemView.findViewById(R.id.clientcompanyordersid);
            orderassigneduserid = itemView.findViewById(R.id.orderassigneduserid);
            orderstatusid = itemView.findViewById(R.id.orderstatusid);
            ordergrandtotalid = itemView.findViewById(R.id.ordergrandtotalid);
            balance = itemView.findViewById(R.id.balance);
            deliverydateyearid = itemView.findViewById(R.id.deliverydateyearid);
            deliverydatedayid = itemView.findViewById(R.id.deliverydatedayid);
            deliverydatemonthid = itemView.findViewById(R.id.deliverydatemonthid);
            id_sub_layout = itemView.findViewById(R.id.id_sub_layout);
            id_edit_button = itemView.findViewById(R.id.id_edit_button);
            id_delete_button = itemView.findViewById(R.id.id_delete_button);
            id_main_layout = itemView.findViewById(R.id.id_main_layout);
            // One holder instance listens on all three views, so every click goes through the same
            // onClick.
            id_main_layout.setOnClickListener(this);
            id_delete_button.setOnClickListener(this);
            id_edit_button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is told about every click, edit and delete included, before the main
            // area's toggle runs.
            if (itemClickListner != null)
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());

            // Only the main layout toggles the sub layout. Its visibility belongs to the holder,
            // not the item, so it is closed again whenever the holder is bound.
            if (v.getId() == R.id.id_main_layout) {
                if (id_sub_layout.getVisibility() == View.VISIBLE)
                    id_sub_layout.setVisibility(View.GONE);
                else {
                    id_sub_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Expects follow_up_date as year-month-day joined by dashes. For "2024-03-15 10:30:00" the
     * parts are "2024", "03" and "15 10:30:00", which give year "2024", month 3 as "MAR" and day
     * "15". Only the first two characters of the day part are kept.
     */
    private void setDate(DrillDownEnquiryListResp.Data enqData, DrillDownEnquiryListViewHolder holder) {
        String[] data = enqData.follow_up_date.trim().split("-");
        String year = data[0];
        // The month must parse as an integer. Fewer than three parts, a non-numeric month or a day
        // part shorter than two characters throws, and the caller's catch handles it.
        int month = Integer.parseInt(data[1].trim());
        String dateInt = data[2].substring( 0, 2);
        holder.deliverydateyearid.setText(year);
        holder.deliverydatedayid.setText(dateInt);
        // A month that parses but falls outside 1 to 12, such as 0 or 13, matches no case and
        // shows "N/A".
        String monthString = "N/A";
        switch (month){
            case 1: monthString = "JAN";
                break;
            case 2: monthString = "FEB";
                break;
            case 3: monthString = "MAR";
                break;
            case 4: monthString = "APR";
                break;
            case 5: monthString = "MAY";
                break;
            case 6: monthString = "JUN";
                break;
            case 7: monthString = "JUL";
                break;
            case 8: monthString = "AUG";
                break;
            case 9: monthString = "SEP";
                break;
            case 10: monthString = "OCT";
                break;
            case 11: monthString = "NOV";
                break;
            case 12: monthString = "DEC";
                break;
        }
        holder.deliverydatemonthid.setText(monthString);
    }

    /**
     * Only the reference changes; onBindViewHolder and getItemCount read the new list from their
     * next call onward.
     */
    public void setList(List<DrillDownEnquiryListResp.Data> drillDownEnquiryList) {
        this.drillDownEnquiryList = drillDownEnquiryList;
    }
}
