/*
 * Shows each AssignedUsers entry's full_name as one text row in a RecyclerView and reports taps on
 * that text, with the row's adapter position, to an optional ItemClickListner. The list is kept by
 * reference and can be swapped with setList.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class EnquiryAssignedUserAdapter extends RecyclerView.Adapter<EnquiryAssignedUserAdapter.EnquiryAssignedUserViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null.
     */
    private List<AssignedUsers> assignedUserList;
    private ItemClickListner itemClickListner;

    public EnquiryAssignedUserAdapter(List<AssignedUsers> aList) {
        this.assignedUserList = aList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {

        this.itemClickListner = itemClickListner;
    }

    @Override
    public EnquiryAssignedUserViewHolder onCreateViewHolder(ViewGroup parent, int pPosition) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new EnquiryAssignedUserViewHolder(view);

    }

    @Override
    public void onBindViewHolder(EnquiryAssignedUserViewHolder holder, final int pPosition) {

        holder.id_item_list_txt.setText(assignedUserList.get(pPosition).full_name);
    }

    @Override
    public int getItemCount() {

        return assignedUserList.size();
    }


    public class EnquiryAssignedUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView id_item_list_txt;

        public EnquiryAssignedUserViewHolder(View itemView) {
            super(itemView);
            id_item_list_txt = itemView.findViewById(R.id.id_item_list_txt);
            // Only the text view is clickable, so taps on the rest of the row are not reported.
            id_item_list_txt.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Checked at tap time, so the listener can be set after rows already exist; until then
            // taps are ignored.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }

    /**
     * Swaps the reference only; the caller must call a notify method for the rows to refresh.
     */
    public void setList(List<AssignedUsers> possibleresults) {
        this.assignedUserList = possibleresults;
    }
}
