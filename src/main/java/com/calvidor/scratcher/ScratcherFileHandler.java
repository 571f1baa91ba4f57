/*
 * Stores and reads lists of ScratcherGame as line-delimited JSON, one Gson-encoded game per line.
 * The file is named ScratcherGames_ followed by today's date as yyyyMMdd and .json. Each operation
 * comes in three forms that differ only in where that file lives: a String prefix joined directly
 * to the name, a File directory, or no argument for a path relative to the working directory.
 * Writers go through writeScratcherGamesToJson and file readers through
 * loadScratcherGamesFromJson. A byte-array reader parses the same format from memory, and
 * isScratcherGamesValid checks a loaded list.
 */
package com.calvidor.scratcher;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScratcherFileHandler {

    /**
     * Checks the given path as it is, with no file name added.
     */
    public static boolean checkScratcherGamesImageFile(String resourceDirectoryPath) {
        File imageFile = new File(resourceDirectoryPath);
        boolean rc = imageFile.exists();
        return rc;
    }

    /**
     * True only if today's file exists; a file from an earlier day has another name and is not
     * found.
     */
    public static boolean checkScratcherGamesJsonFile(String resourceDirectoryPath) {
        return getScratcherGameJsonFile(resourceDirectoryPath).exists();
    }

    public static File getScratcherGameJsonFile(String resourceDirectoryPath) {
        final String fileNamePrefix = "ScratcherGames_";
        final Date date = new Date();

        // Uses the default time zone, so the name changes at local midnight.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        final String fileTimestamp = dateFormat.format(date);

        final String fileNameSuffix = ".json";
        // Plain concatenation, so the prefix must end with a separator: "cache/" gives
        // cache/ScratcherGames_yyyyMMdd.json, while "cache" gives
        // cacheScratcherGames_yyyyMMdd.json beside it.
        final String fileName = resourceDirectoryPath + fileNamePrefix + fileTimestamp + fileNameSuffix;
        File fileObject = new File(fileName);
        return fileObject;
    }

    /**
     * An empty list fails. Otherwise the list passes only if every game has a non-empty prize list
     * and an image web path that is not the empty string. The loop stops at the first game that
     * breaks either rule.
     */
    public static boolean isScratcherGamesValid(List<ScratcherGame> scratcherGameList) {
        boolean rc = false;
        //check for empty list
        if (scratcherGameList.isEmpty()) {
            rc = false;
        } else {
            rc = true;
            //iterate over and clear rc if we find any gaps
            for (int i = 0; i < scratcherGameList.size(); i++) {
                if (scratcherGameList.get(i).getPrizeList().isEmpty()
                        || "".equals(scratcherGameList.get(i).getImage().getWebPath())) {
                    rc = false;
                    //break out, the list is no longer valid
                    break;
                }
            }
        }
        return rc;
    }

    /**
     * Reads the whole file into a new list in file order, so a list written by
     * writeScratcherGamesToJson comes back in the same order. I/O errors are logged and rethrown,
     * and the readers are closed on every path.
     */
    private static List<ScratcherGame> loadScratcherGamesFromJson(File theFile) throws IOException {

        List<ScratcherGame> scratcherGameList = new ArrayList<>();
        Gson gson = new Gson();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(theFile);
            bufferedReader = new BufferedReader(fileReader);
            String line;

            // one JSON encoded game per line
            while ((line = bufferedReader.readLine()) != null) {
                ScratcherGame currentScratcherGame = gson.fromJson(line, ScratcherGame.class);
                scratcherGameList.add(currentScratcherGame);
            }
        } catch (IOException IOE) {
            Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
            throw IOE;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException IOE) {
                Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
                throw IOE;
            }
        }
        return scratcherGameList;
    }

    /**
     * Same line format as the file reader, but read from memory; the bytes are decoded with the
     * platform default charset.
     */
    public static List<ScratcherGame> loadScratcherGamesFromJsonByteArray(byte[] jsonByteArray) throws IOException {

        List<ScratcherGame> scratcherGameList = new ArrayList<>();
        Gson gson = new Gson();
        ByteArrayInputStream byteArrayInputStream = null;
        BufferedReader bufferedReader = null;

        try {
            byteArrayInputStream = new ByteArrayInputStream(jsonByteArray);
            bufferedReader = new BufferedReader(new InputStreamReader(byteArrayInputStream));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                ScratcherGame currentScratcherGame = gson.fromJson(line, ScratcherGame.class);
                scratcherGameList.add(currentScratcherGame);
            }
        } catch (IOException IOE) {
            Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
            throw IOE;
        }
        return scratcherGameList;
    }

    /**
     * Reads today's file under a String prefix. It throws an IOException, such as
     * FileNotFoundException, when that file does not exist; checkScratcherGamesJsonFile with the
     * same argument tells whether it does.
     */
    public static List<ScratcherGame> loadScratcherGamesFromJsonFile(String resourceDirectoryPath) throws IOException {
        File scratcherJsonFile = getScratcherGameJsonFile(resourceDirectoryPath);
        return loadScratcherGamesFromJson(scratcherJsonFile);
    }

    /**
     * Writes each game's JSON followed by the system line separator. Default Gson output is
     * compact, so every game takes one line, which the readers rely on.
     */
    private static void writeScratcherGamesToJson(List<ScratcherGame> scratcherGameList, FileWriter fileWriter) throws IOException {

        Gson gson = new Gson();

        try {
            int scratcherGameListCount = 0;
            while (scratcherGameListCount < scratcherGameList.size()) {
                fileWriter.write(gson.toJson(scratcherGameList.get(scratcherGameListCount)) + System.getProperty("line.separator"));
                scratcherGameListCount++;
            }

        } catch (IOException IOE) {
            Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
            throw IOE;
        } finally {
            // The writer passed in is closed here, so it cannot be written to after this method
            // returns.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException IOE) {
                    Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
                    throw IOE;
                }
            }
        }
    }

    /**
     * An empty list writes nothing and leaves any existing file for today untouched; otherwise
     * today's file is created or truncated and rewritten.
     */
    public static void writeScratcherGamesToJsonFile(List<ScratcherGame> scratcherGameList, String resourceDirectoryPath) throws IOException {

        FileWriter fileWriter = null;

        try {
            // an empty list is not written
            if (!(scratcherGameList.isEmpty())) {
                fileWriter = new FileWriter(getScratcherGameJsonFile(resourceDirectoryPath));
                writeScratcherGamesToJson(scratcherGameList, fileWriter);
            }
        } catch (IOException IOE) {
            Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
            throw IOE;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException IOE) {
                    Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
                    throw IOE;
                }
            }
        }
    }

    /**
     * No-argument form: looks for today's file relative to the process working directory.
     */
    public static boolean checkScratcherGamesJsonFile() {
        return getScratcherGameJsonFile().exists();
    }

    public static List<ScratcherGame> loadScratcherGamesFromJsonFile(File resourceDirectoryPath)
            throws IOException {
        File scratcherJsonFile = getScratcherGameJsonFile(resourceDirectoryPath);
        return loadScratcherGamesFromJson(scratcherJsonFile);
    }

    public static boolean checkScratcherGamesJsonFile(File resourceDirectoryPath) {
        return getScratcherGameJsonFile(resourceDirectoryPath).exists();
    }

    /**
     * Places the name inside the given directory, so unlike the String form no trailing separator
     * is needed.
     */
    public static File getScratcherGameJsonFile(File resourceDirectoryPath) {
        final String fileNamePrefix = "ScratcherGames_";
        final Date date = new Date();

        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        final String fileTimestamp = dateFormat.format(date);

        final String fileNameSuffix = ".json";
        final String fileName = fileNamePrefix + fileTimestamp + fileNameSuffix;
        File fileObject = new File(resourceDirectoryPath, fileName);
        return fileObject;
    }

    public static List<ScratcherGame> loadScratcherGamesFromJsonFile() throws IOException {
        File scratcherJsonFile = getScratcherGameJsonFile();
        return loadScratcherGamesFromJson(scratcherJsonFile);
    }

    /**
     * Returns a relative path, so where it lands depends on the working directory.
     */
    public static File getScratcherGameJsonFile() {
        final String fileNamePrefix = "ScratcherGames_";
        final Date date = new Date();

        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        final String fileTimestamp = dateFormat.format(date);

        final String fileNameSuffix = ".json";
        final String fileName = fileNamePrefix + fileTimestamp + fileNameSuffix;
        File fileObject = new File(fileName);
        return fileObject;
    }

    /**
     * Same as the String form but with a directory File; an empty list writes nothing.
     */
    public static void writeScratcherGamesToJsonFile(List<ScratcherGame> scratcherGameList, File resourceDirectoryPath) throws IOException {

        FileWriter fileWriter = null;

        try {
            if (!scratcherGameList.isEmpty()) {
                fileWriter = new FileWriter(getScratcherGameJsonFile(resourceDirectoryPath));
                writeScratcherGamesToJson(scratcherGameList, fileWriter);
            }
        } catch (IOException IOE) {
            Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
            throw IOE;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException IOE) {
                    Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
                    throw IOE;
                }
            }
        }
    }

    /**
     * Writes today's file in the working directory; an empty list writes nothing.
     */
    public static void writeScratcherGamesToJsonFile(List<ScratcherGame> scratcherGameList) throws IOException {

        FileWriter fileWriter = null;

        try {
            if (!scratcherGameList.isEmpty()) {
                fileWriter = new FileWriter(getScratcherGameJsonFile());
                writeScratcherGamesToJson(scratcherGameList, fileWriter);
            }
        } catch (IOException IOE) {
            Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
            throw IOE;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException IOE) {
                    Logger.getLogger(ScratcherFileHandler.class.getName()).log(Level.SEVERE, null, IOE);
                    throw IOE;
                }
            }
        }
    }

}
