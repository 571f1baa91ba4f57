/*
 * Checks what ScratcherGame derives from a prize table: totals, top prizes, money returns, current
 * odds and the star rating of each rating method. It also checks the sort orders, remaining-prize
 * texts, number abbreviation, averages over several games, ScratcherText's table text and
 * ScratcherImage's file name. prize builds a tier whose unclaimed count is total minus claimed.
 * game sets the price and initial odds before calling populateScratcherGameAndPrizeList, which
 * derives its figures from them. Expected values are written as the arithmetic that produces them,
 * so each assertion shows its formula.
 */
package com.calvidor.scratcher;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScratcherGameTest
{
    static ScratcherPrize prize(String text, int odds, int total, int claimed)
    {
        ScratcherPrize prize = new ScratcherPrize();
        prize.setPrize(text);
        prize.setOdds(odds);
        prize.setTotalWinners(total);
        prize.setWinnersClaimed(claimed);
        // A negative claimed count raises unclaimed above total, as remainingTextsAndAbbreviations
        // does with claimed -3.
        prize.setWinnersUnclaimed(total - claimed);
        return prize;
    }

    /** A game filled as the data producer fills one: price first, then the prize table. */
    static ScratcherGame game(int price, String odds, ScratcherPrize... prizes)
    {
        ScratcherGame game = new ScratcherGame();
        game.setTicketPrice(price);
        game.setInitialOverallOdds(odds);
        // A mutable list, so tests can later add or clear prizes on the game's own list.
        game.populateScratcherGameAndPrizeList(new ArrayList<>(asList(prizes)));
        return game;
    }

    @Test
    public void populateComputesTotalsTopPrizesOddsAndStars()
    {
        // $1 ticket: $100 and up are top prizes; "Ticket" is worth the ticket price
        ScratcherGame game = game(1, "1 in 4", prize("$1,000", 600000, 4, 2),
                prize("$50", 50, 10, 5), prize("Ticket", 10, 100, 50));
        // Values are parsed from the prize text; Ticket takes the $1 ticket price.
        assertEquals(asList(1000, 50, 1), asList(game.getPrizeList().get(0).getPrizeValue(),
                game.getPrizeList().get(1).getPrizeValue(), game.getPrizeList().get(2).getPrizeValue()));
        // $50 at odds 50 returns 50 / 50 = 1.0 per ticket at first, and 0.5 with half the winners
        // left.
        assertEquals(1.0, game.getPrizeList().get(1).getInitialMoneyReturn(), 1e-9);
        assertEquals(0.5, game.getPrizeList().get(1).getCurrentMoneyReturn(), 1e-9);
        // Current return per tier is value over odds times total over unclaimed: $1,000 at 600,000
        // × 4 / 2 gives 1000 / 1,200,000, $50 gives 0.5, and Ticket gives 1 / 10 × 0.5 = 0.05.
        double top = 1000 / 1200000.0, total = top + 0.5 + 0.05;
        assertEquals(total, game.getTotalCurrentMoneyReturn(), 1e-9);
        assertEquals(top, game.getTopPrizeCurrentMoneyReturn(), 1e-9);
        // 4 + 10 + 100 = 114 prizes, and 2 + 5 + 50 = 57 left.
        assertEquals(114, game.getTotalPrizeCount());
        assertEquals(57, game.getTotalPrizeRemaining());
        // For a $1 ticket only the $1,000 tier counts as a top prize.
        assertEquals(4, game.getTopPrizeCount());
        assertEquals(2, game.getTopPrizeRemaining());
        assertEquals(0.5, game.getTotalPrizeRemainingPercent(), 1e-9);
        assertEquals(0.5, game.getTopPrizeRemainingPercent(), 1e-9);
        // Ticket counts at its $1 value: 100 × 1 in all, 50 × 1 remaining.
        assertEquals(1000 * 4 + 50 * 10 + 100, game.getTotalPrizeMoney());
        assertEquals(1000 * 2 + 50 * 5 + 50, game.getTotalPrizeMoneyRemaining());
        // 57 prizes left of 2,400,000 tickets
        assertEquals("1 in 42105.26", game.getCurrentOverallOdds());
        // Stars are top current return × 10, plus total current return × 2, plus the total
        // remaining share, plus the top remaining share, which here are both 0.5.
        assertEquals(top * 10 + total * 2 + 0.5 + 0.5, game.getStarRating(), 1e-9);

        // $10 ticket: a first prize under $1,000 still counts as the top prize
        ScratcherGame small = game(10, "1 in 4", prize("$500", 1000, 2, 1), prize("$20", 10, 100, 0));
        // The first prize alone is top: 2 of them, 1 left.
        assertEquals(2, small.getTopPrizeCount());
        assertEquals(1, small.getTopPrizeRemaining());
        assertEquals(1000, small.getTopPrizeMin());

        // a later prize that is not a plain amount is worth 0, not the tier above it
        assertEquals(0, game(1, "1 in 4", prize("$50", 10, 10, 0), prize("Car", 1000, 1, 0))
                .getPrizeList().get(1).getPrizeValue());
    }

    @Test
    public void limitedFormEstimatesTiersWithoutCounts()
    {
        ScratcherGame game = new ScratcherGame();
        // Only the first tier has counts; the $10 tier's winners are the 2,400,000 tickets over
        // odds 10, and they take the first tier's claimed share.
        game.setTicketPrice(1);
        // 2,400,000 tickets; 45.67% of the first prize claimed, truncated to 45%
        game.populateScratcherGameAndPrizeListLimited(new ArrayList<>(asList(
                prize("$1,000", 240, 10000, 4567), prize("$10", 10, 0, 0))));
        // 240,000 estimated $10 winners, 108,000 of them claimed
        assertEquals(5433 + 132000, game.getTotalPrizeRemaining());
        // 250,000 is 10,000 + 240,000 prizes in all.
        assertEquals(137433 / 250000.0, game.getTotalPrizeRemainingPercent(), 1e-9);
        assertEquals("1 in " + ScratcherGame.PERCENTFORMAT.format(2400000 / 137433.0), game.getCurrentOverallOdds());
        // Each current odds is odds × total / unclaimed: 240 × 10,000 / 5,433 and 10 × 240,000 /
        // 132,000.
        double top = 1000 / (240 * 10000 / 5433.0), ten = 10 / (10 * 240000 / 132000.0);
        // The same star formula as the full form, with remaining shares 137,433 / 250,000 and
        // 5,433 / 10,000 = 0.5433.
        assertEquals(top * 10 + (top + ten) * 2 + 137433 / 250000.0 + 0.5433, game.getStarRating(), 1e-9);
    }

    @Test
    public void otherStarRatingsAndTheirCaps()
    {
        List<ScratcherPrize> tenPrizes = new ArrayList<>();
        for (int i = 0; i < 10; i++)
            tenPrizes.add(prize("$" + (i < 4 ? 1000 : 10), 100, 10, 5));
        ScratcherGame game = new ScratcherGame();
        game.setTicketPrice(1);
        game.setInitialOverallOdds("1 in 4");
        game.setPrizeList(tenPrizes);
        // the last $100+ prize at index 3: 4/10 x 5 = 2.0, plus 0.25 x 7.5
        game.setStarRatingBasic();
        assertEquals(3.875, game.getStarRating(), 1e-9);
        tenPrizes.set(7, prize("$1,000", 100, 10, 5));
        game.setStarRatingBasic();
        // The last $1,000 prize at index 7 would give 8 / 10 × 5 = 4.0, but that part is held at
        // 2.5.
        assertEquals(2.5 + 1.875, game.getStarRating(), 1e-9);
        for (int i = 2; i < 10; i++)
            tenPrizes.set(i, prize("$10", 100, 10, 5));
        game.setStarRatingBasic();
        // With $1,000 only at indices 0 and 1, that part adds nothing, leaving only the 1.875 from
        // the odds.
        assertEquals(1.875, game.getStarRating(), 1e-9);

        ScratcherGame counts = new ScratcherGame();
        counts.setPrizeList(new ArrayList<>(asList(prize("$5", 1, 10, 0), prize("$1", 1, 30, 0))));
        counts.setStarRatingBasic(10);
        assertEquals(2.0, counts.getStarRating(), 1e-9);
        counts.setInitialOverallOdds("1 in 4");
        counts.setStarRatingBasic(1);
        // Once initial odds of 1 in 4 are set, the same 1.875 odds term appears beside a 2.5 part.
        assertEquals(2.5 + 1.875, counts.getStarRating(), 1e-9);

        // $50,000 unclaimed; 10 of 25 prizes unclaimed
        ScratcherGame unclaimed = new ScratcherGame();
        unclaimed.setPrizeList(new ArrayList<>(asList(prize("$10,000", 1, 10, 5), prize("Ticket", 1, 15, 10))));
        unclaimed.setStarRatingNoOverallOdds(0.8, 100000);
        assertEquals(2.5, unclaimed.getStarRating(), 1e-9);
        unclaimed.setStarRatingNoOverallOdds(0.2, 40000);
        assertEquals(2.5 + 5.0, unclaimed.getStarRating(), 1e-9);
        unclaimed.setInitialOverallOdds("1 in 4");
        unclaimed.setStarRatingNoPrizeListOdds(0.8, 100000);
        assertEquals(0.875 + 1.5 + 0.875, unclaimed.getStarRating(), 1e-9);
        unclaimed.setInitialOverallOdds("1 in 10");
        unclaimed.setStarRatingNoPrizeListOdds(0.1, 1000);
        assertEquals(1.75 + 0.75 + 1.75, unclaimed.getStarRating(), 1e-9);

        unclaimed.setInitialOverallOdds("1 in 4");
        unclaimed.setStarRatingNoPrizeList();
        assertEquals(1.875 + 2 * 0.25, unclaimed.getStarRating(), 1e-9);
        unclaimed.setPrizeList(new ArrayList<>());
        unclaimed.setStarRatingNoPrizeList();
        // With an empty prize list, only the 1.875 odds term for 1 in 4 is left.
        assertEquals(1.875, unclaimed.getStarRating(), 1e-9);
    }

    @Test
    public void ordersOfGamesAndPrizes()
    {
        ScratcherGame cheapLow = new ScratcherGame(), cheapHigh = new ScratcherGame(), dear = new ScratcherGame();
        cheapLow.setTicketPrice(1);
        cheapLow.setStarRating(1);
        cheapHigh.setTicketPrice(1);
        cheapHigh.setStarRating(3);
        dear.setTicketPrice(5);
        dear.setStarRating(4);
        List<ScratcherGame> games = new ArrayList<>(asList(cheapLow, dear, cheapHigh));
        // Stars descending, whatever the price.
        Collections.sort(games, ScratcherGame.StarRatingComparator);
        assertEquals(asList(dear, cheapHigh, cheapLow), games);
        Collections.sort(games, ScratcherGame.TicketPriceThenStarRatingComparator);
        // Price ascending, then stars descending within a price.
        assertEquals(asList(cheapHigh, cheapLow, dear), games);

        List<ScratcherPrize> prizes = new ArrayList<>(asList(prize("$500", 1, 1, 0),
                prize("Free Ticket", 1, 1, 0), prize("$1,000", 1, 1, 0), prize("$900", 1, 1, 0)));
        Collections.sort(prizes);
        List<String> texts = new ArrayList<>();
        for (ScratcherPrize prize : prizes)
            texts.add(prize.getPrize());
        // Prizes sort by value descending, and text prizes come last.
        assertEquals(asList("$1,000", "$900", "$500", "Free Ticket"), texts);
        // two free prizes tie; a text without digits is worth less than an amount of its length
        assertEquals(0, prize("Free Ticket", 1, 1, 0).compareTo(prize("Free Play", 1, 1, 0)));
        // Ticket sorts after $1,000 whichever side is compared, so the order stays consistent.
        assertTrue(prize("$1,000", 1, 1, 0).compareTo(prize("Ticket", 1, 1, 0)) < 0);
        assertTrue(prize("Ticket", 1, 1, 0).compareTo(prize("$1,000", 1, 1, 0)) > 0);
    }

    @Test
    public void remainingTextsAndAbbreviations()
    {
        ScratcherGame game = game(1, "1 in 4", prize("$1,000", 100, 3, 1), prize("$10", 10, 1000, 500));
        // 2 of 3 left is 66.67% to two decimals; 2 + 500 = 502 of 1,003 prizes is 50.05%.
        assertEquals("$1,000 Jackpot Remaining: 2 (66.67%)", game.getJackpotRemainingText());
        assertEquals("Remaining Number of Prizes: 502 (50.05%)", game.getTotalRemainingPrizesText());
        assertEquals("2 (66.67%)", game.getPrizeList().get(0).getRemainingPrizeText());
        // Total 0 with claimed -3 gives 3 unclaimed; with no total, the texts show the count
        // without a percent.
        game.setPrizeList(new ArrayList<>(asList(prize("$1,000", 100, 0, -3))));
        assertEquals("$1,000 Jackpot Remaining: 3", game.getJackpotRemainingText());
        assertEquals("Remaining Number of Prizes: 3", game.getTotalRemainingPrizesText());
        assertEquals("3", game.getPrizeList().get(0).getRemainingPrizeText());
        game.getPrizeList().get(0).setWinnersUnclaimed(-1);
        // A negative unclaimed count drops the remaining count, and only the jackpot amount is
        // shown.
        assertEquals("Jackpot: $1,000", game.getJackpotRemainingText());

        // Truncates rather than rounds: 2,500 becomes 2K and 1,999,999 becomes 1M, while -5000 is
        // left as it is.
        assertEquals(asList("999", "2K", "1M", "-5000"), asList(ScratcherGame.abbreviateNumber(999),
                ScratcherGame.abbreviateNumber(2500), ScratcherGame.abbreviateNumber(1999999),
                ScratcherGame.abbreviateNumber(-5000)));
    }

    @Test
    public void averagesOverAListOfGames()
    {
        ScratcherGame first = game(1, "1 in 4", prize("$1,000", 100, 4, 1), prize("Ticket", 10, 20, 20));
        ScratcherGame second = game(1, "1 in 4", prize("$50", 100, 10, 5), prize("$5", 10, 10, 0));
        first.getPrizeList().add(prize("$2", 10, 0, 0));
        // A tier with unclaimed -1 has no count, so the averages below have to skip it.
        first.getPrizeList().get(2).setWinnersUnclaimed(-1);
        List<ScratcherGame> games = asList(first, second);
        // $3,000 and $250 + $50 unclaimed
        assertEquals((3000 + 300) / 2.0, ScratcherGame.calculateAverageUnclaimedPrizeMoney(games), 1e-9);
        // 3, 0, 5, 10: the prize without a count is skipped
        assertEquals(18 / 4.0, ScratcherGame.calculateAverageUnclaimedPrizes(games), 1e-9);
        // Per game, unclaimed prizes over total prizes: first 3 of 24 (the tier without a count
        // adds nothing), second 15 of 20, then averaged.
        assertEquals((3 / 24.0 + 15 / 20.0) / 2, ScratcherGame.calculateAverageUnclaimedPrizesPercent(games), 1e-9);
    }

    @Test
    public void textColumnsAndImageFileName()
    {
        ScratcherText text = new ScratcherText();
        text.setMainScreenTextLine1("main");
        text.setPrizeListTextColumn1(new String[] {"Prize", "$5"});
        text.setPrizeListTextColumn2(new String[] {"Odds", "10"});
        text.setPrizeListTextColumnCount(2);
        String head = "Main Screen: main |  |  |  | \r\nDetail Screen:  |  |  |  | \r\n";
        // Each prize row joins the columns up to the column count with " | " and ends in CRLF.
        assertEquals(head + "Prize List: Prize | Odds\r\nPrize List: $5 | 10\r\n", text.toString());
        text.setPrizeListTextColumnCount(1);
        assertEquals(head + "Prize List: Prize\r\nPrize List: $5\r\n", text.toString());
        text.setPrizeListTextColumnCount(5);
        // A count beyond the filled columns prints no prize rows at all.
        assertEquals(head, text.toString());

        ScratcherImage image = new ScratcherImage();
        image.setWebPath("http://host/images/101.png");
        // The part after the last slash, or the whole path when it has no slash.
        assertEquals("101.png", image.getFileName());
        image.setWebPath("plain.png");
        assertEquals("plain.png", image.getFileName());
    }
}
