package com.taldalix.msplsyn.NewProductSearch.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchResp;

import java.util.List;

// SKELETON: compile placeholder, to be replaced.
public class NewProductSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public NewProductSearchAdapter(List<ProductSearchResp> list) {
    }

    public void setItemClickListner(ItemClickListner listner) {
    }

    public void setList(List<ProductSearchResp> list) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
