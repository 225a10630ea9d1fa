/*
 * Drives GarrivikField on the Swing event thread and checks the PropertyChangeEvents it fires,
 * with their values. onField builds a new field, adds a listener that appends every event to the
 * shared events list, and shows the field in a frame when asked. It then runs the test body with
 * invokeAndWait, followed by one empty event-thread task, so events the body posted for later are
 * recorded before the assertions read them through named. mouse and click send events at square
 * centres on the 30-pixel grid. mover sets up the two-player position the movement tests share.
 */
package garrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

/**
 * Drives a real GarrivikField (shown in a frame under Xvfb where it has to paint) and checks the events
 * GarrivikFrame.propertyChange listens for, with their payload.
 */
public class GarrivikFieldTest
{
	private JFrame frame;
	private GarrivikField field;
	/**
	 * Collects the events of every onField call in a test. JUnit builds a new instance per test,
	 * so the list starts empty each time.
	 */
	private final List<PropertyChangeEvent> events = new ArrayList<>();

	@After
	public void dispose() throws Exception
	{
		if( frame != null )
			SwingUtilities.invokeAndWait( frame::dispose );
	}

	/**
	 * A new field, shown in a frame if asked (movePlayer paints through getGraphics). The work runs on the event
	 * thread, and what it queued there has run before this returns.
	 */
	private void onField( boolean small, boolean shown, Runnable work ) throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			field = new GarrivikField( small );
			field.addPropertyChangeListener( events::add );
			if( shown )
			{
				frame = new JFrame();
				frame.add( field );
				frame.setSize( 920, 500 );
				frame.setVisible( true );
			}
		} );
		try
		{
			SwingUtilities.invokeAndWait( work );
		}
		catch( InvocationTargetException e )
		{
			// invokeAndWait wraps whatever the task throws, so a failed assertion is unwrapped to
			// be reported as itself.
			if( e.getCause() instanceof Error )             // an assertion that failed on the event thread
				throw (Error) e.getCause();
			throw e;
		}
		// This empty task runs only after anything the work posted with invokeLater has run.
		SwingUtilities.invokeAndWait( () -> { } );
	}

	private List<PropertyChangeEvent> named( String name )
	{
		List<PropertyChangeEvent> l = new ArrayList<>();
		for( PropertyChangeEvent e : events )
			if( e.getPropertyName().equals( name ) )
				l.add( e );
		return l;
	}

	private static void assertEvent( PropertyChangeEvent e, Object oldValue, Object newValue )
	{
		assertEquals( oldValue, e.getOldValue() );
		assertEquals( newValue, e.getNewValue() );
	}

	/** Mouse event at the middle of square (x, y) of the normal field (30 pixel squares). */
	private void mouse( int id, int x, int y )
	{
		// A move carries no button. Every other event is a left-button event with the matching
		// modifier mask.
		int button = id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
		int mods = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_MASK;
		// The square centre in pixels: square 5 is 5 * 30 + 15 = 165.
		field.dispatchEvent( new MouseEvent( field, id, 0, mods, x * 30 + 15, y * 30 + 15, 1, false, button ) );
	}

	private void click( int x, int y )
	{
		mouse( MouseEvent.MOUSE_MOVED, x, y );
		mouse( MouseEvent.MOUSE_PRESSED, x, y );
		mouse( MouseEvent.MOUSE_RELEASED, x, y );
	}

	@Test
	public void setupDragDropsOwnPlayerOnSquareAndReportsIt() throws Exception
	{
		onField( false, true, () -> {
			field.setHumanLocation( new Point( 0, 3 ), 1, 5, 0, false, "A", null );
			field.setOrcLocation( new Point( 29, 3 ), 1, 5, 0, false, "O", null );
			field.setSetupTeam( 1 );
			field.setActiveTeam( -1 );
			field.setPhase( 0 );
			field.setMode( 0 );
			// the team that is not setting up cannot pick up its players
			mouse( MouseEvent.MOUSE_MOVED, 29, 3 );
			mouse( MouseEvent.MOUSE_PRESSED, 29, 3 );
			assertEquals( 0, field.getMode() );

			mouse( MouseEvent.MOUSE_MOVED, 0, 3 );
			mouse( MouseEvent.MOUSE_PRESSED, 0, 3 );
			// Mode 1 while the pressed player is being carried.
			assertEquals( 1, field.getMode() );
			mouse( MouseEvent.MOUSE_DRAGGED, 5, 7 );
			mouse( MouseEvent.MOUSE_RELEASED, 5, 7 );
		} );
		List<PropertyChangeEvent> selected = named( "SELECTED_PLAYER" );
		assertEquals( 2, selected.size() );
		assertEvent( selected.get( 0 ), -1, 1 );
		assertEvent( selected.get( 1 ), 1, -1 );
		// id + 100 and the square mirrored for the other side
		assertEquals( 1, named( "PLAYER_SET_AT_SQUARE" ).size() );
		// The player id is sent as a string. Column 5 mirrored across 30 columns is 29 - 5 = 24;
		// the row stays 7.
		assertEvent( named( "PLAYER_SET_AT_SQUARE" ).get( 0 ), "1", "101:24:7" );
		assertEvent( named( "LOG_ENTRY" ).get( 0 ), "...", "1 moved (SP) to ( 5, 7 )" );
		assertEquals( 1, field.getPlayerAtLocation( new Point( 5, 7 ) ) );
		// The starting square is empty again.
		assertEquals( -1, field.getPlayerAtLocation( new Point( 0, 3 ) ) );
		assertEquals( new Point( 5, 7 ), field.getPlayerSquare( 1 ) );
		assertEquals( 0, field.getPlayerStatus( 1 ) );
	}

	@Test
	public void clickOrKeypadOnHighlightedSquareReportsTheSquare() throws Exception
	{
		onField( false, true, () -> {
			field.setHumanLocation( new Point( 5, 7 ), 1, 5, 0, false, "A", null );
			field.setPhase( 2 );
			field.setActiveTeam( 1 );
			field.setMode( 0 );
			click( 5, 7 );
			// From here only highlighted squares report a click.
			field.setMode( 3 );
			field.addHighlightSquare( new Point( 6, 6 ) );
			field.addHighlightSquare( new Point( 4, 7 ) );
			click( 6, 8 );                                  // not highlighted
			click( 6, 6 );
			field.simulateMovementSquareClick( 4 );         // keypad 4: one square left
		} );
		assertEvent( named( "SELECTED_PLAYER" ).get( 0 ), -1, 1 );
		List<PropertyChangeEvent> squares = named( "SELECTED_ACTION_SQUARE" );
		assertEquals( 2, squares.size() );
		assertEvent( squares.get( 0 ), 6, -1 );             // x == y is sent as (x, -1)
		// Keypad 4 from the selected player's square (5,7) gives (4,7).
		assertEvent( squares.get( 1 ), 4, 7 );
	}

	@Test
	public void onlyFreePushSquareIsChosenAutomatically() throws Exception
	{
		onField( false, false, () -> {
			field.setHumanLocation( new Point( 11, 7 ), 1, 5, 0, false, "A", null );
			field.setOrcLocation( new Point( 10, 7 ), 1, 5, 0, false, "O", null );
			field.setOrcLocation( new Point( 9, 6 ), 2, 5, 0, false, "P", null );
			field.setOrcLocation( new Point( 9, 8 ), 3, 5, 0, false, "Q", null );
			field.setPhase( 2 );
			field.setPushSquare( new Point( 10, 7 ) );
			field.setPushFromDirection( 4 );                // pushed to the left
			field.setMode( 11 );
			// Painted onto an off-screen image, since this field is not shown.
			field.paintComponent( new BufferedImage( 900, 450, BufferedImage.TYPE_INT_RGB ).createGraphics() );
		} );
		assertEquals( 1, named( "SELECTED_ACTION_SQUARE" ).size() );
		// Pushed left from (10,7), the candidate squares are (9,6), (9,7) and (9,8). P and Q hold
		// the outer two, leaving (9,7) as the only free one.
		assertEvent( named( "SELECTED_ACTION_SQUARE" ).get( 0 ), 9, 7 );
	}

	/** Selected team-1 player 1 on (5,7) next to the team-2 player 101 on (6,8). */
	private void mover()
	{
		field.setHumanLocation( new Point( 5, 7 ), 1, 5, 0, false, "A", null );
		field.setOrcLocation( new Point( 6, 8 ), 1, 5, 0, false, "O", null );
		field.setPhase( 2 );
		// Selects player 1 without firing SELECTED_PLAYER, so the events checked come only from
		// the move.
		field.setSelectedPlayerNoEvent( 1 );
	}

	@Test
	public void leapOutOfTackleZoneReportsPlayerAndZonesAtLanding() throws Exception
	{
		onField( false, true, () -> {
			mover();
			field.setMode( 8 );
			// Two columns from (5,7) to (7,7), leaving the square next to the opponent on (6,8).
			field.movePlayer( 1, new Point( 7, 7 ) );
		} );
		assertEquals( 1, named( "PLAYER_LEAP" ).size() );
		assertEvent( named( "PLAYER_LEAP" ).get( 0 ), 1, -1 );
		assertEquals( new Point( 5, 7 ), field.getDodgedFromSquare() );
		assertEquals( new Point( 7, 7 ), field.getPlayerSquare( 1 ) );
	}

	@Test
	public void dodgeOutOfTackleZoneReportsPlayerAndOrigin() throws Exception
	{
		onField( false, true, () -> {
			mover();
			field.setMode( 3 );
			field.movePlayer( 101, new Point( 6, 7 ) );     // not the mover: no dodge
			// (5,7) is diagonally next to (6,8), and (4,7) is not.
			field.movePlayer( 1, new Point( 4, 7 ) );
		} );
		assertEquals( 1, named( "PLAYER_DODGED" ).size() );
		assertEvent( named( "PLAYER_DODGED" ).get( 0 ), 1, 0 );
		assertEquals( new Point( 5, 7 ), field.getDodgedFromSquare() );
	}

	@Test
	public void enteringLooseBallSquareReportsPlayer() throws Exception
	{
		onField( false, true, () -> {
			mover();
			field.setMode( 3 );
			field.setBallLocation( new Point( 4, 6 ) );
			// Moving 101 to (7,8) first takes (5,7) out of its reach, so the next step enters the
			// ball square without a dodge.
			field.movePlayer( 101, new Point( 7, 8 ) );
			field.movePlayer( 1, new Point( 4, 6 ) );
		} );
		assertEquals( 1, named( "PLAYER_ENTERED_BALL_SQUARE" ).size() );
		assertEvent( named( "PLAYER_ENTERED_BALL_SQUARE" ).get( 0 ), 1, -1 );
	}

	private String cursorAt( int px, int py )
	{
		// A move with no button and a click count of 0.
		field.dispatchEvent( new MouseEvent( field, MouseEvent.MOUSE_MOVED, 0, 0, px, py, 0, false ) );
		return field.getCursorPos();
	}

	@Test
	public void squareMathsFollowTheFieldSize() throws Exception
	{
		onField( false, false, () -> {
			assertEquals( "( 0, 0 )", cursorAt( 30, 31 ) );  // column 0 is one pixel wider, row 0 two taller
			assertEquals( "( 1, 1 )", cursorAt( 31, 32 ) );
			// 455 and 305 fall in column 15 and row 10 of the 30-pixel grid.
			assertEquals( "( 15, 10 )", cursorAt( 455, 305 ) );
			// The last pixel of the 900 by 450 field is square (29,14).
			assertEquals( "( 29, 14 )", cursorAt( 899, 449 ) );
			// Three squares off on both axes counts and four columns off does not. The small field
			// gives the same answers, so the check works in squares, not pixels.
			assertTrue( field.isCloseEnoughForFoulAppearance( new Point( 5, 5 ), new Point( 8, 8 ) ) );
			assertFalse( field.isCloseEnoughForFoulAppearance( new Point( 5, 5 ), new Point( 9, 8 ) ) );
		} );
		onField( true, false, () -> {
			assertEquals( "( 0, 0 )", cursorAt( 20, 21 ) );
			assertEquals( "( 1, 1 )", cursorAt( 21, 22 ) );
			// On the 20-pixel grid, 301 and 201 fall in column 15 and row 10.
			assertEquals( "( 15, 10 )", cursorAt( 301, 201 ) );
			assertEquals( "( 29, 14 )", cursorAt( 599, 299 ) );
			assertTrue( field.isCloseEnoughForFoulAppearance( new Point( 5, 5 ), new Point( 8, 8 ) ) );
			assertFalse( field.isCloseEnoughForFoulAppearance( new Point( 5, 5 ), new Point( 9, 8 ) ) );
		} );
	}
}
