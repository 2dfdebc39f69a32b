/*
 * Binds ServicePMSListResp.Data rows into a RecyclerView and adds a progress-bar footer row once
 * the list holds more than 10 items. getItemCount adds the footer slot. getItemViewType marks any
 * position past the data as type 0, and onCreateViewHolder inflates the progress layout for that
 * type and the row layout for VIEW_ITEM. onBindViewHolder fills the name, location, comment and
 * status text and reformats the follow-up, updated and created dates. PMSListViewholder sends
 * clicks to the shared itemClickListner and opens or closes its expandable sub-layout.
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePMSListResp;
import com.taldalix.msplsyn.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServicePMSListAdapter extends RecyclerView.Adapter{
    private final Context context;
    /**
     * View type for data rows. getItemViewType returns 0 for the footer, so onCreateViewHolder
     * gives the progress layout to any type other than 1.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Fixed at true, so getItemCount adds the footer slot whenever the list has more than 10
     * items.
     */
    private final boolean isFooterEnabled = true;
    ServicePMSListResp.Data add;
    /**
     * Optional. Clicks are passed on only when it is set, but the row still expands and collapses
     * without it.
     */
    private ItemClickListner itemClickListner;
    /**
     * Backing list, kept by reference; positions below its size are data rows and the one past it
     * is the footer.
     */
    private List<ServicePMSListResp.Data> pmsListRespList;


    /**
     * Stores the caller's list by reference, so later changes the caller makes to it are what
     * getItemCount and onBindViewHolder read.
     */
    public ServicePMSListAdapter(Context context, List<ServicePMSListResp.Data> serviceFollowuplistrespList) {
        this.context = context;
        this.pmsListRespList = serviceFollowuplistrespList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only replaces the backing list and sends no change notification, so the caller has to call a
     * notify method before the RecyclerView rebinds.
     */
    public void setList(List<ServicePMSListResp.Data> pmsListRespList) {
        this.pmsListRespList = pmsListRespList;
    }

    /**
     * Chooses the layout from getItemViewType's result: VIEW_ITEM inflates service_displaypmslist,
     * and every other value, such as the footer's 0, inflates progressbar_item.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            Log.d("jeeee", "single_all_lead_row");
            return new PMSListViewholder(LayoutInflater.from(context).inflate(R.layout.service_displaypmslist, parent, false));
        } else {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any failure in this block (null field, short date string, parse error) is caught and
        // logged, so later date fields of the same row stay blank.
        try {
            // Data rows first collapse the sub-layout, so a recycled holder that was expanded for
            // another row starts closed.
            if (holder instanceof PMSListViewholder) {
                ((PMSListViewholder) holder).expandeduserlist.setVisibility(View.GONE);


                ((PMSListViewholder) holder).txtfullname.setText(pmsListRespList.get(position).client_name);
                ((PMSListViewholder) holder).txtdesignation.setText(pmsListRespList.get(position).client_location);
                ((PMSListViewholder) holder).txtcomment.setText(pmsListRespList.get(position).comments);
                ((PMSListViewholder) holder).txtstatus.setText(pmsListRespList.get(position).pms_status);
                ((PMSListViewholder) holder).txtcreateddate.setText("");
                ((PMSListViewholder) holder).txtupdateddate.setText("");
                ((PMSListViewholder) holder).txtYear.setText("");
                ((PMSListViewholder) holder).txtDay.setText("");
                ((PMSListViewholder) holder).txtmonth.setText("");

                // Skipped if full_name yields an empty string; the letter is only logged.
                if (!String.valueOf(pmsListRespList.get(position).full_name).isEmpty()) {
                    char letter = (String.valueOf(pmsListRespList.get(position).full_name).charAt(0));
                    Log.d("letter", String.valueOf(letter));
                }


                //Get Last Follow up date
                String followupdatetime = pmsListRespList.get(position).follow_up_date;
                Log.d("followupdatetime", followupdatetime);

                // follow_up_date holds a date and a time separated by a space; without the space
                // the time is left empty.
                String[] separated = followupdatetime.split(" ");
                String getdate = separated[0]; // this will contain the date
                Log.d("getdate", getdate);
                String gettime = separated.length > 1 ? separated[1] : ""; // this will contain the time
                Log.d("gettime", gettime);

                // Parsing the date part in yyyy-MM-dd makes a malformed date throw here; displaydate
                // is shown in the view.
                DateFormat resultFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date formatedresult = resultFormat.parse(getdate);
                // Only the date token is reformatted and shown; the time token is logged but not
                // displayed.
                String displaydate = displayFormat.format(formatedresult);

                ((PMSListViewholder) holder).txtcreateddate.setText(displaydate);

                // Last Updated Date
                String updateddate = pmsListRespList.get(position).updated_date;
                Log.d("updateddate", updateddate);

                // Same rule as the follow-up date for updated_date.
                String[] separated1 = updateddate.split(" ");
                String getupdatedate = separated1[0]; // this will contain the date
                Log.d("getdate", getupdatedate);
                String gettimeupdate = separated1.length > 1 ? separated1[1] : ""; // this will contain the time
                Log.d("gettime", gettimeupdate);

                DateFormat resultFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat displayFormat1 = new SimpleDateFormat("dd-MM-yyyy");
                // If this parse throws, the follow-up date is already shown, but the updated date
                // and the calendar badge stay blank.
                Date formatedresult1 = resultFormat1.parse(getupdatedate);
                String displayupdateddate = displayFormat1.format(formatedresult1);


                ((PMSListViewholder) holder).txtupdateddate.setText(displayupdateddate);

                //To Get only Date
                String createddatetime = pmsListRespList.get(position).created_date;
                Log.d("getfollowupdate", createddatetime);

                // created_date is not parsed with a DateFormat. Its date token is split on hyphens
                // into year, month and day strings for the calendar-style badge.
                String[] separated2 = createddatetime.split(" ");
                String getdateonly = separated2[0]; // this will contain the date
                Log.d("getdateonly", getdateonly);

                // Needs at least three hyphen-separated parts. With fewer, the index access throws
                // and the year, day and month stay blank.
                String[] separateddate = getdateonly.split("-");
                String yearpart = separateddate[0]; // this will contain the year
                Log.d("getd1", yearpart);
                String getmonth = separateddate[1]; // this will contain the Month
                Log.d("getd2", getmonth);
                String daypart = separateddate[2]; // this will contain the day
                Log.d("getd3", daypart);

                ((PMSListViewholder) holder).txtYear.setText(yearpart);
                ((PMSListViewholder) holder).txtDay.setText(daypart.substring(0, 2));


                // Reached only after the day text is set. A day part shorter than two characters
                // makes substring throw before this point, and the month stays blank.
                String CalendarMonth = null;

                // Leading zeros are accepted, so a month part of "07" gives 7 and shows "JUL". A
                // non-numeric part throws, and the month stays blank.
                int month = Integer.parseInt(getmonth);

                // Values outside 1 to 12, such as 0 or 13, fall to the default and show "N/A".
                switch (month) {

                    case 1:
                        CalendarMonth = "JAN";
                        break;
                    case 2:
                        CalendarMonth = "FEB";
                        break;
                    case 3:
                        CalendarMonth = "MAR";
                        break;
                    case 4:
                        CalendarMonth = "APR";
                        break;
                    case 5:
                        CalendarMonth = "MAY";
                        break;
                    case 6:
                        CalendarMonth = "JUN";
                        break;
                    case 7:
                        CalendarMonth = "JUL";
                        break;
                    case 8:
                        CalendarMonth = "AUG";
                        break;
                    case 9:
                        CalendarMonth = "SEP";
                        break;
                    case 10:
                        CalendarMonth = "OCT";
                        break;
                    case 11:
                        CalendarMonth = "NOV";
                        break;
                    case 12:
                        CalendarMonth = "DEC";
                        break;
                    default:
                        CalendarMonth = "N/A";
                        break;
                }

                ((PMSListViewholder) holder).txtmonth.setText(CalendarMonth);


            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            Log.e("PMSListAdapter", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Adds one footer slot only above 10 items: 10 items give a count of 10, and 12 items give
        // 13, with position 12 as the footer.
        return pmsListRespList.size() <= 10 ? pmsListRespList.size() : pmsListRespList.size() + (isFooterEnabled ? 1 : 0);
    }


    @Override
    public int getItemViewType(int position) {

        // Positions at or past the list size are the footer (type 0). With 12 items, positions 0
        // to 11 are VIEW_ITEM and position 12 is 0.
        return position >= pmsListRespList.size() ? 0 : VIEW_ITEM;
    }

    /**
     * Footer holder; onBindViewHolder only sets its bar to indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarRecycler);
        }
    }


    /**
     * Row holder for service_displaypmslist. It is its own click listener for the row layout and
     * for both edit icons.
     */
    class PMSListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname, txtemail, txtstatus, txtdesignation, imgusertext, txtbranch, txtregion, txtcomment;
        RelativeLayout layoutuserlist;
        RelativeLayout expandeduserlist;
        ImageView imgedituserlist, imgquickedit;
        TextView txtcreateddate, txtupdateddate;
        TextView txtDay, txtmonth, txtYear;


        public PMSListViewholder(View itemView) {
            super(itemView);
            imgusertext = itemView.findViewById(R.id.id_user_txt);
            txtfullname = itemView.findViewById(R.id.id_txt_fullname);
            txtemail = itemView.findViewById(R.id.id_txt_email);
            txtstatus = itemView.findViewById(R.id.id_txt_status);
            txtdesignation = itemView.findViewById(R.id.id_txt_designation);
            txtbranch = itemView.findViewById(R.id.id_txt_branch);
            txtregion = itemView.findViewById(R.id.id_txt_region);
            txtcomment = itemView.findViewById(R.id.id_txt_comment);
            txtcreateddate = itemView.findViewById(R.id.id_txt_createddate);
            txtupdateddate = itemView.findViewById(R.id.id_txt_updateddate);
            expandeduserlist = itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = itemView.findViewById(R.id.id_layout_userlist);
            imgquickedit = itemView.findViewById(R.id.img_quickedit_userlist);
            imgedituserlist = itemView.findViewById(R.id.img_edit_userlist);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtmonth = itemView.findViewById(R.id.id_date_month);
            // All three views report through the same onClick, which tells them apart by view id.
            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);
            imgquickedit.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches the row's current place in the
            // adapter.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
            // Only a click on the row layout opens or closes the sub-layout; the two edit icons
            // only notify the listener. The open state lasts until the row is bound again, which
            // collapses it.
            if (v.getId() == R.id.id_layout_userlist) {
                if (expandeduserlist.getVisibility() == View.VISIBLE) {
                    expandeduserlist.setVisibility(View.GONE);
                } else {
                    expandeduserlist.setVisibility(View.VISIBLE);
                }
            }


        }
    }


}
