package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class GarrivikFrame extends JFrame implements GarrivikResources,
		PropertyChangeListener, KeyListener {

	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	BbLog m_actLog = null;

	HashMap m_hashPlayers = new HashMap();

	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	
	public TurnInfo m_turnInfo = new TurnInfo();
	
	private GarrivikCounters counters = new GarrivikCounters(this);
	
	public boolean m_bPromptEndMove = true;
	private boolean touchbackPending = false;
	private int endMoveTeam = -1;
	private boolean allowSelect = true;
	public int m_GameMode = 0;

	private int catchAttempts = 0;
	private boolean kickoffScatter = false;

	public int m_OpponentCatching = -1;
	public boolean m_bEndTurnAfterScatter = false;
	private boolean keepMode = false;
	private int specialKick = -1;
	
	// auto-catch defaults to true
	public boolean m_bAutoCatch = true;

	private int passingPlayer = -1;

	private boolean keepActiveTeam = false;
	
	// when set, the next landing of the ball leaves the current mode and
	// sends a "NO:" message for the passer
	private boolean passPending = false;

	/**
	 * Runs finishTurn() later on the event dispatch thread, after the code
	 * that moves the ball has finished.
	 */
	private class endTurn implements Runnable {
		public void run() {
			finishTurn();
		}
	}

	/**
	 * Handles the ball arriving at a square: catches, bounces, scatters and
	 * the end of a kickoff.
	 * 
	 * @param ptParam the square the ball moved to
	 */
	private void _moveBall(Point ptParam) 
	{
		boolean bFailedCatch = false;
		int playerReceiving = m_field.getPlayerAtLocation(ptParam);

		addStringMessage("Ball moved to ( " + ptParam.x + ", " + ptParam.y
				+ " )", true);

		if (m_GameMode != 0) {
			Point ptParameter = (Point) ptParam.clone();
			sendGameMessage("MB:" + ptParameter.x + ":"
					+ ptParameter.y);

			/**
			 * Now mirror the location so it will be passed in correctly via
			 * message.
			 */
			Point ptMirror = m_field.mirrorSquare(ptParameter);

			sendMirrorMessage(ptMirror.x + ":" + ptMirror.y);
		}

		if (m_field.getBallMoveCondition() == 4) {
			onPlayerReachedBall(playerReceiving);

		} else if ((m_field.getBallMoveCondition() != 0)) {
			
			// Condition 3 keeps both the active team and the mode. keepActiveTeam and keepMode can
			// also keep them for the other non-zero conditions.
			if ((m_field.getBallMoveCondition() != 3) && (!keepActiveTeam)) {
				endMoveTeam = m_field.getActiveTeam();
			}
			
			if ((m_field.getBallMoveCondition() != 3) && (!keepMode)) {
				m_field.setMode(0);
			}
			
			boolean bPass = (m_field.getBallMoveCondition() == 1);
			// bPass is read before the condition is reset to 0, so the catch check still knows
			// whether the ball arrived by pass.
			m_field.setBallMoveCondition(0);

			if (playerReceiving < 0) // no player on the square
			{
				bFailedCatch = true;
				playSound(1);
			} else {
				int playerStatus = m_field.getPlayerStatus(playerReceiving);
				if ((playerStatus == 1)
						|| (playerStatus == 6)
						|| (playerStatus == 2)) {
					bFailedCatch = true;
					playSound(1);
				} else {
					if (canCatchBall(playerReceiving, bPass)) {
						onPlayerReachedBall(playerReceiving);

						/**
						 * If we just threw a pass to a team mate, update the
						 * thrower AND the counter for the team's completed
						 * passes.
						 */
						if (passingPlayer != -1) {
							// Only a catch by a team mate of the thrower counts as a completion. A
							// catch by the other side only clears passingPlayer below.
							if (m_field.getPlayerTeam(playerReceiving) == m_field
									.getPlayerTeam(passingPlayer)) {
								PlayerInfo pi = (PlayerInfo) m_hashPlayers
										.get(Integer.toString(passingPlayer));
								pi.numCompletions++;

								int compTeam = m_field
										.getPlayerTeam(pi.playerNum);
								TeamInfo ti = (compTeam == 2) ? m_Team2
										: m_Team1;
								ti.numCompletions++;

								sendCompletionMessage(pi.playerNum);

								/**
								 * Pass length is based solely on field
								 * squares, measured towards the team's
								 * opponent end zone.
								 */
								final int CORR_FACT = (compTeam == 2) ? -1
										: 1;

								Point ptOrig = m_field
										.getPlayerSquare(passingPlayer);
								Point ptDest = m_field
										.getPlayerSquare(playerReceiving);
								// Example: a team 1 pass from x=5 to x=9 gives 4 paces, and a team
								// 2 pass from x=20 to x=14 gives (14-20)*-1 = 6. A pass away from
								// the opponent end zone gives a negative count.
								int paces = (ptDest.x - ptOrig.x) * CORR_FACT;
								pi.pacesPassing += paces;

								sendPacesMessage(pi.playerNum, paces);

								/**
								 * Log the completed pass
								 */
								if (m_actLog != null) {
									m_actLog.logPassComplete(
											pi.playerNum,
											playerReceiving,
											counters.getTeamTurn(compTeam),
											checkPassRoll());
								}
							}
						}

						// A touchdown returns before the turn-end and pending-pass handling below,
						// so none of them runs.
						if (m_field
								.isSquareInOpponentEndZone(
										m_field
												.getPlayerTeam(playerReceiving),
										ptParam)) {
							handleTouchdown(playerReceiving);
							return; // get out of here right away
						}

						/**
						 * The ball went to the other team: end the turn.
						 */
						if ((endMoveTeam != -1)
								&& (m_field.getPlayerTeam(playerReceiving) != endMoveTeam)) {
							endMoveTeam = -1;
							m_bPromptEndMove = false;
							m_field.unselectPlayer();
							allowSelect = true;
							// finishTurn is queued rather than called, so it runs only after this
							// ball movement has returned.
							SwingUtilities.invokeLater(new endTurn());
						}

						if (m_bEndTurnAfterScatter) {
							m_bEndTurnAfterScatter = false;
							m_bPromptEndMove = false;
							m_field.unselectPlayer();
							allowSelect = true;
							SwingUtilities.invokeLater(new endTurn());
						}

						if (passPending) {
							passPending = false;
							m_field.setMode(0);
							setGameControl(false);							
							int passTeam = m_field.getPlayerAtLocation(m_field.getPassOrigination());
							// Flips the number between the two ranges: above 100 loses 100 and any
							// other value gains 100, e.g. 103 becomes 3 and 5 becomes 105.
							if (passTeam > 100) {
								passTeam -= 100; 
							} else {
								passTeam += 100;
							}
							sendPassMessage("NO:" + passTeam);
						}
					} else {
						bFailedCatch = true;
					}
					
					// AFTER we check whether the player can catch, we'll reset
					// this
					passingPlayer = -1;
				}
			}

			// the ball was not caught, so it scatters
			if (bFailedCatch) {
				// A failed catch, including an empty or ineligible square, always scatters again
				// from the current square.
				int diceRoll = m_dice.rollScatterDice(); // get initial dice roll
				addStringMessage("Scatter roll: " + diceRoll, true);

				m_field.scatterBall(diceRoll);
			}
		} else {
			// This path handles ball movement that is not a pass or a pick-up (condition 0), such
			// as a scatter or bounce landing.
			if (playerReceiving < 0) // no player on the square
			{
				if (endMoveTeam != -1) {
					endMoveTeam = -1;
					m_bPromptEndMove = false;
					m_field.unselectPlayer();
					allowSelect = true;
					SwingUtilities.invokeLater(new endTurn());
				}

				if (m_bEndTurnAfterScatter) {
					m_bEndTurnAfterScatter = false;
					m_bPromptEndMove = false;
					m_field.unselectPlayer();
					allowSelect = true;
					SwingUtilities.invokeLater(new endTurn());
				}
				if (passPending) {
					passPending = false;
					m_field.setMode(0);
					setGameControl(false);			
					int passTeam = m_field.getPlayerAtLocation(m_field.getPassOrigination());
					if (passTeam > 100) {
						passTeam -= 100; 
					} else {
						passTeam += 100;
					}
					sendPassMessage("NO:" + passTeam);
				}
			
				/**
				 * If the kickoff scattered to an empty square, end the
				 * kickoff, unless it was a touchback.
				 */
				if ((m_GameMode != 0)
						&& (m_field.getPhase() == 1) 
						&& kickoffScatter
						&& (specialKick != 10)) {
					logMessage("--Kickoff ending after scatter. Special Kick = " + specialKick);
					// On a touchback the ball is taken off any holder and placed at (-1, -1), and
					// play waits for the receiving team to hand it out, so no turn is started
					// here.
					boolean bTouchback = GameResults.checkGiftBall(
							this, 1);
					if (bTouchback) {
						touchbackPending = false;
						if (m_field.getPlayerWithBall() != -1) {
							removeBallFromPlayer(m_field.getPlayerWithBall());
							m_field.setBallLocation(new Point(-1, -1));
							sendSetBallAtLocMessage("-1:-1");
						}
						
						String msg = "Touchback!!\n\n"
								+ "Waiting for "
								+ m_Team2.name
								+ " to give the ball to a member of their team on the field.\n";
						
						addStringMessage("\n" + msg + "\n", false);
						setWaitState(3, 0, 0);

						setGameControl(false);
						m_field.setPhase(2);
						return;
					}

					/**
					 * No touchback: the kickoff is over and team 2 takes its
					 * turn.
					 */
					int whichTeam = 2;
					
					// Team 2's counter is incremented before the DD message, so the message
					// carries the new turn number.
					counters.incrementTeamTurn(whichTeam);
					sendGameMessage("DD:" 
						+ counters.getTeamTurn(1) + ":"
						+ counters.getTeamTurn(2) + ":"
						+ whichTeam);
					
					int turnNum = counters.getTeamTurn(whichTeam);
					String pm = "\nBall in play."
							+ "\nWaiting for "
							+ m_Team2.name
							+ " to finish TURN: " + turnNum;
					
					addStringMessage(pm, false);
					
					m_field.setPhase(2);
					m_field.setActiveTeam(whichTeam);
					m_field.setSetupTeam(-1);
					
					m_turnInfo.clearTurn();
					clearTurnState();
					
					setGameControl(false);

					setWaitState(2, 0, 0);
				}
				
				// An empty square on this path never triggers a further scatter.
				return; // nobody on the square, nothing more to do
			}

			if ((m_GameMode != 0)
					&& (m_field.getPhase() == 1)) {
				kickoffScatter = true;
			}

			boolean bScatter = false;
			int status = m_field.getPlayerStatus(playerReceiving);
			if ((status == 1)
					|| (status == 6)
					|| (status == 2)) {
				bScatter = true;
			} else {
				// the opponent decides whether its own player tries the catch
				if ((m_GameMode != 0) && (playerReceiving > 100)) {
					catchAttempts++;
					setGameControl(false);
					if (!m_bAutoCatch) {
						addStringMessage("\nWaiting for opponent to decide to try and catch the ball.\n", false);
					}
					m_OpponentCatching = playerReceiving;
					waitForReply("Attempt to catch the ball?", 1);
					return;
				}

				if (allowSelect) {
					setWaitState(2, -1, 0);
					setGameControl(true);
				}

				int catchChoice = 0;
				// With auto-catch the choice stays 0, which means the catch is attempted. Any
				// non-zero dialog result is taken as declining, and the ball scatters.
				if (!m_bAutoCatch) {
					catchChoice = showYesNoDialog("Catch the ball",
							"Attempt to catch the ball?");
				}

				if (catchChoice != 0) {
					bScatter = true;
					playSound(1);
				} else if (canCatchBall(playerReceiving, false)) {
					onPlayerReachedBall(playerReceiving);

					if (m_field
							.isSquareInOpponentEndZone(m_field
									.getPlayerTeam(playerReceiving), ptParam)) {
						handleTouchdown(playerReceiving);
						return;
					}

					// Unlike the pass branch, these turn-ending cases return, so the later
					// pending-pass and touchback checks are skipped.
					if ((endMoveTeam != -1)
							&& (m_field.getPlayerTeam(playerReceiving) != endMoveTeam)) {
						endMoveTeam = -1;
						m_bPromptEndMove = false;
						m_field.unselectPlayer();
						allowSelect = true;
						SwingUtilities.invokeLater(new endTurn());
						return;
					}

					if (m_bEndTurnAfterScatter) {
						m_bEndTurnAfterScatter = false;
						m_bPromptEndMove = false;
						m_field.unselectPlayer();
						allowSelect = true;
						SwingUtilities.invokeLater(new endTurn());
						return;
					}

					if (passPending) {
						passPending = false;
						m_field.setMode(0);
						setGameControl(false);
						int passTeam = m_field.getPlayerAtLocation(m_field.getPassOrigination());
						if (passTeam > 100) {
							passTeam -= 100; 
						} else {
							passTeam += 100;
						}
						sendPassMessage("NO:" + passTeam);
					}

					// This touchback check runs only after a successful catch during a kickoff
					// that has already scattered onto an occupied square.
					if ((m_GameMode != 0)
							&& (m_field.getPhase() == 1)
							&& (kickoffScatter)
							&& GameResults.checkGiftBall(this, 1)) {
						touchbackPending = false;
						if (m_field.getPlayerWithBall() != -1) {
							removeBallFromPlayer(m_field.getPlayerWithBall());
							m_field.setBallLocation(new Point(-1, -1));
							sendSetBallAtLocMessage("-1:-1");
						}

						String msg = "Touchback!!\n\n"
								+ "Waiting for "
								+ m_Team2.name
								+ " to give the ball to a member of their team on the field.\n";

						addStringMessage("\n" + msg + "\n", false);
						setWaitState(3, 0, 0);

						setGameControl(false);
						m_field.setPhase(2);
						return;
					}
				} else {
					bScatter = true;
				}
			}

			if (bScatter) {
				int whichRoll = m_dice.rollScatterDice();
				addStringMessage("Scatter roll: " + whichRoll, true);
				m_field.scatterBall(whichRoll);
			}
		}

	}

	/**
	 * Throws the ball back onto the field from the given square.
	 * 
	 * @param ptParam the square where the ball left the field
	 */
	private void _throwIn(Point ptParam) {

		if (m_GameMode != 0) {
			// This is a copy because it is shifted below, while ptParam must keep the real edge
			// square for the log line and throwInBall.
			Point ptParameter = (Point) ptParam.clone();
			// move an edge square one step outward before sending it
			if (ptParameter.y == 0) {
				 ptParameter.y--;
			} else if (ptParameter.y == 14) {
				ptParameter.y++;
			} else if (ptParameter.x == 2) {
				ptParameter.x--;
			} else if (ptParameter.x == 27) {
				ptParameter.x++;
			}

			sendGameMessage("MB:" + ptParameter.x + ":"
					+ ptParameter.y);

			/**
			 * Now mirror the location so it will be passed in correctly via
			 * message.
			 */
			Point ptMirror = m_field.mirrorSquare(ptParameter);

			sendMirrorMessage(ptMirror.x + ":" + ptMirror.y);
		}

		int direction = m_dice.rollThrowInDice();

		// The distance is the sum of two separate throw-in rolls. The direction comes from one
		// earlier roll.
		int distance = m_dice.rollThrowInDice() + m_dice.rollThrowInDice();

		String msg = "Ball throw-in: " + direction + ", " + distance + " ("
				+ ptParam.x + ", " + ptParam.y + ")";

		addStringMessage(msg, true);

		playSound(4);
		m_field.throwInBall(ptParam, direction, distance);

	}

}
