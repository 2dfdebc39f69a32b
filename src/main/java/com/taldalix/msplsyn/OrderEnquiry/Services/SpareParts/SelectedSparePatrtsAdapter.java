/*
 * Shows the chosen spare parts in RecyclerView rows, each with name, MRP, line total and an
 * editable quantity. Binding fills the row from its list entry and attaches a fresh quantity
 * watcher. On each edit the watcher first reports the quantity field and row position to the item
 * click listener. Once the text is non-empty, it then recomputes the row's total from MRP, tax
 * rate and tax mode. Increment, decrement and product-name taps go to the same listener.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class SelectedSparePatrtsAdapter extends RecyclerView.Adapter<SelectedSparePatrtsAdapter.SelectedSparePatrtsViewHolder> {
    /**
     * Not final, because setList swaps it. The watcher closures read this field on every edit, so
     * they see the list most recently set.
     */
    private List<SparePartsResp> mSpareList;

    private ItemClickListner itemClickListner;

    public SelectedSparePatrtsAdapter(List<SparePartsResp> mSpareDetailList) {
        this.mSpareList = mSpareDetailList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void setList(List<SparePartsResp> mSpareList) {
        this.mSpareList = mSpareList;
    }

    @NonNull
    @Override
    public SelectedSparePatrtsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedSparePatrtsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.additem_singlerow,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedSparePatrtsViewHolder holder, int position) {
        holder.produtname.setText(mSpareList.get(position).spare_name);
        holder.defaultprize.setText(mSpareList.get(position).spare_mrp);
        // The total shown is the stored spare_sale_value until the quantity is edited. It is not
        // recomputed on bind.
        holder.totalprize.setText(mSpareList.get(position).spare_sale_value);
        if (holder.quantityWatcher != null)
            holder.quantity.removeTextChangedListener(holder.quantityWatcher);
        holder.quantity.setText(mSpareList.get(position).quantity);
        // The watcher from the previous bind is removed above, so a recycled row keeps only the
        // watcher for its current position, and the setText above runs no watcher.
        holder.quantityWatcher = new TextWatcher() {
            // Looks up the entry by the position captured at this bind, while onTextChanged below
            // asks the holder for its current position.
            public void afterTextChanged(Editable s) {
                // An empty field leaves the previous total on screen rather than showing zero.
                if (s.length() != 0) {
                    // Quantity, MRP and tax rate must all parse as numbers here. Text such as "-"
                    // or a blank MRP throws NumberFormatException.
                    int editedquantity = Integer.parseInt(s.toString());
                    double amount = Double.parseDouble(mSpareList.get(position).spare_mrp);
                    double taxrate = Double.parseDouble(mSpareList.get(position).taxamountvalueSpare);
                    double prize;
                    double total;
                    // tax mode "0": tax percentage is added on top of the MRP
                    if (mSpareList.get(position).tax_mode.equals("0")){
                        // With MRP 100, tax rate 18 and quantity 2: prize = 100 + (100 * 18) / 100
                        // = 118, so total = 2 * 118 = 236.0.
                        prize = amount + ((amount * taxrate) / 100);
                        total = editedquantity * prize;
                    }else {
                        // Any other tax mode charges the MRP alone, so the same inputs give 200.0.
                        // tax_mode must be non-null for the equals call above.
                        prize=amount;
                        total = editedquantity * prize;
                    }


                    // String.valueOf on a double always prints a decimal part, so a total of 236
                    // shows as "236.0".
                    holder.totalprize.setText(String.valueOf(total));
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // TextWatcher calls this before afterTextChanged on each edit, so the listener
                // sees the new quantity text before the row's total is recomputed. Any exception
                // the listener throws is logged and swallowed.
                try {
                    if (itemClickListner != null)
                        itemClickListner.onItemClick(holder.quantity, holder.getAbsoluteAdapterPosition());
                } catch (Exception e) {
                    Log.e("SelectedSparePatrtsViewHolder_afterTextChanged ", e.toString());
                }
            }
        };
        holder.quantity.addTextChangedListener(holder.quantityWatcher);
    }

    @Override
    public int getItemCount() {
        return mSpareList.size();
    }

    class SelectedSparePatrtsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView decrement, increment;
        EditText quantity;
        TextWatcher quantityWatcher;
        TextView produtname, defaultprize, totalprize;
        LinearLayout productnamelinearid;

        public SelectedSparePatrtsViewHolder(@NonNull View itemView) {
            super(itemView);

            produtname = itemView.findViewById(R.id.tvproductname);
            defaultprize = itemView.findViewById(R.id.tvdefaultprize);
            decrement = itemView.findViewById(R.id.tvdec);
            increment = itemView.findViewById(R.id.tvinc);
            quantity = itemView.findViewById(R.id.tvquantity);
            totalprize = itemView.findViewById(R.id.tvtotalprize);
            productnamelinearid = itemView.findViewById(R.id.productnamelinearid);

            increment.setOnClickListener(this);
            decrement.setOnClickListener(this);
            productnamelinearid.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener receives the tapped ImageView or layout, or the quantity field from the
            // watcher. That view is the only way to tell these events apart.
            if (itemClickListner != null)
                itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
        }
    }
}
