package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

//-----------------------------------------------------------------------------------
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener 
{
	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	GarrivikPlayerView m_selectedView = new GarrivikPlayerView(this, true);
	public GarrivikPlayerView m_inspectView = new GarrivikPlayerView(this);
	GarrivikActionToolbar m_action = new GarrivikActionToolbar(this);

    LuckCalculator m_luck = new LuckCalculator();

	BbLog m_actLog = null;
	
	HashMap m_hashPlayers = new HashMap<>();

	public TeamInfo m_Team1 = new TeamInfo(); 
	public TeamInfo m_Team2 = new TeamInfo();

    public TurnInfo m_turnInfo = new TurnInfo();

	private GarrivikCounters _$1840 = new GarrivikCounters(this);

	public boolean m_bPromptEndMove = true;
	private boolean _$1903 = false;	/** If DODGE skill has been used. */
	private boolean _$1915 = false;	/** If DODGE skill re-roll has been used. */
	private boolean _$1955 = false;	/** If BREAK TACKLE skill has been used. */
	public boolean m_bUsedPro = false;	/** If PRO skill has been used. */
	private boolean _$2022 = false;
	private String _$2136 = "";
		
	private boolean _$2283 = false;
	private boolean _$2358 = false;
	private boolean _$2452 = false;	// false means NOT rolling dodge
	private boolean _$2462 = true;
	public int m_GameMode = 0;

	public boolean m_bEndTurnAfterScatter = false;

	public boolean m_bBreakTackle2k1 = true;
	public boolean m_bOFABlrb = false;
	private boolean _$4747 = false;

	// Dodge modifiers are saved while the opponent decides over the network
	private boolean _$3865 = false;
	private PlayerInfo _$3892 = null;
	private int _$3904 = 0;

	private boolean _$3918 = false;
	private PlayerInfo _$3937 = null;
	private int _$3947 = 0;

	private boolean _$3959 = false;
	private PlayerInfo _$3976 = null;
	private int _$3989 = 0;

//-----------------------------------------------------------------------------------
	private class endTurn implements Runnable
	{ 
		public void run()
		{
			_$16756();
		}
	}

//-----------------------------------------------------------------------------------
	private void _$7981(int dodgeType, int nDodgeMod)
	{
		// A set flag skips exactly one dodge and is cleared, so the next call rolls normally.
		if(_$2358)
		{
			_$2358 = false;
			return;
		}
		// No dodging when we're pushing down a chain
		if(m_field.isChainPush())
			return;
		
		// Players are keyed by the decimal string of their number. A missing entry fails at the
		// next line.
		PlayerInfo findPlayer = (PlayerInfo)m_hashPlayers.get(Integer.toString(dodgeType));
		// Players of type 59 never roll a dodge.
		if(findPlayer.playerType == 59)
			return;

		playSound(12);

		// Set while rolls run. It is cleared on both the pass and the fail path.
		_$2452 = true;

		boolean bDodge = true;
		boolean bDoneRolling = false;	// false means rolls are still going
		boolean bUseReroll = false;
		int nRoll = 0;
		int nModifier = 0;

		int nTeamTurn=m_field.getPlayerTeam(dodgeType);	// The players team
		boolean bStandFirm = false;
		if(findPlayer.skills.contains("stand firm"))
			bStandFirm = true;
		int nDodgeTrait = GameResults.getAgilityBaseTarget(findPlayer.ag);

		if(findPlayer.skills.contains("stunty"))
		{
			addStringMessage("STUNTY skill used.", true);
			nDodgeMod = 0;
		}

		boolean bTackle = false;
		boolean bPrehensileTail = false;

		Vector vShadowing = null;
		Vector vDiving = null;
		Vector vTentacles = null;
		Point pFrom = m_field.getDodgedFromSquare();
		Point pTo = m_field.getPlayerSquare(dodgeType);
		// A copy, so scanning never moves pFrom.
		Point pFind = (Point)pFrom.clone();
		PlayerInfo playerOppFind = null;
		int i, j, nOpponent, nSquareState;

        String shadowResult = "";		
		String divingResult = "";		
		String tentacheResult = "";
		// Scan the eight squares around the square being left, not the one moved into.
		for(i=-1;i<2;i++)
		{
			for(j=-1;j<2;j++)
			{
				pFind.x = pFrom.x + i;
				pFind.y = pFrom.y + j;
				if(!pFind.equals(pFrom))
				{
					if(m_field.isSquareOnField(pFind))
					{
						nOpponent = m_field.getPlayerAtLocation(pFind);
						if(nOpponent > -1 && (m_field.getPlayerTeam(dodgeType) != m_field.getPlayerTeam(nOpponent)))
						{
							// Opponents that are down have no skills working
							nSquareState = m_field.getPlayerStatus(nOpponent);
							if(nSquareState != 1 && nSquareState != 2 && nSquareState != 6)
							{
								playerOppFind = (PlayerInfo)m_hashPlayers.get(Integer.toString(nOpponent));
								// TACKLE only matters when the dodger has DODGE and hasn't used it
								// yet.
								if((findPlayer.skills.contains("dodge")) && (!_$1903) && (playerOppFind.skills.contains("tackle")) && 
									(!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)))
								{
									bTackle = true;
								}
								if((playerOppFind.skills.contains("prehensile tail")) && (!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)))
									bPrehensileTail = true;
								if((playerOppFind.skills.contains("shadowing")) && (!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)))
								{
									if(vShadowing == null)
										vShadowing = new Vector<>();
									vShadowing.add(playerOppFind);
									// Written as the player number, not (player num + 100)
									if(shadowResult.equals(""))
										shadowResult = Integer.toString(playerOppFind.playerNum-100);
									else
										shadowResult = shadowResult.concat("," + Integer.toString(playerOppFind.playerNum-100));
								}
								//Diving Tackle
								if((playerOppFind.skills.contains("diving tackle")) && (!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)) &&
									(playerOppFind.playerNum != m_field.getPlayerWithBall()))
								{
									if(vDiving == null)
										vDiving = new Vector<>();
									vDiving.add(playerOppFind);
									// Comma list of opponent numbers less 100. For example, 103
									// and 107 give "3,7".
									if(divingResult.equals(""))
										divingResult = Integer.toString(playerOppFind.playerNum-100);
									else
										divingResult = divingResult.concat("," + Integer.toString(playerOppFind.playerNum-100));
								}
								if((playerOppFind.skills.contains("tentacles")) && (!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)))
								{
									if(vTentacles == null)
										vTentacles = new Vector<>();
									vTentacles.add(playerOppFind);
									if(tentacheResult.equals(""))
										tentacheResult = Integer.toString(playerOppFind.playerNum-100);
									else
										tentacheResult = tentacheResult.concat("," + Integer.toString(playerOppFind.playerNum-100));
								}
							}
						}
					}
				}
			}
		}
		// In network play the saved modifier and a set flag let a later call skip this prompt; the
		// method returns here and must run again once the opponent answers.
		if((vShadowing != null) && (!_$3865))
		{
			//Network shadowing
			if(m_GameMode != 0)
			{
				_$3865 = true;
				_$3904 = nDodgeMod;
				_$16152(shadowResult, pFrom, dodgeType);
				addStringMessage("\nWaiting for opponent to decide SHADOWING.", false);
				return;
			}
			// Save the selection and mode and switch to mode 12 while the dialog is open. Both are
			// restored in reverse after it closes.
			int nTemp = m_field.getSelectedPlayer();
			int nModeTemp = m_field.getMode();
			m_field.setMode(0);
			m_field.unselectPlayerNoEvent();
			m_field.setMode(12);
			m_field.addHighlightSquare(pFrom);
			boolean bShowNums = false;
			if(!m_field.getShowPlayerNums())
			{
				m_field.showPlayerNums(true);
				bShowNums = true;
			}
			// Let the coach choose who's shadowing
			MultipleInjuryDialog choosePlayer = new MultipleInjuryDialog(this, "Choose SHADOWING Player", vShadowing, dodgeType);
			choosePlayer.show();
			if(choosePlayer.getAction() == true)
				_$3892 = choosePlayer.getSelectedPlayer();
			else
				_$3892 = null;
			choosePlayer.dispose();
			if(bShowNums)
				m_field.showPlayerNums(false);
			m_field.removeHighlightSquare(pFrom);
			m_field.setMode(nModeTemp);
			m_field.setSelectedPlayerNoEvent(nTemp);
			m_field.repaint();
		}
		// DIVING TACKLE is only offered when no SHADOWING player was chosen.
		if(((vDiving != null) && (!_$3918)) && (_$3892 == null))
		{
			//Network Diving
			if(m_GameMode != 0)
			{
				_$3918 = true;
				_$3947 = nDodgeMod;
				_$16176(divingResult, pFrom, dodgeType);
				addStringMessage("\nWaiting for opponent to decide DIVING TACKLE.", false);
				return;
			}
			int nTemp = m_field.getSelectedPlayer();
			int nModeTemp = m_field.getMode();
			m_field.setMode(0);
			m_field.unselectPlayerNoEvent();
			m_field.setMode(12);
			m_field.addHighlightSquare(pFrom);
			boolean bShowNums = false;
			if(!m_field.getShowPlayerNums())
			{
				m_field.showPlayerNums(true);
				bShowNums = true;
			}
			// Let the coach choose who is Diving
			MultipleInjuryDialog choosePlayer = new MultipleInjuryDialog(this, "Choose DIVING TACKLE Player", vDiving, dodgeType);
			choosePlayer.show();
			if(choosePlayer.getAction() == true)
				_$3937 = choosePlayer.getSelectedPlayer();
			else
				_$3937 = null;
			choosePlayer.dispose();
			if(bShowNums)
				m_field.showPlayerNums(false);
			m_field.removeHighlightSquare(pFrom);
			m_field.setMode(nModeTemp);
			m_field.setSelectedPlayerNoEvent(nTemp);
			m_field.repaint();
		}
		if((vTentacles != null) && (!_$3959))
		{
			//Network Tentacles
			if(m_GameMode != 0)
			{
				_$3959 = true;
				_$3989 = nDodgeMod;
				_$16197(tentacheResult, pFrom, dodgeType);
				addStringMessage("\nWaiting for opponent to decide to use TENTACLES.", false);
				return;
			}
			int nTemp = m_field.getSelectedPlayer();
			int nModeTemp = m_field.getMode();
			m_field.setMode(0);
			m_field.unselectPlayerNoEvent();
			m_field.setMode(12);
			m_field.addHighlightSquare(pFrom);
			boolean bShowNums = false;
			if(!m_field.getShowPlayerNums())
			{
				m_field.showPlayerNums(true);
				bShowNums = true;
			}
			// Let the coach choose who is holding tentacles
			MultipleInjuryDialog choosePlayer = new MultipleInjuryDialog(this, "Choose TENTACLES Player", vTentacles, dodgeType);
			choosePlayer.show();
			if(choosePlayer.getAction() == true)
				_$3976 = choosePlayer.getSelectedPlayer();
			else
				_$3976 = null;
			choosePlayer.dispose();
			if(bShowNums)
				m_field.showPlayerNums(false);
			m_field.removeHighlightSquare(pFrom);
			m_field.setMode(nModeTemp);
			m_field.setSelectedPlayerNoEvent(nTemp);
			m_field.repaint();
			//Roll the result
			if(_$3976 != null)
			{
				// Ties go to the moving player. For example, an opponent roll of 4 with ST 3 (7)
				// against 3 with ST 4 (7) lets the move go on.
				int nPlayerRoll = m_dice.rollThrowInDice();
				int nOpponentRoll = m_dice.rollThrowInDice();
				addStringMessage(("TENTACLES roll:\n  " + nOpponentRoll + " + " + _$3976.st + " ST\n  " + nPlayerRoll + " + " + findPlayer.st + " ST"), true);
				if((nOpponentRoll + _$3976.st) > (nPlayerRoll + findPlayer.st))
				{
					addStringMessage("TENTACLES roll succeeds.\nMoving player is trapped.", true);
					// Put the trapped player back on the square he left, then pass his number with
					// 100 added or taken off.
					m_field.undoMovePlayer();			// Set player back to old square
					if(dodgeType >= 100)
						_$11411(dodgeType-100, pFrom);
					else
						_$11411(dodgeType+100, pFrom);
					switch(m_field.getMode())
					{
					case 3:
					case 9:
						{
							_$11487(0);
							m_field.setMode(0);
							// Stop player movement
							m_action.enableButton(3, false);
							m_action.enableButton(10, false);
						}
						break;
					case 5:
						{
							_$11442(-1);
							if(_$2283)
							{
								//Stop player movement
								m_field.setMode(0);
								m_action.enableButton(3, false);
								m_action.enableButton(10, false);
							}
							else
								m_field.setMode(4);
							m_action.enableButton(10, false);
						}
						break;
					default:
						break;
					}
					// Early exit: the pending network flags and chosen players are cleared here
					// because the reset after the tentacles block is never reached.
					_$3865 = false;
					_$3904 = 0;
					_$3918 = false;
					_$3947 = 0;
					_$3959 = false;
					_$3989 = 0;
					_$3892 = null;
					_$3937 = null;
					return;
				}
				addStringMessage("TENTACLES roll fails.\nMoving player may continue.", true);
			}
		}
		// Clear the pending flags and saved modifiers so the next dodge asks about shadowing,
		// diving tackle and tentacles again.
		_$3865 = false;
		_$3904 = 0;
		_$3918 = false;
		_$3947 = 0;
		_$3959 = false;
		_$3989 = 0;
		// The target is nDodgeTrait minus this value. For example, base target 4 and nDodgeMod 0
		// become 1, giving a target of 3.
		nDodgeMod++;
		boolean bBreakTackle = false;	// BREAK TACKLE used during this dodge
		while(!bDoneRolling)
		{
			nRoll = m_dice.rollThrowInDice();
			nModifier = 0;
			// This target, with TWO HEADS and PREHENSILE TAIL folded in, only feeds the luck
			// figure. The pass test below applies the same effects to the roll instead.
			int nNewDodgeTrait = nDodgeTrait - nDodgeMod;

			if(findPlayer.skills.contains("two heads"))
			{
				addStringMessage("TWO HEADS skill used.", true);
				nNewDodgeTrait--;
			}
			if(bPrehensileTail)
			{
				addStringMessage("PREHENSILE TAIL skill used.", true);
				nNewDodgeTrait++;
			}
			if(_$3937 != null)
			{
				addStringMessage("DIVING TACKLE skill used.", true);
			}
			m_luck.addDodge(nNewDodgeTrait, bStandFirm, nRoll);
			_$6265(Math.round(m_luck.getLuckFactor()*100));

			// A roll of 1 always fails, a roll of 6 always passes
			if(nRoll == 1)
				bDodge = false;
			else if(nRoll == 6)
				bDodge = true;
			else
			{
				if(findPlayer.skills.contains("two heads"))
				{
					nModifier++;
				}
				if(bPrehensileTail)
					nModifier--;
				if(_$3937 != null)
					nModifier -= 2;
				// BREAK TACKLE swaps the base target for one worked out from ST. The swap stays
				// for later re-rolls and the final message. With m_bBreakTackle2k1 it is skipped
				// if the roll already passes, if it still fails against the ST target, or if it
				// was used in an earlier dodge.
				if((findPlayer.skills.contains("break tackle")) && (findPlayer.st >= findPlayer.ag))
				{
					if(m_bBreakTackle2k1 && _$1955 && !bBreakTackle)
						addStringMessage("BREAK TACKLE skill NOT used.  ALREADY USED ONCE.", true);
					else if(m_bBreakTackle2k1 && ((nRoll+nModifier) >= (nDodgeTrait - nDodgeMod) || (nRoll+nModifier) < (GameResults.getAgilityBaseTarget(findPlayer.st) - nDodgeMod)))
						addStringMessage("BREAK TACKLE skill NOT used. It would not help.", true);
					else
					{
						addStringMessage("BREAK TACKLE skill used.", true);
						bBreakTackle = true;
						nDodgeTrait = GameResults.getAgilityBaseTarget(findPlayer.st);
						_$1955 = true;
						if(m_bBreakTackle2k1)
							m_selectedView.setSkillUsed("break tackle");
					}
				}
				// Pass when roll plus modifier reaches the target. For example, target 3, roll 2
				// and TWO HEADS (+1) make 3, a pass.
				if((nRoll+nModifier) < (nDodgeTrait - nDodgeMod))
					bDodge = false;	// Failed Roll
				else
					bDodge = true;	// Passed Roll
			}
			// Only one re-roll per dodge: once bUseReroll is set, a second failure ends the loop.
			if(bDodge == false && !bUseReroll)
			{
				if(findPlayer.skills.contains("dodge") && bTackle && !_$1915)
				{
					addStringMessage("TACKLE skill used to prevent DODGE skill.", true);
				}
				// The DODGE skill re-roll comes before PRO and team re-rolls. An opposing TACKLE
				// found in the scan blocks it.
				if(findPlayer.skills.contains("dodge") && (!_$1903) && (bTackle == false) && !_$1915)
				{
					addStringMessage("DODGE BEFORE RE_ROLL: " + findPlayer.name + " knocked over trying to dodge.\nTARGET: " + Integer.toString(nDodgeTrait-nDodgeMod) + " --- ROLL: " + nRoll + " + " + nModifier + " = " + (nRoll+nModifier), true);
					bUseReroll = true;	// Can use the DODGE skill to do a re-roll
					addStringMessage("Reroll using DODGE.", true);
					useDodge();
				}
				else if((findPlayer.skills.contains("pro") && !m_bUsedPro) || ((getTeamRerolls(nTeamTurn)>0) && !m_turnInfo.bUsedTeamReroll))
				{
					addStringMessage("DODGE BEFORE RE_ROLL: " + findPlayer.name + " knocked over trying to dodge.\nTARGET: " + Integer.toString(nDodgeTrait-nDodgeMod) + " --- ROLL: " + nRoll + " + " + nModifier + " = " + (nRoll+nModifier), true);
					boolean bUseTeamReroll = true;
					if(findPlayer.skills.contains("pro") && !m_bUsedPro)
					{
						// If PRO is declined or the dialog is closed, a team re-roll is still
						// offered. If accepted, a PRO roll under 4 ends the dodge, and 4 or more
						// restarts the loop without spending a team re-roll.
						int nTemp = showYesNoDialog("Re-roll Result?", findPlayer.name + " was tripped up while dodging!\n\nUse PRO to re-roll the result?");
						switch(nTemp)
						{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							bUseTeamReroll = true;
						break;
						case JOptionPane.YES_OPTION:
							{
							m_bUsedPro = true;
							bUseTeamReroll = false;
							int nPRO = m_dice.rollThrowInDice();
							m_luck.addD6(4, nPRO);

							if(nPRO < 4)
							{
								addStringMessage("PRO Roll(" + nPRO + ") - PRO fails", true);
								bDoneRolling = true;
								break;
							}
							addStringMessage("PRO Roll(" + nPRO + ") - PRO works!", true);
							bUseReroll = true;
							continue;
							}
						default:
						break;
						}
					}
					if(findPlayer.skills.contains("big guy") || m_field.isPassBlockTurn())	// Big Guy can't use team re-rolls
						bUseTeamReroll = false;
					// A team re-roll needs one left, none used this turn, and canUseReroll to
					// agree.
					if(((getTeamRerolls(nTeamTurn)>0) && !m_turnInfo.bUsedTeamReroll) && bUseTeamReroll && canUseReroll(nTeamTurn))
					{
						int nResult = showYesNoDialog("Re-roll Result?", findPlayer.name + " was tripped up while dodging!\n\nUse a TEAM RE-ROLL to re-roll the result?");
						switch(nResult)
						{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							bDoneRolling = true;
						break;
						case JOptionPane.YES_OPTION:
							useTeamReroll(nTeamTurn);
							bUseReroll = true;
						break;
						default:
						break;
						}
					}
					else
						bDoneRolling = true;
				}
				else
					bDoneRolling = true;
			}
			else
				bDoneRolling = true;
		}
		// After BREAK TACKLE this shows the ST-based target.
		addStringMessage("DODGE FINAL RESULT: " + findPlayer.name + "\nTARGET: " + Integer.toString(nDodgeTrait-nDodgeMod) + " --- ROLL: " + nRoll + " + " + nModifier + " = " + (nRoll+nModifier), true);
		if(bDodge)	// Pass the roll
		{
			_$2452 = false;
			addStringMessage(findPlayer.name+" slips past his opponent(s) unhindered.", true);
			if(_$3892 != null)
			{
				if(GameResults.checkShadow(this, _$3892, findPlayer, m_dice.rollThrowInDice(), m_dice.rollThrowInDice()))
				{
					movePlayer(_$3892.playerNum, pFrom);
				}
				_$3892 = null;
			}
			else if(_$3937 != null)
			{
				// DIVING TACKLE is used whatever the result: the tackler is set to status 1 and
				// moved into the square left.
				setPlayerStatus(_$3937.playerNum, 1);
				movePlayer(_$3937.playerNum, pFrom);
				_$3937 = null;
			}
			boolean bWithBall = false;
			if(m_field.getPlayerWithBall() == dodgeType)
				bWithBall = true;
				
			if(bWithBall)
			{
				// Rushing paces count toward the opponent. Moving from x 10 to x 11 gives +1 for
				// team 1 and -1 for team 2.
				int nDir = 1;	// 1 : Team1 Right   -1: Team2 Left
				if(nTeamTurn==2)
					nDir = -1;
				int nPaces = (pTo.x - pFrom.x) * nDir;
				findPlayer.pacesRushing += nPaces;
				_$13784(findPlayer.playerNum, nPaces);
			}
				
			// A touchdown returns before any ball pickup check.
			if(bWithBall && (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(dodgeType), m_field.getPlayerSquare(dodgeType))))
			{
				_$10997(dodgeType);
				return;
			}
			if(!bWithBall && (m_field.getPlayerSquare(dodgeType).equals(m_field.getBallLocation())))
			{
				_$8015(dodgeType);
			}
		}
		else	// Failed roll
		{
			_$2452 = false;
			// STAND FIRM: no armour roll, shadowing is cancelled, and the player goes back to the
			// square he left below.
			if(bStandFirm)
			{
				addStringMessage("STAND FIRM skill used.", true);
				addStringMessage(findPlayer.name+" stumbles but does not go down.", true);
				if(_$3892 != null)
				{
					addStringMessage("SHADOWING cancelled by STAND FIRM.", true);
					_$3892 = null;
				}
				else if(_$3937 != null)
				{
					addStringMessage("DIVING TACKLE stays in same square because of STAND FIRM.", true);
					setPlayerStatus(_$3937.playerNum, 1);
					_$3937 = null;
				}
			}
			else
			{
				if(_$3892 != null)
				{
					if(GameResults.checkShadow(this, _$3892, findPlayer, m_dice.rollThrowInDice(), m_dice.rollThrowInDice()))
					{
						movePlayer(_$3892.playerNum, pFrom);
					}
					_$3892 = null;
				}
				else if(_$3937 != null)
				{
					setPlayerStatus(_$3937.playerNum, 1);
					movePlayer(_$3937.playerNum, pFrom);
					_$3937 = null;
				}
				addStringMessage(findPlayer.name+" is knocked over.", true);
			}
			m_bPromptEndMove = false;	// Don't ask if the user wants to end the move

			m_field.setMode(0);
			
			// Don't run this if player has STAND FIRM
			int nArmorResult = 0;
			if(!bStandFirm)
			{
				_$2136 = "";
				_$2022 = false;
				nArmorResult = armorCheck(dodgeType, 0, false);
				// Results 1 and 2 skip the injury handling below and play a different sound.
				if(nArmorResult == 1 || nArmorResult == 2)
					playSound(10);
				else
					playSound(11);
			}

			// With m_bOFABlrb and _$4747 both set, unselecting is put off to the branches further
			// down.
			if(!m_bOFABlrb || !_$4747)
				m_field.unselectPlayer();

			if(!bStandFirm)
			{
				// Set the player status based on damage rolls
				setPlayerStatus(dodgeType, nArmorResult);
				if(nArmorResult != 1 && nArmorResult != 2)
				{
					String capsName = "BADLY HURT";
					boolean bToDugout = true;
					boolean bCasualty = false;
					// Result 7 skips regeneration and the apothecary but still goes to the dugout.
					if(nArmorResult != 7)	// Check for Regeneration
					{
						int rollResult = 0;
						if(findPlayer.skills.contains("regenerate"))
						{
							rollResult = m_dice.rollThrowInDice();
							// REGENERATE works on 4 or more. A regenerated player gets status 0
							// and still goes to the dugout.
							if(rollResult > 3)
							{
								setPlayerStatus(dodgeType, 0);
								addStringMessage("(" + rollResult + ") " + findPlayer.name+" regenerates.", true);
							}
							else
							{
								bCasualty = true;
								addStringMessage("(" + rollResult + ") " + findPlayer.name+" does NOT regenerate.", true);
							}
						}
						else
							bCasualty = true;
					}
					// UNDEAD players never get an apothecary.
					if(bCasualty && !findPlayer.skills.contains("undead"))
					{
						if(nArmorResult == 9)
							capsName = "SERIOUSLY INJURED";
						else if(nArmorResult == 10)
							capsName = "KILLED";

						// The team may use its APOTHECARY if it has one left
						if(((m_field.getPlayerTeam(dodgeType) == 1) && (m_Team1.apothecaryUsed < m_Team1.apothecary)) ||
							((m_field.getPlayerTeam(dodgeType) == 2) && (m_Team2.apothecaryUsed < m_Team2.apothecary)))
						{
							String strTeamText = m_Team1.name;
							if(m_field.getPlayerTeam(dodgeType) == 2)
								strTeamText = m_Team2.name;
							m_inspectView.setPlayer(true, findPlayer);

							int nAPOPlayer = showUseApothDialog(findPlayer, nArmorResult);
							m_inspectView.setPlayer(false, findPlayer);
							m_inspectView.clearPlayer();
							// 0 means the coach chose to use the apothecary.
							if(nAPOPlayer == 0)
							{
								if(m_field.getPlayerTeam(dodgeType) == 1)
								{
									m_Team1.apothecaryUsed++;
									// The other team's number is passed here.
									_$10420(2);
								}
								else
								{
									m_Team2.apothecaryUsed++;
									_$10420(1);
								}

								int nAPOResult = m_dice.rollThrowInDice();
								// Fails only on a 1. On success the player gets status 1 and stays
								// out of the dugout.
								if(nAPOResult > 1)
								{
									addStringMessage("("+nAPOResult+") Apothecary SUCCEEDS!", true);
									setPlayerStatus(dodgeType, 1);
									bToDugout = false;
									if(m_actLog != null)
									{
										m_actLog.logUseApo(dodgeType, _$1840.getTeamTurn(1), _$11259(), true);
									}
								}
								else
								{
									addStringMessage("("+nAPOResult+") Apothecary FAILS!", true);
									if(m_actLog != null)
									{
										m_actLog.logUseApo(dodgeType, _$1840.getTeamTurn(1), _$11259(), false);
									}
								}
							}
						}
					}
					// Pop the player into the dugout
					if(bToDugout)
					{
						if(m_bOFABlrb && _$4747)	// Unset the flag
						{
							_$4747 = false;
							m_field.unselectPlayer();
						}
						movePlayerToDugout(dodgeType);
					}
				}
				else if(m_bOFABlrb && _$4747)
				{
					m_field.unselectPlayer();
					return;
				}

				// A failed dodge in a pass-block turn does not end the turn.
				if(!m_field.isPassBlockTurn())
					_$2462 = true;
				// The ball scatters if the dodger carried it or fell on its square. The turn then
				// ends after the scatter, so the invokeLater below is skipped.
				if(m_field.getPlayerWithBall() == dodgeType || (pTo.equals(m_field.getBallLocation()) && !bStandFirm))
				{
					playSound(1);
					m_bEndTurnAfterScatter = true;
					int nNewBallLocation = m_dice.rollScatterDice();
					m_field.scatterBall(nNewBallLocation);
					return;
				}
				if(!m_field.isPassBlockTurn())
					SwingUtilities.invokeLater(new endTurn());
			}

			if(bStandFirm)
			{			
				m_field.undoMovePlayer();			// Set player back to old square
				if(dodgeType >= 100)
					_$11411(dodgeType-100, pFrom);
				else
					_$11411(dodgeType+100, pFrom);
				if(m_bOFABlrb && _$4747)
				{
					m_field.unselectPlayer();
				}
			}	// End STAND FIRM skill
		}
	}

}
