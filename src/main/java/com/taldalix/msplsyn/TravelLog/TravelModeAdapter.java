/*
 * Lists travel modes by name. Taps on a row's text go to an optional ItemClickListner along with
 * the row's adapter position, which the caller maps back to its own list. The list is held by
 * reference, and setTravelModeList swaps it without notifying. The caller must call a notify
 * method afterwards for the rows to change.
 */
package com.taldalix.msplsyn.TravelLog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.TravelMode;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class TravelModeAdapter extends RecyclerView.Adapter<TravelModeAdapter.TravelModeViewHolder> {
    private final Context mCtx;
    private List<TravelMode> travelModeList;
    private ItemClickListner itemClickListner;

    public TravelModeAdapter(Context mCtx, List<TravelMode> travelModeList) {
        this.mCtx = mCtx;
        this.travelModeList = travelModeList;
    }

    @NonNull
    @Override
    public TravelModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);
        return new TravelModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelModeViewHolder holder, int position) {
        holder.txtItemName.setText(travelModeList.get(position).travel_mode);
    }

    @Override
    public int getItemCount() {
        return travelModeList.size();
    }

    class TravelModeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtItemName;
        public TravelModeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.id_item_list_txt);
            // Only the text view listens, so taps elsewhere in the row are not reported.
            txtItemName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before setItemClickListner is called are dropped. The position can be
            // RecyclerView.NO_POSITION during a pending removal, and it is passed on unchecked.
            if (itemClickListner != null){
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void setTravelModeList(List<TravelMode> travelModeList) {
        this.travelModeList = travelModeList;
    }
}
