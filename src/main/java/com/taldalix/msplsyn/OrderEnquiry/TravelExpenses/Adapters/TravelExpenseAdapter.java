/*
 * Lists ExpensePojo entries in a RecyclerView using the expenselistdisplay row layout. Each row
 * shows allowance_name, allowance_amount and uploads in three TextViews. A tap on the row's
 * id_layout_userlist container goes to the optional ItemClickListner with the row's adapter
 * position. setList swaps the backing list, and the caller must notify the adapter before rows
 * redraw.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.ExpensePojo;
import com.taldalix.msplsyn.R;

import java.util.List;

public class TravelExpenseAdapter extends RecyclerView.Adapter<TravelExpenseAdapter.TravelExpenseViewHolder>
{
private ItemClickListner itemClickListner;
private final Context context;
private List<ExpensePojo> expenseList;

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }
    public TravelExpenseAdapter(Context context, List<ExpensePojo> expenseList) {
        this.context = context;
        this.expenseList=expenseList;
    }

    @NonNull
    @Override
    public TravelExpenseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.expenselistdisplay,parent,false);
        return new TravelExpenseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelExpenseViewHolder holder, int position) {
        // Each field is passed to setText as it is. Every bind rewrites all three views, so a
        // reused holder never shows values from its previous row.
        holder.txtmode.setText(expenseList.get(position).allowance_name);
        holder.txtexpense.setText(expenseList.get(position).allowance_amount);
        holder.txtfilename.setText(expenseList.get(position).uploads);
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so pass an empty list to show no expenses.
        return expenseList.size();
    }
    public class TravelExpenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
RelativeLayout relativeLayout;
        public RadioButton radiobuttonon,radiobuttonoff;
        public TextView txtmode,txtexpense,txtfilename;
        public TravelExpenseViewHolder(@NonNull View itemView) {
            super(itemView);
            txtmode=itemView.findViewById(R.id.id_txt_mode);
            txtexpense=itemView.findViewById(R.id.id_txt_expense);
            txtfilename=itemView.findViewById(R.id.id_txt_filename);
            // The click goes on the row container rather than on one TextView. Taps anywhere in
            // the container that no child handles count as a click on the row.
            relativeLayout=itemView.findViewById(R.id.id_layout_userlist);
            relativeLayout.setOnClickListener(this::onClick);

        }

        @Override
        public void onClick(View v) {
            // Clicks before setItemClickListner are ignored. The position can be NO_POSITION (-1)
            // while the row is being removed, so check it before indexing expenseList.
            if(itemClickListner!=null){
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
    /**
     * Replaces only the reference. Notify the adapter afterwards so that getItemCount and the
     * bound rows follow the new list.
     */
    public void setList(List<ExpensePojo> expenseList) {
        this.expenseList=expenseList;
    }
}
