/*
 * Lists assigned users by full name in notification_search_assigned_list rows and can show a
 * checkbox on each row. The type given at construction decides the checkbox: any value above zero
 * makes it visible in every bound row. Taps on either the name or the checkbox go through the
 * holder's onClick to the listener set by setItemClickListner, along with the row's adapter
 * position.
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

public class NotificationBroadcastAssignedAdapter extends RecyclerView.Adapter<NotificationBroadcastAssignedAdapter.AssignedViewholder> {

    Context context;
    List<NotificationBroadcastAssignedUser> AssignedUserRespList;
    ItemClickListner itemClickListner;
    /**
     * Only compared with zero in onBindViewHolder; a value of zero or less leaves the checkbox at
     * whatever visibility the layout gives it.
     */
    int type;

    public NotificationBroadcastAssignedAdapter(Context context, List<NotificationBroadcastAssignedUser> AssignedUserRespList, int type) {
        this.context = context;
        this.AssignedUserRespList = AssignedUserRespList;
        this.type =type;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }
    /**
     * Swaps the list reference only and sends no change notification from here. getItemCount and
     * binding read the new list from then on.
     */
    public void setList(List<NotificationBroadcastAssignedUser> AssignerUserRespList) {
        this.AssignedUserRespList = AssignerUserRespList;
    }

    @NonNull
    @Override
    public AssignedViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_search_assigned_list, parent, false);
        return new AssignedViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssignedViewholder holder, int position) {
        holder.txtfullname.setText(AssignedUserRespList.get(position).full_name);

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
            // The method reference here and the this listener below both land in the same onClick.
            // The listener can tell a name tap from a checkbox tap only by the view it receives.
            txtfullname.setOnClickListener(NotificationBroadcastAssignedAdapter.AssignedViewholder.this::onClick);
            chkItem = itemView.findViewById(R.id.id_item_list_chk);
            chkItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListner != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                // removed or relaid out, and it is passed on as is.
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
