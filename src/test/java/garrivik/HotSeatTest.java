/*
 * Drives the local game through the frame's package-visible fields and the property-change and key
 * events the field would send. The dice are mocked where rolls matter. The first test runs from
 * the setup dialog's OK through the coin toss, the kicking team's placement, Ctrl+Enter and a
 * second kick-off. The others cover keys typed into a dialog, kick-target clicks, pick-up rolls
 * with re-rolls, and pass interceptions. The options file is copied before each test and put back
 * afterwards, and every window is disposed.
 */
package garrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The local hot-seat game (mode 0), as the setup dialog's OK starts it. */
public class HotSeatTest
{
	/**
	 * Copied before each test so restore() can write the setup dialog's options file back byte for
	 * byte.
	 */
	File options = new File( GarrivikDialog.OPTIONS );
	/**
	 * Null means the file did not exist before the test, and restore() then deletes whatever the
	 * test left.
	 */
	byte[] savedOptions;
	GarrivikFrame frame;

	@Before
	public void saveOptions() throws Exception
	{
		savedOptions = options.exists() ? Files.readAllBytes( options.toPath() ) : null;
	}

	@After
	public void restore() throws Exception
	{
		// All windows are disposed, not only those this test opened, and this is done on the event
		// thread before the file is restored.
		SwingUtilities.invokeAndWait( () -> {
			for ( Window w : Window.getWindows() )
				w.dispose();
		} );
		if ( savedOptions != null )
			Files.write( options.toPath(), savedOptions );
		else
			options.delete();
	}

	/** The frame's showing dialog with this title, after up to 10 s. */
	JDialog dialog( String title ) throws Exception
	{
		// The sleep is in the update clause, so the first scan runs at once. Only windows owned by
		// the frame are searched, unlike SavesAndResultsTest.waitForDialog.
		for ( int i = 0; i < 100; i++, Thread.sleep( 100 ) )
			for ( Window w : frame.getOwnedWindows() )
				if ( w instanceof JDialog && w.isShowing() && title.equals( ( (JDialog) w ).getTitle() ) )
					return (JDialog) w;
		throw new AssertionError( "no dialog " + title );
	}

	/**
	 * Returns the first instance of the type found depth first. When text is given, the match is
	 * cast to AbstractButton and its trimmed label is compared, so text may only be passed with
	 * button types.
	 */
	static <T> T find( Component c, Class<T> type, String text )
	{
		if ( type.isInstance( c ) && ( text == null || ( (AbstractButton) c ).getText().trim().equals( text ) ) )
			return type.cast( c );
		if ( c instanceof Container )
			for ( Component child : ( (Container) c ).getComponents() ) {
				T t = find( child, type, text );
				if ( t != null )
					return t;
			}
		return null;
	}

	static void click( JDialog d, String button )
	{
		// b is null when no button has that label, and the method reference below then throws.
		AbstractButton b = find( d, AbstractButton.class, button );
		// Uses invokeLater rather than invokeAndWait, because a click that opens a modal dialog
		// would keep invokeAndWait from returning until that dialog closed.
		SwingUtilities.invokeLater( b::doClick );
	}

	static void onEdt( Runnable r ) throws Exception
	{
		// Also called with an empty Runnable, to wait until everything already queued on the event
		// thread has run.
		SwingUtilities.invokeAndWait( r );
	}

