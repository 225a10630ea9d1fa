package garrivik;
import java.awt.Point;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GameResults implements GarrivikResources
{
	// Data
	// --
	static private long gameStartTime = 0;
	static private long turnStartTime = 0;
	static private boolean turnTimerActive = false;
	static private boolean turnLimitWarned = false;
	/**
	 * Measured in whole minutes and compared with the minutes part of the turn time.
	 */
	static private long turnTimeLimit = 4;
	static private String endGameTime = "";
	static private String gameTimeText = "";
	static private String turnTimeText = "";
	static private long ping = 0;


	public static long getElapsedTime()
	{
		// A start time of 0 means the game timer has not started, so the elapsed time is 0.
		if (gameStartTime != 0)
			return (System.currentTimeMillis() - gameStartTime);
		else
			return 0;
	}

	public static void endGameTimer()
	{
		// The result string is frozen here and later returned unchanged by getEndGameTime.
		endGameTime = formatElapsed(System.currentTimeMillis());
	}

	public static String getEndGameTime()
	{ return endGameTime; }

	public static void updatePing(int value)
	{ ping = value; }

	public static void updateTimes(GarrivikFrame frame)
	{
		long timeNow;
		StringBuffer sbtitle;

		timeNow = System.currentTimeMillis();
		turnTimeText = formatTurnTime(timeNow, frame);
		gameTimeText = formatElapsed(timeNow);

		sbtitle = new StringBuffer();
		sbtitle.append("Java GarriVik ");
		sbtitle.append(frame.m_version);
		sbtitle.append("  ---  Game Time [ ");
		sbtitle.append(gameTimeText);
		sbtitle.append(" ]  ---  Turn Time [ ");
		sbtitle.append(turnTimeText);
		sbtitle.append(" ]");

		// Ping and opponent luck appear only when m_GameMode is not 0. Own luck is hidden in modes
		// 3 and 6.
		if (frame.m_GameMode != 0)
		{
			sbtitle.append("   ---   Ping ");
			sbtitle.append(ping);
			sbtitle.append(" ms");
		}

		if (frame.m_GameMode != 3 && frame.m_GameMode != 6)
		{
			sbtitle.append("   ---   Luck  ");
			// Luck factor is shown as a rounded percentage, e.g. 0.537 shows as 54 %.
			sbtitle.append(Math.round(frame.m_luck.getLuckFactor() * 100));
			sbtitle.append(" %");
		}
		
		if (frame.m_GameMode != 0)
		{
			sbtitle.append(" - ");
			sbtitle.append(frame.m_luck.getOppLuck());
			sbtitle.append(" % ");
		}

		frame.setTitle(sbtitle.toString());
	}

	private static String formatElapsed(long now)
	{
		long minutes, hours;
		String sh, sm;

		// Example: 3,725,000 ms is 62 minutes, shown as "1 h 02 m". Padding with "0" and dropping
		// the first char of a three-char result gives two digits ("05", "12").
		minutes = ((now - gameStartTime) / 1000) / 60;
		hours = minutes / 60;
		minutes = minutes % 60;

		sh = Long.toString(hours);
		sm = "0" + String.valueOf(minutes);
		if (sm.length() > 2)
			sm = sm.substring(1);

		StringBuffer sb = new StringBuffer();
		sb.append(sh);
		sb.append(" h ");
		sb.append(sm);
		sb.append(" m");
		return sb.toString();
	}

	private static String formatTurnTime(long now, GarrivikFrame frame)
	{
		long seconds, hours, minutes;
		String sh, ss;

		// Only minutes and seconds are shown, and minutes wrap at 60. Example: 250,000 ms is 250
		// s, shown as "4 m 10 s".
		seconds = ((now - turnStartTime) / 1000);
		minutes = seconds / 60;
		hours = minutes / 60;
		minutes = minutes % 60;
		seconds = seconds % 60;

		sh = Long.toString(minutes);
		ss = "0" + String.valueOf(seconds);
		if (ss.length() > 2)
			ss = ss.substring(1);

		// Fires once per turnLimitWarned reset, and only if the title is refreshed while the
		// minutes value equals turnTimeLimit.
		if (turnTimerActive && turnLimitWarned == false && turnTimeLimit == minutes)
		{
			turnLimitWarned = true;
			frame.m_field.playSound(17);
			frame.addStringMessage("\nTurn time limit reached.\n", false);
		}

		StringBuffer sb = new StringBuffer();
		sb.append(sh);
		sb.append(" m ");
		sb.append(ss);
		sb.append(" s");
		return sb.toString();
	}

	public static boolean checkGiftBall(GarrivikFrame frame, int currentHalf)
	{
		boolean bGood = false;
		Point location;

		location = frame.m_field.getBallLocation();
		if (frame.m_field.isSquareOnField(location) == true)
		{
			// Half 1 accepts columns up to 14, half 2 accepts 15 and up. Any other half value
			// returns false unless the ball is off the field.
			if (currentHalf == 1)
			{
				if (location.x <= 14)
					bGood = true;
			}
			else
			if (currentHalf == 2)
			{
				if (location.x >= 15)
					bGood = true;
			}
		}
		else
			bGood = true;	// ball is off the field

		return bGood;
	}

	public static boolean checkShadow(GarrivikFrame frame, PlayerInfo shadower, PlayerInfo dodger, int shadowRoll, int dodgeRoll)
	{
		frame.addStringMessage("SHADOWING skill used.", true);
		frame.addStringMessage(	"Shadower ROLL: " + shadowRoll + " + " + shadower.mv +
								" ma", true);
		frame.addStringMessage(	"Dodger ROLL: " + dodgeRoll + " + " + dodger.mv +
								" ma", true);
		// Ties go to the shadower. Example: 3 + 5 ma = 8 against 4 + 4 ma = 8 succeeds.
		if ((shadowRoll + shadower.mv) >= (dodgeRoll + dodger.mv))
		{
			frame.addStringMessage("SHADOWING successful.", true);
			return true;
		}
	
		frame.addStringMessage("SHADOWING fails.", true);
		return false;
	}

	/**
	 * Returns null, not an empty Vector, when no adjacent team-mate qualifies. Callers must test
	 * for null.
	 */
	public static Vector getListOfRightStuff(GarrivikFrame frame, GarrivikActionToolbar toolbar, int consideredPlayer)
	{
		int playerNum, playerStatus;
		Vector vlist = null;
		Point point = new Point();
		Point selectedPlayerLocation;
		PlayerInfo adjPlayer;

		selectedPlayerLocation = frame.m_field.getPlayerSquare(consideredPlayer);
		for (int x = -1; x < 2; x++)
		{
			for (int y = -1; y < 2; y++)
			{
				point.x = selectedPlayerLocation.x + x;
				point.y = selectedPlayerLocation.y + y;

				if (!point.equals(selectedPlayerLocation) && frame.m_field.isSquareOnField(point))
				{
					playerNum = frame.m_field.getPlayerAtLocation(point);
					if (playerNum > -1 &&
						frame.m_field.getPlayerTeam(consideredPlayer) == frame.m_field.getPlayerTeam(playerNum))
					{
						playerStatus = frame.m_field.getPlayerStatus(playerNum);
						// Team-mates in statuses 1, 2 or 6 are skipped.
						if (playerStatus != 1 && playerStatus != 2 &&
							playerStatus != 6)
						{
							adjPlayer = (PlayerInfo) frame.m_hashPlayers.get(Integer.toString(playerNum));
							// Both skill spellings are accepted.
							if (adjPlayer.skills.contains("right stuff") || adjPlayer.skills.contains("the right stuff"))
							{
								if (vlist == null)
									vlist = new Vector();
								vlist.add(adjPlayer);
							}
						}
					}
				}
			}
		}

		return vlist;
	}

	/**
	 * Returns null when nothing qualifies. Unlike the Right Stuff search, player status is not
	 * checked here.
	 */
	public static Vector getListOfNonOFAB(GarrivikFrame frame, int consideredPlayer)
	{
		int playerNum, playerStatus;
		Vector vlist = null;
		Point point = new Point();
		Point selectedPlayerLocation;
		PlayerInfo adjPlayer;

		selectedPlayerLocation = frame.m_field.getPlayerSquare(consideredPlayer);
		for (int x = -1; x < 2; x++)
		{
			for (int y = -1; y < 2; y++)
			{
				point.x = selectedPlayerLocation.x + x;
				point.y = selectedPlayerLocation.y + y;

				if (!point.equals(selectedPlayerLocation) && frame.m_field.isSquareOnField(point))
				{
					playerNum = frame.m_field.getPlayerAtLocation(point);
					if (playerNum > -1 &&
						frame.m_field.getPlayerTeam(consideredPlayer) == frame.m_field.getPlayerTeam(playerNum))
					{
						playerStatus = frame.m_field.getPlayerStatus(playerNum);
						adjPlayer = (PlayerInfo) frame.m_hashPlayers.get(Integer.toString(playerNum));
						if (!adjPlayer.skills.contains("off for a bite"))
						{
							if (vlist == null)
								vlist = new Vector();
							vlist.add(adjPlayer);
						}
					}
				}
			}
		}

		return vlist;
	}

	public static int checkAlwaysHungry(GarrivikFrame frame, PlayerInfo hostPlayer)
	{
		// Returned values:
		// -2 = team-mate is eaten
		// -1 = keep the team-mate (the player escaped!)
		//  0 = keep the team-mate (roll passed or no Always Hungry)
		int ddie;

		if (hostPlayer.skills.contains("always hungry"))
		{
			ddie = frame.m_dice.rollThrowInDice();
			frame.m_luck.addD6(2, ddie);
			// Only a 1 fails the first roll. Any other result returns 0 at the end.
			if (ddie == 1)
			{
				frame.addStringMessage("ALWAYS HUNGRY roll(" + ddie + ") fails.", true);
				// check for use of pro skill
				if (hostPlayer.skills.contains("pro") && !frame.m_bUsedPro)
				{
					switch (frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + " is trying to eat his team-mate!\n\n" +
						"Use PRO to re-roll the result?"))
					{
						case JOptionPane.YES_OPTION:
							{
								int pro;

								frame.m_bUsedPro = true;
								pro = frame.m_dice.rollThrowInDice();
								frame.m_luck.addD6(4, pro);
								// A failed Pro roll falls out of the YES block into the NO case's
								// break, so play continues to the escape roll below.
								if (pro < 4)
									frame.addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
								else
								{
									frame.addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);

									ddie = frame.m_dice.rollThrowInDice();
									frame.m_luck.addD6(2, ddie);
									if (ddie == 1)
									{
										frame.addStringMessage("ALWAYS HUNGRY re-roll(" + ddie + ") fails.", true);
										// A failed re-roll also goes on to the escape roll.
										break;
									}

									frame.addStringMessage("ALWAYS HUNGRY re-roll(" + ddie + ") passes.", true);
									return 0;
								}
							}
						case JOptionPane.NO_OPTION:
						default:
							break;
					}
				}

				ddie = frame.m_dice.rollThrowInDice();
				frame.m_luck.addD6(2, ddie);
				// Second roll: 1 means the team-mate is eaten (-2), anything else means it squirms
				// free (-1).
				if (ddie == 1)
				{
					frame.addStringMessage("(" + ddie + ") Team-mate is eaten!", true);
					// check for use of pro skill
					if (hostPlayer.skills.contains("pro") && !frame.m_bUsedPro)
					{
						switch (frame.showYesNoDialog(
							"Re-roll Result?",
							hostPlayer.name + " has eaten his team-mate!\n\n" +
							"Use PRO to re-roll the result?"))
						{
							case JOptionPane.YES_OPTION:
								{
									int pro;

									frame.m_bUsedPro = true;
									pro = frame.m_dice.rollThrowInDice();
									frame.m_luck.addD6(4, pro);
									if (pro < 4)
									{
										frame.addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
										return -2;
									}
									else
									{
										frame.addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);

										ddie = frame.m_dice.rollThrowInDice();
										frame.m_luck.addD6(2, ddie);
										if (ddie == 1)
										{
											frame.addStringMessage("(" + ddie + ") Team-mate is eaten!", true);
											return -2;
										}

										frame.addStringMessage("(" + ddie + ") Team-mate squirms free.", true);
										return -1;
									}
								}
							case JOptionPane.NO_OPTION:
							default:
								return 0;
						}
					}
					return -2;
				}
				else
				{
					frame.addStringMessage("(" + ddie + ") Team-mate squirms free.", true);
					return -1;
				}
			}
			else
			{
				frame.addStringMessage("ALWAYS HUNGRY roll(" + ddie + ") passes.", true);
			}
		}

		return 0;
	}

	public static boolean checkRethrowBomb(GarrivikFrame frame, PlayerInfo hostPlayer, boolean usePro)
	{ return checkLightFuse(frame, hostPlayer, true, usePro); }

	/**
	 * A plain fuse roll, with Pro and team re-rolls allowed.
	 */
	public static boolean checkLightFuse(GarrivikFrame frame, PlayerInfo hostPlayer)
	{ return checkLightFuse(frame, hostPlayer, false, true); }

	public static boolean checkLightFuse(GarrivikFrame frame, PlayerInfo hostPlayer, boolean rethrow, boolean usePro)
	{
		int target;
		int dieResult;
		boolean bTeamRerollAllowed = true;
		boolean keepLooping = true;

		if (rethrow)
		{
			target = 3;		// bomb can be re-thrown with 4..6
			frame.addStringMessage("Re-throw bomb roll:", true);
		}
		else
		{
			target = 1;		// fuse remains lit with 2..6
			frame.addStringMessage("Light fuse roll:", true);
		}

		while (keepLooping)
		{
			dieResult = frame.m_dice.rollThrowInDice();

			// Fails on die <= target: a fuse fails only on 1, a re-throw fails on 1..3.
			if (dieResult <= target)
			{
				// failed: explode before use...
				frame.addStringMessage(	"ROLL: " + dieResult + "\nThe bomb explodes prematurely!", true);

				// check for use of pro skill
				if (hostPlayer.skills.contains("pro") && !frame.m_bUsedPro && usePro)
				{
					switch (frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + ": The bomb explodes prematurely!\n\n" +
						"Use PRO to re-roll the result?"))
					{
						case JOptionPane.CLOSED_OPTION:
						// Declining Pro still leaves the team re-roll open below.
						case JOptionPane.NO_OPTION:
							bTeamRerollAllowed = true;
							break;
						case JOptionPane.YES_OPTION:
							{
								int pro;

								frame.m_bUsedPro = true;
								// Once Pro is taken, this flag stays false for the rest of the
								// loop, so a later failure cannot fall back to a team re-roll.
								bTeamRerollAllowed = false;

								pro = frame.m_dice.rollThrowInDice();
								frame.m_luck.addD6(4, pro);
								if (pro < 4)
								{
									frame.addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
									return false;
								}

								frame.addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);
								// A successful Pro roll goes back to the top and rolls the bomb
								// die again.
								continue;
							}
						default:
							break;
					}
				}

				// Big Guys and calls made with usePro false never get a team re-roll.
				if (hostPlayer.skills.contains("big guy") || !usePro)
					bTeamRerollAllowed = false;

				if (frame.getTeamRerolls(frame.m_field.getPlayerTeam(hostPlayer.playerNum)) > 0 &&
					!frame.m_turnInfo.bUsedTeamReroll && bTeamRerollAllowed &&
					frame.canUseReroll(frame.m_field.getPlayerTeam(hostPlayer.playerNum)))
				{
					int result;

					result = frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + ": The bomb explodes prematurely!\n\n" +
						"Use a TEAM RE-ROLL to re-roll the result?");
					switch (result)
					{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							return false;
						case JOptionPane.YES_OPTION:
							frame.useTeamReroll(frame.m_field.getPlayerTeam(hostPlayer.playerNum));
							continue;
						default:
							continue;
					}
				}

				return false;
			}

			if (rethrow)
				frame.addStringMessage(	"ROLL: " + dieResult + "\nThe bomb can be re-thrown!", true);
			else
				frame.addStringMessage(	"ROLL: " + dieResult + "\nThe fuse is lit!", true);
			keepLooping = false;
		}

		return true;
	}

	public static boolean startChainsaw(GarrivikFrame frame, PlayerInfo hostPlayer)
	{
		int target;
		int dieResult;
		boolean done = false;
		boolean bTeamRerollAllowed = true;

		// Fails on die < target.
		target = getAgilityBaseTarget(hostPlayer.ag);

		while (!done)
		{
			dieResult = frame.m_dice.rollThrowInDice();
			if (dieResult < target)
			{
				frame.addStringMessage(	"TARGET: " + target + " --- ROLL: " + dieResult + "\nThe chainsaw did not start.", true);

				// check for use of pro skill
				if (hostPlayer.skills.contains("pro") && !frame.m_bUsedPro)
				{
					switch (frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + " failed to start the chainsaw.\n\n" +
						"Use PRO to re-roll the result?"))
					{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							bTeamRerollAllowed = true;
							break;
						case JOptionPane.YES_OPTION:
							{
								int pro;

								frame.m_bUsedPro = true;
								bTeamRerollAllowed = false;

								pro = frame.m_dice.rollThrowInDice();
								frame.m_luck.addD6(4, pro);
								if (pro < 4)
								{
									frame.addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);

									// Every failure path resets move and selection state and
									// clears m_bMoveStarted. The success path runs the same reset
									// but leaves m_bMoveStarted alone.
									frame.setMoveStarted();
									frame.clearBlockDieResults();
									frame.m_field.setMode(0);
									frame.m_bPromptEndMove = false;
									frame.m_field.unselectPlayer();
									frame.m_bMoveStarted = false;
									return false;
								}

								frame.addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);
								continue;
							}
						default:
							break;
					}
				}

				if (hostPlayer.skills.contains("big guy"))
					bTeamRerollAllowed = false;

				if (frame.getTeamRerolls(frame.m_field.getPlayerTeam(hostPlayer.playerNum)) > 0 &&
					!frame.m_turnInfo.bUsedTeamReroll && bTeamRerollAllowed &&
					frame.canUseReroll(frame.m_field.getPlayerTeam(hostPlayer.playerNum)))
				{
					int result;

					result = frame.showYesNoDialog(
						"Re-roll Result?",
						hostPlayer.name + " failed to start the chainsaw.\n\n" +
						"Use a TEAM RE-ROLL to re-roll the result?");
					switch (result)
					{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							frame.setMoveStarted();
							frame.clearBlockDieResults();
							frame.m_field.setMode(0);
							frame.m_bPromptEndMove = false;
							frame.m_field.unselectPlayer();
							frame.m_bMoveStarted = false;
							return false;
						case JOptionPane.YES_OPTION:
							frame.useTeamReroll(frame.m_field.getPlayerTeam(hostPlayer.playerNum));
							continue;
						default:
							continue;
					}
				}

				frame.setMoveStarted();
				frame.clearBlockDieResults();
				frame.m_field.setMode(0);
				frame.m_bPromptEndMove = false;
				frame.m_field.unselectPlayer();
				frame.m_bMoveStarted = false;
				return false;
			}

			frame.addStringMessage(	"TARGET: " + target + " --- ROLL: " + dieResult + "\nThe chainsaw started!", true);
			hostPlayer.bChainsawRunning = true;
			// Checked first so that repeated starts do not add duplicate "no hands" entries.
			if (!hostPlayer.skills.contains("no hands"))
				hostPlayer.skills.addElement("no hands");
			done = true;
		}

		frame.setMoveStarted();
		frame.clearBlockDieResults();
		frame.m_field.setMode(0);
		frame.m_bPromptEndMove = false;
		frame.m_field.unselectPlayer();
		return true;
	}

