/*
 * Adapter that shows one RecyclerView row per EnqProduct in a list handed in by the caller, and
 * reports row taps with the tapped position to an optional ItemClickListner. The row count is read
 * from the stored list on every call. The list and the listener can each be swapped after
 * construction through their setters.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.EnqProduct;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class EnqSelectedProductAdapter extends RecyclerView.Adapter<EnqSelectedProductAdapter.EnqSelectedProductViewHolder> {

    //this context we will use to inflate the layout
    private final Context mCtx;
    //we are storing all the products in a list
    private List<EnqProduct> enqProductList;
    private ItemClickListner itemClickListner;

    //getting the context and product list with constructor
    public EnqSelectedProductAdapter(Context mCtx, List<EnqProduct> enqProductList) {
        this.mCtx = mCtx;
        // The list is kept by reference, so later changes to it show up in getItemCount; a null
        // list makes getItemCount throw.
        this.enqProductList = enqProductList;
    }

    @Override
    public EnqSelectedProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_enq_selected_product, parent, false);
        return new EnqSelectedProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EnqSelectedProductViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return enqProductList.size();
    }

    public void setEnqProductList(List<EnqProduct> enqProductList) {
        // Only the reference is swapped; RecyclerView shows the new list once the caller notifies
        // the adapter of the change.
        this.enqProductList = enqProductList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }


    class EnqSelectedProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtProductName, txtPrice, txtQty, txtTotal;

        public EnqSelectedProductViewHolder(View itemView) {
            super(itemView);
            txtProductName = itemView.findViewById(R.id.id_enq_product_name);
            txtPrice = itemView.findViewById(R.id.id_enq_product_price);
            txtQty = itemView.findViewById(R.id.id_enq_product_qty);
            txtTotal = itemView.findViewById(R.id.id_enq_product_total);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set. The position can be
            // RecyclerView.NO_POSITION (-1) when a row is tapped while an adapter change is
            // pending layout.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }


}
