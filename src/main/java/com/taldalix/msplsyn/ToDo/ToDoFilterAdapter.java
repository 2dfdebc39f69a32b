package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

import com.taldalix.msplsyn.Common.Model.ToDoListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ToDoFilterAdapter extends RecyclerView.Adapter<ToDoFilterAdapter.ToDoFilterViewHolder> {
    Context mCtx;
    List<ToDoListResp.CList> cLists;
    ItemClickListner itemClickListner;

    public ToDoFilterAdapter(Context mCtx, List<ToDoListResp.CList> cLists) {
        this.mCtx = mCtx;
        this.cLists = cLists;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public ToDoFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_todo_list, parent, false);
        ToDoFilterViewHolder holder = new ToDoFilterViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoFilterViewHolder holder, int position) {
        // Runs before the try block, so the detail section of a recycled holder is collapsed even
        // when later binding throws.
        holder.layout.setVisibility(View.GONE);
        try {
            // Only the day number is coloured by status id. Ids other than 1 and 3 to 7 get the
            // layout's default colour.
            if (cLists.get(position).todo_status_id.equals("1")) {
                holder.txtDay.setTextColor(Color.parseColor("#3970b0"));
            } else if (cLists.get(position).todo_status_id.equals("3")) {
                holder.txtDay.setTextColor(Color.parseColor("#36b726"));
            } else if (cLists.get(position).todo_status_id.equals("4")) {
                holder.txtDay.setTextColor(Color.parseColor("#b7332f"));
            } else if (cLists.get(position).todo_status_id.equals("5")) {
                holder.txtDay.setTextColor(Color.parseColor("#ffbd4d"));
            } else if (cLists.get(position).todo_status_id.equals("6")) {
                holder.txtDay.setTextColor(Color.parseColor("#0497de"));
            } else if (cLists.get(position).todo_status_id.equals("7")) {
                holder.txtDay.setTextColor(Color.parseColor("#FF4081"));
            } else {
                holder.txtDay.setTextColor(holder.defaultDayColors);
            }

            holder.txtTitle.setText(cLists.get(position).title);

            String user = "";
            // With a client the text reads "type_name : client_name". Without one it is type_name
            // alone, which prints "null" if type_name is also null.
            if (cLists.get(position).client_name != null) {
                user = cLists.get(position).type_name + " : " + cLists.get(position).client_name;
            } else {
                user = cLists.get(position).type_name;
            }
            holder.txtUser.setText(user);

            String date_time = cLists.get(position).todo_datetime.trim();
            // SimpleDateFormat.parse reads from the start and ignores trailing text such as a
            // time, so date1 is midnight (device time zone) of the item's date.
            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date1 = dates.parse(date_time);
            Date currentDate = Calendar.getInstance().getTime();
            // The integer divisions truncate, so days counts whole 24-hour periods from that
            // midnight. For example, two days ago at midnight with the clock now at 15:00 gives 63
            // hours, which is 2 days. Today gives 0, and a future date gives a negative value, so
            // the count stays hidden in both cases.
            long diff = currentDate.getTime() - date1.getTime();
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            // Items with status id 3 never show the count. The count and its label txtDaysH are
            // shown and hidden together.
            if (days >= 1 && !cLists.get(position).todo_status_id.equals("3")) {
                String s = String.valueOf(days);
                holder.txtDays.setText(s);
                holder.txtDays.setVisibility(View.VISIBLE);
                holder.txtDaysH.setVisibility(View.VISIBLE);
            } else {
                holder.txtDays.setVisibility(View.GONE);
                holder.txtDaysH.setVisibility(View.GONE);
            }

            holder.txtStatus.setText(cLists.get(position).status_name);
            // For "yyyy-MM-dd HH:mm:ss" the split gives three parts, and the third is the day
            // followed by any time. A value with fewer than three parts throws
            // ArrayIndexOutOfBoundsException, which the outer catch handles.
            String[] date_timeSplit = date_time.split("-");
            String year = date_timeSplit[0];
            String monthName = "N/A";
            // "07" parses to 7, which the switch maps to "JUL". A number outside 1 to 12 leaves
            // "N/A", and a non-numeric month throws a NumberFormatException.
            int month = Integer.parseInt(date_timeSplit[1].trim());
            String day = date_timeSplit[2];
            holder.txtYear.setText(year);
            // Keeps the first two characters, so a day with a time after it still shows as two
            // digits. A one-character day with nothing after it throws
            // StringIndexOutOfBoundsException.
            String dayF = day.substring(0, 2);
            holder.txtDay.setText(dayF);
            switch (month) {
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
            holder.txtMonth.setText(monthName);
            holder.txtComments.setText(cLists.get(position).comments);
            holder.txtMode.setText(cLists.get(position).mode_name);
            // Both target fields are cleared on every bind, so a recycled holder never shows text
            // set elsewhere.
            holder.txtTarget.setText(""); //Target
            holder.txtTargetAch.setText("");
            holder.txtCreated.setText(cLists.get(position).cre_full_name);
            holder.txtPriority.setText(cLists.get(position).priority_name);

            // A space followed by a time is optional. A date-only value leaves the time empty.
            String[] created_date_split = date_time.split(" ");
            // Turns the yyyy-MM-dd date part into dd-MM-yyyy, or into an empty string when it does
            // not parse.
            String reversedDateFromSplit = reverseDate(created_date_split[0]);
            String time = created_date_split.length > 1 ? created_date_split[1] : "";
            // The "H" pattern accepts a one- or two-digit hour from 0 to 23. For example,
            // "14:05:00" becomes "02:05 PM", with the AM/PM marker taken from the default locale.
            SimpleDateFormat fm = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
            Date dt;
            String formatedTime = "";
            try {
                // An empty time throws a ParseException. It is caught here, so formatedTime stays
                // empty and the created date ends in a single space.
                dt = fm.parse(time);
                formatedTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(dt);
            } catch (ParseException e) {
                Log.e("timeparseerror", e.toString());
            }
            String created_date = reversedDateFromSplit + " " + formatedTime;

            holder.txtCreatedDate.setText(created_date);

        } catch (Exception ex) {
            // getMessage may be null, which Log.e does not accept, so it goes through String.valueOf.
            Log.e("ToDoFilterAdapter", String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Parses yyyy-MM-dd from the start of the input, ignoring any trailing text, and formats it as
     * dd-MM-yyyy in the default locale. For example, a date part with day 05 and month 07 becomes
     * "05-07-" followed by the year. A failed parse prints the stack trace and returns an empty
     * string.
     */
    private String reverseDate(String date) {
        String newDate = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date1 = originalFormat.parse(date);
            newDate = targetFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    @Override
    public int getItemCount() {
        return cLists.size();
    }

    /**
     * Replaces the reference without notifying RecyclerView, so the caller must call a notify
     * method afterwards.
     */
    public void setList(List<ToDoListResp.CList> cLists) {
        this.cLists = cLists;
    }

    class ToDoFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle, txtStatus, txtDays, txtDaysH, txtYear, txtMonth, txtDay, txtUser, txtComments, txtMode, txtTarget, txtTargetAch, txtCreated, txtPriority, txtCreatedDate;
        LinearLayout imgEdit, datelayout, imgStatus, imgHistory, imgCheckin;
        ImageView imgArrow;
        RelativeLayout layout;
        RelativeLayout mainLayout;
        ColorStateList defaultDayColors;

        public ToDoFilterViewHolder(@NonNull View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.id_title);
            txtStatus = itemView.findViewById(R.id.id_filter_status);
            txtDays = itemView.findViewById(R.id.id_filter_days);
            txtDaysH = itemView.findViewById(R.id.id_filter_days_h);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtMonth = itemView.findViewById(R.id.id_date_month);
            txtDay = itemView.findViewById(R.id.id_date_day);
            // Read right after lookup, before any bind recolours the day, so the else branch in
            // onBindViewHolder can restore the layout's own colour on a recycled holder.
            defaultDayColors = txtDay.getTextColors();
            txtUser = itemView.findViewById(R.id.id_filter_user);
            imgEdit = itemView.findViewById(R.id.id_list_edit);
            imgArrow = itemView.findViewById(R.id.id_list_arrow);
            layout = itemView.findViewById(R.id.id_item_todo_more_layout);
            mainLayout = itemView.findViewById(R.id.id_item_todo_list_layout);
            txtComments = itemView.findViewById(R.id.id_filter_comments);
            txtMode = itemView.findViewById(R.id.id_filter_mode_name);
            txtTarget = itemView.findViewById(R.id.id_filter_target);
            txtTargetAch = itemView.findViewById(R.id.id_filter_target_ach);
            txtCreated = itemView.findViewById(R.id.id_filter_cre_full_name);
            txtPriority = itemView.findViewById(R.id.id_filter_priority);
            txtCreatedDate = itemView.findViewById(R.id.id_filter_created_date);
            imgStatus = itemView.findViewById(R.id.id_list_status);
            imgHistory = itemView.findViewById(R.id.id_list_history);
            imgCheckin = itemView.findViewById(R.id.id_list_check_in);
            // The history, edit, main row, detail, status and check-in views all share this one
            // onClick. The listener tells them apart by the View it receives.
            imgHistory.setOnClickListener(this);
            imgEdit.setOnClickListener(this);
            mainLayout.setOnClickListener(this);
            layout.setOnClickListener(this);
            imgStatus.setOnClickListener(this);
            imgCheckin.setOnClickListener(this);
            datelayout = itemView.findViewById(R.id.id_date_layout);
        }

        @Override
        public void onClick(View v) {
            // Runs for every one of the six views, before the toggle below. The position may be -1
            // while the holder is leaving the list.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
            // Only the main row has a case here. Clicks on any other view reach the listener
            // alone.
            switch (v.getId()) {
                case R.id.id_item_todo_list_layout:
                    // A tap on the main row toggles the detail section; the visibility is not
                    // stored per item, so onBindViewHolder collapses a recycled holder.
                    if (layout.getVisibility() == View.VISIBLE) {

                        layout.setVisibility(View.GONE);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
