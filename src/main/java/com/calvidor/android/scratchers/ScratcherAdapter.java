/*
 * Binds a list of ScratcherGame objects into RecyclerView rows. Each row shows the game's image,
 * loaded by URL through Picasso with an error icon on failure, along with its name, price, two
 * text lines and star rating. A tap on a row is passed to the OnItemClickListener together with
 * the row's position.
 */
package com.calvidor.android.scratchers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.calvidor.android.scratchers.oh.R;
import com.calvidor.scratcher.ScratcherGame;

import java.util.List;

class ScratcherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Context context;
    /**
     * The list passed in is kept as is, not copied. Every element must be a ScratcherGame because
     * onBindViewHolder casts each one.
     */
    private final List<Object> games;
    private OnItemClickListener listener;

    public class GameViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView scratcherImage;
        private TextView scratcherName;
        private TextView scratcherPrice;
        private TextView scratcherLine1;
        private TextView scratcherLine2;
        private RatingBar starRatingBar;

        GameViewHolder(View v)
        {
            super(v);

            scratcherImage = v.findViewById(R.id.scratcher_item_image);
            scratcherName = v.findViewById(R.id.scratcher_item_name);
            scratcherPrice = v.findViewById(R.id.scratcher_item_price);
            scratcherLine1 = v.findViewById(R.id.scratcher_item_line_1);
            scratcherLine2 = v.findViewById(R.id.scratcher_item_line_2);
            starRatingBar = v.findViewById(R.id.scratcher_item_starRating);
        }
    }

    public int getItemCount()
    {
        return games.size();
    }

    public int getItemViewType(int position)
    {
        // Both branches return 0, so every row uses the single layout inflated in
        // onCreateViewHolder.
        if(games.get(position) instanceof ScratcherGame)
            return 0;
        return 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition)
    {
        getItemViewType(listPosition);

        GameViewHolder gameViewHolder = (GameViewHolder) viewHolder;

        ScratcherGame game = (ScratcherGame) games.get(listPosition);

        // Image errors are caught and logged here, so the text fields and rating below are still
        // bound.
        try
        {
            String imageURL = game.getImage().getWebPath();

            //Load the image, showing the error icon if it fails
            RequestCreator requestCreator = Picasso.with(context).load(imageURL);
            requestCreator.error(R.drawable.ic_error_black_24dp);
            requestCreator.into(gameViewHolder.scratcherImage);
        }
        catch (Exception e)
        {
            Log.e("##RecyclerViewAdapter##", "Exception on DownloadImageTask: ", e);
        }
        gameViewHolder.scratcherName.setText(game.getGameName());
        gameViewHolder.scratcherPrice.setText("Scratcher Price: $" + game.getTicketPrice());
        gameViewHolder.scratcherLine1.setText(game.getScratcherText().getMainScreenTextLine1());
        gameViewHolder.scratcherLine2.setText(game.getScratcherText().getMainScreenTextLine2());
        // RatingBar takes a float, so the star rating is cast.
        gameViewHolder.starRatingBar.setRating((float)game.getStarRating());
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scratcher_item_container, parent, false);

        final GameViewHolder holder = new GameViewHolder(v);
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read from the holder when the tap happens, so it gives the row's
                // current place; the listener must not be null.
                listener.onItemClick(v, holder.getPosition());
            }
        });

        return holder;
    }

    public ScratcherAdapter(Context context, List<Object> games, OnItemClickListener listener)
    {
        this.context = context;
        this.games = games;
        this.listener = listener;
    }
}
