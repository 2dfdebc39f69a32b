/*
 * Binds PMS report entries into a RecyclerView of expandable cards, and adds a progress-bar footer
 * once the list grows past ten entries. getItemCount and getItemViewType together decide the row
 * count and which position is the footer, and onCreateViewHolder inflates the card or the progress
 * layout to match. Each card bind writes the raw fields, resets the date badge and collapses the
 * detail section. It then reformats follow_up_date and updated_date to dd-MM-yyyy and splits
 * created_date into a year, day and month-abbreviation badge. Clicks on three views of a card go
 * to the shared ItemClickListner, and a tap on the card body also toggles the detail section.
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePmslistReportresp;
import com.taldalix.msplsyn.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ServicePmsreportlistadapter extends RecyclerView.Adapter{

    private final Context context;
    private ItemClickListner itemClickListner;
    /**
     * Type code for data rows. getItemViewType returns 0 for the footer, so onCreateViewHolder
     * treats every other value as a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final boolean isFooterEnabled = true;
    /**
     * getItemCount, getItemViewType and onBindViewHolder all index this list by adapter position;
     * a position equal to its size is the footer.
     */
    private List<ServicePmslistReportresp.Data> pmsListRespList;

    public ServicePmsreportlistadapter(Context context, List<ServicePmslistReportresp.Data> pmsListRespList) {
        this.context = context;
        this.pmsListRespList = pmsListRespList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only swaps the reference and sends no change notification, so the RecyclerView is not told
     * here that the data changed.
     */
    public void setList(List<ServicePmslistReportresp.Data> pmsListRespList) {
        this.pmsListRespList = pmsListRespList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // Data rows inflate through the stored context, the footer through the parent's context.
        if (viewType == VIEW_ITEM) {
            Log.d("jeeee", "single_all_lead_row");
            View v = LayoutInflater.from(context).inflate(R.layout.service_displaypmslist, parent, false);
            vh = new PMSListViewholder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every parse below can throw: a null field, a short date, a non-numeric month.
        // The raw dates, a cleared badge and a collapsed detail section are bound first, so a bad
        // entry is logged and shows no text left over from a recycled holder.
        try {
            if (holder instanceof PMSListViewholder) {
                ((PMSListViewholder) holder).txtfullname.setText(pmsListRespList.get(position).client_name);
                ((PMSListViewholder) holder).txtdesignation.setText(pmsListRespList.get(position).client_location);
                ((PMSListViewholder) holder).txtcomment.setText(pmsListRespList.get(position).comments);
                ((PMSListViewholder) holder).txtstatus.setText(pmsListRespList.get(position).pms_status);
                ((PMSListViewholder) holder).txtcreateddate.setText(pmsListRespList.get(position).follow_up_date);
                ((PMSListViewholder) holder).txtupdateddate.setText(pmsListRespList.get(position).updated_date);
                ((PMSListViewholder) holder).txtYear.setText("");
                ((PMSListViewholder) holder).txtDay.setText("");
                ((PMSListViewholder) holder).txtmonth.setText("N/A");
                ((PMSListViewholder) holder).expandeduserlist.setVisibility(View.GONE);

                // The letter is only logged. String.valueOf turns a null full_name into the text
                // "null", but an empty name makes charAt(0) throw, which skips every date step
                // below and leaves the defaults set above.
                char letter = String.valueOf(pmsListRespList.get(position).full_name).charAt(0);
                Log.d("letter",String.valueOf(letter));



                String getfollowupdate = pmsListRespList.get(position).follow_up_date;
                Log.d("createddate",getfollowupdate);
                String delimiter = " ";
                // Expects "yyyy-MM-dd HH:mm:ss". With no space, finalsplit has one element, and
                // the time is left empty.
                String[] finalsplit = getfollowupdate.split(delimiter);
                // The part before the first space is the date, which format1 below must parse as
                // yyyy-MM-dd.
                String getdate = finalsplit[0];
                Log.d("getdate",getdate);
                String gettime = finalsplit.length > 1 ? finalsplit[1] : "";
                Log.d("gettime",gettime);
                // SimpleDateFormat is lenient by default, so an out-of-range month such as 13
                // rolls forward into the next year instead of failing. Text that does not match
                // the pattern at all throws ParseException and leaves the raw string shown.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy");
                // The view shows the date as dd-MM-yyyy.
                ((PMSListViewholder) holder).txtcreateddate.setText(format2.format(format1.parse(getdate)));



                String getupdateddate = pmsListRespList.get(position).updated_date;
                Log.d("createddate",getupdateddate);
                String delimiter1 = " ";
                // Same split as for follow_up_date; with no space, the whole string is taken as
                // the date.
                String[] finalsplit1 = getupdateddate.split(delimiter1);
                String getdate1 = finalsplit1[0];
                Log.d("getdate",getdate1);
                String gettime1 = finalsplit1.length > 1 ? finalsplit1[1] : "";
                Log.d("gettime",gettime1);
                SimpleDateFormat format11 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat format21 = new SimpleDateFormat("dd-MM-yyyy");
                // As above for updated_date.
                ((PMSListViewholder) holder).txtupdateddate.setText(format21.format(format11.parse(getdate1)));

                String datecreated = pmsListRespList.get(position).created_date;
                Log.d("getfollowupdate",datecreated);

                String delimiter3 = " ";
                // The badge comes from created_date, and only its date part is kept.
                String[] finalsplit2 = datecreated.split(delimiter3);
                String getdateonly = finalsplit2[0];
                Log.d("getdateonly",getdateonly);

                String delimiter2 = "-";
                // Splits on hyphens into year, month and day. A date part without two hyphens
                // makes an index below throw, and the badge keeps its empty year, empty day and
                // N/A month.
                String[] finalsplit3 = getdateonly.split(delimiter2);
                String d1 = finalsplit3[0];
                Log.d("getd1",d1);
                String d2 = finalsplit3[1];
                Log.d("getd2",d2);
                // For a day part such as "15T10:30", the substring below keeps "15"; a single
                // digit such as "5" is kept whole because Math.min caps the end at its length.
                String d3 = finalsplit3[2];
                Log.d("getd3",d3);

                ((PMSListViewholder) holder).txtYear.setText(d1);
                ((PMSListViewholder) holder).txtDay.setText(d3.substring(0,Math.min(2, d3.length())));

                // This runs after the year and day are shown, so a non-numeric month such as "Jul"
                // throws here and leaves the month at N/A. Leading zeros parse, so "07" gives 7,
                // which maps to JUL.
                int month = Integer.parseInt(d2);
                // Any number outside 1 to 12, for example 0 or 13, falls through every branch and
                // keeps this value.
                String txtmonth ="N/A";
                if (month == 1) {
                    txtmonth="JAN";
                } else if (month == 2) {
                    txtmonth="FEB";
                } else if (month == 3) {
                    txtmonth="MAR";
                } else if (month == 4) {
                    txtmonth="APR";
                } else if (month == 5) {
                    txtmonth="MAY";
                } else if (month == 6) {
                    txtmonth="JUN";
                } else if (month == 7) {
                    txtmonth="JUL";
                } else if (month == 8) {
                    txtmonth="AUG";
                } else if (month == 9) {
                    txtmonth="SEP";
                } else if (month == 10) {
                    txtmonth="OCT";
                } else if (month == 11) {
                    txtmonth="NOV";
                } else if (month == 12) {
                    txtmonth="DEC";
                }

                ((PMSListViewholder) holder).txtmonth.setText(txtmonth);



            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception e){
            // Any exception from the card bind ends here, and the views keep whatever was set
            // before the throw.
            Log.e("ServicePmsreportlist", "bind failed at " + position, e);
        }
    }

    @Override
    public int getItemCount() {
            // one extra row for the progress footer once the list holds more than 10 items
            if(pmsListRespList.size() <= 10){
                // With 10 entries this returns 10, and there is no footer row.
                return pmsListRespList.size();
            } else {
                // With 11 entries this returns 12. Position 11 equals the size, so getItemViewType
                // marks it as the footer.
                return pmsListRespList.size() + 1;
            }
    }

    @Override
    public int getItemViewType(int position) {

        // Positions at or past the list size are the footer; for 11 entries only position 11
        // qualifies.
        if(position>= pmsListRespList.size()){
            return 0;
        } else {
            return VIEW_ITEM;
        }
    }

    class PMSListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView imgusertext, txtfullname, txtemail, txtstatus, txtdesignation, txtbranch, txtregion, txtcomment, txtcreateddate, txtupdateddate;
        TextView txtDay,txtYear,txtmonth;
        RelativeLayout layoutuserlist, expandeduserlist;
        ImageView imgquickedit, imgedituserlist;
        public PMSListViewholder(View itemView) {
            super(itemView);
            imgusertext = (TextView)itemView.findViewById(R.id.id_user_txt);
            txtfullname = (TextView)itemView.findViewById(R.id.id_txt_fullname);
            txtemail = (TextView)itemView.findViewById(R.id.id_txt_email);
            txtstatus = (TextView)itemView.findViewById(R.id.id_txt_status);
            txtdesignation = (TextView)itemView.findViewById(R.id.id_txt_designation);
            txtbranch = (TextView)itemView.findViewById(R.id.id_txt_branch);
            txtregion = (TextView)itemView.findViewById(R.id.id_txt_region);
            txtcomment = (TextView)itemView.findViewById(R.id.id_txt_comment);
            txtcreateddate = (TextView)itemView.findViewById(R.id.id_txt_createddate);
            txtupdateddate = (TextView)itemView.findViewById(R.id.id_txt_updateddate);
            expandeduserlist = (RelativeLayout)itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = (RelativeLayout)itemView.findViewById(R.id.id_layout_userlist);
            imgquickedit = (ImageView)itemView.findViewById(R.id.img_quickedit_userlist);
            imgedituserlist = (ImageView)itemView.findViewById(R.id.img_edit_userlist);
            txtYear = (TextView)itemView.findViewById(R.id.id_date_year);
            txtDay = (TextView)itemView.findViewById(R.id.id_date_day);
            txtmonth = (TextView)itemView.findViewById(R.id.id_date_month);
            // All three views share this holder's onClick, so the listener receives the tapped
            // view and can tell them apart by its id.
            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);
            imgquickedit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout, and that value is passed on unchanged.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }

            // Tapping the row body toggles the detail section. Binding collapses it again, so the
            // expanded state does not carry over to another entry.
            if (v.getId() == R.id.id_layout_userlist){
                if (expandeduserlist.getVisibility() == View.VISIBLE){
                    expandeduserlist.setVisibility(View.GONE);
                } else {
                    expandeduserlist.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Footer holder. Binding only sets the bar to indeterminate, since there is no progress value
     * to show.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar)v.findViewById(R.id.progressBarRecycler);
        }
    }
}
