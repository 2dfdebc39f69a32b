/*
 * Binds UsersClientListResp.PaymentCollectedData records to RecyclerView rows inflated from
 * dur_paymentdisplay, showing client name, invoice number, amount and the created date broken into
 * year, day and a three-letter month. The list is held by reference, set by the constructor or
 * setList, and read by getItemCount and onBindViewHolder. Each holder sends a tap on its row
 * layout both to the optional ItemClickListner and to a local toggle of the row's sub-layout,
 * which every bind collapses again.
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

public class PaymentCollectedAdapter extends RecyclerView.Adapter<PaymentCollectedAdapter.AssignedViewholder> {

    private final Context context;
    /**
     * Optional; while it is null a tap only toggles the sub-layout.
     */
    private ItemClickListner itemClickListner;
    /**
     * Read by position in onBindViewHolder and by size in getItemCount, so it must be non-null by
     * the time the RecyclerView asks for rows.
     */
    private List<UsersClientListResp.PaymentCollectedData> paymentcollectedlist;

    public PaymentCollectedAdapter(Context context, List<UsersClientListResp.PaymentCollectedData> paymentcollectedlist) {
        this.context = context;
        this.paymentcollectedlist = paymentcollectedlist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only swaps the reference; the RecyclerView redraws rows only after the caller invokes one of
     * the adapter's notify methods.
     */
    public void setList(List<UsersClientListResp.PaymentCollectedData> list){
        this.paymentcollectedlist = list;
    }

    @NonNull
    @Override
    public PaymentCollectedAdapter.AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dur_paymentdisplay, parent, false);
        return new AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentCollectedAdapter.AssignedViewholder holder, int position) {
        // The expanded state lives in the holder, not in the item, so a row opened by a tap is
        // collapsed again once its holder is reused for another position.
        holder.expandeduserlist.setVisibility(View.GONE);
        // Any failure while binding (missing field, malformed date) is only logged; the fields
        // are cleared first, so the row never shows what the recycled holder showed before.
        holder.txtfullname.setText("");
        holder.txtinvoicenumber.setText("");
        holder.txtamount.setText("");
        holder.txtYear.setText("");
        holder.txtDay.setText("");
        holder.txtmonth.setText("");
        try {
            holder.txtfullname.setText(paymentcollectedlist.get(position).client_name);

            Log.d("clientname",String.valueOf(paymentcollectedlist.get(position).client_name));
            holder.txtinvoicenumber.setText(paymentcollectedlist.get(position).invoice_no);
            holder.txtamount.setText(paymentcollectedlist.get(position).amount);

            // Expected as a date and a time separated by a space, with the date in three
            // dash-separated parts; a null value throws on the split, after name, invoice and
            // amount are already shown, so only the date fields stay blank.
            String getfollowupdate = paymentcollectedlist.get(position).created_date;
            Log.d("getfollowupdate", getfollowupdate);
            String getdateonly =  getfollowupdate.split(" ")[0]; ;
            Log.d("getdateonly", getdateonly);
            // Fewer than three parts makes one of the indexes below throw
            // ArrayIndexOutOfBoundsException, which the catch at the end absorbs.
            String getfulldate[] = getdateonly.split("-");
            String getd1 = getfulldate[0];
            Log.d("getd1", getd1);
            String getd2 = getfulldate[1];
            Log.d("getd2", getd2);
            String getd3 = getfulldate[2];
            Log.d("getd3", getd3);

            // The first part is shown as the year and the third, cut to its first two characters,
            // as the day, so a third part "09" shows 09.
            holder.txtYear.setText(getd1);
            holder.txtDay.setText(getd3.substring(0,2));
            // Stays N/A when the middle part parses to a number outside 1 to 12; for example "03"
            // parses to 3 and becomes MAR, while a non-numeric part makes parseInt throw and the
            // month keeps the blank set above.
            String m="N/A";
            int month = Integer.parseInt(getd2);
            if (month == 1) {
                m = "JAN";
            } else if (month == 2) {
                m = "FEB";
            } else if (month == 3) {
                m = "MAR";
            } else if (month == 4) {
                m = "APR";
            } else if (month == 5) {
                m = "MAY";
            } else if (month == 6) {
                m = "JUN";
            } else if (month == 7) {
                m = "JUL";
            } else if (month == 8) {
                m = "AUG";
            } else if (month == 9) {
                m = "SEP";
            } else if (month == 10) {
                m = "OCT";
            } else if (month == 11) {
                m = "NOV";
            } else if (month == 12) {
                m = "DEC";
            }
            holder.txtmonth.setText(m);
        } catch (Exception e) {
            Log.e("error",String.valueOf(e.getMessage()));
        }
    }

    @Override
    public int getItemCount() {
        return paymentcollectedlist.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout layoutuserlist, expandeduserlist;
        TextView txtfullname, txtbbalance, txttotal, txtcollected,txtinvoicenumber,txtamount,txtYear,txtDay,txtmonth;

        public AssignedViewholder(View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_txt_fullname);
            txtinvoicenumber = itemView.findViewById(R.id.id_txt_invoicenumber);
            txtamount = itemView.findViewById(R.id.id_txt_amount);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtmonth = itemView.findViewById(R.id.id_date_month);

            expandeduserlist = itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = itemView.findViewById(R.id.id_layout_userlist);
            layoutuserlist.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, and the listener receives that value unchanged; it is called
                // before the toggle below.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }

            // Only the row layout is registered with this listener, so taps routed here always
            // carry that id.
            if (v.getId() == R.id.id_layout_userlist) {
                // Anything other than VISIBLE, including INVISIBLE, counts as collapsed and
                // becomes VISIBLE.
                if (expandeduserlist.getVisibility() == View.VISIBLE) {
                    expandeduserlist.setVisibility(View.GONE);
                } else {
                    expandeduserlist.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
