package garrivik;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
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

	@Test
	public void luckWeighsEachResultByHowLikelyItWas()
	{
		LuckCalculator armour = new LuckCalculator();
		assertEquals( 0.5, armour.getLuckFactor(), 0 );
		// AV 8 broken by 9 (10/36), then an 8 on injury: neither stunned (21/36) nor a casualty (6/36); then AV 8
		// holding against an 8 (26/36)
		armour.addArmour( 8, 0, 9, 0, 8 );
		armour.addArmour( 8, 0, 8, 0, 12 );
		double nom = 36 / 10.0 + 36 / 21.0;
		assertEquals( nom / ( nom + 36 / 51.0 + 36 / 26.0 ), armour.getLuckFactor(), 1e-9 );

		// a 4+ pass at +1 missed with a 2: neutral, its 1/6 gap split between success and failure (3/4, 1/4);
		// then a 4+ pass at -1 fumbled on a 1: 2/6 needed, 2/6 fumbles, so 3/6 to fail
		LuckCalculator pass = new LuckCalculator();
		pass.addPass( 4, 1, 2 );
		pass.addPass( 4, -1, 1 );
		assertEquals( ( 2 / 3.0 ) / ( 2 / 3.0 + 2 + 2 ), pass.getLuckFactor(), 1e-9 );

		// a 3+ dodge made on the 3 and one failed on a 2
		LuckCalculator dodge = new LuckCalculator();
		dodge.addDodge( 3, false, 3 );
		dodge.addDodge( 3, false, 2 );
		assertEquals( 1.0 / 3, dodge.getLuckFactor(), 1e-9 );
	}

	@Test
	public void actionsLogNamesSidesAndTurnsOfBothHalves() throws Exception
	{
		File file = File.createTempFile( "actions", ".log" );
		BbLog log = new BbLog( file.getPath() );
		log.logWound( BbLog.KO, 105, 3, 4, false );
		log.logWound( BbLog.SI, 2, BbLog.CROWD, 1, true );
		log.logWound( 1, 2, 3, 1, true );
		log.logTD( 112, 8, true );
		log.close();
		assertEquals( Arrays.asList( "RED (#3) KO on BLUE (#5) at T12", "*** CROWD *** : SI on RED (#2) at T1",
			"BLUE (#12) has scored a TD at T8" ), Files.readAllLines( file.toPath() ) );
		file.delete();
	}
}
