/*
 * Binds a list of client records into rows that show the client name, location, last check-in time
 * and how many calendar months ago that check-in was. onBindViewHolder reads the record at each
 * position, reformats its stored check-in timestamp for display, and passes the parsed date to
 * monthsBetweenDates to pick the month label. Row taps go through each holder's listener to the
 * ClickListener given at construction, together with the adapter position. The list is fixed at
 * construction and never replaced here.
 */
package com.taldalix.msplsyn.Visit.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.recyclerview.ClickListener;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Visit.Model.VisitClientListResp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisitClientListAdapter extends RecyclerView.Adapter<VisitClientListAdapter.VisitClientListViewHolder> {
    /**
     * Held by reference, not copied, so edits the caller makes to the same list object appear the
     * next time RecyclerView binds or counts rows.
     */
    private final List<VisitClientListResp> mClientList;
    private final ClickListener mClickListener;

    public VisitClientListAdapter(List<VisitClientListResp> mClientList, ClickListener mClickListener) {
        this.mClientList = mClientList;
        this.mClickListener = mClickListener;
    }


    @NonNull
    @Override
    public VisitClientListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_plan_client_list_sing_row,parent,false);
        return new VisitClientListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitClientListViewHolder holder, int position) {

        // The position comes from RecyclerView and stays below getItemCount, so it indexes
        // mClientList directly.
        holder.client_name_text_box_id.setText(mClientList.get(position).client_name);

        // Only a null location gets the placeholder; an empty string is shown as it is.
        if(mClientList.get(position).client_location == null){
            holder.client_location_text_box_id.setText("Not Available");
        }else{
            holder.client_location_text_box_id.setText(mClientList.get(position).client_location);
        }

        if(mClientList.get(position).last_check_in != null){
            try {
                // The stored value is read as "yyyy-MM-dd HH:mm:ss" in English so parsing does not
                // depend on the device locale.
                Date date
                        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH)
                        .parse(mClientList.get(position).last_check_in);
                // The pattern dd-MMM hh:mm a drops the year and uses a 12-hour clock with an AM/PM
                // marker, so a stored 14:30:00 is shown as 02:30 PM.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM hh:mm a", Locale.ENGLISH);


                holder.client_last_checkin_date.setText(formatter.format(date));

                // A result of 1 means the check-in was less than a month ago, counted from its day
                // of month. A result of 0 can occur only when the day borrowing in
                // monthsBetweenDates goes negative, e.g. Jan 31 checked against Feb 1.
                if(monthsBetweenDates(date) == 0){
                    holder.client_total_months.setVisibility(View.GONE);
                }else if(monthsBetweenDates(date) == 1){
                    holder.client_total_months.setText("This Month");
                    holder.client_total_months.setVisibility(View.VISIBLE);
                }else{
                    // For a check-in on day 10 with today on day 12 three months later,
                    // monthsBetweenDates returns 1 for the day step plus 3 for the months, giving
                    // 4, which is shown as "4 Months ago".
                    holder.client_total_months.setText(monthsBetweenDates(date) + " Months ago");
                    holder.client_total_months.setVisibility(View.VISIBLE);
                }


            }
            catch (ParseException e) {
                // On a parse failure only a log line is written; the date and month views are not
                // set in this branch, so they keep whatever a previous bind left in the recycled
                // holder.
                Log.i("ParseException: ",e.toString());
            }
        }

        // Both views are set here for clients not yet visited because holders are reused, and a
        // recycled row may still show another client's check-in and month label.
        if(mClientList.get(position).last_check_in == null){
            holder.client_last_checkin_date.setText("Not Yet Visited !");
            holder.client_total_months.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return mClientList.size();
    }

    /**
     * Counts months from dateStart to now in the device's default calendar and time zone. It
     * starts at 1 when today's day of month is at least the start's day; otherwise it borrows a
     * month and only returns to 0 if the borrowed difference is positive. Then it adds the month
     * and year differences. For example, start day 20 and today day 5 of the next month in a
     * 30-day month gives 5+30-20 = 15 > 0, so the count is 0, and adding one month makes it 1.
     */
    private int monthsBetweenDates(Date dateStart)
    {
        Calendar start = Calendar.getInstance();
        start.setTime(dateStart);
        Calendar end=Calendar.getInstance();

        int monthsBetween = 0;
        int dateDiff = end.get(Calendar.DAY_OF_MONTH)-start.get(Calendar.DAY_OF_MONTH);

        if(dateDiff<0)
        {
            // The borrowed length is that of the current month, not of the start month.
            int borrrow = end.getActualMaximum(Calendar.DAY_OF_MONTH);
            dateDiff = (end.get(Calendar.DAY_OF_MONTH)+borrrow)-start.get(Calendar.DAY_OF_MONTH);
            monthsBetween--;

            if(dateDiff>0)
            {
                monthsBetween++;
            }
        }
        else
        {
            monthsBetween++;
        }
        // The month difference can be negative across a year boundary, and the year term corrects
        // it: from December to January it is -11 + 12 = 1 on top of the day step.
        monthsBetween += end.get(Calendar.MONTH)-start.get(Calendar.MONTH);
        monthsBetween  += (end.get(Calendar.YEAR)-start.get(Calendar.YEAR))*12;
        return monthsBetween;
    }

    public class VisitClientListViewHolder extends RecyclerView.ViewHolder{
        TextView client_name_text_box_id, client_location_text_box_id,client_last_checkin_date,client_total_months;

        public VisitClientListViewHolder(@NonNull View itemView) {
            super(itemView);
            client_name_text_box_id = itemView.findViewById(R.id.client_name_text_box_id);
            client_location_text_box_id = itemView.findViewById(R.id.client_location_text_box_id);
            client_last_checkin_date = itemView.findViewById(R.id.client_last_checkin_date);
            client_total_months = itemView.findViewById(R.id.client_total_months);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or a layout is pending; the value is passed on unchecked.
                    mClickListener.onClick(view, getAdapterPosition());
                }
            });


        }
    }

}
