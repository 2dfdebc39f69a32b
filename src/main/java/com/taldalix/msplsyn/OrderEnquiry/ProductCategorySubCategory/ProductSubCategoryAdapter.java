/*
 * Shows ProductCategoryResp.MobDropDown items in a RecyclerView, one text row per item with its
 * product_name value, using the same row layout and item type as ProductCategoryAdapter. A tap on
 * the text is sent to an optional ItemClickListner with the row's adapter position. The list
 * passed to the constructor or setList is read by getItemCount and onBindViewHolder, so it must
 * not be null. As an inner class, the holder reads the adapter's listener at click time, so
 * replacing the listener affects rows already on screen.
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

public class ProductSubCategoryAdapter extends RecyclerView.Adapter<ProductSubCategoryAdapter.ProductSubCategoryViewHolder> {
    private List<ProductCategoryResp.MobDropDown> subCategoryList;
    private ItemClickListner itemClickListner;
    public ProductSubCategoryAdapter(List<ProductCategoryResp.MobDropDown> subCategoryList){
        this.subCategoryList = subCategoryList;
    }
    @NonNull
    @Override
    public ProductSubCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // false leaves attaching the row to RecyclerView, which adds and recycles it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list,parent,false);
        return new ProductSubCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductSubCategoryViewHolder holder, int position) {
        holder.id_item_list_txt.setText(subCategoryList.get(position).product_name);
    }

    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner = itemClickListner;
    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }

    public class ProductSubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView id_item_list_txt;

        public ProductSubCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            id_item_list_txt = itemView.findViewById(R.id.id_item_list_txt);
            // The click handler is set on the text view alone, so only taps on the text reach the
            // listener.
            id_item_list_txt.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListner!=null){
                // The reported position is -1 (RecyclerView.NO_POSITION) if the holder was
                // detached from the adapter before the click is handled.
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }
    public void setList(List<ProductCategoryResp.MobDropDown> subCategoryList){
        // Swaps the list reference without notifying the RecyclerView, so rows on screen keep the
        // old data until a rebind is requested.
        this.subCategoryList = subCategoryList;
    }
}
