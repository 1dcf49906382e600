/*
 * RecyclerView adapter that shows Data_Model items as images: each row view is inflated from
 * item_row, and binding decodes the model's image resource into the holder's image view. The list
 * is kept by reference, so caller changes appear after notifying the adapter.
 */
package com.albeto.app.treecollage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.albeto.app.treecollage.R;

import java.util.ArrayList;

public class RecyclerView_Adapter_Frame extends RecyclerView.Adapter<RecyclerViewHolder> {
    private ArrayList<Data_Model> arrayList;
    private Context context;

    public RecyclerView_Adapter_Frame(Context context, ArrayList<Data_Model> arrayList_sticker) {
        this.context = context;
        arrayList = arrayList_sticker;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Data_Model model = this.arrayList.get(position);

        final Bitmap image = BitmapFactory.decodeResource(this.context.getResources(), model.getImage());
        holder.imageview.setImageBitmap(image);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false lets RecyclerView attach the row itself while still using the parent's
        // layout params.
        return new RecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row, viewGroup, false));
    }
}
