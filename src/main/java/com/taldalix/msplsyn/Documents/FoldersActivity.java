/*
 * Fetches the folder list from the server, shows it as a two-column grid, and opens
 * UploadFilesActivity for the tapped folder. The whole response object is stored as the single
 * element of foldersList, and both the adapter and the click handler read folders from element 0's
 * result list by position. The grid is built only inside the response callback, after that element
 * has been added, so the adapter never sees an empty foldersList.
 */
package com.taldalix.msplsyn.Documents;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoldersActivity extends BaseActivity {

    RecyclerView foldersRecyclerView;
    /**
     * Holds the one getFolders response; folders live in element 0's result list, not in this list
     * itself.
     */
    ArrayList<FolderActivityModel> foldersList;
    String masterID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folders);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Documents");
        }

        foldersRecyclerView = findViewById(R.id.folders_recycler_view);

        foldersList = new ArrayList<>();

        // Asynchronous; Retrofit on Android delivers onResponse on the main thread, so the adapter
        // can be attached directly from the callback.
        apiInterface.getFolders().enqueue(new Callback<FolderActivityModel>() {
            @Override
            public void onResponse(Call<FolderActivityModel> call, Response<FolderActivityModel> response) {
                if (response.body() == null) {
                    return;
                }
                foldersList.add(response.body());
                setRecyclerView();
            }

            @Override
            public void onFailure(Call<FolderActivityModel> call, Throwable t) {

            }
        });
    }

    /**
     * The click listener has to be set before the adapter is attached, because FoldersViewHolder
     * copies the listener in its constructor and holders built earlier would keep none.
     */
    private void setRecyclerView() {
        foldersRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        FoldersAdapter foldersAdapter = new FoldersAdapter(this,foldersList);
        foldersAdapter.setOnItemClickListener(onItemClickListener);
        foldersRecyclerView.setAdapter(foldersAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar Up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // FoldersAdapter tags each row with its view holder, which is how the tapped view
            // leads back to its adapter position.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            int position = holder.getAbsoluteAdapterPosition();
            // The position indexes the same result list the adapter binds, so row n opens folder
            // n.
            masterID = foldersList.get(0).getResult().get(position).getFolderMasterId();

            Intent intent = new Intent(FoldersActivity.this,UploadFilesActivity.class);
            // UploadFilesActivity reads the id back under this same "master_ID" key; both sides
            // must use the same string.
            intent.putExtra("master_ID",masterID);
            startActivity(intent);
        }
    };
}
