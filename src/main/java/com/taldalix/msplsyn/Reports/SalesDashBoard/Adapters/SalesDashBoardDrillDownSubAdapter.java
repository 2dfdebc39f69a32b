/*
 * Fills a two-column grid of month-and-value cells for one drill-down row, pairing month label i
 * with value string i. The parent adapter builds one per row bind and sets a click listener that
 * turns a tapped cell's index into an enquiry list launch; taps on a cell are forwarded with its
 * adapter position.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.ArrayList;

public class SalesDashBoardDrillDownSubAdapter extends RecyclerView.Adapter<SalesDashBoardDrillDownSubAdapter.SalesDashBoardDrillDownViewHolder> {
    private ArrayList<String> monthList;
    private ArrayList<String> dataList;
    private ItemClickListner itemClickListner;

    /**
     * The lists are only kept when their sizes match; otherwise both are set to empty lists and
     * the grid shows no cells.
     */
    public SalesDashBoardDrillDownSubAdapter(ArrayList<String> monthList, ArrayList<String> dataList) {
        // For example 12 labels and 12 values give 12 cells, while 12 labels and 11 values give
        // none.
        if(monthList.size()==dataList.size()) {
            this.monthList = monthList;
            this.dataList = dataList;
        } else {
            this.monthList = new ArrayList<>();
            this.dataList = new ArrayList<>();
        }
    }

    public void setItemClickListner(ItemClickListner  itemClickListner){
        this.itemClickListner=itemClickListner;
    }

    @NonNull
    @Override
    public SalesDashBoardDrillDownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_dash_board_drill_down_sub_adapter_single_row,parent,false);
        return new SalesDashBoardDrillDownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SalesDashBoardDrillDownViewHolder holder, int position) {
        try{
            // Values are shown as received, unformatted; the constructor's size check keeps both
            // indexes in range.
            holder.moth_text_view_id.setText(monthList.get(position));
            holder.value_text_view_id.setText(dataList.get(position));
        }catch (Exception e){
            Log.e("SalesDashBoardDrillDownSubAdapter_onBindViewHolder",e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Equals monthList's size, by the constructor's check.
        return dataList.size();
    }

    public class SalesDashBoardDrillDownViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView moth_text_view_id,value_text_view_id;
        ConstraintLayout constraint_layout_id;
        public SalesDashBoardDrillDownViewHolder(@NonNull View itemView) {
            super(itemView);
            moth_text_view_id=itemView.findViewById(R.id.moth_text_view_id);
            value_text_view_id=itemView.findViewById(R.id.value_text_view_id);
            constraint_layout_id=itemView.findViewById(R.id.constraint_layout_id);
            // The whole cell is the tap target; its position is the index the parent uses into
            // dateMonthList.
            constraint_layout_id.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(itemClickListner!=null){
                // Without a listener taps do nothing; the position may be RecyclerView.NO_POSITION
                // while the grid is mid-layout.
                itemClickListner.onItemClick(v,getAbsoluteAdapterPosition());
            }
        }
    }
}
