package garrivik;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.Test;

public class GameResultsTest
{
	static TeamInfo team( String name, int gate, int rating )
	{
		TeamInfo t = new TeamInfo();
		t.name = name;
		t.gate = gate;
		t.teamrating = rating;
		return t;
	}

	@Test
	public void winnings2k1ComeFromGateAndRatingWithWinnerBonusAndNoLoss()
	{
		GarrivikFrame frame = GarrivikDialogTest.newFrame();
		frame.m_dice = mock( GarrivikDice.class );
		when( frame.m_dice.rollThrowInDice() ).thenReturn( 3 );
		GarrivikCounters counters = new GarrivikCounters( frame );
		counters.incrementTeamScore( 1 );

		// gate 25 + 25 is the third gate row; rating 130 the third column (0), rating 320 the last (-4)
		TeamInfo winner = team( "Winners", 25, 130 );
		TeamInfo loser = team( "Losers", 25, 320 );
		GameResults.roll2k1Winnings( frame, winner, loser, counters );
		frame.dispose();

		assertEquals( 3 + 0 + 1, winner.winnings );
		assertEquals( 0, loser.winnings );
	}
}
