/*
 * Shows a list of users in rows whose detail section can be expanded. Each row has a logo loaded
 * by Picasso, plus name, email, contact, designation, reporting user, branch, region and user
 * code. expandedItems records which rows are open by holding the items themselves rather than
 * positions. That way the state survives holder recycling and follows an item if it moves.
 * onBindViewHolder restores the state, and the holder's onClick changes it after first forwarding
 * the click to the optional ItemClickListner.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.UserListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserListViewHolder> {
    Context mCtx;
    List<UserListResp> userListRespList;
    ItemClickListner itemClickListner;
    /**
     * Membership uses UserListResp's equals and hashCode. setList does not clear this set, so an
     * item in a new list that equals an open one starts expanded.
     */
    private final Set<UserListResp> expandedItems = new HashSet<>();

    public UserListAdapter(Context mCtx, List<UserListResp> userListRespList) {
        this.mCtx = mCtx;
        this.userListRespList = userListRespList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void setList(List<UserListResp> userListRespList) {
        this.userListRespList = userListRespList;
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_dispalyuserslist, parent, false);
        return new UserListAdapter.UserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserListViewHolder holder, int position) {
        holder.expandeduserlist.setVisibility(View.GONE);
        // The logo URL is Config.IMAGE_URL_UPLOADS followed by logo_uuid; a null uuid is appended
        // as the text "null".
        String userLogoPath = Config.IMAGE_URL_UPLOADS + userListRespList.get(position).logo_uuid;
        Picasso.with(mCtx).load(userLogoPath).into(holder.imgusertext);
        holder.txtfullname.setText(userListRespList.get(position).full_name);
        holder.txtemail.setText(userListRespList.get(position).email);
        holder.txtcontact.setText(userListRespList.get(position).contact);
        holder.txtdesignation.setText(userListRespList.get(position).designation_name);
        holder.txtreportinguser.setText(userListRespList.get(position).reporting_user_name);
        holder.txtbranch.setText(userListRespList.get(position).branch_name);
        holder.txtregion.setText(userListRespList.get(position).region_name);
        holder.txtucode.setText(userListRespList.get(position).user_code);
        // Restores the expanded state from expandedItems, overriding the GONE set at the start of
        // the bind.
        holder.expandeduserlist.setVisibility(
                expandedItems.contains(userListRespList.get(position)) ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return userListRespList.size();
    }


    class UserListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgusertext, imgedituserlist;
        TextView txtfullname, txtemail, txtcontact, txtdesignation, txtreportinguser;
        TextView txtucode, txtbranch, txtregion;
        RelativeLayout layoutuserlist;
        RelativeLayout expandeduserlist;


        /**
         * Only the whole row layout and the edit image are registered for clicks.
         */
        public UserListViewHolder(View itemView) {
            super(itemView);


            imgusertext = itemView.findViewById(R.id.id_user_txt);
            txtfullname = itemView.findViewById(R.id.id_txt_fullname);
            txtemail = itemView.findViewById(R.id.id_txt_email);
            txtcontact = itemView.findViewById(R.id.id_txt_contact);
            txtdesignation = itemView.findViewById(R.id.id_txt_designation);
            txtreportinguser = itemView.findViewById(R.id.id_txt_reportinguser);
            txtucode = itemView.findViewById(R.id.id_txt_usercode);
            txtbranch = itemView.findViewById(R.id.id_txt_branch);
            txtregion = itemView.findViewById(R.id.id_txt_region);

            expandeduserlist = itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = itemView.findViewById(R.id.id_layout_userlist);
            imgedituserlist = itemView.findViewById(R.id.img_edit_userlist);
            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The listener hears every click, from both the row and the edit image, before any
            // toggle happens below.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAdapterPosition());
            }

            // Only row taps toggle, and only while the holder has a valid position. The view's
            // current visibility decides whether the item is added to or removed from
            // expandedItems.
            if (view.getId() == R.id.id_layout_userlist && getAdapterPosition() != RecyclerView.NO_POSITION) {
                UserListResp item = userListRespList.get(getAdapterPosition());
                if (expandeduserlist.getVisibility() == View.VISIBLE) {
                    expandeduserlist.setVisibility(View.GONE);
                    expandedItems.remove(item);
                } else {
                    expandeduserlist.setVisibility(View.VISIBLE);
                    expandedItems.add(item);
                }
            }
        }

    }
}
