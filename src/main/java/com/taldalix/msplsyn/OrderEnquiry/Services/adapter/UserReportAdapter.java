/*
 * Shows a per-user report row with the user's name, an initial badge, service and PMS counts,
 * pending and closed counts, and an average time. Each count has an icon that is hidden when its
 * value is exactly "0". Clicks on the row, the edit image or any of the four icons go to the
 * listener set through setItemClickListner. A click on the row layout also toggles an expandable
 * sub layout. setList swaps the list without any notify call.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ReportListResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class UserReportAdapter extends RecyclerView.Adapter<UserReportAdapter.PMSListViewholder>{

    private final Context context;
    /**
     * Read on each count and bind. setList replaces it.
     */
    private List<ReportListResp> reportListResps;

    private ItemClickListner itemClickListner;

    public UserReportAdapter(Context context, List<ReportListResp> reportListResps) {
        this.context = context;
        this.reportListResps = reportListResps;
    }

    public void setItemClickListner(ItemClickListner itemClickListner){

        this.itemClickListner = itemClickListner;
    }

    public void setList(List<ReportListResp> reportListResps){

        this.reportListResps = reportListResps;
    }

    @Override
    public UserReportAdapter.PMSListViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_userreportdisplay ,parent, false);
        return new UserReportAdapter.PMSListViewholder(itemView);
    }

    @Override
    public void onBindViewHolder(UserReportAdapter.PMSListViewholder holder, int position) {

        // Exceptions are logged. A null count is shown as empty text and its icon stays visible.
        try {
            // Collapsing the sub layout on each bind keeps a recycled holder from showing the
            // previous row's expanded state.
            holder.expandeduserlist.setVisibility(View.GONE);
            holder.txtfullname.setText(reportListResps.get(position).full_name);

            // A null name becomes "null" here, so the badge shows 'n'. An empty name leaves the
            // badge empty.
            String name = String.valueOf(reportListResps.get(position).full_name);
            String letter = name.isEmpty() ? "" : String.valueOf(name.charAt(0));
            Log.d("letter", letter);
            holder.imgusertext.setText(letter);


            // These values are shown exactly as received. The checks below compare the same
            // strings with "0".
            holder.txtservice.setText(reportListResps.get(position).serviceCount);
            holder.txtpmscount.setText(reportListResps.get(position).pmscount);
            holder.txtpmspending.setText(reportListResps.get(position).pendingpms);
            holder.txtpmsclosed.setText(reportListResps.get(position).pmsclosed);
            holder.txtavgactiontime.setText(reportListResps.get(position).pmsdelay_avg);

            Log.d("servicecount",String.valueOf(reportListResps.get(position).serviceCount));

            // "0" makes the icon INVISIBLE, which keeps its space in the layout. For example, "0"
            // hides the icon and "5" shows it. Each of the four counts is checked on its own.
            if ("0".equals(reportListResps.get(position).serviceCount)){

                holder.imgservice.setVisibility(View.INVISIBLE);
            }
            else {
                holder.imgservice.setVisibility(View.VISIBLE);
            }

            if ("0".equals(reportListResps.get(position).pmscount)){

                holder.imgpmscount.setVisibility(View.INVISIBLE);
            }
            else {
                holder.imgpmscount.setVisibility(View.VISIBLE);
            }

            if ("0".equals(reportListResps.get(position).pendingpms)){

                holder.imgpmspending.setVisibility(View.INVISIBLE);
            }
            else {
                holder.imgpmspending.setVisibility(View.VISIBLE);
            }

            if ("0".equals(reportListResps.get(position).pmsclosed)){

                holder.imgpmsclosed.setVisibility(View.INVISIBLE);
            }
            else {
                holder.imgpmsclosed.setVisibility(View.VISIBLE);
            }

        }
        catch (Exception ex){
            // The exception and row position are logged. Views set before the failure keep the new
            // values, and the rest keep the recycled row's content.
            Log.e("UserReportAdapter", "Failed to bind report row " + position, ex);
        }
    }

    @Override
    public int getItemCount() {

        return reportListResps.size();
    }

    /**
     * Looks up the row's views once per inflated view and registers this holder as the click
     * handler for six of them.
     */
    class PMSListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView imgusertext;
        TextView txtfullname,txtdesignation,txtservice,txtpmscount,txtpmspending,txtpmsclosed,txtavgactiontime,txtavgpmsclosetime;

        RelativeLayout expandeduserlist, layoutuserlist;
        ImageView imgedituserlist,imgservice,imgpmscount,imgpmspending,imgpmsclosed;
        public PMSListViewholder(View itemView) {
            super(itemView);

            imgusertext = (TextView)itemView.findViewById(R.id.id_user_txt);
            txtfullname = (TextView)itemView.findViewById(R.id.id_txt_fullname);
            txtservice = (TextView) itemView.findViewById(R.id.id_txt_service);
            txtpmscount = (TextView)itemView.findViewById(R.id.id_txt_pmscount);
            txtdesignation = (TextView) itemView.findViewById(R.id.id_txt_designation);
            txtpmspending = (TextView)itemView.findViewById(R.id.id_txt_pmspending);
            txtpmsclosed = (TextView)itemView.findViewById(R.id.id_txt_pmsclosed);
            txtavgactiontime = (TextView)itemView.findViewById(R.id.id_txt_avgactiontime);
            txtavgpmsclosetime = (TextView)itemView.findViewById(R.id.id_txt_avgpmsclosetime);

            expandeduserlist = (RelativeLayout)itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = (RelativeLayout)itemView.findViewById(R.id.id_layout_userlist);
            imgedituserlist = (ImageView)itemView.findViewById(R.id.img_edit_userlist);

            imgservice = (ImageView)itemView.findViewById(R.id.id_imgservice);
            imgpmscount = (ImageView)itemView.findViewById(R.id.id_imgpmscount);
            imgpmspending = (ImageView)itemView.findViewById(R.id.id_imgpmspending);
            imgpmsclosed = (ImageView)itemView.findViewById(R.id.id_imgpmsclosed);

            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);

            // The four count icons share the row's handler. The listener tells them apart by the
            // view passed to it.
            imgservice.setOnClickListener(this);
            imgpmscount.setOnClickListener(this);
            imgpmspending.setOnClickListener(this);
            imgpmsclosed.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Every registered view reports here first, with the adapter position, which can be
            // RecyclerView.NO_POSITION when the holder is unbound.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAdapterPosition());
            }

            // Only the row layout toggles the sub layout. Clicks on the icons and the edit image
            // reach the listener alone.
            if (v.getId() == R.id.id_layout_userlist){

                if (expandeduserlist.getVisibility() == View.VISIBLE){

                    expandeduserlist.setVisibility(View.GONE);
                }
                else
                    expandeduserlist.setVisibility(View.VISIBLE);
            }
        }
    }
}
