/*
 * Lists product search results for picking spare parts, one row per ServiceProductSearchRep,
 * showing id, name, default price, tax inclusion, tax value, mrp and long description. The rows
 * are display only: the holder has no click handling, so this adapter does not report selection.
 * setList swaps in a new result list.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceProductSearchRep;
import com.taldalix.msplsyn.R;

import java.util.List;

public class SparePartsListAdapterInSearch extends RecyclerView.Adapter<SparePartsListAdapterInSearch.SparePartsListAdapterInSearchViewHolder> {

    private List<ServiceProductSearchRep> mProductList;

    public SparePartsListAdapterInSearch( List<ServiceProductSearchRep> productList) {

        mProductList = productList;
    }


    @Override
    public SparePartsListAdapterInSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SparePartsListAdapterInSearchViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_spare_parts_search_recycler_view_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(SparePartsListAdapterInSearchViewHolder holder, int position) {

        // If a bind throws, the exception is logged. Views set before the failure keep the new
        // text, and those after it keep the text from the holder's previous row.
        try {
    ServiceProductSearchRep mProductListSearchResponse = mProductList.get(position);

        holder.product_id_search_resource_tv.setText(mProductListSearchResponse.product_id);

            holder.product_name_search_resource_tv.setText(mProductListSearchResponse.product_name);

            holder.product_default_price_search_resource_tv.setText(mProductListSearchResponse.default_price);

            holder.product_taxincluded_excluded_search_resource_tv.setText(mProductListSearchResponse.include_exclude_tax);

            // Both tax views receive tax_value. No amount is computed here from price and rate.
            holder.product_tax_search_resource_tv.setText(mProductListSearchResponse.tax_value);
            holder.product_tax_amount_search_resource_tv.setText(mProductListSearchResponse.tax_value);

            // The view whose id names a percentage is filled with the mrp field.
            holder.product_tax_percentage_search_resource_tv.setText(mProductListSearchResponse.mrp);

            holder.product_tvlongdescription_search_resource_tv.setText(mProductListSearchResponse.long_description);

        } catch (Exception ex) {
            Log.e("ClientViewHolder", ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }


    /**
     * Only the reference is replaced; this method makes no notify call.
     */
    public void setList(List<ServiceProductSearchRep> productList) {
        mProductList = productList;
    }
    /**
     * Holds eight text views, looked up once per inflated row.
     */
    public class SparePartsListAdapterInSearchViewHolder extends RecyclerView.ViewHolder {

        TextView product_id_search_resource_tv;

        TextView product_name_search_resource_tv;

        TextView product_default_price_search_resource_tv;

        TextView product_taxincluded_excluded_search_resource_tv;

        TextView product_tax_search_resource_tv;
        TextView product_tax_amount_search_resource_tv;

        TextView product_tax_percentage_search_resource_tv;
        TextView product_tvlongdescription_search_resource_tv;
        public SparePartsListAdapterInSearchViewHolder(View itemView) {
            super(itemView);
            product_id_search_resource_tv = itemView.findViewById(R.id.product_id_search_resource_tv);
            product_name_search_resource_tv = itemView.findViewById(R.id.product_name_search_resource_tv);
            product_default_price_search_resource_tv = itemView.findViewById(R.id.product_default_price_search_resource_tv);
            product_taxincluded_excluded_search_resource_tv = itemView.findViewById(R.id.product_taxincluded_excluded_search_resource_tv);
            product_tax_search_resource_tv = itemView.findViewById(R.id.product_tax_search_resource_tv);
            product_tax_amount_search_resource_tv = itemView.findViewById(R.id.product_tax_amount_search_resource_tv);
            product_tax_percentage_search_resource_tv = itemView.findViewById(R.id.product_tax_percentage_search_resource_tv);
            product_tvlongdescription_search_resource_tv = itemView.findViewById(R.id.product_tvlongdescription_search_resource_tv);

        }
    }
}
