/*
 * Shows the spare parts added so far, one row per AddedSparePartBean, with name, default price,
 * quantity and the mrp value. The list is passed in once and never replaced. Rows reflect whatever
 * entries the caller's list holds when they are bound. A tap on a row's name area goes to the
 * listener set through setItemClickListner, along with the row position.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.AddedSparePartBean;
import com.taldalix.msplsyn.R;

import java.util.List;

public class SparePartsAddedAdapter extends RecyclerView.Adapter<SparePartsAddedAdapter.SparePartsAddedAdapterViewHolder> {

    private ItemClickListner itemClickListner;

    /**
     * The reference is fixed at construction, and this class has no setList. The count and rows
     * always come from the list the caller passed in.
     */
    private final List<AddedSparePartBean> mAddedSparePartBeansList;

    public SparePartsAddedAdapter(List<AddedSparePartBean> addedspareAddedSparePartBeansList) {
        mAddedSparePartBeansList = addedspareAddedSparePartBeansList;

    }

    @Override
    public SparePartsAddedAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_selected_spare_parts_resource, parent, false);
        return new SparePartsAddedAdapter.SparePartsAddedAdapterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SparePartsAddedAdapterViewHolder holder, int position) {

        // Each bind reads the entry at its position, so changes the caller makes to an entry show
        // up the next time that row is bound.
        AddedSparePartBean addedSparePartBean = mAddedSparePartBeansList.get(position);

        holder.selcetd_parts_name_tv.setText(addedSparePartBean.product_name);

        holder.selcetd_part_default_price_tv.setText(addedSparePartBean.default_price);

        // The quantity goes into an editable field, but this adapter reads nothing back from it.
        // Edits typed there stay only in the view.
        holder.selcetd_parts_quantity_edit_txt.setText(addedSparePartBean.quantity);

        // The total view is filled from the mrp field as it stands. No quantity or price
        // arithmetic is done here.
        holder.selcetd_parts_total_tv.setText(addedSparePartBean.mrp);


    }

    @Override
    public int getItemCount() {
        return mAddedSparePartBeansList.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Looks up all row views once. Of these, only the name container is given a click listener.
     */
    public class SparePartsAddedAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView selcetd_parts_name_tv;
        TextView selcetd_part_default_price_tv;
        ImageView selcetd_parts_decrement;
        EditText selcetd_parts_quantity_edit_txt;
        ImageView selcetd_parts_increment;
        TextView selcetd_parts_total_tv;
        LinearLayout sparenamelinearid;


        public SparePartsAddedAdapterViewHolder(View itemViewSpareParts) {
            super(itemViewSpareParts);


            selcetd_parts_name_tv = itemViewSpareParts.findViewById(R.id.selcetd_parts_name_tv);
            selcetd_part_default_price_tv = itemViewSpareParts.findViewById(R.id.selcetd_part_default_price_tv);
            selcetd_parts_decrement = itemViewSpareParts.findViewById(R.id.selcetd_parts_decrement);
            selcetd_parts_quantity_edit_txt = itemViewSpareParts.findViewById(R.id.selcetd_parts_quantity_edit_txt);
            selcetd_parts_increment = itemViewSpareParts.findViewById(R.id.selcetd_parts_increment);
            selcetd_parts_total_tv = itemViewSpareParts.findViewById(R.id.selcetd_parts_total_tv);
            sparenamelinearid = itemViewSpareParts.findViewById(R.id.sparenamelinearid);

            // Taps on the decrement and increment images are not passed on by this holder, because
            // no listener is set on them here.
            sparenamelinearid.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Forwards the clicked view and adapter position. The position can be
            // RecyclerView.NO_POSITION when the holder is unbound.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
