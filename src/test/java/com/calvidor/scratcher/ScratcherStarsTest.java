/*
 * Tests for ScratcherStars. setScratcherStarsRating is run on a list of games built with the
 * ScratcherGameTest helpers, then each game's star rating, jackpot money and top-prize count are
 * checked. convertPerYearPrize is checked on its own. Ratings are compared within 1e-9.
 */
package com.calvidor.scratcher;

import static com.calvidor.scratcher.ScratcherGameTest.game;
import static com.calvidor.scratcher.ScratcherGameTest.prize;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import org.junit.Test;

public class ScratcherStarsTest
{
    @Test
    public void ranksGamesOnOddsJackpotTopPrizesAndRemainingShare()
    {
        // the jackpot is the first prize only: $5,000 here
        ScratcherGame a = game(1, "1 in 4", prize("$1,000", 10, 10, 5), prize("$10", 10, 100, 50));
        ScratcherGame b = game(1, "1 in 5", prize("$2,000", 10, 10, 2));
        // no overall odds: the sum is scaled by one missing metric
        ScratcherGame c = game(1, "", prize("$1,000 a week for life", 10, 1, 0));
        ScratcherStars.setScratcherStarsRating(asList(a, b, c));
        assertEquals(5000, a.getJackpotPrizeMoneyRemaining());
        // 2600000 is 1000 × 52 × 50, the same value that convertPerYearPrize gives this prize
        // text.
        assertEquals(2600000, c.getJackpotPrizeMoneyRemaining());
        assertEquals(5, a.getTopPrizeRemaining());
        // Each expected rating is a sum of per-metric parts, made of 1.25, 0.625 and multiples of
        // this third of 1.25.
        double third = 1.25 / 3;
        assertEquals(1.25 + third + 2 * third + third, a.getStarRating(), 1e-9);
        assertEquals(0.625 + 2 * third + 1.25 + 2 * third, b.getStarRating(), 1e-9);
        // Only three parts are summed, then multiplied by 1.25 for the one missing metric.
        assertEquals((1.25 + third + 1.25) * 1.25, c.getStarRating(), 1e-9);
    }

    @Test
    public void aGameMissingTwoMetricsIsScaledOnceAndStaysBelowAFullOne()
    {
        ScratcherGame full = game(1, "1 in 4", prize("$1,000", 10, 10, 5));
        // no overall odds, and no prize of $100 or more
        ScratcherGame partial = game(1, "", prize("$50", 10, 10, 2));
        ScratcherStars.setScratcherStarsRating(asList(full, partial));
        assertEquals(1.25 + 1.25 + 1.25 + 0.625, full.getStarRating(), 1e-9);
        // Two metrics are missing, yet the two remaining parts are multiplied by 1.25 only once,
        // giving 2.34375 against the full game's 4.375.
        assertEquals((0.625 + 1.25) * 1.25, partial.getStarRating(), 1e-9);
    }

    @Test
    public void perYearPrizes()
    {
        // Weekly prizes count 52 weeks a year; "for life" counts 50 years.
        assertEquals(1000 * 50 * 52, ScratcherStars.convertPerYearPrize("$1,000 a week for life"));
        assertEquals(1000 * 20 * 52, ScratcherStars.convertPerYearPrize("$1,000 a week for 20 years"));
        assertEquals(500, ScratcherStars.convertPerYearPrize("$500"));
        assertEquals(1000 * 50, ScratcherStars.convertPerYearPrize("$1,000 a year for life"));
        // annual installments are valued over 50 years, within an int
        ScratcherGame installments = game(1, "1 in 4", prize("$1,000,000 Annual Installments", 10, 2, 0));
        ScratcherStars.setScratcherStarsRating(asList(installments));
        // 2 × 50,000,000 = 100,000,000, which stays below the int maximum of 2,147,483,647.
        assertEquals(2 * 50000000, installments.getJackpotPrizeMoneyRemaining());
    }
}
