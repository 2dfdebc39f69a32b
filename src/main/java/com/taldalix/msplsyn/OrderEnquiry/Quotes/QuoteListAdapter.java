/*
 * Shows quotes in a RecyclerView, one row per entry of the list passed to the constructor. The
 * adapter keeps that same list reference rather than copying it. Binding fills each row's document
 * name and user from the entry, and splits its created date into day, month abbreviation and year.
 * Taps on a row's container go to the listener set through setItemClickListner, with the row's
 * current adapter position. With no listener set, taps do nothing.
 */
package com.taldalix.msplsyn.OrderEnquiry.Quotes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class QuoteListAdapter extends RecyclerView.Adapter<QuoteListAdapter.QuoteListViewHolder> {

    private final List<QuotesListResp> mQuoteList;
    /**
     * Null until setItemClickListner is called, and taps are ignored while it is null.
     */
    private ItemClickListner itemClickListner;

    public QuoteListAdapter(List<QuotesListResp> mQuoteList) {
        this.mQuoteList = mQuoteList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public QuoteListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false resolves the row's root layout params against the
        // RecyclerView, as the other adapters here do.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_list_resource, parent, false);
        return new QuoteListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteListViewHolder holder, int position) {
        QuotesListResp quotesListResp = mQuoteList.get(position);

        setDate(quotesListResp, holder);

        holder.quotation_name_tv.setText(quotesListResp.docDisplayName);

        holder.quotation_generated_user_name_tv.setText(quotesListResp.username);

    }

    @Override
    public int getItemCount() {
        return mQuoteList.size();
    }

    private void setDate(QuotesListResp quotesListResp, QuoteListViewHolder holder) {
        // createdDate must be non-null and split on "-" into at least three parts, or this throws.
        // Surrounding spaces are trimmed first.
        String[] date_parts = quotesListResp.createdDate.trim().split("-");

        String year = date_parts[0];
        // The month part is parsed as an int, so "07" becomes 7 and maps to "JUL" below. A
        // non-numeric part throws NumberFormatException.
        int month = Integer.parseInt(date_parts[1].trim());
        // Only the first two characters of the third part are kept, which drops any time after the
        // day: "15 10:20:00" gives "15". A part shorter than two characters throws.
        String day = date_parts[2].substring(0, 2);

        holder.deliverydateyearid.setText(year);
        holder.deliverydatedayid.setText(day);

        String monthname = "";
        switch (month) {
            case 1:
                monthname = "JAN";
                break;
            case 2:
                monthname = "FEB";
                break;
            case 3:
                monthname = "MAR";
                break;
            case 4:
                monthname = "APR";
                break;
            case 5:
                monthname = "MAY";
                break;
            case 6:
                monthname = "JUN";
                break;
            case 7:
                monthname = "JUL";
                break;
            case 8:
                monthname = "AUG";
                break;
            case 9:
                monthname = "SEP";
                break;
            case 10:
                monthname = "OCT";
                break;
            case 11:
                monthname = "NOV";
                break;
            case 12:
                monthname = "DEC";
                break;
            // Any month outside 1 to 12, such as 0 or 13, shows "N/A" instead of failing.
            default:
                monthname = "N/A";
        }
        holder.deliverydatemonthid.setText(monthname);
    }

    public class QuoteListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView deliverydateyearid, deliverydatedayid, deliverydatemonthid;
        ConstraintLayout list_resource_container_constraint_layout;
        TextView quotation_name_tv, quotation_generated_user_name_tv;

        public QuoteListViewHolder(@NonNull View itemView) {
            super(itemView);

            deliverydateyearid = itemView.findViewById(R.id.deliverydateyearid);
            deliverydatedayid = itemView.findViewById(R.id.deliverydatedayid);
            deliverydatemonthid = itemView.findViewById(R.id.deliverydatemonthid);
            quotation_name_tv = itemView.findViewById(R.id.quotation_name_tv);
            quotation_generated_user_name_tv = itemView.findViewById(R.id.quotation_generated_user_name_tv);

            list_resource_container_constraint_layout = itemView.findViewById(R.id.list_resource_container_constraint_layout);
            // Only the container gets the click handler, so the view handed to the listener is
            // that layout, not the row root.
            list_resource_container_constraint_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
            // being removed or the data is changing, and that value is passed on unchanged.
            if (itemClickListner != null)
                itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
        }
    }
}
