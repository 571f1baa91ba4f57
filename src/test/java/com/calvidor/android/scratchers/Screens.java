package com.calvidor.android.scratchers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvidor.android.scratchers.oh.R;
import com.calvidor.scratcher.ScratcherFileHandler;
import com.calvidor.scratcher.ScratcherGame;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives MainActivity under Robolectric as a user would, and reads what its screens show. */
class Screens
{
    static final String SAMPLE = "stubs/bucket/scratcher-cron-bucket/US_OH.json";

    static List<ScratcherGame> sampleGames() throws Exception
    {
        return ScratcherFileHandler.loadScratcherGamesFromJsonByteArray(
                Files.readAllBytes(Paths.get(SAMPLE)));
    }

    static SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("scratcher_star_pref", Context.MODE_PRIVATE);
    }

    /** The load tasks that the app has started and that runBackground has not yet run. */
    static final List<Runnable> background = new ArrayList<>();
    static ActivityController<MainActivity> controller;

    static MainActivity launch() throws Exception
    {
        // Picasso's singleton keeps the threads of the test that made it, which Robolectric ends
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        background.clear();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static void runBackground()
    {
        while (!background.isEmpty())
            background.remove(0).run();
        idle();
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets background work (the load task, Picasso) run until done holds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static AlertDialog dialog()
    {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button)
    {
        dialog().getButton(button).performClick();
        idle();
    }

    static RecyclerView recycler(MainActivity activity)
    {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** The names on the rows of the list, once the load has replaced the loading screen. */
    static List<String> names(MainActivity activity)
    {
        runBackground();
        List<String> names = new ArrayList<>();
        RecyclerView list = recycler(activity);
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(text(list.getChildAt(i), R.id.scratcher_item_name));
        return names;
    }

    static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
