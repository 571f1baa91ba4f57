/*
 * Prints what a new user sees on a first launch: the disclaimer text, then each loaded game's row
 * texts, its star rating, and whether its image loaded or fell back to the error icon. The
 * activity is built directly rather than through Screens.launch, so the load is not run by
 * runBackground. waitUntil polls until the list exists and every shown row has a drawable.
 */
package com.calvidor.android.scratchers;

import static com.calvidor.android.scratchers.Screens.*;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.calvidor.android.scratchers.oh.R;
import com.calvidor.stubs.StorageStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDrawable;

import java.nio.file.Paths;

/**
 * The start (README): the storage stand-in serving stubs/bucket, then MainActivity under
 * Robolectric as a new user meets it: accept the disclaimer, wait for the load, print the list.
 * Run with: mvn -B -q test -Dtest=ShowGames
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShowGames
{
    @Test
    public void start() throws Exception
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server starts after the activity is built but before the disclaimer is accepted,
        // which is when the load begins.
        StorageStandIn storage = new StorageStandIn(
                Uri.parse(activity.getString(R.string.storage_host)).getPort(), Paths.get("stubs/bucket"));
        System.out.println("Disclaimer: " + activity.getString(R.string.dialog_text_disclaimer));
        press(DialogInterface.BUTTON_POSITIVE);
        System.out.println("Accepted; loading the games ...");
        waitUntil(() -> recycler(activity) != null);
        RecyclerView list = recycler(activity);
        // Waits until there are rows and each has a drawable, either the loaded image or the error
        // icon.
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (((ImageView) list.getChildAt(i).findViewById(R.id.scratcher_item_image)).getDrawable() == null)
                    return false;
            return list.getChildCount() > 0;
        });
        for (int i = 0; i < list.getChildCount(); i++)
        {
            View row = list.getChildAt(i);
            ImageView image = (ImageView) row.findViewById(R.id.scratcher_item_image);
            // The shadow records which resource made the drawable, which tells the error icon
            // apart from a downloaded image.
            ShadowDrawable drawable = org.robolectric.Shadows.shadowOf(image.getDrawable());
            System.out.println(text(row, R.id.scratcher_item_name) + "\n  " + text(row, R.id.scratcher_item_price)
                    + "\n  " + text(row, R.id.scratcher_item_line_1) + "\n  " + text(row, R.id.scratcher_item_line_2)
                    + "\n  Stars: " + ((RatingBar) row.findViewById(R.id.scratcher_item_starRating)).getRating()
                    + "\n  Image: " + (drawable.getCreatedFromResId() == R.drawable.ic_error_black_24dp
                    ? "error icon" : image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight()));
        }
        storage.stop();
    }
}
