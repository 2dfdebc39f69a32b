/*
 * Binds UsersClientListResp.enq_quote_gen records to RecyclerView rows inflated from
 * dur_quotesdisplay, showing client name, document name, grand total and the upload date broken
 * into year, day and a three-letter month. The adapter keeps the list by reference, replaced
 * through setList, and reads it by position when binding and by size for the count. Tapping a
 * row's layout reports the adapter position to an optional ItemClickListner and then flips the
 * row's sub-layout between shown and hidden.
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

public class QuoteGeneratedAdapter extends RecyclerView.Adapter<QuoteGeneratedAdapter.AssignedViewholder> {

    private final Context context;
    /**
     * May stay null; the holder checks it before calling, so taps then only toggle the sub-layout.
     */
    private ItemClickListner itemClickListner;
    /**
     * Must be non-null whenever the RecyclerView binds or counts rows, since get and size are
     * called on it directly.
     */
    private List<UsersClientListResp.enq_quote_gen> quotegeneratedlist;

    public QuoteGeneratedAdapter(Context context, List<UsersClientListResp.enq_quote_gen> quotegeneratedlist) {
        this.context = context;
        this.quotegeneratedlist = quotegeneratedlist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner = itemClickListner;
    }

    /**
     * Replaces the list reference only; nothing here tells the RecyclerView to refresh, so the
     * caller must follow with a notify call.
     */
    public void setList(List<UsersClientListResp.enq_quote_gen> list){
        this.quotegeneratedlist = list;
    }

    @NonNull
    @Override
    public QuoteGeneratedAdapter.AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dur_quotesdisplay, parent, false);
        return new AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteGeneratedAdapter.AssignedViewholder holder, int position) {
        // Each bind starts the row collapsed, because the visibility set by an earlier tap belongs
        // to the reused holder, not to this position.
        holder.expandeduserlist.setVisibility(View.GONE);
        // Errors in any step are swallowed and logged, and the date fields are cleared.
        try {
            holder.txtfullname.setText(quotegeneratedlist.get(position).client_name);

            Log.d("clientname",String.valueOf(quotegeneratedlist.get(position).client_name));
            holder.txtdocument.setText(quotegeneratedlist.get(position).orginal_name);
            holder.txttotal.setText(quotegeneratedlist.get(position).grand_total);

            // uploaded_date is split first on a space to drop the time, then on dashes into year,
            // month and day parts; a null value throws here.
            String getfollowupdate = quotegeneratedlist.get(position).uploaded_date;
            Log.d("getfollowupdate", getfollowupdate);
            String getdateonly =  getfollowupdate.split(" ")[0]; ;
            Log.d("getdateonly", getdateonly);
            // With fewer than three dash-separated parts, reading index 1 or 2 throws
            // ArrayIndexOutOfBoundsException.
            String getfulldate[] = getdateonly.split("-");
            String getd1 = getfulldate[0];
            Log.d("getd1", getd1);
            String getd2 = getfulldate[1];
            Log.d("getd2", getd2);
            String getd3 = getfulldate[2];
            Log.d("getd3", getd3);

            holder.txtYear.setText(getd1);
            // The day is cut to two characters; a day part shorter than two throws and the date
            // fields are cleared.
            holder.txtDay.setText(getd3.substring(0,2));
            String m="N/A";
            // A month part such as "11" parses to 11 and maps to NOV; a numeric value outside 1 to
            // 12 leaves N/A, and a non-numeric one throws NumberFormatException.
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
            holder.txtYear.setText("");
            holder.txtDay.setText("");
            holder.txtmonth.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, so an empty list rather than null is needed when there are
        // no quotes.
        return quotegeneratedlist.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout layoutuserlist, expandeduserlist;
        TextView txtfullname, txtbbalance, txttotal, txtcollected,txtdocument,txtYear,txtDay,txtmonth;

        public AssignedViewholder(View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_txt_fullname);
            txtdocument = itemView.findViewById(R.id.id_txt_document);
            txttotal = itemView.findViewById(R.id.id_txt_total);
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
                // Receives RecyclerView.NO_POSITION (-1) if the holder is not bound to a current
                // position; the callback runs before the sub-layout toggle.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }

            // The only view given this listener is the row layout, so this id check holds for
            // every tap routed here.
            if (v.getId() == R.id.id_layout_userlist) {
                // INVISIBLE or GONE both count as collapsed and are turned into VISIBLE.
                if (expandeduserlist.getVisibility() == View.VISIBLE) {
                    expandeduserlist.setVisibility(View.GONE);
                } else {
                    expandeduserlist.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
