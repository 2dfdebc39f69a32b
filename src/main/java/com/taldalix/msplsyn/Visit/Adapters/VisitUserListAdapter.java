/*
 * Shows user name strings one per row in the item_assigned_user_list layout and forwards row taps,
 * with the row's adapter position, to ItemClickListner.onItemClick rather than to the
 * ClickListener the plan adapters use. The list and the listener are both final and set only in
 * the constructor, so the adapter shows the list object it was given, including any later edits
 * made to that same object.
 */
package com.taldalix.msplsyn.Visit.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class VisitUserListAdapter extends RecyclerView.Adapter<VisitUserListAdapter.VisitUserListViewHolder> {
    private final List<String> mUserList;
    private final ItemClickListner itemClickListner;

    public VisitUserListAdapter(List<String> mUserList, ItemClickListner itemClickListner) {
        this.mUserList = mUserList;
        // The listener is called without a null check, so the constructor needs a non-null value
        // for taps to work.
        this.itemClickListner = itemClickListner;
    }


    @NonNull
    @Override
    public VisitUserListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent,false);

        return new VisitUserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitUserListViewHolder holder, int position) {

        // Each row's text is the user string at that position, unchanged.
        holder.txtItemType.setText(mUserList.get(position));

    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    public class VisitUserListViewHolder extends RecyclerView.ViewHolder{

        TextView txtItemType;
        public VisitUserListViewHolder(@NonNull View itemView) {
            super(itemView);

            txtItemType = (TextView) itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any tap during a pending layout can report NO_POSITION (-1) here, and the
                    // listener gets that value as it is.
                    itemClickListner.onItemClick(view, getAdapterPosition());
                }
            });

        }
    }
}
