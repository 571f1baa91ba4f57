/*
 * Drives the game list and its detail pager through the Screens helpers. Before each test the
 * disclaimer is marked accepted and today's cache is written from the sample, so each launch loads
 * from the cache without a download. Screens.names must be called before rows are read, because it
 * runs the queued load that replaces the loading screen. Each click or menu action is followed by
 * idle, which lets the main looper deliver the result. The tests cover sorting, the price filter
 * and its saved choice, row and detail texts, back navigation, the toolbar dialogs and how many
 * interstitials the pager logs.
 */
package com.calvidor.android.scratchers;

import static com.calvidor.android.scratchers.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calvidor.android.scratchers.oh.R;
import com.calvidor.scratcher.ScratcherFileHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GameScreensTest
{
    /**
     * The five sample games by falling star rating; this is the default order, and DownloadTest
     * reuses it.
     */
    static final List<String> STAR_ORDER =
            asList("Ohio Jackpot", "Cash Blast", "Gold Rush", "Lucky 7s", "Diamond Deluxe");

    @Before
    public void cacheTodaysGames() throws Exception
    {
        prefs().edit().putBoolean("disclaimer_agreement", true).commit();
        // A cache file dated today makes the load read it instead of downloading.
        ScratcherFileHandler.writeScratcherGamesToJsonFile(sampleGames(),
                RuntimeEnvironment.getApplication().getCacheDir());
    }

    @Test
    public void loadsTheCachedGamesInStarOrder() throws Exception
    {
        MainActivity activity = launch();
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar);
        // Before the queued load runs, the loading screen is up with its bar at 0.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, bar.getProgress());
        assertEquals(STAR_ORDER, names(activity));
        // After the load, the bar reached 100 and the loading screen was removed from the layout.
        assertEquals(100, bar.getProgress());
        assertNull(activity.findViewById(R.id.progressBar));
    }

    @Test
    public void rotatingWhileLoadingShowsTheGamesOnTheNewScreenOnly() throws Exception
    {
        MainActivity first = launch();
        // recreate replaces the activity while the load is still queued, so the result must reach
        // the second activity and leave the first one's list absent.
        MainActivity second = controller.recreate().get();
        assertEquals(STAR_ORDER, names(second));
        assertNull(first.findViewById(R.id.recycler_view));
    }

    @Test
    public void rowShowsTheGameAndTheErrorIconForAnImageThatCannotLoad() throws Exception
    {
        MainActivity activity = launch();
        names(activity);
        // Row 0 is the top-star game, and every text below comes from its sample entry.
        View row = recycler(activity).getChildAt(0);
        assertEquals("Ohio Jackpot", text(row, R.id.scratcher_item_name));
        assertEquals("Scratcher Price: $10", text(row, R.id.scratcher_item_price));
        assertEquals("$1,000,000 Jackpot Remaining: 2 (100.0%)", text(row, R.id.scratcher_item_line_1));
        assertEquals("Remaining Number of Prizes: 231,632 (44.45%)", text(row, R.id.scratcher_item_line_2));
        assertEquals(4.0f, ((RatingBar) row.findViewById(R.id.scratcher_item_starRating)).getRating(), 0);
        ImageView image = (ImageView) row.findViewById(R.id.scratcher_item_image);
        // The image loads off the main thread, so waitUntil polls until the error drawable is set.
        waitUntil(() -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.ic_error_black_24dp);
    }

    @Test
    public void tappingARowOpensTheDetailPagerAtThatGame() throws Exception
    {
        MainActivity activity = launch();
        names(activity);
        // Clicking row 1 shows the detail pager in the same recycler view, opened at position 1.
        recycler(activity).getChildAt(1).performClick();
        idle();
        View page = recycler(activity).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cash Blast", text(page, R.id.scratcher_item_detail_name));
        assertEquals("Scratcher Price: $2", text(page, R.id.scratcher_item_detail_price));
        assertEquals(3.5f, ((RatingBar) page.findViewById(R.id.scratcher_item_detail_starRating)).getRating(), 0);
        assertEquals("Odds of Winning: 1 in 4.2", text(page, R.id.scratcher_item_detail_line_1));
        assertEquals("Current Odds: 1 in 16.35", text(page, R.id.scratcher_item_detail_line_2));
        assertEquals("Remaining Number of Prizes: 176,104 (43.04%)", text(page, R.id.scratcher_item_detail_line_3));
        TableLayout table = (TableLayout) page.findViewById(R.id.scratcher_item_detail_prizeListTable);
        // One header row plus five prize rows.
        assertEquals(6, table.getChildCount());
        TableRow header = (TableRow) table.getChildAt(0), first = (TableRow) table.getChildAt(1);
        assertEquals(3, header.getChildCount());
        assertEquals("Remaining Prizes", ((TextView) header.getChildAt(2)).getText().toString());
        // Header cells are bold and prize cells are normal.
        assertEquals(Typeface.BOLD, ((TextView) header.getChildAt(0)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) first.getChildAt(0)).getTypeface().getStyle());
        // The columns are prize, odds, and remaining count with its percent.
        assertEquals(asList("$20,000", "480,000", "4 (66.67%)"), asList(
                ((TextView) first.getChildAt(0)).getText().toString(),
                ((TextView) first.getChildAt(1)).getText().toString(),
                ((TextView) first.getChildAt(2)).getText().toString()));
    }

    @Test
    public void backLeavesTheDetailPagerThenAsksBeforeExiting() throws Exception
    {
        MainActivity activity = launch();
        names(activity);
        recycler(activity).getChildAt(0).performClick();
        idle();
        // The first back press returns from the pager to the list; the second opens the exit
        // dialog.
        activity.onBackPressed();
        idle();
        assertEquals(STAR_ORDER, names(activity));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.dialog_exit_title), shadowOf(dialog()).getTitle());
        // Answering no leaves the activity running.
        press(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks a toolbar action and returns the popup that Robolectric recorded last, so it must be
     * called again for each opening.
     */
    static PopupMenu openPopup(MainActivity activity, int action)
    {
        activity.findViewById(action).performClick();
        idle();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Picks an item by id as a tap would; filter items use the ticket price itself as the id.
     */
    static void pick(PopupMenu popup, int item)
    {
        popup.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void sortPopupOrdersByPriceOrByStarsAndKeepsTheChoice() throws Exception
    {
        MainActivity activity = launch();
        names(activity);
        PopupMenu sort = openPopup(activity, R.id.action_sort);
        // Star rating is checked when no choice has been saved.
        assertTrue(sort.getMenu().findItem(R.id.sort_item_byStarRating).isChecked());
        pick(sort, R.id.sort_item_byPrice);
        // Ascending price; the two $5 games keep their star order between them.
        assertEquals(asList("Lucky 7s", "Cash Blast", "Gold Rush", "Diamond Deluxe", "Ohio Jackpot"),
                names(activity));
        // The choice is saved as the menu item id under sortBy, and the reopened popup shows it
        // checked.
        assertEquals(R.id.sort_item_byPrice, prefs().getInt("sortBy", 0));
        sort = openPopup(activity, R.id.action_sort);
        assertTrue(sort.getMenu().findItem(R.id.sort_item_byPrice).isChecked());
        pick(sort, R.id.sort_item_byStarRating);
        assertEquals(STAR_ORDER, names(activity));
        assertEquals(R.id.sort_item_byStarRating, prefs().getInt("sortBy", 0));
    }

    @Test
    public void filterPopupShowsOneTicketPriceAndAllAgain() throws Exception
    {
        MainActivity activity = launch();
        names(activity);
        PopupMenu filter = openPopup(activity, R.id.action_filter);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < filter.getMenu().size(); i++)
            titles.add(filter.getMenu().getItem(i).getTitle().toString());
        // All, then one item for each distinct ticket price among the loaded games, in ascending
        // price.
        assertEquals(asList("All", "$1", "$2", "$5", "$10"), titles);
        assertTrue(filter.getMenu().findItem(R.id.filter_item_all).isChecked());
        // The id 5 is the $5 item, which keeps the two $5 games.
        pick(filter, 5);
        assertEquals(asList("Gold Rush", "Diamond Deluxe"), names(activity));
        assertEquals(5, prefs().getInt("filterBy", 0));
        PopupMenu sort = openPopup(activity, R.id.action_sort);
        // With a single price shown, sorting by price is disabled and the star choice stays
        // checked.
        assertFalse(sort.getMenu().findItem(R.id.sort_item_byPrice).isEnabled());
        assertTrue(sort.getMenu().findItem(R.id.sort_item_byStarRating).isChecked());
        filter = openPopup(activity, R.id.action_filter);
        assertTrue(filter.getMenu().findItem(5).isChecked());
        pick(filter, R.id.filter_item_all);
        assertEquals(STAR_ORDER, names(activity));
        // Choosing All stores the All item's id rather than a price.
        assertEquals(R.id.filter_item_all, prefs().getInt("filterBy", 0));
    }

    @Test
    public void savedFilterPicksTheFilteredListOnTheNextLaunch() throws Exception
    {
        MainActivity activity = launch();
        names(activity);
        // Saves the $2 filter; the fresh launch after finish reads it and shows only Cash Blast.
        pick(openPopup(activity, R.id.action_filter), 2);
        activity.finish();
        assertEquals(asList("Cash Blast"), names(launch()));

        // a saved price that the loaded games no longer have falls back to all games
        prefs().edit().putInt("filterBy", 3).commit();
        activity = launch();
        assertEquals(STAR_ORDER, names(activity));
        // The popup checks All rather than the missing $3.
        assertTrue(openPopup(activity, R.id.action_filter).getMenu().findItem(R.id.filter_item_all).isChecked());
    }

    @Test
    public void menuItemsOpenTheAboutDisclaimerAndPrivacyDialogs() throws Exception
    {
        MainActivity activity = launch();
        names(activity);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // About sets its text as a custom view, so getView is read rather than getMessage.
        menu.performIdentifierAction(R.id.about_menu, 0);
        assertEquals(activity.getString(R.string.dialog_about_text),
                ((TextView) shadowOf(dialog()).getView()).getText().toString());
        menu.performIdentifierAction(R.id.disclaimer_menu, 0);
        assertEquals(activity.getString(R.string.dialog_text_disclaimer), shadowOf(dialog()).getMessage());
        menu.performIdentifierAction(R.id.privacypolicy_menu, 0);
        // The privacy policy is a text view with a link, and its first URLSpan holds the policy
        // address.
        TextView link = (TextView) shadowOf(dialog()).getView();
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("https://policy-site.example/privacy-policy", spans[0].getURL());
        assertEquals(activity.getString(R.string.dialog_title_privacypolicy), shadowOf(dialog()).getTitle());
    }

    /** How many interstitials the detail pager shows over the given count of page changes. */
    static int adsOverPageChanges(int changes) throws Exception
    {
        // Each call launches a fresh activity, but ShadowLog is not reset here, so callers reset
        // it between calls.
        MainActivity activity = launch();
        names(activity);
        recycler(activity).getChildAt(0).performClick();
        idle();
        RecyclerView pager = recycler(activity);
        for (int i = 0; i < changes; i++)
        {
            // forward to the last game and back again
            pager.scrollBy(i % 8 < 4 ? pager.getWidth() : -pager.getWidth(), 0);
            idle();
        }
        // Each interstitial shown logs under this tag, so the count of log lines is the count of
        // ads.
        return ShadowLog.getLogsForTag("StartAppAd").size();
    }

    @Test
    public void detailPagerShowsAnInterstitialOnTheEleventhPageChange() throws Exception
    {
        // Ten page changes show no ad; an eleventh shows one.
        assertEquals(0, adsOverPageChanges(10));
        // Clears the first call's log lines so that the second count starts at zero.
        ShadowLog.reset();
        assertEquals(1, adsOverPageChanges(11));
    }

    @Test
    public void noInterstitialUnderTestLabOrOnAnEmulator() throws Exception
    {
        // The test lab setting alone suppresses the ad here; it is put back to false so that only
        // the emulator fingerprint suppresses the second run.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "firebase.test.lab", "true");
        assertEquals(0, adsOverPageChanges(11));
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "firebase.test.lab", "false");
        // A generic build fingerprint marks the device as an emulator.
        ShadowBuild.setFingerprint("generic/sdk_phone");
        assertEquals(0, adsOverPageChanges(11));
    }
}
