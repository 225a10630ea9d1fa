package garrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

/** A hot-seat block and a leap, driven through the frame's own panels: keys, counters, dice, skill list. */
public class BlockTest
{
	GarrivikFrame frame;
	final List<PropertyChangeEvent> events = new ArrayList<>();

	@After
	public void dispose() throws Exception
	{
		SwingUtilities.invokeAndWait( frame::dispose );
	}

	/** Both rosters; Reikland's 1 on (10,7) selected in its team's turn, Gouged's 1 (101) beside him. */
	void turn() throws Exception
	{
		if ( frame == null )
			frame = SavesAndResultsTest.withTeams();
		HotSeatTest.onEdt( () -> {
			frame.m_field.setPhase( 2 );
			frame.m_field.setActiveTeam( 1 );
			frame.m_field.movePlayerLocation( 1, new Point( 10, 7 ) );
			frame.m_field.movePlayerLocation( 101, new Point( 11, 7 ) );
			frame.m_field.setPlayerStatus( 1, 0 );
			frame.m_field.setPlayerStatus( 101, 0 );
			frame.m_field.setSelectedPlayerNoEvent( 1 );
			frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_PLAYER", -1, 1 ) );
		} );
	}

	void key( char c ) throws Exception
	{
		// what the frame's key dispatcher hands on, whichever component has the focus
		HotSeatTest.onEdt( () -> frame.keyReleased(
			new KeyEvent( frame.m_field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.getExtendedKeyCodeForChar( c ), c ) ) );
	}

