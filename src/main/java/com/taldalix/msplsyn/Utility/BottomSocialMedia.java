/*
 * Shows a social media bottom sheet whose WhatsApp row forwards taps to an optional ItemClicks
 * listener with an empty string. The sheet is built once in the constructor and is reused by each
 * show and hide call.
 */
package com.taldalix.msplsyn.Utility;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taldalix.msplsyn.Common.Retrofit.ItemClicks;
import com.taldalix.msplsyn.R;

public class BottomSocialMedia {

    /**
     * Public, so callers can reach the dialog directly, for example to add dismiss handling.
     */
    public BottomSheetDialog bottomList;
    private final Context mCtx;
    private ItemClicks itemClickListner;

    public BottomSocialMedia(Context mCtx) {
        this.mCtx = mCtx;
        initBottomDialog();
    }

    private void initBottomDialog() {
        //Initialize bottom
        bottomList = new BottomSheetDialog(mCtx);
        //set custom layout
        bottomList.setContentView(R.layout.dlg_bottom_social_media);
        //Initialize another variable
        LinearLayout layoutWhatsApp = bottomList.findViewById(R.id.id_bottom_layout_whats_app);

        // Taps are ignored until setItemClickListner supplies a listener.
        layoutWhatsApp.setOnClickListener(v -> {
            if(itemClickListner != null){
                itemClickListner.onItemClicks(v,"");
            }
        });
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
