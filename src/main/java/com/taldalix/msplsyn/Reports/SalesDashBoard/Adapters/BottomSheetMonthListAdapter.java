/*
 * Shows a list of strings as rows in a RecyclerView, one TextView per row, and passes a tap on a
 * row's text to the listener given through setItemClickListner, along with that row's position.
 * The adapter reads whichever list reference it holds at bind time, so setList only swaps what
 * onBindViewHolder and getItemCount read next.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class BottomSheetMonthListAdapter extends RecyclerView.Adapter<BottomSheetMonthListAdapter.BottomSheetMonthListViewHolder> {
    private List<String> monthList;
    private final Context context;
    private ItemClickListner itemClickListner;

    public BottomSheetMonthListAdapter(List<String> monthList, Context context) {
        this.monthList = monthList;
        this.context = context;
    }

    @NonNull
    @Override
    public BottomSheetMonthListAdapter.BottomSheetMonthListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list, parent, false);
        return new BottomSheetMonthListAdapter.BottomSheetMonthListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomSheetMonthListViewHolder holder, int position) {
        // The position always comes from RecyclerView within 0 to getItemCount() - 1, so get()
        // stays within the list.
        holder.txtfullname.setText(monthList.get(position));
    }

    public class BottomSheetMonthListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtfullname;

        public BottomSheetMonthListViewHolder(@NonNull View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            // The holder is an inner class, so onClick reads the adapter's current listener when
            // tapped; a listener set after rows exist still applies.
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
            // no longer tied to an item, and that value is passed on unchanged.
            if (itemClickListner != null)
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
        }
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because size() is called on it; an empty list shows no rows.
        return monthList.size();
    }

    public void setList(List<String> monthList) {
        this.monthList = monthList;
    }
}
