/*
 * Binds travel log entries to RecyclerView rows. Each entry's date-time text is split into
 * separate year, day, month and 12-hour time views, and the row also shows check name, location,
 * distances, client and comments. onBindViewHolder does all of this inside one try block and calls
 * setDate and setTime, so a bad or missing field in any of them ends in the catch, which blanks
 * the whole row. A tap on the main layout shows or hides each row's sub layout inside the holder.
 * Taps on the other registered views go to the ItemClickListner set through setItemClickListner.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.TravelLog.TravelLogResp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TravelogAdapter extends RecyclerView.Adapter<TravelogAdapter.TravelogViewholder> {
    private final Context context;
    /**
     * Every view holder reads this at click time, so a listener set after rows exist still
     * receives their clicks.
     */
    public ItemClickListner itemClickListner;
    /**
     * Holds the entry from the most recent bind; each onBindViewHolder call overwrites it and
     * reads it only within that call.
     */
    private TravelLogResp.TravelData add;
    private List<TravelLogResp.TravelData> list;

    public TravelogAdapter(Context ctx, List<TravelLogResp.TravelData> list) {
        this.context = ctx;
        this.list = list;
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so rows change only once
     * the adapter is notified.
     */
    public void setList(List<TravelLogResp.TravelData> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public TravelogViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.travelogdisplay, parent, false);
        return new TravelogViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelogViewholder holder, int position) {
        try {
            // Every bind starts with the sub layout hidden, so a row expanded by a tap collapses
            // again when its holder is rebound or reused.
            holder.layoutSub.setVisibility(View.GONE);
            add = list.get(position);
            // setDate runs inside the try, so a non-numeric month or a date with fewer than three
            // dash parts lands in the catch below.
            setDate(add, holder);
            // Expects "yyyy-MM-dd HH:mm:ss". A value with no space throws here, and the catch
            // below clears the row.
            String time = add.actual_date_time.split(" ")[1];

            time = setTime(time);
            holder.txtDate.setText(time);
            // Check types "1", "3" and "5" are coloured red and every other id green; a null id
            // throws and the catch clears the row.
            if (add.check_type_id.equals("5") || add.check_type_id.equals("3") || add.check_type_id.equals("1")) {
                holder.checkname.setTextColor(context.getResources().getColor(R.color.ToDoRed));
            } else {
                holder.checkname.setTextColor(context.getResources().getColor(R.color.ToDoGreen));
            }
            holder.checkname.setText(add.check_name);
            // A location of one character or fewer is shown as empty; a null location throws into
            // the catch.
            if (add.location.length() > 1) {
                holder.location.setText(add.location.trim());
            } else {
                holder.location.setText("");
            }
            holder.distance.setText(add.distance + " Km");
            holder.txtClientName.setText(add.full_name);
            // The initial is the first character of check_name; an empty name throws
            // StringIndexOutOfBoundsException and the row is cleared.
            holder.txtUser.setText(String.valueOf(add.check_name.charAt(0)));

            // comments must be non-null here; null throws and the catch clears the row.
            if (add.comments.length() > 0) {
                holder.txtComments.setText(add.comments);
                holder.layoutComments.setVisibility(View.VISIBLE);
            } else {
                holder.txtComments.setText("");
                holder.layoutComments.setVisibility(View.GONE);
            }
            if (add.client_name != null) {
                if (add.client_name.length() > 0) {
                    holder.txtFullName.setText(add.client_name);
                    holder.layoutClient.setVisibility(View.VISIBLE);
                } else {
                    holder.txtFullName.setText("");
                    holder.layoutClient.setVisibility(View.GONE);
                }
            } else {
                holder.txtFullName.setText("");
                holder.layoutClient.setVisibility(View.GONE);
            }
            holder.layoutClient.setVisibility(View.VISIBLE);
            // A missing actual distance falls back to the planned distance, and a missing edited
            // distance shows "0".
            if (add.actual_distance != null) {
                holder.txtActualDistance.setText(add.actual_distance);
            } else {
                holder.txtActualDistance.setText(add.distance);
            }
            if (add.edited_distance != null) {
                holder.txtEidtedDistance.setText(add.edited_distance);
            } else {
                holder.txtEidtedDistance.setText("0");
            }
        } catch (Exception e) {
            // Blanks every text view and hides both optional layouts, so a reused holder does not
            // keep the previous entry's values after a failed bind.
            Log.e("onBindViewHolder", "Could not bind travel entry", e);
            for (TextView tv : new TextView[]{holder.deliverydate_year, holder.deliverydate_day, holder.deliverydate_month,
                    holder.txtDate, holder.checkname, holder.location, holder.distance, holder.txtClientName, holder.txtUser,
                    holder.txtComments, holder.txtFullName, holder.txtActualDistance, holder.txtEidtedDistance}) {
                tv.setText("");
            }
            holder.layoutComments.setVisibility(View.GONE);
            holder.layoutClient.setVisibility(View.GONE);
        }
    }

    /**
     * Converts a 24-hour "H:mm:ss" time to "hh.mm aa", for example "14:30:00" to "02.30 PM", with
     * the AM/PM text from the default locale. A value that does not parse is logged and gives an
     * empty string instead of an exception.
     */
    private String setTime(String strIntime) {
        String mintime = "";
        try {
            final SimpleDateFormat CurrentFormat = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
            final SimpleDateFormat newFormate = new SimpleDateFormat("hh.mm aa", Locale.getDefault());
            final Date dateObj = CurrentFormat.parse(strIntime);
            mintime = newFormate.format(dateObj);

        } catch (final ParseException e) {
            Log.e("setTime", e.toString());
        }

        return mintime;
    }

    @Override
    public int getItemCount() {
        // Reads the current list on each call, so after setList the count follows the new list.
        return list.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Reorders a "yyyy-MM-dd" date into "dd-MM-yyyy" by parsing and reformatting; text that does
     * not parse gives an empty string.
     */
    private String getReverseDate(String checkIntime) {

        String date = "";
        try {

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date d = sdf1.parse(checkIntime);
            date = sdf.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Fills the three date views from the entry's date-time text. The all-zero placeholder is
     * replaced by the current device time only for these views; the time view in onBindViewHolder
     * still reads the raw field.
     */
    private void setDate(TravelLogResp.TravelData travelData, TravelogViewholder holder) {
        String strIntime = "";
        if (travelData.actual_date_time.trim().equals("0000-00-00 00:00:00")) {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            strIntime = sdf.format(date);
        } else {
            strIntime = travelData.actual_date_time.trim();
        }
        // Splitting on "-" gives year, month and a third part that starts with the day. For
        // "yyyy-07-14 09:05:00" the day is "14" and month 7 maps to "JUL".
        String[] strTime = strIntime.split("-");
        String year = strTime[0];
        String month1 = strTime[1];
        String day = strTime[2].substring(0, 2);

        // Stays "N/A" when the month number falls outside 1 to 12.
        String month = "N/A";
        switch (Integer.parseInt(month1.trim())) {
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
        holder.deliverydate_year.setText(year);
        holder.deliverydate_day.setText(day);
        holder.deliverydate_month.setText(month);
    }

    /**
     * Finds all row views once and registers itself on four of them. Only the main layout toggles
     * the sub layout locally; clicks on the others are reported to the adapter's listener.
     */
    class TravelogViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView deliverydate_year, deliverydate_day, deliverydate_month;
        TextView txtDate, checkname, location, distance, txtFullName, txtUser, txtComments, txtClientName;
        TextView txtActualDistance, txtEidtedDistance, txtLongitude, txtLatitude;
        RelativeLayout layoutSub, layoutMain;
        LinearLayout layoutComments, layoutEditDistance, layoutClient;

        ImageView showRuteImageView;

        public TravelogViewholder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.systemdatetime);
            checkname = itemView.findViewById(R.id.checkname);
            location = itemView.findViewById(R.id.location);
            distance = itemView.findViewById(R.id.txtdistanceid);
            txtFullName = itemView.findViewById(R.id.tvuser);
            txtUser = itemView.findViewById(R.id.id_user_txt);
            txtComments = itemView.findViewById(R.id.id_comments_txt);
            txtClientName = itemView.findViewById(R.id.id_client_name_txt);

            layoutComments = itemView.findViewById(R.id.id_comments_layout);
            txtActualDistance = itemView.findViewById(R.id.id_actual_distance_txt);
            txtEidtedDistance = itemView.findViewById(R.id.id_edited_distance_txt);

            layoutClient = itemView.findViewById(R.id.id_client_name_layout);
            layoutSub = itemView.findViewById(R.id.id_item_sub_layout);
            layoutMain = itemView.findViewById(R.id.id_item_main_layout);
            layoutEditDistance = itemView.findViewById(R.id.id_distance_edit_layout);
            txtLatitude = itemView.findViewById(R.id.id_latitude_txt);

            deliverydate_year = itemView.findViewById(R.id.deliverydateyearid);
            deliverydate_day = itemView.findViewById(R.id.deliverydatedayid);
            deliverydate_month = itemView.findViewById(R.id.deliverydatemonthid);
            showRuteImageView = itemView.findViewById(R.id.showRuteImageView);

            layoutSub.setOnClickListener(this);
            layoutMain.setOnClickListener(this);
            layoutEditDistance.setOnClickListener(this);
            showRuteImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.id_item_main_layout) {
                if (layoutSub.getVisibility() == View.VISIBLE) {
                    layoutSub.setVisibility(View.GONE);
                } else {
                    layoutSub.setVisibility(View.VISIBLE);
                }
            } else {
                if (itemClickListner != null) {
                    // The position is read at click time, so it reflects the item's current place
                    // in the adapter rather than the position used when the row was last bound.
                    itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
                }
            }

        }
    }
}