public static Point findRandomAdjSquare(GarrivikFrame frame, Point fieldLocation, Vector options)
{
	Point adjLocation = new Point();
	Point currentPoint = fieldLocation;
	Point selectedPoint = null;
	// Per-direction mark, indexed 1..8: 0 empty, 1 occupied, -1 off the field, -2 excluded by
	// options. Slot 0 is unused.
	int[] aiBIDEvents = { -1, 0, 0, 0, 0, 0, 0, 0 , 0 };
	// Maps loop order to scatter direction numbers: offsets (x,y) (-1,-1)=1, (0,-1)=2, (1,-1)=3,
	// (1,0)=4, (1,1)=5, (0,1)=6, (-1,1)=7, (-1,0)=8. Both tables must change together.
	int[] aiChainDir = { -1, 1, 8, 7, 2, 6, 3, 4, 5 };
	int exclude_count = 0;
	int empty_count = 0;
	int player_count = 0;
	int offfield_count = 0;
	int current_index = 1;
	boolean scatter_found = false;
	int scatter_result = 0;
	boolean limited = false;
	boolean off_field = false;

	for (int x = -1; x < 2; x++)
	{
		for (int y = -1; y < 2; y++)
		{
			adjLocation.x = currentPoint.x + x;
			adjLocation.y = currentPoint.y + y;
			if (!adjLocation.equals(currentPoint))
			{
				if (options != null)
				{
					for (int pindex = 0; pindex < options.size(); pindex++)
					{
						Point point;

						point = (Point) options.elementAt(pindex);
						if (adjLocation.equals(point))
						{
							aiBIDEvents[aiChainDir[current_index]] = -2;
							exclude_count++;
							break;
						}
					}

					// Excluded squares are skipped before the field checks, so they are never
					// counted and can never be chosen.
					if (aiBIDEvents[aiChainDir[current_index]] == -2)
					{
						current_index++;
						continue;
					}
				}

				if (!frame.m_field.isSquareOnField(adjLocation))
				{
					aiBIDEvents[aiChainDir[current_index++]] = -1;
					offfield_count++;
				}
				else
				if (frame.m_field.getPlayerAtLocation(adjLocation) > -1)
				{
					aiBIDEvents[aiChainDir[current_index++]] = 1;
					player_count++;
				}
				else
				{
					current_index++;
					empty_count++;
				}
			}
		}
	}

	// Fallback order: empty squares first, then occupied ones only if no empty one exists, then
	// off-field ones only if neither exists.
	if (empty_count <= 0 && player_count > 0)
		limited = true;
	if (empty_count <= 0 && player_count <= 0 && offfield_count > 0)
		off_field = true;
	if (empty_count <= 0 && player_count <= 0 && offfield_count <= 0)
	{
		return new Point(-2, -2);	// no usable adjacent square
	}

	// roll scatter until the direction hits an allowed square
	while (!scatter_found)
	{
		scatter_result = frame.m_dice.rollScatterDice();
		if (aiBIDEvents[scatter_result] == 0 ||
			(limited && aiBIDEvents[scatter_result] == 1) ||
			(off_field && aiBIDEvents[scatter_result] == -1))
		{
			// fieldLocation is cloned so getScatterSquare cannot move the caller's point.
			selectedPoint = getScatterSquare(frame, (Point) fieldLocation.clone(), scatter_result);
			scatter_found = true;
		}
	}

	return selectedPoint;
}

}
