/*
 * Shows one string per row: RecyclerView calls onCreateViewHolder to inflate a row and cache its
 * text view in a ViewHolder, then onBindViewHolder to put the string at that position into it.
 */
package com.zalveren.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.R;

import java.util.ArrayList;

/**
 * Lists the plan features on the sign-up screen, one text row each.
 */
public class RecyclerAdapterforSignUp extends RecyclerView.Adapter<RecyclerAdapterforSignUp.ViewHolder> {

    /**
     * Kept by reference, so later changes to the caller's list appear only after the adapter is
     * notified.
     */
    private final ArrayList<String> listData;

    public RecyclerAdapterforSignUp(ArrayList<String> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent gives the row its layout params; false leaves adding the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sign_up_feature, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textViewSignUpFeature.setText(listData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return listData == null ? 0 : listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewSignUpFeature;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            textViewSignUpFeature = itemView.findViewById(R.id.textView_SignUpFeature);
        }
    }
}
