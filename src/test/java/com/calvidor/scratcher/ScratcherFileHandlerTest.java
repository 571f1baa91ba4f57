/*
 * Tests ScratcherFileHandler's daily JSON cache: writing and reading today's file when the
 * directory is given as a File or as a path string, keeping the existing file when an empty list
 * is written, and the validity check on a list of games. twoGames builds fresh games through
 * ScratcherGameTest's helpers. names reduces each game to its name, price and prize count, so the
 * written and read lists can be compared without equals.
 */
package com.calvidor.scratcher;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ScratcherFileHandlerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fresh games on each call, so a test may change them; each has prizes and an image path,
     * enough to pass the validity check.
     */
    static List<ScratcherGame> twoGames()
    {
        ScratcherGame first = ScratcherGameTest.game(1, "1 in 4", ScratcherGameTest.prize("$100", 10, 4, 1));
        ScratcherGame second = ScratcherGameTest.game(5, "1 in 3", ScratcherGameTest.prize("$500", 20, 2, 0));
        first.setGameName("First");
        second.setGameName("Second");
        first.getImage().setWebPath("http://host/1.png");
        second.getImage().setWebPath("http://host/2.png");
        return asList(first, second);
    }

    static List<String> names(List<ScratcherGame> games)
    {
        List<String> names = new ArrayList<>();
        // For example, "First $1 1" for a $1 game with one prize tier.
        for (ScratcherGame game : games)
            names.add(game.getGameName() + " $" + game.getTicketPrice() + " " + game.getPrizeList().size());
        return names;
    }

    @Test
    public void writesAndReadsTodaysFileInADirectoryGivenAsFileOrString() throws Exception
    {
        File dir = folder.newFolder("file");
        assertFalse(ScratcherFileHandler.checkScratcherGamesJsonFile(dir));
        ScratcherFileHandler.writeScratcherGamesToJsonFile(twoGames(), dir);
        assertTrue(ScratcherFileHandler.checkScratcherGamesJsonFile(dir));
        // The file name carries today's date as yyyyMMdd.
        assertEquals("ScratcherGames_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".json",
                ScratcherFileHandler.getScratcherGameJsonFile(dir).getName());
        // The file holds one JSON line per game.
        assertEquals(2, Files.readAllLines(ScratcherFileHandler.getScratcherGameJsonFile(dir).toPath()).size());
        assertEquals(names(twoGames()), names(ScratcherFileHandler.loadScratcherGamesFromJsonFile(dir)));

        // The string form is given with a trailing separator.
        String path = folder.newFolder("string").getPath() + File.separator;
        assertFalse(ScratcherFileHandler.checkScratcherGamesJsonFile(path));
        ScratcherFileHandler.writeScratcherGamesToJsonFile(twoGames(), path);
        assertTrue(ScratcherFileHandler.checkScratcherGamesJsonFile(path));
        assertEquals(names(twoGames()), names(ScratcherFileHandler.loadScratcherGamesFromJsonFile(path)));
        // Bytes from the File-form write parse to the same games through the byte-array reader.
        assertEquals(names(twoGames()), names(ScratcherFileHandler.loadScratcherGamesFromJsonByteArray(
                Files.readAllBytes(ScratcherFileHandler.getScratcherGameJsonFile(dir).toPath()))));
    }

    @Test
    public void anEmptyListWritesNothingAndLeavesTodaysFile() throws Exception
    {
        File dir = folder.getRoot();
        // An empty list creates no file.
        ScratcherFileHandler.writeScratcherGamesToJsonFile(Collections.emptyList(), dir);
        assertFalse(ScratcherFileHandler.checkScratcherGamesJsonFile(dir));
        ScratcherFileHandler.writeScratcherGamesToJsonFile(twoGames(), dir);
        // An empty list also leaves an existing file in place, so the two games remain.
        ScratcherFileHandler.writeScratcherGamesToJsonFile(Collections.emptyList(), dir);
        assertEquals(2, ScratcherFileHandler.loadScratcherGamesFromJsonFile(dir).size());
    }

    @Test
    public void validOnlyWhenEveryGameHasPrizesAndAnImagePath()
    {
        // An empty list is invalid.
        assertFalse(ScratcherFileHandler.isScratcherGamesValid(new ArrayList<>()));
        assertTrue(ScratcherFileHandler.isScratcherGamesValid(twoGames()));
        List<ScratcherGame> noPrizes = twoGames();
        noPrizes.get(1).getPrizeList().clear();
        assertFalse(ScratcherFileHandler.isScratcherGamesValid(noPrizes));
        List<ScratcherGame> noImage = twoGames();
        // An empty image path on any one game makes the whole list invalid.
        noImage.get(1).getImage().setWebPath("");
        assertFalse(ScratcherFileHandler.isScratcherGamesValid(noImage));
    }
}
