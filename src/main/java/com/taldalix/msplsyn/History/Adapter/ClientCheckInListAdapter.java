/*
 * Shows a list of check-in records, each row giving a date split into year, day and three-letter
 * month boxes, a 12-hour time, a location and a hidden latitude/longitude block. onBindViewHolder
 * reads one record's time string twice: setDate fills the date boxes by splitting on dashes, and
 * setParseDate reformats the same string into a clock time. Tapping a row's main layout toggles
 * the coordinate block. The open or closed state lives only in the view, not in the data. The list
 * is held by reference and read on each bind and count.
 */
package com.taldalix.msplsyn.History.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.History.Model.ClientCheckInListResp;
import com.taldalix.msplsyn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClientCheckInListAdapter extends RecyclerView.Adapter<ClientCheckInListAdapter.ClientCheckInListViewHolder> {
    /**
     * Held as passed in, not copied, so changes to the caller's list show up on the next bind or
     * count; a null list makes getItemCount throw.
     */
    private List<ClientCheckInListResp.Data> clientCheckinList;



    public ClientCheckInListAdapter(List<ClientCheckInListResp.Data> clientCheckinList) {
        this.clientCheckinList = clientCheckinList;
    }

    /**
     * Only replaces the reference; nothing here tells the RecyclerView, so rows already on screen
     * keep their old content until the adapter is notified.
     */
    public void setList(List<ClientCheckInListResp.Data> clientCheckinList) {
        this.clientCheckinList = clientCheckinList;
    }

    @NonNull
    @Override
    public ClientCheckInListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_checkin_list_resource,parent,false);
        return new ClientCheckInListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientCheckInListViewHolder holder, int position) {
        // setDate swallows its own errors, so a bad time string leaves the date views blank
        // rather than crashing.
        setDate(clientCheckinList.get(position).time,holder);
        holder.timeTv.setText(setParseDate(clientCheckinList.get(position).time));
        holder.locationTv.setText(clientCheckinList.get(position).location);
        // lng and lat go straight into their text views and are only seen once the row has been
        // tapped open.
        holder.longitudeValueTv.setText(clientCheckinList.get(position).lng);
        holder.latitudeValueTv.setText(clientCheckinList.get(position).lat);
        // Because the open state is not recorded per record, a row that is opened, scrolled off
        // and scrolled back comes back closed.
        holder.hideLatLngGroup.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return clientCheckinList.size();
    }

    public class ClientCheckInListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView deliverydate_year;
        TextView deliverydate_day;
        TextView deliverydate_month;
        TextView timeTv;
        TextView locationTv;
        TextView longitudeValueTv;
        TextView latitudeValueTv;

        ConstraintLayout mainConstraintLayoutId;

        Group hideLatLngGroup;



        public ClientCheckInListViewHolder(@NonNull View itemView) {
            super(itemView);
            deliverydate_year = itemView.findViewById(R.id.deliverydateyearid);
            deliverydate_day = itemView.findViewById(R.id.deliverydatedayid);
            deliverydate_month = itemView.findViewById(R.id.deliverydatemonthid);
            timeTv = itemView.findViewById(R.id.timeTv);
            locationTv = itemView.findViewById(R.id.locationTv);
            longitudeValueTv = itemView.findViewById(R.id.longitudeValueTv);
            latitudeValueTv = itemView.findViewById(R.id.latitudeValueTv);

            hideLatLngGroup = itemView.findViewById(R.id.hideLatLngGroup);
            // Every new holder starts collapsed, and bind collapses recycled holders again.
            hideLatLngGroup.setVisibility(View.GONE);

            mainConstraintLayoutId = itemView.findViewById(R.id.mainConstraintLayoutId);
            mainConstraintLayoutId.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Only the main layout is given this listener, so the single case is the one that
            // fires; each tap flips the group between GONE and VISIBLE.
            switch (v.getId())
            {
                case R.id.mainConstraintLayoutId:
                    if(hideLatLngGroup.getVisibility()== View.GONE)
                           hideLatLngGroup.setVisibility(View.VISIBLE);
                        else
                            hideLatLngGroup.setVisibility(View.GONE);


            }
        }
    }
    /**
     * Splits the time on "-": "2023-07-05 14:30:00" gives "2023", "07" and "05 14:30:00", so the
     * year box shows 2023, the month parses to 7 and maps to JUL, and the first two characters of
     * the third part give day 05.
     */
    private void setDate(String data,ClientCheckInListViewHolder holder)
    {
        try {
            data = data.trim();
            final String[] date_data = data.split("-");
            String year = date_data[0];
            String month = date_data[1].trim();
            // A non-numeric month such as "Jul" throws here, before any box is written, and the
            // catch blanks all three boxes.
            int month1 = Integer.parseInt(month);
            String day = date_data[2];
            // A string with fewer than two dashes fails on the array index above, and a third part
            // shorter than two characters fails here; both end in the same blank boxes.
            day = day.substring(0,2);
            holder.deliverydate_year.setText(year);
            holder.deliverydate_day.setText(day);

            // A month number outside 1 to 12, such as 0 or 13, matches no case and leaves N/A,
            // while year and day still show.
            String monthName = "N/A";
            switch (month1) {
                case 1:
                    monthName = "JAN";
                    break;
                case 2:
                    monthName = "FEB";
                    break;
                case 3:
                    monthName = "MAR";
                    break;
                case 4:
                    monthName = "APR";
                    break;
                case 5:
                    monthName = "MAY";
                    break;
                case 6:
                    monthName = "JUN";
                    break;
                case 7:
                    monthName = "JUL";
                    break;
                case 8:
                    monthName = "AUG";
                    break;
                case 9:
                    monthName = "SEP";
                    break;
                case 10:
                    monthName = "OCT";
                    break;
                case 11:
                    monthName = "NOV";
                    break;
                case 12:
                    monthName = "DEC";
                    break;
            }
            holder.deliverydate_month.setText(monthName);
        }catch (Exception e) {
            // Catches everything, including the NullPointerException from trim on a null time, and
            // clears the boxes so a recycled row does not keep an earlier record's date.
            Log.e("setDate ", "catch " + e.getMessage());
            holder.deliverydate_year.setText("");
            holder.deliverydate_day.setText("");
            holder.deliverydate_month.setText("");
        }
    }

    /**
     * Converts "2023-07-05 14:30:00" to "02:30 PM" (the marker text depends on the default
     * locale). Null input yields an empty string.
     */
    private String setParseDate(String myDate) {
        String finalDate="";
        if (myDate == null) return finalDate;
        String sFormat1 = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format1 = new SimpleDateFormat(sFormat1, Locale.getDefault());
        String sFormatNew = "hh:mm aa";
        SimpleDateFormat formatNew = new SimpleDateFormat(sFormatNew, Locale.getDefault());
        try {
            // SimpleDateFormat is lenient by default and ignores trailing text, so "2023-07-05
            // 25:00:00" rolls over to 01:00 AM the next day, while a date with no time part throws
            // and the result stays empty.
            Date date = format1.parse(myDate);
            finalDate = formatNew.format(date);
        } catch (ParseException e) {
            Log.e("setParseDate: ",e.getMessage() );
        }
        return finalDate;

    }
}
