/*
 * Shows clients as rows with the last-update date split into day, month and year, the grand total
 * and balance grouped in lakhs, and the name, number and location, plus a grid of action tiles.
 * Taps on the main area, the heading or any action layout go to the ItemClickListner with the view
 * and position. Taps on grid tiles go to the GridClickListener with the tile position, the row
 * position and the tile id. When mType is 0, tapping the main area also toggles the sub-layout,
 * which every bind hides again. The Documents tile and layout depend on
 * Utils.getInstance().vw_docs, which is read both when a holder is built and when a row is bound.
 */
package com.taldalix.msplsyn.Client.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.GVAdapter;
import com.taldalix.msplsyn.Common.Model.ClientListResp;
import com.taldalix.msplsyn.Common.Model.GridViewModel;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ClientListViewHolder> {
    private final Context mCtx;
    /**
     * Replaced by setList without notification, so callers must refresh RecyclerView themselves.
     */
    private List<ClientListResp.Datum> mClientList;
    /**
     * Checked only in onClick: a value of 0 lets the main area expand and collapse the sub-layout.
     */
    private final int mType;
    private ItemClickListner itemClickListner;
    /**
     * Must be set before any grid tile is tapped, because the grid handler calls it directly.
     */
    GridClickListener gridClickListener;
    ArrayList<GridViewModel> gridViewModelArrayList;

    public interface GridClickListener {
        /**
         * gridPosition is the tapped tile's index, recPosition is the row's absolute adapter
         * position, and type is that tile's id from the GridViewModel list.
         */
        void onItemClick(int gridPosition, int recPosition, int type);
    }

    public ClientListAdapter(Context mCtx, List<ClientListResp.Datum> mClientList, int pType) {
        this.mCtx = mCtx;
        this.mClientList = mClientList;
        this.mType = pType;
    }

    public void setGridClickListener(GridClickListener pGridClickListener) {
        this.gridClickListener = pGridClickListener;
    }

    @NonNull
    @Override
    public ClientListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_client_list, viewGroup, false);
        return new ClientListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientListViewHolder clientListViewHolder, int i) {
        try {
            ClientListResp.Datum clientListResp = mClientList.get(i);
            // The date is set first. If it throws, for example on a null or short lastupdate_date,
            // the catch below skips the rest of the row.
            setDate(clientListResp, clientListViewHolder);
            String gt, tBal;
            // The pattern uses repeated two-digit groups after the last three, so with
            // Utils.groupInLakhs 1234567 shows as 12,34,567.
            DecimalFormat df = new DecimalFormat("##,##,##0");
            // A null total shows "0". Text that is not a number makes parseDouble throw, and the
            // catch then leaves the remaining views with their old content.
            if (clientListResp.grand_total != null) {
                // Totals are numbers in text form; a decimal such as "12.50" is rounded to a
                // whole number for display.
                gt = Utils.groupInLakhs(df, Double.parseDouble(clientListResp.grand_total));
                clientListViewHolder.grandtotaltext.setText(gt);
            } else {
                clientListViewHolder.grandtotaltext.setText("0");
            }

            if (clientListResp.balance != null) {
                tBal = Utils.groupInLakhs(df, Double.parseDouble(clientListResp.balance));
                clientListViewHolder.orderbalance.setText(tBal);
            } else {
                clientListViewHolder.orderbalance.setText("0");
            }

            clientListViewHolder.txtClientName.setText(clientListResp.client_name);
            clientListViewHolder.txtClientNo.setText(clientListResp.client_mobile_number);
            // A null or empty location shows a fallback message instead of a blank line.
            String loc = (clientListResp.client_location != null && clientListResp.client_location.length() > 0) ? clientListResp.client_location : "Location not updated";
            clientListViewHolder.txtClientLoc.setText(loc);

            // vw_docs is read on every bind, so the Documents layout follows the flag's current
            // value.
            if (Utils.getInstance().vw_docs) {
                clientListViewHolder.docLayout.setVisibility(View.VISIBLE);
            } else {
                clientListViewHolder.docLayout.setVisibility(View.GONE);
            }

            // Collapsing on each bind keeps a recycled holder from carrying an expanded sub-layout
            // into a different client's row.
            clientListViewHolder.layoutSub.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("ClientListAdapter", e.getMessage());
        }
    }

    private void setDate(ClientListResp.Datum client, ClientListViewHolder clientViewHolder) {
        String date = "";
        // An all-zero timestamp means no recorded update, and the current moment is formatted in
        // the same pattern instead. lastupdate_date must be non-null here, because trim is called
        // on it.
        if (client.lastupdate_date.trim().equals("0000-00-00 00:00:00")) {
            Calendar calendar = Calendar.getInstance();
            Date currentDate = calendar.getTime();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            date = format.format(currentDate);
        } else {
            date = client.lastupdate_date.trim();
        }

        // A "yyyy-MM-dd HH:mm:ss" value splits into year, month and "dd HH:mm:ss". For example, a
        // month part of "07" and a third part of "09 10:00:00" give JUL and day "09".
        String[] datesplit = date.split("-");

        String year = datesplit[0];
        int month = Integer.parseInt(datesplit[1].trim());
        // The first two characters are taken, so a day written with one digit would pick up the
        // following space.
        String day = datesplit[2].substring(0, 2);


        clientViewHolder.deliverydate_year.setText(year);
        clientViewHolder.deliverydate_day.setText(day);
        String mnth = "N/A";
        // A month number outside 1 to 12 leaves the label as "N/A".
        switch (month) {
            case 1:
                mnth = "JAN";
                break;
            case 2:
                mnth = "FEB";
                break;
            case 3:
                mnth = "MAR";
                break;
            case 4:
                mnth = "APR";
                break;
            case 5:
                mnth = "MAY";
                break;
            case 6:
                mnth = "JUN";
                break;
            case 7:
                mnth = "JUL";
                break;
            case 8:
                mnth = "AUG";
                break;
            case 9:
                mnth = "SEP";
                break;
            case 10:
                mnth = "OCT";
                break;
            case 11:
                mnth = "NOV";
                break;
            case 12:
                mnth = "DEC";
                break;
        }
        clientViewHolder.deliverydate_month.setText(mnth);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return mClientList.size();
    }

    public void setList(List<ClientListResp.Datum> pClientList) {
        this.mClientList = pClientList;
    }

    /**
     * Each holder builds its own tile grid once, and then routes plain view clicks through onClick
     * and tile clicks through the grid listener.
     */
    class ClientListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        GridView gridView;
        TextView orderbalance, grandtotaltext;
        TextView txtClientName, txtClientNo, txtClientLoc, txtHeading;
        LinearLayout layoutHeading;
        RelativeLayout layoutDet;
        TextView deliverydate_year, deliverydate_day, deliverydate_month;
        LinearLayout layoutSub;
        LinearLayout callLayout, editLayout, checkInLayout, viewLayout, historyLayout, enquiryLayout, orderLayout, paymentsLayout, docLayout;

        public ClientListViewHolder(@NonNull View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gv);
            orderbalance = itemView.findViewById(R.id.id_client_list_bal);
            grandtotaltext = itemView.findViewById(R.id.id_client_list_gt);
            txtClientName = itemView.findViewById(R.id.id_client_name);
            txtClientNo = itemView.findViewById(R.id.id_client_no);
            txtClientLoc = itemView.findViewById(R.id.id_client_loc);
            txtHeading = itemView.findViewById(R.id.id_client_h);
            layoutHeading = itemView.findViewById(R.id.id_client_h_layout);
            layoutDet = itemView.findViewById(R.id.id_main_layout);
            deliverydate_year = itemView.findViewById(R.id.deliverydateyearid);
            deliverydate_day = itemView.findViewById(R.id.deliverydatedayid);
            deliverydate_month = itemView.findViewById(R.id.deliverydatemonthid);
            layoutSub = itemView.findViewById(R.id.id_sub_layout);

            callLayout = itemView.findViewById(R.id.id_item_call_layout);
            editLayout = itemView.findViewById(R.id.id_item_edit_layout);
            checkInLayout = itemView.findViewById(R.id.id_item_check_in_layout);
            viewLayout = itemView.findViewById(R.id.id_item_view_layout);
            historyLayout = itemView.findViewById(R.id.id_item_history_layout);
            enquiryLayout = itemView.findViewById(R.id.id_item_enquiry_layout);
            orderLayout = itemView.findViewById(R.id.id_item_order_layout);
            paymentsLayout = itemView.findViewById(R.id.id_item_payments_layout);
            docLayout = itemView.findViewById(R.id.id_item_document_layout);

            layoutDet.setOnClickListener(this);
            txtHeading.setOnClickListener(this);
            callLayout.setOnClickListener(this);
            editLayout.setOnClickListener(this);
            checkInLayout.setOnClickListener(this);
            viewLayout.setOnClickListener(this);
            historyLayout.setOnClickListener(this);
            enquiryLayout.setOnClickListener(this);
            orderLayout.setOnClickListener(this);
            paymentsLayout.setOnClickListener(this);
            docLayout.setOnClickListener(this);

            // The grid list is an adapter field replaced by every new holder, so the click handler
            // keeps its own reference to the list built for this holder.
            gridViewModelArrayList = new ArrayList<>();
            gridViewModelArrayList.add(new GridViewModel("Call", R.drawable.callbutton_icon_vector_primarycolor, 0));
            gridViewModelArrayList.add(new GridViewModel("Edit", R.drawable.edit_white_icon, 1));
            gridViewModelArrayList.add(new GridViewModel("View", R.drawable.eye_icon_vector_blue, 2));
            gridViewModelArrayList.add(new GridViewModel("History", R.drawable.ic_history_red_24dp, 3));
            gridViewModelArrayList.add(new GridViewModel("Enquiry", R.drawable.enquiries_vector_icon_red, 4));
            gridViewModelArrayList.add(new GridViewModel("Order", R.drawable.orders_vector_icon_red, 5));
            gridViewModelArrayList.add(new GridViewModel("Payments", R.drawable.ic_payment_red_24dp, 6));
            gridViewModelArrayList.add(new GridViewModel("Check In", R.drawable.checkin_icon_vector_smart, 7));
            // The flag is read only when the holder is built, so holders created before it changes
            // keep their old tile set.
            if (Utils.getInstance().vw_docs) {
                gridViewModelArrayList.add(new GridViewModel("Documents", R.drawable.ic_document_alt_black_24dp, 8));
            }

            final ArrayList<GridViewModel> holderGridList = gridViewModelArrayList;
            // Each holder gets its own GVAdapter over the tile list built just above.
            GVAdapter adapter = new GVAdapter(mCtx, gridViewModelArrayList);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int gridPos, long l) {
                    // Tiles are added in order with ids 0 to 8, so here a tile's id equals its
                    // index. For example, tapping "Check In" sends gridPos 7 and type 7.
                    gridClickListener.onItemClick(gridPos, getAbsoluteAdapterPosition(), holderGridList.get(gridPos).getId());
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Only the main area toggles the sub-layout; the other views just report the click.
            if (view.getId() == R.id.id_main_layout) {
                if (mType == 0) {
                    if (layoutSub.getVisibility() == View.VISIBLE) {
                        layoutSub.setVisibility(View.GONE);
                    } else {
                        layoutSub.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Every click, including a main-area toggle, is also reported to the listener if one
            // is set. The position can be NO_POSITION while the adapter is updating.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
            }
        }
    }

    /**
     * Without a listener, taps on the action layouts and heading do nothing beyond the main-area
     * toggle.
     */
    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }
}
