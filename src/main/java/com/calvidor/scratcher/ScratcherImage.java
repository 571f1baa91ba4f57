/*
 * Holds a game's image web path and its file name, which setWebPath derives as the text after the
 * last "/"; "a/b/c.png" gives "c.png", and a path without "/" is used whole.
 */
package com.calvidor.scratcher;

import java.io.Serializable;

public class ScratcherImage implements Serializable {
	private String webPath = "";
	private String fileName = "";
	private int gameNumber = 0;

	public String getFileName() {
		return this.fileName;
	}

	public int getGameNumber() {
		return gameNumber;
	}

	public String getWebPath() {
		return this.webPath;
	}

	public void setGameNumber(int gameNumber) {
		this.gameNumber = gameNumber;
	}

	public void setWebPath(String webPath) {
		this.webPath = webPath;
		this.fileName = webPath.substring(webPath.lastIndexOf("/") + 1);
	}

	@Override
	public String toString() {
		String returnValue = "{WebPath: " + this.webPath + "}\r\n";
		return returnValue;
	}
}
