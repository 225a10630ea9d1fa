package garrivik;

import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class GarrivikFrame extends JFrame implements GarrivikResources, java.beans.PropertyChangeListener, KeyListener {

	GarrivikField m_field;
    GarrivikDice m_dice = new GarrivikDice(this, 0);
	/**
	 * Keyed by the player number as a string. Team 1 uses keys 1 to 16 and team 2 uses 101 to 116.
	 */
	HashMap m_hashPlayers = new HashMap();

    // Team data
    public TeamInfo m_Team1 = new TeamInfo();
    public TeamInfo m_Team2 = new TeamInfo();

    // Current turn data (resets for each team turn)
    public TurnInfo m_turnInfo = new TurnInfo();
    
    // Turn counters
    private GarrivikCounters _$1840 = new GarrivikCounters(this);
	
	// Used to display player dropdown menu on left click (only if move not in progress)
	public boolean m_bMoveStarted = false;

	// Used to indicate if interception is possible or not
	private boolean _$2092 = false;
	
	// Team (1 or 2) that is kicking off.
    private int _$2191 = 0;
    
    // Set during a blitz kickoff (kickoff result 10)
    private boolean _$2211 = false;
    
    // Set when a turn over is pending
    private boolean _$2462 = true;

	// 0 - Player vs. Player, anything else is a networked game
	public int m_GameMode = 0;

	// Ball move pending flag
	private boolean _$2894 = false;

	// When this variable is set the players turn should end after the ball has scattered
	public boolean m_bEndTurnAfterScatter = false;

	// If this flag is true then the kickoff method will use the kickoff table
	public boolean m_bUseKickoffTable = true;

	// This is the result of the last kickoff
	private int _$3276 = -1;

	// If true the system will beep when a turn over occurs
	public boolean m_bBeepOnTurnOver = true;
	
	// This is the team that had the last turn.
	private int _$3742 = 0;

	// Set when the KICK skill applies to the next kick.
	private boolean _$3805 = false;
		
	// These variables are used to tell how many wild animals / ball & chains to expect for a team.
	// The counts are incremented each time they are encountered for a team.
	// The counts are reset at the start of a team's turn.
	private int _$4489 = 0, _$4516 = 0;

	// Used to save ball position when both team setup to handle touchbacks.
	private Point _$4625 = null;

	// Set to true when a feed occurs so know for turn over to check for feed results.
	private boolean _$4747 = false;
	
	// Finishes the turn later on the event thread after a vampire runs off to feed.
	private class endTurn implements Runnable {
		public void run() {
			_$16756();
		}
	}

	/**
	 * Kickoff handler, driven by the last result value. On a call where that value is 99,
	 * placement, roll and scatter are skipped, the value becomes -1, and the kick is resolved from
	 * the kick scatter square stored by an earlier call. If a roll returns 99, the method stops
	 * after the scatter, and another call is needed to finish the kick.
	 */
	private void _$11615() {
		
		String message = "";

		if ( _$3276 != 99 ) {
			
			// Make sure ball has been placed on the field.
			if (!m_field.isSquareOnField(m_field.getBallLocation())) {
				// Not on the field so tell user.
				message = "Ball is not placed on field.\n\nPlace ball by left clicking on a field square, then press [CTRL][ENTER].\nOr click the turn counter.\n";
				showInformationDialog("Kick Off", message);
				return;
			}
			
			// Columns 0 to 14 form the left half. When team 1 kicks, x = 14 is rejected and x = 15
			// is accepted. The rule is reversed for team 2.
			if (_$2191 == 1) {
			    // Ball must be at X >= 15
			    if ( m_field.getBallLocation().x <= 14 ) {
					// Ball is on the wrong side of the field, so don't continue.
					message = "Ball must be placed in opponents half of the field.\n\n(i.e. The right half.)\n";
					showInformationDialog("Kick Off", message);
					return;
			    }
			}
			else { // other team is kicking
			    // Ball must be at X <= 14
				if ( m_field.getBallLocation().x >= 15 ) {
					// Ball is on the wrong side of the field, so don't continue.
					message = "Ball must be placed in opponents half of the field.\n\n(i.e. The left half.)\n";
					showInformationDialog("Kick Off", message);
					return;
				}
			}
			 
			// Save location where ball was placed
			_$4625 = (Point) m_field.getBallLocation().clone();
	
			// Add message to console.
			if (m_GameMode != 0) {
			    // Show where ball is now set in the console
			    Point ptBallLoc = (Point) m_field.getBallLocation().clone();
			    message = "Ball placed at (" + ptBallLoc.x + ", " + ptBallLoc.y + ")";
			    addStringMessage(message, true);
		    
				// Send message: SB:x:y
				message = "SB:" + ptBallLoc.x + ":" + ptBallLoc.y;
				// The remote side receives both the raw square and its mirrored square, each
				// through a different sender.
				_$10189(message);
				
			    // Also send mirrored message to indicate where ball is moving to.
				ptBallLoc = m_field.mirrorSquare(ptBallLoc);
			    message = ptBallLoc.x + ":" + ptBallLoc.y;
			    sendSetBallAtLocMessage(message);
			    
			    _$2894 = false;
			}

			boolean bSkipKickScatter = false;

			// Perfect defense: no new kickoff roll and no kick scatter
			if (_$3276 == 4) {
				m_bUseKickoffTable = false;
				bSkipKickScatter = true;
			}
			
			// Quick snap: no new kickoff roll and no kick scatter
			if (_$3276 == 8) {
				m_bUseKickoffTable = false;
				bSkipKickScatter = true;
			}

			// Roll for kickoff result
			if (m_bUseKickoffTable) {
				_$3276 = _$18949();
				if ( _$3276 != 99 ) {
				    // Show result
				    _$13400(_$3276);				    
				}
			}

			if (!bSkipKickScatter) {
				int nDirection = m_dice.rollScatterDice();  // kick scatter direction
				int nNumThrowInDice = m_dice.rollThrowInDice(); // kick scatter distance
				
				// This result adds a second throw-in die to the distance. For example, rolls of 3
				// and 4 give 7 squares. The result is reset to -1 so that nothing later treats it
				// as a special kickoff.
				if (_$3276 == 6) {
					_$3276 = -1;
					_$13400(_$3276);
					nNumThrowInDice += m_dice.rollThrowInDice();
				}
				
				// Check if player used KICK skill
				if (_$3805) {
					// Need to re-calculate the distance
					switch (nNumThrowInDice) {
						case 1:
							nNumThrowInDice = 0;
							break;
						case 2:
						case 3:
							nNumThrowInDice = 1;
							break;
						case 4:
						case 5:
							nNumThrowInDice = 2;
							break;
						case 6:
						case 7:
							nNumThrowInDice = 3;
							break;
						case 8:
						case 9:
							nNumThrowInDice = 4;
							break;
						case 10:
						case 11:
							nNumThrowInDice = 5;
							break;
						default:  // 12
							nNumThrowInDice = 6;
							break;
					}

					message = "KICK skill used.";
					addStringMessage(message, true);
					_$3805 = false;
				}

				message = "Kick result.  Direction: " + nDirection + " Distance: " + nNumThrowInDice;
				addStringMessage(message, true);

				// Calculate square where ball lies
				Point kickScatterSquare = GameResults.getKickScatterSquare((Point) m_field.getBallLocation().clone(), nDirection, nNumThrowInDice);

				// Save off square for kick scatter display
				m_field.setKickScatterSquare(kickScatterSquare);

				_$16927();
			} // end if !bSkipKickScatter
			
			// Setup receiving team
			int receivingTeam = 1;
			if (_$2191 == 1) {
				receivingTeam = 2;
			}
			
			// End of half: once the receiving team's counter reaches 8 there is no kick
			// resolution. A counter at exactly 8 is bumped to 9, the ball leaves the field and the
			// turn is finished. This check runs after the scatter but before any kickoff result is
			// acted on.
			if (_$1840.getTeamTurn(receivingTeam) >= 8) {
			    
				// End of the half: no kickoff play, finish the turn instead
			    if (_$1840.getTeamTurn(receivingTeam) == 8) {
					// Increment turn for remaining team
					_$1840.incrementTeamTurn(receivingTeam);
			    }
			    
		        m_field.setPhase(2);
			    
				// Take the ball off the field
			    m_field.setBallLocation(new Point(-1,-1));
			    
				if (m_GameMode != 0) { // skip message when player vs. player
					sendSetBallAtLocMessage("-1:-1");
					_$10189("SB:-1:-1");
				}

			    _$16756();
				return;
			}
		}
		else {
			_$3276 = -1;
		}
		
		if (_$3276 == 99) {
			return;
		}
			
		// Only reached on the second call after a perfect defense, because line 144 turned the
		// table off. Clearing the result here stops the method from sending the kicking team back
		// to setup again. It then continues with the scatter square stored on the first call.
		if (_$3276 == 4 && m_bUseKickoffTable == false) { // perfect defense result
		    _$3276 = -1;  // result which does nothing
			_$13400(_$3276);  // blank out image
			m_bUseKickoffTable = true;
		}

		// Same second-call reset for quick snap. Without it the method would loop back into the
		// quick snap setup on every call.
		if (_$3276 == 8 && m_bUseKickoffTable == false) {   // quick snap
		    _$3276 = -1;  // result which does nothing
		    _$13400(_$3276);  // blank out image
			m_bUseKickoffTable = true;
		}

		////////////////////////////////////////////////////////////
		// Handle kick result
		////////////////////////////////////////////////////////////

		if (_$3276 == 4) { // perfect defense
			if (m_GameMode != 0)
				_$12817("Perfect Defense.\nWaiting for " + m_Team1.name + " to re-arrange players on field.\n");
			
			// allow kicking team to re-arrange players, etc.
			String strKickingTeamName = m_Team1.name;

			if (_$2191 == 2)
				strKickingTeamName = m_Team2.name;

			addStringMessage("\n" + strKickingTeamName + " perfect defense.\nRe-arrange players on field.\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n", false);
			m_field.setSetupTeam(_$2191);
			m_field.setPhase(0);
			m_field.setMode(0);
			
			setGameControl(true);
			return;
		}

		// In player vs. player mode, only the receiving team may drag players, and phase 5 limits
		// each drag to one square. In a networked game, control is disabled until team 2 finishes.
		if (_$3276 == 8) {
			// quick snap
			if (m_GameMode == 0) {
				// just move players (max 1 square)
				String strOtherTeamName = m_Team1.name;
				int nSpecDragTeam = 1;
				if (_$2191 == 1) {
					strOtherTeamName = m_Team2.name;
					nSpecDragTeam = 2;
				}
	
				// allow other player to re-arrange players, etc.
				addStringMessage("\n" + strOtherTeamName + " quick snap.\nYou may move as many players as you like 1 square (Use left-click drag).\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n", false);
				m_field.setSpecialDragTeam(nSpecDragTeam);
				m_field.setPhase(5);			
				m_field.setMode(0);
				return;
			}

			// disable field
			setGameControl(false);
			
			addStringMessage("Quick snap.\nWaiting for " + m_Team2.name + " to re-arrange players on field.\n", false);
			return;
		}
		
		// Blitz gives the free turn back to the kicking team: nTurnTeam always ends up equal to
		// the kicking team. The ball stays off the field during that turn.
		if (_$3276 == 10) { // blitz
			// Setup team that gets free turn (the kicking team)
			int nTurnTeam, nOtherTeam;
			String strTurnTeamName;
			int nTurn;
					
			_$2211 = true;
			
			if (_$2191 == 1)
				nOtherTeam = 2;
			else
				nOtherTeam = 1;

			if (nOtherTeam == 1)
				nTurnTeam = 2;
			else
				nTurnTeam = 1;
			
			nTurn = _$1840.getTeamTurn(nTurnTeam);

			if (nTurnTeam == 1)
				strTurnTeamName = m_Team1.name;
			else 
				strTurnTeamName = m_Team2.name;
	
			addStringMessage("\nKicking team gets a free turn because of BLITZ kickoff result!", false);
			_$12817("\nWaiting for " + strTurnTeamName + " to finish TURN: " + nTurn);
			
			// allow kicking team to move players
			addStringMessage("\n" + strTurnTeamName + " start TURN: " + nTurn + "\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);

			_$11762();
			m_field.unselectPlayer();
			m_field.setPhase(2);
			m_field.setBallLocation(new Point(-1, -1));
			m_field.setActiveTeam(nTurnTeam);
			m_field.setSetupTeam(-1);
			
			m_turnInfo.clearTurn();
			_$11200();            // For re-setting the turn specific info on beginning of turn

			// allow game control
			setGameControl(true);
			
			// Setup number and info for players to start moving
			String strPrefix = "NumTeam1";
			int nCodeOffset = 0;
			
			if (nTurnTeam == 2) {
				strPrefix = "NumTeam2";
				nCodeOffset = 100; // only for marking players.						
			}
			
			// Mark players on field that need to move this turn.
			int nMaxPlayers = 16;
			int nNumPlayer = 1;
			PlayerInfo playerInfo = null;
			
			_$4489 = 0;
			_$4516 = 0;

			// Loop through all players to get their status info
			while (nNumPlayer <= nMaxPlayers) {
				// Make adjustment for team code
				nNumPlayer += nCodeOffset;
					
				// Only need to try and mark players that are on the field
				if (m_field.isSquareOnField(m_field.getPlayerSquare(nNumPlayer)) ) {
					// Get info on the player
					playerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(nNumPlayer));
					if (playerInfo != null) {
						// A status 2 player recovers to status 1 and is cleared from the turn.
						// Every other on-field player counts toward numPlayersToMove, and the wild
						// animal and ball & chain counters start again from zero.
						if (m_field.getPlayerStatus(nNumPlayer) == 2) {
							// Player recovers this turn (means no move)
							setPlayerStatus(nNumPlayer, 1);
							
							clearPlayerForTurn(playerInfo);
						}
						else { // player must be encountered on this turn
							// Increment count of players to move
							m_turnInfo.numPlayersToMove++;
							// Check if this is a player with wild animal or ball and chain
							if (playerInfo.skills.contains("wild animal"))
								_$4489++;
							if (playerInfo.skills.contains("ball & chain"))
								_$4516++;
						}
					} // if playerInfo != null
				}
				
				// Adjust player back for loop control
				nNumPlayer -= nCodeOffset;
				nNumPlayer++;
			} // while
			return; // all done
		} // end of blitz check
		
		// Reaching this means normal kick result rules still apply.

		// Get the kick scatter square
		Point ptPlaceBallLocation = (Point) m_field.getKickScatterSquare().clone();
		
		// Clear kick scatter square and graphics
		m_field.setKickScatterSquare(null);		
		_$16927();
		
		// Re-place ball at where it was before scattering
		m_field.setBallLocation(_$4625);
		
		if (m_GameMode != 0) {
		    // Show where ball is now set in the console
		    Point ptBallLoc = (Point) m_field.getBallLocation().clone();
		    message = "Ball placed at (" + ptBallLoc.x + ", " + ptBallLoc.y + ")";
		    addStringMessage(message, true);
		    
		    _$4625 = ptBallLoc;
		    
			// Send message: SB:x:y
			message = "SB:" + ptBallLoc.x + ":" + ptBallLoc.y;
			_$10189(message);
			
		    // Also send mirrored message to indicate where ball is moving to.
			ptBallLoc = m_field.mirrorSquare(ptBallLoc);
		    message = ptBallLoc.x + ":" + ptBallLoc.y;
		    sendSetBallAtLocMessage(message);
		    
		    _$2894 = false;
		}
		
		boolean bMustRollTouchback = false;

		// Handle possibility of touchback (ball not in the receiving half of the field)
		if (m_field.isSquareOnField(ptPlaceBallLocation)) {
			// On the field
			if (_$2191 == 1) {
				if (ptPlaceBallLocation.x <= 14)
					bMustRollTouchback = true;
			}
			else if (ptPlaceBallLocation.x >= 15) {
				bMustRollTouchback = true;
			}
		}
		else { // not on the field
			// touchback
			bMustRollTouchback = true;
		}

		if (bMustRollTouchback) {
			setGameControl(false);
		}

		// Send MB game message
		Point ptBallLoc = (Point) ptPlaceBallLocation.clone();
		message = "MB:" + ptBallLoc.x + ":" + ptBallLoc.y;
		_$10189(message);
			
		// Also send mirrored message to indicate where ball is moving to.
		ptBallLoc = m_field.mirrorSquare(ptBallLoc);
		message = ptBallLoc.x + ":" + ptBallLoc.y;
		_$15891(message);
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Finally move the ball to the intended location
		///////////////////////////////////////////////////////////////////////////////////////////////
		
		m_field.moveBallNoEvent(ptPlaceBallLocation);

		// True while the ball keeps bouncing
		boolean bBounce = false;
		
		// Check if there is a player on the square
		if (m_field.getPlayerAtLocation(ptPlaceBallLocation) <= 0) {
			// No player on square so the ball bounces
			playSound(1);
			bBounce = true;
		}
		else if ( (!bMustRollTouchback) ) {
				int playerStatus = m_field.getPlayerStatus(m_field.getPlayerAtLocation(ptPlaceBallLocation));
				if (playerStatus != 1 && playerStatus != 6 && playerStatus != 2)  {
					// A player is on the square so try to catch the ball
					if (!_$10963(m_field.getPlayerAtLocation(ptPlaceBallLocation), false)) {
						// Failed the roll so the ball bounces
						playSound(1);
						bBounce = true;
					}
					else  {// passed the roll and the player catches the ball
						_$10014(m_field.getPlayerAtLocation(ptPlaceBallLocation));
						bBounce = false;
					}
				} else {
					playSound(1);
					bBounce = true;
				}
		}

			// bouncing
			while ( (bBounce) && (!bMustRollTouchback) ) {
				ptPlaceBallLocation = GameResults.getScatterSquare(this, ptPlaceBallLocation);
				
				if (!m_field.isSquareOnField(ptPlaceBallLocation)) {
					// Touchback so ball has gone off the field.
					bMustRollTouchback = true;
				}
				else { // still on field
					
					if (_$2191 == 1) {
						if (ptPlaceBallLocation.x <= 14)
							bMustRollTouchback = true;
					}
					else if (ptPlaceBallLocation.x >= 15) {
						bMustRollTouchback = true;
					}
				}
				
				// Still in play?
				if (!bMustRollTouchback) {
					
					ptBallLoc = (Point) ptPlaceBallLocation.clone();
					message = "Ball moved to ( " + ptBallLoc.x + ", " + ptBallLoc.y + " )";
					// Update console window for gui
					addStringMessage(message, true);

					// Send original message: MB:x:y
					message = "MB:" + ptBallLoc.x + ":" + ptBallLoc.y;
					_$10189(message);
					// Also send mirrored message to indicate where ball is moving to.
					ptBallLoc = m_field.mirrorSquare(ptBallLoc);
					message = ptBallLoc.x + ":" + ptBallLoc.y;
					_$15891(message);
					
					// now actually set the square
					m_field.moveBallNoEvent(ptPlaceBallLocation);
										
					bBounce = false;
					if (m_field.getPlayerAtLocation(ptPlaceBallLocation) <= 0) {
						playSound(1);
					} else {
						int playerStatus = m_field.getPlayerStatus(m_field.getPlayerAtLocation(ptPlaceBallLocation));
						if (playerStatus != 1 && playerStatus != 6 && playerStatus != 2)  {
							// A player is on the square so try to catch the ball
							if (!_$10963(m_field.getPlayerAtLocation(ptPlaceBallLocation), false)) {
								// Failed the roll so the ball bounces again
								playSound(1);
								bBounce = true;
							}
							else  {// passed the roll and the player catches the ball
								_$10014(m_field.getPlayerAtLocation(ptPlaceBallLocation));
							}
						} else {
							playSound(1);
							bBounce = true;
						}
					}
				}
			}
		
		// The ball-move flag is set once the kick has been resolved. The end-after-scatter flag is
		// cleared so the kickoff bounce cannot end a turn.
		_$2894 = true;
		m_bEndTurnAfterScatter = false;
		
		// Setup receiving team
		int receivingTeam = 1;
		if (_$2191 == 1) {
			receivingTeam = 2;
		}
		
		// Now handle touchback condition
		if (bMustRollTouchback) {
			String strTouchBackTeamName;
			String strPrompt = "";
			
			// Turn off blitz flag
			_$2211 = false;
			
			if (m_GameMode == 0) { // player vs. player mode
				strTouchBackTeamName = m_Team1.name;
				if (receivingTeam == 2)
					strTouchBackTeamName = m_Team2.name;

				strPrompt = "Touchback!!\n\n";
				strPrompt += strTouchBackTeamName + ", you may give the ball to any member of your team on the field.\n";
				
				message = "\n" + strPrompt + "\n";
				addStringMessage(message, true);					
				showInformationDialog("Kick Off", strPrompt);
				if(m_field.getPlayerWithBall() != -1) {
					removeBallFromPlayer(m_field.getPlayerWithBall());
					
					m_field.setBallLocation(new Point(-1,-1));
					
					sendSetBallAtLocMessage("-1:-1");
				}
				
			    // Phase 3 with the receiving team as setup team lets that team hand the ball to
			    // one of its players.
			    m_field.setPhase(3);
			    m_field.setSetupTeam(receivingTeam); // player who gets touchback can setup ball
			}
			else {
				// If ball is being carried by a player then remove it now.
				if (m_field.getPlayerWithBall() != -1) {
					removeBallFromPlayer(m_field.getPlayerWithBall());
					
					m_field.setBallLocation(new Point(-1,-1));
					
					sendSetBallAtLocMessage("-1:-1");
				}
				
				strPrompt = "Touchback!!\n\n";
				strPrompt += "Waiting for " + m_Team2.name + " to give the ball to a member of their team on the field.\n";
				
				message = "\n" + strPrompt + "\n";
				addStringMessage(message, false);
				
				_$11144(3, 0, 0); // send phase change update
				setGameControl(false);
			    m_field.setPhase(2);
			}
				
			return;
		}
		
		// New turn required
		if (m_GameMode == 0) {  // player vs. player
			// First team to move after kickoff is the one that didn't kick
			_$3742 = receivingTeam;
			_$12291();  
			_$13342();
	
			// Increment turn for receiving team
			_$1840.incrementTeamTurn(receivingTeam);

		}
		else {
			// The networked branch always gives the first turn to team 2, whichever team kicked,
			// and waits for that side.
			receivingTeam = 2;
			_$3742 = receivingTeam;
			_$12291();
			_$13342(true);
			
			// Increment turn for receiving team
			_$1840.incrementTeamTurn(receivingTeam);
		}
		
		// Send game message the change the displayed turn # on the field
		message = "DD:" + _$1840.getTeamTurn(1) + ":" + _$1840.getTeamTurn(2) + ":" + receivingTeam;
		_$10189(message);

		// Get string name for team
		String strTurnTeamName = m_Team1.name;
		
		if (receivingTeam == 2) {
			strTurnTeamName = m_Team2.name;
		}

		// Get turn # for team
		int nTurn = _$1840.getTeamTurn(receivingTeam);
		
		if (m_GameMode == 0) {
			// Player vs. player
			if (_$3276 == 10)
				addStringMessage("\nKicking team gets a free turn because of BLITZ kickoff result!", false);
			addStringMessage("\nBall in play.  " + strTurnTeamName + " start TURN: " + nTurn + "\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);

			_$11762();
			m_field.unselectPlayer();
			m_field.setPhase(2);
			m_field.setActiveTeam(receivingTeam);
			m_field.setSetupTeam(-1);
			
			m_turnInfo.clearTurn();
			_$11200();            // For re-setting the turn specific info on beginning of turn

			// Setup number and info for players to start moving
			String strPrefix = "NumTeam1";
			int nCodeOffset = 0;
			
			if (receivingTeam == 2) {
				strPrefix = "NumTeam2";
				nCodeOffset = 100; // only for marking players.						
			}
			
			// Mark players on field that need to move this turn.
			int nMaxPlayers = 16;
			int nNumPlayer = 1;
			PlayerInfo playerInfo = null;
			
			_$4489 = 0;
			_$4516 = 0;

			// Loop through all players to get their status info
			while (nNumPlayer <= nMaxPlayers) {
				// Make adjustment for team code
				nNumPlayer += nCodeOffset;
					
				// Only need to try and mark players that are on the field
				if (m_field.isSquareOnField(m_field.getPlayerSquare(nNumPlayer)) ) {
					// Get info on the player
					playerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(nNumPlayer));
					if (playerInfo != null) {
						if (m_field.getPlayerStatus(nNumPlayer) == 2) {
							// Player recovers this turn (means no move)
							setPlayerStatus(nNumPlayer, 1);
							
							_$11783(playerInfo);
						}
						else { // player must be encountered on this turn
							// Increment count of players to move
							m_turnInfo.numPlayersToMove++;
							// Check if this is a player with wild animal or ball and chain
							if (playerInfo.skills.contains("wild animal"))
								_$4489++;
							if (playerInfo.skills.contains("ball & chain"))
								_$4516++;
						}
					} // if playerInfo != null
				}
				
				// Adjust player back for loop control
				nNumPlayer -= nCodeOffset;
				nNumPlayer++;
			} // while
						
		} // player vs. player setup
		else {
			addStringMessage("\nBall in play.\nWaiting for " + m_Team2.name + " to finish TURN: " + nTurn, false);
			_$11762();
			
			m_field.setPhase(2);
			m_field.setActiveTeam(receivingTeam);
			m_field.setSetupTeam(-1);
			
			m_turnInfo.clearTurn();

			_$11200();            // For re-setting the turn specific info on beginning of turn

			setGameControl(false);
			
			// Inform other player of the new turn info
			_$11144(2, 0, 0); // send phase change update
		}
	} // kickoff


	/**
	 * Vampire feeding. A vampire with status 6, 1 or 2 is handled as if no thrall were available.
	 */
	private void _$13310(final PlayerInfo playerInfo) {
		Vector vList = null;
		PlayerInfo thrall = null;
		
		_$4747 = false;
		
		vList = GameResults.getListOfNonOFAB(this, playerInfo.playerNum);
		
		int nStatus = m_field.getPlayerStatus(playerInfo.playerNum);
		if (nStatus == 6 || nStatus == 1 || nStatus == 2) {
			vList = null;
		}
		
		boolean bRemoveBall = false;
		
		if (vList == null) {
			// Nothing to feed on (or player can no longer feed), so bring vampire off the field.
			// Check if vampire is still on the field
			if (m_field.isSquareOnField(m_field.getPlayerSquare(playerInfo.playerNum))) {
				// Tell user
				addStringMessage(playerInfo.name + " runs off to bite the lily-white neck of an attractive maiden!", true);
				// Check if ball is being carried
				if(m_field.getPlayerWithBall() == playerInfo.playerNum) {
					removeBallFromPlayer(playerInfo.playerNum);
					bRemoveBall = true;
				}
				m_field.getPlayerStatus(playerInfo.playerNum);
				setPlayerStatus(playerInfo.playerNum, 0);
				// Take player off field to the dugout.
				movePlayerToDugout(playerInfo.playerNum);
			} // if player still on field
			
			// A turnover is always pending here. If the vampire was carrying the ball, the turn
			// ends only after the ball scatters; otherwise ending the turn is queued on the event
			// thread.
			_$2462 = true;
			if (bRemoveBall) {
				// End the turn once the ball has scattered
				m_bEndTurnAfterScatter = true;
				playSound(1);
				// And do scatter
				m_field.scatterBall(m_dice.rollScatterDice());
			}
			else {
				SwingUtilities.invokeLater(new endTurn());
			}
		}
		else {
			// Select player to attack
			thrall = null;
			m_field.getMode();
			m_field.setMode(0);
			// Force player codes to be displayed temporarily
			boolean bCodesWereOff = false;
			// Player numbers are forced on while the thrall is picked. They are switched off again
			// only if they were off before.
			if (!m_field.getShowPlayerNums()) {
				m_field.showPlayerNums(true);
				bCodesWereOff = true;
			}
			
			MultipleInjuryDialog multipleInjuryDialog = new MultipleInjuryDialog(this, "Choose the thrall to feed on.", vList, playerInfo.playerNum, false);
			multipleInjuryDialog.show();
			
			if (multipleInjuryDialog.getAction()) {
				// User selected an action
				playSound(8);
				thrall = multipleInjuryDialog.getSelectedPlayer();
			}
			
			multipleInjuryDialog.dispose();
			
			// Clean up codes
			if (bCodesWereOff)
				m_field.showPlayerNums(false);
			
			// The injury roll comes before the ball check. If the thrall carries the ball, that
			// also makes a turnover pending.
			int nInjuryResult = injuryRoll(thrall.playerNum, false);
			boolean bWithBall = m_field.getPlayerWithBall() == thrall.playerNum;
			if (bWithBall) {
				_$2462 = true;
			}
			
			_$9354(thrall.playerNum, bWithBall, nInjuryResult, false);
		}
	}
	
	// Returns true if there is at least 1 player on team that is allowed to pass block
	private boolean _$13971(int nTeam) {
		
		// Setup team info
		int team = nTeam + 1;
		int nCodeOffset = 100;
		
		if (team > 2) {
			team = 1;
			nCodeOffset = 0;
		}
		
		int nMaxPlayers = 16;
		int nNumPlayer = 1;
		PlayerInfo playerInfo = null;
		
		// Loop through all players to get their status info
		while (nNumPlayer <= nMaxPlayers) {

			// Make adjustment for team code
			nNumPlayer += nCodeOffset;

			// Only need to check players that are on the field
			if (m_field.isSquareOnField(m_field.getPlayerSquare(nNumPlayer)) ) {
				// Get info on the player
				playerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(nNumPlayer));
				if (playerInfo != null) {

					if (playerInfo.skills.contains("pass block")) {
						if((m_field.getPlayerStatus(nNumPlayer) != 1)
						&& (m_field.getPlayerStatus(nNumPlayer) != 6)) {

							// Found a valid pass block player on the team so get out of method
							return true;
						}
					}
				} // if playerInfo != null
			}
			
			// Adjust player back for loop control
			nNumPlayer -= nCodeOffset;
			nNumPlayer++;

		} // while
		return false;
	}
	
	/**
	 * Starts a pass block turn for the team opposing the given team. Each eligible player gets 3
	 * moves toward squares worked out from the pass's start and end.
	 */
	private void _$12726(Point ptStartSquare, Point ptEndSquare, int team) {
	    
	    team++;
	    if (team > 2) team = 1;
	    
	    // Check if interception is possible.
	    _$2092 = m_field.isInterceptionPossible();
	    
	    // Calculate the valid destination squares for the pass block moves
		m_field.calculateValidPassBlockDestSquare(ptStartSquare, ptEndSquare);

		// Set pass block turn mode
		m_field.setPassBlockTurn(true);

	    // Set pass block move count to 3 for the turn
	    m_field.setPassBlockMovesRemaining(3);

	    // Beep for pass block turn
	    if (m_bBeepOnTurnOver) {
	    	m_field.playSound(7);
	    }

	    m_field.setBlockStarted(false);

	    // Start on a cleared selected status.
	    m_field.unselectPlayerNoEvent();
	    m_bMoveStarted = false;
		
		String strTeamPrefix = "NumTeam1";
		int nCodeOffset = 0;

		if (team == 2) {
			strTeamPrefix = "NumTeam2";
			nCodeOffset = 100; // only for marking players.
		}

		int nMaxPlayers = 16;
		int nNumPlayer = 1;
	    PlayerInfo playerInfo = null;
		
		int nActionsFound = 0;

		// Loop through all players to get their status info
		while (nNumPlayer <= nMaxPlayers) {

			// Make adjustment for team code
			nNumPlayer += nCodeOffset;

			playerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(nNumPlayer));
			// An eligible player must be on the field, have a status other than 1 or 2, have pass
			// block, and stand where a pass block move may start. Any other player is removed from
			// the turn.
			if (playerInfo != null && m_field.isSquareOnField(m_field.getPlayerSquare(nNumPlayer))) {
				// Only players with pass block that are in range may move
				if(m_field.getPlayerStatus(nNumPlayer) != 1 
				&& m_field.getPlayerStatus(nNumPlayer) != 2 
				&& playerInfo.skills.contains("pass block")
				&& m_field.isPlayerAtSquareValidToStartPassBlockMove(m_field.getPlayerSquare(nNumPlayer))) {
					nActionsFound++;
				}
				else {
					// Remove player from the turn so player doesn't move
					_$11783(playerInfo);
				}
			}

			// Adjust player back for loop control
			nNumPlayer -= nCodeOffset;
			nNumPlayer++;

		} // while
		
		// With no eligible mover, the method hands off to _$12744 and returns before the active
		// team changes.
		if (nActionsFound <= 0) {
			addStringMessage("No players in PASS BLOCK range.", true);
			_$12744(ptStartSquare, ptEndSquare);
			return;
		}
		
	    showInformationDialog("Opponent Information Message", "Start PASS BLOCK turn.");
	    
		// Set active team
		m_field.setActiveTeam(team);
		
		String strTeamName = m_Team1.name;

		if (team == 2) {
			strTeamName = m_Team2.name;
		}

		addStringMessage("\n" + strTeamName + " start Pass Block Turn\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);
	}

}
