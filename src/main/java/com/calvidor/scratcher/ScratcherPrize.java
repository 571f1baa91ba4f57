/*
 * Holds one prize tier of a game: its label text, odds, winner counts, and the numeric value and
 * money returns that ScratcherGame computes and stores back through the setters. Claimed and
 * unclaimed counts start at -1, which ScratcherGame reads as unknown. compareTo orders tiers with
 * the largest prize first, and getRemainingPrizeText formats the unclaimed count for display.
 */
package com.calvidor.scratcher;

import java.io.Serializable;

public class ScratcherPrize implements Comparable<ScratcherPrize>, Serializable {
	public static final String HEADER_GAMEHIGHLIGHTS = "Game Highlights";
	public static final String HEADER_IMAGE = "Image:";
	public static final String HEADER_ODDS = "Odds 1 in";
	public static final String HEADER_PRIZE = "Prize";
	public static final String HEADER_REMAINING_PRIZES = "Remaining Prizes";
	/**
	 * The numeric worth of the tier, written by ScratcherGame's populate methods after they parse
	 * the prize text; it stays 0 until then.
	 */
	private int prizeValue = 0;
	private String prize = "";
	private int odds = 0;
	private int totalWinners = 0;
	private int winnersClaimed = -1;
	/**
	 * Both returns are written by ScratcherGame; the Limited populate method sets only the initial
	 * one.
	 */
	private double currentMoneyReturn = 0;
	private double initialMoneyReturn = 0;
	private int winnersUnclaimed = -1;

	public double getCurrentMoneyReturn() {
		return this.currentMoneyReturn;
	}

	public double getInitialMoneyReturn() {
		return initialMoneyReturn;
	}

	public int getOdds() {
		return this.odds;
	}

	public String getPrize() {
		return this.prize;
	}

	public int getPrizeValue() {
		return prizeValue;
	}

	/**
	 * With 50 total and 20 unclaimed it gives "20 (40%)"; with no total it shows the bare count,
	 * which reads -1 while unknown.
	 */
	public String getRemainingPrizeText() {
		if (getTotalWinners() > 0) {
			double percent = ((double)getWinnersUnclaimed() / getTotalWinners()) * 100;
			return getWinnersUnclaimed() + " (" + ScratcherGame.PERCENTFORMAT.format(percent) + "%)";
		} else {
			return String.valueOf(getWinnersUnclaimed());
		}
	}

	public int getTotalWinners() {
		return this.totalWinners;
	}

	public int getWinnersClaimed() {
		return this.winnersClaimed;
	}

	public int getWinnersUnclaimed() {
		return winnersUnclaimed;
	}

	public void setCurrentMoneyReturn(double currentMoneyReturn) {
		this.currentMoneyReturn = currentMoneyReturn;
	}

	public void setInitialMoneyReturn(double initialMoneyReturn) {
		this.initialMoneyReturn = initialMoneyReturn;
	}

	public void setOdds(int odds) {
		this.odds = odds;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public void setPrizeValue(int prizeValue) {
		this.prizeValue = prizeValue;
	}

	public void setTotalWinners(int totalWinners) {
		this.totalWinners = totalWinners;
	}

	public void setWinnersClaimed(int winnersClaimed) {
		this.winnersClaimed = winnersClaimed;
	}

	public void setWinnersUnclaimed(int winnersUnclaimed) {
		this.winnersUnclaimed = winnersUnclaimed;
	}

	@Override
	public String toString() {
		String returnValue = "{Odds: " + this.odds + "," + "Prize: " + this.prize + "," + "Total Winners: " + this.totalWinners + "," + "Winners Claimed: " + this.winnersClaimed + "," + "Winners Unclaimed: " + this.winnersUnclaimed + "}" + "\r\n";
		return returnValue;
	}

	@Override
	public int compareTo(ScratcherPrize scratcherPrizeNew) {
		// Any prize containing "free", in any case, is placed after the other prize; two free
		// prizes are equal.
		if (this.prize.toLowerCase().contains("free")) {
			return scratcherPrizeNew.getPrize().toLowerCase().contains("free") ? 0 : 1;
		}
		if (scratcherPrizeNew.getPrize().toLowerCase().contains("free")) {
			return -1;
		}
		// Longer prize text sorts first, so "$1,000" comes before "$500" by length alone, before
		// any digits are compared.
		int returnValue = Integer.compare(scratcherPrizeNew.getPrize().length(), this.prize.length());
		String prizeDigitsNew = scratcherPrizeNew.getPrize().replaceAll("[^\\d]", "");
		String prizeDigits = this.prize.replaceAll("[^\\d]", "");
		// For equal lengths, the larger number sorts first. A text without digits, such as
		// "Ticket", counts as 0.
		if (returnValue == 0) {
			returnValue = Integer.compare(Integer.parseInt("0" + prizeDigitsNew), Integer.parseInt("0" + prizeDigits));
		}
		return returnValue;
	}

}
