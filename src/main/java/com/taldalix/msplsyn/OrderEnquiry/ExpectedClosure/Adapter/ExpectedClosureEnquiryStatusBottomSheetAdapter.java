/*
 * RecyclerView adapter that lists OrderAdvancedSearch.EnqStatu entries by enquiry_status_name,
 * inflating the shared assigned_users_list row. The caller's list reference is used directly for
 * binding and counting. setList swaps that reference without notifying, so a notify call must
 * follow. A tap on the row text sends the row's adapter position to an optional ItemClickListner.
 */
package com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.OrderAdvancedSearch;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ExpectedClosureEnquiryStatusBottomSheetAdapter extends RecyclerView.Adapter<ExpectedClosureEnquiryStatusBottomSheetAdapter.ExpectedClosureEnquiryStatusBottomSheetViewHolder> {

    /**
     * The caller's list, not a copy. It must be non-null by the time the RecyclerView asks for a
     * count.
     */
    private List<OrderAdvancedSearch.EnqStatu> statusList;
    private ItemClickListner itemClickListner;

    public ExpectedClosureEnquiryStatusBottomSheetAdapter(List<OrderAdvancedSearch.EnqStatu> statusList) {
        this.statusList = statusList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Nothing is refreshed here. Rows on screen keep their old text until the caller calls a
     * notify method.
     */
    public void setList(List<OrderAdvancedSearch.EnqStatu> statusList) {
        this.statusList = statusList;
    }

    @NonNull
    @Override
    public ExpectedClosureEnquiryStatusBottomSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list, parent, false);
        return new ExpectedClosureEnquiryStatusBottomSheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpectedClosureEnquiryStatusBottomSheetViewHolder holder, int position) {
        holder.txtfullname.setText(statusList.get(position).enquiry_status_name);
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null.
        return statusList.size();
    }

    public class ExpectedClosureEnquiryStatusBottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtfullname;

        public ExpectedClosureEnquiryStatusBottomSheetViewHolder(@NonNull View itemView) {
            super(itemView);
            // The click listener sits on the text view alone, so taps elsewhere in the row do
            // nothing.
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            txtfullname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No listener yet means the tap is dropped.
            if (itemClickListner != null) {
                // May pass NO_POSITION (-1) while an update is pending or the holder is detached,
                // so the listener must check it is not negative.
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }
}
