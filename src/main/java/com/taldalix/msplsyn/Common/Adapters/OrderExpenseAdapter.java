/*
 * Lists order expense responses as rows of type name and total, and turns the first row into a
 * header by showing the column headings only there. An upload icon appears when an expense has
 * uploads. Binding runs inside a try block that logs any exception, so a failing row is left
 * partly bound instead of crashing the list. Taps on a row's main layout go to an optional
 * ItemClickListner with the absolute adapter position. setList swaps the backing list without
 * notifying, so the caller has to notify afterwards for the new rows to appear.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.OrderExpenseResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class OrderExpenseAdapter extends RecyclerView.Adapter<OrderExpenseAdapter.OrderExpenseViewHolder> {

    Context mCtx;
    private List<OrderExpenseResp> expenseList;
    private ItemClickListner itemClickListner;

    public OrderExpenseAdapter(Context mCtx, List<OrderExpenseResp> expenseList) {
        this.mCtx = mCtx;
        this.expenseList = expenseList;
    }
    public void setItemClickListner(ItemClickListner ic){
        this.itemClickListner = ic;
    }
    @Override
    public OrderExpenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.item_order_expense,parent,false);
        return new OrderExpenseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderExpenseViewHolder holder, int position) {
        try {
            holder.txtType.setText(expenseList.get(position).expense_type_name);
            holder.txtTotal.setText(expenseList.get(position).expense_total);
            // Headings are set both ways because holders are recycled. A holder first bound at
            // position 0 and reused at position 3 would otherwise keep showing its headings.
            if (position > 0){
                holder.totalHeadingTv.setVisibility(View.GONE);
                holder.expenseHeadingTv.setVisibility(View.GONE);
            }else{
                holder.totalHeadingTv.setVisibility(View.VISIBLE);
                holder.expenseHeadingTv.setVisibility(View.VISIBLE);
            }
            // Null and empty both hide the icon; any non-empty string shows it, even one that is
            // only whitespace.
            String uploads = expenseList.get(position).uploads;
            if (uploads!=null){
                if (uploads.length()>0){
                    holder.uploadedImageView.setVisibility(View.VISIBLE);
                }else{
                    holder.uploadedImageView.setVisibility(View.GONE);
                }
            }else{
                holder.uploadedImageView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Only the message is logged, and the holder keeps whatever the steps before the
            // failure had set.
            Log.i("OrderExpenseAdapter: ",""+e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return expenseList.size();
    }

    public void setList(List<OrderExpenseResp> expenseList) {
        this.expenseList = expenseList;
    }

    class OrderExpenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtType, txtTotal;
        TextView totalHeadingTv,expenseHeadingTv;
        ImageView uploadedImageView;
        ConstraintLayout mainLayoutConstraintLayout;



        public OrderExpenseViewHolder(View itemView) {
            super (itemView);
            txtType = itemView.findViewById(R.id.id_exp_type_txt);
            txtTotal = itemView.findViewById(R.id.id_exp_total_txt);
            totalHeadingTv = itemView.findViewById(R.id.totalHeadingTv);
            expenseHeadingTv = itemView.findViewById(R.id.expenseHeadingTv);
            mainLayoutConstraintLayout = itemView.findViewById(R.id.mainLayoutConstraintLayout);
            uploadedImageView = itemView.findViewById(R.id.uploadedImageView);
            // Only the main constraint layout is clickable, so the listener fires for taps on that
            // layout alone.
            mainLayoutConstraintLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null){
                // getAbsoluteAdapterPosition gives the position within the whole RecyclerView
                // adapter. It can be NO_POSITION while the item is being removed, and that value
                // is passed on unchanged.
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }
}
