/*
 * Each test builds a frame directly, or starts the program and resumes a save from the setup
 * dialog. Private frame methods and fields are reached through the reflective helpers call and
 * field. writeSave produces the save that two tests resume; one of them then concedes and checks
 * the result, roster, log and zip files. The other tests carry a saved setup over to the opposing
 * team, a chosen field set and colour to a new frame, and an exported roster into the next game's
 * load.
 */
package garrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Autosave and resume, concede and its result files, set-ups and the field set, in the working directory like
 * the game: every file the program writes here is put back as it was after each test.
 */
public class SavesAndResultsTest
{
	/**
	 * The autosave path that saveGame uses for these two default rosters; resume reads it back.
	 */
	static final String SAVE = "./saves/ReikvsGoug.dat";
	static final String SETUP = "./setups/savesandresultstest.set";
	/**
	 * A field-set folder that one test fills with copies of the dots set. It is emptied file by
	 * file afterwards because File.delete removes only empty folders.
	 */
	static final File FIELDS = new File( "./pics/fields/zz-savesandresultstest" );
	/**
	 * Every file a test here may create or change. Any file that existed is kept in memory and
	 * written back, and the rest are deleted.
	 */
	static final String[] WRITTEN = { GarrivikDialog.OPTIONS, SAVE, SETUP, "./tmp.log", "./actions.log",
		"./results/ReikvsGoug.html", "./results/ReikvsGoug.res", "./results/ReikvsGoug.xml",
		"./results/ReikvsGoug.zip", "./results/Reikland Rovers.html", "./results/Gouged Eye Gang.html" };

	final Map<String, byte[]> kept = new HashMap<>();
	final List<Window> windowsBefore = Arrays.asList( Window.getWindows() );

	@Before
	public void keepFiles() throws Exception
	{
		for ( String name : WRITTEN )
			if ( new File( name ).exists() )
				kept.put( name, Files.readAllBytes( new File( name ).toPath() ) );
	}

