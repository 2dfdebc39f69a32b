/*
 * Lists travel allowance names from TravelAllowancelistResp entries, one per row, and passes taps
 * on a name to an ItemClickListner together with the row position.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.TravelAllowancelistResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class AllowanceAdapter extends RecyclerView.Adapter<AllowanceAdapter.AssignedViewholder> {
    private final Context context;
    /**
     * Not final, because setList swaps it for another list.
     */
    private List<TravelAllowancelistResp> allowancelist;
    private ItemClickListner itemClickListner;

    public AllowanceAdapter(Context context, List<TravelAllowancelistResp> allowancelist) {
        this.context = context;
        this.allowancelist = allowancelist;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only replaces the reference and makes no notify call, so the visible rows change only when
     * the RecyclerView is next told to refresh.
     */
    public void setList (List<TravelAllowancelistResp> list) {
        allowancelist = list;
    }

    @NonNull
    @Override
    public AssignedViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // infalte the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.assigned_users_list, viewGroup, false);
        AssignedViewholder vh = new AssignedViewholder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(final AssignedViewholder viewHolder, final int position) {
        // Reads the allowance_name field directly; a null name leaves the TextView empty.
        viewHolder.txtfullname.setText(allowancelist.get(position).allowance_name);
    }

    @Override
    public int getItemCount() {
        return allowancelist.size();
    }

    public class AssignedViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;
        public AssignedViewholder(View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            txtfullname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION, -1, when the row is no longer
            // bound or a layout is pending, and the listener receives that value as is.
            if (itemClickListner != null)
                itemClickListner.onItemClick(v, getAdapterPosition());
        }
    }
}
