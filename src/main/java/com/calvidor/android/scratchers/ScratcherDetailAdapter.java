/*
 * Binds each game in a list as one full detail page. The game's image loads through Picasso, and
 * the name, price, star rating and three text lines are set directly. A prize table is rebuilt
 * from the game's column arrays on every bind. onCreateViewHolder inflates the page and
 * DetailViewHolder looks up its views once; onBindViewHolder then fills them for whichever
 * position the RecyclerView asks for. The list is typed as Objects, but binding casts each item to
 * ScratcherGame.
 */
package com.calvidor.android.scratchers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.calvidor.android.scratchers.oh.R;
import com.calvidor.scratcher.ScratcherGame;

import java.util.List;

class ScratcherDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference and read on every bind and count, so changes to this list take effect only
     * once the adapter is notified.
     */
    private final List<Object> items;
    private final Context context;

    public ScratcherDetailAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView = layoutInflater.inflate(R.layout.scratcher_item_detail, parent, false);

        return new DetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        // Every item must be a ScratcherGame, or this cast throws ClassCastException.
        ScratcherGame game = (ScratcherGame) items.get(position);

        // Any failure while getting or loading the image, such as a missing image object, is
        // logged and skipped, so the text fields below still bind.
        try {
            String webPath = game.getImage().getWebPath();

            RequestCreator creator = Picasso.with(context).load(webPath);
            // Shown in place of the image when the download fails.
            creator.error(R.drawable.ic_error_black_24dp);
            creator.into(detailViewHolder.image);

        } catch (Exception ex) {
            Log.e("##ScratcherViewFrag##", "Exception on DownloadImageTask: ", ex);
        }

        detailViewHolder.name.setText(game.getGameName());
        detailViewHolder.price.setText("Scratcher Price: $"+ game.getTicketPrice());
        // RatingBar takes a float, so the star rating is narrowed here.
        detailViewHolder.rating.setRating((float) game.getStarRating());

        detailViewHolder.line1.setText(game.getScratcherText().getDetailScreenTextLine1());
        detailViewHolder.line2.setText(game.getScratcherText().getDetailScreenTextLine2());
        detailViewHolder.line3.setText(game.getScratcherText().getDetailScreenTextLine3());

        // Holders are reused for other positions, so the previous game's rows must be removed
        // before new ones are added; without this the table would grow on every rebind.
        detailViewHolder.prizeTable.removeAllViewsInLayout();

        // Column 1 sets the row count, so every other column array must be at least this long for
        // the indexes used below; row 0 is the header.
        int rows = game.getScratcherText().getPrizeListTextColumn1().length;
        // Only column indexes 0 to 4 have a case in the switch below; a count above 5 adds cells
        // with no text.
        int columns = game.getScratcherText().getPrizeListTextColumnCount();
        int id = 0;
        for (int i = 0; i<rows; i++){
            TableRow row = new TableRow(context);
            //i is the reference for rows
            //inner loop is the column
            for (int j = 0; j<columns; j++) {
                // Ids run across the whole table. With 3 columns, the cells of row 1 get 3, 4 and
                // 5.
                //create a new cell each time
                TextView cell = new TextView(context);
                cell.setHorizontallyScrolling(false);
                cell.setId(id++);
                switch (j) {
                    case 0: cell.setText(game.getScratcherText().getPrizeListTextColumn1()[i]); break;
                    case 1: cell.setText(game.getScratcherText().getPrizeListTextColumn2()[i]); break;
                    case 2: cell.setText(game.getScratcherText().getPrizeListTextColumn3()[i]); break;
                    case 3: cell.setText(game.getScratcherText().getPrizeListTextColumn4()[i]); break;
                    case 4: cell.setText(game.getScratcherText().getPrizeListTextColumn5()[i]); break;
                }
                //Make the header row BOLD
                if(i == 0){
                    cell.setTypeface(cell.getTypeface(),Typeface.BOLD);
                }

                // The URL test reads column 1 whatever j is, and skips the header row; when it
                // matches, an image loaded from that URL takes the cell's place in the row.
                if(i > 0 && game.getScratcherText().getPrizeListTextColumn1()[i].startsWith("http") ) {
                    //this is a VALID IMAGE NOT A TEXT VALUE
                    ImageView prizeImg = new ImageView(context);
                    prizeImg.setAdjustViewBounds(true);
                    RequestCreator creator = Picasso.with(context).load(game.getScratcherText().getPrizeListTextColumn1()[i]);
                    creator.error(R.drawable.ic_error_black_24dp);
                    creator.into(prizeImg);

                    row.addView(prizeImg);
                } else {
                    //this is just text
                    row.addView(cell);
                }


            }
            //Shade every other row
            if(i % 2 == 0)
                row.setBackgroundColor(Color.parseColor("#eed333"));
            // Rows are appended in order, so the header stays first; the i % 2 == 0 shading
            // colours rows 0, 2, 4 and so on, the header included.
            detailViewHolder.prizeTable.addView(row);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one inflated detail page, looked up once so that later binds skip
     * repeated findViewById calls.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
        private RatingBar rating;

        private TextView line1;
        private TextView line2;
        private TextView line3;

        /**
         * Emptied and refilled on every bind.
         */
        private TableLayout prizeTable;

        DetailViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.scratcher_item_detail_image);
            name = itemView.findViewById(R.id.scratcher_item_detail_name);
            price = itemView.findViewById(R.id.scratcher_item_detail_price);
            rating = itemView.findViewById(R.id.scratcher_item_detail_starRating);
            line1 = itemView.findViewById(R.id.scratcher_item_detail_line_1);
            line2 = itemView.findViewById(R.id.scratcher_item_detail_line_2);
            line3 = itemView.findViewById(R.id.scratcher_item_detail_line_3);
            prizeTable = itemView.findViewById(R.id.scratcher_item_detail_prizeListTable);
        }
    }
}
