/*
 * Shows ServiceFollowuplistresp.Data rows in a RecyclerView using the same row layout as the PMS
 * list, with a progress-bar footer once the list has more than 10 items. getItemCount and
 * getItemViewType together decide where the footer sits, and onCreateViewHolder picks the layout
 * from that type. onBindViewHolder clears the date fields, fills the client text and then derives
 * the follow-up, updated and created date displays. Clicks on a row go to itemClickListner, and a
 * click on the row layout also opens or closes the detail sub-layout.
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceFollowuplistresp;
import com.taldalix.msplsyn.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServicePendinglistAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * View type for data rows. Any other type, including the footer's 0, is given the progress
     * layout.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Always true, so lists longer than 10 items get one extra footer slot.
     */
    private final boolean isFooterEnabled = true;
    /**
     * May stay null. Clicks are then not passed on, but the row still expands.
     */
    private ItemClickListner itemClickListner;
    /**
     * Shared by reference with the caller. Indexes below its size are data rows.
     */
    private List<ServiceFollowuplistresp.Data> pmsListRespList;


    /**
     * Keeps the caller's list by reference instead of copying it.
     */
    public ServicePendinglistAdapter(Context context, List<ServiceFollowuplistresp.Data> serviceFollowuplistrespList) {
        this.context = context;
        this.pmsListRespList = serviceFollowuplistrespList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must trigger the rebind.
     */
    public void setList(List<ServiceFollowuplistresp.Data> pmsListRespList) {
        this.pmsListRespList = pmsListRespList;
    }

    /**
     * VIEW_ITEM inflates service_displaypmslist, and any other type inflates progressbar_item for
     * the footer.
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
        // Exceptions are logged, and a bad row shows blank date fields rather than those of a
        // previous row.
        try {
            // The sub-layout is collapsed on every bind, so an expanded recycled holder does not
            // carry its open state to a new row.
            if (holder instanceof PMSListViewholder) {
                ((PMSListViewholder) holder).expandeduserlist.setVisibility(View.GONE);
                ((PMSListViewholder) holder).txtcreateddate.setText("");
                ((PMSListViewholder) holder).txtupdateddate.setText("");
                ((PMSListViewholder) holder).txtYear.setText("");
                ((PMSListViewholder) holder).txtDay.setText("");
                ((PMSListViewholder) holder).txtmonth.setText("");


                ((PMSListViewholder) holder).txtfullname.setText(pmsListRespList.get(position).client_name);
                ((PMSListViewholder) holder).txtdesignation.setText(pmsListRespList.get(position).client_location);
                ((PMSListViewholder) holder).txtcomment.setText(pmsListRespList.get(position).comments);
                ((PMSListViewholder) holder).txtstatus.setText(pmsListRespList.get(position).pms_status);

                // Only feeds the log below. If the value gives an empty string, nothing is logged.
                String fullName = String.valueOf(pmsListRespList.get(position).full_name);
                if (!fullName.isEmpty()) {
                    char letter = fullName.charAt(0);
                    Log.d("letter", String.valueOf(letter));
                }


                //Get Last Follow up date
                String followupdatetime = pmsListRespList.get(position).follow_up_date;
                Log.d("followupdatetime", followupdatetime);

                // follow_up_date is "date time" with a space; a missing time part leaves the time
                // empty.
                String[] separated = followupdatetime.split(" ");
                String getdate = separated[0]; // this will contain the date
                Log.d("getdate", getdate);
                String gettime = separated.length > 1 ? separated[1] : ""; // this will contain the time
                Log.d("gettime", gettime);

                // The date part is shown as dd-MM-yyyy.
                DateFormat resultFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date formatedresult = resultFormat.parse(getdate);
                // A yyyy-MM-dd token is shown as dd-MM-yyyy; the time token is logged only.
                String displaydate = displayFormat.format(formatedresult);

                ((PMSListViewholder) holder).txtcreateddate.setText(displaydate);

                // Last Updated Date
                String updateddate = pmsListRespList.get(position).updated_date;
                Log.d("createddate", updateddate);

                // updated_date follows the same "date time" rule.
                String[] separated1 = updateddate.split(" ");
                String getupdatedate = separated1[0]; // this will contain the date
                Log.d("getdate", getupdatedate);
                String gettimeupdate = separated1.length > 1 ? separated1[1] : ""; // this will contain the time
                Log.d("gettime", gettimeupdate);

                DateFormat resultFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat displayFormat1 = new SimpleDateFormat("dd-MM-yyyy");
                // If this parse throws, the follow-up date stays shown, but the updated date and
                // the calendar badge remain blank.
                Date formatedresult1 = resultFormat1.parse(getupdatedate);
                String displayupdateddate = displayFormat1.format(formatedresult1);


                ((PMSListViewholder) holder).txtupdateddate.setText(displayupdateddate);

                //To Get only Date
                String createddate1 = pmsListRespList.get(position).created_date;
                Log.d("getfollowupdate", createddate1);

                // The created date feeds the year, day and month badge and is split by hand
                // instead of being parsed.
                String[] separated2 = createddate1.split(" ");
                String getdateonly = separated2[0]; // this will contain the date
                Log.d("getdateonly", getdateonly);

                // The date token must have three hyphen-separated parts. Fewer make an index
                // throw, so the badge stays blank.
                String[] separateddate = getdateonly.split("-");
                String yearpart = separateddate[0]; // this will contain the year
                Log.d("getd1", yearpart);
                String getmonth = separateddate[1]; // this will contain the Month
                Log.d("getd2", getmonth);
                String daypart = separateddate[2]; // this will contain the day
                Log.d("getd3", daypart);

                ((PMSListViewholder) holder).txtYear.setText(yearpart);
                ((PMSListViewholder) holder).txtDay.setText(daypart.substring(0, 2));

                // A day part shorter than two characters makes substring throw before this point,
                // so txtDay and txtmonth stay blank.
                String CalendarMonth = null;

                // "07" parses to 7 and shows "JUL". A non-numeric month throws, and txtmonth stays
                // blank.
                int month = Integer.parseInt(getmonth);

                // Months 1 to 12 map to three-letter names; anything else, such as 13, shows
                // "N/A".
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
            // The position and the exception are both logged. Fields set before the failing step
            // keep their new values.
            Log.e("ServicePendinglist", "Binding failed at position " + position, e);
        }
    }

    @Override
    public int getItemCount() {
        // 10 or fewer items give no footer. 11 items give a count of 12.
        return pmsListRespList.size() <= 10 ? pmsListRespList.size() : pmsListRespList.size() + (isFooterEnabled ? 1 : 0);
    }


    @Override
    public int getItemViewType(int position) {

        // With 11 items, positions 0 to 10 are rows and position 11 is the footer.
        return position >= pmsListRespList.size() ? 0 : VIEW_ITEM;
    }

    /**
     * Footer holder; binding only switches its bar to indeterminate mode.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarRecycler);
        }
    }


    /**
     * Row holder that listens for clicks on the row layout and on both edit icons.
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
            imgquickedit = itemView.findViewById(R.id.img_quickedit_userlist);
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
            imgedituserlist = itemView.findViewById(R.id.img_edit_userlist);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtmonth = itemView.findViewById(R.id.id_date_month);
            // All three views share onClick, which uses the view id to decide whether to toggle.
            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);
            imgquickedit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // The adapter position is read when the click happens, not when the holder was
                // bound.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
            // Only the row layout toggles the sub-layout. Edit icon clicks only reach the
            // listener.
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
