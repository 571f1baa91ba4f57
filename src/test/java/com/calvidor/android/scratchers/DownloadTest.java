/*
 * Runs MainActivity's game download against a StorageStandIn that listens on the port of
 * R.string.storage_host and whose root is a temporary folder. That folder holds a copy of the
 * SAMPLE JSON as scratcher-cron-bucket/US_OH.json. Every test starts with the disclaimer already
 * accepted, so launch goes straight to loading. Before launching, each test edits that bucket
 * object or the app's cache directory to pick a path: first download, refresh over a valid cache,
 * refused connection, or refused invalid data. stopStorage runs after each test and stops the
 * server before the next test's startStorage.
 */
package com.calvidor.android.scratchers;

import static com.calvidor.android.scratchers.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;

import com.calvidor.android.scratchers.oh.R;
import com.calvidor.scratcher.ScratcherFileHandler;
import com.calvidor.scratcher.ScratcherGame;
import com.calvidor.stubs.StorageStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** LoadGamesTask's download path, against the storage stand-in that R.string.storage_host names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DownloadTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StorageStandIn storage;
    /**
     * The served copy of the sample; tests truncate or overwrite it to change what the next
     * download returns.
     */
    private Path bucketObject;
    private File cache;

    @Before
    public void startStorage() throws Exception
    {
        // With the agreement already stored, no disclaimer dialog appears and launch queues the
        // load at once.
        prefs().edit().putBoolean("disclaimer_agreement", true).commit();
        cache = RuntimeEnvironment.getApplication().getCacheDir();
        bucketObject = folder.getRoot().toPath().resolve("scratcher-cron-bucket/US_OH.json");
        Files.createDirectories(bucketObject.getParent());
        Files.copy(Paths.get(SAMPLE), bucketObject);
        // Only the port is taken from storage_host, and the server's root is the folder root, so
        // the object under scratcher-cron-bucket/US_OH.json is bucketObject.
        storage = new StorageStandIn(Uri.parse(RuntimeEnvironment.getApplication()
                .getString(R.string.storage_host)).getPort(), folder.getRoot().toPath());
    }

    @After
    public void stopStorage()
    {
        storage.stop();
    }

    /**
     * Overloads Screens.names: this one reads parsed games in their list order, not rows on
     * screen.
     */
    static List<String> names(List<ScratcherGame> games)
    {
        List<String> names = new ArrayList<>();
        for (ScratcherGame game : games)
            names.add(game.getGameName());
        return names;
    }

    /**
     * Runs the toolbar's refresh item as a tap would, then idles the main looper; the new load
     * stays queued in Screens.background until runBackground.
     */
    static void refresh(MainActivity activity)
    {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.refresh_menu, 0);
        idle();
    }

    @Test
    public void firstLaunchDownloadsTheGamesAndCachesThem() throws Exception
    {
        // No cache file for today exists yet, so the load has to download.
        assertFalse(ScratcherFileHandler.checkScratcherGamesJsonFile(cache));
        MainActivity activity = launch();
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar);
        // Screens.names runs the queued download; the sample shows in the same star order as the
        // cached games in GameScreensTest.
        assertEquals(GameScreensTest.STAR_ORDER, Screens.names(activity));
        assertEquals(100, bar.getProgress());
        // The download was written to the cache, all five sample games.
        assertEquals(5, names(ScratcherFileHandler.loadScratcherGamesFromJsonFile(cache)).size());
    }

    @Test
    public void refreshDownloadsAgainOverAValidCacheAndShowsTheNewListOnce() throws Exception
    {
        // The cache is valid for today, yet the refresh below must still download.
        ScratcherFileHandler.writeScratcherGamesToJsonFile(sampleGames(), cache);
        List<String> lines = Files.readAllLines(bucketObject);
        // The file holds one game per line, so keeping two lines serves just the first two games.
        Files.write(bucketObject, lines.subList(0, 2));
        MainActivity activity = launch();
        assertEquals(GameScreensTest.STAR_ORDER, Screens.names(activity));
        refresh(activity);
        // The refresh puts the loading screen back until the queued load runs.
        assertNotNull(activity.findViewById(R.id.progressBar));
        // Exactly these two rows, in star order, with none of the five cached games left over.
        assertEquals(asList("Cash Blast", "Lucky 7s"), Screens.names(activity));
        // The cache holds the games in the order they were downloaded, not in star order.
        assertEquals(asList("Lucky 7s", "Cash Blast"),
                names(ScratcherFileHandler.loadScratcherGamesFromJsonFile(cache)));
    }

    @Test
    public void withNothingListeningTheErrorDialogShowsTheMessageAndCloseFinishes() throws Exception
    {
        // With the server stopped before launch, the download's connection is refused.
        storage.stop();
        MainActivity activity = launch();
        runBackground();
        // The dialog message ends with the exception text.
        assertTrue(shadowOf(dialog()).getMessage().toString().endsWith("Connection refused"));
        assertEquals(activity.getString(R.string.dialog_error_title), shadowOf(dialog()).getTitle());
        // The positive button closes the dialog and finishes the activity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInvalidDownloadIsRefusedAndTheCacheKept() throws Exception
    {
        ScratcherFileHandler.writeScratcherGamesToJsonFile(sampleGames(), cache);
        // Today's cache bytes, kept to prove the refused download leaves them untouched.
        byte[] cached = Files.readAllBytes(ScratcherFileHandler.getScratcherGameJsonFile(cache).toPath());
        // One game with neither a prize list nor an image path, the kind isScratcherGamesValid
        // rejects.
        Files.write(bucketObject, asList("{\"gameName\":\"No Prizes\",\"ticketPrice\":1}"));
        MainActivity activity = launch();
        // Runs the launch's load from the cache, so that only the refresh's download is left
        // queued.
        Screens.names(activity);
        refresh(activity);
        runBackground();
        // The refused download shows the connection message, not a parse error.
        assertEquals("Please check your Internet Connection and restart the application.",
                shadowOf(dialog()).getMessage());
        // The cache file was not overwritten by the refused data.
        assertArrayEquals(cached,
                Files.readAllBytes(ScratcherFileHandler.getScratcherGameJsonFile(cache).toPath()));
    }
}
