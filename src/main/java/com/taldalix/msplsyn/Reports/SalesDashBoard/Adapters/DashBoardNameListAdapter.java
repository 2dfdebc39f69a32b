/*
 * Lists dashboard entries as tappable cards, each showing one string from the list over a gradient
 * background with an icon. The styling depends only on the row index, not on the text, so the list
 * order has to match the order of the drawables in the switch. A tap on a card's ConstraintLayout
 * goes to the listener together with that row's position. The list is final and never replaced, so
 * the rows change only when the caller changes that list object itself.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class DashBoardNameListAdapter extends RecyclerView.Adapter<DashBoardNameListAdapter.DashBoardNameListViewHolder> {
    private final List<String> dashBoardList;
    private final Context context;
    private ItemClickListner itemClickListner;

    public DashBoardNameListAdapter(List<String> list, Context context) {
        this.dashBoardList = list;
        this.context = context;
    }

    @NonNull
    @Override
    public DashBoardNameListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the row itself while the parent still
        // supplies the row root's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_dashboard_recycler_view_single_row, parent, false);
        return new DashBoardNameListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DashBoardNameListViewHolder holder, int position) {
        // Set text to TextView
        holder.id_item_list_txt.setText(dashBoardList.get(position));

        // Set background & image of current list item
        // of Recycler view based on position of view
        switch (position) {
            // Positions 0 to 7 pair gradient N with icon N. For example, position 2 gets
            // dashboard_gradient_2 and ic_dashboard2. Each drawable is resolved from the adapter's
            // context on every bind.
            case 0:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_0));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dashboard0));
                break;
            case 1:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_1));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dashboard1));
                break;
            case 2:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_2));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dashboard2));
                break;
            case 3:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_3));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dashboard3));
                break;
            case 4:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_4));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dashboard4));
                break;
            case 5:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_5));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dashboard5));
                break;
            case 6:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_6));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dashboard6));
                break;
            case 7:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_7));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dashboard7));
                break;
            // Positions 8 and 9 reuse gradients 3 and 4 but take their own icons, so cards 3 and 8
            // share a background, and so do cards 4 and 9.
            case 8:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_3));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.activities_vector_icon_white));
                break;
            case 9:
                holder.id_list_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.dashboard_gradient_4));
                holder.id_image_view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_new_service));
                break;
        }
    }

    public class DashBoardNameListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView id_item_list_txt;
        ConstraintLayout id_list_constraint_layout;
        ImageView id_image_view;

        public DashBoardNameListViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three lookups need the ids declared in sales_dashboard_recycler_view_single_row;
            // onBindViewHolder writes to all three views.
            id_item_list_txt = (TextView) itemView.findViewById(R.id.id_item_list_txt);
            id_list_constraint_layout = itemView.findViewById(R.id.id_list_constraint_layout);
            id_image_view = itemView.findViewById(R.id.id_image_view);
            // The click listener sits on the card's ConstraintLayout, so the View handed to the
            // listener is that layout, not the text or the image.
            id_list_constraint_layout.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing. Otherwise the listener gets the card view
            // and the holder's current adapter position, which is -1 if the holder has been
            // detached from its item.
            if (itemClickListner != null)
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
        }
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size. Entries past index 9 still show their text, but the
        // switch gives them no background or icon.
        return dashBoardList.size();
    }
}
