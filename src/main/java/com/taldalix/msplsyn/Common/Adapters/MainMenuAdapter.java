/*
 * Shows MainMenuItems as cards with an icon, the icon's background and a title, styled by the
 * callType given at construction. callType 1 gives every card a dark background, a white title and
 * 50 px icon padding. Any other value uses 30 px, except the item at menuPos 6, which gets back
 * the padding its icon had in the layout. Card taps go to the ItemClickListner set through
 * setItemClickListner, along with the adapter position. setList swaps the list without notifying
 * the adapter.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.MainMenuItems;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MainMenuViewHolder> {

    private List<MainMenuItems> menuItemsList;
    private final Context mCtx;
    private ItemClickListner itemClickListner;
    /**
     * Fixed at construction: the value 1 selects the dark style, and every other value selects the
     * default padding rules.
     */
    int callType;

    public MainMenuAdapter(Context mCtx, List<MainMenuItems> menuItemsList, int callType) {
        this.mCtx = mCtx;
        this.menuItemsList = menuItemsList;
        this.callType = callType;
    }

    @Override
    public MainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_menu_list, parent, false);
        MainMenuViewHolder holder = new MainMenuViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MainMenuViewHolder holder, int position) {
        // The item's own background and icon drawables are set directly on the image view.
        holder.imgIcon.setBackground(menuItemsList.get(position).bg);
        holder.imgIcon.setImageDrawable(menuItemsList.get(position).img);
        holder.txtName.setText(menuItemsList.get(position).link_title);

        // Padding is set on every bind because holders are recycled, so each row must overwrite
        // what an earlier row left behind.
        if(callType==1){
            holder.bgLayout.setBackgroundResource(R.color.colorPrimaryDark);
            holder.txtName.setTextColor(mCtx.getResources().getColor(R.color.White));
            holder.imgIcon.setPadding(50,50,50,50);
        }else {
            // The item whose menuPos is 6 keeps its layout padding instead of 30.
            if(menuItemsList.get(position).menuPos!=6)
                holder.imgIcon.setPadding(30,30,30,30);
            else
                holder.imgIcon.setPadding(holder.iconPadLeft, holder.iconPadTop, holder.iconPadRight, holder.iconPadBottom);
        }
    }

    @Override
    public int getItemCount() {
        return menuItemsList.size();
    }

    class MainMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtName;
        ImageView imgIcon;
        CardView crdLayout;
        LinearLayout bgLayout;
        /**
         * Captured from the freshly inflated layout before any bind changes it. This lets menuPos
         * 6 restore the original padding on a holder that earlier received 30 px.
         */
        int iconPadLeft, iconPadTop, iconPadRight, iconPadBottom;

        public MainMenuViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.id_main_menu_name_txt);
            imgIcon = itemView.findViewById(R.id.id_main_menu_name_img);
            crdLayout = itemView.findViewById(R.id.id_main_menu_name_card);
            bgLayout = itemView.findViewById(R.id.id_menu_layout);
            iconPadLeft = imgIcon.getPaddingLeft();
            iconPadTop = imgIcon.getPaddingTop();
            iconPadRight = imgIcon.getPaddingRight();
            iconPadBottom = imgIcon.getPaddingBottom();

            // Only taps on the card reach onClick; the rest of the row is not wired.
            crdLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. The position passed on may be
            // RecyclerView.NO_POSITION while the row is being removed.
            if (itemClickListner != null)
                itemClickListner.onItemClick(v, getAdapterPosition());
        }
    }

    public void setItemClickListner(ItemClickListner listner) {
        this.itemClickListner = listner;
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter for the change to show.
     */
    public void setList(List<MainMenuItems> menuList) {
        this.menuItemsList = menuList;
    }

}
