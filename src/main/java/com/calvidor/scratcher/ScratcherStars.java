/*
 * Gives each scratcher game in a list a star rating built from four metrics: the cash left in its
 * top prize, the unclaimed winners at or above the game's top-prize minimum, the share of winners
 * still unclaimed, and its initial overall odds. A first pass parses each game's prize text into
 * dollar amounts, stores the metrics on the game through its setters and collects them in lists.
 * Those lists are then sorted so that a value's position is its rank. A second pass turns each
 * rank into up to 1.25 stars and writes the sum back, so it relies on the values the first pass
 * stored.
 */
package com.calvidor.scratcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScratcherStars implements Serializable {

  // Turns prizes like "$1,000 a week for life" into a total amount; otherwise returns the plain dollar value
  public static int convertPerYearPrize(String prize){
      int totalPrize = 0;
      // Swapping LIFE for 50 and splitting on " FOR " separates the amount from the period count,
      // and the non-digits are stripped from each part: "$1,000 a week for life" gives ["$1,000 A
      // WEEK", "50"], so 1000 × 50 × 52 = 2,600,000.
      String[] s = prize.toUpperCase().replace("LIFE","50").split(" FOR ");

      // A weekly prize is paid 52 times a year; any other is taken as a yearly amount.
      int multiplier = 1;
      if (prize.toUpperCase().contains("WEEK"))
          multiplier = 52;

      if(s.length > 1)
          totalPrize = (Integer.parseInt(s[0].replaceAll("[^\\d]", "")) * Integer.parseInt(s[1].replaceAll("[^\\d]", ""))) * multiplier;

      // Without " FOR ", or when the product is 0, the result is the digits after the first "$",
      // so "$500" gives 500; text with no "$" makes the [1] index throw.
      if(totalPrize == 0)
          return Integer.parseInt(prize.split("\\$")[1].replaceAll("[^\\d]", ""));

      return totalPrize;
    }

  public static List<ScratcherGame> setScratcherStarsRating(List<ScratcherGame> scratcherGames){
    List<Double> overallOddsList = new ArrayList<>();
    List<Integer> overallTopPrizeMoneyList = new ArrayList<>();
    List<Integer> overallTopPrizesRemainingList = new ArrayList<>();
    List<Double> totalPrizesRemainingPercentList = new ArrayList<>();

    // The first pass stores the metrics on each game and collects only the nonzero ones for
    // ranking.
    for(int i = 0; i < scratcherGames.size(); i++) {
      int jackpotPrizeMoney = 0;
      // The first prize entry is treated as the jackpot, so every game needs a non-empty prize
      // list; jackpot text without a "$" leaves the jackpot money at 0.
      if (scratcherGames.get(i).getPrizeList().get(0).getPrize().contains("$")) {
          if (scratcherGames.get(i).getPrizeList().get(0).getWinnersUnclaimed() > -1) {
              int topPrizeMoney = Integer.parseInt(scratcherGames.get(i).getPrizeList().get(0).getPrize().split("\\$")[1].replaceAll("[^\\d]", ""));

              if (scratcherGames.get(i).getPrizeList().get(0).getPrize().toUpperCase().contains(" FOR "))
                  topPrizeMoney = convertPerYearPrize(scratcherGames.get(i).getPrizeList().get(0).getPrize());
              else if (scratcherGames.get(i).getPrizeList().get(0).getPrize().toUpperCase().contains("ANNUAL INSTALLMENTS")){
                  String s = scratcherGames.get(i).getGameName().replaceAll("[^\\d]", "");
                  // A game name with 5 or more digits is taken as the amount, so "$2,000,000 Cash"
                  // gives 2000000; otherwise "$50,000 annual installments" becomes "$50,000 FOR 50
                  // YEARS", which gives 50000 × 50 = 2,500,000.
                  topPrizeMoney = (s.length() < 5) ? convertPerYearPrize(scratcherGames.get(i).getPrizeList().get(0).getPrize().toUpperCase().replace("ANNUAL INSTALLMENTS","FOR 50 YEARS")) : Integer.parseInt(s);
              }

              // This is the money left in the jackpot: the unit amount times the winners still
              // unclaimed.
              jackpotPrizeMoney += topPrizeMoney * scratcherGames.get(i).getPrizeList().get(0).getWinnersUnclaimed();
          }
      }

      int overallTopPrizesRemaining = 0;
      int totalPrizeRemaining = 0;
      int totalPrizeCount = 0;

      for (ScratcherPrize scratcherPrize : scratcherGames.get(i).getPrizeList()) {
        if (scratcherPrize.getPrize().contains("$")) {
          if (scratcherPrize.getWinnersUnclaimed() > -1) {
              int topPrizeMoney = Integer.parseInt(scratcherPrize.getPrize().split("\\$")[1].replaceAll("[^\\d]", ""));

              if (scratcherPrize.getPrize().toUpperCase().contains(" FOR "))
                  topPrizeMoney = convertPerYearPrize(scratcherPrize.getPrize());
              else if (scratcherPrize.getPrize().toUpperCase().contains("ANNUAL INSTALLMENTS")){
                  String s = scratcherGames.get(i).getGameName().replaceAll("[^\\d]", "");
                  // Unlike the jackpot branch, a game name with 1 to 4 digits keeps the plain
                  // dollar value parsed above.
                  if (s.length() == 0)
                      topPrizeMoney = convertPerYearPrize(scratcherPrize.getPrize().toUpperCase().replace("ANNUAL INSTALLMENTS","FOR 50 YEARS"));
                  else if(s.length() > 4)
                      topPrizeMoney = Integer.parseInt(s);
              }

              // Every dollar prize with a non-negative unclaimed count adds to this, whatever its
              // amount.
              totalPrizeRemaining += scratcherPrize.getWinnersUnclaimed();

              // This counts unclaimed winners of prizes worth at least the game's top-prize
              // minimum.
              if (topPrizeMoney >= scratcherGames.get(i).getTopPrizeMin())
                  overallTopPrizesRemaining += scratcherPrize.getWinnersUnclaimed();
          }

          // Total winners are counted for dollar prizes even when their unclaimed count is
          // negative.
          if (scratcherPrize.getTotalWinners() > 0)
              totalPrizeCount += scratcherPrize.getTotalWinners();
        }
      }

      // The odds text is read as "1 in X" with a lowercase " in "; from "1 in 4.12" only 4.12 is
      // kept.
      String[] tempOddsList = scratcherGames.get(i).getInitialOverallOdds().split(" in ");
      if (tempOddsList.length > 1)
          overallOddsList.add(Double.parseDouble(tempOddsList[1]));

      // A zero metric is neither ranked nor stored on the game, so the game keeps whatever value
      // it had before.
      if (jackpotPrizeMoney > 0) {
          overallTopPrizeMoneyList.add(jackpotPrizeMoney);
          scratcherGames.get(i).setJackpotPrizeMoneyRemaining(jackpotPrizeMoney);
      }

      if (overallTopPrizesRemaining > 0) {
          overallTopPrizesRemainingList.add(overallTopPrizesRemaining);
          scratcherGames.get(i).setTopPrizeRemaining(overallTopPrizesRemaining);
      }

      if (totalPrizeCount > 0) {
          // The result is a fraction from 0 to 1: 300 unclaimed of 1,200 winners gives 0.25.
          double totalPrizeRemainingPercent = ((double) totalPrizeRemaining / (double) totalPrizeCount);
          totalPrizesRemainingPercentList.add(totalPrizeRemainingPercent);
          scratcherGames.get(i).setTotalPrizeRemainingPercent(totalPrizeRemainingPercent);
      }
    }

    // The odds are sorted largest first, so the smallest X (the best odds) comes last and gets the
    // highest rank; the other three lists are sorted ascending, so larger values score more.
    Collections.sort(overallOddsList, Collections.reverseOrder());
    Collections.sort(overallTopPrizeMoneyList);
    Collections.sort(overallTopPrizesRemainingList);
    Collections.sort(totalPrizesRemainingPercentList);

    for(int i = 0; i < scratcherGames.size(); i++) {
      double totalValue = 0;
      int emptyPoints = 0;
      int rankIndex;

      // The four metrics at 1.25 each add up to at most 5.0 stars.
      final double maxStars = 1.25;

      String[] tempOddsList = scratcherGames.get(i).getInitialOverallOdds().split(" in ");

      // indexOf finds the first equal value, so tied games share the lowest rank among them; with
      // four odds values, index 2 gives (3 / 4) × 1.25 = 0.9375.
      if(tempOddsList.length > 1 && (rankIndex = overallOddsList.indexOf(Double.parseDouble(tempOddsList[1]))) > -1){
        totalValue += ((double) (rankIndex + 1) / (double) overallOddsList.size()) * maxStars;
      }else {
          emptyPoints += 1;
      }

      if((rankIndex = overallTopPrizeMoneyList.indexOf(scratcherGames.get(i).getJackpotPrizeMoneyRemaining())) > -1) {
          totalValue += ((double) (rankIndex + 1) / (double) overallTopPrizeMoneyList.size()) * maxStars;
      } else if(scratcherGames.get(i).getJackpotPrizeMoneyRemaining() != 0) {
          emptyPoints += 1;
      }

      if((rankIndex = overallTopPrizesRemainingList.indexOf(scratcherGames.get(i).getTopPrizeRemaining())) > -1){
        totalValue += ((double) (rankIndex + 1) / (double) overallTopPrizesRemainingList.size()) * maxStars;
      }else {
          emptyPoints += 1;
      }

      if((rankIndex = totalPrizesRemainingPercentList.indexOf(scratcherGames.get(i).getTotalPrizeRemainingPercent())) > -1) {
        totalValue += ((double) (rankIndex + 1) / (double) totalPrizesRemainingPercentList.size()) * maxStars;
      }else {
          emptyPoints += 1;
      }

      // Missing metrics scale the sum once, however many are missing: a sum of 3.0 gives 3.75.
      if (emptyPoints > 0)
        totalValue = totalValue * maxStars;

        scratcherGames.get(i).setStarRating(totalValue);
    }

    // The same list is returned; the games in it were changed in place.
    return scratcherGames;
  }

}
