/*
 * Binds LeaveHistoryResp.Datum records into expandable leave-request rows. Each row has a date
 * block with the year, day and month abbreviation, plus from and to dates, a day count, status,
 * applied time, applicant and reason. A row missing any of four required fields, or whose binding
 * throws, is hidden rather than shown half-filled. The detail section starts collapsed on every
 * bind and is toggled by tapping the main layout, but only once a listener has been set through
 * setItemClickListner; that listener also receives each tap. setList swaps the list without
 * notifying, so the caller must notify the adapter afterwards.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.LeaveHistoryResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LeaveHistoryAdapter extends RecyclerView.Adapter<LeaveHistoryAdapter.LeaveHistoryViewHolder> {

    private final static String TAG = "LeaveHistoryAdapter";
    /**
     * The backing list, read by binding and getItemCount and replaced by setList.
     */
    List<LeaveHistoryResp.Datum> historyRespList;
    /**
     * Set through setItemClickListner; while it is null, taps on a row do nothing, including
     * expanding it.
     */
    ItemClickListner itemClickListner;
    Context mCtx;
    String data, Userid;
    private final SessionLite sessionLite;

    public LeaveHistoryAdapter(Context mCtx, List<LeaveHistoryResp.Datum> historyRespList) {
        this.mCtx = mCtx;
        this.historyRespList = historyRespList;
        sessionLite = new SessionLite(mCtx);
        Utils.getInstance().setErrorLog(true);
    }

    @Override
    public LeaveHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_leave_history, parent, false);
        LeaveHistoryViewHolder holder = new LeaveHistoryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LeaveHistoryViewHolder holder, int position) {
        // Any failure below, such as a malformed date, is logged and the row is hidden.
        try {
            // Collapsing first ensures a recycled holder never shows another row's expanded
            // details.
            holder.layouSub.setVisibility(View.GONE);
            LeaveHistoryResp.Datum content = historyRespList.get(position);
            // A row missing any of these four fields is hidden; a complete row is shown again.
            if (content.full_name != null &&
                    content.designation_name != null &&
                    content.leave_request_status_name != null &&
                    content.created_date != null) {
                holder.layouMain.setVisibility(View.VISIBLE);

                // reverseDate gives dd-MMM in the device locale, or an empty string if the date
                // fails to parse.
                holder.txtFrom.setText(reverseDate(content.from_date));
                holder.txtTo.setText(reverseDate(content.to_date));
                holder.txtStatus.setText(content.leave_request_status_name);


                // dateFormatter throws on a malformed created_date; the catch below then hides the
                // row.
                holder.id_applied_date.setText(dateFormatter(content.created_date));

                String dateSTr = content.from_date;
                String month = "N/A", day = "N/A", year = "N/A";

                // from_date must be year, month and day joined by "-". Fewer than three parts, or
                // a non-numeric month, throws an exception that the catch below handles by hiding
                // the row.
                String[] dateTime = dateSTr.trim().split("-");
                year = dateTime[0];
                int monthInt = Integer.parseInt(dateTime[1].trim());
                day = dateTime[2];


                holder.leave_date_year_tv_id.setText(year);
                holder.leave_date_day_tv_id.setText(day);

                // A month number outside 1 to 12 leaves the "N/A" default in place.
                switch (monthInt) {

                    case 1:
                        month = "JAN";
                        break;
                    case 2:
                        month = "FEB";
                        break;
                    case 3:
                        month = "MAR";
                        break;
                    case 4:
                        month = "APR";
                        break;
                    case 5:
                        month = "MAY";
                        break;
                    case 6:
                        month = "JUN";
                        break;
                    case 7:
                        month = "JUL";
                        break;
                    case 8:
                        month = "AUG";
                        break;
                    case 9:
                        month = "SEP";
                        break;
                    case 10:
                        month = "OCT";
                        break;
                    case 11:
                        month = "NOV";
                        break;
                    case 12:
                        month = "DEC";
                        break;

                }

                holder.leave_date_month_tv_id.setText(month);


                Date date1, date2;

                SimpleDateFormat dates = new SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.US
                );

                // Both dates are parsed again for day arithmetic; an unparsable to_date throws and
                // hides the row.
                date1 = dates.parse(content.from_date);
                date2 = dates.parse(content.to_date);
                long difference = date2.getTime() - date1.getTime();
                // Whole days between the two dates, rounded so a daylight saving change does not
                // drop a day.
                long differenceDates = Math.round(difference / (1000.0 * 60 * 60 * 24));

                // the leave range includes both the first and the last day
                differenceDates = differenceDates + 1;

                // A leave starting and ending on the same day gives 0 + 1 = 1 and "Day"; from the
                // 10th to the 12th gives 2 + 1 = 3 "Days". Any count other than 0 or 1 is plural,
                // including negative counts when to_date comes before from_date.
                String days = "Day";
                if (differenceDates != 0 && differenceDates != 1) {
                    days = "Days";
                }
                holder.txtDaysCount.setText(differenceDates + " " + days);

                holder.txtFromStatus.setText(content.from_date_status_name);
                holder.txtToStatus.setText(content.to_date_status_name);
                holder.txtAppName.setText(content.full_name);
                holder.txtAppDesig.setText(content.leave_request_type_name);
                holder.txtReason.setText(content.reason);
                holder.txtComments.setText(content.comment);


            } else {
                holder.layouMain.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: " + e.getMessage());
            holder.layouMain.setVisibility(View.GONE);
        }
    }

    /**
     * Turns yyyy-MM-dd text into dd-MMM using the device locale. A ParseException is printed and
     * an empty string is returned.
     */
    private String reverseDate(String strDate) {
        String parsedDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat outSdf = new SimpleDateFormat("dd-MMM", Locale.getDefault());

        try {
            Date d = sdf.parse(strDate);
            parsedDate = outSdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    @Override
    public int getItemCount() {
        return historyRespList.size();
    }

    /**
     * Only replaces the reference; the RecyclerView redraws only after the caller notifies the
     * adapter.
     */
    public void setList(List<LeaveHistoryResp.Datum> response) {
        this.historyRespList = response;
    }

    /**
     * Caches the row's views and handles taps on the edit icon and the main layout.
     */
    class LeaveHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtHead, txtDaysCount, txtDays, txtType, txtFrom, txtTo, txtStatus, txtAppName, txtFromStatus, txtToStatus, txtAppDesig;
        TextView txtReason, txtComments, id_applied_date, leave_date_year_tv_id, leave_date_day_tv_id, leave_date_month_tv_id;
        RelativeLayout layouSub, layouMain;
        LinearLayout layoutheading;
        ImageView imgEdit;

        public LeaveHistoryViewHolder(View itemView) {
            super(itemView);
            txtDaysCount = itemView.findViewById(R.id.id_leave_days);
            txtDays = itemView.findViewById(R.id.id_leave_type);
            txtType = itemView.findViewById(R.id.id_leave_type_b);
            txtFrom = itemView.findViewById(R.id.id_leave_from);
            txtTo = itemView.findViewById(R.id.id_leave_to);
            txtStatus = itemView.findViewById(R.id.id_leave_status);
            txtAppName = itemView.findViewById(R.id.id_leave_app_name);
            txtFromStatus = itemView.findViewById(R.id.id_leave_from_status);
            txtToStatus = itemView.findViewById(R.id.id_leave_to_status);
            txtAppDesig = itemView.findViewById(R.id.id_leave_app_desig);
            txtReason = itemView.findViewById(R.id.id_leave_reason);
            txtComments = itemView.findViewById(R.id.id_leave_comments);
            layouSub = itemView.findViewById(R.id.id_item_leave_sub_layout);
            layoutheading = itemView.findViewById(R.id.id_item_call_img);
            layouMain = itemView.findViewById(R.id.id_item_leave_main_layout);
            imgEdit = itemView.findViewById(R.id.id_leave_list_edit);
            id_applied_date = itemView.findViewById(R.id.id_applied_date);
            // The edit icon and the main layout both send their taps to onClick.
            imgEdit.setOnClickListener(this);
            layouMain.setOnClickListener(this);

            leave_date_year_tv_id = itemView.findViewById(R.id.leave_date_year_tv_id);
            leave_date_day_tv_id = itemView.findViewById(R.id.leave_date_day_tv_id);
            leave_date_month_tv_id = itemView.findViewById(R.id.leave_date_month_tv_id);


        }

        @Override
        public void onClick(View v) {
            // The listener is told first, with a position that may be RecyclerView.NO_POSITION if
            // the row is leaving. Only a tap on the main layout then toggles the detail section.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAdapterPosition());
                switch (v.getId()) {
                    case R.id.id_item_leave_main_layout:
                        if (layouSub.getVisibility() == View.VISIBLE) {
                            layouSub.setVisibility(View.GONE);
                        } else {
                            layouSub.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    }

    public void setItemClickListner(ItemClickListner listner) {
        this.itemClickListner = listner;
    }

    /**
     * Converts 24-hour "yyyy-MM-dd HH:mm:ss" text to "dd-MM-yyyy hh:mm aa" in the default locale;
     * for example, a time of 14:05:00 becomes 02:05 PM. It throws ParseException rather than
     * returning a fallback.
     */
    public String dateFormatter(String input) throws ParseException {
        Log.i("dateFormatter: ", input);
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = parser.parse(input);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
        input = formatter.format(date);

        return input;
    }
}
