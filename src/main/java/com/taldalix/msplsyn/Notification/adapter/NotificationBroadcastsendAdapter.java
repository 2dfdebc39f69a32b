/*
 * Shows sent broadcast notifications as cards with a title, body and sender, plus a creation
 * timestamp split into year, month abbreviation, day and 12-hour time. Each card also has a
 * collapsible user list. Lists longer than ten items get one extra position past the end, which
 * getItemViewType marks as type 0 and onCreateViewHolder turns into a progress row.
 * onBindViewHolder clears the date fields first, then fills them from created_date, which it
 * expects as a date and a time separated by a space. Clicks go to the listener, and clicks on the
 * user-list header also toggle the expanded part.
 */
package com.taldalix.msplsyn.Notification.adapter;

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
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastsendusers;
import com.taldalix.msplsyn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationBroadcastsendAdapter extends RecyclerView.Adapter {

    private final Context context;
    SessionLite sessionLite;
    private List<NotificationBroadcastsendusers> broadcastlist;
    private ItemClickListner itemClickListner;
    /**
     * Row type for real items; the literal 0 used in getItemViewType is the progress row.
     */
    private final int VIEW_ITEM = 1;
    private final boolean isFooterEnabled = true;

    public NotificationBroadcastsendAdapter(Context context, List<NotificationBroadcastsendusers> broadcastlist) {
        this.context = context;
        this.broadcastlist = broadcastlist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }
    /**
     * Only swaps the reference, so the caller has to notify the adapter for visible rows to
     * change.
     */
    public void setList(List<NotificationBroadcastsendusers> broadcastlist) {
        this.broadcastlist = broadcastlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any type other than VIEW_ITEM, which here means 0 for the footer position, gets the
        // spinner layout.
        if (viewType == VIEW_ITEM) {
            Log.d("jeeee", "single_all_lead_row");
            //inflate your layout and pass it to view holder
            viewHolder = new PMSListViewholder(LayoutInflater.from(context).inflate(R.layout.notificationbroadcastsendlayout, parent, false));

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding, such as a created_date with no space or a short date, is
        // logged, and the date and time fields it did not reach stay blank.
        try {
            // Resetting first means a recycled card never shows the previous row's date if this
            // row's parse stops partway, and every card starts with its user list collapsed.
            if (holder instanceof PMSListViewholder) {
                ((PMSListViewholder) holder).expandeduserlist.setVisibility(View.GONE);
                ((PMSListViewholder) holder).txtyear.setText("");
                ((PMSListViewholder) holder).txtmonth.setText("");
                ((PMSListViewholder) holder).txtday.setText("");
                ((PMSListViewholder) holder).txttime.setText("");
                ((PMSListViewholder) holder).txtfullname.setText(broadcastlist.get(position).notification_title);
                ((PMSListViewholder) holder).txttitle.setText(broadcastlist.get(position).full_name);
                ((PMSListViewholder) holder).txtcontent.setText(broadcastlist.get(position).notification_body);
                ((PMSListViewholder) holder).txtcreateduser.setText(broadcastlist.get(position).created_user_name);


                String created_date = broadcastlist.get(position).created_date;
                // Part 0 must be yyyy-MM-dd and part 1 the time; only these two parts are read.
                String[] separated = created_date.split(" ");
                String date = separated[0];
                Log.d("datee", created_date);
                String time = separated[1];
                String dates = getDate(date);
                Log.d("dadddd", date);
                // Year, month and day come straight from the hyphen-split text rather than from a
                // parsed Date. A date part with month 03 therefore shows MAR, and the year appears
                // exactly as written.
                String[] datestring = date.split("-");
                String year = datestring[0];
                Log.d("year", year);
                ((PMSListViewholder) holder).txtyear.setText(year);


                String monthno = datestring[1];
                // parseInt accepts leading zeros, so "03" gives 3. Non-numeric text throws, and
                // the outer catch logs it, leaving the month, day and time blank.
                int value = Integer.parseInt(monthno);
                // Numbers outside 1 to 12, such as 0 or 13, keep N/A.
                String month = "N/A";
                if (value == 1) {
                    month = "JAN";
                } else if (value == 2) {
                    month = "FEB";
                } else if (value == 3) {
                    month = "MAR";
                } else if (value == 4) {
                    month = "APR";
                } else if (value == 5) {
                    month = "MAY";
                } else if (value == 6) {
                    month = "JUN";
                } else if (value == 7) {
                    month = "JUL";
                } else if (value == 8) {
                    month = "AUG";
                } else if (value == 9) {
                    month = "SEP";
                } else if (value == 10) {
                    month = "OCT";
                } else if (value == 11) {
                    month = "NOV";
                } else if (value == 12) {
                    month = "DEC";
                }
                ((PMSListViewholder) holder).txtmonth.setText(month);
                String day = datestring[2];
                // Keeps the first two characters of the day part, which also drops anything
                // attached after the day.
                String days = day.substring(0, 2);

                ((PMSListViewholder) holder).txtday.setText(days);


                // **** Date Conversion dd-MM-yyyy ******
                String date1 = broadcastlist.get(position).created_date;
                // Splits created_date a second time for the 12-hour conversion; part 1 is the same
                // time string read above.
                String[] dateTimeParts = date1.split(" ");
                String datex = dateTimeParts[0];
                String datez = getDate(datex);

                // Time Conversion 12hrs ******
                String time1 = dateTimeParts[1];
                // Stays empty if the time does not match H:mm:ss, so txttime is cleared rather
                // than left showing an earlier value.
                String time12 = "";
                try {
                    // E.g. "14:05:00" becomes "2:05 PM"; h counts hours 1 to 12, so midnight shows
                    // as "12:00 AM".
                    SimpleDateFormat _24HourSDF = new SimpleDateFormat("H:mm:ss");
                    // Built without a Locale, so the AM/PM marker follows the device's default
                    // locale.
                    SimpleDateFormat _12HourSDF = new SimpleDateFormat("h:mm a");
                    Date _24HourDt = _24HourSDF.parse(time1);
                    time12 = _12HourSDF.format(_24HourDt);
                } catch (ParseException ex) {
                    Log.e("timeparseerror", ex.toString());
                }
                ((PMSListViewholder) holder).txttime.setText(time12);


            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception ex) {
            Log.e("bindviewerror", ex.toString());
        }
    }

    @Override
    public int getItemCount() {

        // Ten or fewer items give exactly that many rows. Eleven items give twelve, the last being
        // the progress footer at position 11.
        if (broadcastlist.size() <= 10) {
            return broadcastlist.size();
        } else {
            return broadcastlist.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks the footer position that getItemCount adds past the list.
        return position >= broadcastlist.size() ? 0 : VIEW_ITEM;
    }

    /**
     * Holds one broadcast card; only the user-list header and the edit icon get click handling.
     */
    class PMSListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgservice, imgpmspending, imgpmsclosed, imgpmscount;
        TextView imgusertext;
        TextView txtfullname;
        TextView txttitle;
        TextView txtdate;
        TextView txtcontent;
        TextView txtyear;
        TextView txtmonth;
        TextView txtday;
        TextView txttime;
        TextView txtcreateduser;
        RelativeLayout expandeduserlist;

        RelativeLayout layoutuserlist;
        ImageView imgedituserlist;

        public PMSListViewholder(@NonNull View itemView) {
            super(itemView);
            imgusertext = itemView.findViewById(R.id.id_user_txt);
            txtfullname = itemView.findViewById(R.id.id_txt_fullname);
            txttitle = itemView.findViewById(R.id.id_txt_title);
            txtcontent = itemView.findViewById(R.id.id_txt_content);
            txtyear = itemView.findViewById(R.id.id_date_year);
            txtmonth = itemView.findViewById(R.id.id_date_month);
            txtday = itemView.findViewById(R.id.id_date_day);
            txttime = itemView.findViewById(R.id.id_txt_time);
            txtcreateduser = itemView.findViewById(R.id.id_txt_createduser);
            expandeduserlist = itemView.findViewById(R.id.id_item_user_sub_layout);

            layoutuserlist = itemView.findViewById(R.id.id_layout_userlist);
            imgedituserlist = itemView.findViewById(R.id.img_edit_userlist);

            // Both views share the onClick below.
            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The listener hears every click first, edit icon included; the expand toggle then
            // runs only for the header.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
            if (v.getId() == R.id.id_layout_userlist) {
                // Toggles the sub-layout directly on the view; onBindViewHolder collapses it again
                // whenever the holder is rebound.
                if (expandeduserlist.getVisibility() == View.VISIBLE) {
                    expandeduserlist.setVisibility(View.GONE);

                } else {
                    expandeduserlist.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Footer holder; the spinner is made indeterminate at bind time.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBarRecycler);
        }
    }

    /**
     * Converts yyyy-MM-dd to dd-MM-yyyy using the default locale, reversing the order of the parts
     * and keeping the hyphens. Any failure is logged and an empty string is returned.
     */
    private String getDate(String date) {
        String reportDate = "";
        try {

            SimpleDateFormat inIstFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat destIstFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date res = inIstFormat.parse(date);
            String date2 = destIstFormat.format(res);
            Log.d("outdate", date2);
            reportDate = date2;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("reverseDate ", e.getMessage());
        }
        return reportDate;
    }


}
