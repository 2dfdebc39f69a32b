/*
 * Shows ExpenseTypeResp items in a RecyclerView, one text row per item with its expense_types
 * value. It reports taps on that text to an optional ItemClickListner, passing the tapped row's
 * position. The adapter keeps a reference to the list given to the constructor or to setList, and
 * both getItemCount and onBindViewHolder read it, so it must not be null. The view holder is an
 * inner class, so its click handler reads the adapter's current listener at click time, and the
 * listener may be set after rows exist.
 */
package com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.ExpenseTypeResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ExpenseTypeAdapter extends RecyclerView.Adapter<ExpenseTypeAdapter.ExpenseTypeViewHolder> {

    private List<ExpenseTypeResp> expenseTypeList;
    private ItemClickListner itemClickListner;

    public ExpenseTypeAdapter(List<ExpenseTypeResp> expenseTypeList) {
        this.expenseTypeList = expenseTypeList;
    }

    @NonNull
    @Override
    public ExpenseTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The third argument is false so that RecyclerView, not the inflater, attaches the row to
        // the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigned_users_list, parent, false);
        ExpenseTypeViewHolder viewHolder = new ExpenseTypeViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExpenseTypeViewHolder holder, int position) {
        holder.txtfullname.setText(expenseTypeList.get(position).expense_types);
    }

    @Override
    public int getItemCount() {
        return expenseTypeList.size();
    }


    public class ExpenseTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtfullname;
        public ExpenseTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtfullname = itemView.findViewById(R.id.id_assigned_user);
            // Only the text view gets the click handler, so taps elsewhere in the row are not
            // reported.
            txtfullname.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListner!=null){
                // The position can be RecyclerView.NO_POSITION (-1) if this holder is no longer
                // bound, so a listener that indexes the list with it must handle that value.
                itemClickListner.onItemClick(v,getAbsoluteAdapterPosition());
            }
        }
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void setList(List<ExpenseTypeResp> expenseTypeList){
        // Only swaps the stored reference and sends no change notification, so the RecyclerView
        // keeps its old rows until something makes it rebind.
        this.expenseTypeList = expenseTypeList;
    }

}
