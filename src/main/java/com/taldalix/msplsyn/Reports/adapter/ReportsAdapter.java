/*
 * Turns a list of ReportsListResp entries into RecyclerView rows from reports_list, each showing a
 * user's full name, its first letter as an initial, and a set of per-user figures: client,
 * enquiry, quotation and order counts, order and payment sums, visits, check-ins, to-dos,
 * distance, fare and call counts. The list is held by reference and replaced by setList. A tap on
 * the row layout goes to the optional ItemClickListner and, only when that listener is set, also
 * flips the row's expandable sub-layout.
 */
package com.taldalix.msplsyn.Reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ReportsListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ReportsViewHolder> {
    Context context;
    /**
     * Accessed by position on every bind and by size for the count, so it must not be null.
     */
    List<ReportsListResp> ReportsResplist;
    ItemClickListner itemClickListner;

    public ReportsAdapter(Context context ,List<ReportsListResp> ReportsResplist){
        this.context = context;
        this.ReportsResplist = ReportsResplist;
    }

    /**
     * Needed for any tap to have effect, since the holder's onClick does nothing while this is
     * null.
     */
    public void setItemclicklistener(ItemClickListner itemclicklistener){
        this.itemClickListner = itemclicklistener;
    }

    /**
     * Only the reference changes; the RecyclerView shows the new rows after the caller runs a
     * notify method.
     */
    public void setList(List<ReportsListResp> list){
        this.ReportsResplist = list;
    }

    @NonNull
    @Override
    public ReportsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reports_list, parent,false);
        return new ReportsViewHolder(view);
    }

    /**
     * Nothing here resets the sub-layout's visibility, so an expanded state follows the holder to
     * whatever position it is reused for.
     */
    @Override
    public void onBindViewHolder(@NonNull ReportsViewHolder holder, int position) {
        holder.txtreportername.setText(ReportsResplist.get(position).full_name);
        // full_name must be non-empty: charAt(0) on an empty string throws
        // StringIndexOutOfBoundsException, and a null name throws NullPointerException; neither is
        // caught here.
        char firstLetter = ReportsResplist.get(position).full_name.charAt(0);
        holder.txtusertext.setText(String.valueOf(firstLetter));
        // Each count and sum is passed straight to setText with no formatting or default, and any
        // exception in these lines propagates out of onBindViewHolder.
        holder.newClientCountTv.setText(ReportsResplist.get(position).clientCount);
        holder.newEnquiryCountTv.setText(ReportsResplist.get(position).EnquiryCount);
        holder.newQuotationCountTv.setText(ReportsResplist.get(position).quotecount);
        holder.newOrderCountTv.setText(ReportsResplist.get(position).NewOrderCount);
        holder.newOrderValueTv.setText(ReportsResplist.get(position).order_sum);
        holder.paymentCollectedValueTv.setText(ReportsResplist.get(position).Payment_sum);
        holder.visitCountTv.setText(ReportsResplist.get(position).UserVisit);
        holder.generalCheckInCountTv.setText(ReportsResplist.get(position).GeneralCheckin);
        holder.clientCheckInCountTv.setText(ReportsResplist.get(position).ClientCheckin);
        holder.todoCloseCountTv.setText(ReportsResplist.get(position).todoCloses);
        holder.todoPendingCountTv.setText(ReportsResplist.get(position).PendingTodo);

        // Distance and fare come from the record's totals as given, with no unit or rounding
        // applied here.
        holder.distanceValueTv.setText(ReportsResplist.get(position).total_distance);
        holder.fareValueTv.setText(ReportsResplist.get(position).total_fare);

        // The four call figures are taken from the record's per-day call fields.
        holder.incomingCountTv.setText(ReportsResplist.get(position).IncomingToday);
        holder.outgoingCountTv.setText(ReportsResplist.get(position).OutGoingToday);
        holder.missedCountTv.setText(ReportsResplist.get(position).MissedCallsToday);
        holder.totalCallCountTv.setText(ReportsResplist.get(position).CallLogToday);
    }

    @Override
    public int getItemCount() {
        // Returns the size of the current list; a null list throws here.
        return ReportsResplist.size();
    }

    public class ReportsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtreportername, txtusertext;

        /**
         * The expandable part of the row, toggled by a tap on layoutreportlist.
         */
        ConstraintLayout sublayout;
        RelativeLayout layoutreportlist;

        TextView newClientCountTv;
        TextView newEnquiryCountTv;
        TextView newQuotationCountTv;
        TextView newOrderCountTv;
        TextView newOrderValueTv;
        TextView paymentCollectedValueTv;
        TextView visitCountTv;
        TextView generalCheckInCountTv;
        TextView clientCheckInCountTv;
        TextView todoCloseCountTv;
        TextView todoPendingCountTv;

        TextView distanceValueTv;
        TextView fareValueTv;

        TextView incomingCountTv;
        TextView outgoingCountTv;
        TextView missedCountTv;
        TextView totalCallCountTv;

        public ReportsViewHolder(@NonNull View itemView) {
            super(itemView);
            txtreportername = itemView.findViewById(R.id.reporter_name);
            txtusertext = itemView.findViewById(R.id.id_user_txt);

            sublayout = itemView.findViewById(R.id.sub_layout);
            layoutreportlist = itemView.findViewById(R.id.layout_reportslist);

            newClientCountTv = itemView.findViewById(R.id.newClientCountTv);
            newEnquiryCountTv = itemView.findViewById(R.id.newEnquiryCountTv);
            newQuotationCountTv = itemView.findViewById(R.id.newQuotationCountTv);
            newOrderCountTv = itemView.findViewById(R.id.newOrderCountTv);
            newOrderValueTv = itemView.findViewById(R.id.newOrderValueTv);
            paymentCollectedValueTv = itemView.findViewById(R.id.paymentCollectedValueTv);
            visitCountTv = itemView.findViewById(R.id.visitCountTv);
            generalCheckInCountTv = itemView.findViewById(R.id.generalCheckInCountTv);
            clientCheckInCountTv = itemView.findViewById(R.id.clientCheckInCountTv);
            todoCloseCountTv = itemView.findViewById(R.id.todoCloseCountTv);
            todoPendingCountTv = itemView.findViewById(R.id.todoPendingCountTv);

            distanceValueTv = itemView.findViewById(R.id.distanceValueTv);
            fareValueTv = itemView.findViewById(R.id.fareValueTv);

            incomingCountTv = itemView.findViewById(R.id.incomingCountTv);
            outgoingCountTv = itemView.findViewById(R.id.outgoingCountTv);
            missedCountTv = itemView.findViewById(R.id.missedCountTv);
            totalCallCountTv = itemView.findViewById(R.id.totalCallCountTv);

            // The method reference registers the same onClick that the holder implements.
            layoutreportlist.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            // The listener gets the adapter position, RecyclerView.NO_POSITION (-1) if the holder
            // is not bound; the toggle below sits inside this check, so with no listener a tap
            // neither reports nor expands.
            if (itemClickListner != null){
                itemClickListner.onItemClick(v,getAdapterPosition());

            // Only layoutreportlist is registered, so the id matches for each tap routed here.
            if (v.getId() == R.id.layout_reportslist) {
                // GONE is tested first, so an INVISIBLE sub-layout becomes GONE on a tap rather
                // than VISIBLE.
                if (sublayout.getVisibility() == View.GONE) {
                    sublayout.setVisibility(View.VISIBLE);
                } else  {
                    sublayout.setVisibility(View.GONE);
                }
            }
        }

        }
    }
}
