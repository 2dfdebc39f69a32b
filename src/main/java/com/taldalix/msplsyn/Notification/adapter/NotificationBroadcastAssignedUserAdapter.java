/*
 * Shows assigned users by full name in notification_assignedlist rows, over the same bean type as
 * the search-list adapter and with the same binding and click routing. A type above zero makes
 * every bound row's checkbox visible; otherwise binding leaves the checkbox alone. Clicks on the
 * name text or the checkbox both reach the holder's onClick, which forwards the view and the
 * adapter position to the listener when one is set.
 */
package com.taldalix.msplsyn.Notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastAssignedUser;
import com.taldalix.msplsyn.R;

import java.util.List;

public class NotificationBroadcastAssignedUserAdapter extends RecyclerView.Adapter<NotificationBroadcastAssignedUserAdapter.AssignedViewholder> {

    Context context;
    /**
     * Read on every count and bind, so it must be non-null once the RecyclerView starts asking for
     * rows; an empty list simply shows no rows.
     */
    List<NotificationBroadcastAssignedUser> AssignedUserRespList;
    ItemClickListner itemClickListner;
    int type;

    public NotificationBroadcastAssignedUserAdapter(Context context, List<NotificationBroadcastAssignedUser> AssignedUserRespList, int type) {
        this.context = context;
        this.AssignedUserRespList = AssignedUserRespList;
        this.type =type;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }
    /**
     * Replaces the list the adapter reads, but rows already on screen keep their old text until a
     * notify call is made on this adapter.
     */
    public void setList(List<NotificationBroadcastAssignedUser> AssignerUserRespList) {
        this.AssignedUserRespList = AssignerUserRespList;
    }

    @NonNull
    @Override
    public NotificationBroadcastAssignedUserAdapter.AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_assignedlist, parent, false);
        return new NotificationBroadcastAssignedUserAdapter.AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationBroadcastAssignedUserAdapter.AssignedViewholder holder, int position) {
        holder.txtfullname.setText(AssignedUserRespList.get(position).full_name);

        // This line only ever makes the checkbox visible; no bind hides it again.
        if (type > 0) {
            holder.chkItem.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return AssignedUserRespList.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtfullname;
        CheckBox chkItem;

        public AssignedViewholder(@NonNull View itemView) {
            super(itemView);

            txtfullname = itemView.findViewById(R.id.id_item_list_txt);
            // Both listeners route to onClick, which reports the tapped view so the caller can
            // tell the name from the checkbox by its id.
            txtfullname.setOnClickListener(AssignedViewholder.this::onClick);
            chkItem = itemView.findViewById(R.id.id_item_list_chk);
            chkItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
