/*
 * Shows product search results in a RecyclerView, one row per ProductlistsearchBean, filling a row
 * of text views with the product's id, name, price, tax figures and descriptions. The adapter
 * holds the caller's list by reference, and the row count is always that list's size. Each
 * ClientViewHolder looks up its text views once when it is created. After that, onBindViewHolder
 * copies the bean at the bound position into them and logs any exception instead of throwing it.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ProductlistsearchBean;
import com.taldalix.msplsyn.R;

import java.util.List;

public class Productlistsearchadapter extends RecyclerView.Adapter {
    private final boolean isFooterEnabled;
    private final int PACKET_SIZE =10;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private List<ProductlistsearchBean> list;
    Context mcontext;

    public Productlistsearchadapter(Context context, List<ProductlistsearchBean> list) {
        this.isFooterEnabled = true;
        this.mcontext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same single-row layout and ClientViewHolder are returned whatever viewType is, so
        // the ClientViewHolder casts in onBindViewHolder hold for every row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productlistsearch_singlerow, parent, false);
        return new ClientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        try {

            // RecyclerView passes i between 0 and getItemCount() - 1, which is list.size() - 1, so
            // get(i) stays in range as long as the list only changes with the adapter notified.
            ProductlistsearchBean Objbean = list.get(i);
            ((ClientViewHolder) holder).productid.setText(Objbean.getProductid());
            ((ClientViewHolder) holder).productname.setText(Objbean.getProductname());
            ((ClientViewHolder) holder).unitprize.setText(Objbean.getUnitprize());
            ((ClientViewHolder) holder).path.setText(Objbean.sku);
            ((ClientViewHolder) holder).tax.setText(Objbean.getTaxid());
            ((ClientViewHolder) holder).taxincluded_excluded.setText(Objbean.getTaxinclude_excluded());
            ((ClientViewHolder) holder).productuuid.setText(Objbean.getProduct_uuid());

            ((ClientViewHolder) holder).taxpercentage.setText(Objbean.getTaxpercentage());
            ((ClientViewHolder) holder).taxamount.setText(Objbean.getTaxamount());
            ((ClientViewHolder) holder).taxexclusiveamount.setText(Objbean.getTaxexclusiveamount());
            ((ClientViewHolder) holder).tvshortdescription.setText(Objbean.getShortdescription());
            ((ClientViewHolder) holder).tvlongdescription.setText(Objbean.getLongdescription());


        } catch (Exception e) {
            // The fields set before the exception keep their new text. The rest keep whatever a
            // recycled holder showed for its previous row.
            Log.e("ClientViewHolder", e.getMessage());
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override

    public int getItemViewType(int position) {
        // Positions below list.size() are VIEW_ITEM. With 10 beans, position 9 gives VIEW_ITEM (1)
        // and position 10 would give VIEW_PROG (0).
        return position >= list.size() ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Only the reference is replaced. The caller must notify the adapter, for example with
     * notifyDataSetChanged, before rows are rebound and the count is read again.
     */
    public void setList(List<ProductlistsearchBean> list) {
        this.list = list;
    }

    public class ClientViewHolder extends RecyclerView.ViewHolder {
        TextView productid, productname, unitprize, path;
        TextView tax, taxincluded_excluded, productuuid;
        TextView taxpercentage, mrp, taxamount, taxexclusiveamount,tvshortdescription,tvlongdescription;


        /**
         * Views are looked up once per holder and reused on every bind. An id missing from the
         * inflated layout yields null, and setText on it throws inside the bind's try block.
         */
        ClientViewHolder(View itemView) {
            super(itemView);
            Log.d("-------------------", " ViewHolder");

            productname = itemView.findViewById(R.id.productname);
            productid = itemView.findViewById(R.id.productid);
            unitprize = itemView.findViewById(R.id.unitprize);
            path = itemView.findViewById(R.id.tvpath);

            tax = itemView.findViewById(R.id.tvtax);
            taxincluded_excluded = itemView.findViewById(R.id.tvtaxincluded_excluded);
            productuuid = itemView.findViewById(R.id.tvproductuuid);

            mrp = itemView.findViewById(R.id.tvmrp);
            taxpercentage = itemView.findViewById(R.id.tvtaxpercentage);
            taxamount = itemView.findViewById(R.id.tvtaxamount);
            taxexclusiveamount = itemView.findViewById(R.id.tvtaxexclusiveamount);
            tvshortdescription = itemView.findViewById(R.id.tvshortdescription);
            tvlongdescription = itemView.findViewById(R.id.tvlongdescription);



        }
    }

    /**
     * Wraps a row whose progress bar is looked up once by the id progressBarRecycler.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBarRecycler);
        }
    }


}
