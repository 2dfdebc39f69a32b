/*
 * Shows an editable list of order line items, one AdditemBean per row, with name, unit price,
 * quantity, line total and tax details. onBindViewHolder copies bean fields into the row views and
 * wires a focus listener and a TextWatcher onto the quantity field. Quantity edits and taps on the
 * name area or the increment and decrement icons all go to one ItemClickListner with the row
 * position, so the caller tells them apart by the view it receives. The adapter works on the list
 * it was given, which removeItem, restoreItem, updateProduct and getClist all share with the
 * caller.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.AdditemBean;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class AdditemAdapter extends RecyclerView.Adapter<AdditemAdapter.MyViewHolder> {

    /**
     * Set after construction through setItemClickListner; while it is null, taps are ignored and
     * quantity edits only recalculate the total.
     */
    private ItemClickListner itemClickListner;
    private final Context mcontext;
    private final List<AdditemBean> list;

    public AdditemAdapter(Context context, List<AdditemBean> list) {
        this.mcontext = context;
        this.list = list;
    }

    /**
     * Returns the adapter's own list instance, so changes made through it reach the rows only
     * after a notify call.
     */
    public List<AdditemBean> getClist() {
        return list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.additem_singlerow, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            final AdditemBean bean = list.get(position);
            // The old watcher is detached before the quantity text is set below; otherwise that
            // setText would fire afterTextChanged for whichever row this recycled holder showed
            // before.
            if (holder.quantityWatcher != null)
                holder.quantity.removeTextChangedListener(holder.quantityWatcher);

            holder.produtname.setText(bean.getProductname());
            // The unit price is stored as a string and reformatted to two decimals, for example
            // "12.5" becomes "12.50"; a non-numeric price throws into the catch and leaves the
            // rest of the row unbound.
            String str = String.format("%.2f", Float.parseFloat(bean.getDefaultprize()));
            holder.defaultprize.setText(str);
            holder.quantity.setText(bean.getQuantity());

            // %.2f needs a floating-point total; the stored value is shown here, not recomputed
            // from price and quantity.
            String totalp = String.format("%.2f", bean.getTotalprize());
            holder.totalprize.setText(totalp);
            // These views carry the row's ids and tax fields as text; String.valueOf writes "null"
            // for a missing value.
            holder.productid.setText(String.valueOf(bean.getProductid()));
            holder.enquiryproductid.setText(String.valueOf(bean.getEnquiryproductsid()));
            holder.hiddenquantity.setText(String.valueOf(bean.getQuantity()));
            holder.taxvalueid.setText(String.valueOf(bean.getTaxvalueid()));
            holder.taxincludedexcluded.setText(String.valueOf(bean.getTaxincludedexcluded()));
            holder.shortdescription.setText(String.valueOf(bean.getShortdescription()));
            holder.longdescription.setText(String.valueOf(bean.getLongdescription()));
            holder.taxpercentage.setText(String.valueOf(bean.getTaxpercentage()));
            holder.taxamount.setText(String.valueOf(bean.getTaxamount()));
            holder.taxexclusiveamount.setText(String.valueOf(bean.getTaxexclusiveamount()));
            // When the tax percentage is null, the shown label is hidden.
            if(bean.getTaxpercentage() != null) {
                holder.taxpercentage.setText(bean.getTaxpercentage());
                // A percentage of exactly "0" also hides the label; any other value shows it, for
                // example "18" gives "(18% )".
                if(!bean.getTaxpercentage().equals("0")) {
                    holder.taxvaluepercentageshown.setVisibility(View.VISIBLE);
                    holder.taxvaluepercentageshown.setText("("+bean.getTaxpercentage()+"% )");
                }
                else {
                    holder.taxvaluepercentageshown.setVisibility(View.GONE);
                }
            }
            else {
                holder.taxvaluepercentageshown.setVisibility(View.GONE);
            }

            // When the field loses focus while empty, the bean's quantity is written back, and
            // that setText fires the quantity watcher as well.
            holder.quantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (holder.quantity.getText().toString().isEmpty())
                            holder.quantity.setText(bean.getQuantity());
                    }
                }
            });

            // Each bind replaces the previous watcher on the same EditText, so a recycled view
            // carries only the watcher for its current row.
            holder.quantityWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The listener runs before the total is recalculated, so it can store the
                    // typed quantity in the bean first.
                    if (itemClickListner != null)
                        itemClickListner.onItemClick(holder.quantity, holder.getAbsoluteAdapterPosition());

                    // The total is price times the bean's quantity, not the typed text, so it
                    // follows the edit only if the listener has already written the new quantity
                    // into the bean; price "12.5" and quantity "3" show "37.5", without
                    // two-decimal formatting. This runs on each edit, outside the bind's try, so a
                    // quantity that does not parse throws here.
                    holder.totalprize.setText(String.valueOf((Double.parseDouble(bean.getDefaultprize())) * (Double.parseDouble(bean.getQuantity()))));
                }
            };
            holder.quantity.addTextChangedListener(holder.quantityWatcher);
        }
    catch (Exception exception){
        // A failure during binding is only logged, so the row keeps whatever was set before the
        // exception, including values left from a recycled holder.
        Log.e("onBindViewHolder", exception.getLocalizedMessage());
    }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * The name area and the increment and decrement icons share this holder as their click
     * listener; quantityWatcher keeps the watcher from the latest bind so the next bind can remove
     * it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView produtname,defaultprize,totalprize,productid,taxvalueid,taxincludedexcluded,taxvaluepercentageshown,enquiryproductid,hiddenquantity,taxpercentage,taxamount,taxexclusiveamount,longdescription,shortdescription;
        ImageView increment, decrement;
        EditText quantity;
        TextWatcher quantityWatcher;
        public RelativeLayout viewBackground, viewForeground;
        LinearLayout productnamelinear;
        MyViewHolder(View itemView) {
            super(itemView);
            produtname = itemView.findViewById(R.id.tvproductname);
            defaultprize = itemView.findViewById(R.id.tvdefaultprize);
            decrement = itemView.findViewById(R.id.tvdec);
            increment = itemView.findViewById(R.id.tvinc);
            quantity = itemView.findViewById(R.id.tvquantity);
            totalprize = itemView.findViewById(R.id.tvtotalprize);
            productid = itemView.findViewById(R.id.tv_productid);
            taxvalueid = itemView.findViewById(R.id.tv_taxvalueid);
            taxincludedexcluded = itemView.findViewById(R.id.tv_taxincludedexcluded);
            taxvaluepercentageshown = itemView.findViewById(R.id.tv_taxvaluepercentageshown);
            enquiryproductid = itemView.findViewById(R.id.tv_enquiryproductid);
            hiddenquantity = itemView.findViewById(R.id.hiddencount);
            taxpercentage = itemView.findViewById(R.id.tv_taxpercentage);
            taxamount = itemView.findViewById(R.id.tv_taxamount);
            taxexclusiveamount = itemView.findViewById(R.id.tv_taxexclusiveamount);
            longdescription = itemView.findViewById(R.id.tvlongdescription);
            shortdescription = itemView.findViewById(R.id.tvshortdescription);
            viewBackground = itemView.findViewById(R.id.view_background);
            viewForeground = itemView.findViewById(R.id.view_foreground);
            productnamelinear = itemView.findViewById(R.id.productnamelinearid);
            productnamelinear.setOnClickListener(this);
            decrement.setOnClickListener(this);
            increment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null)
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
        }
    }

    /**
     * Removes one row with its animation; restoreItem with the same bean and index reverses it,
     * for example removeItem(2) then restoreItem(bean, 2).
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void restoreItem(AdditemBean item, int position) {
        list.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Replaces the bean in place and redraws every row, not only the changed one.
     */
    public void updateProduct(int position, AdditemBean bean) {
        list.set(position, bean);
        notifyDataSetChanged();
    }

}
