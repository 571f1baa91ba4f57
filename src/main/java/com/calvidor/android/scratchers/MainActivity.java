/*
 * Hosts the scratcher game list. Once the disclaimer has been accepted, it adds a loading fragment
 * and runs a background task that reads the game list from a cache file or downloads it from cloud
 * storage, then replaces the loading page with a list fragment. The task reports progress to the
 * loading fragment's bar and returns an AsyncResult; an error opens a dialog that closes the app.
 * The loaded games, their distinct prices and the current price subset are kept in fields that the
 * sort and filter menus reorder and push into the list fragment. The chosen sort and filter are
 * saved in shared preferences under "sortBy" and "filterBy" and are applied again on the next
 * load.
 */
package com.calvidor.android.scratchers;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.storage.BlobId;
import com.google.cloud.storage.Storage;
import com.google.cloud.storage.StorageOptions;
import com.calvidor.android.scratchers.exception.ScratcherException;
import com.calvidor.android.scratchers.oh.R;
import com.calvidor.scratcher.ProgressListener;
import com.calvidor.scratcher.ScratcherFileHandler;
import com.calvidor.scratcher.ScratcherGame;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    /**
     * Distinct ticket prices of the loaded games; showFilterMenu turns each into a menu item whose
     * id is the price itself.
     */
    private HashSet<Integer> priceSet;
    /**
     * allGames holds every loaded game; filteredGames holds the games matching the saved price
     * filter and stays empty while the filter is all games.
     */
    private ArrayList<ScratcherGame> allGames, filteredGames;
    private LoadingFragment loadingFragment;
    private ScratcherListFragment listFragment;
    private LoadGamesTask loadGamesTask;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * False from the start of any load until onPostExecute has shown the list; the menu handlers
     * check it because listFragment and the lists are not ready before then.
     */
    private boolean loaded = false;
    /**
     * Read by the background task on its worker thread; true forces a download instead of using
     * the cached file.
     */
    private boolean reloading = false;
    private boolean disclaimerAccepted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        StartAppSDK.init(this, getString(R.string.startup_app_id),true);
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Holds "disclaimer_agreement", "sortBy" and "filterBy"; the one editor is reused and
        // committed synchronously after every change.
        prefs = getSharedPreferences("scratcher_star_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        loaded = false;
        reloading = false;
        allGames = new ArrayList<>();
        filteredGames = new ArrayList<>();
        priceSet = new HashSet<>();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        disclaimerAccepted = prefs.getBoolean("disclaimer_agreement", false);
        // On a first run the dialog is shown and onCreate carries on without loading; only the
        // accept button starts loadGames, and decline stores false and closes the activity.
        if(!disclaimerAccepted)
        {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_disclaimer)
                    .setMessage(R.string.dialog_text_disclaimer)
                    .setNegativeButton("I Decline", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            prefsEditor.putBoolean("disclaimer_agreement", false);
                            prefsEditor.commit();
                            MainActivity.this.finish();
                        }
                    })
                    .setPositiveButton("I Accept", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            prefsEditor.putBoolean("disclaimer_agreement", true);
                            prefsEditor.commit();
                            disclaimerAccepted = true;
                            loadGames();
                        }
                    }).create().show();
        }

        // Still false here when the dialog has just been shown, so the load is never started twice
        // from onCreate.
        if(disclaimerAccepted)
        {
            //Pop the restored back stack before loading again
            if(savedInstanceState != null)
            {
                FragmentManager fm = super.getSupportFragmentManager();
                // popBackStack only queues a pop, so the count stays fixed during the loop and one
                // pop is queued for each restored entry; the restored fragments are cleared before
                // loadGames adds a fresh loading page.
                for (int i = 0; i < fm.getBackStackEntryCount(); i++)
                    fm.popBackStack();
            }

            loadGames();
        }

        // The ad banner is hidden when running under Firebase Test Lab or on an emulator.
        if(isFirebaseTestLab() || isEmulator())
        {
            Banner startAppBanner = findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_menu_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Sort, filter and refresh do nothing until loaded is true, because they use listFragment
        // and the game lists; each case still returns true, so the item counts as handled.
        switch (menuItem.getItemId())
        {
            case R.id.action_sort:
                if(loaded)
                    showSortMenu();

                return true;
            case R.id.action_filter:
                if(loaded)
                    showFilterMenu();

                return true;
            case R.id.refresh_menu:
                if(loaded)
                    reloadGames();

                return true;
            case R.id.about_menu:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_about_title)
                        .setView(LayoutInflater.from(this).inflate(R.layout.about_dialog, null))
                        .setPositiveButton("OK", null)
                        .create().show();
                return true;
            case R.id.disclaimer_menu:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_title_disclaimer)
                        .setMessage(R.string.dialog_text_disclaimer)
                        .setPositiveButton("OK", null)
                        .create().show();
                return true;
            case R.id.privacypolicy_menu:
                // LinkMovementMethod makes the anchor in the HTML text clickable inside the
                // dialog.
                TextView linkTextView = new TextView(this);
                linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
                linkTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                linkTextView.setText(Html.fromHtml("<br>" +
                                "Please click on the following link to view our: " +
                                "<br><br><a href='" + "https://policy-site" +
                                ".example/privacy-policy'>Privacy Policy</a>"));

                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_title_privacypolicy)
                        .setView(linkTextView)
                        .setPositiveButton("OK", null)
                        .create().show();
                return true;
            // The home button is consumed without any action.
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onBackPressed()
    {
        FragmentManager fm = super.getSupportFragmentManager();

        // When fm.getBackStackEntryCount() is above 2, this returns to the "BACKSTACK_MAIN_PAGE"
        // entry added by showMainPage. Otherwise the user must confirm before the activity finishes.
        if(fm.getBackStackEntryCount() > 2)
            fm.popBackStack("BACKSTACK_MAIN_PAGE", 0);
        else
        {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_exit_title)
                    .setMessage(R.string.dialog_exit_text)
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            MainActivity.this.finish();
                        }
                    }).create().show();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // A load still running must not show its games on this destroyed activity; a recreated
        // activity starts its own.
        if(loadGamesTask != null)
            loadGamesTask.cancel(true);
        super.onDestroy();
    }

    private void loadGames()
    {
        // The field is set before the task starts because onProgressUpdate reads this fragment's
        // progress bar. The back stack name is the one that reloadGames pops back to.
        loadingFragment = new LoadingFragment();
        FragmentTransaction transaction = super.getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.fragment_container, loadingFragment);
        transaction.addToBackStack("BACKSTACK_LOADING_PAGE");
        transaction.commit();

        loadGamesTask = new LoadGamesTask();
        loadGamesTask.execute();
    }

    private void showMainPage()
    {
        // Replaces the loading page with the list and passes both lists as arguments; from here on
        // listFragment is the instance the menu handlers update.
        listFragment = new ScratcherListFragment();
        FragmentTransaction transaction = super.getSupportFragmentManager()
                .beginTransaction();
        Bundle args = new Bundle();
        args.putSerializable("fullScratcherGameListFromMain", allGames);
        args.putSerializable("filteredScratcherGameListFromMain", filteredGames);
        listFragment.setArguments(args);
        transaction.replace(R.id.fragment_container, listFragment);
        // onBackPressed pops back to this entry name.
        transaction.addToBackStack("BACKSTACK_MAIN_PAGE");
        transaction.commit();
    }

    private void showFilterMenu()
    {
        View view = findViewById(R.id.action_filter);
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                //Choosing an already checked filter does nothing;
                // choosing a price filter resets the sort to star rating
                if(menuItem.getItemId() == R.id.filter_item_all)
                {
                    if(!menuItem.isChecked())
                    {
                        // Selecting a price filter resets "sortBy" to star rating but sorts only
                        // filteredGames, so allGames is sorted again here to match the saved sort.
                        // For example: sort by price, pick $5, then pick all, and allGames ends up
                        // sorted by star rating.
                        if(prefs.getInt("sortBy",R.id.sort_item_byStarRating) ==
                                R.id.sort_item_byStarRating)
                            Collections.sort(allGames, ScratcherGame.StarRatingComparator);
                        else
                            Collections.sort(allGames, ScratcherGame.TicketPriceThenStarRatingComparator);

                        listFragment.clearGames();
                        listFragment.addGames(allGames);

                        menuItem.setChecked(!menuItem.isChecked());

                        prefsEditor.putInt("filterBy", R.id.filter_item_all);
                        prefsEditor.commit();
                    }
                }
                else
                {
                    if(!menuItem.isChecked())
                    {
                        // Takes games from allGames in their current order, and the list is then
                        // sorted by star rating. The menu item id is the price, so choosing "$5"
                        // (id 5) keeps only games whose getTicketPrice() is 5.
                        filteredGames = new ArrayList<>();

                        for(int i = 0; i < allGames.size(); i++)
                            if(allGames.get(i).getTicketPrice() == menuItem.getItemId())
                                filteredGames.add(allGames.get(i));

                        Collections.sort(filteredGames, ScratcherGame.StarRatingComparator);

                        listFragment.clearGames();
                        listFragment.addGames(filteredGames);

                        menuItem.setChecked(!menuItem.isChecked());

                        prefsEditor.putInt("filterBy", menuItem.getItemId());
                        // A price filter always switches the sort to star rating, which matches
                        // showSortMenu, where star rating is the only sort allowed while a filter
                        // is active.
                        prefsEditor.putInt("sortBy", R.id.sort_item_byStarRating);
                        prefsEditor.commit();
                    }
                }
                return true;
            }
        });
        popup.inflate(R.menu.filter_menu_items);

        popup.show();

        //Each price filter item uses the ticket price as its item id
        List<Integer> sortedPrices = new ArrayList<Integer>(priceSet);
        Collections.sort(sortedPrices);
        // Prices are added in ascending order, so priceSet {10, 1, 5} gives the items $1, $5 and
        // $10. Each item joins the filter group so the group's check rules apply to it.
        for(Integer price : sortedPrices)
            popup.getMenu().add(R.id.filter_item_group, price, 0, "$" + price);

        // Exclusive checking leaves at most one filter item checked at a time.
        popup.getMenu().setGroupCheckable(R.id.filter_item_group, true, true);
        // A saved value other than all is a price, which is also the id of its menu item;
        // onPostExecute resets a saved price that is no longer in priceSet, so findItem can locate
        // it.
        int previousSelection = prefs.getInt("filterBy", R.id.filter_item_all);
        if(previousSelection == R.id.filter_item_all)
            popup.getMenu().findItem(R.id.filter_item_all).setChecked(true);
        else
            popup.getMenu().findItem(previousSelection).setChecked(true);
    }

    private void showSortMenu()
    {
        View view = findViewById(R.id.action_sort);
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                // Each sort applies to whichever list the saved filter currently shows, then
                // refills the fragment with that list.
                switch (menuItem.getItemId())
                {
                    case R.id.sort_item_byPrice:
                        if(!menuItem.isChecked())
                        {
                            if(prefs.getInt("filterBy", R.id.filter_item_all) == R.id.filter_item_all)
                            {
                                Collections.sort(allGames,
                                        ScratcherGame.TicketPriceThenStarRatingComparator);
                                listFragment.clearGames();
                                listFragment.addGames(allGames);
                            }
                            else
                            {
                                Collections.sort(filteredGames,
                                        ScratcherGame.TicketPriceThenStarRatingComparator);
                                listFragment.clearGames();
                                listFragment.addGames(filteredGames);
                            }

                            menuItem.setChecked(!menuItem.isChecked());
                            prefsEditor.putInt("sortBy", R.id.sort_item_byPrice);
                            prefsEditor.commit();
                        }
                        return true;
                    case R.id.sort_item_byStarRating:
                        if(!menuItem.isChecked())
                        {
                            if(prefs.getInt("filterBy", R.id.filter_item_all) == R.id.filter_item_all)
                            {
                                Collections.sort(allGames, ScratcherGame.StarRatingComparator);
                                listFragment.clearGames();
                                listFragment.addGames(allGames);
                            }
                            else
                            {
                                Collections.sort(filteredGames, ScratcherGame.StarRatingComparator);
                                listFragment.clearGames();
                                listFragment.addGames(filteredGames);
                            }

                            menuItem.setChecked(!menuItem.isChecked());
                            prefsEditor.putInt("sortBy", R.id.sort_item_byStarRating);
                            prefsEditor.commit();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.inflate(R.menu.sort_menu_items);

        popup.show();

        // While a price filter is active, star rating is checked and saved, and price sort ends up
        // disabled. Otherwise the check follows the saved sort, with star rating as the default.
        int currentFilterValue = prefs.getInt("filterBy", R.id.filter_item_all);
        if(currentFilterValue != R.id.filter_item_all)
        {
            popup.getMenu().findItem(R.id.sort_item_byPrice).setEnabled(true);
            popup.getMenu().findItem(R.id.sort_item_byStarRating).setChecked(true);
            prefsEditor.putInt("sortBy", R.id.sort_item_byStarRating);
            prefsEditor.commit();
            popup.getMenu().findItem(R.id.sort_item_byPrice).setEnabled(false);
        }
        else
        {
            int sortBySavedValue = prefs.getInt("sortBy",R.id.sort_item_byStarRating);
            if(sortBySavedValue == R.id.sort_item_byStarRating)
                popup.getMenu().findItem(R.id.sort_item_byStarRating).setChecked(true);
            else
                popup.getMenu().findItem(R.id.sort_item_byPrice).setChecked(true);
        }
    }

    /**
     * Runs only when fm.getBackStackEntryCount() is above 1. It returns to the loading page and
     * empties the lists and priceSet so the new data does not append to the old. loaded = false
     * blocks the menus until the load finishes. reloading = true makes the task skip the cache and
     * download.
     */
    private void reloadGames()
    {
        FragmentManager fm = super.getSupportFragmentManager();
        if(fm.getBackStackEntryCount() > 1)
        {
            //Pop back to the loading page and load the games again
            fm.popBackStack("BACKSTACK_LOADING_PAGE", 0);
            allGames = new ArrayList<>();
            filteredGames = new ArrayList<>();
            priceSet = new HashSet<>();
            loaded = false;
            reloading = true;
            loadGamesTask = new LoadGamesTask();
            loadGamesTask.execute();
        }
    }

    public static boolean isEmulator()
    {
        // True if any one of these build property checks matches.
        return Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                "google_sdk".equals(Build.PRODUCT);
    }

    boolean isFirebaseTestLab()
    {
        // Boolean.valueOf returns true only for "true" in any letter case, and false when the
        // setting is absent (null).
        String testLabSetting = Settings.System.getString(getContentResolver(), "firebase.test.lab");
        return Boolean.valueOf(testLabSetting);
    }

    /**
     * Ads are suppressed where onCreate hides the banner: under Firebase Test Lab...
     */
    boolean isAdFree()
    {
        return isFirebaseTestLab();
    }

    /**
     * ...and on an emulator.
     */
    public static boolean areAdsDisabled()
    {
        return isEmulator();
    }

    /**
     * Takes no parameters and returns either the game list or the exception that stopped it.
     * publishTaskProgress forwards to publishProgress, so updates reach the UI thread.
     */
    private class LoadGamesTask extends AsyncTask<String, Integer, AsyncResult<List<ScratcherGame>>>
            implements ProgressListener
    {
        @Override
        protected AsyncResult<List<ScratcherGame>> doInBackground(String... params)
        {
            AsyncResult<List<ScratcherGame>> result;
            try
            {
                // The app cache directory holds the JSON copy of the game list.
                File cache = MainActivity.this.getApplicationContext().getCacheDir();

                //Download when reloading or when the cached file is missing or invalid
                boolean loadFromFirebaseNotCache =
                        !reloading ? !ScratcherFileHandler.checkScratcherGamesJsonFile(cache) ||
                                !ScratcherFileHandler.isScratcherGamesValid(ScratcherFileHandler
                                        .loadScratcherGamesFromJsonFile(cache)) : true;
                // When not reloading, the cached file was already parsed once above for
                // validation, and the else branch parses it again.
                if(loadFromFirebaseNotCache)
                {
                    // On the download path the bar goes 25, 50, 75, then 100; on the cache path it
                    // goes 50, then 100.
                    publishTaskProgress(25);

                    // Credentials are read from an asset file; any failure to open or parse it
                    // ends up in the catch below.
                    GoogleCredentials myCredentials = GoogleCredentials.fromStream(
                            MainActivity.this.getAssets().open(
                                    "YOUR_SERVICE_ACCOUNT_KEY.json")
                    );

                    Storage storage = StorageOptions.newBuilder()
                            .setCredentials(myCredentials)
                            .setProjectId("YOUR_PROJECT_ID")
                            .setHost(getString(R.string.storage_host))
                            .build().getService();

                    BlobId blobId = BlobId.of("scratcher-cron-bucket", "US_OH.json");

                    publishTaskProgress(50);

                    // The whole blob is read into memory at once.
                    byte[] content = storage.get(blobId).getContent();

                    publishTaskProgress(75);

                    List<ScratcherGame> gameList =
                            ScratcherFileHandler.loadScratcherGamesFromJsonByteArray(content);

                    // The message of this exception becomes the error dialog text in
                    // onPostExecute.
                    if(!ScratcherFileHandler.isScratcherGamesValid(gameList))
                        throw new ScratcherException("Please check your Internet Connection and " +
                                "restart the application.");

                    // The download is cached only after it passes validation, so a later start
                    // without reloading can use it.
                    ScratcherFileHandler.writeScratcherGamesToJsonFile(gameList, cache);

                    result = new AsyncResult<>(gameList);
                }
                else
                {
                    publishTaskProgress(50);

                    List<ScratcherGame> gameList =
                            ScratcherFileHandler.loadScratcherGamesFromJsonFile(cache);

                    result = new AsyncResult<>(gameList);
                }
            }
            catch (Exception exception)
            {
                // Every exception becomes the result error, including the UnknownHostException
                // raised when offline; the task itself never throws.
                Log.e("##SProcessHandler##", "doInBackground ... Exception Throw: " + exception.toString());

                result = new AsyncResult<>(exception);
            }

            // Reported on both success and failure.
            publishTaskProgress(100);

            return result;
        }

        @Override
        public void publishTaskProgress(int progress)
        {
            publishProgress(progress);
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            // Runs on the UI thread and uses whichever loading fragment the field currently points
            // to.
            ProgressBar progressBar = MainActivity.this.loadingFragment.getProgressBar();
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(AsyncResult<List<ScratcherGame>> result)
        {
            // Any error ends the app once the dialog is closed. An UnknownHostException gets a
            // connection message; every other error shows its own message.
            if (result.getError() != null)
            {
                String errorMessage;

                if(result.getError() instanceof UnknownHostException)
                    errorMessage = "Please check your Internet Connection and restart the " +
                            "application.";
                else
                {
                    if(result.getError() instanceof ScratcherException)
                        errorMessage = result.getError().getMessage();
                    else
                        errorMessage = result.getError().getMessage();
                }

                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.dialog_error_title)
                        .setMessage(errorMessage)
                        .setIcon(R.drawable.ic_error_black_24dp)
                        .setPositiveButton("Close", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                MainActivity.this.finish();
                            }
                        }).create().show();
            }
            else
            {
                // Sorting by the saved sort before copying means allGames starts out in that
                // order.
                if(prefs.getInt("sortBy", R.id.sort_item_byStarRating) ==
                        R.id.sort_item_byStarRating)
                    Collections.sort(result.getValue(), ScratcherGame.StarRatingComparator);
                else
                    Collections.sort(result.getValue(),
                            ScratcherGame.TicketPriceThenStarRatingComparator);

                // Appends to the lists, so allGames and priceSet must be empty before each load;
                // onCreate and reloadGames replace them with new ones.
                for(int i = 0; i < result.getValue().size(); i++)
                {
                    allGames.add(result.getValue().get(i));
                    priceSet.add(result.getValue().get(i).getTicketPrice());
                }

                //Do Filtering After Sorting
                int currentFilterValue = prefs.getInt("filterBy", R.id.filter_item_all);
                // A saved price that the loaded games no longer have falls back to all games.
                if(currentFilterValue != R.id.filter_item_all && !priceSet.contains(currentFilterValue))
                {
                    // For example, a saved filter of 20 when the loaded prices are {1, 2, 5} falls
                    // back to all games and is saved that way.
                    currentFilterValue = R.id.filter_item_all;
                    prefsEditor.putInt("filterBy", currentFilterValue);
                    prefsEditor.commit();
                }
                if(currentFilterValue != R.id.filter_item_all)
                {
                    // Copying from the already sorted allGames keeps filteredGames in the saved
                    // order.
                    filteredGames = new ArrayList<>();

                    for (int i = 0; i < allGames.size(); i++)
                        if (allGames.get(i).getTicketPrice() == currentFilterValue)
                            filteredGames.add(allGames.get(i));
                }

                showMainPage();

                // Set only after showMainPage has created listFragment, so the menus can act on
                // it. reloading is cleared so it applies only to the task that just finished.
                loaded = true;
                reloading = false;
            }
        }
    }
}