	@Test
	public void dialogOkStartsTheMatchCtrlEnterEndsTheKickersSetUpAndTheCoinIsTossedOnce() throws Exception
	{
		frame = GarrivikStartTest.start();
		// the setup runs once the window is first activated (no window manager may do it here)
		SwingUtilities.invokeLater( () -> frame.dispatchEvent( new WindowEvent( frame, WindowEvent.WINDOW_ACTIVATED ) ) );
		GarrivikDialog d = (GarrivikDialog) dialog( "Java GarriVik Game Setup" );
		// Posted instead of waited for, since pressing OK can lead on to further modal dialogs
		// such as the coin toss.
		SwingUtilities.invokeLater( () -> {
			d.cmbMode.setSelectedIndex( 0 );
			GarrivikDialogTest.text( d, "team1" ).setText( "./teams/reikland.html" );
			GarrivikDialogTest.text( d, "team2" ).setText( "./teams/gouged.html" );
			GarrivikDialogTest.box( d, "sound" ).setSelected( false );
			d.btnOk_actionPerformed( null );
		} );

		// Heads is picked blindly; which team won is read afterwards from the receive question.
		click( dialog( "COIN TOSS" ), "HEADS" );
		assertEquals( "Reikland Rovers", frame.m_Team1.name );
		assertEquals( "Gouged Eye Gang", frame.m_Team2.name );
		// Keys "11" and "111" show that eleven players were loaded for each team, with team 2
		// numbered from 101.
		assertNotNull( frame.m_hashPlayers.get( "11" ) );
		assertNotNull( frame.m_hashPlayers.get( "111" ) );

		JDialog receive = dialog( "CHOOSE TO RECIEVE?" );
		String question = (String) find( receive, JOptionPane.class, null ).getMessage();
		// The question names the toss winner. For example, if it mentions team 1's name, winner is
		// 1 and the kicker below is 3 - 1 = 2.
		int winner = question.contains( frame.m_Team1.name ) ? 1 : 2;
		click( receive, "Yes" );
		// Waits until the Yes click posted by click() has been handled.
		onEdt( () -> { } );
		// the toss winner receives, so the other team kicks and sets up first
		int kicker = 3 - winner;
		assertEquals( kicker, frame.m_field.getSetupTeam() );
		assertEquals( 0, frame.m_field.getPhase() );

		// 3 on the line of scrimmage, 8 behind it
		int first = kicker == 1 ? 1 : 101;
		int los = kicker == 1 ? 14 : 15, back = kicker == 1 ? 11 : 18;
		onEdt( () -> {
			for ( int i = 0; i < 11; i++ )
				frame.m_field.movePlayerLocation( first + i, i < 3 ? new Point( los, 6 + i ) : new Point( back, 1 + i ) );
		} );
		// A key release of Enter with the Ctrl mask is sent to the field component itself.
		KeyEvent ctrlEnter = new KeyEvent( frame.m_field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
			InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER, '\n' );
		SwingUtilities.invokeLater( () -> frame.m_field.dispatchEvent( ctrlEnter ) );
		// Waits up to about 5 seconds for the setup team to change; the assertion then requires it
		// to be the receiving team.
		for ( int i = 0; i < 50 && frame.m_field.getSetupTeam() == kicker; i++ )
			Thread.sleep( 100 );
		assertEquals( winner, frame.m_field.getSetupTeam() );

		// the next kick-off (as after a touchdown) tosses no coin again
		Constructor<?> runGame = Class.forName( "garrivik.GarrivikFrame$runGame" ).getDeclaredConstructor( GarrivikFrame.class );
		runGame.setAccessible( true );
		SwingUtilities.invokeLater( (Runnable) runGame.newInstance( frame ) );
		onEdt( () -> { } );
		// No coin-toss dialog may be showing after the second kick-off, and the phase must be back
		// to 0.
		for ( Window w : frame.getOwnedWindows() )
			assertFalse( w instanceof JDialog && w.isShowing() && "COIN TOSS".equals( ( (JDialog) w ).getTitle() ) );
		assertEquals( 0, frame.m_field.getPhase() );
	}

	@Test
	public void aKeyTypedIntoADialogsFieldDoesNotReachTheFrame() throws Exception
	{
		frame = GarrivikDialogTest.newFrame();
		frame.setupKeyListener();                          // as startGame does
		SetupDialog save = new SetupDialog( frame, "Save Setup", frame.m_field, 1 );
		// The 'n' pressed in the dialog's text field must leave player numbers hidden. The same
		// key sent to the field itself must show them.
		onEdt( () -> save.txtSetupName.dispatchEvent(
			new KeyEvent( save.txtSetupName, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_N, 'n' ) ) );
		assertFalse( frame.m_field.getShowPlayerNums() );
		onEdt( () -> frame.m_field.dispatchEvent( new KeyEvent( frame.m_field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_N, 'n' ) ) );
		assertTrue( frame.m_field.getShowPlayerNums() );
	}

	/** A left click on square (x, y) of the frame's field, 30 pixels a square. */
	void click( int x, int y ) throws Exception
	{
		// Aims at the centre of the square. For example, (20,7) gives pixel (615, 225), and
		// BlockTest.release sends a left-button release there.
		BlockTest.release( frame.m_field, x * 30 + 15, y * 30 + 15, InputEvent.BUTTON1_MASK );
	}

	@Test
	public void aKickTargetCanBeClickedBackOntoAndTheSquareTheBallLeftIsFreeToStepOn() throws Exception
	{
		frame = SavesAndResultsTest.withTeams();
		SavesAndResultsTest.call( frame, "lineUpTeamsInDugouts" );
		// In phase 1, the three clicks set the kick target, move it to (21,7) and move it back.
		// The ball must end at (20,7).
		onEdt( () -> frame.m_field.setPhase( 1 ) );
		click( 20, 7 );
		click( 21, 7 );
		click( 20, 7 );
		assertEquals( new Point( 20, 7 ), frame.m_field.getBallLocation() );

		// a player of the receiving team fouls his way onto the square the ball left
		onEdt( () -> {
			frame.m_field.setPhase( 2 );
			frame.m_field.setActiveTeam( 2 );
			// Player 101 stands next to the square the ball left, with status 0.
			frame.m_field.movePlayerLocation( 101, new Point( 22, 7 ) );
			frame.m_field.setPlayerStatus( 101, 0 );
			frame.m_field.setSelectedPlayerNoEvent( 101 );
			// Fired by hand because setSelectedPlayerNoEvent selects without telling the frame.
			// The F key and the action square follow in the order a user would produce them.
			frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_PLAYER", -1, 101 ) );
			frame.keyReleased( new KeyEvent( frame.m_field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_F, 'f' ) );
			frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_ACTION_SQUARE", 21, 7 ) );
		} );
		assertEquals( new Point( 21, 7 ), frame.m_field.getPlayerSquare( 101 ) );
	}

