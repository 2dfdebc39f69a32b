/*
 * Shows one attendance record per row: employee name and designation, check-in and check-out time
 * with their locations, and the worked duration. onBindViewHolder splits each timestamp into a
 * date and a time and formats the time for display. It hides location and check-out views whose
 * value is the literal text "null", and turns the minute count from getTimediff into hours and
 * minutes. The fields currentBean, timediff, time and the location strings are scratch values
 * overwritten on each bind, not per-row state.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.AttendanceBean;
import com.taldalix.msplsyn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ProductViewHolder> {
    private String timediff;
    int time;
    private final Context context;
    private final List<AttendanceBean> list;
    private AttendanceBean currentBean;
    private String checkout_time;
    private String checkin_loc;
    private String checkout_loc;

    public AttendanceAdapter(Context context, List<AttendanceBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // infalte the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_attendance_row, viewGroup, false);
        ProductViewHolder vh = new ProductViewHolder(v); // pass the view to View Holder
        return vh;
    }

    /**
     * Converts a "yyyy-MM-dd" date to "dd-MM-yyyy" in the default locale; on a parse failure it
     * prints the stack trace and returns an empty string.
     */
    private String reverseDate(String dateFromDB) {
        String revString = "";
        try {
            SimpleDateFormat fromDb = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat toUser = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            revString = toUser.format(fromDb.parse(dateFromDB));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return revString;
    }

    /**
     * Same conversion as reverseDate, but with formatters built without an explicit locale.
     */
    private String getReverseDate(String strDate) {
        String revD = "";
        try {
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat ft2 = new SimpleDateFormat("dd-MM-yyyy");
            Date d = ft.parse(strDate);
            revD = ft2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return revD;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, int position) {
        currentBean = list.get(position);
        holder.name.setText(currentBean.getName());
        holder.designation.setText("(" + currentBean.getDesignation() + ")");
        // Timestamps are expected as a date and a time separated by a space; inSplit[1] is read
        // without a length check, so a check-in value with no space throws
        // ArrayIndexOutOfBoundsException.
        String[] inSplit = currentBean.getCheckintime().split(" ");
        String in_dt = reverseDate(inSplit[0]);
        // The date set here is replaced by the formatted time below once that time parses, so it
        // stays visible only if parsing fails.
        holder.checkintime.setText(in_dt);
        String checkintime = inSplit[1];
        String[] outSplit = currentBean.getCheckouttime().split(" ");
        String out_dt = reverseDate(outSplit[0]);
        holder.checkouttime.setText(out_dt);
        String checkouttime;
        // A check-out value without a time part, such as "null", gives an empty time string;
        // reverseDate also fails on "null" and returns "".
        if (outSplit.length > 1)
            checkouttime = outSplit[1];
        else
            checkouttime = "";
        holder.checkinlocation.setText("(" + currentBean.getCheckintimeloc() + ")");
        holder.checkoutlocation.setText("(" + currentBean.getCheckouttimeloc() + ")");
        try {
            // Converts the 24-hour time to 12-hour form, for example "14:05:00" becomes "2:05 PM",
            // with the AM and PM markers of the default locale.
            Date d = new SimpleDateFormat("H:mm:ss").parse(checkintime);
            String time = new SimpleDateFormat("h:mm a").format(d);
            holder.checkintime.setText(time);
        } catch (ParseException e) {
            Log.e("timeparseerror", e.toString());
        }
        holder.name.setText(currentBean.getName());
        checkout_time = currentBean.getCheckouttime();
        // Compares with the text "null", not a null reference; INVISIBLE keeps the check-out
        // block's space in the row, unlike GONE.
        if (checkout_time.equals("null"))
            holder.checkoutlayout.setVisibility(View.INVISIBLE);
        else {
            holder.checkoutlayout.setVisibility(View.VISIBLE);
            try {
                Date d = new SimpleDateFormat("H:mm:ss").parse(checkouttime);
                String time = new SimpleDateFormat("h:mm a").format(d);
                holder.checkouttime.setText(time);
            } catch (ParseException e) {
                Log.e("timeparseerror", e.toString());
            }
        }
        checkin_loc = currentBean.getCheckintimeloc();
        checkout_loc = currentBean.getCheckouttimeloc();
        // Each location view is hidden when its value is the text "null" and otherwise shown in
        // parentheses, rewriting the text set above.
        if (checkin_loc.equals("null"))
            holder.checkinlocation.setVisibility(View.GONE);
        else {
            holder.checkinlocation.setVisibility(View.VISIBLE);
            holder.checkinlocation.setText("(" + currentBean.getCheckintimeloc() + ")");
        }
        if (checkout_loc.equals("null"))
            holder.checkoutlocation.setVisibility(View.GONE);
        else {
            holder.checkoutlocation.setVisibility(View.VISIBLE);
            holder.checkoutlocation.setText("(" + currentBean.getCheckouttimeloc() + ")");
        }
        timediff = currentBean.getTimediff();
        // A leading minus sign is dropped so the shown duration is never negative, for example
        // "-135" becomes "135"; an empty string would throw on charAt(0).
        if (timediff.charAt(0) == '-') {
            StringBuilder stringBuilder = new StringBuilder(timediff);
            stringBuilder.deleteCharAt(0);
            timediff = stringBuilder.toString();
        }
        holder.time.setText(timediff);
        // The text "null" counts as zero minutes; any other non-numeric text makes
        // Integer.parseInt throw, and nothing here catches it.
        if (timediff.equals("null"))
            time = 0;
        else
            time = Integer.parseInt(timediff);
        // Splits minutes into hours and remainder: 135 gives 2 hours and 15 minutes.
        int hour = time / 60;
        int minute = time % 60;
        holder.hour.setText(hour + "");
        holder.minute.setText(minute + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView name, checkintime, checkouttime, checkinlocation, checkoutlocation, designation, hour, minute, time;
        CardView cv;
        LinearLayout checkoutlayout;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.c);
            name = itemView.findViewById(R.id.name);
            checkintime = itemView.findViewById(R.id.checkintime);
            checkouttime = itemView.findViewById(R.id.checkouttime);
            checkinlocation = itemView.findViewById(R.id.checkinlocation);
            checkoutlocation = itemView.findViewById(R.id.checkoutlocation);
            designation = itemView.findViewById(R.id.designation);
            hour = itemView.findViewById(R.id.hr);
            minute = itemView.findViewById(R.id.min);
            time = itemView.findViewById(R.id.t);
            checkoutlayout = itemView.findViewById(R.id.checkoutlayout);
        }
    }
}
