package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ToDoListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ToDoUsersAdapter extends RecyclerView.Adapter<ToDoUsersAdapter.ToDoUsersViewHolder> {

    private final Context mCtx;
    private List<ToDoListResp.Group_wise_user> userList;
    private ItemClickListner itemClickListner;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int mPos;

    public ToDoUsersAdapter(Context mCtx, List<ToDoListResp.Group_wise_user> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    public void setList(List<ToDoListResp.Group_wise_user> userList){
        this.userList=userList;
    }

    public void setItemClickListener(ItemClickListner itemClickListener) {
        this.itemClickListner=itemClickListener;
    }

    @NonNull
    @Override
    public ToDoUsersAdapter.ToDoUsersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_todo_user_list, parent, false);
        return new ToDoUsersAdapter.ToDoUsersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoUsersViewHolder holder, int position) {

        String full_name = userList.get(position).full_name;

        holder.txtUsersName.setText(full_name);
        holder.txtCount.setText(userList.get(position).grp_count);

        if (position == mPos) {
            holder.layout.setBackgroundResource(R.color.ToDoRed);
        }
        else {
            holder.layout.setBackgroundResource(R.color.crm);
        }


    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class ToDoUsersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout layout;
        TextView txtUsersName;
        TextView txtCount;

        public ToDoUsersViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.id_item_todo_users_layout);
            txtUsersName = (TextView) itemView.findViewById(R.id.id_item_todo_users);
            txtCount = (TextView) itemView.findViewById(R.id.id_item_todo_count);

            // The whole row layout takes taps here, not just the text.
            layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (itemClickListner !=null){
                itemClickListner.onItemClick(v,getAdapterPosition());
                // Recorded only when a listener exists; nothing here notifies the adapter, so the
                // colour changes on the next rebind.
                mPos=getAdapterPosition();
            }
        }
    }
}
