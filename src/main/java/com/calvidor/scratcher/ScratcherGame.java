/*
 * Models one scratch-off game: its price, name, odds text and list of ScratcherPrize tiers, plus
 * totals, money returns and a star rating derived from those tiers. setTicketPrice must run first,
 * because it also fixes topPrizeMin and the price divides every money return. After that,
 * populateScratcherGameAndPrizeList, its Limited variant for tiers lacking winner totals,
 * setPrizeList or one of the setStarRating methods fills in the derived values. The populate
 * methods write each tier's value and returns back into the ScratcherPrize objects and keep the
 * list they were given. Static comparators and averages rank and summarise lists of games.
 */
package com.calvidor.scratcher;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScratcherGame implements Comparable<ScratcherGame>, Serializable {
	/**
	 * Keeps at most two decimals and no forced zeros, so 0.5 prints as ".5" and 5.0 as "5".
	 */
	public static final DecimalFormat PERCENTFORMAT = new DecimalFormat(".##");
	/**
	 * Groups thousands with no decimals, e.g. 12345 prints as "12,345".
	 */
	public static final DecimalFormat COMMAFORMAT = new DecimalFormat("#,###");
	/**
	 * Ignores case by comparing the upper-cased names.
	 */
	public static Comparator<ScratcherGame> GameNameComparator = (ScratcherGame scratcherGame1, ScratcherGame scratcherGame2) -> scratcherGame1.getGameName().toUpperCase().compareTo(scratcherGame2.getGameName().toUpperCase());
	public static Comparator<ScratcherGame> TopPrizeCurrentMoneyReturnComparator = (ScratcherGame scratcherGame1, ScratcherGame scratcherGame2) -> Double.compare(scratcherGame1.getTopPrizeCurrentMoneyReturn(), scratcherGame2.getTopPrizeCurrentMoneyReturn());
	public static Comparator<ScratcherGame> TotalCurrentMoneyReturnComparator = (ScratcherGame scratcherGame1, ScratcherGame scratcherGame2) -> Double.compare(scratcherGame1.getTotalCurrentMoneyReturn(), scratcherGame2.getTotalCurrentMoneyReturn());
	public static Comparator<ScratcherGame> TopPrizeRemainingPercentComparator = (ScratcherGame scratcherGame1, ScratcherGame scratcherGame2) -> Double.compare(scratcherGame1.getTopPrizeRemainingPercent(), scratcherGame2.getTopPrizeRemainingPercent());
	public static Comparator<ScratcherGame> TotalPrizeRemainingPercentComparator = (ScratcherGame scratcherGame1, ScratcherGame scratcherGame2) -> Double.compare(scratcherGame1.getTotalPrizeRemainingPercent(), scratcherGame2.getTotalPrizeRemainingPercent());
	/**
	 * The arguments are swapped, so the highest star rating sorts first, unlike the ascending
	 * comparators above.
	 */
	public static Comparator<ScratcherGame> StarRatingComparator = (ScratcherGame scratcherGame1, ScratcherGame scratcherGame2) -> Double.compare(scratcherGame2.getStarRating(), scratcherGame1.getStarRating());
	public static Comparator<ScratcherGame> TicketPriceComparator = (ScratcherGame scratcherGame1, ScratcherGame scratcherGame2) -> Integer.compare(scratcherGame1.getTicketPrice(), scratcherGame2.getTicketPrice());
	/**
	 * Cheapest ticket first; games at the same price fall back to the highest star rating first.
	 */
	public static Comparator<ScratcherGame> TicketPriceThenStarRatingComparator = (ScratcherGame scratcherGame1, ScratcherGame scratcherGame2) -> {
		int compare = Integer.compare(scratcherGame1.getTicketPrice(), scratcherGame2.getTicketPrice());
		return compare == 0 ? Double.compare(scratcherGame2.getStarRating(), scratcherGame1.getStarRating()) : compare;
	};
	private int ticketPrice = 0;
	private int gameNumber = 0;
	private String gameName = "";
	private List<ScratcherPrize> prizeList = new ArrayList<ScratcherPrize>();
	private double totalCurrentMoneyReturn = 0.0;
	private int totalPrizeCount = 0;
	private int totalPrizeRemaining = 0;
	private double topPrizeCurrentMoneyReturn = 0.0;
	private int topPrizeCount = 0;
	private int topPrizeRemaining = 0;
	/**
	 * Set only by setTicketPrice, to 100 times the price; a tier worth at least this much counts
	 * as a top prize, e.g. $500 on a $5 ticket.
	 */
	private int topPrizeMin = 0;
	private double totalPrizeRemainingPercent = 0.0;
	private double topPrizeRemainingPercent = 0.0;
	private double starRating = 0.0;
	private int totalPrizeMoneyRemaining = 0;
	private int totalPrizeMoney = 0;
	private int jackpotPrizeMoneyRemaining = 0;
	private String initialOverallOdds = "";
	private String currentOverallOdds = "";
	private ScratcherImage image = new ScratcherImage();
	/**
	 * Zero means not yet known; the populate methods then derive it from the first tier as odds
	 * times total winners.
	 */
	private int totalTickets = 0;
	private ScratcherText scratcherText = new ScratcherText();

	/**
	 * Truncates rather than rounds: 1,999,999 gives "1M", 2,500 gives "2K", and values below
	 * 1,000, including negatives, come back as plain digits.
	 */
	public static String abbreviateNumber(int i) {
		String abbreviateNumber = Integer.toString(i);
		if (i >= 1000000) {
			abbreviateNumber = i / 1000000 + "M";
		} else if (i >= 1000) {
			abbreviateNumber = i / 1000 + "K";
		}
		return abbreviateNumber;
	}

	/**
	 * Mean of each game's calculateTotalUnclaimedPrizeMoney; an empty list divides 0 by 0 and
	 * yields NaN.
	 */
	public static double calculateAverageUnclaimedPrizeMoney(List<ScratcherGame> scratcherGameList) {
		double returnValue = 0;
		for (int scratcherGameNumber = 0; scratcherGameNumber < scratcherGameList.size(); scratcherGameNumber++) {
			returnValue = returnValue + scratcherGameList.get(scratcherGameNumber).calculateTotalUnclaimedPrizeMoney();
		}
		return returnValue / scratcherGameList.size();
	}

	/**
	 * Averages unclaimed counts per tier, not per game, over every tier of every game whose count
	 * is known (not -1); e.g. tiers with 10 and 30 unclaimed across two games average 20.
	 */
	public static double calculateAverageUnclaimedPrizes(List<ScratcherGame> scratcherGameList) {
		int returnValue = 0;
		int returnValueCount = 0;
		for (int scratcherGameNumber = 0; scratcherGameNumber < scratcherGameList.size(); scratcherGameNumber++) {
			for (int prizeNumber = 0; prizeNumber < scratcherGameList.get(scratcherGameNumber).getPrizeList().size(); prizeNumber++) {
				if (scratcherGameList.get(scratcherGameNumber).getPrizeList().get(prizeNumber).getWinnersUnclaimed() > -1) {
					returnValue = returnValue + scratcherGameList.get(scratcherGameNumber).getPrizeList().get(prizeNumber).getWinnersUnclaimed();
					returnValueCount++;
				}
			}
		}
		return returnValue / ((double) returnValueCount);
	}

	/**
	 * Mean of each game's unclaimed fraction from calculateUnclaimedPrizesPercent, so every game
	 * weighs the same regardless of how many prizes it has.
	 */
	public static double calculateAverageUnclaimedPrizesPercent(List<ScratcherGame> scratcherGameList) {
		double returnValue = 0;
		for (int scratcherGameNumber = 0; scratcherGameNumber < scratcherGameList.size(); scratcherGameNumber++) {
			returnValue = returnValue + scratcherGameList.get(scratcherGameNumber).calculateUnclaimedPrizesPercent();
		}
		return returnValue / scratcherGameList.size();
	}

	/**
	 * Counts only tiers whose text contains "$" and whose unclaimed count is known.
	 */
	public int calculateTotalUnclaimedPrizeMoney() {
		int returnValue = 0;
		for (int prizeNumber = 0; prizeNumber < this.prizeList.size(); prizeNumber++) {
			if (this.prizeList.get(prizeNumber).getPrize().contains("$") && this.prizeList.get(prizeNumber).getWinnersUnclaimed() > -1) {
				// Takes the text after the first "$", up to any next "$", and keeps only its
				// digits, so "$1,000" with 3 unclaimed adds 3,000.
				returnValue = returnValue + (Integer.parseInt(this.prizeList.get(prizeNumber).getPrize().split("\\$")[1].replaceAll("[^\\d]", "")) * this.prizeList.get(prizeNumber).getWinnersUnclaimed());
			}
		}
		return returnValue;
	}

	/**
	 * Pools counts across tiers rather than averaging per-tier ratios: 400 of 1,000 and 20 of 50
	 * unclaimed give 420 / 1,050 = 0.4, a fraction rather than a value out of 100.
	 */
	public double calculateUnclaimedPrizesPercent() {
		int prizeRemainingReturnValue = 0;
		int prizeReturnValue = 0;
		for (int prizeNumber = 0; prizeNumber < this.prizeList.size(); prizeNumber++) {
			// Tiers with no total, or with an unknown unclaimed count, are left out of both sums.
			if (this.prizeList.get(prizeNumber).getTotalWinners() > 0 && this.prizeList.get(prizeNumber).getWinnersUnclaimed() > -1) {
				prizeRemainingReturnValue = prizeRemainingReturnValue + this.prizeList.get(prizeNumber).getWinnersUnclaimed();
				prizeReturnValue = prizeReturnValue + this.prizeList.get(prizeNumber).getTotalWinners();
			}
		}
		return prizeRemainingReturnValue / ((double) prizeReturnValue);
	}

	public String getCurrentOverallOdds() {
		return currentOverallOdds;
	}

	public String getGameName() {
		return this.gameName;
	}

	public int getGameNumber() {
		return gameNumber;
	}
	
	public String getGameOddsText() {
		return "Odds of Winning: " + getInitialOverallOdds();
	}

	public ScratcherImage getImage() {
		return this.image;
	}

	public String getInitialOverallOdds() {
		return this.initialOverallOdds;
	}

	public int getJackpotPrizeMoneyRemaining() {
		return jackpotPrizeMoneyRemaining;
	}
	
	/**
	 * Treats the first tier as the jackpot and needs a non-empty list. With a known total it shows
	 * the count and the percent, e.g. "$100,000 Jackpot Remaining: 2 (50%)" for 2 of 4. With only
	 * an unclaimed count it shows the count, and otherwise just the prize text.
	 */
	public String getJackpotRemainingText() {
		if (getPrizeList().get(0).getTotalWinners() > 0) {
			double percent = (double)getPrizeList().get(0).getWinnersUnclaimed() / getPrizeList().get(0).getTotalWinners() * 100;
			return getPrizeList().get(0).getPrize() + " Jackpot Remaining: " + getPrizeList().get(0).getWinnersUnclaimed() + " (" + PERCENTFORMAT.format(percent) + "%)";
		} else if (getPrizeList().get(0).getWinnersUnclaimed() > -1) {
			return getPrizeList().get(0).getPrize() + " Jackpot Remaining: " + getPrizeList().get(0).getWinnersUnclaimed();
		} else {
			return "Jackpot: " + getPrizeList().get(0).getPrize();
		}
	}

	public List<ScratcherPrize> getPrizeList() {
		return this.prizeList;
	}
	
	public ScratcherText getScratcherText() {
		return this.scratcherText;
	}

	public double getStarRating() {
		return this.starRating;
	}

	public int getTicketPrice() {
		return this.ticketPrice;
	}

	public int getTopPrizeCount() {
		return this.topPrizeCount;
	}

	public double getTopPrizeCurrentMoneyReturn() {
		return topPrizeCurrentMoneyReturn;
	}

	public int getTopPrizeMin() {
		return topPrizeMin;
	}

	public int getTopPrizeRemaining() {
		return topPrizeRemaining;
	}
	
	public double getTopPrizeRemainingPercent() {
		return topPrizeRemainingPercent;
	}


	public double getTotalCurrentMoneyReturn() {
		return this.totalCurrentMoneyReturn;
	}
	
	public int getTotalPrizeCount() {
		return totalPrizeCount;
	}
	
	public int getTotalPrizeMoney() {
		return totalPrizeMoney;
	}
	
	public int getTotalPrizeMoneyRemaining() {
		return totalPrizeMoneyRemaining;
	}

	public int getTotalPrizeRemaining() {
		return this.totalPrizeRemaining;
	}
	
	public double getTotalPrizeRemainingPercent() {
		return totalPrizeRemainingPercent;
	}
	
	/**
	 * 12,345 of 50,000 remaining gives "Remaining Number of Prizes: 12,345 (24.69%)"; with no
	 * total count the percent is left off rather than dividing by zero.
	 */
	public String getTotalRemainingPrizesText() {
		if (getTotalPrizeCount() > 0) {
			double percent = ((double)getTotalPrizeRemaining() / getTotalPrizeCount()) * 100;
			return "Remaining Number of Prizes: " + COMMAFORMAT.format(getTotalPrizeRemaining()) + " (" + PERCENTFORMAT.format(percent) + "%)";
		} else {
			return "Remaining Number of Prizes: " + COMMAFORMAT.format(getTotalPrizeRemaining());
		}
	}

	/**
	 * Accumulates onto the totals already in the fields, which start at zero, so a second call on
	 * the same game adds each tier again. It uses winnersClaimed, not winnersUnclaimed, to find
	 * what is left. It needs setTicketPrice called first and a non-empty list, since tier 0
	 * supplies the ticket count.
	 */
	public void populateScratcherGameAndPrizeList(List<ScratcherPrize> prizeList) {
		int maxPrizeMoney = 0;
		int prizeMoney = 0;
		for (int prizeNumber = 0; prizeNumber < prizeList.size(); prizeNumber++) {
			// Set the maximum prize amount.
			try {
				// "$1,000" parses as 1000. A "Ticket" prize is valued at the ticket price, and
				// any other text, such as a non-cash prize, at 0.
				prizeMoney = Integer.parseInt(prizeList.get(prizeNumber).getPrize().replace("$", "").replace(",", ""));
			} catch (NumberFormatException nfe) {
				prizeMoney = 0;
				if (prizeList.get(prizeNumber).getPrize().equals("Ticket")) {
					prizeMoney = this.ticketPrice;
				}
			}
			if (maxPrizeMoney < prizeMoney) {
				maxPrizeMoney = prizeMoney;
			}
			// Money Return
			double initialMoneyReturn = prizeMoney / (double) (prizeList.get(prizeNumber).getOdds() * this.ticketPrice);
			// Stretches the odds by total over remaining winners, then scales by the price: a $100
			// prize at 1 in 50 with 400 of 1,000 left on a $2 ticket gives 100 / (50 × 1000 / 400
			// × 2) = 0.4, against an initial return of 1.0. A fully claimed tier divides by zero
			// in double arithmetic, giving infinite odds and a return of 0.
			double currentMoneyReturn = prizeMoney / (((double)prizeList.get(prizeNumber).getOdds() * prizeList.get(prizeNumber).getTotalWinners() / (prizeList.get(prizeNumber).getTotalWinners() - prizeList.get(prizeNumber).getWinnersClaimed())) * this.ticketPrice);
			int prizeMoneyRemaining = (prizeList.get(prizeNumber).getTotalWinners() - prizeList.get(prizeNumber).getWinnersClaimed()) * prizeMoney;
			// This local name shadows the field; it is added to this.totalPrizeMoney below.
			int totalPrizeMoney = prizeList.get(prizeNumber).getTotalWinners() * prizeMoney;
			// Totals
			this.totalCurrentMoneyReturn = this.totalCurrentMoneyReturn + currentMoneyReturn;
			this.totalPrizeMoneyRemaining = this.totalPrizeMoneyRemaining + prizeMoneyRemaining;
			this.totalPrizeMoney = this.totalPrizeMoney + totalPrizeMoney;
			// The first tier always counts as a top prize, even below topPrizeMin; e.g. on a $5
			// ticket a $300 first tier still counts, while later tiers need $500.
			if ((prizeMoney >= this.topPrizeMin) || ((prizeNumber == 0) && (prizeMoney < this.topPrizeMin))) {
				this.topPrizeCurrentMoneyReturn = this.topPrizeCurrentMoneyReturn + currentMoneyReturn;
				this.topPrizeCount = this.topPrizeCount + prizeList.get(prizeNumber).getTotalWinners();
				this.topPrizeRemaining = this.topPrizeRemaining + (prizeList.get(prizeNumber).getTotalWinners() - prizeList.get(prizeNumber).getWinnersClaimed());
			}
			this.totalPrizeCount = this.totalPrizeCount + prizeList.get(prizeNumber).getTotalWinners();
			this.totalPrizeRemaining = this.totalPrizeRemaining + (prizeList.get(prizeNumber).getTotalWinners() - prizeList.get(prizeNumber).getWinnersClaimed());
			// Writes the parsed value and both returns back into the caller's prize objects, which
			// stay shared because the same list is kept below.
			prizeList.get(prizeNumber).setPrizeValue(prizeMoney);
			prizeList.get(prizeNumber).setInitialMoneyReturn(initialMoneyReturn);
			prizeList.get(prizeNumber).setCurrentMoneyReturn(currentMoneyReturn);
		}
		if (totalTickets == 0) {
			// E.g. a first tier at 1 in 1,000,000 with 4 winners gives 4,000,000 tickets; a value
			// set earlier through setTotalTickets is kept.
			totalTickets = prizeList.get(0).getOdds() * prizeList.get(0).getTotalWinners();
		}
		totalPrizeRemainingPercent = (double) totalPrizeRemaining / (double) totalPrizeCount;
		this.topPrizeRemainingPercent = (double) this.topPrizeRemaining / (double) this.topPrizeCount;
		double overallOdds = (double) totalPrizeRemaining / (double) totalTickets;
		// 800,000 prizes left out of 4,000,000 tickets gives 0.2 and the text "1 in 5".
		this.currentOverallOdds = "1 in " + PERCENTFORMAT.format(1 / overallOdds);
		// Weights the top-prize return ten times and the total return twice, then adds both
		// remaining fractions: 0.05 × 10 + 0.7 × 2 + 0.6 + 0.5 = 3.0.
		this.starRating = (this.topPrizeCurrentMoneyReturn * 10.0f) + (this.totalCurrentMoneyReturn * 2.0f) + this.totalPrizeRemainingPercent + this.topPrizeRemainingPercent;
		this.prizeList = prizeList;
	}

	/**
	 * Handles lists where some tiers have no total winners (0 or less) by estimating their counts.
	 * It sums into locals rather than the fields, and of the game's totals it writes only
	 * totalPrizeRemaining, totalPrizeRemainingPercent, currentOverallOdds and starRating. It
	 * stores each tier's value and initial return but no current return. Tier 0 must carry its
	 * total winners, since it sets the ticket count and the claimed ratio.
	 */
	public void populateScratcherGameAndPrizeListLimited(List<ScratcherPrize> prizeList) {
		if (totalTickets == 0) {
			totalTickets = prizeList.get(0).getOdds() * prizeList.get(0).getTotalWinners();
		}
		int totalCalculatedPrizeRemaining = 0;
		double totalCalculatedMoneyReturn = 0.0f;
		int totalCalculatedPrizeCount = 0;
		// Despite its name, this is the claimed fraction of the first tier; it stands in for every
		// tier that lacks counts.
		double totalUnclaimedPrizePercent = (double) prizeList.get(0).getWinnersClaimed() / (double) prizeList.get(0).getTotalWinners();
		int totalCalculatedTopPrizeRemaining = 0;
		double totalCalculatedTopPrizeMoneyReturn = 0.0f;
		int totalCalculatedTopPrizeCount = 0;
		int maxPrizeMoney = 0;
		int prizeMoney = 0;
		int unclaimedPrizesRemaining = 0;
		int unclaimedPrizesClaimed = 0;
		double initialMoneyReturn = 0;
		for (int prizeNumber = 0; prizeNumber < prizeList.size(); prizeNumber++) {
			// Set the maximum prize amount.
			try {
				prizeMoney = Integer.parseInt(prizeList.get(prizeNumber).getPrize().replace("$", "").replace(",", ""));
			} catch (NumberFormatException nfe) {
				prizeMoney = 0;
				if (prizeList.get(prizeNumber).getPrize().equals("Ticket")) {
					prizeMoney = this.ticketPrice;
				}
			}
			if (maxPrizeMoney < prizeMoney) {
				maxPrizeMoney = prizeMoney;
			}
			double currentMoneyReturn;
			// Money Return
			if (prizeList.get(prizeNumber).getTotalWinners() > 0) {
				currentMoneyReturn = prizeMoney / (((double) prizeList.get(prizeNumber).getOdds() * prizeList.get(prizeNumber).getTotalWinners() / (prizeList.get(prizeNumber).getTotalWinners() - prizeList.get(prizeNumber).getWinnersClaimed())) * this.ticketPrice);
				totalCalculatedPrizeCount = totalCalculatedPrizeCount + prizeList.get(prizeNumber).getTotalWinners();
				totalCalculatedPrizeRemaining = totalCalculatedPrizeRemaining + (prizeList.get(prizeNumber).getTotalWinners() - prizeList.get(prizeNumber).getWinnersClaimed());
			} else {
				// Without winner counts, estimate them from the total tickets and the first prize's claimed ratio.
				unclaimedPrizesRemaining = this.totalTickets / prizeList.get(prizeNumber).getOdds();
				// Truncates to two decimals, e.g. 0.4567 becomes 0.45.
				totalUnclaimedPrizePercent = ((int) (totalUnclaimedPrizePercent * 100)) / 100.0;
				// With 4,000,000 tickets and a tier at 1 in 10, the estimate is 400,000 winners; a
				// 0.45 ratio marks 180,000 as claimed and leaves 220,000.
				unclaimedPrizesClaimed = (int) (totalUnclaimedPrizePercent * unclaimedPrizesRemaining);
				currentMoneyReturn = prizeMoney / (((double) prizeList.get(prizeNumber).getOdds() * unclaimedPrizesRemaining / (unclaimedPrizesRemaining - unclaimedPrizesClaimed)) * this.ticketPrice);
				totalCalculatedPrizeCount = totalCalculatedPrizeCount + unclaimedPrizesRemaining;
				totalCalculatedPrizeRemaining = totalCalculatedPrizeRemaining + (unclaimedPrizesRemaining - unclaimedPrizesClaimed);
			}
			// Initial Money Return
			initialMoneyReturn = prizeMoney / (double) (prizeList.get(prizeNumber).getOdds() * this.ticketPrice);
			// Totals
			totalCalculatedMoneyReturn = totalCalculatedMoneyReturn + currentMoneyReturn;
			// Same top-prize rule as the full method, counting estimated winners for tiers without
			// a total.
			if ((prizeMoney >= this.topPrizeMin) || ((prizeNumber == 0) && (prizeMoney < this.topPrizeMin))) {
				totalCalculatedTopPrizeMoneyReturn = totalCalculatedTopPrizeMoneyReturn + currentMoneyReturn;
				if (prizeList.get(prizeNumber).getTotalWinners() > 0) {
					totalCalculatedTopPrizeCount = totalCalculatedTopPrizeCount + prizeList.get(prizeNumber).getTotalWinners();
					totalCalculatedTopPrizeRemaining = totalCalculatedTopPrizeRemaining + (prizeList.get(prizeNumber).getTotalWinners() - prizeList.get(prizeNumber).getWinnersClaimed());
				} else {
					totalCalculatedTopPrizeCount = totalCalculatedTopPrizeCount + unclaimedPrizesRemaining;
					totalCalculatedTopPrizeRemaining = totalCalculatedTopPrizeRemaining + (unclaimedPrizesRemaining - unclaimedPrizesClaimed);
				}
			}
			prizeList.get(prizeNumber).setPrizeValue(prizeMoney);
			prizeList.get(prizeNumber).setInitialMoneyReturn(initialMoneyReturn);
		}
		this.totalPrizeRemainingPercent = totalCalculatedPrizeRemaining / (double) totalCalculatedPrizeCount;
		this.totalPrizeRemaining = totalCalculatedPrizeRemaining;
		double overallOdds = (double) totalCalculatedPrizeRemaining / (double) totalTickets;
		this.currentOverallOdds = "1 in " + PERCENTFORMAT.format(1 / overallOdds);
		// Same weights as the full method, with the top-prize remaining fraction computed here
		// from the local sums instead of being stored.
		this.starRating = (totalCalculatedTopPrizeMoneyReturn * 10.0f) + (totalCalculatedMoneyReturn * 2.0f) + this.totalPrizeRemainingPercent + (totalCalculatedTopPrizeRemaining / (double) totalCalculatedTopPrizeCount);
		this.prizeList = prizeList;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameNumber(int gameNumber) {
		this.gameNumber = gameNumber;
	}

	public void setImage(ScratcherImage image) {
		this.image = image;
	}

	public void setInitialOverallOdds(String initialOverallOdds) {
		this.initialOverallOdds = initialOverallOdds;
	}

	public void setJackpotPrizeMoneyRemaining(int jackpotPrizeMoneyRemaining) {
		this.jackpotPrizeMoneyRemaining = jackpotPrizeMoneyRemaining;
	}

	/**
	 * Replaces, rather than adds to, totalPrizeCount and totalPrizeRemaining. Unlike populate, it
	 * counts winnersUnclaimed and leaves the returns and star rating untouched.
	 */
	public void setPrizeList(List<ScratcherPrize> prizeList) {
		int totalPrizeCount = 0;
		int totalPrizesUnclaimed = 0;
		for (int prizeListNumber = 0; prizeListNumber < prizeList.size(); prizeListNumber++) {
				totalPrizeCount = totalPrizeCount + prizeList.get(prizeListNumber).getTotalWinners();
				// An unclaimed count of -1 is not yet known, so it adds nothing.
				if (prizeList.get(prizeListNumber).getWinnersUnclaimed() > -1)
					totalPrizesUnclaimed = totalPrizesUnclaimed + prizeList.get(prizeListNumber).getWinnersUnclaimed();
		}
		this.totalPrizeCount = totalPrizeCount;
		this.totalPrizeRemaining = totalPrizesUnclaimed;
		this.prizeList = prizeList;
	}
	
	public void setScratcherText(ScratcherText scratcherText) {
		this.scratcherText = scratcherText;
	}

	public void setStarRating(double starRating) {
		this.starRating = starRating;
	}

	/**
	 * Needs initialOverallOdds in the form "1 in N". Scans from the last tier backward for the
	 * first one worth at least topPrizeMin and turns its position into a score: with 10 tiers and
	 * index 3 qualifying, 4 / 10 × 5 = 2.0. Scores above 2.5 are capped and scores below 1.5 drop
	 * to 0. Then 7.5 / N is added, so "1 in 4" gives 2.0 + 1.875 = 3.875.
	 */
	public void setStarRatingBasic() {
		double starRating = 0;
		double initialOverallOddsReturn = 0;
		int topPrizeMinPrizeNumber = 0;
		int prizeMoney = 0;
		for (int prizeNumber = prizeList.size() - 1; prizeNumber > -1; prizeNumber--) {
			// Set the maximum prize amount.
			try {
				prizeMoney = Integer.parseInt(prizeList.get(prizeNumber).getPrize().replace("$", "").replace(",", ""));
			} catch (NumberFormatException nfe) {
				prizeMoney = 0;
				if (prizeList.get(prizeNumber).getPrize().equals("Ticket")) {
					prizeMoney = this.ticketPrice;
				}
			}
			if (prizeMoney >= this.topPrizeMin) {
				// Simplifies to prizeNumber + 1, the number of tiers up to and including the one
				// found; it stays 0 if no tier qualifies.
				topPrizeMinPrizeNumber = (this.prizeList.size() - (this.prizeList.size() - prizeNumber) + 1);
				break;
			}
		}
		initialOverallOddsReturn = (1 / Double.parseDouble(this.initialOverallOdds.split(" in ")[1]));
		starRating = topPrizeMinPrizeNumber / (double)this.prizeList.size() * 5.0f;
		if (starRating > 2.5f) {
			starRating = 2.5f;
		} else if (starRating < 1.5f) {
			starRating = 0f;
		}
		starRating = starRating + (initialOverallOddsReturn * 7.5f);
		this.starRating = starRating;
	}

	/**
	 * The money part rises linearly to a cap of 2.5 at unclaimedPrizeDivisor, so $50,000 unclaimed
	 * against 100,000 gives 1.25. The unclaimed fraction over divisor, times 2.5, is added with no
	 * cap, so 0.6 / 0.8 gives 1.875 and a total of 3.125.
	 */
	public void setStarRatingNoOverallOdds(double divisor, double unclaimedPrizeDivisor) {
		double starRating = 0;
		double unclaimedPrizesPercent = calculateUnclaimedPrizesPercent() / divisor;
		double totalUnclaimedPrizeMoney = calculateTotalUnclaimedPrizeMoney();
		if (totalUnclaimedPrizeMoney >= unclaimedPrizeDivisor) {
			starRating = 2.5f;
		} else {
			starRating = (totalUnclaimedPrizeMoney / unclaimedPrizeDivisor) * 2.5f;
		}
		unclaimedPrizesPercent = unclaimedPrizesPercent * 2.5f;
		starRating = starRating + unclaimedPrizesPercent;
		this.starRating = starRating;
	}

	/**
	 * Ignores prize values and uses only the tier count: "1 in 4" with 10 tiers gives 7.5 / 4 + 10
	 * / 4 = 4.375. Needs initialOverallOdds in the "1 in N" form.
	 */
	public void setStarRatingNoPrizeList() {
		double starRating = 0;
		double initialOverallOddsReturn = (1 / Double.parseDouble(this.initialOverallOdds.split(" in ")[1]));
		starRating = initialOverallOddsReturn * 7.5f;
		starRating = starRating + (this.prizeList.size() * initialOverallOddsReturn);
		this.starRating = starRating;
	}

	/**
	 * Adds three capped parts: unclaimed money up to 1.75, 7.5 / N up to 1.5 (reached when N is 5
	 * or less), and the unclaimed fraction over divisor times 1.75, up to 1.75. The rating
	 * therefore tops out at 5.0.
	 */
	public void setStarRatingNoPrizeListOdds(double divisor, double unclaimedPrizeDivisor) {
		double starRating = 0;
		double unclaimedPrizesPercent = calculateUnclaimedPrizesPercent() / divisor;
		double totalUnclaimedPrizeMoney = calculateTotalUnclaimedPrizeMoney();
		if (totalUnclaimedPrizeMoney >= unclaimedPrizeDivisor) {
			starRating = 1.75f;
		} else {
			starRating = (totalUnclaimedPrizeMoney / unclaimedPrizeDivisor) * 1.75f;
		}
		double initialOverallOddsMoneyReturn = (1 / Double.parseDouble(this.initialOverallOdds.split(" in ")[1])) * 7.5f;
		if (initialOverallOddsMoneyReturn > 1.5f) {
			initialOverallOddsMoneyReturn = 1.5f;
		}
		unclaimedPrizesPercent = unclaimedPrizesPercent * 1.75f;
		if (unclaimedPrizesPercent > 1.75f) {
			unclaimedPrizesPercent = 1.75f;
		}
		starRating = initialOverallOddsMoneyReturn + unclaimedPrizesPercent + starRating;
		this.starRating = starRating;
	}

	// This sets the ticket price and the top prize min.
	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
		this.topPrizeMin = 100 * ticketPrice;
	}
	
	public void setTopPrizeRemaining(int topPrizeRemaining) {
		this.topPrizeRemaining = topPrizeRemaining;
	}
	
	public void setTotalPrizeRemainingPercent(double totalPrizeRemainingPercent) {
		this.totalPrizeRemainingPercent = totalPrizeRemainingPercent;
	}
	
	// Overrides the ticket count otherwise derived from the first prize's odds and winners.
	public void setTotalTickets(int totalTickets) {
		this.totalTickets = totalTickets;
	}

	@Override
	public String toString() {
		// Writes a header line, then each prize's own line, then the image, each ended by "\r\n".
		String returnValue = "Game Name: " + this.gameName + "|Game Number: " + this.gameNumber + "|Ticket Price: " + this.ticketPrice + "|Overall Odds: " + this.initialOverallOdds + "|Star Rating: " + this.starRating + "\r\n";
		for (int prizeListNumber = 0; prizeListNumber < this.prizeList.size(); prizeListNumber++) {
			returnValue = returnValue + this.prizeList.get(prizeListNumber).toString();
		}
		returnValue = returnValue + this.image.toString();
		return returnValue;
	}

	/**
	 * The natural order is ticket price alone, so games of equal price compare as 0 whatever their
	 * names.
	 */
	@Override
	public int compareTo(ScratcherGame scratcherGame) {
		return Integer.compare(this.ticketPrice, scratcherGame.getTicketPrice());
	}

	/**
	 * Averages unclaimed counts over the tiers where they are known: counts of 10, 30 and unknown
	 * give 40 / 2 = 20, and a divisor of 10 gives 2.0, capped at 2.5. The odds add 7.5 / N only
	 * when initialOverallOdds is set. With no known counts the average is 0 / 0 and the rating is
	 * NaN.
	 */
	public void setStarRatingBasic(double unclaimedPrizeDivisor) {
		//Get the average number of unclaimed prizes.
		double starRating = 0;
		double initialOverallOddsReturn = 0;
		int totalUnclaimedPrizes = 0;
		int numberUnclaimedPrizes = 0;
		for (int prizeNumber = 0; prizeNumber < this.prizeList.size(); prizeNumber++) {
			if (this.prizeList.get(prizeNumber).getWinnersUnclaimed() > -1) {
				totalUnclaimedPrizes = totalUnclaimedPrizes + this.prizeList.get(prizeNumber).getWinnersUnclaimed();
				numberUnclaimedPrizes++;
			}
		}
		if (!this.initialOverallOdds.equals("")) {
			initialOverallOddsReturn = (1 / Double.parseDouble(this.initialOverallOdds.split(" in ")[1]));
		}
		starRating = (double) totalUnclaimedPrizes / numberUnclaimedPrizes / unclaimedPrizeDivisor;
		if (starRating > 2.5f) {
			starRating = 2.5f;
		}
		starRating = starRating + (initialOverallOddsReturn * 7.5f);
		this.starRating = starRating;
	}

}
