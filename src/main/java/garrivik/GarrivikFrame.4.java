package garrivik;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{
	GarrivikField m_field;
	GarrivikPlayerView m_selectedView = new GarrivikPlayerView( this, true );
	GarrivikActionToolbar m_action = new GarrivikActionToolbar( this );
	HashMap m_hashPlayers = new HashMap<>();
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	public TurnInfo m_turnInfo = new TurnInfo();
	public boolean m_bMoveStarted = false;
	public boolean m_bPromptEndMove = true;
	private int _$1880 = -1;
	public boolean m_bUsedHypnotic = false;
	private String _$2136 = "";
	private int _$2148 = 0;
	private boolean _$2462 = true;
	public boolean m_bGameControl = true;
	public boolean m_bUseWeather = true;
	public int m_Weather = 2;
	private int _$4004 = -1;
	private boolean _$4503 = false;
	public int m_iBombTeam = -1;

	/**
	 * Runs only under game control in phase 2 and mode 0. Each refusal shows a dialog and returns
	 * without changing the mode.
	 */
	private void _$8357()
	{
		if( m_bGameControl && m_field.getPhase() == 2 && 
			m_field.getMode() == 0 )
		{
			// Falls back from the active team to the setup team, then to team 1, so a side is
			// always chosen.
			int team = m_field.getActiveTeam();
			if( team == -1 )
				team = m_field.getSetupTeam();
			if( team == -1 )
				team = 1;
			if( ( team == 1 && m_Team1.bWizard ) ||
				( team == 2 && m_Team2.bWizard ) )
			{
				if( ( team == 1 && m_Team1.bWizardUsed ) ||
					( team == 2 && m_Team2.bWizardUsed ) )
				{
					showInformationDialog( "Restricted", "You have already used your wizard once this game." );
					return;
				}
				if( m_turnInfo.bPlayerHasMoved )
				{
					showInformationDialog( "Restricted", "You cannot use your wizard once you have moved a player." );
					return;
				}
				// Repeats the wizard and used checks above; any result other than 0 or 1 leaves
				// the mode unchanged.
				if( ( team == 1 && !m_Team1.bWizardUsed && m_Team1.bWizard ) ||
					( team == 2 && !m_Team2.bWizardUsed && m_Team2.bWizard ) )
				{
					// 0 = fireball, 1 = lightning bolt
					int result = _$9440();
					if( result == 0 )
					{
						m_field.clearHighlightSquares();
						addStringMessage( "\nPosition the fireball template.\n[ESC] to cancel.", false );
						m_field.setMode( 31 );
					}
					else if( result == 1 )
					{
						m_field.clearHighlightSquares();
						addStringMessage( "\nPosition the lightning bolt template.\n[ESC] to cancel.", false );
						m_field.setMode( 32 );
					}
				}
			}
		}
	}

	/**
	 * Applies a newly chosen skill and undoes the one chosen before it, which _$2136 holds.
	 * Returns that skip the last line leave _$2136 empty rather than set to item.
	 */
	private void _$8338( String item )
	{
		_$6428( "SKILL SELECTED: " + item );
		
		if( item.equals( "leap" ) )
		{
			int mode = m_field.getMode();
			if( mode == 3 || mode == 5 || mode == 9 )
			{
				m_field.clearHighlightSquares();
				_$2148 = mode;
				// -1 in _$1880 means no count yet: entering gives 2, and undoing later gives 3.
				// Otherwise entering gives one fewer, so with 3 it sets 2 and undoing sets 3
				// again.
				if( m_field.isPassBlockTurn() )
				{
					if( _$1880 == -1 )
						m_field.setPassBlockMovesRemaining( 2 );
					else
						m_field.setPassBlockMovesRemaining( _$1880 - 1 );
				}
				m_field.setMode( 8 );
			}
		}
		else if( _$2136.equals( "leap" ) )
		{
			// Restores the saved mode only if moves remain, nothing was saved, or the count was
			// never set.
			if( _$1880 > 0 || _$2148 == 0 || _$1880 == -1 )
			{
				m_field.clearHighlightSquares();
				if( m_field.isPassBlockTurn() )
				{
					if( _$1880 == -1 )
						m_field.setPassBlockMovesRemaining( 3 );
					else
						m_field.setPassBlockMovesRemaining( _$1880 );
				}
				m_field.setMode( _$2148 );
				_$2148 = 0;
			}
		}

		if( item.equals( "pogo stick" ) )
		{
			int mode = m_field.getMode();
			if( mode == 3 || mode == 5 || mode == 9 )
			{
				m_field.clearHighlightSquares();
				_$2148 = mode;
				if( m_field.isPassBlockTurn() )
				{
					if( _$1880 == -1 )
						m_field.setPassBlockMovesRemaining( 2 );
					else
						m_field.setPassBlockMovesRemaining( _$1880 - 1 );
				}
				m_field.setMode( 8 );
			}
		}
		else if( _$2136.equals( "pogo stick" ) )
		{
			if( _$1880 > 0 || _$2148 == 0 || _$1880 == -1 )
			{
				m_field.clearHighlightSquares();
				if( m_field.isPassBlockTurn() )
				{
					if( _$1880 == -1 )
						m_field.setPassBlockMovesRemaining( 3 );
					else
						m_field.setPassBlockMovesRemaining( _$1880 );
				}
				m_field.setMode( _$2148 );
				_$2148 = 0;
			}
		}

		if( item.equals( "multiple block" ) )
		{
			int mode = m_field.getMode();
			if( mode == 4 || mode == 5 )
			{
				m_field.clearMultiBlock();
				m_field.clearPushSquareAndDirection();
				m_field.clearHighlightSquares();

				_$2148 = mode;
				m_field.setMode( 18 );
				addStringMessage( "\nSelect the two players to block using MULTIPLE BLOCK.", false );
			}
		}
		else if( _$2136.equals( "multiple block" ) )
		{
			// The multi-block state is cleared even when the mode is not restored.
			if( _$1880 > 0 || _$2148 == 0 || _$1880 == -1 )
			{
				m_field.clearHighlightSquares();
				m_field.setMode( _$2148 );
				_$2148 = 0;
			}
			m_field.clearMultiBlock();
			m_field.clearPlayersBlocked();
			// No cancel message when PRO is the new item.
			if( !item.equals( "pro" ) )
				addStringMessage( "MULTIPLE BLOCK cancelled.", false );
		}

		if( item.equals( "hail mary pass" ) || item.equals( "hail mary" ) )
		{
			// Both refusals return before the later checks, so hail mary is never flagged during
			// these modes.
			if( m_field.getMode() == 15 )
			{
				addStringMessage( "Cannot use HAIL MARY PASS with THROW TEAM MATE.", false );
				return;
			}
			else if( m_field.getMode() == 33 )
			{
				addStringMessage( "Cannot use HAIL MARY PASS with BOMB.", false );
				return;
			}

			if( m_bUseWeather && m_Weather == 4 )
			{
				addStringMessage( "Cannot use HAIL MARY PASS in a blizzard.", false );
				// Every refusal sends setSkillUsed true then false before returning; keep the pair
				// in this order, as the other exits do.
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}
			
			m_field.clearHighlightSquares();
			m_field.setHailMaryPass( true );
		}
		else if( _$2136.equals( "hail mary pass" ) || _$2136.equals( "hail mary" ) )
			m_field.setHailMaryPass( false );

		if( item.equals( "blunderbuss" ) )
		{
			// Players are keyed by the decimal string of their number.
			PlayerInfo player = (PlayerInfo)m_hashPlayers.get( Integer.toString( m_field.getSelectedPlayer() ) );
			if( player.bBlunderbussFired )
			{
				addStringMessage( "BLUNDERBUSS already fired this drive.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}
			
			if( player.playerNum != m_field.getPlayerWithBall() )
			{
				addStringMessage( "Must be holding the ball to use the BLUNDERBUSS.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}

			if( m_bUseWeather && m_Weather == 4 )
			{
				addStringMessage( "Cannot use BLUNDERBUSS in a blizzard.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}

			if( m_bMoveStarted )
			{
				addStringMessage( "Cannot use BLUNDERBUSS after you have moved.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}
			
			m_field.clearHighlightSquares();
			m_field.setHailMaryPass( true );
			m_field.setMode( 6 );
			m_action.resetAll();
			m_action.enableAll( false );
		}
		else if( _$2136.equals( "blunderbuss" ) )
		{
			boolean direction = false;
			// The toolbar is re-enabled with direction true only when the selected player still
			// holds the ball.
			if( m_field.getPlayerWithBall() == m_field.getSelectedPlayer() )
				direction = true;
			m_field.setHailMaryPass( false );
			m_field.setMode( 0 );
			m_action.EnablePerTurnInfo( m_turnInfo, direction );
		}

		// Choosing the skill that is already current does nothing here.
		if( item.equals( "hypnotic gaze" ) && !_$2136.equals( "hypnotic gaze" ) )
		{
			int mode = m_field.getMode();
			if( m_bUsedHypnotic )
			{
				addStringMessage( "\nHYPNOTIC GAZE has already been used once this move.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}

			if( ( mode != 3 ) && ( mode != 5 ) && ( mode != 9 ) &&
				( mode != 4 ) && ( mode != 18 ) )
			{
				showInformationDialog( "Restricted", "Cannot use hypnotic gaze until you select an action.\n(If you intend to PASS or HANDOFF select MOVE.)" );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}

			m_field.clearHighlightSquares();
			_$2148 = mode;
			m_field.setMode( 16 );
		}
		else if( _$2136.equals( "hypnotic gaze" ) && !item.equals( "hypnotic gaze" ) )
		{
			// Unlike leap, a count of -1 alone does not restore the saved mode.
			if( _$1880 > 0 || _$2148 == 0 )
			{
				m_field.clearHighlightSquares();
				m_field.setMode( _$2148 );
				_$2148 = 0;
			}
		}

		if( item.equals( "pro" ) && !_$2136.equals( "pro" ) )
		{
			// _$2136 is set to "pro" only while _$8775 runs, then emptied.
			_$2136 = item;
			_$8775( m_field.getPlayerTeam( m_selectedView.getPlayer().playerNum ) );
			m_selectedView.setSkillUsed( true );
			m_selectedView.setSkillUsed( false );
			_$2136 = "";
			return;
		}

		if( item.equals( "chainsaw" ) && !_$2136.equals( "chainsaw" ) )
		{
			_$2136 = item;
			PlayerInfo player = (PlayerInfo)m_hashPlayers.get( Integer.toString( m_field.getSelectedPlayer() ) );
			if( player.bChainsawRunning )
				addStringMessage( "Chainsaw is already running.", false );
			else if( m_bMoveStarted )
				addStringMessage( "Cannot start the chainsaw after you have moved.", false );
			else if( m_field.getPlayerWithBall() == player.playerNum )
				addStringMessage( "Cannot start the chainsaw while holding the ball.", false );
			else if( m_field.getPlayerStatus( player.playerNum ) == 6 ||
					 m_field.getPlayerStatus( player.playerNum ) == 1 ||
					 m_field.getPlayerStatus( player.playerNum ) == 2 )
				addStringMessage( "Cannot start the chainsaw while prone.", false );
			else
			{
				// The start may fail, so the running flag is checked again before the sound and
				// field update.
				GameResults.startChainsaw( this, player );
				
				if( player.bChainsawRunning )
				{
					playSound( 13 );
					m_field.setPlayerChainsaw( player.playerNum );
					_$8949( player.playerNum, true );
				}
			}

			m_selectedView.setSkillUsed( true );
			m_selectedView.setSkillUsed( false );
			_$2136 = "";
			return;
		}
		
		// Skipped while already in mode 33, so reselecting bomb during targeting does not restart
		// it.
		if( item.equals( "bomb" ) && m_field.getMode() != 33 && !_$2136.equals( "bomb" ) )
		{
			_$2136 = item;

			boolean bCancelCodeUsed = false;
			int playerNum = m_field.getSelectedPlayer();

			if( m_bMoveStarted )
			{
				addStringMessage( "Cannot throw a bomb after you have moved.", false );
				bCancelCodeUsed = true;
			}
			else if( m_field.getPlayerWithBall() == playerNum )
			{
				addStringMessage( "Cannot throw a bomb while holding the ball.", false );
				bCancelCodeUsed = true;			
			}
			else if( m_field.getPlayerStatus( playerNum ) == 6 ||
				 	 m_field.getPlayerStatus( playerNum ) == 1 ||
				 	 m_field.getPlayerStatus( playerNum ) == 2 )
			{
				addStringMessage( "Cannot throw a bomb while prone.", false );
				bCancelCodeUsed = true;
			}
			else if( _$4503 )
			{
				showInformationDialog( "Restricted", "WILD ANIMAL requires you to throw a block." );
				bCancelCodeUsed = true;
			}

			if( bCancelCodeUsed )
			{
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				_$2136 = "";
				return;
			}

			PlayerInfo player = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );

			// _$9013 is consulted only before the move has started and outside modes 13 and 11;
			// false aborts with the mode unchanged.
			if( !m_bMoveStarted && m_field.getMode() != 13 && 
				m_field.getMode() != 11 )
			{
				if( _$9013() == false )
				{
					_$2136 = "";
					return;
				}
			}

			// When the fuse check fails, the bomb is resolved at the thrower's own square and the
			// move ends; otherwise mode 33 waits for a target.
			if( !GameResults.checkLightFuse( this, player ) )
			{
				setMoveStarted();
				clearBlockDieResults();
				m_field.setMode( 0 );
				m_bPromptEndMove = false;
				m_field.unselectPlayer();
				_$2136 = "";
				GameResults.UseBomb( this, m_field.getPlayerTeam( playerNum ), m_field.getPlayerSquare( playerNum ) );
			}
			else
			{
				m_iBombTeam = m_field.getPlayerTeam( playerNum );
				m_field.clearHighlightSquares();
				m_field.setPassOrigination( m_field.getPlayerSquare( playerNum ) );
				// Stunty players and player type 77 get the limited range.
				if( player.skills.contains( "stunty" ) || player.playerType == 77 )
					m_field.setLimitBomb( true );
				m_action.enableAll( false );
				addStringMessage( "Select a target square.", false );
				m_field.setMode( 33 );
				_$2136 = "";
			}
			return;
		}
		
		if( ( item.equals( "throw team-mate" ) || item.equals( "throw team mate" ) ) &&
			m_field.getMode() != 15 && !_$2136.equals( "throw team-mate" ) &&
			!_$2136.equals( "throw team mate" ) )
		{
			_$2136 = item;
			
			boolean bCancelCodeUsed = false;
			int playerNum = m_field.getSelectedPlayer();
			Vector listOfPlayers = null;
			PlayerInfo otherPlayer = null;

			if( m_turnInfo.bUsedPass )
			{
				showInformationDialog( "Restricted", "The pass action has already been used this turn." );
				bCancelCodeUsed = true;
			}
			else if( m_action.getSelectedAction() == 5 || m_action.getSelectedAction() == 9 )
			{
				showInformationDialog( "Restricted", "Cannot throw a team-mate during a BLITZ or FOUL action." );
				bCancelCodeUsed = true;
			}
			else if( m_field.getPlayerStatus( playerNum ) == 6 ||
				 	 m_field.getPlayerStatus( playerNum ) == 1 )
			{
				addStringMessage( "Cannot throw a team-mate while prone.", false );
				bCancelCodeUsed = true;
			}
			else if( _$4503 )
			{
				showInformationDialog( "Restricted", "WILD ANIMAL requires you to throw a block." );
				bCancelCodeUsed = true;
			}
			else
			{
				// Null means no adjacent player can be thrown.
				listOfPlayers = GameResults.getListOfRightStuff( this, m_action, playerNum );
				if( listOfPlayers == null )
				{
					showInformationDialog( "Restricted", "There are no adjacent RIGHT STUFF players." );
					bCancelCodeUsed = true;
				}
			}
		
			if( bCancelCodeUsed )
			{
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				_$2136 = "";
				return;
			}
			
			PlayerInfo player = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );
			// Mode is set to 0 while the dialog is up and restored on cancel.
			int savedMode = m_field.getMode();
			m_field.setMode( 0 );
			// Set when player numbers were switched on just for the dialog
			int localSavedMode = 0;
			// Player numbers are shown just for the dialog and hidden again on both outcomes.
			if( !m_field.getShowPlayerNums() )
			{
				localSavedMode = 1;
				m_field.showPlayerNums( true );
			}
			MultipleInjuryDialog dialog = new MultipleInjuryDialog( this, "Choose Player to Throw", listOfPlayers, playerNum );
			dialog.show();

			if( dialog.getAction() )
			{
				playSound( 2 );
				otherPlayer = dialog.getSelectedPlayer();
				_$4004 = otherPlayer.playerNum;
				dialog.dispose();
				if( localSavedMode != 0 )
					m_field.showPlayerNums( false );				
			}
			else
			{
				if( localSavedMode != 0 )
					m_field.showPlayerNums( false );
				m_field.setMode( savedMode );				
				m_field.repaint();
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				_$2136 = "";
				return;
			}

			if( !m_bMoveStarted && m_field.getMode() != 13 &&
				m_field.getMode() != 11 )
			{
				// A false result still uses up the team's pass for this turn.
				if( _$9013() == false )
				{
					m_turnInfo.bUsedPass = true;
					_$2136 = "";
					return;
				}
			}

			// -1 and -2 end the move at once; any other value goes on to target selection in mode
			// 15.
			int streak = GameResults.checkAlwaysHungry( this, player );
			if( streak == -1 )
			{
				setMoveStarted();
				clearBlockDieResults();
				m_field.setMode( 0 );
				m_bPromptEndMove = false;
				m_field.unselectPlayer();
				m_turnInfo.bUsedPass = true;
				boolean bWithBall = false;
				if( m_field.getPlayerWithBall() == otherPlayer.playerNum )
				{
					bWithBall = true;
					_$2462 = true;
				}
				_$2136 = "";
				_$9354( otherPlayer.playerNum, bWithBall, -1, !m_field.getPlayerMoved( otherPlayer.playerNum ) );
			}
			else if( streak == -2 )
			{
				setMoveStarted();
				clearBlockDieResults();
				m_field.clearHighlightSquares();
				m_field.setMode( 0 );
				m_bPromptEndMove = false;
				m_field.unselectPlayer();
				m_turnInfo.bUsedPass = true;
				if( m_field.getPlayerWithBall() == otherPlayer.playerNum )
				{
					// With the ball, the ball is first placed on the thrower's square before
					// _$9354 runs with 10.
					m_field.setBallLocation( m_field.getPlayerSquare( playerNum ) );
					_$2462 = true;
					_$2136 = "";
					_$9354( otherPlayer.playerNum, true, 10, false, false );
				}
				else
				{
					_$2136 = "";
					handleInjury( otherPlayer.playerNum, 10, otherPlayer, false );
				}
			}
			else
			{
				// Let the thrower pick the target square
				_$2136 = "";
				m_field.clearHighlightSquares();
				m_field.setPassOrigination( m_field.getPlayerSquare( playerNum ) );
				m_field.setLimitBomb( true );
				// Returns without the setSkillUsed pair, so the skill stays marked during
				// targeting.
				m_field.setMode( 15 );
				return;
			}
			
			m_selectedView.setSkillUsed( true );
			m_selectedView.setSkillUsed( false );
			_$2136 = "";
			return;
		}
		// Records this item so the next call can undo it.
		_$2136 = item;
	}
}
