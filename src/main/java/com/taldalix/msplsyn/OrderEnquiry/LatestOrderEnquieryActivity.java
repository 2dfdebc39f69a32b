/*
 * Activity whose only work is inflating activity_latest_order_eqnuiry as its content. It holds no
 * state and wires no listeners.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taldalix.msplsyn.R;

public class LatestOrderEnquieryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_order_eqnuiry);
    }
}
