/*
 * Binds each folder in the first FolderActivityModel's result list to a grid cell showing its name
 * and file count. The list is shared by reference with FoldersActivity, and every lookup goes
 * through element 0, so the list must already hold a response when the adapter is attached. Each
 * row carries its view holder as a tag and hands clicks to the listener given to
 * setOnItemClickListener.
 */
package com.taldalix.msplsyn.Documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.R;

import java.util.ArrayList;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.FoldersViewHolder> {

    Context context;
    ArrayList<FolderActivityModel> foldersList;
    private View.OnClickListener mOnItemClickListener;
    /**
     * Scratch value rewritten on every bind with the singular or plural word for the row being
     * bound.
     */
    String files;

    public FoldersAdapter(Context context, ArrayList<FolderActivityModel> foldersList) {
        this.context = context;
        this.foldersList = foldersList;
    }

    @NonNull
    @Override
    public FoldersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_row_folders_item, parent, false);
        return new FoldersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FoldersViewHolder holder, int position) {

        // The count is compared as a string: exactly "1" gives "file", anything else gives
        // "files", so "3" shows "3 files" and "0" shows "0 files".
        if (foldersList.get(0).getResult().get(position).getTotalFiles().equals("1")) {
            files = "file";
        } else {
            files = "files";
        }

        holder.folderNameTxt.setText(foldersList.get(0).getResult().get(position).getFolderName());
        holder.folderCountTxt.setText(foldersList.get(0).getResult().get(position).getTotalFiles() + " " + files);
    }

    @Override
    public int getItemCount() {
        // Counts folders in element 0's result list; foldersList itself holds one entry.
        return foldersList.get(0).getResult().size();
    }

    public class FoldersViewHolder extends RecyclerView.ViewHolder {

        TextView folderNameTxt,folderCountTxt;

        public FoldersViewHolder(@NonNull View itemView) {
            super(itemView);
            folderNameTxt = itemView.findViewById(R.id.folder_name_txt);
            folderCountTxt = itemView.findViewById(R.id.folder_number_txt);
            // The tag lets the activity's click listener recover this holder and its adapter
            // position from the clicked view.
            itemView.setTag(this);
            // The listener is read once here at construction, so it has to be set before the
            // RecyclerView creates any holders.
            itemView.setOnClickListener(mOnItemClickListener);
        }
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
}
