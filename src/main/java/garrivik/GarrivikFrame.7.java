package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Main game window. It routes player clicks, tracks the selected player's move and action flags,
 * and keeps per-turn counts.
 */
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener  {

	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice (this, 0);
	GarrivikPlayerView m_selectedView  = new GarrivikPlayerView(this, true);
	GarrivikActionToolbar m_action = new GarrivikActionToolbar(this);

	HashMap m_hashPlayers= new HashMap();
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	public TurnInfo m_turnInfo = new TurnInfo();
	private GarrivikCounters m_counters = new GarrivikCounters(this);

	public boolean m_bMoveStarted = false;
	public boolean m_bPromptEndMove = true;
	private int m_leapsRemaining = -1;
	private boolean m_bLeapPending = false;
	private boolean m_bPickupDone = false;
	private boolean m_bBlockDone = false;
	private boolean m_bFoulDone = false;
	private boolean m_bPassDone = false;
	private boolean m_bHandoffDone = false;
	private boolean m_bBlitzDone = false;
	public boolean m_bUsedPro = false;
	public boolean m_bUsedHypnotic = false;
	private boolean m_bRushDone = false;
	private boolean m_bPushDone = false;
	private String m_pendingAction = "";
	private int m_savedMode = 0;
	private boolean m_bForceEnd1 = false;
	private boolean m_bForceEnd2 = false;
	private int m_actionIndex1 = -1;
	private int m_actionIndex2 = -1;
	private int m_actionIndex3 = -1;
	private int m_selectedIndex = -1;
	private boolean m_bEndTurnRequested = true;
	public int m_GameMode = 0;
	public int m_iWaitForReplyType = -1;
	private boolean m_bBlockInput = false;
	private boolean m_bLeapCancelled = false;
	private int m_kickoffResult = -1;
	public boolean m_bOFABlrb = false;				// Use Official Off For a Bite Blrb
	private int m_lastSetupTeam = 0;
	private boolean m_bExtraActionDone = false;
	private boolean m_bExtraActionUsed = false;
	private int m_wildAnimalCount = 0;
	private boolean m_bAdjacentEnemy = false;
	private int m_ballAndChainCount = 0;
	private int m_lastBombIndex = -1;
	private boolean m_bEndTurnPending = false;
	private boolean m_bOffForBiteActive = false;
	private boolean m_bCheckCollapse = true;
	public int m_iBombTeam = -1;

	/**
	 * Runs finishTurn later through SwingUtilities.invokeLater, after the current click handler
	 * has finished its move-end bookkeeping.
	 */
	private class endTurn implements Runnable {
		public void run() {
			finishTurn();
		}
	}

	/**
	 * iNumSelTeam is the currently selected player number, and iNumClckTeam is the clicked
	 * player's number or -1 for an empty square. Players are looked up in m_hashPlayers by the
	 * decimal string of their number. Only phases 2 and 3 are handled. Clicks are ignored while a
	 * block is in progress or input is blocked.
	 */
	private void onPlayerClicked(int iNumSelTeam, int iNumClckTeam) { // player clicked
	if(m_field.getBlockStarted())
		return;
	if(m_bBlockInput)
		return;

	if(m_field.getPhase() == 2)
	{
		if(iNumClckTeam != -1)													//Is there a player in the clicked square???
		{
			if(m_bMoveStarted)													//Is there a move in progress???
			{
				PlayerInfo piSelOld = (PlayerInfo) m_hashPlayers.get(Integer.toString(iNumSelTeam));

				int iResult = 0;
				// Skips the prompt and counts as "yes" when all of these hold: mode 0, no leaps
				// left, a leap pending, no sprint skill, and not carrying the ball.
				if (m_field.getMode() == 0 && m_leapsRemaining == 0 && m_bLeapPending
						&& !piSelOld.skills.contains("sprint")
						&& m_field.getPlayerWithBall() != piSelOld.playerNum)
				{
					// Don't prompt if the player is at the end of movement and can't jump.
					iResult = 0;
				}
				else
				{
					// showYesNoDialog returning 0 means the user confirmed. Any other value keeps
					// the move going.
					iResult = showYesNoDialog("End player move?", "End the move for " + piSelOld.name + "?");
				}

				m_bPromptEndMove = true;
				if(iResult != 0)
				{
					// Reselects the moving player without firing a selection event, so the click
					// on the other player is ignored.
					m_field.setSelectedPlayerNoEvent(iNumSelTeam);
					return;
				}

				if (m_pendingAction.equalsIgnoreCase("leap") || m_pendingAction.equalsIgnoreCase("pogo stick"))
				{
					// The saved mode is restored only when leaps remain or it is 0. Otherwise the
					// field mode is left as it is.
					if (m_leapsRemaining > 0 || m_savedMode == 0)
					{
						m_field.setMode(m_savedMode);
						m_savedMode = 0;
					}
					m_pendingAction = "";
				}

				if (m_pendingAction.equals("multiple block"))
				{
					m_savedMode = 0;
					m_field.clearHighlightSquares();
					m_field.clearMultiBlock();
					m_pendingAction = "";
				}

				if (!m_pendingAction.equals(""))
					m_pendingAction = "";

				m_bLeapCancelled = false;

				m_selectedView.clearPlayer();
				setSelectionState(-1);
				m_action.resetAll();
				m_action.enableAll(false);
				markPlayerMoved(piSelOld);
				addStringMessage("Move ended for " + piSelOld.name, true);
				m_bMoveStarted = false;
				setMoveFlag(false);
				m_bBlockDone = false;
				m_bFoulDone = false;
				m_bPassDone = false;
				m_bHandoffDone = false;
				m_bBlitzDone=false;
				setActionFlag(false);
				setHighlight(-1);
				m_bAdjacentEnemy = false;
				m_iWaitForReplyType = -1;
				m_bExtraActionUsed = false;
				m_bExtraActionDone = false;
				// The pass block move allowance goes back to 3 whenever a move ends.
				m_field.setPassBlockMovesRemaining(3);
				// Moves made in a pass block turn do not use up numPlayersToMove.
				if (!m_field.isPassBlockTurn())
					m_turnInfo.numPlayersToMove--;

				// These counters gate selection of other players below. Each must-move-first
				// player decrements its counter once when its move ends.
				if (piSelOld.skills.contains("wild animal"))
					m_wildAnimalCount--;
				if (piSelOld.skills.contains("ball & chain"))
					m_ballAndChainCount--;
				if (m_turnInfo.numPlayersToMove <=0 && !m_field.isPassBlockTurn())
				{
					String team = m_Team1.name;
					if (m_field.getPlayerTeam(piSelOld.playerNum)==2)
						team = m_Team2.name;
					addStringMessage("\n" + team + ": All players have moved.", true);
				}

				if (m_bCheckCollapse && piSelOld.skills.contains("ball & chain")
						&& GameResults.checkBallnChainCollapse(this, piSelOld))
				{
					int  iroll = m_dice.rollThrowInDice();

					// Collapse roll: below 4 gives injury type 10 with the death message,
					// otherwise type 8. A roll of 3 gives 10 and a roll of 4 gives 8.
					int iInjuryType = 8;
					if (iroll < 4)
					{
						iInjuryType = 10;
						addStringMessage("(" + iroll + ") " + piSelOld.name + " has died from cardiac arrest.", true);
					}
					else
					{
						addStringMessage("(" + iroll + ") " + piSelOld.name + " is knackered.", true);
					}

					handleInjury(piSelOld.playerNum, iInjuryType, piSelOld, false);
					// The end-of-turn pending flag is cleared here so the check below does not
					// queue a second finishTurn.
					m_bEndTurnRequested = true;
					if (m_bEndTurnPending)
						m_bEndTurnPending = false;

					SwingUtilities.invokeLater(new endTurn());
				}

				// Re-arms the collapse check for the next player's move.
				m_bCheckCollapse = true;

				if (m_bEndTurnPending)
				{
					m_bEndTurnRequested = true;
					m_bEndTurnPending = false;
					SwingUtilities.invokeLater(new endTurn());
				}
				if (m_bOFABlrb && m_bOffForBiteActive && piSelOld.skills.contains("off for a bite"))
					handleOffForBite(piSelOld);
			}

			// Once any started move is ended, the clicked player becomes the new selection.
			PlayerInfo piSelNew = (PlayerInfo) m_hashPlayers.get(Integer.toString(iNumClckTeam));

			if (m_pendingAction.equals("leap") || m_pendingAction.equalsIgnoreCase("pogo stick"))
			{
				m_field.clearHighlightSquares();

				if (m_field.isPassBlockTurn())
					m_field.setPassBlockMovesRemaining(3);
				m_pendingAction = "";
			}

			if (m_pendingAction.equals("multiple block"))
			{
				m_field.clearHighlightSquares();
				m_field.clearPlayersBlocked();
				m_field.clearMultiBlock();
				m_savedMode = 0;

				addStringMessage("MULTIPLE BLOCK cancelled.", false);
			}

			m_field.setMode(0);

			if (!m_turnInfo.vPlayersMoved.contains(piSelNew))
			{
				// Ball & chain players and wild animals have to move before the others.
				if (!piSelNew.skills.contains("ball & chain") && m_ballAndChainCount > 0)
				{
					m_field.setSelectedPlayerNoEvent(iNumClckTeam);
					addStringMessage("You have " + m_ballAndChainCount + " ball & chain players that must move first.", true);
					return;
				}
				if (!piSelNew.skills.contains("wild animal") && m_wildAnimalCount > 0)
				{
					m_field.setSelectedPlayerNoEvent(iNumClckTeam);
					addStringMessage("You have " + m_wildAnimalCount + " wild animals that must move first.", true);
					return;
				}

				// Saves before the new player acts when saving is enabled on the dice object.
				if (m_dice.bSaveGame)
				{
					saveGame(true);
					logTurnEvent("Inc");
				}

				m_action.resetAll();
				m_action.enableAll(false);
				m_selectedView.setPlayer(piSelNew, true);
				// The player number plus 100 is passed. -1 clears the selection state.
				setSelectionState(iNumClckTeam + 100);
				m_bAdjacentEnemy = false;

				// A wild animal checks for an adjacent opponent that can be blocked.
				if (piSelNew.skills.contains("wild animal") && m_field.getPlayerStatus(piSelNew.playerNum) != 6)
				{
					// Only opponents not in status 1, 2 or 6 and without ball & chain count. Once
					// found, m_bAdjacentEnemy stays true.
					Point ptPlayer = m_field.getPlayerSquare(piSelNew.playerNum);
					Point ptCheck = (Point) ptPlayer.clone();
					for (int dx = -1; dx < 2; dx++)
					{
						for (int dy = -1; dy < 2; dy++)
						{
							ptCheck.x = ptPlayer.x + dx;
							ptCheck.y = ptPlayer.y + dy;
							int iAdjPlayer;
							if (!ptCheck.equals(ptPlayer) && m_field.isSquareOnField(ptCheck)
									&& (iAdjPlayer = m_field.getPlayerAtLocation(ptCheck)) > -1
									&& m_field.getPlayerTeam(piSelNew.playerNum) != m_field.getPlayerTeam(iAdjPlayer))
							{
								int iAdjStatus = m_field.getPlayerStatus(iAdjPlayer);
								if (iAdjStatus != 1 && iAdjStatus != 2 && iAdjStatus != 6)
								{
									PlayerInfo piAdj = (PlayerInfo) m_hashPlayers.get(Integer.toString(iAdjPlayer));
									if (piAdj != null && !piAdj.skills.contains("ball & chain"))
									{
										m_bAdjacentEnemy = true;
										break;
									}
								}
							}
						}
					}
				}

				// A player in status 6 with ball & chain gets only button 3. Others get the
				// status-6 action set, plus button 4 with jump up.
				if (m_field.getPlayerStatus(piSelNew.playerNum) == 6)
				{
					if (piSelNew.skills.contains("ball & chain"))
					{
						m_action.enableButton(3, true);
					}
					else
					{
						m_action.EnablePerTurnInfoProne(m_turnInfo);
						if (piSelNew.skills.contains("jump up"))
							m_action.enableButton(4, true);
					}
				}
				else if (piSelNew.skills.contains("ball & chain"))
				{
					m_action.enableButton(3, true);
				}
				else if (m_field.isPassBlockTurn())
				{
					m_action.enableButton(3, true);
				}
				else
				{
					boolean bHasBall = m_field.getPlayerWithBall() == piSelNew.playerNum;
					m_action.EnablePerTurnInfo(m_turnInfo, bHasBall, m_bAdjacentEnemy);
				}

				addStringMessage("Select an action for " + piSelNew.name, true);
				StringBuffer buffer = new StringBuffer();
				buffer.append(piSelNew.playerNum);
				buffer.append(": Select an action for ");
				buffer.append(piSelNew.name);
				logDebug(buffer.toString());

				// Clears every per-move flag so nothing from the previous player's action carries
				// over to the new one.
				m_selectedIndex = -1;
				m_iBombTeam = -1;
				m_bUsedPro = false;
				m_bUsedHypnotic = false;
				m_bMoveStarted = false;
				setMoveFlag(false);
				m_bBlockDone = false;
				m_bFoulDone = false;
				m_bPassDone = false;
				m_bHandoffDone = false;
				m_bPickupDone = false;
				setActionFlag(false);
				m_bExtraActionUsed = false;
				m_bExtraActionDone = false;
				m_lastBombIndex = -1;
				setHighlight(-1);
				clearActionState();
				m_actionIndex1 = -1;
				m_actionIndex2 = -1;
				m_actionIndex3 = -1;
				m_bBlitzDone = false;
				m_pendingAction = "";
				m_bRushDone = false;
				m_bPushDone = false;
				m_iWaitForReplyType = -1;
				m_bCheckCollapse = true;
				// Off-for-a-bite state ends as soon as a new player is selected.
				if (m_bOFABlrb && m_bOffForBiteActive)
					m_bOffForBiteActive = false;
			}
			else
			{
				m_field.setSelectedPlayerNoEvent(iNumClckTeam);
				addStringMessage(piSelNew.name + " has already moved this turn.", true);
			}
		}
		else		// an empty square was clicked
		{
			PlayerInfo piSelOld = (PlayerInfo) m_hashPlayers.get(Integer.toString(iNumSelTeam));

			// Lets a ball & chain or wild animal player give up its move. setMoveStarted plus
			// m_bPromptEndMove=false makes the block below end the move without asking again,
			// unless a force-end flag is set.
			if (!m_bMoveStarted && piSelOld.skills.contains("ball & chain") && m_ballAndChainCount > 0)
			{
				int reply = 0;
				if (showYesNoDialog("End player move?", "End this BALL & CHAIN players move so that another players can move: " + piSelOld.name + "?") == 0)
				{
					setMoveStarted();
					m_bPromptEndMove = false;
				}
			}

			// A wild animal is offered this only when no blockable opponent is adjacent.
			if (!m_bMoveStarted && piSelOld.skills.contains("wild animal") && m_wildAnimalCount > 0 && !m_bAdjacentEnemy)
			{
				int reply = 0;
				if (showYesNoDialog("End player move?", "End this WILD ANIMALS move so that another players can move: " + piSelOld.name + "?") == 0)
				{
					setMoveStarted();
					m_bPromptEndMove = false;
					m_bAdjacentEnemy = false;
				}
			}

			if (m_bMoveStarted)
			{
				int iResult;
				// With no prompt, the move ends only when neither force-end flag is set. Otherwise
				// iResult 1 keeps it going.
				if (m_bPromptEndMove)
				{
					iResult = showYesNoDialog("End player move?", "End the move for " + piSelOld.name + "?");
				}
				else if (!m_bForceEnd2 && !m_bForceEnd1)
				{
					iResult = 0;
				}
				else
				{
					iResult = 1;
				}

				m_bPromptEndMove = true;
				if(iResult != 0)
				{
					m_field.setSelectedPlayerNoEvent(iNumSelTeam);
				}
				else
				{
					if (m_pendingAction.equalsIgnoreCase("leap") || m_pendingAction.equalsIgnoreCase("pogo stick"))
					{
						if (m_leapsRemaining > 0 || m_savedMode == 0)
						{
							m_field.setMode(m_savedMode);
							m_savedMode = 0;
						}
						m_pendingAction = "";
					}

					if (m_pendingAction.equals("multiple block"))
					{
						m_savedMode = 0;
						m_field.clearHighlightSquares();
						m_field.clearMultiBlock();
						m_pendingAction = "";
					}

					if (!m_pendingAction.equals(""))
						m_pendingAction = "";

					m_bLeapCancelled = false;

					m_field.setMode(0);

					m_selectedView.clearPlayer();
					setSelectionState(-1);
					m_action.resetAll();
					m_action.enableAll(false);
					markPlayerMoved(piSelOld);
					addStringMessage("Move ended for " + piSelOld.name, true);
					m_bMoveStarted = false;
					setMoveFlag(false);
					m_bBlockDone = false;
					m_bFoulDone = false;
					m_bPassDone = false;
					m_bHandoffDone = false;
					setActionFlag(false);
					setHighlight(-1);
					m_bAdjacentEnemy = false;
					m_bExtraActionUsed = false;
					m_bExtraActionDone = false;
					m_field.setPassBlockMovesRemaining(3);

					if (!m_field.isPassBlockTurn())
						m_turnInfo.numPlayersToMove--;
					if (piSelOld.skills.contains("wild animal"))
						m_wildAnimalCount--;
					if (piSelOld.skills.contains("ball & chain"))
						m_ballAndChainCount--;
					if (m_turnInfo.numPlayersToMove <= 0 && !m_field.isPassBlockTurn())
					{
						String team = m_Team1.name;
						if (m_field.getPlayerTeam(piSelOld.playerNum)==2)
							team = m_Team2.name;
						addStringMessage("\n" + team + ": All players have moved.", true);
					}

					if (m_bCheckCollapse && piSelOld.skills.contains("ball & chain")
							&& GameResults.checkBallnChainCollapse(this, piSelOld))
					{
						int  iroll = m_dice.rollThrowInDice();

						int iInjuryType = 8;
						if (iroll < 4)
						{
							iInjuryType = 10;
							addStringMessage("(" + iroll + ") " + piSelOld.name + " has died from cardiac arrest.", true);
						}
						else
						{
							addStringMessage("(" + iroll + ") " + piSelOld.name + " is knackered.", true);
						}

						handleInjury(piSelOld.playerNum, iInjuryType, piSelOld, false);
						m_bEndTurnRequested = true;
						if (m_bEndTurnPending)
							m_bEndTurnPending = false;

						SwingUtilities.invokeLater(new endTurn());
					}

					m_bCheckCollapse = true;

					if (m_bEndTurnPending)
					{
						m_bEndTurnRequested = true;
						m_bEndTurnPending = false;
						SwingUtilities.invokeLater(new endTurn());
					}
					if (m_bOFABlrb && m_bOffForBiteActive && piSelOld.skills.contains("off for a bite"))
						handleOffForBite(piSelOld);
				}
			}
			else
			{
				// No move was started, so only pending leap or multiple block state is undone and
				// the selection is cleared.
				if (m_pendingAction.equals("leap") || m_pendingAction.equalsIgnoreCase("pogo stick"))
				{
					m_field.clearHighlightSquares();

					if (m_field.isPassBlockTurn())
						m_field.setPassBlockMovesRemaining(3);
					m_pendingAction = "";
				}

				if (m_pendingAction.equals("multiple block"))
				{
					m_field.clearHighlightSquares();
					m_field.clearPlayersBlocked();
					m_field.clearMultiBlock();

					m_pendingAction = "";

					addStringMessage("MULTIPLE BLOCK cancelled.", false);
				}

				m_field.setMode(0);
				m_selectedView.clearPlayer();
				setSelectionState(-1);
				m_action.resetAll();
				m_action.enableAll(false);
				m_bAdjacentEnemy = false;
			}
		}
	}
	else if (m_field.getPhase() == 3)		// where the kickoff occurs
	{
		// Phase 3: a setup team of -1 falls back to the active team, and a network game always
		// uses team 1.
		int team = m_field.getSetupTeam();
		if (team==-1)
		{
			logDebug("???ERROR--Gift Ball setup team is -1???\nUsing active team = " + m_field.getActiveTeam());
			team = m_field.getActiveTeam();
		}
		if(m_GameMode != 0)
		{
			logDebug("???Debug: Network game forcing use of team 1.");
			team = 1;
		}

		if(m_kickoffResult == 10)
		{
			m_kickoffResult = -1;
			setKickoffResult(-1);
		}
		if(m_kickoffResult == 10 && m_kickoffResult == 10)
		{
			if (team == 1)
				team = 2;
			else
				team = 1;
		}
		m_counters.getTeamTurn(team);

		if (m_field.isSquareOnField(m_field.getPlayerSquare(iNumClckTeam)))
		{
			// Status 0 and 4 are the only statuses where the player is handed the ball directly.
			// Any other status drops it next to the player.
			if (m_field.getPlayerStatus(iNumClckTeam) != 0 && m_field.getPlayerStatus(iNumClckTeam) != 4)
			{
				// Put the ball in the first empty square around the player.
				Point ptBalPos = (Point)m_field.getPlayerSquare(iNumClckTeam).clone();
				ptBalPos.x--;
				if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
				{
					m_field.setBallLocation(ptBalPos);
				}
				else
				{
					ptBalPos.y--;
					if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
					{
						m_field.setBallLocation(ptBalPos);
					}
					else
					{
						ptBalPos.y = ptBalPos.y + 2;
						if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
						{
							m_field.setBallLocation(ptBalPos);
						}
						else
						{
							ptBalPos.x++;
							if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
							{
								m_field.setBallLocation(ptBalPos);
							}
							else
							{
								ptBalPos.y = ptBalPos.y - 2;
								if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
								{
									m_field.setBallLocation(ptBalPos);
								}
								else
								{
									ptBalPos.x++;
									if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
									{
										m_field.setBallLocation(ptBalPos);
									}
									else
									{
										ptBalPos.y ++;
										if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
										{
											m_field.setBallLocation(ptBalPos);
										}
										else
										{
											ptBalPos.y ++;
											if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
											{
												m_field.setBallLocation(ptBalPos);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			else
			{
				PlayerInfo piGiveBall = (PlayerInfo)m_hashPlayers.get(Integer.toString(iNumClckTeam));
				// Returns before the turn is saved or started, so the phase stays 3 and another
				// player can be chosen.
				if (piGiveBall != null && piGiveBall.skills.contains("no hands"))
				{
					addStringMessage(piGiveBall.name + " has NO HANDS and cannot hold the ball.", false);
					return;
				}
				playSound(3);
				giveBall(iNumClckTeam);
			}
		}

		if(m_kickoffResult != 10)
		{
			// The game is saved and the turn logged before the counter is incremented. The DD log
			// entry carries both team counters and the team.
			m_lastSetupTeam = team;
			saveGame();
			logTurnEvent();

			m_counters.incrementTeamTurn(team);
			logSetup("DD:"+m_counters.getTeamTurn(1)+":"+m_counters.getTeamTurn(2)+":"+String.valueOf(team));

			int turn = m_counters.getTeamTurn(team);

			// A network game puts this side into wait state 2 until the turn ends.
			if(m_GameMode != 0)
			{
				setWaitState(2);
				waitMessage("\nBall in play.\nWaiting for " + m_Team1.name + " to finish TURN: " + turn);
			}

			String team1 = m_Team1.name;
			if (team == 2)
				team1 = m_Team2.name;

			addStringMessage("\nBall in play.  " + team1 + " start TURN: " + turn +
				"\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);
			updateField();

			m_field.unselectPlayer();
			m_field.setPhase(2);
			m_field.setActiveTeam(team);
			m_field.setSetupTeam(-1);
			m_turnInfo.clearTurn();
			clearTurnPlayers();

			// Team 1 players are numbered 1 to 16, team 2 players 101 to 116.
			String key = "NumTeam1";
			int iPlayerStart = 0;
			if (team == 2)
			{
				iPlayerStart = 100;
				key = "NumTeam2";
			}
			int iNumPlayerStart = 16;

			// The must-move-first counters are rebuilt from scratch for the team starting its
			// turn.
			m_wildAnimalCount = 0;
			m_ballAndChainCount = 0;

			for (int iPlayercount = 1 + iPlayerStart; iPlayercount <= iNumPlayerStart + iPlayerStart; iPlayercount++)
			{
				if (m_field.isSquareOnField(m_field.getPlayerSquare(iPlayercount)))
				{
					PlayerInfo objPlayer = (PlayerInfo) (m_hashPlayers.get(Integer.toString(iPlayercount)));
					if (objPlayer != null)
					{
						// Status-2 players are set to status 1 and marked as moved, so they do not
						// count toward numPlayersToMove.
						if (m_field.getPlayerStatus(iPlayercount)==2)
						{
							setPlayerStatus(iPlayercount, 1);
							markPlayerMoved(objPlayer);
						}
						else
						{
							m_turnInfo.numPlayersToMove++;

							if (objPlayer.skills.contains("wild animal"))
								m_wildAnimalCount++;

							if (objPlayer.skills.contains("ball & chain"))
								m_ballAndChainCount++;
						}
					}
				}
			}
		}
		else if(m_kickoffResult == 10) // blitz: the kicking team gets a free turn
		{
			int turn = m_counters.getTeamTurn(team);

			String team1 = m_Team1.name;
			if (team == 2)
				team1 = m_Team2.name;
			addStringMessage("\nKicking team gets a free turn because of BLITZ kickoff result!", true);
			addStringMessage("\nBall in play.\nWaiting for " + team1 + " to finish TURN: " + turn, false);

			m_field.setPhase(2);
			m_field.setActiveTeam(team);
			m_field.setSetupTeam(-1);
			m_turnInfo.clearTurn();
			clearTurnPlayers();

			if(m_GameMode != 0)
			{
				setGameControl(false);
				startKickoffTurn(2, 2, 0);
			}
			else
			{
				String key = "NumTeam1";
				int iPlayerStart = 0;
				if (team == 2)
				{
					iPlayerStart = 100;
					key = "NumTeam2";
				}

				int iNumPlayerStart = 16;

				m_wildAnimalCount = 0;
				m_ballAndChainCount = 0;

				for (int iPlayercount = 1 + iPlayerStart; iPlayercount <= iNumPlayerStart + iPlayerStart; iPlayercount++)
				{
					if (m_field.isSquareOnField(m_field.getPlayerSquare(iPlayercount)))
					{
						PlayerInfo objPlayer = (PlayerInfo) (m_hashPlayers.get(Integer.toString(iPlayercount)));
						if (objPlayer != null)
						{
							if (m_field.getPlayerStatus(iPlayercount)==2)
							{
								setPlayerStatus(iPlayercount, 1);
								markPlayerMoved(objPlayer);
							}
							else
							{
								m_turnInfo.numPlayersToMove++;

								if (objPlayer.skills.contains("wild animal"))
									m_wildAnimalCount++;

								if (objPlayer.skills.contains("ball & chain"))
									m_ballAndChainCount++;
							}
						}
					}
				}
			}
		}
	}
	}
}
