/*
 * Shows service records in a RecyclerView: each row has the client name, location, comments and
 * status, a year/month/day badge cut out of created_date, the follow-up and updated date texts,
 * and the first letter of full_name. When the list holds more than ten records, getItemCount adds
 * one footer row. getItemViewType marks that row as type 0, and onCreateViewHolder and
 * onBindViewHolder turn it into an indeterminate progress bar. Every click on a row goes to the
 * ItemClickListner, and a tap on the row layout also opens or closes that row's expandable
 * section.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.annotation.SuppressLint;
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
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAdvancedlistresp;
import com.taldalix.msplsyn.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServiceAdvancedlistadapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * View type for record rows; the only other type, 0, is what getItemViewType returns for the
     * footer position.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Read on every bind and count; the adapter keeps the reference it is given instead of its own
     * copy.
     */
    private List<ServiceAdvancedlistresp.Data> pmsListRespList;
    private final boolean isFooterEnabled = true;
    private ItemClickListner itemClickListner;

    public ServiceAdvancedlistadapter(Context context, List<ServiceAdvancedlistresp.Data> pmsListRespList) {
        this.context = context;
        this.pmsListRespList = pmsListRespList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Swaps the list reference only; nothing here notifies the RecyclerView, so the new rows
     * appear after the caller notifies it.
     */
    public void setList(List<ServiceAdvancedlistresp.Data> pmsListRespList) {
        this.pmsListRespList = pmsListRespList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // VIEW_ITEM inflates the record row with the adapter's context; any other type inflates
        // the progress footer with the parent's context.
        if (viewType == VIEW_ITEM) {
            Log.d("jeeee","single_all_lead_row");
            return new PMSListViewholder(LayoutInflater.from(context).inflate(R.layout.service_displaypmslist, parent, false));
        } else    //load
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int pos) {
        // Every exception here, including parse errors and bad indexes, is logged; a malformed
        // row keeps its plain fields and shows blank text for the values not reached.
        try {

            final RecyclerView.ViewHolder holder = viewHolder;
            // Holders are recycled, so the expanded section is hidden and every date and initial
            // text is blanked first; a field that a failing bind later skips then stays empty
            // instead of showing an earlier record's value.
            if (holder instanceof PMSListViewholder) {
                ((PMSListViewholder) holder).expandeduserlist.setVisibility(View.GONE);
                ((PMSListViewholder) holder).txtfullname.setText(pmsListRespList.get(pos).client_name);
                ((PMSListViewholder) holder).txtdesignation.setText(pmsListRespList.get(pos).client_location);
                ((PMSListViewholder) holder).txtcomment.setText(pmsListRespList.get(pos).comments);
                ((PMSListViewholder) holder).txtstatus.setText(pmsListRespList.get(pos).pms_status);
                ((PMSListViewholder) holder).txtYear.setText("");
                ((PMSListViewholder) holder).txtDay.setText("");
                ((PMSListViewholder) holder).txtmonth.setText("");
                ((PMSListViewholder) holder).txtcreateddate.setText("");
                ((PMSListViewholder) holder).txtupdateddate.setText("");
                ((PMSListViewholder) holder).imgusertext.setText("");
                // created_date is cut at spaces and then at dashes. A value shaped yyyy-MM-dd
                // HH:mm:ss gives the year from part 0, the month number from part 1 and the day
                // from the first two characters of part 2. A value without two dashes throws on
                // the array index, and the row keeps only its plain fields.
                String createddate = pmsListRespList.get(pos).created_date;
                Log.d("datef", createddate);
                String[] spiltdate = createddate.split(" ");
                String getdateonly = spiltdate[0];

                Log.d("getdateonly", getdateonly);

                String[] splitdate = getdateonly.split("-");
                String getd1 = splitdate[0];
                Log.d("getd1", getd1);

                String getd2 = splitdate[1];
                Log.d("getd2", getd2);

                String getd3 = splitdate[2];
                Log.d("getd3", getd3);

                // follow_up_date and updated_date are put on screen as they arrive, before any
                // parsing, so they still show if a later step throws.
                String usercreateddate = pmsListRespList.get(pos).follow_up_date;
                Log.d("createddate", usercreateddate);

                String userupdateddate = pmsListRespList.get(pos).updated_date;
                Log.d("updateddate", userupdateddate);

                ((PMSListViewholder) holder).txtYear.setText(getd1);
                ((PMSListViewholder) holder).txtDay.setText(getd3.substring(0, 2));
                ((PMSListViewholder) holder).txtcreateddate.setText(usercreateddate);
                ((PMSListViewholder) holder).txtupdateddate.setText(userupdateddate);

                // Initial for the round badge; an empty name makes charAt throw, and the catch
                // then skips everything after it, including the month.
                char firstletter = String.valueOf(pmsListRespList.get(pos).full_name)
                        .charAt(0);
                ((PMSListViewholder) holder).imgusertext.setText((String.valueOf(firstletter)));

                // Both dates hold a date and a time; without a time part the time is left empty.
                String[] spiltcreated = usercreateddate.split(" ");
                String getdate = spiltcreated[0];
                Log.d("getdate", getdate);

                String gettime = spiltcreated.length > 1 ? spiltcreated[1] : "";
                Log.d("gettime", gettime);

                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // parse throws a ParseException when the date part does not begin with a
                // yyyy-MM-dd shaped value, and that ends the bind before the month text is set.
                Date getDate = simpleDateFormat.parse(getdate);
                @SuppressLint("SimpleDateFormat") DateFormat needdate = new SimpleDateFormat("dd-MM-yyyy");
                String needeDate = needdate.format(getDate);

                String[] spiltupdated = userupdateddate.split(" ");
                String getdate1 = spiltupdated[0];
                Log.d("getdate", getdate1);

                String gettime1 = spiltupdated.length > 1 ? spiltupdated[1] : "";
                Log.d("gettime", gettime1);

                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                // updated_date gets the same check, so a bad value here also leaves the month
                // badge blank.
                Date getDate1 = simpleDateFormat1.parse(getdate1);
                @SuppressLint("SimpleDateFormat") DateFormat needdate1 = new SimpleDateFormat("dd-MM-yyyy");
                String needeDate1 = needdate1.format(getDate1);
                String monthlower;
                // parseInt accepts the leading zero, so a month part of "07" gives 7 and shows
                // JUL. A number outside 1 to 12, such as 13, shows N/A, and a non-numeric part
                // throws into the catch.
                int value = Integer.parseInt(getd2);
                switch (value) {
                    case 1:
                        monthlower = "JAN";
                        break;
                    case 2:
                        monthlower = "FEB";
                        break;
                    case 3:
                        monthlower = "MAR";
                        break;
                    case 4:
                        monthlower = "APR";
                        break;
                    case 5:
                        monthlower = "MAY";
                        break;
                    case 6:
                        monthlower = "JUN";
                        break;
                    case 7:
                        monthlower = "JUL";
                        break;
                    case 8:
                        monthlower = "AUG";
                        break;
                    case 9:
                        monthlower = "SEP";
                        break;
                    case 10:
                        monthlower = "OCT";
                        break;
                    case 11:
                        monthlower = "NOV";
                        break;
                    case 12:
                        monthlower = "DEC";
                        break;
                    default:
                        monthlower = "N/A";
                }

                ((PMSListViewholder) holder).txtmonth.setText(monthlower);

            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            Log.e("ServiceAdvancedlist", "Could not bind row " + pos, e);
        }
    }

    @Override
    public int getItemCount() {
        // With up to ten records the count equals the list size. Above ten it adds one: 12 records
        // give 13 rows, and position 12 becomes the progress footer.
        if (pmsListRespList.size() <= 10) {
            return pmsListRespList.size();
        } else
            return pmsListRespList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions past the last record get type 0, and such a position exists only when
        // getItemCount has added the footer.
        return position >= pmsListRespList.size()
                ? 0 : VIEW_ITEM;
    }


    /**
     * Record row holder: the constructor looks up the views of service_displaypmslist and sends
     * clicks on the row layout and on both edit icons to onClick.
     */
    class PMSListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView imgusertext, txtfullname, txtemail,txtdesignation, txtbranch,
                txtstatus, txtregion, txtcreateddate, txtupdateddate,txtcomment;
        RelativeLayout expandeduserlist, layoutuserlist;
        ImageView imgquickedit, imgedituserlist;
        TextView txtYear, txtDay, txtmonth;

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

            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);
            imgquickedit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called first for all three clickable views, with the holder's
            // adapter position; during a pending layout update that position is
            // RecyclerView.NO_POSITION and is passed on as it is.
            if (itemClickListner != null)
                itemClickListner.onItemClick(v, getAdapterPosition());

            // Only the row layout toggles the expanded section; the two edit icons reach only the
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
     * Footer holder; onBindViewHolder sets its progress bar to indeterminate each time it is
     * bound.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBarRecycler);
        }

    }
}
