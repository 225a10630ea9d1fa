package garrivik;
import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GameResults implements GarrivikResources
{
	/**
	 * Resolves a fireball centred on squareClick. Every standing player in the 3x3 block, centre
	 * included, rolls to dodge. The hit players are then knocked down, checked for armor and
	 * injury, and offered an apothecary before the ball scatters.
	 */
	public static void UseFireball(GarrivikFrame dialogParent, int teamNum, Point squareClick)
	{
		dialogParent.m_field.setMode(0);
		dialogParent.m_field.clearHighlightSquares();
		dialogParent.playSound(18);

		int roll = 0, target = 0;
		int playerNum = -1;
		Vector hitPlayers = new Vector(9);
		// Works on a clone so that moving fbSquare around the block leaves squareClick fixed as
		// the centre.
		Point fbSquare = (Point)squareClick.clone();
		PlayerInfo player;

		dialogParent.addStringMessage("Fireball rolls:", true);

		for(int i = -1; i < 2; i++)
		{
			for(int j = -1; j < 2; j++)
			{
				fbSquare.x = squareClick.x + i;
				fbSquare.y = squareClick.y + j;
				// The on-field test comes first, so squares next to an edge are never looked up.
				if((dialogParent.m_field.isSquareOnField(fbSquare))&&
					((playerNum = dialogParent.m_field.getPlayerAtLocation(fbSquare)) > -1))
				{
					int playerStatus = dialogParent.m_field.getPlayerStatus(playerNum);
					// Players with status 1, 2 or 6 are never hit. Status 1 is the status each hit
					// player is given below.
					if((playerStatus != 1)&&(playerStatus != 2)&&(playerStatus != 6))
					{
						player = (PlayerInfo)dialogParent.m_hashPlayers.get(Integer.toString(playerNum));

						target = player.ag;
						roll = dialogParent.m_dice.rollThrowInDice();
						dialogParent.addStringMessage("TARGET: " + target + " --- ROLL: " + roll, true);
						// A hit needs a roll strictly above agility. With ag 3, a roll of 4 hits
						// and a roll of 3 dodges.
						if(roll > target)
						{
							dialogParent.addStringMessage(player.name + " is hit by the blast.", true);
							hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
						}
						else
						{
							dialogParent.addStringMessage(player.name + " manages to dodge the blast.", true);
						}
					}
				}
			}
		}

		int injuryRoll;
		boolean ballCarrierHit = false;
		boolean endTurnPending = false;
		int fieldPlayerTeamNum;
		player = null;

		// The map keeps each deferred injury roll so it can be resolved later. The list keeps hit
		// order for the dialog. The two strings are comma-joined in that same order, for example
		// "3,7" with matching abbreviations.
		HashMap ownMultipleInjuries = new HashMap();
		Vector ownMultiInjuryList = new Vector(9);
		String ownPlayerNums = "";
		String ownInjuryAbbrevs = "";

		HashMap oppMultipleInjuries = new HashMap();
		Vector oppMultiInjuryList = new Vector(9);
		String oppPlayerNums = "";
		String oppInjuryAbbrevs = "";

		for(int i = 0; i < hitPlayers.size(); i++)
		{
			player = (PlayerInfo)hitPlayers.elementAt(i);

			// Check apothecary for team injury occurs.

			TeamInfo team = dialogParent.m_Team1;
			fieldPlayerTeamNum = dialogParent.m_field.getPlayerTeam(player.playerNum);
			if(fieldPlayerTeamNum == 2) team = dialogParent.m_Team2;

			// if player is carrying the ball,
			// then it must scatter
			if(dialogParent.m_field.getPlayerWithBall() == player.playerNum)
			{
				ballCarrierHit = true;

				// end turn if the ball carrier being hit
				// was on the current team taking its turn
				if(fieldPlayerTeamNum == teamNum)
				{
					endTurnPending = true;
				}
			}

			// Type 59 goes to handleDeathrollerFalls instead of the status change, armor check and
			// injury handling.
			if(player.playerType == 59)
			{
				dialogParent.handleDeathrollerFalls(player);
			}
			else
			{
				injuryRoll = 0;
				dialogParent.setPlayerStatus(player.playerNum, 1);

				// check for armor breaking
				injuryRoll = dialogParent.armorCheck(player.playerNum, 0, true);
				// Only rolls above 7 are deferred, and only when the player's team has an
				// apothecary left and the player lacks "undead". Every other roll except 1 is
				// resolved straight away. A roll of 1 needs nothing further.
				if((injuryRoll > 7)&&((team.apothecary - team.apothecaryUsed) > 0)&&(!(player.skills.contains("undead"))))
				{
					if(dialogParent.m_field.getPlayerTeam(player.playerNum) == teamNum)
					{
						ownMultipleInjuries.put(player, Integer.toString(injuryRoll));
						ownMultiInjuryList.add(player);
						if(ownPlayerNums.equals(""))
						{
							// Player numbers are sent and shown with 100 subtracted, so player 105
							// appears as "5".
							ownPlayerNums = Integer.toString(player.playerNum - 100);
							ownInjuryAbbrevs = GameResults.injuryAbbrev(injuryRoll);
						}
						else
						{
							ownPlayerNums += ("," + Integer.toString(player.playerNum - 100));
							ownInjuryAbbrevs += ("," + GameResults.injuryAbbrev(injuryRoll));
						}
					}
					else
					{
						oppMultipleInjuries.put(player, Integer.toString(injuryRoll));
						oppMultiInjuryList.add(player);
						if(oppPlayerNums.equals(""))
						{
							oppPlayerNums = Integer.toString(player.playerNum - 100);
							oppInjuryAbbrevs = GameResults.injuryAbbrev(injuryRoll);
						}
						else
						{
							oppPlayerNums += ("," + Integer.toString(player.playerNum - 100));
							oppInjuryAbbrevs += ("," + GameResults.injuryAbbrev(injuryRoll));
						}
					}
				}
				else
				{
					if(injuryRoll != 1)
					{
						dialogParent.handleInjury(player.playerNum, injuryRoll, player);
					}
				}
			}
		}

		if(!ownMultiInjuryList.isEmpty())
		{
			boolean bWasSet = false;

			// Player numbers are turned on only while the dialog is open. They are turned back off
			// only if this code turned them on.
			if(!dialogParent.m_field.getShowPlayerNums())
			{
				dialogParent.m_field.showPlayerNums(true);
				bWasSet = true;
			}
			MultipleInjuryDialog dialogMultiInjury = new MultipleInjuryDialog(dialogParent, "Multiple Injuries", ownMultiInjuryList, ownInjuryAbbrevs);
			dialogMultiInjury.show();

			if(dialogMultiInjury.getAction() == true)
			{
				PlayerInfo playerApothecary = dialogMultiInjury.getSelectedPlayer();
				// The chosen player is removed before the loop below runs. Otherwise that injury
				// would also be resolved a second time without the apothecary.
				ownMultipleInjuries.remove(playerApothecary);

				dialogParent.addStringMessage("\nApothecary used on " + playerApothecary.name + ".", true);
				dialogParent.handleInjury(playerApothecary.playerNum, dialogMultiInjury.getInjuryType(), playerApothecary, true, true);
			}

			dialogMultiInjury.dispose();

			if(bWasSet)
			{
				dialogParent.m_field.showPlayerNums(false);
			}

			if(!ownMultipleInjuries.isEmpty())
			{
				injuryRoll = 0;
				// HashMap order is unspecified, so the remaining injuries are resolved in no fixed
				// order.
				for(Iterator it = ownMultipleInjuries.keySet().iterator(); it.hasNext();)
				{
					player = (PlayerInfo)it.next();
					injuryRoll = Integer.parseInt((String)ownMultipleInjuries.get(player));
					dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
				}
			}
		}

		if(!oppMultiInjuryList.isEmpty())
		{
			// In mode 0 both coaches share this client, so the opponent chooses in a local dialog.
			// Otherwise the choice goes to the remote opponent.
			if(dialogParent.m_GameMode == 0)
			{
				boolean bWasSet = false;

				if(!dialogParent.m_field.getShowPlayerNums())
				{
					dialogParent.m_field.showPlayerNums(true);
					bWasSet = true;
				}
				MultipleInjuryDialog dialogMultiInjury = new MultipleInjuryDialog(dialogParent, "Multiple Injuries", oppMultiInjuryList, oppInjuryAbbrevs);
				dialogMultiInjury.show();

				if(dialogMultiInjury.getAction() == true)
				{
					PlayerInfo playerApothecary = dialogMultiInjury.getSelectedPlayer();
					oppMultipleInjuries.remove(playerApothecary);

					dialogParent.addStringMessage("\nApothecary used on " + playerApothecary.name + ".", true);
					dialogParent.handleInjury(playerApothecary.playerNum, dialogMultiInjury.getInjuryType(), playerApothecary, true, true);
				}

				dialogMultiInjury.dispose();

				if(bWasSet)
				{
					dialogParent.m_field.showPlayerNums(false);
				}

				if(!oppMultipleInjuries.isEmpty())
				{
					injuryRoll = 0;
					for(Iterator it = oppMultipleInjuries.keySet().iterator(); it.hasNext();)
					{
						player = (PlayerInfo)it.next();
						injuryRoll = Integer.parseInt((String)oppMultipleInjuries.get(player));
						dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
					}
				}
			}
			else
			{
				// The scatter and turn end are handed to the frame to run after the opponent
				// replies. The locals are cleared so the scatter below does not run now as well.
				dialogParent.m_bEndTurnAfterApoth = endTurnPending;
				dialogParent.m_bScatterAfterApoth = ballCarrierHit;
				endTurnPending = false;
				ballCarrierHit = false;

				dialogParent.addStringMessage("Waiting for opponent to use apothecary.", false);
				dialogParent.setGameControl(false);

				dialogParent.sendMultiInjuryPrompt(oppPlayerNums, oppInjuryAbbrevs, 9);
			}
		}


		// flag that the wizard was used
		if(teamNum == 1)
		{
			// Only team 1 sends the wizard-used notice. Team 2 only sets its flag.
			dialogParent.m_Team1.bWizardUsed = true;
			dialogParent.sendWizardUsed(1);
		}
		else
		{
			dialogParent.m_Team2.bWizardUsed = true;
		}

		// repaint the wizard used graphic
		dialogParent.repaintLogoPanel();

		// scatter the ball if a player carrying it was selected
		if(ballCarrierHit)
		{
			dialogParent.m_bEndTurnAfterScatter = endTurnPending;
			dialogParent.InvokeLaterScatterBall();
		}

	}


	/**
	 * Resolves a lightning bolt along two columns, x and x+1, for five rows starting at
	 * squareClick.y. The first player whose two-dice roll beats their agility is the only one hit.
	 */
	public static void UseLightningBolt(GarrivikFrame dialogParent, int teamNum, Point squareClick)
	{
		dialogParent.m_field.setMode(0);
		dialogParent.m_field.clearHighlightSquares();
		dialogParent.playSound(19);

		int x = squareClick.x;
		int y = squareClick.y;
		int xRightInc = x + 1;
		int yDirFactor = 1;

		// From row 0 the bolt runs toward higher rows, for example rows 0 to 4. From any other row
		// it runs toward lower rows, so starting at row 14 it covers rows 14 to 10.
		if(squareClick.y != 0) yDirFactor = -1;

		Vector hitPlayers = new Vector(10);
		Point testSquare = new Point();
		Point testSquareRightInc = new Point();
		int i = 0;
		int target = 0, roll = 0, roll2 = 0;
		PlayerInfo player = null;
		int playerNum = -1;

		for(i = 0; i < 5; i++)
		{
			testSquare.setLocation(x, y);
			testSquareRightInc.setLocation(xRightInc, y);
			roll = dialogParent.m_dice.rollThrowInDice();
			// A throw-in roll below 4 puts the left square first in the hit order. Any other roll
			// puts the right square first. Order matters because only the first player hit is
			// affected.
			if(roll < 4)
			{
				// left first, then right
				playerNum = dialogParent.m_field.getPlayerAtLocation(testSquare);
				if(playerNum != -1)
				{
					hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
				}
				playerNum = dialogParent.m_field.getPlayerAtLocation(testSquareRightInc);
				if(playerNum != -1)
				{
					hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
				}
			}
			else
			{
				// right first, then left
				playerNum = dialogParent.m_field.getPlayerAtLocation(testSquareRightInc);
				if(playerNum != -1)
				{
					hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
				}
				playerNum = dialogParent.m_field.getPlayerAtLocation(testSquare);
				if(playerNum != -1)
				{
					hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
				}
			}

			y += (yDirFactor * 1);
		}

		dialogParent.addStringMessage("Lightning Bolt rolls:", true);
		for(i = 0; i < hitPlayers.size(); i++)
		{
			player = (PlayerInfo)hitPlayers.elementAt(i);

			target = player.ag;
			roll = dialogParent.m_dice.rollThrowInDice();
			roll2 = dialogParent.m_dice.rollThrowInDice();
			dialogParent.addStringMessage("TARGET: " + target + " --- ROLL: " + roll + " + " + roll2 + " = " + (roll + roll2), true);
			// With ag 3, rolls of 2 + 2 = 4 hit. The break leaves that player in `player`.
			if((roll + roll2) > target)
			{
				dialogParent.addStringMessage(player.name + " is hit by the lightning bolt.", true);
				break;
			}
			else
			{
				dialogParent.addStringMessage(player.name + " manages to dodge the lightning bolt.", true);
				// Clearing `player` on a dodge means it is non-null after the loop only when
				// someone was hit.
				player = null;
			}
		}

		int injuryRoll = -1;
		boolean ballCarrierHit = false;
		boolean endTurnPending = false;
		int fieldPlayerTeamNum;

		if(player != null)
		{
			// Check apothecary for team injury occurs.

			TeamInfo team = dialogParent.m_Team1;
			fieldPlayerTeamNum = dialogParent.m_field.getPlayerTeam(player.playerNum);
			if(fieldPlayerTeamNum == 2) team = dialogParent.m_Team2;

			// if player is carrying the ball,
			// then it must scatter
			if(dialogParent.m_field.getPlayerWithBall() == player.playerNum)
			{
				ballCarrierHit = true;

				// end turn if the ball carrier being hit
				// was on the current team taking its turn
				if(fieldPlayerTeamNum == teamNum)
				{
					endTurnPending = true;
				}
			}


			if(player.playerType == 59)
			{
				dialogParent.handleDeathrollerFalls(player);
			}
			else
			{
				injuryRoll = 0;
				dialogParent.setPlayerStatus(player.playerNum, 1);

				// check for armor breaking
				injuryRoll = dialogParent.armorCheck(player.playerNum, 0, true);
				if((injuryRoll > 7)&&((team.apothecary - team.apothecaryUsed) > 0)&&(!(player.skills.contains("undead"))))
				{
					// if the player was on the opposing team,
					// then prompt that opposing coach.
					if((dialogParent.m_field.getPlayerTeam(player.playerNum) != teamNum) && (dialogParent.m_GameMode != 0))
					{
						dialogParent.m_bEndTurnAfterApoth = endTurnPending;
						dialogParent.m_bScatterAfterApoth = ballCarrierHit;
						endTurnPending = false;
						ballCarrierHit = false;

						dialogParent.addStringMessage("Waiting for opponent to use apothecary.", false);
						dialogParent.setGameControl(false);

						dialogParent.sendMultiInjuryPrompt(Integer.toString(player.playerNum - 100), GameResults.injuryAbbrev(injuryRoll), 9);
					}
					else // otherwise prompt here now
					{
						// The player is shown in the inspect view only while the apothecary dialog
						// is open.
						dialogParent.m_inspectView.setPlayer(true, player);
						int messageRetVal = dialogParent.showUseApothDialog(player, injuryRoll);
						dialogParent.m_inspectView.setPlayer(false, player);
						dialogParent.m_inspectView.clearPlayer();

						if(messageRetVal == JOptionPane.YES_OPTION)
						{
							dialogParent.addStringMessage("\nApothecary used on " + player.name + ".", true);
							dialogParent.handleInjury(player.playerNum, injuryRoll, player, true, true);
						}
						else
						{
							dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
						}
					}
				}
				else
				{
					if(injuryRoll != 1)
					{
						dialogParent.handleInjury(player.playerNum, injuryRoll, player);
					}
				}
			}
		}

		// flag that the wizard was used
		if(teamNum == 1)
		{
			dialogParent.m_Team1.bWizardUsed = true;
			dialogParent.sendWizardUsed(1);
		}
		else
		{
			dialogParent.m_Team2.bWizardUsed = true;
		}

		// repaint the wizard used graphic
		dialogParent.repaintLogoPanel();

		// scatter the ball if a player carrying it was selected
		if(ballCarrierHit)
		{
			dialogParent.m_bEndTurnAfterScatter = endTurnPending;
			dialogParent.InvokeLaterScatterBall();
		}
	}



	/**
	 * Resolves a bomb without a forced turn end.
	 */
	public static void UseBomb(GarrivikFrame dialogParent, int teamNum, Point squareClick)
	{
		UseBomb(dialogParent, teamNum, squareClick, false);
	}

	/**
	 * Resolves a bomb on squareClick. The player on that square is hit with no roll, and players
	 * in the eight squares around it are hit on a 4+. If endTurnIn is true, the turn ends even
	 * when no own player is hit.
	 */
	public static void UseBomb(GarrivikFrame dialogParent, int teamNum, Point squareClick, boolean endTurnIn)
	{
		dialogParent.m_field.setMode(0);
		dialogParent.m_field.clearHighlightSquares();
		dialogParent.playSound(15);

		// A bomb off the field affects nobody and returns at once. Any turn end asked for by
		// endTurnIn is not carried out here.
		if(dialogParent.m_field.isSquareOnField(squareClick) == false)
		{
			dialogParent.addStringMessage("The bomb explodes in the crowd.", true);
			return;
		}

		int roll = 0, target = 0;
		int playerNum = -1;
		Vector hitPlayers = new Vector(9);
		Point testSquare;
		PlayerInfo player;
		int playerStatus = -1;

		// check the bomb's location first
		if((playerNum = dialogParent.m_field.getPlayerAtLocation(squareClick)) != -1)
		{
			playerStatus = dialogParent.m_field.getPlayerStatus(playerNum);
			if((playerStatus != 1)&&(playerStatus != 2)&&(playerStatus != 6))
			{
				hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
			}
		}

		// Now check the surrounding squares
		testSquare = (Point)squareClick.clone();

		dialogParent.addStringMessage("Bomb explosion rolls:", true);

		for(int i = -1; i < 2; i++)
		{
			for(int j = -1; j < 2; j++)
			{
				testSquare.x = squareClick.x + i;
				testSquare.y = squareClick.y + j;

				// The centre is skipped here so that player is neither rolled for nor added a
				// second time.
				if((testSquare.equals(squareClick) == false)&&(dialogParent.m_field.isSquareOnField(testSquare))&&
					((playerNum = dialogParent.m_field.getPlayerAtLocation(testSquare)) > -1))
				{
					playerStatus = dialogParent.m_field.getPlayerStatus(playerNum);
					if((playerStatus != 1)&&(playerStatus != 2)&&(playerStatus != 6))
					{
						player = (PlayerInfo)dialogParent.m_hashPlayers.get(Integer.toString(playerNum));

						target = 4; // hit on a 4+
						roll = dialogParent.m_dice.rollThrowInDice();
						// target not reported on a bomb hit
						dialogParent.addStringMessage("ROLL: " + roll, true);
						// Unlike the fireball, the target is fixed and a roll equal to it hits.
						if(roll >= target)
						{
							dialogParent.addStringMessage(player.name + " is hit by the blast.", true);
							hitPlayers.addElement(dialogParent.m_hashPlayers.get(Integer.toString(playerNum)));
						}
						else
						{
							dialogParent.addStringMessage(player.name + " manages to dodge the blast.", true);
						}
					}
				}
			}
		}

		int injuryRoll;
		boolean ballCarrierHit = false;
		// This starts from the caller's request and is also set by any own-team player being hit.
		// Unlike the other spells, the hit player does not need to hold the ball.
		boolean endTurnPending = endTurnIn;
		int fieldPlayerTeamNum;
		player = null;

		HashMap ownMultipleInjuries = new HashMap();
		Vector ownMultiInjuryList = new Vector(9);
		String ownPlayerNums = "";
		String ownInjuryAbbrevs = "";

		HashMap oppMultipleInjuries = new HashMap();
		Vector oppMultiInjuryList = new Vector(9);
		String oppPlayerNums = "";
		String oppInjuryAbbrevs = "";

		for(int i = 0; i < hitPlayers.size(); i++)
		{
			player = (PlayerInfo)hitPlayers.elementAt(i);

			// Check apothecary for team injury occurs.

			TeamInfo team = dialogParent.m_Team1;
			fieldPlayerTeamNum = dialogParent.m_field.getPlayerTeam(player.playerNum);
			if(fieldPlayerTeamNum == 2) team = dialogParent.m_Team2;

			// if player is carrying the ball,
			// then it must scatter
			if(dialogParent.m_field.getPlayerWithBall() == player.playerNum)
			{
				ballCarrierHit = true;
			}
			if(dialogParent.m_field.getPlayerTeam(player.playerNum) == teamNum)
			{
				endTurnPending = true;
			}

			if(player.playerType == 59)
			{
				dialogParent.handleDeathrollerFalls(player);
			}
			else
			{
				injuryRoll = 0;
				dialogParent.setPlayerStatus(player.playerNum, 1);

				// check for armor breaking
				injuryRoll = dialogParent.armorCheck(player.playerNum, 0, false);
				if((injuryRoll > 7)&&((team.apothecary - team.apothecaryUsed) > 0)&&(!(player.skills.contains("undead"))))
				{
					if(dialogParent.m_field.getPlayerTeam(player.playerNum) == teamNum)
					{
						ownMultipleInjuries.put(player, Integer.toString(injuryRoll));
						ownMultiInjuryList.add(player);
						if(ownPlayerNums.equals(""))
						{
							ownPlayerNums = Integer.toString(player.playerNum - 100);
							ownInjuryAbbrevs = GameResults.injuryAbbrev(injuryRoll);
						}
						else
						{
							ownPlayerNums += ("," + Integer.toString(player.playerNum - 100));
							ownInjuryAbbrevs += ("," + GameResults.injuryAbbrev(injuryRoll));
						}
					}
					else
					{
						oppMultipleInjuries.put(player, Integer.toString(injuryRoll));
						oppMultiInjuryList.add(player);
						if(oppPlayerNums.equals(""))
						{
							oppPlayerNums = Integer.toString(player.playerNum - 100);
							oppInjuryAbbrevs = GameResults.injuryAbbrev(injuryRoll);
						}
						else
						{
							oppPlayerNums += ("," + Integer.toString(player.playerNum - 100));
							oppInjuryAbbrevs += ("," + GameResults.injuryAbbrev(injuryRoll));
						}
					}
				}
				else
				{
					if(injuryRoll != 1)
					{
						dialogParent.handleInjury(player.playerNum, injuryRoll, player);
					}
				}
			}
		}

		if(!ownMultiInjuryList.isEmpty())
		{
			boolean bWasSet = false;

			if(!dialogParent.m_field.getShowPlayerNums())
			{
				dialogParent.m_field.showPlayerNums(true);
				bWasSet = true;
			}
			MultipleInjuryDialog dialogMultiInjury = new MultipleInjuryDialog(dialogParent, "Multiple Injuries", ownMultiInjuryList, ownInjuryAbbrevs);
			dialogMultiInjury.show();

			if(dialogMultiInjury.getAction() == true)
			{
				PlayerInfo playerApothecary = dialogMultiInjury.getSelectedPlayer();
				ownMultipleInjuries.remove(playerApothecary);

				dialogParent.addStringMessage("\nApothecary used on " + playerApothecary.name + ".", true);
				dialogParent.handleInjury(playerApothecary.playerNum, dialogMultiInjury.getInjuryType(), playerApothecary, true, true);
			}

			dialogMultiInjury.dispose();

			if(bWasSet)
			{
				dialogParent.m_field.showPlayerNums(false);
			}

			if(!ownMultipleInjuries.isEmpty())
			{
				injuryRoll = 0;
				for(Iterator it = ownMultipleInjuries.keySet().iterator(); it.hasNext();)
				{
					player = (PlayerInfo)it.next();
					injuryRoll = Integer.parseInt((String)ownMultipleInjuries.get(player));
					dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
				}
			}
		}

		if(!oppMultiInjuryList.isEmpty())
		{
			if(dialogParent.m_GameMode == 0)
			{
				boolean bWasSet = false;

				if(!dialogParent.m_field.getShowPlayerNums())
				{
					dialogParent.m_field.showPlayerNums(true);
					bWasSet = true;
				}
				MultipleInjuryDialog dialogMultiInjury = new MultipleInjuryDialog(dialogParent, "Multiple Injuries", oppMultiInjuryList, oppInjuryAbbrevs);
				dialogMultiInjury.show();

				if(dialogMultiInjury.getAction() == true)
				{
					PlayerInfo playerApothecary = dialogMultiInjury.getSelectedPlayer();
					oppMultipleInjuries.remove(playerApothecary);

					dialogParent.addStringMessage("\nApothecary used on " + playerApothecary.name + ".", true);
					dialogParent.handleInjury(playerApothecary.playerNum, dialogMultiInjury.getInjuryType(), playerApothecary, true, true);
				}

				dialogMultiInjury.dispose();

				if(bWasSet)
				{
					dialogParent.m_field.showPlayerNums(false);
				}

				if(!oppMultipleInjuries.isEmpty())
				{
					injuryRoll = 0;
					for(Iterator it = oppMultipleInjuries.keySet().iterator(); it.hasNext();)
					{
						player = (PlayerInfo)it.next();
						injuryRoll = Integer.parseInt((String)oppMultipleInjuries.get(player));
						dialogParent.handleInjury(player.playerNum, injuryRoll, player, false);
					}
				}
			}
			else
			{
				dialogParent.m_bEndTurnAfterApoth = endTurnPending;
				dialogParent.m_bScatterAfterApoth = ballCarrierHit;
				endTurnPending = false;
				ballCarrierHit = false;

				dialogParent.addStringMessage("Waiting for opponent to use apothecary.", false);
				dialogParent.setGameControl(false);

				dialogParent.sendMultiInjuryPrompt(oppPlayerNums, oppInjuryAbbrevs, 9);
			}
		}

		// scatter the ball if a player carrying it was selected
		if(ballCarrierHit)
		{
			dialogParent.m_bEndTurnAfterScatter = endTurnPending;
			dialogParent.InvokeLaterScatterBall();
		}
		else
		{
			// if the ball wasn't hit, but a player on your own
			// team was, then the turn ends without a scatter
			if(endTurnPending == true)
			{
				dialogParent.InvokeLaterEndTurn();
			}
		}
	}
}
