/*
 * Binds a list of NotificationBean items to notification rows, with a trailing progress row when
 * the footer flag is on and the list holds more than ten items. getItemCount decides whether that
 * extra position exists. getItemViewType marks any position past the list as the progress type,
 * and onCreateViewHolder and onBindViewHolder build and fill the matching holder. Each
 * notification row gets a tinted circle and a letter from its type, and its date cell shows the
 * time for today's items or a short date otherwise. The footer flag is shared state, read both
 * when counting items and when a progress holder is created.
 */
package com.taldalix.msplsyn.Notification.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Notification.bean.NotificationBean;
import com.taldalix.msplsyn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * Threshold for the footer: the progress row is added only once the list holds more than this
     * many items.
     */
    private final int PACKET_SIZE = 10;

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder gives any value other than
     * VIEW_ITEM the progress layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;



    /**
     * Starts true, and both setFooter and enableFooter write it; it takes effect on the next
     * getItemCount and on progress holders created after the change.
     */
    private boolean isFooterEnabled = true;
    /**
     * The constructor stores the caller's list reference, so changes the caller makes to that list
     * show up on the next count or bind.
     */
    private final List<NotificationBean> nBean;

    public NotificationAdapter(List<NotificationBean> nBean) {
        this.nBean = nBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Any type other than VIEW_ITEM, which here means VIEW_PROG for the footer position, gets
        // the spinner layout.
        if (viewType != VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);

            viewHolder = new ProgressViewHolder(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_notification_row, parent, false);
            Log.d("-------------------"," on create View holder");
            viewHolder = new NotificationViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof NotificationViewHolder){
            // Only item holders read the list, and getItemViewType gives them positions below
            // nBean.size(), so get(position) stays in range.
            NotificationBean notificationBean = this.nBean.get(position);
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder)holder;
            TextView notificationTitleTextView = notificationViewHolder.notificationTitleTextView;
            TextView notificationMessageTextView = notificationViewHolder.notificationMessageTextView;
            TextView notificationDateTextView = notificationViewHolder.notificationDateTextView;
            TextView notificationTypeTextView = notificationViewHolder.notificationTypeTextView;
            TextView iconText = notificationViewHolder.iconText;

            notificationViewHolder.notificationTitleTextView.setText(notificationBean.getTitle());
            notificationViewHolder.notificationMessageTextView.setText(notificationBean.getMessage());
            // This text is replaced below by either the time or the reformatted date.
            notificationViewHolder.notificationDateTextView.setText(notificationBean.getDate());

            int type = notificationBean.getType();
            // Concatenating with an empty string turns the int into text, so 3 becomes "3";
            // passing a bare int to setText would be read as a string resource id.
            notificationViewHolder.notificationTypeTextView.setText(""+type);
            // The circle is tinted by type: 1 is green with S, 2 and 4 share one blue with A and
            // E, 3 is orange with U, and 5 is red with P. Any other type sets neither a tint nor a
            // letter.
            notificationViewHolder.imgProfile.setImageResource(R.drawable.bg_circle);
            if (type == 1) {
                notificationViewHolder.imgProfile.setColorFilter(Color.rgb(97, 155, 107));
                iconText.setText("S");
            } else if (type == 2) {
                notificationViewHolder.imgProfile.setColorFilter(Color.rgb(50, 84, 255));
                iconText.setText("A");
            } else if (type == 3) {
                notificationViewHolder.imgProfile.setColorFilter(Color.rgb(244, 137, 66));
                iconText.setText("U");
            } else if (type == 4) {
                notificationViewHolder.imgProfile.setColorFilter(Color.rgb(50, 84, 255));
                iconText.setText("E");
            } else if (type == 5) {
                notificationViewHolder.imgProfile.setColorFilter(Color.rgb(247, 59, 59));
                iconText.setText("P");
            }

            String date = notificationBean.getDate();
            // Expects the date as yyyy-MM-dd and yields dd/MMM/yy, or null if parsing fails.
            String notificationDate = parseDateToddMMMyy(date);
            // Today's items show only their time. The check is a plain string match against
            // today's date, so a date in any other layout never counts as today and falls to the
            // formatted branch.
            if (
                    checkIsCurrentDate(date)) {
                notificationDateTextView.setText(notificationBean.getTime());
            } else{
                notificationDateTextView.setText(notificationDate);
            }
        }
        else {
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            // Footer row: the spinner only runs indeterminately here, because its visibility was
            // fixed when the holder was created.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {



        // Ten items give ten rows. Eleven items with the footer on give twelve rows, and position
        // 11 lies past the list, so it becomes the progress row. With the footer off, the count
        // equals the list size.
        if (!isFooterEnabled || this.nBean.size() <= PACKET_SIZE) {
            return this.nBean.size();
        } else {
            return this.nBean.size() + 1;
        }
    }

    /**
     * Passing true enables the footer, the same as enableFooter.
     */
    public void setFooter(boolean enabled){
       this.isFooterEnabled = enabled;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer, which exists only when getItemCount
        // has added it.
        return position >= this.nBean.size() ? VIEW_PROG : VIEW_ITEM;
    }


    /**
     * Same effect as setFooter; neither method calls a notify method on the adapter itself.
     */
    public void enableFooter(boolean isFooterEnabled)
    {
        this.isFooterEnabled = isFooterEnabled;
    }


    /**
     * Holds the views of one notification row, looked up once so that binding does not search the
     * view tree each time.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView notificationTitleTextView;
        TextView notificationMessageTextView;
        TextView notificationDateTextView;
        TextView notificationTypeTextView;
        TextView iconText;
        ImageView imgProfile;
        NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            Log.d("-------------------"," view holder");

            this.notificationTitleTextView = (TextView) itemView.findViewById(R.id.notification_title);
            this.notificationMessageTextView = (TextView) itemView.findViewById(R.id.notification_message);
            this.notificationDateTextView = (TextView) itemView.findViewById(R.id.notification_date);
            this.notificationTypeTextView = (TextView) itemView.findViewById(R.id.notification_type);
            this.iconText = (TextView) itemView.findViewById(R.id.icon_text);
            this.imgProfile = itemView.findViewById(R.id.icon_profile1);
        }
    }
    /**
     * Holds the footer's spinner.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBarRecycler);

            // The flag is read only once, at creation. A holder made while the footer was off
            // keeps its spinner hidden even after the footer is turned back on.
            if(!isFooterEnabled)
                progressBar.setVisibility(View.GONE);


        }
    }
    /**
     * True only when value exactly equals today's date formatted as yyyy-MM-dd, using the device's
     * clock and default time zone.
     */
    private Boolean checkIsCurrentDate(String value) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String currentDate = simpleDateFormat.format(new Date());
        if (currentDate.equals(value)){
            return true;
        }
        return false;
    }
    /**
     * Converts a 24-hour HH:mm time to 12-hour text with an English AM/PM marker, so 14:05 becomes
     * 02:05 PM. Any exception, including one from null input, is printed and an empty string is
     * returned.
     */
    public String timeNew(String time) {
        SimpleDateFormat outFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String goal = "";
        try {
            goal = outFormat.format(inFormat.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goal;
    }
    /**
     * Reformats yyyy-MM-dd to dd/MMM/yy with English month names, so month 03 becomes Mar and only
     * the last two year digits remain. Returns null when the text cannot be parsed.
     */
    private String parseDateToddMMMyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd/MMM/yy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        Date date = null;
        String formattedDate = null;
        try {
            date = inputFormat.parse(time);
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
}
