/*
 * Binds CommonClass items to a RecyclerView by showing getItemName in each row, and sends taps on
 * that text to an optional ItemClickListner with the tapped position. Data is set in the
 * constructor or replaced by setList. The listener is set through setItemClickListner and checked
 * for null at click time.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.CommonClass;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.CommonListViewHolder> {

    Context mCtx;
    List<CommonClass> objectList;

    ItemClickListner itemClickListner;

    public CommonListAdapter(Context mCtx, List<CommonClass> objectList){
        this.mCtx = mCtx;
        this.objectList = objectList;
    }

    @NonNull
    @Override
    public CommonListAdapter.CommonListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);
        return new CommonListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonListAdapter.CommonListViewHolder holder, int position) {
        CommonClass cc = objectList.get(position);
        holder.txtItemName.setText(cc.getItemName());
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }

    /**
     * Replacing the list does not refresh the view; the caller has to notify the adapter
     * afterwards, or bound rows keep showing the old items.
     */
    public void setList(List<CommonClass> objectList) {
        this.objectList = objectList;
    }

    class CommonListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtItemName;

        public CommonListViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.id_item_list_txt);
            // Taps register only on the item text, not on the whole row.
            txtItemName.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null){
                // A tap during removal or before layout gives NO_POSITION (-1), which the listener
                // receives unchanged.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
