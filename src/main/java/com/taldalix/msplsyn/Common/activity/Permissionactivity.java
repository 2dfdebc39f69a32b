/*
 * Lists five fixed permission names (Camera, Contacts, Location, Phone, Storage) in a vertical
 * RecyclerView with dividers, under an action bar titled Permission that has an up button. The
 * list is built once in onCreate and handed to PermissionAdapter, and the up button is routed to
 * the normal back behaviour.
 */
package com.taldalix.msplsyn.Common.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.PermissionAdapter;
import com.taldalix.msplsyn.Common.Model.Permissionbean;
import com.taldalix.msplsyn.R;

import java.util.ArrayList;
import java.util.List;

public class Permissionactivity extends AppCompatActivity {
    RecyclerView recyclerview;
    PermissionAdapter permissionadapter;
    List<Permissionbean> list;
    String getpermissions;
    RadioButton radiobuttonon,radiobuttonoff;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissionactivity);

        // getSupportActionBar returns null when the theme provides no action bar, so this screen
        // relies on a theme that has one.
        getSupportActionBar().setTitle("Permission");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerview = findViewById(R.id.recyclerview);

        radiobuttonon = findViewById(R.id.onradiobutton);
        radiobuttonoff = findViewById(R.id.offradiobutton);

        list = new ArrayList<>();
        list.add(new Permissionbean("Camera"));
        list.add(new Permissionbean("Contacts"));
        list.add(new Permissionbean("Location"));
        list.add(new Permissionbean("Phone"));
        list.add(new Permissionbean("Storage"));

        permissionadapter = new PermissionAdapter(Permissionactivity.this, list);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // some layout passes.
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setAdapter(permissionadapter);
        // The adapter received the list already filled, so this call only asks for a full rebind.
        permissionadapter.notifyDataSetChanged();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled: it triggers the back behaviour and still falls through
        // to the superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
