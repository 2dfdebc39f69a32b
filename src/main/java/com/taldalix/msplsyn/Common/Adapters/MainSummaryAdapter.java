/*
 * Binds MainSummary records into rows showing a heading, a count and an amount. The amount text is
 * parsed as a long and grouped for display before being shown. Holders look up their three text
 * views once, and binding reads the item at the bound position.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.MainSummary;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class MainSummaryAdapter extends RecyclerView.Adapter<MainSummaryAdapter.MainSummaryViewHolder> {

    private final List<MainSummary> summaryList;
    private final Context mCtx;

    public MainSummaryAdapter(Context mCtx, List<MainSummary> summaryList) {
        this.mCtx = mCtx;
        this.summaryList = summaryList;
    }

    @Override
    public MainSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_main_summary, parent, false);
        MainSummaryViewHolder holder = new MainSummaryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MainSummaryViewHolder holder, int position) {
        holder.txtHeading.setText(summaryList.get(position).HEADING);
        // COUNT is passed to setText as stored, with no formatting.
        holder.txtCount.setText(summaryList.get(position).COUNT);

        // Groups the last three digits, then pairs, as in 12,34,567.
        DecimalFormat formatter = new DecimalFormat("##,##,##0");
        // AMOUNT must be a decimal integer string; otherwise Long.valueOf throws
        // NumberFormatException and the bind fails. The pattern and the number are handed to
        // Utils.groupInLakhs, and its result is shown as returned.
        String yourFormattedString = Utils.groupInLakhs(formatter, Long.valueOf(summaryList.get(position).AMOUNT));
        holder.txtAmount.setText(yourFormattedString);

    }

    @Override
    public int getItemCount() {
        // One row per summary item, with no extra slots.
        return summaryList.size();
    }

    class MainSummaryViewHolder extends RecyclerView.ViewHolder {

        TextView txtHeading, txtCount, txtAmount;

        public MainSummaryViewHolder(View itemView) {
            super(itemView);
            txtHeading = itemView.findViewById(R.id.id_item_main_sum_h);
            txtCount = itemView.findViewById(R.id.id_item_main_sum_c);
            txtAmount = itemView.findViewById(R.id.id_item_main_sum_a);
        }
    }
}