	static void release( JComponent c, int x, int y, int modifiers ) throws Exception
	{
		HotSeatTest.onEdt( () -> {
			c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false ) );
			c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_RELEASED, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1 ) );
		} );
	}

	/** The frame's showing dialog with this title, after up to 10 s. */
	JDialog dialog( String title ) throws Exception
	{
		for ( int i = 0; i < 100; i++, Thread.sleep( 100 ) )
			for ( Window w : frame.getOwnedWindows() )
				if ( w.isShowing() && w instanceof JDialog && title.equals( ( (JDialog) w ).getTitle() ) )
					return (JDialog) w;
		throw new AssertionError( "no dialog " + title );
	}

	void square( int x, int y )
	{
		SwingUtilities.invokeLater( () -> frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_ACTION_SQUARE", x, y ) ) );
	}

	/** The selected player 1 blitzes 101 on (13,7) from (10,7); the first block die of this seed is chosen. */
	void blitz( long seed ) throws Exception
	{
		HotSeatTest.onEdt( () -> frame.m_field.movePlayerLocation( 101, new Point( 13, 7 ) ) );
		frame.m_dice.seedRandom( seed );
		key( 'z' );
		square( 11, 7 );
		square( 12, 7 );
		square( 13, 7 );
		HotSeatTest.onEdt( () -> { } );
		release( frame.m_dice, 10, 10, InputEvent.BUTTON1_MASK );
	}

	/** E, and Yes to ending the move. */
	void endMove() throws Exception
	{
		SwingUtilities.invokeLater( () -> frame.keyReleased( new KeyEvent( frame.m_field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_E, 'e' ) ) );
		HotSeatTest.click( dialog( "End player move?" ), "Yes" );
		GarrivikNetTest.waitFor( "the move ended", () -> GarrivikNetTest.text( frame ).contains( "Move ended for" ) );
	}

	/** The player starts this action and fails his dodge to (x,y) with a 1; the turn goes to the other team. */
	void failedDodge( int player, char action, int x, int y ) throws Exception
	{
		int team = frame.m_field.getActiveTeam();
		select( player );
		key( action );
		frame.m_dice.seedRandom( 0 );                       // a 1
		square( x, y );
		GarrivikNetTest.waitFor( "the turn over", () -> frame.m_field.getActiveTeam() == 3 - team );
	}

	/** Reikland's 1 with the ball on (26,7) starts this action and steps into the end zone; then the kick-off's toss. */
	void touchdown( char action ) throws Exception
	{
		turn();
		HotSeatTest.onEdt( () -> {
			frame.m_field.movePlayerLocation( 1, new Point( 26, 7 ) );
			frame.m_field.setPlayerWithBall( 1 );
		} );
		key( action );
		square( 27, 7 );
		HotSeatTest.click( dialog( "TOUCHDOWN!" ), "OK" );
		// the next dialog is the kick-off's (this match had no coin toss yet), not a second touchdown
		HotSeatTest.click( dialog( "COIN TOSS" ), "HEADS" );
		HotSeatTest.click( dialog( "CHOOSE TO RECIEVE?" ), "Yes" );
	}

	void select( int player ) throws Exception
	{
		HotSeatTest.onEdt( () -> {
			frame.m_field.setSelectedPlayerNoEvent( player );
			frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_PLAYER", -1, player ) );
		} );
	}

	List<Object> fired( String name )
	{
		List<Object> l = new ArrayList<>();
		for ( PropertyChangeEvent e : events )
			if ( e.getPropertyName().equals( name ) )
				l.add( e.getOldValue() );
		return l;
	}

	@Test
	public void blockKeyDiceRerollBandAndDieChoiceResolveAPush() throws Exception
	{
		turn();
		GarrivikCounters counters = SavesAndResultsTest.counters( frame );
		counters.addPropertyChangeListener( events::add );
		frame.m_action.addPropertyChangeListener( events::add );
		frame.m_dice.addPropertyChangeListener( events::add );
		frame.m_dice.seedRandom( 11 );                      // a skull, then a push

		key( 'b' );
		assertEquals( 4, frame.m_field.getMode() );
		HotSeatTest.onEdt( () -> frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_ACTION_SQUARE", 11, 7 ) ) );
		assertEquals( 1, frame.m_dice.getNumDiceRolled() );  // ST 3 against ST 3: one die, the attacker's
		assertEquals( 1, frame.m_dice.getRolledDie( 0 ) );
		key( 'm' );                                         // the other actions are off while blocking

		// counters: the turn band cannot end the turn mid-block, team 2's band is team 2's (and without
		// re-rolls fires nothing), a click with Shift or between turn and re-roll bands fires nothing, and
		// team 1's band re-rolls once
		release( counters, 20, 20, InputEvent.BUTTON1_MASK );
		assertTrue( GarrivikNetTest.text( frame ).contains( "You must finish the block before you can end your turn." ) );
		release( counters, 20, 160, InputEvent.BUTTON1_MASK );
		assertTrue( GarrivikNetTest.text( frame ).contains( "You cannot use the other teams rerolls!" ) );
		counters.setTeamRerolls( 2, 0 );
		release( counters, 20, 160, InputEvent.BUTTON1_MASK );
		release( counters, 20, 70, InputEvent.BUTTON1_MASK );
		release( counters, 20, 100, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK );
		assertEquals( 2, counters.getTeamRerolls( 1 ) );
		release( counters, 20, 100, InputEvent.BUTTON1_MASK );
		HotSeatTest.onEdt( () -> { } );                    // the re-roll is queued behind the click
		assertEquals( 1, counters.getTeamRerolls( 1 ) );
		assertEquals( 3, frame.m_dice.getRolledDie( 0 ) );
		release( counters, 20, 100, InputEvent.BUTTON1_MASK );
		assertTrue( GarrivikNetTest.text( frame ).contains( "This block has already been rerolled." ) );
		assertEquals( 1, counters.getTeamRerolls( 1 ) );
		counters.setTeamRerolls( 1, 0 );
		release( counters, 20, 100, InputEvent.BUTTON1_MASK );

		// dice: nothing beside the one die; a plain click on it chooses it, once
		release( frame.m_dice, 50, 10, InputEvent.BUTTON1_MASK );
		release( frame.m_dice, 10, 10, InputEvent.BUTTON1_MASK );
		release( frame.m_dice, 10, 10, InputEvent.BUTTON1_MASK );
		assertEquals( List.of( 4 ), fired( "ACTION_BUTTON_CLICKED" ) );
		assertEquals( List.of( 1 ), fired( "TEAM_TURN_CLICKED" ) );
		assertEquals( List.of( 2, 1, 1 ), fired( "TEAM_REROLL_CLICKED" ) );
		assertEquals( List.of( 3 ), fired( "SELECTED_DIE" ) );
		assertTrue( GarrivikNetTest.text( frame ).contains( "PUSHBACK" ) );
		assertFalse( frame.m_field.getBlockStarted() );
		assertEquals( 11, frame.m_field.getMode() );          // the push square is chosen next
		// the pushback counts for luck as neither down: 2 of 6 faces good, 1 bad, half of each
		assertEquals( 5.0 / 12, frame.m_luck.getLuckFactor(), 1e-9 );
	}

	@Test
	public void leapChosenInTheSkillListTurnsAMoveIntoALeapUntilUnchosenOrUsed() throws Exception
	{
		frame = SavesAndResultsTest.withTeams();
		PlayerInfo p = (PlayerInfo) frame.m_hashPlayers.get( "1" );
		p.filterSkills.add( "Leap" );
		p.skills.add( "leap" );
		turn();
		frame.m_selectedView.addPropertyChangeListener( events::add );
		JList skills = HotSeatTest.find( frame.m_selectedView, JList.class, null );
		key( 'm' );
		assertEquals( 3, frame.m_field.getMode() );

		HotSeatTest.onEdt( () -> skills.setSelectedValue( "Leap", false ) );
		assertEquals( 8, frame.m_field.getMode() );
		// a skill that is not chosen this way is dropped, and the leap with it
		HotSeatTest.onEdt( () -> skills.setSelectedValue( "Block", false ) );
		assertEquals( -1, skills.getSelectedIndex() );
		assertEquals( 3, frame.m_field.getMode() );
		// once the player's skill is used, none can be chosen
		HotSeatTest.onEdt( () -> {
			frame.m_selectedView.setSkillUsed( true );
			skills.setSelectedValue( "Leap", false );
		} );
		assertEquals( -1, skills.getSelectedIndex() );
		assertEquals( 3, frame.m_field.getMode() );
		List<Object> chosen = fired( "SKILL_SELECTED" );
		assertEquals( "leap", chosen.get( 0 ) );
		assertEquals( Set.of( "" ), new HashSet<>( chosen.subList( 1, chosen.size() ) ) );
	}

	@Test
	public void aNewlySelectedPlayerHasNoLeftOverMoveSoUnchoosingLeapGivesAMove() throws Exception
	{
		frame = SavesAndResultsTest.withTeams();
		( (PlayerInfo) frame.m_hashPlayers.get( "1" ) ).mv = 1;
		PlayerInfo p = (PlayerInfo) frame.m_hashPlayers.get( "2" );
		p.filterSkills.add( "Leap" );
		p.skills.add( "leap" );
		turn();
		HotSeatTest.onEdt( () -> {
			frame.m_field.movePlayerLocation( 101, new Point( 20, 7 ) );
			frame.m_field.movePlayerLocation( 2, new Point( 10, 3 ) );
			frame.m_field.setPlayerStatus( 2, 0 );
		} );
		key( 'm' );
		square( 11, 7 );                                    // his whole move
		HotSeatTest.onEdt( () -> frame.m_field.setSelectedPlayerNoEvent( 2 ) );
		SwingUtilities.invokeLater( () -> frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_PLAYER", 1, 2 ) ) );
		HotSeatTest.click( dialog( "End player move?" ), "Yes" );
		GarrivikNetTest.waitFor( "player 2 selected", () -> GarrivikNetTest.text( frame ).contains( "Select an action for " + p.name ) );
		java.lang.reflect.Field shown = GarrivikPlayerView.class.getDeclaredField( "moveRemaining" );
		shown.setAccessible( true );
		assertEquals( -1, shown.get( frame.m_selectedView ) );

		JList skills = HotSeatTest.find( frame.m_selectedView, JList.class, null );
		key( 'm' );
		HotSeatTest.onEdt( () -> skills.setSelectedValue( "Leap", false ) );
		assertEquals( 8, frame.m_field.getMode() );
		HotSeatTest.onEdt( () -> skills.setSelectedValue( "Block", false ) );
		assertEquals( 3, frame.m_field.getMode() );
	}

	@Test
	public void aWildAnimalBesideAnOpponentMustBlockBeforeItMoves() throws Exception
	{
		frame = SavesAndResultsTest.withTeams();
		( (PlayerInfo) frame.m_hashPlayers.get( "1" ) ).skills.add( "wild animal" );
		turn();
		HotSeatTest.onEdt( () -> frame.m_field.setMode( 5 ) );
		square( 10, 8 );
		HotSeatTest.click( dialog( "Move Restricted" ), "OK" );
		HotSeatTest.onEdt( () -> {} );
		assertEquals( new Point( 10, 7 ), frame.m_field.getPlayerSquare( 1 ) );
	}

	@Test
	public void aBlitzerWithMoveLeftMovesOnAfterHisBlockThenEndsHisMoveAndTheTurn() throws Exception
	{
		turn();
		blitz( 3 );                                         // a push
		square( 14, 7 );
		HotSeatTest.click( dialog( "Follow up?" ), "No" );
		GarrivikNetTest.waitFor( "the blitzer selected again", () -> frame.m_field.getMode() == 3 );
		assertEquals( 1, frame.m_field.getSelectedPlayer() );
		assertFalse( GarrivikNetTest.text( frame ).contains( "Move ended" ) );

		square( 12, 8 );
		HotSeatTest.onEdt( () -> { } );
		assertEquals( new Point( 12, 8 ), frame.m_field.getPlayerSquare( 1 ) );
		endMove();

		// one blitz a turn
		select( 2 );
		key( 'z' );
		assertEquals( 0, frame.m_field.getMode() );
		release( SavesAndResultsTest.counters( frame ), 20, 20, InputEvent.BUTTON1_MASK );
		HotSeatTest.onEdt( () -> { } );
		assertEquals( 2, frame.m_field.getActiveTeam() );

		// the next team's z starts its blitz
		select( 101 );
		key( 'z' );
		assertEquals( 5, frame.m_field.getMode() );
	}

	@Test
	public void afterABothDownBlitzSavedByBlockTheNextPlayersFailedDodgeEndsHisMove() throws Exception
	{
		frame = SavesAndResultsTest.withTeams();
		SavesAndResultsTest.call( frame, "lineUpTeamsInDugouts" );         // both teams in their dugouts, so they have tackle zones
		turn();
		HotSeatTest.onEdt( () -> {
			frame.m_field.movePlayerLocation( 2, new Point( 12, 6 ) );
			frame.m_field.setPlayerStatus( 2, 0 );
		} );
		SavesAndResultsTest.counters( frame ).setTeamRerolls( 1, 0 );
		blitz( 6 );                                         // both down: both are saved by Block
		GarrivikNetTest.waitFor( "the blitzer selected again", () -> frame.m_field.getMode() == 3 );
		assertTrue( GarrivikNetTest.text( frame ).contains( "Ulrich Kessler saved by block skill." ) );
		frame.m_dice.seedRandom( 5 );                       // his dodge away succeeds
		square( 11, 8 );
		HotSeatTest.onEdt( () -> { } );
		assertEquals( new Point( 11, 8 ), frame.m_field.getPlayerSquare( 1 ) );
		endMove();

		// the next player's failed dodge ends his move as well as the turn
		failedDodge( 2, 'm', 11, 5 );
		assertTrue( GarrivikNetTest.text( frame ).contains( "Move ended for Dieter Brandt" ) );
		assertEquals( -1, frame.m_field.getSelectedPlayer() );
	}

	@Test
	public void aBlitzThatEndsWithoutABlockLetsLaterFailedDodgesEndTheirMoves() throws Exception
	{
		frame = SavesAndResultsTest.withTeams();
		SavesAndResultsTest.call( frame, "lineUpTeamsInDugouts" );         // both teams in their dugouts, so they have tackle zones
		turn();
		HotSeatTest.onEdt( () -> {
			frame.m_field.movePlayerLocation( 101, new Point( 15, 7 ) );
			frame.m_field.movePlayerLocation( 2, new Point( 14, 6 ) );
			frame.m_field.setPlayerStatus( 2, 0 );
		} );
		SavesAndResultsTest.counters( frame ).setTeamRerolls( 1, 0 );
		SavesAndResultsTest.counters( frame ).setTeamRerolls( 2, 0 );
		key( 'z' );                                         // a blitz that only moves
		square( 10, 8 );
		endMove();

		failedDodge( 2, 'm', 13, 5 );
		assertTrue( GarrivikNetTest.text( frame ).contains( "Move ended for Dieter Brandt" ) );

		// the blitzer's own failed dodge before his block ends his move
		HotSeatTest.onEdt( () -> {
			frame.m_field.movePlayerLocation( 3, new Point( 14, 7 ) );
			frame.m_field.setPlayerStatus( 3, 0 );
		} );
		failedDodge( 101, 'z', 16, 7 );
		assertTrue( GarrivikNetTest.text( frame ).contains( "Move ended for Grukk" ) );
		assertEquals( -1, frame.m_field.getSelectedPlayer() );
	}

	@Test
	public void aBlitzersTouchdownLetsTheNextDrivesHandOffEndItsMove() throws Exception
	{
		touchdown( 'z' );                                   // a blitz that only scores

		// the next drive's hand-off ends the giver's move
		turn();
		HotSeatTest.onEdt( () -> {
			frame.m_field.setPlayerWithBall( 1 );
			frame.m_field.movePlayerLocation( 2, new Point( 10, 8 ) );
			frame.m_field.setPlayerStatus( 2, 0 );
		} );
		select( 2 );
		select( 1 );                                        // chosen again, now with the ball
		key( 'h' );
		frame.m_dice.seedRandom( 5 );
		square( 10, 8 );
		GarrivikNetTest.waitFor( "the catch", () -> frame.m_field.getPlayerWithBall() == 2 );
		assertTrue( GarrivikNetTest.text( frame ).contains( "Move ended for Ulrich Kessler" ) );
		assertEquals( -1, frame.m_field.getSelectedPlayer() );
	}

	@Test
	public void aCarrierStepsWithoutAPickUpRollAndAOneStepTouchdownCountsOnce() throws Exception
	{
		touchdown( 'm' );
		assertEquals( 1, SavesAndResultsTest.counters( frame ).getTeamScore( 1 ) );
		assertFalse( GarrivikNetTest.text( frame ).contains( "GET BALL" ) );
	}

	@Test
	public void aMultipleBlockOnABallAndChainTargetBlocksTheOtherAlone() throws Exception
	{
		frame = SavesAndResultsTest.withTeams();
		PlayerInfo p = (PlayerInfo) frame.m_hashPlayers.get( "1" );
		p.filterSkills.add( "Multiple Block" );
		p.skills.add( "multiple block" );
		( (PlayerInfo) frame.m_hashPlayers.get( "102" ) ).skills.add( "ball & chain" );
		turn();
		HotSeatTest.onEdt( () -> {
			frame.m_field.movePlayerLocation( 102, new Point( 10, 8 ) );
			frame.m_field.setPlayerStatus( 102, 0 );
		} );
		JList skills = HotSeatTest.find( frame.m_selectedView, JList.class, null );
		key( 'b' );
		HotSeatTest.onEdt( () -> skills.setSelectedValue( "Multiple Block", false ) );
		assertEquals( 18, frame.m_field.getMode() );

		HotSeatTest.onEdt( () -> frame.propertyChange( new PropertyChangeEvent( frame.m_field, "SELECTED_ACTION_SQUARE", 102, 101 ) ) );
		assertTrue( GarrivikNetTest.text( frame ).contains( "Cannot block a BALL & CHAIN player." ) );
		// 101 alone, with no assists on either side: ST 3 against 3, one die, the attacker's
		assertEquals( 1, frame.m_dice.getNumDiceRolled() );
		assertTrue( GarrivikNetTest.text( frame ).contains( "Reikland Rovers , Choose a block die." ) );
	}

	@Test
	public void anAlwaysHungryThrowerWhoseProIsDeclinedEatsHisTeamMate() throws Exception
	{
		frame = GarrivikDialogTest.newFrame();
		frame.m_dice = mock( GarrivikDice.class );
		when( frame.m_dice.rollThrowInDice() ).thenReturn( 1 );  // the first roll fails, the second eats
		PlayerInfo thrower = new PlayerInfo();
		thrower.skills.add( "always hungry" );
		thrower.skills.add( "pro" );
		CompletableFuture<Integer> result = new CompletableFuture<>();
		SwingUtilities.invokeLater( () -> result.complete( GameResults.checkAlwaysHungry( frame, thrower ) ) );
		HotSeatTest.click( dialog( "Re-roll Result?" ), "No" );
		GarrivikNetTest.waitFor( "the second roll", () -> GarrivikNetTest.text( frame ).contains( "Team-mate is eaten!" ) );
		HotSeatTest.click( dialog( "Re-roll Result?" ), "No" );
		assertEquals( -2, (int) result.get( 10, TimeUnit.SECONDS ) );
	}
}
