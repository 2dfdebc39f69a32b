/*
 * Shows a list of users with a per-user call count in a RecyclerView, inflating one card row per
 * entry and passing row taps to a supplied ClickListener along with the tapped position. The list
 * and listener live in fields that setList replaces, and binds and clicks read those fields at the
 * moment they run.
 */
package com.taldalix.msplsyn.CallTracking.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.CallListUserResp;
import com.taldalix.msplsyn.Common.recyclerview.ClickListener;
import com.taldalix.msplsyn.R;

import java.util.List;

public class CallListUserAdapter extends RecyclerView.Adapter<CallListUserAdapter.CallListUserViewHolder> {

    private List<CallListUserResp> mUserRespList;
    /**
     * Each holder's click handler reads this field at click time, so a listener passed to setList
     * also applies to rows that already exist.
     */
    ClickListener clickListener;



    public CallListUserAdapter(List<CallListUserResp> userRespList, ClickListener clickListener){
        this.mUserRespList = userRespList;
        this.clickListener = clickListener;
        // Calling size here means a null list throws NullPointerException at construction.
        Log.i("respp: ",String.valueOf(userRespList.size()));
    }


    @Override
    public CallListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_call_list_user,parent,false);
        CallListUserViewHolder callListUserViewHolder = new CallListUserViewHolder(view);

        return callListUserViewHolder;
    }

    @Override
    public void onBindViewHolder(CallListUserViewHolder holder, int position) {

        // Both texts are rewritten on every bind because holders are recycled across positions.
        holder.user_name_text_box_id.setText(mUserRespList.get(position).user_name);
        holder.user_count_text_box_id.setText(mUserRespList.get(position).call_count);

    }

    @Override
    public int getItemCount() {
        return mUserRespList.size();
    }

    public class CallListUserViewHolder extends RecyclerView.ViewHolder{

        TextView user_name_text_box_id;
        TextView  user_count_text_box_id;
        CardView cardview_id;



        public CallListUserViewHolder(View itemView) {
            super(itemView);

            user_name_text_box_id = (TextView)itemView.findViewById(R.id.user_name_text_box_id);
            user_count_text_box_id = (TextView) itemView.findViewById(R.id.user_count_text_box_id);
            cardview_id=(CardView)itemView.findViewById(R.id.cardview_id);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current position, or
                    // RecyclerView.NO_POSITION if the holder is no longer bound to an item.
                    clickListener.onClick(view,getAdapterPosition());
                }
            });
        }
    }



    /**
     * Only swaps the backing list and listener; no change notification is sent from here.
     */
    public void setList(List<CallListUserResp> callListResp,ClickListener clickListener){
        this.mUserRespList = callListResp;
        this.clickListener = clickListener;
    }
}
