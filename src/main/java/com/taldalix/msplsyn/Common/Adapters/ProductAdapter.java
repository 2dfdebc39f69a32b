/*
 * Shows an enquiry's products as rows of name, quantity and price. The list passed to the
 * constructor is kept by reference, and setData appends to that list instead of replacing it, then
 * asks RecyclerView to redraw every row.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.EnqByIdResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    Context context;
    List<EnqByIdResp.Product> mProductList;

    public ProductAdapter(Context context, List<EnqByIdResp.Product> productList) {
        this.context = context;
        mProductList = productList;
    }

    public void setData(List<EnqByIdResp.Product> productList){
        // Appends, so calling setData twice with the same three products leaves six rows. The
        // caller's original list grows too, because it is the same object.
        mProductList.addAll(productList);
        // The inserted range is never reported, so a full refresh is used instead and every
        // visible row is rebound.
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.single_product_row_item, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder productViewHolder, int i) {
        // Each bind reads the item by index into the name, quantity and total views, and the total
        // view is filled from the product's price field.
        productViewHolder.productNameTxt.setText(mProductList.get(i).product);
        productViewHolder.productQtyTxt.setText(mProductList.get(i).quantity);
        productViewHolder.productTotalTxt.setText(mProductList.get(i).price);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder{
        TextView productNameTxt, productPriceTxt, productQtyTxt, productTotalTxt;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            productNameTxt = itemView.findViewById(R.id.productNameTxt);
            productQtyTxt = itemView.findViewById(R.id.product_qty_txt);
            productTotalTxt = itemView.findViewById(R.id.product_total_txt);
        }
    }
}
