/*
 * Shows TravelType entries as one-line rows holding each entry's travelmode_type, and passes taps
 * on that text to the ItemClickListner with the row's absolute adapter position. The list is read
 * by position on every bind, so a call to setTravelTypeList must be followed by a notify call
 * before the rows show the new list.
 */
package com.taldalix.msplsyn.TravelLog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.TravelType;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class TravelTypeAdapter extends RecyclerView.Adapter<TravelTypeAdapter.TravelTypeViewHolder>
{

    private final Context mCtx;
    /**
     * Must not be null, since getItemCount calls size() on it.
     */
    private List<TravelType> travelTypeList;
    private ItemClickListner itemClickListner;
    public TravelTypeAdapter(Context mCtx, List<TravelType> travelTypeList)
    {
        this.mCtx = mCtx;
        this.travelTypeList = travelTypeList;
    }

    @Override
    public TravelTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view  = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);
        return new TravelTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TravelTypeViewHolder holder, int position)
    {
        // A null travelmode_type shows as empty text; position must be below the current list
        // size.
        holder.txtItemName.setText(travelTypeList.get(position).travelmode_type);
    }

    @Override
    public int getItemCount()
    {
        return travelTypeList.size();
    }

    class TravelTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView txtItemName;

        public TravelTypeViewHolder(View itemView)
        {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.id_item_list_txt);
            txtItemName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (itemClickListner != null)
            {
                // The listener gets RecyclerView.NO_POSITION (-1) if the row has lost its
                // position, such as while it is being removed.
                itemClickListner.onItemClick(v,getAbsoluteAdapterPosition());
            }
        }
    }

    public void setItemClickListner(ItemClickListner itemClickListner)
    {
        this.itemClickListner = itemClickListner;
    }

    public void setTravelTypeList(List<TravelType> travelTypeList)
    {
        this.travelTypeList = travelTypeList;
    }
}
