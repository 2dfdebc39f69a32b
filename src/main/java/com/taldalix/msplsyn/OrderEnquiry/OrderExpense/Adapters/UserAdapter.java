/*
 * Shows AssignedUsers entries in a RecyclerView, one text row per user with the full_name value. A
 * tap on that text is passed to an optional ItemClickListner together with the row's adapter
 * position. The list from the constructor or setList is read by getItemCount and onBindViewHolder,
 * so it must not be null. Because the holder is an inner class, each click reads whatever listener
 * the adapter holds at that moment.
 */
package com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ReceivedUserViewHolder> {
    private List<AssignedUsers> receivedUser;
    private ItemClickListner itemClickListner;

    public UserAdapter(List<AssignedUsers> receivedUser) {
        this.receivedUser = receivedUser;
    }

    @NonNull
    @Override
    public ReceivedUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list, parent, false);
        ReceivedUserViewHolder viewHolder = new ReceivedUserViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReceivedUserViewHolder holder, int position) {
        holder.txtfullname.setText(receivedUser.get(position).full_name);
    }
    @Override
    public int getItemCount() {
        return receivedUser.size();
    }

    public class ReceivedUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtfullname;
        public ReceivedUserViewHolder(@NonNull View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            // The handler sits only on the name text, so taps on the rest of the row are ignored.
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListner!=null){
                // The position is -1 (RecyclerView.NO_POSITION) if the holder was unbound before
                // the click is handled.
                itemClickListner.onItemClick(v,getAbsoluteAdapterPosition());
            }
        }
    }

        public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void setList(List<AssignedUsers> receivedUser){
        // Replaces the reference only; nothing here notifies the RecyclerView, so the displayed
        // rows change only after a rebind is triggered.
        this.receivedUser = receivedUser;
    }

}
