/*
 * Shows service follow-up records in a RecyclerView, one card per record, and adds a spinning
 * progress row after the records when there are more than ten. getItemCount and getItemViewType
 * decide which positions are records and which is the footer. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder copies text and reformatted dates from the record at that
 * position into the card. The adapter holds the caller's list by reference, and setList swaps it
 * for later counts and binds. A click on a card goes to the registered ItemClickListner, and a
 * click on the card body also opens or closes its detail section.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServiceFollowuplistadapter extends RecyclerView.Adapter {

    private final Context context;
    private List<ServiceFollowuplistresp.Data> pmsListRespList;

    /**
     * View type for record rows. getItemViewType returns 0 for the footer, and onCreateViewHolder
     * builds a progress holder for every type other than this one.
     */
    private final int VIEW_ITEM = 1;
    private ItemClickListner itemClickListner;

    private final boolean isFooterEnabled = true;

    /**
     * The list must be non-null, since getItemCount calls size on it. It is stored as passed, so
     * changes the caller makes to it show up at the next count and bind.
     */
    public ServiceFollowuplistadapter(Context context, List<ServiceFollowuplistresp.Data> pmsListRespList) {
        this.context = context;
        this.pmsListRespList = pmsListRespList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only replaces the reference; the RecyclerView shows the new list once the adapter is
     * notified of a change.
     */
    public void setList(List<ServiceFollowuplistresp.Data> pmsListRespList) {
        this.pmsListRespList = pmsListRespList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Record rows are inflated with the adapter's context, and the footer with the parent's.
        if (viewType == VIEW_ITEM) {
            Log.d("jeeee", "single_all_lead_row");
            return new PMSListViewholder(LayoutInflater.from(context).inflate(R.layout.service_displaypmslist, parent, false));
        } else {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            // Every record row is collapsed on bind, so a holder reused from an expanded row
            // starts closed.
            if (holder instanceof PMSListViewholder) {
                ((PMSListViewholder) holder).expandeduserlist.setVisibility(View.GONE);

                ((PMSListViewholder) holder).txtfullname.setText(pmsListRespList.get(position).client_name);
                ((PMSListViewholder) holder).txtdesignation.setText(pmsListRespList.get(position).client_location);
                ((PMSListViewholder) holder).txtcomment.setText(pmsListRespList.get(position).comments);
                ((PMSListViewholder) holder).txtstatus.setText(pmsListRespList.get(position).pms_status);
                // String.valueOf turns a null full_name into the text "null", so the log shows
                // 'n'. An empty name makes charAt throw, and the empty catch then skips every date
                // field below, which keep whatever a reused holder last showed.
                Log.d("letter",String.valueOf(String.valueOf(pmsListRespList.get(position).full_name).charAt(0)));

                String followupdatetime = pmsListRespList.get(position).follow_up_date;
                Log.d("followupdatetime",followupdatetime);
                // follow_up_date holds a date, a space and a time; with no space the time is left
                // empty.
                String[] dttm = followupdatetime.split(" ");
                String dtonly = dttm[0];
                Log.d("getdate",dtonly);
                String timeonly = dttm.length > 1 ? dttm[1] : "";
                Log.d("gettime",timeonly);
                SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat destinationformat = new SimpleDateFormat("dd-MM-yyyy");
                // A date part that is not yyyy-MM-dd makes parse throw and ends the binding. The
                // reformatted value is shown as dd-MM-yyyy.
                Date date = sourceformat.parse(dtonly);
                // Only day, month and year are kept; the time split off above is logged and not
                // shown.
                String newdate = destinationformat.format(date);
                ((PMSListViewholder) holder).txtcreateddate.setText(newdate);

                // Shown in txtupdateddate in the same dd-MM-yyyy form as the follow-up date.
                String updateddate = pmsListRespList.get(position).updated_date;
                Log.d("createddate",updateddate);
                // updated_date follows the same rule as follow_up_date.
                String[] sdt = updateddate.split(" ");
                String sdtonly = sdt[0];
                Log.d("getdate",sdtonly);
                String stimeonly = sdt.length > 1 ? sdt[1] : "";
                Log.d("gettime",stimeonly);
                SimpleDateFormat ssourceformat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdestinationformat = new SimpleDateFormat("dd-MM-yyyy");
                Date sdate = ssourceformat.parse(sdtonly);
                String snewdate = sdestinationformat.format(sdate);
                ((PMSListViewholder) holder).txtupdateddate.setText(snewdate);

                // created_date drives the year, day and month boxes. Unlike the two dates above,
                // it is taken apart by hand rather than parsed.
                String createddatetime = pmsListRespList.get(position).created_date;
                Log.d("getfollowupdate",createddatetime);
                String[] datesplit = createddatetime.split(" ");
                String getonlydate = datesplit[0];
                Log.d("getdateonly",getonlydate);
                // The date part must split on dashes into at least three pieces, in year-month-day
                // order; fewer pieces make the index reads below throw.
                String[] splitdate = getonlydate.split("-");

                String d1 = splitdate[0];
                Log.d("getd1",d1);
                String d2 = splitdate[1];
                Log.d("getd2",d2);
                String d3 = splitdate[2];
                Log.d("getd3",d3);

                ((PMSListViewholder) holder).txtYear.setText(d1);
                ((PMSListViewholder) holder).txtDay.setText(d3.substring(0,2));
                // The day box shows the first two characters of the third piece, so a
                // one-character day throws before this line. The month piece is parsed as an int,
                // so "04" and "4" both give 4 and then "APR". A non-numeric piece throws here and
                // leaves txtmonth unchanged.
                int month = Integer.parseInt(d2);
                // Stays "N/A" for any number outside 1 to 12, such as 0 or 13.
                String value = "N/A";
                switch (month) {
                    case 1:
                        value = "JAN";
                        break;
                    case 2:
                        value = "FEB";
                        break;
                    case 3:
                        value = "MAR";
                        break;
                    case 4:
                        value = "APR";
                        break;
                    case 5:
                        value = "MAY";
                        break;
                    case 6:
                        value = "JUN";
                        break;
                    case 7:
                        value = "JUL";
                        break;
                    case 8:
                        value = "AUG";
                        break;
                    case 9:
                        value = "SEP";
                        break;
                    case 10:
                        value = "OCT";
                        break;
                    case 11:
                        value = "NOV";
                        break;
                    case 12:
                        value = "DEC";
                        break;
                }
                ((PMSListViewholder) holder).txtmonth.setText(value);

            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }catch ( Exception e){
        }
    }

    @Override
    public int getItemCount() {

        // Lists longer than 10 items get an extra progress footer row
        if (pmsListRespList.size() <= 10) {
            return pmsListRespList.size();
        } else {
            // For example, 11 records give a count of 12 and position 11 is the footer; exactly 10
            // records give 10 rows and no footer.
            return (pmsListRespList.size() + 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer, type 0; that only happens when
        // getItemCount has added the extra row.
        return (position >= pmsListRespList.size()) ? 0 : VIEW_ITEM;
    }

    /**
     * Being non-static, it reads the adapter's current itemClickListner at click time rather than
     * when the holder was built.
     */
    class PMSListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView imgusertext;
        TextView txtfullname;
        TextView txtemail;
        TextView txtstatus;
        TextView txtdesignation;
        TextView txtbranch;
        TextView txtregion;
        TextView txtcomment;
        TextView txtcreateddate;
        TextView txtupdateddate;
        TextView txtYear;
        TextView txtDay;
        TextView txtmonth;
        RelativeLayout layoutuserlist;
        RelativeLayout expandeduserlist;
        ImageView imgedituserlist, imgquickedit;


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


            // Clicks on the card body, the edit icon and the quick-edit icon all go to onClick; no
            // other view in the card gets a click handler here.
            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);
            imgquickedit.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (itemClickListner != null) {
                // The listener runs first for any of the three views. The position is read at
                // click time, so it follows moved rows but can be RecyclerView.NO_POSITION while a
                // row is being removed.
                itemClickListner.onItemClick(v, this.getAdapterPosition());
            }

            // Only the card body toggles the detail section; the two icons only notify the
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


    /**
     * Footer holder; binding only sets its bar to indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBarRecycler);
        }
    }


}
