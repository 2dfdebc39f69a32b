/*
 * Shows each UploadFilesModel as a row with its saved file name and its size in KB. Taps on the
 * row or on its share icon go to a single ItemClickListner together with the adapter position. The
 * list can be replaced with setUploadFilesList, and the caller must then notify the adapter, as
 * UploadFilesActivity does after its request returns.
 */
package com.taldalix.msplsyn.Documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class UploadFilesAdapter extends RecyclerView.Adapter<UploadFilesAdapter.UploadFilesViewHolder> {

    Context context;
    List<UploadFilesModel> uploadFilesList;
    private ItemClickListner mOnItemClickListener;

    public UploadFilesAdapter(Context context, List<UploadFilesModel> uploadFilesList) {
        this.context = context;
        this.uploadFilesList = uploadFilesList;
    }

    /**
     * Only swaps the reference and triggers no redraw; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setUploadFilesList(List<UploadFilesModel> uploadFilesList) {
        this.uploadFilesList = uploadFilesList;
    }

    @NonNull
    @Override
    public UploadFilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_row_upload_files_item, parent, false);
        return new UploadFilesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadFilesViewHolder holder, int position) {

        // The size string is parsed as a float and printed with Java's float formatting, so "12"
        // shows "12.0 KB". A non-numeric size throws NumberFormatException during bind.
        float value = Float.parseFloat(uploadFilesList.get(position).getFileSize());
        String fileSizeNew = value + " KB";

        holder.savedFileName.setText(uploadFilesList.get(position).getSavedFileName());
        holder.fileSize.setText(fileSizeNew);
    }

    @Override
    public int getItemCount() {
        // Counts whatever list setUploadFilesList last installed, or the constructor's list before
        // that.
        return uploadFilesList.size();
    }

    public class UploadFilesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView savedFileName, fileSize;
        ImageView shareFileImg;

        public UploadFilesViewHolder(@NonNull View itemView) {
            super(itemView);

            shareFileImg = itemView.findViewById(R.id.file_share_img);
            savedFileName = itemView.findViewById(R.id.saved_file_name);
            fileSize = itemView.findViewById(R.id.saved_file_size);
            // Both the row and the share icon use this holder as their click handler and their
            // tag, and the activity tells them apart by view id.
            itemView.setTag(this);
            itemView.setOnClickListener(this);
            shareFileImg.setOnClickListener(this);
            shareFileImg.setTag(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so unlike FoldersAdapter it can be set after
            // holders exist; while it is null, taps are ignored.
            if (mOnItemClickListener != null) {
                // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row that
                // is being removed, and that value is passed on unchanged.
                mOnItemClickListener.onItemClick(view, getAbsoluteAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(ItemClickListner itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
}
