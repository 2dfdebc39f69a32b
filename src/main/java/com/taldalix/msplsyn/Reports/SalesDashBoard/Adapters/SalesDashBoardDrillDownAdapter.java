/*
 * Shows one expandable row per drill-down entry, each with a name, the period's first and last
 * month labels, a summed total and a two-column grid of per-month values. The caller builds it
 * with the rows, a context and a chart type, then passes the month labels, the per-cell start
 * values and the search body through setList before rows are bound. Tapping a row toggles its
 * grid. Tapping a grid cell opens DrillDownEnquiryListActivity with that cell's period, the search
 * filters and the row's user.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Activities.DrillDownEnquiryListActivity;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchBody;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchResp;

import java.util.ArrayList;

public class SalesDashBoardDrillDownAdapter extends RecyclerView.Adapter<SalesDashBoardDrillDownAdapter.SalesDashBoardDrillDownViewHolder> {

    /**
     * Row data, replaced by setList; the code pairs each row's data index i with monthList and
     * dateMonthList index i.
     */
    private ArrayList<SalesDashBoardSearchResp.DrillDownData> salesDashBoardDrillDownRespList;
    /**
     * Display labels for the period: the first and last give the row's date range, and each grid
     * cell shows one. Null until setList runs, so a bind before that ends in the catch.
     */
    private ArrayList<String> monthList;
    /**
     * Start value of each grid cell, sent as FromDateMonth; the next entry serves as that cell's
     * end.
     */
    private ArrayList<String> dateMonthList;
    private ItemClickListner itemClickListner;
    private SalesDashBoardDrillDownSubAdapter salesDashBoardDrillDownSubAdapter;
    private GridLayoutManager gridLayoutManager;
    private String toDateFromSearchDlg;
    /**
     * Filters of the search that produced the rows; its To_date closes the last cell's range, and
     * its branch, region, user and status ids are forwarded on a cell click.
     */
    private SalesDashBoardSearchBody salesDashBoardSearchBody;
    /**
     * Shared by every cell click of every row; a chartType outside 1 to 9 leaves whatever an
     * earlier click stored, or 0 if none.
     */
    private int chartTypeTemp;
    private int chartPos;
    /**
     * Fixed at construction; selects the mode sent to the enquiry list and whether the clicked
     * row's user is forwarded.
     */
    private final int chartType;
    private final Context context;
    public SalesDashBoardDrillDownAdapter(ArrayList<SalesDashBoardSearchResp.DrillDownData> salesDashBoardDrillDownRespList,Context context,int chartType) {
        this.salesDashBoardDrillDownRespList=salesDashBoardDrillDownRespList;
        this.context=context;
        this.chartType = chartType;
    }

    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }

    @NonNull
    @Override
    public SalesDashBoardDrillDownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_dashboard_drilldown_single_row,parent,false);

        return new SalesDashBoardDrillDownViewHolder(view);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull SalesDashBoardDrillDownViewHolder holder, int position) {
        try {
            // Rows start collapsed on every bind, so an expansion made by the user is undone
            // whenever the row is rebound.
            holder.show_hide_constraintLayout.setVisibility(View.GONE);
            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "0");
            holder.sale_owner_tv.setText(salesDashBoardDrillDownRespList.get(position).name);
            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "1");
            holder.from_date_txt_view.setText(monthList.get(0));
            holder.to_date_txt_view.setText(monthList.get(monthList.size()-1));
            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "2");
            if(monthList.get(0).contains("-")){
                // Takes the text after the first '-' up to index 8: for a label like "Jan-2024"
                // the dash is at 3, giving substring(4, 8) = "2024". A label shorter than 8
                // characters throws here and the bind ends in the catch.
                holder.from_year_txt_view.setText(monthList.get(0).substring(monthList.get(0).indexOf("-")+1,8));
            }
            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "3");
            if(monthList.get(0).contains("-")){
                // Same slice applied to the last label, run when the first label has a dash.
                holder.to_year_txt_view.setText(monthList.get(monthList.size()-1).substring(monthList.get(monthList.size()-1).indexOf("-")+1,8));
            }

            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "4");
            float total=0.0f;
            // Each value is parsed as a float, so one non-numeric entry throws
            // NumberFormatException and ends the bind in the catch. For data "10" and "2.5" the
            // total is 12.5, shown as "12.5"; an empty list shows "0.0".
            for(String data:salesDashBoardDrillDownRespList.get(position).data){
                total=total+Float.parseFloat(data);
            }
            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "5");
            holder.total_value_tv.setText(String.valueOf(total));

            // A new grid adapter is built on every bind and the field keeps only the latest. If
            // the row's data count differs from monthList's, the sub adapter holds empty lists and
            // the grid is blank.
            salesDashBoardDrillDownSubAdapter=new SalesDashBoardDrillDownSubAdapter(monthList, salesDashBoardDrillDownRespList.get(position).data);
            holder.sales_dashboard_drill_down_sub_recycler_view.setLayoutManager(new GridLayoutManager(context,2));
            holder.sales_dashboard_drill_down_sub_recycler_view.setAdapter(salesDashBoardDrillDownSubAdapter);
            salesDashBoardDrillDownSubAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int pos) {
                    // pos is the tapped cell's index in the grid; position is this row's index
                    // captured when the row was bound.
                    Intent intent = new Intent(context, DrillDownEnquiryListActivity.class);
                    // Map the chart type to the mode expected by the enquiry list screen
                    if (chartType == 1) {
                        chartTypeTemp = 1;
                    } else if (chartType == 2) {
                        chartTypeTemp = 4;
                    } else if (chartType == 3) {
                        chartTypeTemp = 8;
                    } else if (chartType == 4) {
                        chartTypeTemp =5;
                    } else if (chartType == 5) {
                        chartTypeTemp = 3;
                    } else if (chartType ==6) {
                        chartTypeTemp = 2;
                    }else if (chartType == 7) {
                        chartTypeTemp = 7;
                    } else if (chartType == 8) {
                        chartTypeTemp = 6;
                    }else if (chartType == 9) {
                        chartTypeTemp = 10;
                    }
                    Log.i("dMode actual", "" + chartType);
                    Log.i("dMode modded", "" + chartTypeTemp);
                    // The mapped mode travels under the key "chartPos"; for example chartType 3 is
                    // sent as 8 and chartType 9 as 10.
                    intent.putExtra("chartPos", chartTypeTemp);
                    intent.putExtra("FromDateMonth", dateMonthList.get(pos));
                    // A cell's range ends where the next cell starts, and the last cell ends at
                    // the search's To_date. With three entries, pos 0 ends at dateMonthList index
                    // 1 and pos 2 ends at To_date.
                    if (pos == dateMonthList.size() - 1)
                        intent.putExtra("ToDateMonth", salesDashBoardSearchBody.To_date);
                    else
                        intent.putExtra("ToDateMonth", dateMonthList.get(pos + 1));
                    intent.putExtra("branchId", salesDashBoardSearchBody.branch_id);
                    intent.putExtra("regionId", salesDashBoardSearchBody.region_id);
                    intent.putExtra("userIdFromSearch", salesDashBoardSearchBody.user_id);
                    // For chartType 5 and 7 the clicked user is sent as "-1" in place of the row's
                    // user_id.
                    if(chartType==5||chartType==7){
                        intent.putExtra("userIdFromClick", "-1");
                    }else{
                        intent.putExtra("userIdFromClick", salesDashBoardDrillDownRespList.get(position).user_id);
                    }
                    intent.putExtra("statusId", salesDashBoardSearchBody.status_id);
                    context.startActivity(intent);
                }
            });
        }catch (Exception e){
            // Any failure while binding is only logged; the total and the grid are cleared so the
            // row does not keep them from an earlier bind.
            holder.total_value_tv.setText("");
            holder.sales_dashboard_drill_down_sub_recycler_view.setAdapter(null);
            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ",e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return salesDashBoardDrillDownRespList.size();
    }
    public class SalesDashBoardDrillDownViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        TextView sale_owner_tv, total_value_tv,from_date_txt_view,to_date_txt_view,from_year_txt_view,to_year_txt_view;
        LinearLayout round_linear_layout;
        ConstraintLayout show_hide_constraintLayout,main_constraint_layout;
        RecyclerView sales_dashboard_drill_down_sub_recycler_view;
        public SalesDashBoardDrillDownViewHolder(@NonNull View itemView) {
            super(itemView);
            sale_owner_tv=itemView.findViewById(R.id.sale_owner_tv);
            total_value_tv =itemView.findViewById(R.id.total_value_tv);
            round_linear_layout=itemView.findViewById(R.id.round_linear_layout);
            show_hide_constraintLayout=itemView.findViewById(R.id.show_hide_constraintLayout);
            main_constraint_layout=itemView.findViewById(R.id.main_constraint_layout);
            sales_dashboard_drill_down_sub_recycler_view=itemView.findViewById(R.id.sales_dashboard_drill_down_sub_recycler_view);
            from_date_txt_view=itemView.findViewById(R.id.from_date_txt_view);
            to_date_txt_view=itemView.findViewById(R.id.to_date_txt_view);
            from_year_txt_view=itemView.findViewById(R.id.from_year_txt_view);
            to_year_txt_view=itemView.findViewById(R.id.to_year_txt_view);
            main_constraint_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(itemClickListner !=null){
                // The position may be RecyclerView.NO_POSITION while a layout is pending; it is
                // passed on unchecked.
                itemClickListner.onItemClick(view,getAbsoluteAdapterPosition());
            }
            // The expanded state lasts only until the row is rebound, since binding collapses it.
            if(view.getId()==R.id.main_constraint_layout){
                if(show_hide_constraintLayout.getVisibility()==View.VISIBLE){
                    show_hide_constraintLayout.setVisibility(View.GONE);
                }else{
                    show_hide_constraintLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Swaps in all four inputs at once; no change notification is sent here. It has to run before
     * the first bind, since binding reads monthList, dateMonthList and the search body.
     */
    public void setList(ArrayList<SalesDashBoardSearchResp.DrillDownData> salesDashBoardDrillDownRespList, ArrayList<String> monthList, ArrayList<String> dateMonthList, SalesDashBoardSearchBody salesDashBoardSearchBody){
        this.salesDashBoardDrillDownRespList=salesDashBoardDrillDownRespList;
        this.monthList=monthList;
        this.dateMonthList=dateMonthList;
        this.salesDashBoardSearchBody=salesDashBoardSearchBody;
    }
}
