/*
 * Shows ProductCategoryResp.MobDropDown items in a RecyclerView, one text row per item with its
 * product_name value. Taps on the row's text go to an optional ItemClickListner with the adapter
 * position of the tapped row. The adapter keeps a reference to the list from the constructor or
 * setList; getItemCount and onBindViewHolder both read it, so it must not be null. The holder is
 * an inner class and looks up the adapter's listener when a click happens, so the listener can be
 * set before or after rows are created.
 */
package com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.ProductCategoryViewHolder> {
    private List<ProductCategoryResp.MobDropDown> categoryList;
    private ItemClickListner itemClickListner;
    public ProductCategoryAdapter(List<ProductCategoryResp.MobDropDown> categoryList){
        this.categoryList = categoryList;

    }

    @NonNull
    @Override
    public ProductCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // false keeps the inflater from attaching the row; RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list,parent,false);

        return new ProductCategoryViewHolder(view);
    }

    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner = itemClickListner;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCategoryViewHolder holder, int position) {
        holder.id_item_list_txt.setText(categoryList.get(position).product_name);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ProductCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView id_item_list_txt;
        public ProductCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            id_item_list_txt = itemView.findViewById(R.id.id_item_list_txt);
            // The holder is its own click handler, and only the text view has it, so taps on other
            // parts of the row do nothing.
            id_item_list_txt.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListner!=null){
                // getAbsoluteAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder
                // is no longer bound, so a listener that uses it as a list index must allow for
                // that.
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }
    public void setList(List<ProductCategoryResp.MobDropDown> categoryList){
        // Only the reference changes; no notify call is made here, so the RecyclerView shows the
        // new items only after it is told to rebind.
        this.categoryList = categoryList;
    }
}
