package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements GarrivikResources,PropertyChangeListener, KeyListener
{
	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
    LuckCalculator m_luck = new LuckCalculator();
	/**
	 * Players keyed by player number as a decimal string.
	 */
	HashMap m_hashPlayers = new HashMap();
	public TurnInfo m_turnInfo = new TurnInfo();
	public boolean m_bPromptEndMove = true;
	private boolean pilingOnUsed = false;

	public boolean m_bUsedPro = false;
    /**
     * Set by applyPilingOn and cleared by the next rollArmour call.
     */
    private boolean pilingOnPending = false;
	private int pilingOnStrength = 0;
	private String pendingSkill = "";

	// set once the block dice have been re-rolled before the opponent chooses
	private boolean rerollUsed = false;

	public int m_GameMode = 0;
	/**
	 * When true, Mighty Blow applies to either armour or injury, not both.
	 */
	public boolean m_bMightyBlow2k1 = true;
	/**
	 * When true, Piling On is applied on every armour roll it is pending for.
	 */
	public boolean m_bPilingOnAlwaysFalls = false;

	private int rollArmour(int playerNum, int armorMod, boolean mightyBlow, boolean clawBlow, boolean RSCBlow, boolean thickSkullUsed) {
		return rollArmour(playerNum, armorMod, mightyBlow, clawBlow, RSCBlow, thickSkullUsed, false);
	}

	/**
	 * Returns 1 when armour holds, 2 stunned, 7 knocked out, 8 badly hurt, 9 seriously injured, 10
	 * killed, and -1 for a player number below 1.
	 */
	private int rollArmour(int playerNum, int armorMod, boolean mightyBlow, boolean clawBlow, boolean RSCBlow, boolean thickSkullUsed, boolean majorSpikes) {

		if (playerNum < 1) return -1;

		int result = 1;
		String resultMsg = " knocked prone.";
	
		if (thickSkullUsed)
			resultMsg = " saved by armor.";

		PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(playerNum));

		int armorRoll1 = m_dice.rollThrowInDice();
		int armorRoll2 = m_dice.rollThrowInDice();

		int injuryRoll1 = 0;
		int injuryRoll2 = 0;
		int serRoll = 0;
		int injuryMod = 0;

		int teamNum = m_field.getPlayerTeam(playerNum);

		// A running chainsaw adds 3 to armour unless this roll follows a Thick Skull save.
		if(player.skills.contains("chainsaw") && player.bChainsawRunning && !thickSkullUsed) {
			addStringMessage("CHAINSAW used on armor roll.", true);
			++armorMod;
			++armorMod;
			++armorMod;
		}
		// A pending Piling On is consumed by the first armour roll after applyPilingOn, whether or
		// not it is used.
		if(pilingOnPending == true) {
			pilingOnPending = false;
			int biggerNum = 0;
			if(clawBlow == true)
				biggerNum += 2;
			else if(mightyBlow == true)
				biggerNum += 1;
			boolean useMB = false;
            if(m_bPilingOnAlwaysFalls) {
                useMB = true;
            }
            else if((armorRoll1 + armorRoll2 + biggerNum == player.av + 1) && mightyBlow == true && (RSCBlow == false && clawBlow == false)) {
                // ask user whether to use Mighty Blow or Piling On
                int selectedOption = chooseSkill( "Use which skill?", "Do you want to use MIGHTY BLOW or PILING ON to break armor?", "MIGHTY BLOW", "PILING ON");
                if(selectedOption == 1) {
                    useMB = true;
                }
            }

            // Piling On replaces Claw or Mighty Blow only when those bonuses alone would not break
            // armour but the player's strength would. For example, AV 8 with a roll of 7 and
            // Mighty Blow gives 8, which holds, while strength 3 gives 10, which breaks. A set
            // useMB forces Piling On regardless.
            if((armorRoll1 + armorRoll2 + biggerNum <= player.av && armorRoll1 + armorRoll2 + pilingOnStrength > player.av) || (useMB == true)) {
				armorMod += pilingOnStrength;
				pilingOnUsed = true;
				clawBlow = false;
				addStringMessage("PILING ON skill used.", true);
			}
			else
				addStringMessage("PILING ON not necessary.", true);
		}
		// Once Piling On is applied, Stakes, Claw and Mighty Blow are all skipped on this armour
		// roll.
		if(majorSpikes == true && pilingOnUsed == false) {
			++armorMod;
			if(player.playerType == 29 || player.playerType == 30 || player.playerType == 31 ||
				player.playerType == 53 || player.playerType == 33 || player.playerType == 32 ||
				player.playerType == 52 || player.playerType == 50 || player.playerType == 51 ||
				player.playerType == 63 || player.playerType == 62 || player.playerType == 70 || player.playerType == 67 ||
				player.playerType == 68 || player.playerType == 69 || player.playerType == 74 || player.playerType == 72 ||
				player.playerType == 73)
				armorMod += 2;

			addStringMessage("STAKES used on armor roll.", true);
		}
		if(clawBlow == true && pilingOnUsed == false && majorSpikes == false) {
			armorMod += 2;
			addStringMessage("CLAW used on armor roll.", true);
		}
		if(mightyBlow == true && clawBlow == false && pilingOnUsed == false && majorSpikes == false) {
			// With the 2k1 rule, Mighty Blow goes on armour only if armour would not already
			// break. Clearing mightyBlow then keeps it off the injury roll, so it counts once.
			// Without the rule it adds to both rolls.
			if( !m_bMightyBlow2k1 || (armorRoll1 + armorRoll2 + armorMod <= player.av) ) {
				++armorMod;
				addStringMessage("MIGHTY BLOW used on armor roll.", true);
				if (m_bMightyBlow2k1) mightyBlow = false;
			}
		}
		if (armorRoll1 + armorRoll2 + armorMod > player.av) {
			// roll injury
			injuryRoll1 = m_dice.rollThrowInDice();
			injuryRoll2 = m_dice.rollThrowInDice();
			if(RSCBlow == true) {
				addStringMessage("RSC or FANG used on injury roll.", true);
				++injuryMod;
				++injuryMod;
			}
			else if(mightyBlow == true) {
				addStringMessage("MIGHTY BLOW used on injury roll.", true);
				++injuryMod;
			}

			if(player.playerType == 42 || player.playerType == 75 || player.playerType == 43 || player.playerType == 76 ||
				player.playerType == 77 || player.playerType == 48 || player.skills.contains("stunty") == true)
				++injuryMod;
			
			// Luck is tracked for every armour break in mode 0, but otherwise only for teams other
			// than team 1.
			if (m_GameMode == 0 || teamNum != 1) {
				m_luck.addArmour(player.av, armorMod, armorRoll1 + armorRoll2, injuryMod, injuryRoll1 + injuryRoll2 );
				updateLuck(Math.round(m_luck.getLuckFactor()*100));
			}
			// The highest total is 12 plus 2 plus 1, so 20 covers every reachable case.
			switch(injuryRoll1 + injuryRoll2 + injuryMod){
				case 8:
				case 9:
					// knocked out
					result = 7;
					resultMsg = " knocked out.";
					int SRoll = m_dice.rollThrowInDice();
					// Thick Skull needs 4 or more on a d6 to turn a knock out into a stun.
					if(player.skills.contains("thick skull") == true && SRoll > 3) { // stunned if he makes roll
						result = 2;
						resultMsg = " stunned.";
						addStringMessage("("+SRoll+") "+player.name+" is saved by his thick skull", true);
					}
					else if(player.skills.contains("thick skull") == true)
						addStringMessage("("+SRoll+") "+player.name+"'s thick skull does not save 'em", true);
				break;
				
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
					// roll on damage table
					serRoll = m_dice.rollThrowInDice();
					switch(serRoll) {
						case 1:
						case 2:
						case 3:
							// badly hurt
							result = 8;
							resultMsg = " badly hurt!";
						break;

						case 4:
						case 5:
							// seriously injured
							result = 9;
							resultMsg = " seriously injured!!";
							// roll injury type
							rollSeriousInjury(player);
						break;

						case 6:
							// killed
							result = 10;
							resultMsg = " KILLED!!";
						break;
					}
				break;

				default:
					// stunned
					result = 2;
					resultMsg = " stunned.";
				break;
			} // end switch
		}
		
		// serRoll shows 0 when no damage-table roll was made.
		addStringMessage("(" + armorRoll1 + ", " + armorRoll2 + ") + " + armorMod + ", " + "(" + injuryRoll1 + ", " + injuryRoll2 + ") + " + injuryMod + ", " + serRoll + ": " + player.name + " has been" + resultMsg, true);

		if(result == 9)
			addStringMessage(player.playerInjury, true);

		return (result);
	}

	// roll for serious injury and put resulting message into player.playerInjury
	private void rollSeriousInjury(PlayerInfo p) {
		// d66 read as tens and units, 11 to 66. For example, 3 then 5 gives 35, index 5. Every
		// possible value maps to one of 17 table entries.
		int seriousInjuryNum = m_dice.rollThrowInDice() * 10 + m_dice.rollThrowInDice();

		int stringIndex = 0;
		if(seriousInjuryNum <= 13) stringIndex = 0;
		else if(seriousInjuryNum <= 16) stringIndex = 1;
		else if(seriousInjuryNum <= 23) stringIndex = 2;
		else if(seriousInjuryNum <= 26) stringIndex = 3;
		else if(seriousInjuryNum <= 33) stringIndex = 4;
		else if(seriousInjuryNum <= 36) stringIndex = 5;
		else if(seriousInjuryNum <= 43) stringIndex = 6;
		else if(seriousInjuryNum <= 46) stringIndex = 7;
		else if(seriousInjuryNum <= 52) stringIndex = 8;
		else if(seriousInjuryNum <= 54) stringIndex = 9;
		else if(seriousInjuryNum <= 56) stringIndex = 10;
		else if(seriousInjuryNum == 61) stringIndex = 11;
		else if(seriousInjuryNum == 62) stringIndex = 12;
		else if(seriousInjuryNum == 63) stringIndex = 13;
		else if(seriousInjuryNum == 64) stringIndex = 14;
		else if(seriousInjuryNum == 65) stringIndex = 15;
		else if(seriousInjuryNum == 66) stringIndex = 16;

		p.playerInjury = "("+seriousInjuryNum+") "+ GarrivikResources.seriousInjuryTable[stringIndex];
	}
	
	/**
	 * Injury roll without Badge of Honor or Mighty Blow.
	 */
	public int injuryRoll(int playerNum, boolean dirtyPlayer) {
		return rollInjury(playerNum, dirtyPlayer, false, false);
	}

	private int rollInjury(int playerNum, boolean dirtyPlayer, boolean badgeOfHonor) {
		return rollInjury(playerNum, dirtyPlayer, badgeOfHonor, false);
	}

	private int rollInjury(int playerNum, boolean dirtyPlayer, boolean badgeOfHonor, boolean mightyBlow) {
		int result = 2;
		PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(playerNum));
		int injuryRoll1;
		int injuryRoll2;
		injuryRoll1 = m_dice.rollThrowInDice();
		injuryRoll2 = m_dice.rollThrowInDice();
		int serRoll = 0;
		String resultMsg = "";
		int total = injuryRoll1 + injuryRoll2;
		int injuryMod = 0;

		// Dirty Player adds 2 to the injury roll.
		if(dirtyPlayer) {
			addStringMessage("DIRTY PLAYER skill used on injury roll.", true);
			injuryMod += 2;
		}
		if(mightyBlow) {
			addStringMessage("MIGHTY BLOW skill used on injury roll.", true);
			injuryMod += 1;
		}

		// Same +1 for these player types or stunty as on the armour path's injury roll.
		if(player.playerType == 42 || player.playerType == 75 || player.playerType == 43 || player.playerType == 76 ||
			player.playerType == 77 || player.skills.contains("stunty") == true)
			++injuryMod;

		// The total is 2 to 16 (12 plus Dirty Player 2, Mighty Blow 1, stunty 1), so default only
		// covers totals under 8.
		switch(total + injuryMod){
			default:
				// stunned, unless badgeOfHonor turns it into a knock out
				if(!badgeOfHonor) {
					result = 2;
					resultMsg = " stunned.";
					break;
				}
				// falls through
			case 8:
			case 9:
				// knocked out
				result = 7;
				resultMsg = " knocked out.";
				int SRoll = m_dice.rollThrowInDice();
				if(player.skills.contains("thick skull") == true && SRoll > 3) { // stunned if he makes roll
					result = 2;
					resultMsg = " stunned.";
					addStringMessage("("+SRoll+") "+player.name+" is saved by his thick skull", true);
				}
				else if(player.skills.contains("thick skull") == true)
					addStringMessage("("+SRoll+") "+player.name+"'s thick skull does not save 'em", true);
			break;
			
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				// roll on damage table
				serRoll = m_dice.rollThrowInDice();
				switch(serRoll) {
					case 1:
					case 2:
					case 3:
						// badly hurt
						result = 8;
						resultMsg = " badly hurt!";
					break;

					case 4:
					case 5:
						// seriously injured
						result = 9;
						resultMsg = " seriously injured!!";
						// roll injury type
						rollSeriousInjury(player);
					break;

					case 6:
						// killed
						result = 10;
						resultMsg = " KILLED!!";
					break;
				}
			break;
		} // end switch
		
		addStringMessage("(" + injuryRoll1 + ", " + injuryRoll2 + ") + " + injuryMod + ", " + serRoll + ": " + player.name + " has been" + resultMsg, true);

		if(result == 9)
			addStringMessage(player.playerInjury, true);

		return (result);
	}

	/**
	 * Team 1 uses player numbers 1 to 16 and team 2 uses 101 to 116. Any teamNum other than 2
	 * counts team 1. Only on-field players within foul appearance range of p count.
	 */
	private int countFoulAppearance(Point p, int teamNum) {
		int toReturn = 0;
		int teamStart = 1;
		String sTeam = "NumTeam1";
		if(teamNum == 2) {
			teamStart = 101;
			sTeam = "NumTeam2";
		}
		int teamEnd = 16;
		for(int i=teamStart; i<=teamEnd+teamStart-1; i++) {
			if(m_field.isSquareOnField(m_field.getPlayerSquare(i))) {
				PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
				if (player == null) continue;
				if(player.skills.contains("foul appearance")) {
					if(m_field.isCloseEnoughForFoulAppearance(p, m_field.getPlayerSquare(i)))
						toReturn++;
				}
			}
		}
		return toReturn;
	}

	private void applyPilingOn(PlayerInfo p) {
		// Piling On is prepared only when it is the chosen skill and the player's chainsaw is not
		// running.
		if(pendingSkill.equalsIgnoreCase("piling on") && !(p.skills.contains("chainsaw") && p.bChainsawRunning == true)) {
			// The ball carrier cannot pile on. The stored strength is added to the next armour
			// roll.
			if(m_field.getPlayerWithBall() != p.playerNum) {
				pilingOnStrength = p.st;
				pilingOnPending = true;
			}
			else if(m_field.getPlayerWithBall() == p.playerNum)
				addStringMessage("PILING ON not used when holding the ball.", true);

			else if(p.skills.contains("chainsaw") && p.bChainsawRunning == true)
				addStringMessage("PILING ON not used with CHAINSAW.", true);
		}
	}

	private void offerBlockReroll(PlayerInfo attacker, PlayerInfo defender){
		// check for PRO on the defender
		if(defender.skills.contains("pro") && !m_bUsedPro) {
			// prompt to use PRO
			int choice = showYesNoDialog("Re-roll Result?", "Re-roll block dice using PRO before opponent chooses?");
			// Choosing Pro sets rerollUsed even when the Pro roll fails, so no team re-roll is
			// offered afterwards.
			if(choice == 0) {
				m_bUsedPro = true;
				rerollUsed = true;
				int pro = m_dice.rollThrowInDice();
				m_luck.addD6(4, pro);
				if(pro < 4) {
					addStringMessage("PRO Roll(" +pro +") - PRO fails", true);
				}
				else {
					addStringMessage("PRO Roll(" +pro +") - PRO works!", true);
					int numDice;
					numDice = m_dice.getNumDiceRolled();
					// Clears the old results, then re-rolls the same number of dice as were first
					// rolled.
					clearBlockDieResults();
					rerollBlockDice(numDice);
					addStringMessage("\n" + numDice + " db Block re-rolled.", true);
				}
			}
		}
		// Check for a team re-roll.
		if(getTeamRerolls(m_field.getPlayerTeam(1)) > 0 && !m_turnInfo.bUsedTeamReroll && !rerollUsed && canUseReroll(1)) {
			// A defender with big guy is never offered the team re-roll here.
			if(!defender.skills.contains("big guy")) {
				int choice = showYesNoDialog("Re-roll Result?", "Re-roll block dice using a TEAM REROLL before opponent chooses?");
				if(choice == 0) {
					int numDice;
					numDice = m_dice.getNumDiceRolled();
					clearBlockDieResults();
					rerollBlockDice(numDice);
					addStringMessage("\n" + numDice + " db Block re-rolled.", true);
					rerollUsed = true;
					useTeamReroll(1);
				}
			}
		}
	}

	private int resolveDauntless(PlayerInfo attacker1, PlayerInfo attacker2, PlayerInfo defender) {
		int attackerStrength = attacker1.st;
		if(attacker2 != null)
			attackerStrength += attacker2.st;

		// Dauntless is rolled only when the defender is weaker than the combined strength of both
		// attackers. It succeeds when 2d6 beats that strength. For example, 4 plus 3 needs 8 or
		// more.
		if(defender.skills.contains("dauntless") && defender.st < attackerStrength) {
			int d1, d2;
			int resultStrength = -1;
			boolean done = false; // keep going until there's no more rerolls to use
			boolean makeReroll = true;
			while(!done) {
				d1 = m_dice.rollThrowInDice();
				d2 = m_dice.rollThrowInDice();
				m_luck.addDauntless(attackerStrength, d1 +d2);
				if(d1 + d2 > attackerStrength) {
					// The defender then blocks at the attackers' strength. -1 means Dauntless was
					// not used or failed.
					resultStrength = Math.max(defender.st, attackerStrength);
					addStringMessage("Dauntless successful. (" + d1 + "+" + d2 + "=" + (d1+d2) + ")", true);
					return (resultStrength);
				}
				else {
					addStringMessage("Dauntless NOT successful. (" + d1 + "+" + d2 + "=" +(d1+d2) + ")", true);
					// check for pro
					if(defender.skills.contains("pro") && m_bUsedPro == false) {
						// prompt to make a re-roll
						int choice = showYesNoDialog("Re-roll Result?", (defender.name +"failed his Dauntless roll.\n\nUse PRO to re-roll the result?"));
						switch(choice) {
							case 0:
								// After a Pro attempt makeReroll stays false, so a later failure
								// ends the loop without offering a team re-roll.
								makeReroll = false;
								m_bUsedPro = true;
								int pro = m_dice.rollThrowInDice();
								m_luck.addD6(4, pro);
								if(pro < 4) {
									addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
									return -1;
								}
								else {
									addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);
								}
							// A working Pro restarts the loop and rolls Dauntless again.
							continue;
						
							case -1:
							case 1:
								makeReroll = true;
							break;
						}
					}
					if(defender.skills.contains("big guy"))
						makeReroll = false;
					if (getTeamRerolls(m_field.getPlayerTeam(defender.playerNum)) > 0 && !m_turnInfo.bUsedTeamReroll && makeReroll && canUseReroll(m_field.getPlayerTeam(defender.playerNum))) {
						// prompt to make a re-roll
						int choice = showYesNoDialog("Re-roll Result?", (defender.name + "failed his Dauntless roll.\n\n" + "Use a TEAM RE-ROLL to re-roll Dauntless?"));
						switch(choice) {
							case -1:
							case 1:
								// Declining the team re-roll ends the loop, and the method returns
								// -1.
								done = true;
							break;
						
							case 0:
								useTeamReroll(m_field.getPlayerTeam(defender.playerNum));
							break;
						}
					}
					else
						done = true;
				}
			 } // while
		}
		return -1;
	}

	// return true if handleClick should continue or false if it needs to return immediately
	private boolean handleStandUp()
	{
		int playerNum = m_field.getSelectedPlayer();
		PlayerInfo temp = (PlayerInfo)m_hashPlayers.get(Integer.toString(playerNum));
		boolean handleClick = true;

		// players with less than 3 movement must roll to stand up
		boolean makeReroll = true;
		// Players with movement 3 or more stand up without a roll. Otherwise a d6 of 3 or less
		// fails, so 4 or more is needed.
		if (temp.mv < 3) {
			int target = 3;
			boolean done = false; // keep going until there's no more rerolls to use
			while(!done){
				int d1 = m_dice.rollThrowInDice();
                if(d1 <= target) {
					addStringMessage("(" + d1 + ") - stand up roll fails!", true);

					// check for pro
					if(temp.skills.contains("pro") && m_bUsedPro == false) {
						// prompt to make a re-roll
						int choice = showYesNoDialog("Re-roll Result?", (temp.name +"failed his stand up roll.\n\nUse PRO to re-roll the result?"));
						switch(choice) {
							case 0:
								makeReroll = false;
								m_bUsedPro = true;
								int pro = m_dice.rollThrowInDice();
								m_luck.addD6(4, pro);
								if(pro < 4) {
									addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
									// stays prone
									boolean endTurn = true;
									// A failed stand-up leaves the player prone, ends his move
									// without the end-move prompt and unselects him. false tells
									// handleClick to stop.
									setMoveStarted();
									clearBlockDieResults();
									m_field.setMode(0);
									m_bPromptEndMove = false;
									m_field.unselectPlayer();
									handleClick = false;
									return(handleClick);
								}
								else {
									addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);
								}
							continue;
						
							case -1:
							case 1:
								makeReroll = true;
							break;
						} // switch
					} // if pro
					if(temp.skills.contains("big guy"))
						makeReroll = false;
					if(getTeamRerolls(m_field.getPlayerTeam(temp.playerNum)) > 0 && !m_turnInfo.bUsedTeamReroll && makeReroll && canUseReroll(m_field.getPlayerTeam(temp.playerNum))) {
						// prompt to make a re-roll
						int choice = showYesNoDialog("Re-roll Result?", (temp.name + "failed his stand up roll.\n\n" + "Use a TEAM RE-ROLL to re-roll the result?"));
						switch(choice) {
							case -1:
							case 1:
								// stays prone
								boolean endTurn = true;
								setMoveStarted();
								clearBlockDieResults();
								m_field.setMode(0);
								m_bPromptEndMove = false;
								m_field.unselectPlayer();
								handleClick = false;
								return(handleClick);

							case 0:
								useTeamReroll(m_field.getPlayerTeam(temp.playerNum));
							break;
						} // switch
					} // if team
					else { // no re-roll available
						// stays prone
						boolean endTurn = true;
						setMoveStarted();
						clearBlockDieResults();
						m_field.setMode(0);
						m_bPromptEndMove = false;
						m_field.unselectPlayer();
						handleClick = false;
						return(handleClick);
					} // else
				} // if d1 <= target
				else {
					addStringMessage("(" + d1 + ") Stand up roll passed.", true);
                    done = true;
				}
			} // while
		} // if movement < 3

		return(handleClick);
	}
}
