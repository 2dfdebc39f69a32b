package com.taldalix.msplsyn.NewProductSearch.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchResp;
import com.taldalix.msplsyn.R;

import java.util.List;

/**
 * One row per product of Get_Product_Details_For_Enquiry, in the product search dialog. A tap on a
 * row hands its position to the listener, which reads the product from its own list.
 */
public class NewProductSearchAdapter extends RecyclerView.Adapter<NewProductSearchAdapter.ProductViewHolder> {
    private List<ProductSearchResp> productSearchRespList;
    private ItemClickListner itemClickListner;

    public NewProductSearchAdapter(List<ProductSearchResp> productSearchRespList) {
        this.productSearchRespList = productSearchRespList;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productlistsearch_singlerow, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductSearchResp product = productSearchRespList.get(position);
        holder.productname.setText(product.product_name);
        holder.productid.setText(product.product_id);
        holder.unitprize.setText(product.default_price);
        // Tax id "0" is an untaxed product; include_exclude_tax "0" means the price excludes tax,
        // as ServiceActivity reads them when the row is picked.
        if ("0".equals(product.tax_value_id)) {
            holder.taxpercentage.setText("No tax");
            holder.taxincluded_excluded.setText("");
        } else {
            holder.taxpercentage.setText(product.tax_value + " %");
            holder.taxincluded_excluded.setText("0".equals(product.include_exclude_tax) ? "Tax excluded" : "Tax included");
        }
        holder.tvshortdescription.setText(product.short_description);
        holder.tvlongdescription.setText(product.long_description);
    }

    @Override
    public int getItemCount() {
        return productSearchRespList == null ? 0 : productSearchRespList.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Swaps the reference only; the caller notifies the adapter afterwards.
     */
    public void setList(List<ProductSearchResp> productSearchRespList) {
        this.productSearchRespList = productSearchRespList;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView productname, productid, unitprize, taxincluded_excluded, taxpercentage;
        TextView tvshortdescription, tvlongdescription;

        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            productname = itemView.findViewById(R.id.productname);
            productid = itemView.findViewById(R.id.productid);
            unitprize = itemView.findViewById(R.id.unitprize);
            taxincluded_excluded = itemView.findViewById(R.id.tvtaxincluded_excluded);
            taxpercentage = itemView.findViewById(R.id.tvtaxpercentage);
            tvshortdescription = itemView.findViewById(R.id.tvshortdescription);
            tvlongdescription = itemView.findViewById(R.id.tvlongdescription);

            // The row's fields that this search does not return stay hidden.
            itemView.findViewById(R.id.tvpath).setVisibility(View.GONE);
            itemView.findViewById(R.id.tvproductuuid).setVisibility(View.GONE);
            itemView.findViewById(R.id.tvmrp).setVisibility(View.GONE);
            itemView.findViewById(R.id.tvtaxamount).setVisibility(View.GONE);
            itemView.findViewById(R.id.tvtaxexclusiveamount).setVisibility(View.GONE);
            itemView.findViewById(R.id.tvtax).setVisibility(View.GONE);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
