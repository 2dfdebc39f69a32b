/*
 * Shows one expandable row per sales-owner entry, each holding per-month lists of amounts, counts,
 * summed amounts and won amounts as strings. The constructor supplies the rows, but setList must
 * also run before binding, because it supplies the month labels and the selected month index that
 * onBindViewHolder reads. Each bind writes the owner name, a from and to year cut from the first
 * and last month labels, grand totals made by adding up each list, and the single values at the
 * selected month. Taps go to an optional listener, and a tap on the row body also shows or hides
 * its details section.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters.DrillDownOpportunityAdapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardOppertunityResp;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchBody;

import java.util.ArrayList;

public class SalesDashboardDrillDownOpportunityMainAdapter extends RecyclerView.Adapter<SalesDashboardDrillDownOpportunityMainAdapter.SalesDashboardDrillDownOpportunityMainViewHolder> {

    private final Context context;
    /**
     * Rows to show, one per list entry; both the constructor and setList replace it, and
     * getItemCount reads its size directly, so it must not be null.
     */
    private ArrayList<SalesDashBoardOppertunityResp.DrillDownData> salesDashBoardDrillDownRespOppertunityList;

    /**
     * Month labels read by position: the first and last give the year span, and selectedMonthPos
     * picks the heading, so its order must match the per-month lists in each row.
     */
    private ArrayList<String> monthList;

    private ArrayList<String> dateMonthList;

    private ItemClickListner itemClickListner;

    private SalesDashBoardSearchBody salesDashBoardSearchBody;

    int selectedMonthPos;

    /**
     * Only the rows are set here; monthList stays null until setList runs, so a bind before then
     * shows just the owner name, because monthList.get(0) throws and the catch skips the rest.
     */
    public SalesDashboardDrillDownOpportunityMainAdapter(ArrayList<SalesDashBoardOppertunityResp.DrillDownData> salesDashBoardDrillDownRespOppertunityList, Context context) {
        this.salesDashBoardDrillDownRespOppertunityList = salesDashBoardDrillDownRespOppertunityList;
        this.context = context;
    }

    @Override
    public SalesDashboardDrillDownOpportunityMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.sales_dashboard_oppertunity_drilldown_single_row, parent, false);
        return new SalesDashboardDrillDownOpportunityMainViewHolder(view);
    }


    /**
     * Stores the references it is given and does not notify the RecyclerView, so the caller must
     * request a refresh afterwards for the new rows, labels or month to appear.
     */
    public void setList(ArrayList<SalesDashBoardOppertunityResp.DrillDownData> salesDashBoardDrillDownRespOpportunityList, ArrayList<String> monthList, ArrayList<String> dateMonthList, SalesDashBoardSearchBody salesDashBoardSearchBody, int selectedMonthPos) {
        this.salesDashBoardDrillDownRespOppertunityList = salesDashBoardDrillDownRespOpportunityList;
        this.monthList = monthList;
        this.dateMonthList = dateMonthList;
        this.salesDashBoardSearchBody = salesDashBoardSearchBody;
        this.selectedMonthPos = selectedMonthPos;
    }


    @Override
    public void onBindViewHolder(SalesDashboardDrillDownOpportunityMainViewHolder holder, int position) {

        // The array holds all twelve text views written below; a newly bound text view must be
        // added here too, or it could keep a previous row's text when a bind fails before reaching
        // it.
        for (TextView tv : new TextView[]{holder.sale_owner_tv, holder.from_year_txt_view, holder.to_year_txt_view, holder.grandTotalPercentageOfRecoveriesValueTv, holder.grandTotalNoOfOrdersReceivedValueTv, holder.grandTotalvalueOfOrdersReceivedValueTv, holder.grandTotalValueRecoveredValueTv, holder.monthlyPercentageOfRecoveriesValueTv, holder.monthlyNoOfOrdersReceivedValueTv, holder.monthlyValueOfOrdersReceivedValueTv, holder.monthlyValueRecoveredValueTv, holder.monthlyMonthHeadingValueTv}) {
            tv.setText("");
        }
        holder.show_hide_constraintLayout.setVisibility(View.GONE);

        // Any exception in this block is logged. That covers a null monthList, an index out of
        // range, a malformed number or a string under 8 characters. Fields not reached stay
        // blank, so a recycled view does not show another row's values.
        try {

            holder.sale_owner_tv.setText(salesDashBoardDrillDownRespOppertunityList.get(position).name);

            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "1");
            if (monthList.get(0).contains("-")) {
                // Takes the text after the first dash up to index 8: for "Jan-2023", indexOf gives
                // 3, so characters 4 to 7 yield "2023". A dash at index 8 or later makes the start
                // pass the end and throws.
                holder.from_year_txt_view.setText(monthList.get(0).substring(monthList.get(0).indexOf("-") + 1, 8));
            }
            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "3");
            if (monthList.get(0).contains("-")) {
                // Applies the same cut to the last label, giving the end of the span; the dash
                // check guarding it looks only at the first label.
                holder.to_year_txt_view.setText(monthList.get(monthList.size() - 1).substring(monthList.get(monthList.size() - 1).indexOf("-") + 1, 8));
            }

            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "4");

            //  PERCENTAGE OF RECOVERIES
            float sumOfData = 0;
            // Each entry is parsed as a float and added; an empty list leaves the total at 0 and
            // shows "0.0", and a null list or null entry throws like a malformed number does.
            for (String ld : salesDashBoardDrillDownRespOppertunityList.get(position).amount) {
                sumOfData = sumOfData + Float.parseFloat(ld);

                // Serialises the whole row to JSON once per entry, so a row with twelve months
                // logs it twelve times.
                Log.i("sumOfData", "" + new Gson().toJson(salesDashBoardDrillDownRespOppertunityList.get(position)));
            }

            // String.valueOf on a float always prints a decimal part, so "2" plus "3" shows "5.0",
            // and totals of 10,000,000 or more appear in exponent form such as "1.0E7".
            holder.grandTotalPercentageOfRecoveriesValueTv.setText(String.valueOf(sumOfData));

            Log.i("salesDBPercentage", "" + sumOfData);




            // No of orders Received
            float sumOfCount = 0;

            for (String ld : salesDashBoardDrillDownRespOppertunityList.get(position).count) {
                sumOfCount = sumOfCount + Float.parseFloat(ld);
            }

            holder.grandTotalNoOfOrdersReceivedValueTv.setText(String.valueOf(sumOfCount));

            Log.i("salesDBnoOF", "" + sumOfCount);



            // Value of orders Received
            float sumOfAmount = 0;

            // The sum is a float, so above 16,777,216 not every whole number can be held and the
            // shown total may differ from the exact sum.
            for (String ld : salesDashBoardDrillDownRespOppertunityList.get(position).sumAmount) {
                sumOfAmount = sumOfAmount + Float.parseFloat(ld);
            }

            holder.grandTotalvalueOfOrdersReceivedValueTv.setText(String.valueOf(sumOfAmount));

            Log.i("salesDBValueOfOrder", "" + sumOfAmount);


            // Value Recovered
            float sumOfAmountWon = 0;

            for (String ld : salesDashBoardDrillDownRespOppertunityList.get(position).sumAmountWon) {
                sumOfAmountWon = sumOfAmountWon + Float.parseFloat(ld);
            }

            holder.grandTotalValueRecoveredValueTv.setText(String.valueOf(sumOfAmountWon));

            Log.i("salesDBValueRecovere", "" + sumOfAmountWon);


            // Values for the selected month

            // PERCENTAGE OF RECOVERIES
            holder.monthlyPercentageOfRecoveriesValueTv.setText(salesDashBoardDrillDownRespOppertunityList.get(position).amount.get(selectedMonthPos));

            // Monthly values are shown as the raw strings at selectedMonthPos, not reparsed, so
            // "5" stays "5" while the totals above show "5.0"; each list must have more than
            // selectedMonthPos entries.
            holder.monthlyNoOfOrdersReceivedValueTv.setText(salesDashBoardDrillDownRespOppertunityList.get(position).count.get(selectedMonthPos));

            holder.monthlyValueOfOrdersReceivedValueTv.setText(salesDashBoardDrillDownRespOppertunityList.get(position).sumAmount.get(selectedMonthPos));

            holder.monthlyValueRecoveredValueTv.setText(salesDashBoardDrillDownRespOppertunityList.get(position).sumAmountWon.get(selectedMonthPos));

            // The heading uses the same index into monthList, so the label matches the values only
            // if monthList and the row lists share one month order.
            holder.monthlyMonthHeadingValueTv.setText(monthList.get(selectedMonthPos));

        } catch (Exception e) {
            Log.e("SalesDashBoardDrillDownAdapter_onBindViewHolder: ", "bind failed", e);
        }


    }

    @Override
    public int getItemCount() {
        return salesDashBoardDrillDownRespOppertunityList.size();
    }


    /**
     * Looks up every view once and registers itself as the click handler on the row body and the
     * eight value views, so all nine report taps through onClick.
     */
    public class SalesDashboardDrillDownOpportunityMainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView sale_owner_tv, from_year_txt_view, to_year_txt_view, grandTotalPercentageOfRecoveriesValueTv, grandTotalNoOfOrdersReceivedValueTv, grandTotalvalueOfOrdersReceivedValueTv, grandTotalValueRecoveredValueTv, monthlyMonthHeadingValueTv;
        TextView monthlyPercentageOfRecoveriesValueTv, monthlyNoOfOrdersReceivedValueTv, monthlyValueOfOrdersReceivedValueTv, monthlyValueRecoveredValueTv;
        ConstraintLayout show_hide_constraintLayout, main_constraint_layout;
        LinearLayout round_linear_layout;
        RecyclerView sales_dashboard_drill_down_sub_recycler_view;

        public SalesDashboardDrillDownOpportunityMainViewHolder(View itemView) {
            super(itemView);

            sale_owner_tv = itemView.findViewById(R.id.sale_owner_tv);

            round_linear_layout = itemView.findViewById(R.id.round_linear_layout);
            show_hide_constraintLayout = itemView.findViewById(R.id.show_hide_constraintLayout);
            main_constraint_layout = itemView.findViewById(R.id.main_constraint_layout);
            sales_dashboard_drill_down_sub_recycler_view = itemView.findViewById(R.id.sales_dashboard_drill_down_sub_recycler_view);

            from_year_txt_view = itemView.findViewById(R.id.from_year_txt_view);
            to_year_txt_view = itemView.findViewById(R.id.to_year_txt_view);

            monthlyPercentageOfRecoveriesValueTv = itemView.findViewById(R.id.monthlyPercentageOfRecoveriesValueTv);
            monthlyNoOfOrdersReceivedValueTv = itemView.findViewById(R.id.monthlyNoOfOrdersReceivedValueTv);
            monthlyValueOfOrdersReceivedValueTv = itemView.findViewById(R.id.monthlyValueOfOrdersReceivedValueTv);
            monthlyValueRecoveredValueTv = itemView.findViewById(R.id.monthlyValueRecoveredValueTv);


            grandTotalPercentageOfRecoveriesValueTv = itemView.findViewById(R.id.grandTotalPercentageOfRecoveriesValueTv);
            grandTotalNoOfOrdersReceivedValueTv = itemView.findViewById(R.id.grandTotalNoOfOrdersReceivedValueTv);
            grandTotalvalueOfOrdersReceivedValueTv = itemView.findViewById(R.id.grandTotalvalueOfOrdersReceivedValueTv);
            grandTotalValueRecoveredValueTv = itemView.findViewById(R.id.grandTotalValueRecoveredValueTv);

            monthlyMonthHeadingValueTv = itemView.findViewById(R.id.monthlyMonthHeadingValueTv);


            main_constraint_layout.setOnClickListener(this);
            grandTotalPercentageOfRecoveriesValueTv.setOnClickListener(this);
            grandTotalNoOfOrdersReceivedValueTv.setOnClickListener(this);
            grandTotalvalueOfOrdersReceivedValueTv.setOnClickListener(this);
            grandTotalValueRecoveredValueTv.setOnClickListener(this);
            monthlyPercentageOfRecoveriesValueTv.setOnClickListener(this);
            monthlyNoOfOrdersReceivedValueTv.setOnClickListener(this);
            monthlyValueOfOrdersReceivedValueTv.setOnClickListener(this);
            monthlyValueRecoveredValueTv.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            if (itemClickListner != null) {
                // getAbsoluteAdapterPosition can return RecyclerView.NO_POSITION, which is -1, if
                // the tap lands while the item is being removed or rebound, so a listener should
                // check for it before indexing the list.
                itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
            }
            // Only the row body toggles the details section; taps on value views reach the
            // listener but leave the section as it is.
            if (view.getId() == R.id.main_constraint_layout) {
                // Visibility lives only on the view, not on the data. Each bind collapses the
                // section again, so a recycled holder does not carry its expanded state over.
                if (show_hide_constraintLayout.getVisibility() == View.VISIBLE) {
                    show_hide_constraintLayout.setVisibility(View.GONE);
                } else {
                    show_hide_constraintLayout.setVisibility(View.VISIBLE);

                }

            }

        }


    }

    /**
     * onClick reads this field at tap time, so setting it after the rows are shown still takes
     * effect; passing null stops forwarding.
     */
    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;

    }


}
