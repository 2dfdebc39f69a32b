/*
 * Shows the entries of a StockList's inner list as stock rows, each with a product name, a default
 * price and a quantity. The quantity falls back to "0" when it is missing, unparsable or not
 * positive. The adapter keeps the whole StockList and reads its list field both for the row count
 * and for each bind, so setList changes both at once. The caller still has to notify the adapter
 * afterwards.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.StockList;
import com.taldalix.msplsyn.R;

public class StockAdapter extends RecyclerView.Adapter<StockAdapter.StockViewHolder> {
    Context mCtx;
    StockList stockList;

    public StockAdapter(Context mCtx, StockList stockList) {
        this.mCtx = mCtx;
        this.stockList = stockList;
    }

    @NonNull
    @Override
    public StockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_stock_list, parent, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StockViewHolder holder, int position) {
        // Each row's data is the StockList.SList at the same index in stockList.list.
        StockList.SList list = stockList.list.get(position);
        // The stock icon is applied as a background on every bind, so recycled holders always show
        // it.
        holder.imgstock.setBackgroundResource(R.drawable.ic_stock_white);
        holder.txtProductName.setText(list.product_name);
        holder.txtProductPrice.setText(list.default_price);

        // A null stock skips parsing and goes to the outer else, which also shows "0".
        if (list.stock !=null) {
            // Empty or non-numeric text shows "0"; decimal text such as "3.5" is compared as a
            // number. Zero or negative stock shows "0", e.g. "-2" becomes "0".
            double qty;
            try {
                qty = Double.parseDouble(list.stock);
            } catch (NumberFormatException e) {
                qty = 0;
            }
            if (qty>0){
                // A positive quantity shows the original text, not the parsed double, so "3.50"
                // stays "3.50".
                holder.txtProductQty.setText(list.stock);
            }else
            {
                holder.txtProductQty.setText("0");
            }
        }else{
            holder.txtProductQty.setText("0");
        }


    }

    @Override
    public int getItemCount() {
        // The count is read from the current stockList each time, so it follows whichever
        // StockList setList last stored.
        return stockList.list.size();
    }

    /**
     * Only the reference changes. The adapter must be notified for the new rows to appear.
     */
    public void setList(StockList stockList) {
        this.stockList = stockList;
    }

    class StockViewHolder extends RecyclerView.ViewHolder {

        TextView txtProductName, txtProductPrice, txtProductQty, txtstocktext;
        LinearLayout imgProduct;
        ImageView imgstock;

        public StockViewHolder(View itemView) {
            super(itemView);
            txtProductName = itemView.findViewById(R.id.id_item_product_name_txt);
            txtProductPrice = itemView.findViewById(R.id.id_item_product_price_txt);
            txtProductQty = itemView.findViewById(R.id.id_item_product_qty_txt);
            imgProduct = itemView.findViewById(R.id.id_item_product_img);
            imgstock = itemView.findViewById(R.id.id_stock_txt);
        }
    }
}
