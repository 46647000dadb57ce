/*
 * Binds a list of news Models to RecyclerView rows. onCreateViewHolder inflates a row, and
 * MyHolder looks up its image and two text views once. onBindViewHolder then fills those cached
 * views for each position, with Glide loading the image.
 */
package com.calvanor.secretsexchange.news_utilities.News_Utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvanor.secretsexchange.R;

import java.util.List;

/**
 * Shows each news Model as one recycler_news_item row: image, title and summary.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder>
{

    private final List<Model> list;
    private final Context context;

    public Adapter(List<Model> list, Context context)
    {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count is its size at the moment of the call.
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final Adapter.MyHolder holder, final int position)
    {
        final Model model = list.get(position);
        holder.titleView.setText(model.title);
        holder.summaryView.setText(model.summary);
        // Glide replaces any earlier load on the same ImageView, so a recycled row does not keep
        // the image of the item it showed before.
        Glide.with(context).load(model.image).into(holder.imageView);
    }

    @NonNull
    @Override
    public Adapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_news_item, parent, false);
        return new MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder
    {
        private final ImageView imageView;
        private final TextView titleView, summaryView;
        /**
         * Private, yet the enclosing adapter can still call it, so onCreateViewHolder is where
         * holders are made.
         */
        private MyHolder(@NonNull View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            summaryView = itemView.findViewById(R.id.summary);
        }
    }
}
