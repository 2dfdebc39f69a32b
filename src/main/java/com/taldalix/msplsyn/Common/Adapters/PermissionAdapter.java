/*
 * Lists permission rows, each with a label from its Permissionbean and an on/off radio pair that
 * shows whether the runtime permission for that row is granted. The row's position, not the bean,
 * picks the permission: 0 camera, 1 contacts, 2 location, 3 phone state, 4 external storage read.
 * Grant state is read through ContextCompat only at bind time, so the radios show the user's
 * answer to a dialog only after the host rebinds the rows. Tapping on asks for a missing
 * permission through ActivityCompat with request code 0, which needs the context to be an
 * Activity.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.Permissionbean;
import com.taldalix.msplsyn.R;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder>{

    /**
     * Index map used below: 0 fine location, 1 coarse location, 2 camera, 3 phone state, 4
     * external storage read, 5 contacts. Rows look permissions up here by fixed index, so
     * reordering this array changes which permission every row checks.
     */
    private  final String [] permissionlist = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS};

    private final Context context;
    private final List<Permissionbean> lists;
    /**
     * Both add and getposition are overwritten on every bind, so they only hold the row bound
     * last, not the row a user is acting on.
     */
    private Permissionbean add;
    int getposition;
    int PERMISSION_ALL = 1;



    public PermissionAdapter(Context context, List<Permissionbean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the label comes from the bean. The permission a row checks is decided by position
        // alone, so the list order must match the 0 to 4 mapping in the branches below.
        add = lists.get(position);
        getposition = position;
        holder.txtpermission.setText(add.getPermission());


        // Every branch sets both radios because holders are recycled, and leaving one untouched
        // would carry over the checked state of an earlier row. A row at position 5 or above
        // matches no branch and keeps whatever the recycled holder had.
        if (position == 0){
            if (ContextCompat.checkSelfPermission(this.context, permissionlist[2]) == PackageManager.PERMISSION_GRANTED) {
                holder.radiobuttonon.setChecked(true);
                holder.radiobuttonoff.setChecked(false);

            }else{

                holder.radiobuttonoff.setChecked(true);
                holder.radiobuttonon.setChecked(false);


            }


        }else if(position == 1){

            if (ContextCompat.checkSelfPermission(this.context, permissionlist[5]) == PackageManager.PERMISSION_GRANTED) {
                holder.radiobuttonon.setChecked(true);
                holder.radiobuttonoff.setChecked(false);
            }else{

                holder.radiobuttonoff.setChecked(true);
                holder.radiobuttonon.setChecked(false);
            }

        }else if(position == 2){

                // The location row shows on when either fine or coarse location is granted; for
                // example, a device with only coarse granted still shows this row as on.
                if ((ContextCompat.checkSelfPermission(this.context,permissionlist[0]) == PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(this.context, permissionlist[1]) == PackageManager.PERMISSION_GRANTED) {
                    holder.radiobuttonon.setChecked(true);
                    holder.radiobuttonoff.setChecked(false);
                }else {

                    holder.radiobuttonoff.setChecked(true);
                    holder.radiobuttonon.setChecked(false);
                }
        }else if (position == 3) {
            if (ContextCompat.checkSelfPermission(this.context, permissionlist[3]) == PackageManager.PERMISSION_GRANTED) {
                holder.radiobuttonon.setChecked(true);
                holder.radiobuttonoff.setChecked(false);

            } else {
                holder.radiobuttonoff.setChecked(true);
                holder.radiobuttonon.setChecked(false);
            }
        }else if (position == 4) {

            if (ContextCompat.checkSelfPermission(this.context,permissionlist[4]) == PackageManager.PERMISSION_GRANTED) {
                    holder.radiobuttonon.setChecked(true);
                holder.radiobuttonoff.setChecked(false);

            }else{
                holder.radiobuttonoff.setChecked(true);
                holder.radiobuttonon.setChecked(false);
            }
        }


        // The listener captures the position from this bind and is replaced on each rebind. A tap
        // requests only when the permission is missing, so tapping on for a granted permission
        // does nothing.
        holder.radiobuttonon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0){
                    if (ContextCompat.checkSelfPermission(context,permissionlist[2])!= PackageManager.PERMISSION_GRANTED) {

                        // The context is cast to Activity, so the adapter must be built with one
                        // or this throws ClassCastException. The system dialog appears
                        // asynchronously, and the answer arrives in the activity's
                        // onRequestPermissionsResult under request code 0, the same code every row
                        // uses.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA}, 0);
                        Log.d("permission", android.Manifest.permission.CAMERA);



                    }



                }else if (position == 1) {
                    if (ContextCompat.checkSelfPermission(context, permissionlist[5]) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_CONTACTS}, 0);
                        Log.d("permission", android.Manifest.permission.READ_CONTACTS);


                    }

                }else if (position == 2){

                    // Only fine location is checked and requested here. With only coarse granted,
                    // the row shows on, yet a tap still asks for fine.
                    if (ContextCompat.checkSelfPermission(context,permissionlist[0])!= PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                        Log.d("permission", android.Manifest.permission.CAMERA);


                    }

                }else if (position == 3){


                    if (ContextCompat.checkSelfPermission(context,permissionlist[3])!= PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 0);
                        Log.d("permission", android.Manifest.permission.READ_PHONE_STATE);


                    }
                    


                }else if (position == 4){

                    if (ContextCompat.checkSelfPermission(context, permissionlist[4]) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        Log.d("permission", android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }

            }

        });

        // The off listener does no work, so choosing off never revokes or changes a permission.
        holder.radiobuttonoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }


        });




    }

    private void getPermission() {


        if (ContextCompat.checkSelfPermission(context, permissionlist[9])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.BODY_SENSORS}, 0);
            Log.d("permission", android.Manifest.permission.READ_CALENDAR);
            Log.d("liiii", permissionlist[0]);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[5])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CALENDAR}, 0);
            Log.d("permission", android.Manifest.permission.READ_CALENDAR);
            Log.d("liiii", permissionlist[0]);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[2])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA}, 0);
            Log.d("permission", android.Manifest.permission.READ_CALENDAR);
            Log.d("liiii", permissionlist[0]);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[0])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            Log.d("permission", android.Manifest.permission.READ_CALENDAR);
            Log.d("liiii", permissionlist[0]);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[1])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[2])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CAMERA}, 0);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[3])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, 0);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[4])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[5])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CALENDAR}, 0);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[6])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, 0);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[7])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.RECEIVE_SMS}, 0);

            Log.d("permission", android.Manifest.permission.RECEIVE_SMS);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[8])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.RECORD_AUDIO}, 0);
        }else if (ContextCompat.checkSelfPermission(context, permissionlist[9])!= PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.BODY_SENSORS}, 0);
        }

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Static holder that caches the label and the on and off radios, with no reference back to the
     * adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtpermission;
        public RadioButton radiobuttonon, radiobuttonoff;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtpermission = (TextView) itemView.findViewById(R.id.id_txt_permission);
            radiobuttonon = (RadioButton) itemView.findViewById(R.id.onradiobutton);
            radiobuttonoff = (RadioButton) itemView.findViewById(R.id.offradiobutton);

        }


    }
}