	@After
	public void putFilesBack() throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			for ( Window w : Window.getWindows() )
				if ( !windowsBefore.contains( w ) )
					w.dispose();
		} );
		for ( String name : WRITTEN )
			if ( kept.containsKey( name ) )
				Files.write( new File( name ).toPath(), kept.get( name ) );
			else
				new File( name ).delete();
		// listFiles returns null when the folder does not exist, as in tests that never create it.
		File[] pictures = FIELDS.listFiles();
		if ( pictures != null )
			for ( File f : pictures )
				f.delete();
		FIELDS.delete();
	}

	/**
	 * Calls a declared no-argument method by name, private ones included. An exception thrown
	 * inside arrives wrapped in InvocationTargetException.
	 */
	static Object call( GarrivikFrame frame, String method ) throws Exception
	{
		Method m = GarrivikFrame.class.getDeclaredMethod( method );
		m.setAccessible( true );
		return m.invoke( frame );
	}

	static Field field( String name ) throws Exception
	{
		Field f = GarrivikFrame.class.getDeclaredField( name );
		f.setAccessible( true );
		return f;
	}

	static GarrivikCounters counters( GarrivikFrame frame ) throws Exception
	{
		return (GarrivikCounters) field( "m_counters" ).get( frame );
	}

	/** A frame with both default rosters loaded, as startGame leaves it. */
	static GarrivikFrame withTeams() throws Exception
	{
		GarrivikFrame frame = GarrivikDialogTest.newFrame();
		call( frame, "loadTeam1File" );
		call( frame, "loadTeam2File" );
		return frame;
	}

	/** The autosave made when team 2's turn starts: player 3 prone at (10,7), 105 at (17,4), ball at (20,5), 0-1. */
	static void writeSave() throws Exception
	{
		GarrivikFrame frame = withTeams();
		frame.movePlayerLocation( 3, new Point( 10, 7 ) );
		// Status 1 is the value the save writes for this player and the resume test expects back.
		frame.setPlayerStatus( 3, 1 );
		frame.movePlayerLocation( 105, new Point( 17, 4 ) );
		frame.m_field.setBallLocation( new Point( 20, 5 ) );
		counters( frame ).setTeamScore( 2, 1 );
		// The current turn team is set to 2, so the file is saved as at the start of team 2's
		// turn.
		field( "m_iCurrentTurnTeam" ).setInt( frame, 2 );
		call( frame, "saveGame" );
		// Only the file is needed; the frame is disposed before resume starts the real program.
		frame.dispose();
	}

	/** Starts the program behind the splash check and resumes the file from the setup dialog, in hot-seat mode. */
	static GarrivikFrame resume( String file ) throws Exception
	{
		GarrivikFrame frame = GarrivikStartTest.start();
		GarrivikDialog dialog = GarrivikStartTest.waitForWindow( GarrivikDialog.class );
		// Mode 0 with the load file filled in before OK makes the start resume from the save.
		SwingUtilities.invokeAndWait( () -> {
			dialog.cmbMode.setSelectedIndex( 0 );
			dialog.txtLoadFile.setText( file );
			dialog.btnOk_actionPerformed( null );
		} );
		// startGame goes on after the modal dialog and posts runGame, which reads the save and starts the turn
		for ( int i = 0; i < 100 && counters( frame ).getTeamTurn( 2 ) == 0; i++ )
			Thread.sleep( 50 );
		// The empty invokeAndWait lets work queued after the turn counter changed finish before
		// the frame is examined. The loop before it waits at most about 5 seconds.
		SwingUtilities.invokeAndWait( () -> { } );
		return frame;
	}

	/**
	 * Searches all windows, not only those owned by one frame, every 50 ms for about 5 seconds. It
	 * returns null on timeout so the caller's assertNotNull reports the failure.
	 */
	static JDialog waitForDialog( String title ) throws Exception
	{
		for ( int i = 0; i < 100; i++ ) {
			for ( Window w : Window.getWindows() )
				if ( w instanceof JDialog && w.isShowing() && title.equals( ( (JDialog) w ).getTitle() ) )
					return (JDialog) w;
			Thread.sleep( 50 );
		}
		return null;
	}

	/**
	 * Compares the exact label without trimming, unlike HotSeatTest.find.
	 */
	static AbstractButton button( java.awt.Container c, String text )
	{
		for ( java.awt.Component child : c.getComponents() ) {
			if ( child instanceof AbstractButton && text.equals( ( (AbstractButton) child ).getText() ) )
				return (AbstractButton) child;
			if ( child instanceof java.awt.Container ) {
				AbstractButton b = button( (java.awt.Container) child, text );
				if ( b != null )
					return b;
			}
		}
		return null;
	}

	static String read( String name ) throws Exception
	{
		// ISO-8859-1 maps each byte to one char, so any file content can be read without decoding
		// errors.
		return new String( Files.readAllBytes( new File( name ).toPath() ), StandardCharsets.ISO_8859_1 );
	}

	@Test
	public void autosaveIsResumedFromTheSetupDialog() throws Exception
	{
		writeSave();
		List<String> lines = Files.readAllLines( new File( SAVE ).toPath(), StandardCharsets.ISO_8859_1 );
		assertEquals( "./teams/reikland.html", lines.get( 0 ) );
		assertEquals( "./teams/gouged.html", lines.get( 1 ) );
		assertTrue( lines.contains( "[PLAYERS]" ) && lines.contains( "[GAMESTATE]" ) );
		// Three lines after the [PLAYERS] header is player 3's entry, which starts with his
		// number, square and status.
		assertTrue( lines.get( lines.indexOf( "[PLAYERS]" ) + 3 ).startsWith( "r(3) (10,7) (1) " ) );
		assertTrue( lines.contains( "bS=1" ) && lines.contains( "ballLoc=(20,5)" ) && lines.contains( "TTS=2" ) );

		GarrivikFrame frame = resume( SAVE );
		// Expects the load path to be empty once the save has been read.
		assertEquals( "", frame.m_LoadFile );
		assertEquals( new Point( 10, 7 ), frame.m_field.getPlayerSquare( 3 ) );
		assertEquals( 1, frame.m_field.getPlayerStatus( 3 ) );
		assertEquals( new Point( 17, 4 ), frame.m_field.getPlayerSquare( 105 ) );
		assertEquals( new Point( 20, 5 ), frame.m_field.getBallLocation() );
		assertEquals( 0, counters( frame ).getTeamScore( 1 ) );
		assertEquals( 1, counters( frame ).getTeamScore( 2 ) );
		// the resumed turn is team 2's first, in play
		assertEquals( 2, frame.m_field.getActiveTeam() );
		assertEquals( 1, counters( frame ).getTeamTurn( 2 ) );
		assertEquals( 2, frame.m_field.getPhase() );
	}

	@Test
	public void concedeWritesResultsRostersAndZipWithTheWholeLog() throws Exception
	{
		writeSave();
		GarrivikFrame frame = resume( SAVE );
		// Posted with invokeLater because concede opens a modal confirmation.
		SwingUtilities.invokeLater( frame::concede );
		JDialog ask = waitForDialog( "Concede?" );
		assertNotNull( ask );
		SwingUtilities.invokeAndWait( () -> button( ask, "Yes" ).doClick() );
		File zip = new File( "./results/ReikvsGoug.zip" );
		// Waits up to about 5 seconds for the zip to appear.
		for ( int i = 0; i < 100 && !zip.exists(); i++ )
			Thread.sleep( 50 );
		// concede writes the zip last, on the event thread
		SwingUtilities.invokeAndWait( () -> { } );

		assertTrue( frame.m_bGameOver );
		// Gouged Eye Gang conceded 0-1: Reikland Rovers are given the lead
		assertTrue( read( "./results/ReikvsGoug.html" ).contains( "Reikland Rovers 2 - 1 Gouged Eye Gang" ) );
		assertTrue( read( "./results/ReikvsGoug.html" ).contains( " - Conceded The Match" ) );
		String res = read( "./results/ReikvsGoug.res" );
		// The .res file records the adjusted 2-1 score and the conceded flag.
		assertTrue( res.contains( "IScore1 : 2" ) && res.contains( "IScore2 : 1" ) && res.contains( "BConceded : true" ) );
		assertTrue( read( "./results/ReikvsGoug.xml" ).contains( "<score conceded=\"true\">1</score>" ) );
		assertTrue( read( "./results/Reikland Rovers.html" ).contains( "<td>Ulrich Kessler</td>" ) );
		assertTrue( read( "./results/Gouged Eye Gang.html" ).contains( "<title>Gouged Eye Gang</title>" ) );
		TeamViewer viewer = GarrivikStartTest.waitForWindow( TeamViewer.class );
		assertEquals( "Game Results", viewer.getTitle() );
		assertTrue( viewer.pane.getPage().getPath().endsWith( "results/ReikvsGoug.html" ) );

		// A TreeMap sorts the entry names, so the expected list is alphabetical whatever order the
		// entries were written in.
		Map<String, String> entries = new TreeMap<>();
		try ( ZipInputStream in = new ZipInputStream( new FileInputStream( zip ) ) ) {
			for ( ZipEntry e; ( e = in.getNextEntry() ) != null; )
				entries.put( e.getName(), new String( in.readAllBytes(), StandardCharsets.ISO_8859_1 ) );
		}
		assertEquals( Arrays.asList( "ReikvsGoug.log", "ReikvsGoug.xml", "gouged.html", "reikland.html" ),
			Arrays.asList( entries.keySet().toArray() ) );
		assertEquals( read( "./results/ReikvsGoug.xml" ), entries.get( "ReikvsGoug.xml" ) );
		// the log was flushed before zipping: it holds the game's end
		String log = entries.get( "ReikvsGoug.log" );
		assertTrue( log.contains( "Gouged Eye Gang concedes the match." ) && log.contains( "WINNINGS" ) );
		// The zipped log must equal tmp.log exactly, with both read as ISO-8859-1.
		assertEquals( read( "./tmp.log" ), log );
	}

	@Test
	public void setupSavedByOneTeamLoadsMirroredForTheOther() throws Exception
	{
		GarrivikFrame frame = withTeams();
		call( frame, "lineUpTeamsInDugouts" );              // playGame lines both teams up in their dugouts
		frame.movePlayerLocation( 1, new Point( 14, 5 ) );
		frame.movePlayerLocation( 2, new Point( 12, 7 ) );
		// Setup team 1 makes the saved file hold team 1's squares.
		frame.m_field.setSetupTeam( 1 );
		SetupDialog save = new SetupDialog( frame, "Save Setup", frame.m_field, 1 );
		save.txtSetupName.setText( "savesandresultstest" );
		save.btnOk_actionPerformed( null );
		// The setup file is a properties file keyed by player number, with "x,y" values.
		assertEquals( "14,5", GarrivikDialog.getProperties( SETUP ).getProperty( "1" ) );

		frame.m_field.setSetupTeam( 2 );
		SetupDialog load = new SetupDialog( frame, "Load Setup", frame.m_field, 0 );
		load.lstSetups.setSelectedValue( "savesandresultstest", false );
		load.btnOk_actionPerformed( null );
		frame.dispose();

		// Loading for team 2 maps player 1 to 101 and player 2 to 102, and mirrors x as 29 - x
		// with y unchanged: (14,5) becomes (15,5) and (12,7) becomes (17,7).
		assertEquals( new Point( 15, 5 ), frame.m_field.getPlayerSquare( 101 ) );
		assertEquals( new Point( 17, 7 ), frame.m_field.getPlayerSquare( 102 ) );
	}

	@Test
	public void changedFieldSetAndColoursAreKeptForTheNextStart() throws Exception
	{
		// Copies of the dots field set give a choosable set under a unique name that putFilesBack
		// removes.
		FIELDS.mkdirs();
		for ( File f : new File( "./pics/fields/dots" ).listFiles() )
			Files.copy( f.toPath(), new File( FIELDS, f.getName() ).toPath() );
		GarrivikFrame frame = GarrivikDialogTest.newFrame();
		SetupDialog fields = new SetupDialog( frame, "Select Fields", frame.m_field, 2 );
		fields.lstSetups.setSelectedValue( FIELDS.getName(), false );
		fields.btnOk_actionPerformed( null );
		// Choosing the set stores its folder, with a trailing slash, in m_fieldBase and marks the
		// colours as changed by the user.
		assertEquals( "./pics/fields/" + FIELDS.getName() + "/", frame.m_fieldBase );
		assertTrue( frame.m_bUserChangedColors );

		// what a chosen colour and a confirmed close do
		frame.m_field.setColor( 0, Color.ORANGE );
		GameResults.saveColorPrefs( frame.m_field, frame );
		frame.dispose();

		// A fresh frame must read back both the field base and colour 0 that were saved.
		GarrivikFrame next = GarrivikDialogTest.newFrame();
		next.dispose();
		assertEquals( frame.m_fieldBase, next.m_fieldBase );
		assertEquals( Color.ORANGE, next.m_field.getColor( 0 ) );
	}

	@Test
	public void exportedRosterIsTheNextGamesRosterWithThisGamesInjuriesAndSpp() throws Exception
	{
		GarrivikFrame frame = withTeams();
		PlayerInfo hip = (PlayerInfo) frame.m_hashPlayers.get( "101" );
		hip.playerInjury = "Smashed Hip (-1 MA)";
		( (PlayerInfo) frame.m_hashPlayers.get( "103" ) ).playerInjury = "Smashed Knee (Niggling Injury)";
		( (PlayerInfo) frame.m_hashPlayers.get( "104" ) ).numNiggling = 1;      // as an "n" on the roster leaves it
		( (PlayerInfo) frame.m_hashPlayers.get( "105" ) ).numTouchdowns = 2;    // 6 SPP: a skill roll
		( (PlayerInfo) frame.m_hashPlayers.get( "108" ) ).numTouchdowns = 2;    // the same, with no skills
		frame.m_Team2.winnings = 3;
		frame.m_Team2.fanFactorChange = -1;
		// The second array holds skill-roll texts by team 2 position: index 4 goes to player 105
		// and index 7 to player 108, as the checks below show.
		String[] rolls = new String[16];
		rolls[4] = "SKILL ROLL(2-5)";
		rolls[7] = "SKILL ROLL(6-4)";
		Method export = GarrivikFrame.class.getDeclaredMethod( "exportRostersToHtml", String[].class, String[].class );
		export.setAccessible( true );
		export.invoke( frame, new String[16], rolls );
		frame.dispose();
		// The export leaves the live player's number unchanged.
		assertEquals( 101, hip.playerNum );

		GarrivikFrame next = GarrivikDialogTest.newFrame();
		// The next game loads the exported roster as team 2.
		next.m_team2File = "./results/Gouged Eye Gang.html";
		call( next, "loadTeam2File" );
		next.dispose();
		PlayerInfo p = (PlayerInfo) next.m_hashPlayers.get( "101" );
		// The -1 MA injury shows as MA 5 with one MA reduction recorded, and the player misses the
		// next game.
		assertEquals( 5, p.mv );
		assertEquals( 1, p.numMinusMV );
		assertTrue( p.bMissedGame );
		p = (PlayerInfo) next.m_hashPlayers.get( "103" );
		assertEquals( 1, p.numNiggling );
		assertTrue( p.bMissedGame );
		p = (PlayerInfo) next.m_hashPlayers.get( "104" );
		assertEquals( 1, p.numNiggling );
		assertEquals( 0, p.playerStatus );
		p = (PlayerInfo) next.m_hashPlayers.get( "105" );
		// Two touchdowns are worth 6 SPP and become the original touchdown count; the skill roll
		// is added after the existing skills.
		assertEquals( 6, p.spp );
		assertEquals( 2, p.origNumTouchdowns );
		assertEquals( Arrays.asList( "Sure Hands", "Pass", "SKILL ROLL(2-5)" ), p.origSkills );
		assertEquals( Arrays.asList( "SKILL ROLL(6-4)" ), ( (PlayerInfo) next.m_hashPlayers.get( "108" ) ).origSkills );
		// Player 109 had no roll and no skills, so his list is empty.
		assertEquals( Arrays.asList(), ( (PlayerInfo) next.m_hashPlayers.get( "109" ) ).origSkills );
		assertEquals( 12, next.m_Team2.players.size() );
		assertEquals( "Gouged Eye Gang", next.m_Team2.name );
		assertEquals( 30000, next.m_Team2.treasury );
		assertEquals( 3, next.m_Team2.fanfactor );
		assertEquals( 3, next.m_Team2.rerolls );
		assertEquals( "Gouged Coach", next.m_Team2.coach );
	}
}
