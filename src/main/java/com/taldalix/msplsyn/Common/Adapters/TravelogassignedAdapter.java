/*
 * Shows each assigned user's full name as a single text row and reports taps on that text to an
 * optional ItemClickListner, along with the row's position. The list reference from the
 * constructor or setList is read on every bind and count. setList sends no change notification
 * itself.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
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

public class TravelogassignedAdapter extends RecyclerView.Adapter<TravelogassignedAdapter.BranchListViewholder> {
    Context context;
    List<AssignedUsers> assignedlist;
    ItemClickListner itemClickListner;


    public TravelogassignedAdapter(Context context, List<AssignedUsers> assignedlist) {
        this.context = context;
        this.assignedlist = assignedlist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }
    public void setList(List<AssignedUsers> assignedlist) {
        this.assignedlist = assignedlist;
    }
    @NonNull
    @Override
    public BranchListViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_list, parent, false);
        return new BranchListViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BranchListViewholder holder, int position) {

        // Only full_name is shown; the item's other fields are not read here.
        holder.txtbranchname.setText(assignedlist.get(position).full_name);


    }

    @Override
    public int getItemCount() {
        return assignedlist.size();
    }
    class BranchListViewholder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        TextView txtbranchname;

        public BranchListViewholder(@NonNull View itemView) {
            super(itemView);
            txtbranchname = itemView.findViewById(R.id.branch_name);
            // The method reference registers this holder's onClick, so the name text is the only
            // view that reports clicks.
            txtbranchname.setOnClickListener(this::onClick);

        }

        @Override
        public void onClick(View view) {
            // Clicks made before a listener is set are ignored; the position comes from
            // getAdapterPosition at click time.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }

    }
