/*
 * Shows service enquiry records in a RecyclerView: one row per Data entry, plus one progress
 * footer row once the list holds more than ten entries. getItemCount and getItemViewType work
 * together to decide which positions are data rows and which is the footer. onBindViewHolder fills
 * each row's text and splits the follow-up date into year, month and day badges. Row clicks go to
 * the listener set through setItemClickListner, and a click on the row layout also toggles the
 * row's sub layout. The list reference comes from the caller and is read again on every bind and
 * count.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicelistreportresp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class Serviceslistadapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Read on each count, type lookup and bind. setList swaps it for another list.
     */
    private List<Servicelistreportresp.Data> serviceListRespList;
    /**
     * Data rows use type 1. getItemViewType returns 0 for the footer position, and
     * onCreateViewHolder sends every type other than 1 to the progress layout.
     */
    private final int VIEW_ITEM = 1;
    private final boolean isFooterEnabled;
    private ItemClickListner itemClickListner;

    public Serviceslistadapter(Context context, List<Servicelistreportresp.Data> serviceListRespList) {
        this.isFooterEnabled = true;
        this.context = context;
        this.serviceListRespList = serviceListRespList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only the reference is replaced; this method makes no notify call.
     */
    public void setList(List<Servicelistreportresp.Data> serviceListRespList) {
        this.serviceListRespList = serviceListRespList;
    }

    /**
     * Data rows inflate with the adapter's context. The footer inflates with the parent's context.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.servivce_displayservicelist, parent, false);
            Log.d("jeeee", "single_all_lead_row");
            viewHolder = new ServiceListViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false);
            viewHolder = new ProgressViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is logged and ends binding for this row. The date fields are
        // cleared first; other fields not yet set keep the text from the row this holder showed before.
        try {
            if (holder instanceof ServiceListViewHolder) {

                ((ServiceListViewHolder) holder).expandeduserlist.setVisibility(View.GONE);
                ((ServiceListViewHolder) holder).txtYear.setText("");
                ((ServiceListViewHolder) holder).txtDay.setText("");
                ((ServiceListViewHolder) holder).txtmonth.setText("");
                ((ServiceListViewHolder) holder).txtfullname.setText(serviceListRespList.get(position).client_name);
                ((ServiceListViewHolder) holder).txtdesignation.setText(serviceListRespList.get(position).client_location);
                ((ServiceListViewHolder) holder).txtassigneduser.setText(serviceListRespList.get(position).full_name);
                ((ServiceListViewHolder) holder).txtstatus.setText(serviceListRespList.get(position).enquiry_status_name);
                ((ServiceListViewHolder) holder).txtregion.setText(serviceListRespList.get(position).region_name);
                // A null name becomes the text "null" here, so it gives 'n'. An empty name is not
                // logged.
                String fullname = String.valueOf(serviceListRespList.get(position).full_name);
                if (!fullname.isEmpty()) {
                    Log.d("letter", String.valueOf(fullname.charAt(0)));
                }

                String getservicetypeid = serviceListRespList.get(position).service_type_id;
                Log.d("getservicetypeid", String.valueOf(getservicetypeid));

                // Only ids "1", "2" and "3" set a label. Any other id, or a null id, leaves it
                // empty.
                if ("1".equals(getservicetypeid)) {
                    ((ServiceListViewHolder) holder).txtservicetype.setText("AMC");
                } else if ("2".equals(getservicetypeid)) {
                    ((ServiceListViewHolder) holder).txtservicetype.setText("CAMC");
                } else if ("3".equals(getservicetypeid)) {
                    ((ServiceListViewHolder) holder).txtservicetype.setText("PERCALL");
                } else {
                    ((ServiceListViewHolder) holder).txtservicetype.setText("");
                }

                // A null date throws at the split at the latest. The catch then leaves year, day
                // and month empty.
                String getfollowupdate = serviceListRespList.get(position).follow_up_date;
                Log.d("getfollowupdate", getfollowupdate);

                // Only the text before the first space is used. The rest, such as a time part, is
                // dropped.
                String[] dateonly = getfollowupdate.split(" ");
                String getdateonly = dateonly[0];
                Log.d("getdateonly", getdateonly);

                // Fewer than three dash-separated pieces throws when a missing piece is read. That
                // happens before any date field is set, so all three stay empty.
                String[] datesplit = getdateonly.split("-");

                String d1 = datesplit[0];
                Log.d("getd1", d1);

                String d2 = datesplit[1];
                Log.d("getd2", d2);

                String d3 = datesplit[2];
                Log.d("getd3", d3);

                ((ServiceListViewHolder) holder).txtYear.setText(d1);
                ((ServiceListViewHolder) holder).txtDay.setText(d3.substring(0, 2));

                // Month numbers 1 to 12 map to three-letter names, and any other number shows
                // "N/A". Text that is not a number throws and is caught above, so the month text
                // stays empty.
                int intMonth = Integer.parseInt(d2);
                // A piece of "07" parses to 7 and shows "JUL". "13" and "0" fall through every
                // branch and keep "N/A".
                String Month = "N/A";

                if (intMonth == 1) {
                    Month = "JAN";
                } else if (intMonth == 2) {
                    Month = "FEB";
                } else if (intMonth == 3) {
                    Month = "MAR";
                } else if (intMonth == 4) {
                    Month = "APR";
                } else if (intMonth == 5) {
                    Month = "MAY";
                } else if (intMonth == 6) {
                    Month = "JUN";
                } else if (intMonth == 7) {
                    Month = "JUL";
                } else if (intMonth == 8) {
                    Month = "AUG";
                } else if (intMonth == 9) {
                    Month = "SEP";
                } else if (intMonth == 10) {
                    Month = "OCT";
                } else if (intMonth == 11) {
                    Month = "NOV";
                } else if (intMonth == 12) {
                    Month = "DEC";
                }
                ((ServiceListViewHolder) holder).txtmonth.setText(Month);

            } else {

                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }

        } catch (Exception ex) {
            Log.e("error", ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Lists longer than ten rows get an extra progress footer row
        if (serviceListRespList.size() <= 10)
            return serviceListRespList.size();
        else
            return serviceListRespList.size() + 1;
    }

    /**
     * With 11 entries, getItemCount gives 12. Positions 0 to 10 are data rows and position 11
     * returns 0, the footer type. With 10 or fewer entries, no position reaches the list size.
     */
    @Override
    public int getItemViewType(int position) {
        return (position >= serviceListRespList.size()) ? 0 : VIEW_ITEM;
    }

    /**
     * Holds the row's views, looked up once per inflated view. The same holder handles clicks on
     * both the row layout and the edit image.
     */
    class ServiceListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView imgusertext;
        TextView txtfullname, txtcontact, txtdesignation, txtassigneduser, txtstatus, txtregion, txtservicetype, txtfollowup,
                txtYear, txtDay, txtmonth;

        RelativeLayout expandeduserlist, layoutuserlist;
        ImageView imgedituserlist;

        public ServiceListViewHolder(View itemView) {
            super(itemView);

            imgusertext = (TextView) itemView.findViewById(R.id.id_user_txt);
            txtfullname = (TextView) itemView.findViewById(R.id.id_txt_fullname);
            txtdesignation = (TextView) itemView.findViewById(R.id.id_txt_designation);
            txtassigneduser = (TextView) itemView.findViewById(R.id.id_txt_assigneduser);
            txtstatus = (TextView) itemView.findViewById(R.id.id_txt_status);
            txtregion = (TextView) itemView.findViewById(R.id.id_txt_region);
            txtservicetype = (TextView) itemView.findViewById(R.id.id_txt_servicetype);

            expandeduserlist = (RelativeLayout) itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = (RelativeLayout) itemView.findViewById(R.id.id_layout_userlist);
            imgedituserlist = (ImageView) itemView.findViewById(R.id.img_edit_userlist);

            txtYear = (TextView) itemView.findViewById(R.id.id_date_year);
            txtDay = (TextView) itemView.findViewById(R.id.id_date_day);
            txtmonth = (TextView) itemView.findViewById(R.id.id_date_month);

            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener gets the clicked view and the holder's adapter position. That position
            // can be RecyclerView.NO_POSITION when the holder is not bound to a row. The listener
            // runs before any toggle.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAdapterPosition());
            }

            // Only the row layout toggles the sub layout. A click on the edit image reaches the
            // listener alone.
            if (v.getId() == R.id.id_layout_userlist) {

                if (expandeduserlist.getVisibility() == View.VISIBLE) {
                    expandeduserlist.setVisibility(View.GONE);

                } else
                    expandeduserlist.setVisibility(View.VISIBLE);


            }
        }
    }

    /**
     * Wraps the footer layout's progress bar, which onBindViewHolder sets to indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarRecycler);
        }
    }

}
