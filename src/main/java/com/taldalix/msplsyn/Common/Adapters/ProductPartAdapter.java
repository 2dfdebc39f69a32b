/*
 * Shows a lead's product entries as rows of category and group, and each row holds edit and delete
 * buttons that this adapter attaches no listeners to. The list is final and shared with the
 * caller; removeAt, updateProduct and getDetails act on it directly, and the two that change it
 * then notify RecyclerView.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ProductBean;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ProductPartAdapter extends RecyclerView.Adapter {

    private final List<ProductBean> pLeads;
    Context context;

    public ProductPartAdapter(List<ProductBean> leads) {

        Log.d("-------------------", " ProductPartAdapter");
        this.pLeads = leads;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        Log.d("-------------------", " onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_product_of_lead_row, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Log.d("-------------------", " onBindViewHolder");
        ProductBean data = pLeads.get(position);

        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder holder1 = (ViewHolder) holder;

        holder1.category_editText.setText(data.getCategory());
        holder1.group_editText.setText(data.getGroup());

    }

    @Override
    public int getItemCount() {
        return pLeads.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        Button edit, delete;
        TextView category_editText;
        TextView group_editText;

        ViewHolder(View itemView) {
            super(itemView);
            category_editText = itemView.findViewById(R.id.category_editText);
            group_editText = itemView.findViewById(R.id.group_editText);
            edit = itemView.findViewById(R.id.edit_button);
            delete = itemView.findViewById(R.id.add_button);
        }
    }

    /**
     * Position must lie in 0..size-1 or remove throws. Removing index 0 causes a full redraw. Any
     * other index animates the removal and then rebinds from that index onward, so rows below it
     * pick up their new positions.
     */
    public void removeAt(int position) {

        pLeads.remove(position);
        if(position==0){
            notifyDataSetChanged();
        }else {
            notifyItemRemoved(position);
            // By this point getItemCount already returns the reduced size.
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    /**
     * Returns the stored bean itself, so changing its fields changes the list entry without any
     * notify call.
     */
    public ProductBean getDetails(int position){
        return pLeads.get(position);
    }


    public void updateProduct(int position, ProductBean e) {
        // set replaces the entry in place and keeps the size; a full refresh follows rather than a
        // single-item change, and the position must already exist.
        pLeads.set(position,e);
        notifyDataSetChanged();
    }

}
