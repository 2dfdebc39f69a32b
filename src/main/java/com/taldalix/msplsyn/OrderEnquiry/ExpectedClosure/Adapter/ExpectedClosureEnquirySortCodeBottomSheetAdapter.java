/*
 * RecyclerView adapter that shows OrderAdvancedSearch.SaveSearchSort entries by
 * save_search_sort_name, using the assigned_users_list row layout. It holds the caller's list
 * reference and reads it each time a row is bound or counted. setList replaces the reference but
 * does not notify the RecyclerView. Taps on the row text send the row's adapter position to an
 * ItemClickListner, if one has been set.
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

public class ExpectedClosureEnquirySortCodeBottomSheetAdapter extends RecyclerView.Adapter<ExpectedClosureEnquirySortCodeBottomSheetAdapter.ExpectedClosureEnquirySortCodeBottomSheetViewHolder> {

    /**
     * Held by reference from the caller. It must be non-null once the adapter is attached, because
     * getItemCount reads its size.
     */
    private List<OrderAdvancedSearch.SaveSearchSort> sortCodeList;
    private ItemClickListner itemClickListner;

    public ExpectedClosureEnquirySortCodeBottomSheetAdapter(List<OrderAdvancedSearch.SaveSearchSort> sortCodeList) {
        this.sortCodeList = sortCodeList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Swaps the reference only. The caller must call notifyDataSetChanged or a similar method so
     * the rows are rebound against the new list.
     */
    public void setList(List<OrderAdvancedSearch.SaveSearchSort> sortCodeList) {
        this.sortCodeList = sortCodeList;
    }

    @NonNull
    @Override
    public ExpectedClosureEnquirySortCodeBottomSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list, parent, false);
        return new ExpectedClosureEnquirySortCodeBottomSheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpectedClosureEnquirySortCodeBottomSheetViewHolder holder, int position) {
        holder.txtfullname.setText(sortCodeList.get(position).save_search_sort_name);
    }

    @Override
    public int getItemCount() {
        // A null list throws here.
        return sortCodeList.size();
    }

    public class ExpectedClosureEnquirySortCodeBottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txtfullname;

        public ExpectedClosureEnquirySortCodeBottomSheetViewHolder(@NonNull View itemView) {
            super(itemView);
            // Reuses the user-list view id. Only this text view is clickable, so taps elsewhere in
            // the row are not reported.
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            txtfullname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Until setItemClickListner runs, taps are silently ignored.
            if (itemClickListner != null) {
                // RecyclerView can report NO_POSITION (-1) during a pending update or after the
                // holder is detached. The listener should ignore it rather than index the list
                // with it.
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }
}
