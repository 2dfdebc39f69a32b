/*
 * Binds NotificatioResp.Listing items to notification rows that show the title, creation time, a
 * first-letter badge and the type id, with read rows tinted grey. Each holder saves its row's
 * original background when it is created. Binding can then switch a recycled view between a grey
 * ColorDrawable and that saved drawable as the read status changes. Taps on a row's layout reach
 * the listener set through setItemClickListner, along with the adapter position.
 */
package com.taldalix.msplsyn.Notification.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Notification.bean.NotificatioResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationListViewHolder> {

   Context mCtx;
    /**
     * Read on every count and bind. setList swaps the reference without notifying, so the caller
     * has to trigger the refresh.
     */
    private List<NotificatioResp.Listing> notificatioResp;
    private ItemClickListner itemClickListner;

    public NotificationListAdapter(Context mCtx, List<NotificatioResp.Listing> notificatioResp) {
        this.mCtx = mCtx;
        this.notificatioResp = notificatioResp;
    }

    public void setList(List<NotificatioResp.Listing> notificatioResp) {
        this.notificatioResp = notificatioResp;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public NotificationListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_notification_list, parent, false);
        return new NotificationListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationListViewHolder holder, int position) {
        holder.txtTitle.setText(notificatioResp.get(position).notification_title);

        // created_date is shown as received, with no reformatting.
        holder.txtTime.setText(notificatioResp.get(position).created_date);

       // An empty title leaves the icon blank.
       String title = String.valueOf(notificatioResp.get(position).notification_title);
       // Takes a single character, so a title starting with "meeting" gives "M" after the
       // upper-casing below.
       String firstletter = title.isEmpty() ? "" : title.substring(0, 1);
        // toUpperCase without a Locale uses the device's default locale.
        holder.txtIcon.setText(firstletter.toUpperCase());

        holder.txtid.setText(notificatioResp.get(position).notification_type_id);
        // Compared as text, so only exactly "1" counts as read.
        String view_status_id = notificatioResp.get(position).view_status_id;
        Log.d("viewstatus", view_status_id);
        // Sets the grey background for read rows and restores the layout's own background
        // for unread rows.
        if (view_status_id.equals("1"))
        {
            holder.relativelayoutnotification.setBackground(new ColorDrawable(ContextCompat.getColor(mCtx, R.color.lightGrey)));
        }
        else
        {
            holder.relativelayoutnotification.setBackground(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return notificatioResp.size();
    }

    class NotificationListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtTitle, txtTime, txtIcon, txtid;
        RelativeLayout relativelayoutnotification;
        Drawable defaultBackground;

        public NotificationListViewHolder(@NonNull View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.id_item_noti_title_txt);
            txtTime = itemView.findViewById(R.id.id_item_noti_time_txt);
            txtIcon = itemView.findViewById(R.id.id_item_call_img_txt);
            txtid = itemView.findViewById(R.id.notificationid);
            relativelayoutnotification = itemView.findViewById(R.id.relativelayoutnotification);
            // Captured before any bind changes it, so this is the layout's own background, which
            // unread rows get back.
            defaultBackground = relativelayoutnotification.getBackground();
            relativelayoutnotification.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the row layout has this click listener, so the view passed is always that
            // layout.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
