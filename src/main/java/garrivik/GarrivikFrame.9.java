package garrivik;

import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Main game window. It holds both teams' state, the dice and the player map, and resolves injuries
 * and apothecary use. It listens for property changes and keys.
 */
public class GarrivikFrame extends JFrame
	implements GarrivikResources, PropertyChangeListener, KeyListener
{
	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	public GarrivikPlayerView m_inspectView = new GarrivikPlayerView(this);

	BbLog m_actLog = null;
	/**
	 * Posted with SwingUtilities.invokeLater, so the turn ends only after the current event has
	 * been handled.
	 */
	private class endTurn implements Runnable {
		public void run() {
			endTurnNow();
		}
	}
	
	HashMap m_hashPlayers = new HashMap();
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	
	private GarrivikCounters m_counters = new GarrivikCounters(this);
	
	private boolean m_bPendingRollOver = false;
	private String m_sPendingMessage = "";
	
	public int m_GameMode = 0;
	
	private int m_iApothPlayerId = -1;

	public boolean m_bScatterAfterApoth = false;
	public boolean m_bEndTurnAfterApoth = false;
	public boolean m_bEndTurnAfterScatter = false;
	
	public boolean m_bOFABlrb = false;
		
	private int m_iWildAnimalCount = 0; 
	private int m_iBallAndChainCount = 0; 
	private boolean m_bOFAPlayerSelected = false;
		
	public void handleInjury(int playerId,int iEvent,PlayerInfo info) {
		handleInjury(playerId,iEvent,info,true);
	}
	public void handleInjury(int playerId,int iEvent,PlayerInfo info,boolean bInjuryRoll) {
		handleInjury(playerId,iEvent,info,bInjuryRoll,false);
	}
	public void handleInjury(int playerId,int iEvent,PlayerInfo info,boolean bInjuryRoll,boolean bSkipApothDialog) {
		handleInjury(playerId,iEvent,info,bInjuryRoll,bSkipApothDialog,true);
	}
	/**
	 * Event 2 leaves only the status change. Event 7 skips regeneration and the apothecary, but
	 * the player still goes to the dugout.
	 */
	public void handleInjury(int playerId,int iEvent,PlayerInfo info,boolean bInjuryRoll,boolean bSkipApothDialog,boolean bDoRegen) {	
		if(info.playerType == 59) {
			handleDeathrollerFalls(info);
			return;
		}
		setPlayerStatus(playerId,iEvent);
			
		if(iEvent != 2) {
			
			boolean bSendToDugout = true;
			if(iEvent != 7) {
					
				String sText = "BADLY HURT";
				boolean bCheckApoth = false;
	
				// A player with the regenerate trait is not 'hurt' until it fails a regeneration roll.
				int iRegenRoll = 0;
				// Regeneration needs a roll above 3. iRegenRoll is assigned here by the first
				// condition, so the else branch reports that same failed roll. A regenerated
				// player gets status 0 but is still moved to the dugout.
				if(info.skills.contains("regenerate") && bDoRegen && (iRegenRoll = m_dice.rollThrowInDice()) > 3) {			
					setPlayerStatus(playerId,0);
					addStringMessage("(" + iRegenRoll + ") " + info.name + " regenerates.", true);
				} 
				else if(info.skills.contains("regenerate") && bDoRegen)  {
					addStringMessage("(" + iRegenRoll + ") " + info.name + " does NOT regenerate.", true);
					bCheckApoth = true;
				}
				else {
					bCheckApoth = true;
				}
	
				// Without an injury roll no apothecary is offered, whatever the regeneration
				// result.
				if(!bInjuryRoll) {
					bCheckApoth = false;
				}
				// check for an apothecary; undead players never use one
				if(bCheckApoth && !info.skills.contains("undead")) {
					if(iEvent == 9) {
						sText = "SERIOUSLY INJURED";
					}
					else if(iEvent == 10) {
						sText = "KILLED";
					}
					// In mode 0 the owning team's apothecary is offered locally for either team,
					// only while used < available.
					if(m_GameMode == 0) {
						if((m_field.getPlayerTeam(playerId) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary) ||
							(m_field.getPlayerTeam(playerId) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary)) 
						{
							String sAnsi = m_Team1.name;
							if(m_field.getPlayerTeam(playerId) == 2) sAnsi = m_Team2.name;
							// without the dialog the apothecary is used
							boolean bRetUse = true;
							if (!bSkipApothDialog)
							{
								m_inspectView.setPlayer(true, info);
								bRetUse = (showUseApothDialog(info,iEvent) == 0);
								m_inspectView.setPlayer(false, info);
								m_inspectView.clearPlayer();
							}
							if(bRetUse)
							{
								if(m_field.getPlayerTeam(playerId) == 1) {
									m_Team1.apothecaryUsed++;
									// The apothecary is announced to the opposite team number.
									notifyApothecary(2);
								} else {
									m_Team2.apothecaryUsed++;
									notifyApothecary(1);
								}
								int iRoll = m_dice.rollThrowInDice();
								// The apothecary fails only on a roll of 1. On success the player
								// gets status 1 and stays out of the dugout.
								if(iRoll > 1) {
									addStringMessage("(" + iRoll + ") Apothecary SUCCEEDS!", true);
									setPlayerStatus(playerId,1);
									bSendToDugout = false;
									if(m_actLog != null) {
										m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isTeam1Turn(), true);
									}
								}
								else {
									addStringMessage("(" + iRoll + ") Apothecary FAILS!", true);
									if(m_actLog != null) {
										m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isTeam1Turn(), false);
									}
								}
							}
						}
					}
					else if(m_field.getPlayerTeam(playerId) == 1) {
						if((m_field.getPlayerTeam(playerId) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary)) 
						{
							String sAnsi = m_Team1.name;
							// without the dialog the apothecary is used
							boolean bRetUse = true;
							if (!bSkipApothDialog)
							{
								m_inspectView.setPlayer(true, info);
								bRetUse = (showUseApothDialog(info,iEvent) == 0);
								m_inspectView.setPlayer(false, info);
								m_inspectView.clearPlayer();
							}
							if(bRetUse)
							{
								m_Team1.apothecaryUsed++;
								notifyApothecary(2);
								int iRoll = m_dice.rollThrowInDice();
								if(iRoll > 1) {
									addStringMessage("(" + iRoll + ") Apothecary SUCCEEDS!", true);
									setPlayerStatus(playerId,1);
									bSendToDugout = false;
									if(m_actLog != null) {
										m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isTeam1Turn(), true);
									}
								}
								else {
									addStringMessage("(" + iRoll + ") Apothecary FAILS!", true);
									if(m_actLog != null) {
										m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isTeam1Turn(), false);
									}
								}
							}
						}
					} else if (m_field.getPlayerTeam(playerId) != 2 && !bSkipApothDialog) {
						// Control is handed away and the player id is kept so the reply can be
						// applied to it.
						setGameControl(false);
						addStringMessage("\nWaiting for opponent to decide to use apothecary.\n", false);
						m_iApothPlayerId = playerId;
						waitForReply(2, info.playerNum, iEvent);
						bSendToDugout = false;
					} else if (m_field.getPlayerTeam(playerId) == 2 || bSkipApothDialog) {
						if(m_Team2.apothecaryUsed < m_Team2.apothecary) {
							String sAnsi = m_Team2.name;
							m_Team2.apothecaryUsed++;
							notifyApothecary(1);
							int iRoll = m_dice.rollThrowInDice();
							if(iRoll > 1) {
								addStringMessage("(" + iRoll + ") Apothecary SUCCEEDS!", true);
								setPlayerStatus(playerId,1);
								bSendToDugout = false;
								if(m_actLog != null) {
									m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isTeam1Turn(), true);
								}
							}
							else {
								addStringMessage("(" + iRoll + ") Apothecary FAILS!", true);
								if(m_actLog != null) {
									m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isTeam1Turn(), false);
								}
							}
						}
					}
				}
			}
			if(bSendToDugout) {
				movePlayerToDugout(playerId);
			}
		}
		// This overrides everything above: the player always ends with status 0 in the dugout.
		if(!bInjuryRoll && !bSkipApothDialog) {
			setPlayerStatus(playerId,0);
			movePlayerToDugout(playerId);
		}
	}
	private void resolveInjury(int playerId){
		resolveInjury(playerId, true, -1, false, true);
	}
	
	private void resolveInjury(int playerId, boolean bEndTurn){
		resolveInjury(playerId, bEndTurn, -1, false, true);
	}
	private void resolveInjury(int playerId, boolean bEndTurn, int iResult, boolean bSkipOnKnockedDown){
		resolveInjury(playerId, bEndTurn, iResult, bSkipOnKnockedDown, true);
	}
	private void resolveInjury(int playerId, boolean bEndTurn, int iResult, boolean bSkipOnKnockedDown, boolean bCheckApoth)
	{
		resolveInjury(playerId, bEndTurn, iResult, bSkipOnKnockedDown, true, false); 
	}
	/**
	 * An iResult of -1 runs an armour check and clears the pending message and rollover. Any other
	 * value is used as the event directly. Player type 59 skips all of this and only calls
	 * handleDeathrollerFalls.
	 */
	private void resolveInjury(int playerId, boolean bEndTurn, int iResult, boolean bSkipOnKnockedDown, boolean bCheckApoth, boolean bAfterCasualty)
	{
		
		boolean bPendingOpponent = false;
		String sText = "BADLY HURT";
		
		int iEvent;
		if(iResult == -1) {
			m_sPendingMessage = "";
			m_bPendingRollOver = false;
			iEvent = armorCheck(playerId,0,false);
		}
		else {
			iEvent = iResult;
		}
		
		PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(playerId));
		if(info.playerType == 59) {
			handleDeathrollerFalls(info);
			if(bEndTurn) {
				SwingUtilities.invokeLater(new endTurn());
			}
			return;
		}
		// When the turn is not ending, a knockdown (2) becomes event 1 and the player just rolls
		// over. The wild animal and ball & chain counts drop by one.
		if(bSkipOnKnockedDown && iEvent == 2 && !bEndTurn) {
			iEvent = 1;
			rollOverPlayer(info);
			if(info.skills.contains("wild animal")) m_iWildAnimalCount--;
			if(info.skills.contains("ball & chain")) m_iBallAndChainCount--;
			addStringMessage(info.name + " rolls over.", true);
		}
		
		if(iEvent != 1 && iEvent != 2){
			playSound(11);
		} else {
			playSound(10);
		}
	
		setPlayerStatus(playerId,iEvent);
		
		boolean bSendToDugout = true;
		if(iEvent != 1 && iEvent != 2) {
			boolean bNeedApoth = false;
			if(iEvent != 7) {
				// A player with the regenerate trait is not 'hurt' until it fails a regeneration roll.
				int iRegenRoll = 0;
				if(info.skills.contains("regenerate") && (iRegenRoll = m_dice.rollThrowInDice()) > 3) {			
					setPlayerStatus(playerId,0);
					addStringMessage("(" + iRegenRoll + ") " + info.name + " regenerates.", true);
				} 
				else if(info.skills.contains("regenerate"))  {
					addStringMessage("(" + iRegenRoll + ") " + info.name + " does NOT regenerate.", true);
					bNeedApoth = true;
				}
				else bNeedApoth = true;
			}
			
			// check for an apothecary; undead players never use one
			if(bNeedApoth && !info.skills.contains("undead") && bCheckApoth) {
				if(iEvent == 9) {
					sText = "SERIOUSLY INJURED";
				}
				else if(iEvent == 10) {
					sText = "KILLED";
				}

				// In network modes the decision for a team other than 1 belongs to the opponent.
				// The player stays off the dugout until the reply arrives, and the reply is
				// awaited at the end of this method.
				if(m_GameMode != 0 && m_field.getPlayerTeam(playerId) != 1) {
					// the opponent decides on the apothecary
					bPendingOpponent = true;
					bSendToDugout = false;
				}
				else if((m_field.getPlayerTeam(playerId) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary) ||
					(m_field.getPlayerTeam(playerId) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary)) 
				{
					// Once an apothecary is offered, the ball and turn logic below no longer
					// treats this as an after-casualty call.
					bAfterCasualty = false;
					String sAnsi = m_Team1.name;
					if(m_field.getPlayerTeam(playerId) == 2) sAnsi = m_Team2.name;
				
					m_inspectView.setPlayer(true, info);
					boolean bRetUse = (showUseApothDialog(info,iEvent) == 0);
					m_inspectView.setPlayer(false, info);
					m_inspectView.clearPlayer();
					if(bRetUse)
					{
						if(m_field.getPlayerTeam(playerId) == 1) {
							m_Team1.apothecaryUsed++;
							notifyApothecary(2);
						} else {
							m_Team2.apothecaryUsed++;
							notifyApothecary(1);
						}
					
						int iRoll = m_dice.rollThrowInDice();
						if(iRoll > 1) {
							addStringMessage("(" + iRoll + ") Apothecary SUCCEEDS!", true);
							setPlayerStatus(playerId,1);
							bSendToDugout = false;
							if(m_actLog != null) {
								m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isTeam1Turn(), true);
							}

						}
						else {
							addStringMessage("(" + iRoll + ") Apothecary FAILS!", true);
							if(m_actLog != null) {
								m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isTeam1Turn(), false);
							}
						}
					}
				}
			}
			if(bSendToDugout) {
				if(m_bOFABlrb && m_bOFAPlayerSelected) {
					m_bOFAPlayerSelected = false;
					m_field.unselectPlayer();
				}
				movePlayerToDugout(playerId);
			}
		} else {
			// With m_bOFABlrb and a selected player, a non-injury result returns here. No ball
			// scatter, turn end or apothecary wait follows.
			if(m_bOFABlrb && m_bOFAPlayerSelected) {
				m_field.unselectPlayer();
				return;
			}
		}
		
		// A player without the ball who stays on the field, or any player when bAfterCasualty is
		// false, only ends the turn. Otherwise the ball scatters first.
		if(m_field.getPlayerWithBall() != playerId && (!bSendToDugout || !bAfterCasualty)) {
			if(bPendingOpponent)
				this.m_bEndTurnAfterApoth = bEndTurn;
			else if(bEndTurn)
				SwingUtilities.invokeLater(new endTurn());
		}
		else if (bPendingOpponent)
		{
			// ball scatters once the apothecary decision is made
			m_bScatterAfterApoth = true;
			this.m_bEndTurnAfterApoth = bEndTurn;					
		}
		else
		{
			playSound(1);
			// Set before scattering so the scatter handling knows whether to end the turn
			// afterwards.
			m_bEndTurnAfterScatter = bEndTurn;
			m_field.scatterBall(m_dice.rollScatterDice());
		}
		
		if(bPendingOpponent) {
			setGameControl(false);
			addStringMessage("\nWaiting for opponent to decide to use apothecary.\n", false);
			m_iApothPlayerId = playerId;
			waitForReply(2, info.playerNum, iEvent);
		}
	}	
}
