/*
 * Wraps a BottomSheetDialog that shows a heading and a caller-supplied adapter in a vertical,
 * divided list. A LAZY_LOAD value other than 0 adds a search bar and endless scrolling: scrolling
 * near the end reports page numbers to LoadMoreListner, and searches go to ItemClicks. Both
 * listeners are read when an event fires, so they may be set before or after showDialog.
 */
package com.taldalix.msplsyn.Utility;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taldalix.msplsyn.Common.Retrofit.ItemClicks;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.R;

public class BottomSheetList {
    private final Context mCtx;
    private final String strHeading;
    private final RecyclerView.Adapter mAdapter;
    private Dialog bottomList;
    private LoadMoreListner loadMoreListner;
    private EndlessRecyclerViewScrollListener lazyLoad;
    private ItemClicks itemClickListner;

    /**
     * LAZY_LOAD 0 builds the plain list; any other value builds the searchable, paged variant.
     */
    public BottomSheetList(Context mCtx, String strHeading, RecyclerView.Adapter mAdapter, int LAZY_LOAD) {
        this.mCtx = mCtx;
        this.mAdapter=mAdapter;
        this.strHeading=strHeading;
        if(LAZY_LOAD == 0){

            initBottomDialog();
        }else{
            initBottomDialogLazyLoad();
        }
    }

    /**
     * Any failure while wiring the views is only logged, which can leave the sheet partly
     * configured.
     */
    private void initBottomDialog() {
        try {
            //Initialize bottom
            bottomList = new BottomSheetDialog(mCtx);
            //set custom layout
            bottomList.setContentView(R.layout.dlg_bottom_add_todo);


            //Initialize another variable
            TextView txtHeading = bottomList.findViewById(R.id.id_heading_txt);
            txtHeading.setText(strHeading);

            RecyclerView clientList = bottomList.findViewById(R.id.id_recycler_view_client);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mCtx);
            clientList.setLayoutManager(mLayoutManager);
            // This tells RecyclerView that adapter content changes do not resize the list itself,
            // so it can skip relayout.
            clientList.setHasFixedSize(true);
            clientList.addItemDecoration(new DividerItemDecoration(mCtx, DividerItemDecoration.VERTICAL));
            clientList.setAdapter(mAdapter);
            clientList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("initBottomDialog",e.getMessage());

        }
    }

    /**
     * Unlike the plain variant, this has no catch, so a missing view throws out of the
     * constructor.
     */
    private void initBottomDialogLazyLoad() {

        //Initialize bottom
        bottomList = new BottomSheetDialog(mCtx);
        //set custom layout
        bottomList.setContentView(R.layout.dlg_bottom_add_todo);


        //Initialize another variable
        TextView txtHeading = bottomList.findViewById(R.id.id_heading_txt);

        ImageView imgSearch = bottomList.findViewById(R.id.id_search_img);
        imgSearch.setVisibility(View.VISIBLE);

        TextView txtSearchMsg = bottomList.findViewById(R.id.id_search_txt);
        ImageView closeImg = bottomList.findViewById(R.id.id_search_close_img);
        ImageView txtImg = bottomList.findViewById(R.id.id_search_txt_img);
        RelativeLayout searchLayout = bottomList.findViewById(R.id.id_search_layout);
        // The search-submit icon passes the current query text to the item click listener.
        txtImg.setOnClickListener(v -> {
            if (itemClickListner != null) {
                itemClickListner.onItemClicks(v, txtSearchMsg.getText().toString());
            }
        });

        // The search icon only reveals the search bar; nothing is queried until submit.
        imgSearch.setOnClickListener(v -> {
            searchLayout.setVisibility(View.VISIBLE);
        });

        // Closing the search hides the bar and resets the scroll listener's paging state so
        // loading starts again from the first page. It then sends an empty query so the caller can
        // restore the full list. lazyLoad is assigned later in this method, but clicks only happen
        // after the dialog is shown.
        closeImg.setOnClickListener(v -> {
            searchLayout.setVisibility(View.GONE);
            lazyLoad.resetState();
            if (itemClickListner != null) {
                itemClickListner.onItemClicks(v, "");
            }
        });
        txtHeading.setText(strHeading);

        RecyclerView clientList = bottomList.findViewById(R.id.id_recycler_view_client);
        // This uses the dialog's own context for the layout manager, while the divider uses mCtx.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(bottomList.getContext());
        clientList.setLayoutManager(mLayoutManager);
        clientList.setHasFixedSize(true);
        clientList.addItemDecoration(new DividerItemDecoration(mCtx, DividerItemDecoration.VERTICAL));
        clientList.setAdapter(mAdapter);
        clientList.setVisibility(View.VISIBLE);

        //apply load more

        lazyLoad = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (loadMoreListner != null) {
                    loadMoreListner.onLoadMore(page);
                }
            }
        };

        clientList.addOnScrollListener(lazyLoad);
    }

    public void setOnLoadMore(LoadMoreListner loadMoreListner) {
        this.loadMoreListner=loadMoreListner;
    }

    public void setItemClickListner(ItemClicks itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void showDialog(){
        bottomList.show();
    }

    public void hideDialog(){
        bottomList.dismiss();
    }
}
