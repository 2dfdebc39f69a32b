/*
 * Shows follow-up records in a RecyclerView, with a progress-bar footer row added when the list
 * holds more than ten entries. Binding fills each row from the record's text fields. It rewrites
 * follow_up_date and updated_date from yyyy-MM-dd to dd-MM-yyyy, and splits created_date into a
 * year, a two-digit day and a three-letter month. Taps on the row layout or either edit image go
 * to the listener with the adapter position. Tapping the row layout also toggles the row's
 * sub-layout, which every bind collapses again.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceFollowuplistresp;
import com.taldalix.msplsyn.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServiceActivelistadapter extends RecyclerView.Adapter {

    private List<ServiceFollowuplistresp.Data> pmsListRespList;
    private final Context context;
    private ItemClickListner itemClickListner;
    /**
     * Type used for data rows. getItemViewType returns 0 for the footer slot, and
     * onCreateViewHolder treats any type other than this one as the progress row.
     */
    private final int VIEW_ITEM = 1;
    private final boolean isFooterEnabled = true;

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Swaps the list reference without notifying, so the caller triggers the refresh. getItemCount
     * needs the list to be non-null.
     */
    public void setList(List<ServiceFollowuplistresp.Data> pmsListRespList) {
        this.pmsListRespList = pmsListRespList;
    }
    public ServiceActivelistadapter(Context context, List<ServiceFollowuplistresp.Data> pmsListRespList) {
        this.context = context;
        this.pmsListRespList = pmsListRespList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == VIEW_ITEM)
        {
            Log.d("jeeee","single_all_lead_row");
            view = LayoutInflater.from(context).inflate(R.layout.service_displaypmslist, parent, false);
            viewHolder = new PMSListViewholder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Any missing or badly shaped field stops binding at that point and the exception is
        // swallowed, so the date and calendar fields not yet reached stay blank.
        try {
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
                // Takes the first character of full_name, and the result is only logged. An empty
                // name throws StringIndexOutOfBoundsException, which ends binding here, so the
                // date and calendar fields stay blank.
                String getname = String.valueOf(String.valueOf(pmsListRespList.get(position).full_name).charAt(0));
                Log.d("letter",getname);

                //createddate

                String getfollowupdate = pmsListRespList.get(position).follow_up_date;
                Log.d("createddate",getfollowupdate);
                // Expects "date time" with one space, e.g. "2023-04-05 10:30:00" gives parts
                // {"2023-04-05", "10:30:00"}; without a space the time is left empty.
                String[] parts = getfollowupdate.split(" ");
                // An empty string splits into one empty part, which the parse below rejects,
                // leaving the date fields blank.
                String getdate = parts[0];
                Log.d("getdate",getdate);
                String gettime = parts.length > 1 ? parts[1] : "";
                Log.d("gettime",gettime);

                // SimpleDateFormat is lenient by default and parses from the start of the text, so
                // an out-of-range month such as 13 rolls into the next year instead of failing.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                Date date = fmt.parse(getdate);
                SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
                // The reformatted "dd-MM-yyyy" value is what gets displayed on the next line.
                String getfomateddate = fmtOut.format(date);
                ((PMSListViewholder) holder).txtcreateddate.setText(getfomateddate);

                //updateddate
                String getupdateddate = pmsListRespList.get(position).updated_date;
                Log.d("createddate",getupdateddate);
                // Same "date time" shape for updated_date, and again the reformatted date is
                // displayed.
                String[] parts1 = getupdateddate.split(" ");
                String getdateupdate = parts1[0];
                Log.d("getdate",getdateupdate);
                String gettimeupdate = parts1.length > 1 ? parts1[1] : "";
                Log.d("gettime",gettimeupdate);
                SimpleDateFormat fmtupdate = new SimpleDateFormat("yyyy-MM-dd");
                Date dateupdate = fmtupdate.parse(getdateupdate);
                SimpleDateFormat fmtOutupdate = new SimpleDateFormat("dd-MM-yyyy");
                String getfomateddateupdate = fmtOutupdate.format(dateupdate);
                ((PMSListViewholder) holder).txtupdateddate.setText(getfomateddateupdate);

                //calender view

                String getcreateddate = pmsListRespList.get(position).created_date;
                Log.d("getfollowupdate",getcreateddate);
                // Example: created_date "2023-04-05 10:30:00" gives "2023-04-05" and then {"2023",
                // "04", "05"}, shown as year 2023, day 05 and APR.
                String[] date12 = getcreateddate.split(" ");
                String getdateonly = date12[0];
                Log.d("getdateonly",getdateonly);
                // A date with fewer than three dash-separated parts throws
                // ArrayIndexOutOfBoundsException here, leaving the calendar fields blank.
                String[] getdate1 = getdateonly.split("-");
                String getd1 = getdate1[0];
                Log.d("getd1",getd1);
                String getd2 = getdate1[1];
                Log.d("getd2",getd2);
                String getd3 = getdate1[2];
                Log.d("getd3",getd3);
                ((PMSListViewholder) holder).txtYear.setText(getd1);
                // The day part must have at least two characters, so "5" throws and "05" shows as
                // 05.
                String day = getd3.substring(0, 2);
                ((PMSListViewholder) holder).txtDay.setText(day);
                String finalmonth="";
                // parseInt accepts a leading zero, so "04" becomes 4. Text that is not a number
                // throws NumberFormatException, and any number outside 1 to 12 shows N/A.
                int month = Integer.parseInt(getd2);
                if(month==1){
                    finalmonth="JAN";
                }else if(month==2) {
                    finalmonth="FEB";
                }else if(month==3) {
                    finalmonth="MAR";
                }else if(month==4) {
                    finalmonth="APR";
                }else if(month==5) {
                    finalmonth="MAY";
                }else if(month==6) {
                    finalmonth="JUN";
                }else if(month==7) {
                    finalmonth="JUL";
                }else if(month==8) {
                    finalmonth="AUG";
                }else if(month==9) {
                    finalmonth="SEP";
                }else if(month==10) {
                    finalmonth="OCT";
                }else if(month==11) {
                    finalmonth="NOV";
                }else if(month==12) {
                    finalmonth="DEC";
                }else {
                    finalmonth="N/A";
                }
                ((PMSListViewholder) holder).txtmonth.setText(finalmonth);


            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }catch (Exception e){

        }
    }


    /**
     * Lists of up to ten entries get exactly one row each. Above ten, one extra position is added,
     * so 11 entries give 12 positions and the last one is the progress row.
     */
    @Override
    public int getItemCount() {
        if (pmsListRespList.size() <= 10) {
            return pmsListRespList.size();
        } else {
            return pmsListRespList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the extra footer position lies at or past the list size, and it gets type 0.
        return position >= pmsListRespList.size() ? 0 : VIEW_ITEM;
    }


    /**
     * Holds the views of one data row and handles taps on three of them.
     */
    class PMSListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView imgusertext,txtfullname,txtemail,txtstatus,txtdesignation,txtbranch,txtregion,txtcomment,txtcreateddate,txtupdateddate,txtmonth,txtDay,txtYear;
        RelativeLayout layoutuserlist,expandeduserlist;
        ImageView imgquickedit,imgedituserlist;


        public PMSListViewholder(View itemView) {
            super(itemView);

            imgusertext       = itemView.findViewById(R.id.id_user_txt);
            imgquickedit      = itemView.findViewById(R.id.img_quickedit_userlist);
            txtfullname       = itemView.findViewById(R.id.id_txt_fullname);
            txtemail          = itemView.findViewById(R.id.id_txt_email);
            txtstatus         = itemView.findViewById(R.id.id_txt_status);
            txtdesignation    = itemView.findViewById(R.id.id_txt_designation);
            txtbranch         = itemView.findViewById(R.id.id_txt_branch);
            txtregion         = itemView.findViewById(R.id.id_txt_region);
            txtcomment         = itemView.findViewById(R.id.id_txt_comment);
            txtcreateddate         = itemView.findViewById(R.id.id_txt_createddate);
            txtupdateddate         = itemView.findViewById(R.id.id_txt_updateddate);
            expandeduserlist  = itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist    = itemView.findViewById(R.id.id_layout_userlist);
            imgedituserlist   = itemView.findViewById(R.id.img_edit_userlist);

            txtYear = itemView.findViewById(R.id.id_date_year);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtmonth   = itemView.findViewById(R.id.id_date_month);

            // The three views share one listener, and onClick tells them apart by the id of the
            // tapped view.
            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);
            imgquickedit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener hears about every tap first. Only taps on the row layout then toggle
            // the sub-layout.
            if(itemClickListner!=null)
                itemClickListner.onItemClick(v,getAdapterPosition());

            // Expansion state lives on the view and is collapsed again whenever the holder is
            // bound.
            if((v.getId()== R.id.id_layout_userlist)){
                if(expandeduserlist.getVisibility()==View.VISIBLE){
                    expandeduserlist.setVisibility(View.GONE);
                }else {
                    expandeduserlist.setVisibility(View.VISIBLE);
                }

            }


        }
    }

    /**
     * Footer row that holds only a progress bar. Binding sets it to indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarRecycler);
        }
    }
}