	static PlayerInfo player( GarrivikFrame f, int num, int x, int y )
	{
		// Builds a minimal player with AG 3 and MA 6; all other stats keep PlayerInfo's defaults.
		PlayerInfo p = new PlayerInfo();
		p.playerNum = num;
		p.name = "Player " + num;
		p.ag = 3;
		p.mv = 6;
		// Players are keyed by their number as a string, the same form the other tests look up.
		f.m_hashPlayers.put( Integer.toString( num ), p );
		f.m_field.movePlayerLocation( num, new Point( x, y ) );
		f.m_field.setPlayerStatus( num, 0 );
		return p;
	}

	/** Selects the player, starts his move and lets him reach the loose ball on his square. */
	static void pickUp( GarrivikFrame f, int from, int num )
	{
		f.m_field.setSelectedPlayerNoEvent( num );
		f.propertyChange( new PropertyChangeEvent( f.m_field, "SELECTED_PLAYER", from, num ) );
		f.setMoveStarted();
		// The ball is moved under the player before the event, so the frame finds a loose ball on
		// his square.
		f.m_field.setBallLocation( f.m_field.getPlayerSquare( num ) );
		f.propertyChange( new PropertyChangeEvent( f.m_field, "PLAYER_ENTERED_BALL_SQUARE", num, -1 ) );
	}

	@Test
	public void everyPickUpIsRolledAndAFailedOneCanUseATeamReroll() throws Exception
	{
		frame = GarrivikDialogTest.newFrame();
		frame.m_dice = mock( GarrivikDice.class );
		// Successive results: 1 fails the first pick-up, 6 succeeds on the re-roll, and the last 6
		// is for the second player's pick-up.
		when( frame.m_dice.rollThrowInDice() ).thenReturn( 1, 6, 6 );
		// m_counters is read by reflection because the test needs the team's re-roll count.
		java.lang.reflect.Field f = GarrivikFrame.class.getDeclaredField( "m_counters" );
		f.setAccessible( true );
		GarrivikCounters counters = (GarrivikCounters) f.get( frame );
		onEdt( () -> {
			counters.setTeamRerolls( 1, 2 );
			frame.m_field.setPhase( 2 );
			frame.m_field.setActiveTeam( 1 );
			player( frame, 1, 10, 7 );
			player( frame, 2, 10, 9 );
		} );

		// the pick-up fails (1): a team re-roll is offered once the move has started
		SwingUtilities.invokeLater( () -> pickUp( frame, -1, 1 ) );
		click( dialog( "Re-roll Result?" ), "Yes" );
		onEdt( () -> { } );
		assertEquals( 1, frame.m_field.getPlayerWithBall() );
		// One of the two team re-rolls set above was spent.
		assertEquals( 1, counters.getTeamRerolls( 1 ) );

		// the next player who reaches a loose ball rolls for it too
		onEdt( () -> {
			frame.m_field.removeBallFromPlayer( 1 );
			// Reset so that pickUp starts a new move for player 2 instead of carrying on player
			// 1's.
			frame.m_bMoveStarted = false;
			pickUp( frame, 1, 2 );
		} );
		assertEquals( 2, frame.m_field.getPlayerWithBall() );
	}

	@Test
	public void everyPassThroughAnOpponentOffersTheInterception() throws Exception
	{
		frame = GarrivikDialogTest.newFrame();
		// The mock has no stubs, so no real dice are rolled during the passes.
		frame.m_dice = mock( GarrivikDice.class );
		onEdt( () -> {
			frame.m_field.setPhase( 2 );
			frame.m_field.setActiveTeam( 1 );
			player( frame, 1, 10, 7 );
			player( frame, 2, 10, 9 );
			player( frame, 3, 16, 7 );
			// Opponent 101 stands on row 7 between the throwers at x 10 and the target receiver at
			// (16,7).
			player( frame, 101, 13, 7 );
			// two throwers in turn aim at the receiver past the opponent
			for ( int thrower = 1; thrower <= 2; thrower++ ) {
				// Reset before each thrower so the second pass starts a fresh action.
				frame.m_bMoveStarted = false;
				frame.m_field.setSelectedPlayerNoEvent( thrower );
				frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_PLAYER", -1, thrower ) );
				// Mode 6 and the interception flag are set by hand before the target square is
				// sent. Mode 13 must follow for both throwers, so the second pass has to offer the
				// interception too.
				frame.m_field.setMode( 6 );
				frame.m_field.setInterceptionPossible( true );
				frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_ACTION_SQUARE", 16, 7 ) );
				assertEquals( "thrower " + thrower, 13, frame.m_field.getMode() );
			}
		} );
	}
}
