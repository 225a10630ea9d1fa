package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Main frame containing all of the sub-components for the Blood Bowl Manager.
 */
public class GarrivikFrame extends JFrame implements GarrivikResources,PropertyChangeListener,KeyListener {
	// Main components of the Blood Bowl Simulator:
	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	public GarrivikPlayerView m_inspectView = new GarrivikPlayerView(this);
	GarrivikActionToolbar m_action = new GarrivikActionToolbar(this);
	// Variables to track luck:
	LuckCalculator m_luck = new LuckCalculator();
	BbLog m_actLog = null;
	// Player info keyed by player number:
	HashMap m_hashPlayers = new HashMap();
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	private GarrivikCounters _$1840 = new GarrivikCounters(this);
	public boolean m_bPromptEndMove = true;
	private int _$1880 = -1;
	private boolean _$1890 = false;
	private boolean _$1903 = false;
	private boolean _$1927 = false;
	private boolean _$1984 = false;
	private boolean _$2022 = false;
	private String _$2136 = "";
	private boolean _$2225 = false;
	private boolean _$2240 = false;
	private boolean _$2283 = false;
	// Player numbers of the attacker and the defenders of the current block:
	private int _$2300 = -1;
	private int _$2310 = -1;
	private int _$2320 = -1;
	private int _$2331 = -1;
	private int _$2344 = -1;
	private boolean _$2462 = true;
	// Track what mode of game play this is:
	public int m_GameMode = 0;
	public boolean m_bGameControl = true;
	public boolean m_bWaitingForSelectDie = false;
	private int _$2969 = -1;
	public boolean m_bScatterAfterApoth = false;
	public boolean m_bEndTurnAfterApoth = false;
	public boolean m_bEndTurnAfterScatter = false;
	private boolean _$3068 = false;
	private boolean _$3153 = false;
	private boolean _$4376 = false;
	/**
	 * Field initializers run in textual order, so this read of m_dice only works because m_dice is
	 * declared above it. The value is taken once, at construction time.
	 */
	private int _$4387 = m_dice.getNumDiceRolled();
	private boolean _$4760 = true;
	/**
	 * Private class to handle running the ending of a turn.
	 * Used as a runnable object to end the turn after returning to the Swing event thread.
	 */
	private class endTurn implements Runnable {
		/**
		 * This runs _$16756 later on the Swing event thread, scheduled through invokeLater.
		 */
		public void run() {
			_$16756();
		}
	}
	/**
	 * Resolves the outcome of the selected block die.
	 */
	private void _$8177(int dieRoll) {
		int firstInjury = 0;
		int secondInjury = 0;
		// Opponent chose the die: just resolve the selection:
		if (!m_bGameControl && m_bWaitingForSelectDie) {
			_$16317(m_dice.getSelectedDieNum(),true);
			m_bWaitingForSelectDie = false;
			m_dice.EnabledSelection(false);
			m_field.setBlockStarted(false);
			return;
		}
		// When we were the ones waiting, the selection is switched back on and _$16317 is not
		// called. Otherwise the chosen die is passed on with false.
		if (m_bWaitingForSelectDie) {
			m_bWaitingForSelectDie = false;
			m_dice.EnabledSelection(true);
		} else {
			_$16317(m_dice.getSelectedDieNum(),false);
		}
		// Gather needed info for outcomes:
		PlayerInfo attacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
		PlayerInfo defender = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2310));
		PlayerInfo defender2 = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2320));
		// Track the results of the rolls for luck calculations:
		boolean attDown=false;
		boolean def1Down=false;
		boolean def2Down=false;
		// Values 3 and 4 leave all three flags false, so a push counts as nobody down for luck.
		switch (dieRoll) {
			case 1: // Attacker down
				attDown = true;
				break;
			case 2: // Both down
				if (!attacker.skills.contains("block")) 
					attDown = true;
				if (!defender.skills.contains("block")) 
					def1Down = true;
				if (defender2 != null && !defender2.skills.contains("block")) 
					def2Down = true;
				break;
			case 5: // Defender stumbles
				if (!defender.skills.contains("dodge") || 
						attacker.skills.contains("tackle")) 
					def1Down = true;
				if (defender2 != null && 
				        (!defender2.skills.contains("dodge") || 
				        attacker.skills.contains("tackle"))) 
					def2Down = true;
				break;
			case 6: // Defender down
				def1Down = true;
				if (defender2 != null) 
					def2Down = true;
				break;
		}
		// Add each block to the luck factor tracking:
		m_luck.addBlock(_$4387, _$4376, attDown, def1Down, attacker.skills.contains("block"),
			defender.skills.contains("block"), attacker.skills.contains("tackle"),
			defender.skills.contains("dodge"));
		if (defender2 != null) 
			m_luck.addBlock(_$4387, _$4376, attDown, def2Down, attacker.skills.contains("block"),
				defender2.skills.contains("block"), attacker.skills.contains("tackle"),
				defender2.skills.contains("dodge"));
		// Quick reset of state variables:
		_$4376 = false;
		
		// Update luck status:
		_$6265(Math.round(m_luck.getLuckFactor() * 100));

		// The block is closed and the attacker unselected before any injuries are applied.
		m_field.setBlockStarted(false);
		m_field.unselectPlayer();
		
		boolean attSaved = false;
		boolean def1Saved = false;
		boolean def2Saved = false;
		// Values 3 and 4 skip this block and fall through to the push-back code at the end.
		if (dieRoll != 4 && dieRoll != 3) {
			if (dieRoll == 2) { // Both down:
				if (_$3068)
					_$15593();
				boolean promptForApoth = false;
				String newStatus1 = "BADLY HURT";
				String newStatus2 = "BADLY HURT";
				// Set when the opponent has to decide on an apothecary for a defender:
				boolean neededApoth1 = false;
				boolean neededApoth2 = false;
				if (defender.skills.contains("block")) { // Defender has dude saving skill:
					def1Saved = true;
					addStringMessage(defender.name + " saved by block skill.",true);
					if (_$2240) {
						_$2283 = true;
						if (_$1880==0) { 
							m_field.setMode(0);
							m_action.enableButton(5,false);
							m_action.enableButton(10,true);
						} else 
							m_field.setMode(3);
					}
				} else { // Defender is knocked down:
					addStringMessage(defender.name + " is knocked over.",true);
					boolean hasMB = false;
					if (attacker.skills.contains("mighty blow")) 
						hasMB = true;
					boolean hasClaw = false;
					if (attacker.skills.contains("claw")) 
						hasClaw = true;
					boolean hasCuttingSkill = false;
					if (attacker.skills.contains("razor sharp claws") || attacker.skills.contains("fangs")) 
						hasCuttingSkill = true;
					boolean hasStakes = false;
					if (attacker.skills.contains("stakes")) 
						hasStakes = true;
					// Take care of reseting the target building here:
					if (!attacker.skills.contains("block") && _$2022) {
						_$2136 = "";
						_$2022 = false;
					}
					// Need to make sure ball and chain is handled properly:
					if (_$2225 && defender.skills.contains("ball & chain")) {
						// With _$2225 set, a "ball & chain" defender is injured through _$14484
						// instead of the usual injury roll.
						firstInjury = _$14484(_$2310,false,true);
					} else {
						firstInjury = _$14672(_$2310, 0,hasMB,hasClaw,hasCuttingSkill,false,hasStakes);
					}
					if (m_actLog != null) 
						m_actLog.logWound(firstInjury,_$2310,_$2300, 
						        _$1840.getTeamTurn(1),_$11259());
					// Type 59 goes to handleDeathrollerFalls and bypasses the sound, status,
					// casualty and dugout handling.
					if (defender.playerType == 59) {
						handleDeathrollerFalls(defender);
					} else {
						// Different sound effects when someone is hurt:
		                if (firstInjury == 1 || firstInjury == 2) // Stunned or KO'd
		                    playSound(10);
		                else 
		                    playSound(11);
						setPlayerStatus(_$2310,firstInjury);
						// Results 1 and 2 only set the status. Any other result goes through the
						// casualty handling below.
						if (firstInjury != 1 && firstInjury != 2) {
							// Handle possible regeneration rolls.  This is only needed
							//  if a casualty occurred.
							newStatus1 = "BADLY HURT";
							// If a casualty occurs, then player must be sent off:
							boolean sendingOff = true;
							boolean sendoffUsed = false;
							// Result 7 still sends the player to the dugout. It gives no casualty
							// credit and offers no regeneration or apothecary, because sendoffUsed
							// stays false.
							if (firstInjury != 7) {
								attacker.numCasualties += 1;
								_$15173(attacker.playerNum);
								_$15188(attacker.playerNum,firstInjury);
								// A roll above 3 regenerates to status 0. sendoffUsed stays false,
								// so no apothecary is offered, but sendingOff is still true and
								// the player still goes to the dugout.
								if (defender.skills.contains("regenerate")) {
									int regen = m_dice.rollThrowInDice();
									if (regen > 3) {
										setPlayerStatus(_$2310,0);
										addStringMessage("(" + regen + ") " + defender.name + " regenerates.",true);
									} else {
										addStringMessage("(" + regen + ") " + defender.name + " does NOT regenerate.",true);
										sendoffUsed = true;
									}
								} else  // Player can't regen and so stay sent off to dugout:  
									sendoffUsed = true;
							}
							// In a networked game with two defenders, the decision for the first
							// defender is left to the opponent. The player stays on the pitch
							// until that answer comes back.
							if (defender2 != null && m_GameMode != 0 && sendoffUsed) { // Opponent decides later: 
								neededApoth1 = true;
								sendingOff = false;
							}
							if (sendoffUsed) {
								// Undead players never get an apothecary offer but are still sent
								// off.
								if (!defender.skills.contains("undead") && (defender2 == null || m_GameMode == 0)) {
									newStatus1 = (firstInjury==9?"SERIOUSLY INJURED":(firstInjury==10?"KILLED":"BADLY HURT"));
									// Injured opponent's player: the opponent decides on the apothecary:
									if (m_GameMode != 0 && m_field.getPlayerTeam(_$2310) != m_field.getPlayerTeam(_$2300)) {
										promptForApoth = true;
										sendingOff = false;
									} else if (m_field.getPlayerTeam(_$2310) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary ||
										m_field.getPlayerTeam(_$2310) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary) {
										String teamName = m_Team1.name;
										if (m_field.getPlayerTeam(_$2310) == 2) {
											teamName = m_Team2.name;
										}
										// Show the player info while asking about the apothecary:
										m_inspectView.setPlayer(true,defender);
										int retval = showUseApothDialog(defender,firstInjury);
										m_inspectView.setPlayer(false,defender);
										m_inspectView.clearPlayer();
										// If they get the apothecary, then roll the die:
										if (retval == 0) {
											if (m_field.getPlayerTeam(_$2310) == 1) {
												m_Team1.apothecaryUsed += 1;
												// _$10420 is called with the other team's number.
												_$10420(2);
											} else {
												m_Team2.apothecaryUsed += 1;
												_$10420(1);
											}
											int apoth = m_dice.rollThrowInDice();
											// Any roll above 1 succeeds. The player is set to
											// status 1 and stays on the pitch.
											if (apoth > 1) { // Got a success:
												addStringMessage("(" + apoth + ") Apothecary SUCCEEDS!",true);
												setPlayerStatus(_$2310,1);
												sendingOff = false;
												if (m_actLog != null) 
													m_actLog.logUseApo(_$2310,
													_$1840.getTeamTurn(1),_$11259(),true);
											} else {
												addStringMessage("(" + apoth + ") Apothecary FAILS!",true);
												if (m_actLog != null) 
													m_actLog.logUseApo(_$2310,
													_$1840.getTeamTurn(1),_$11259(),false);
											}
										}
									}
								}
							}
							if (sendingOff)
								movePlayerToDugout(_$2310);
						}
					}
				}
				if (defender2 != null) {
					if (defender2.skills.contains("block")) { // Defender has dude saving skill:
						def2Saved = true;
						addStringMessage(defender2.name + " saved by block skill.",true);
						if (_$2240) {
							_$2283 = true;
							if (_$1880==0) { 
								m_field.setMode(0);
								m_action.enableButton(5,false);
								m_action.enableButton(10,true);
							} else 
								m_field.setMode(3);
						}
					} else { // Defender2 is knocked down:
						addStringMessage(defender2.name + " is knocked over.",true);
						boolean hasMB = false;
						if (attacker.skills.contains("mighty blow")) 
							hasMB = true;
						boolean hasClaw = false;
						if (attacker.skills.contains("claw")) 
							hasClaw = true;
						boolean hasCuttingSkill = false;
						if (attacker.skills.contains("razor sharp claws") || attacker.skills.contains("fangs")) 
							hasCuttingSkill = true;
						boolean hasStakes = false;
						if (attacker.skills.contains("stakes")) 
							hasStakes = true;
						// Take care of reseting the target building here:
						if (!attacker.skills.contains("block") && _$2022) {
							_$2136 = "";
							_$2022 = false;
						}
						secondInjury = _$14672(defender2.playerNum, 0,hasMB,hasClaw,hasCuttingSkill,false,hasStakes);
						if (m_actLog != null) 
							m_actLog.logWound(secondInjury,defender2.playerNum,
									_$2300, _$1840.getTeamTurn(1),_$11259());
						if (defender2.playerType == 59) {
							handleDeathrollerFalls(defender2);
						} else {
							// Different sound effects when someone is hurt:
			                if (secondInjury == 1 || secondInjury == 2) // Stunned or KO'd
			                    playSound(10);
			                else 
			                    playSound(11);
							setPlayerStatus(defender2.playerNum,secondInjury);
							if (secondInjury != 1 && secondInjury != 2) {
								// Handle possible regeneration rolls.  This is only needed
								//  if a casualty occurred.
								// If a casualty occurs, then player must be sent off:
								boolean sendingOff = true;
								boolean sendoffUsed = false;
								if (secondInjury != 7) {
									attacker.numCasualties += 1;
									_$15173(attacker.playerNum);
									_$15188(attacker.playerNum,secondInjury);
									if (defender2.skills.contains("regenerate")) {
										int regen = m_dice.rollThrowInDice();
										if (regen > 3) {
											setPlayerStatus(defender2.playerNum,0);
											addStringMessage("(" + regen + ") " + defender2.name + " regenerates.",true);
										} else {
											addStringMessage("(" + regen + ") " + defender2.name + " does NOT regenerate.",true);
											sendoffUsed = true;
										}
									} else  // Player can't regen and so stay sent off to dugout:  
										sendoffUsed = true;
								}
								if (m_GameMode != 0 && sendoffUsed) { // Opponent decides later: 
									neededApoth2 = true;
									sendingOff = false;
								}
								// In a networked game neededApoth2 is already set, so only mode 0
								// asks about the second defender's apothecary here.
								if (sendoffUsed && !defender2.skills.contains("undead") && (!neededApoth2 || m_GameMode == 0)) {
								    if (m_GameMode == 0) {
										// Handle an Apo as part of the repair:
										if (m_field.getPlayerTeam(_$2310) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary ||
											m_field.getPlayerTeam(_$2310) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary) {
											String teamName = m_Team1.name;
											if (m_field.getPlayerTeam(defender2.playerNum) == 2) {
												teamName = m_Team2.name;
											}
											// Show the player info while asking about the apothecary:
											m_inspectView.setPlayer(true,defender2);
											int retval = showUseApothDialog(defender2,secondInjury);
											m_inspectView.setPlayer(false,defender2);
											m_inspectView.clearPlayer();
											// If they get the apothecary, then roll the die:
											if (retval == 0) {
												if (m_field.getPlayerTeam(defender2.playerNum) == 1) {
													m_Team1.apothecaryUsed += 1;
													_$10420(2);
												} else {
													m_Team2.apothecaryUsed += 1;
													_$10420(1);
												}
												int apoth = m_dice.rollThrowInDice();
												if (apoth > 1) { // Got a success:
													addStringMessage("(" + apoth + ") Apothecary SUCCEEDS!",true);
													setPlayerStatus(defender2.playerNum,1);
													sendingOff = false;
													if (m_actLog != null) 
														m_actLog.logUseApo(defender2.playerNum,
														_$1840.getTeamTurn(1),_$11259(),true);
												} else {
													addStringMessage("(" + apoth + ") Apothecary FAILS!",true);
													if (m_actLog != null) 
														m_actLog.logUseApo(defender2.playerNum,
														_$1840.getTeamTurn(1),_$11259(),false);
												}
											}
										}
									} else { // Playing against opponent:
										promptForApoth = true;
										sendingOff = false;
									}
								}
								if (sendingOff)
									movePlayerToDugout(defender2.playerNum);
							}
						}
					}
				}
				if (neededApoth1 || neededApoth2) {
					promptForApoth=true;
				}
				// When _$1903 is set, the attacker's block skill does not save them here. The same
				// flag also disables tackle further down.
				if (attacker.skills.contains("block") && !_$1903) { // Attacker has dude saving skill:
					attSaved = true;
					addStringMessage(attacker.name + " saved by block skill.",true);
					if (_$2240) {
						_$2283 = true;
						if (_$1880==0) { 
							m_field.setMode(0);
							m_action.enableButton(5,false);
							m_action.enableButton(10,true);
	                        if (attacker.skills.contains("sprint") && !_$1927 && _$1890 && !attacker.skills.contains("pogo stick"))
	                            _$13458();
						} else 
							m_field.setMode(3);
					}
	                // _$2225 changes the field mode after a saved attacker. It is cleared only
	                // when the attacker's own injury is rolled.
	                if (_$2225) {
	                    if (_$1880 == 0) {
	                        m_field.setMode(0);
	                        m_action.enableButton(3,false);
	                        m_action.enableButton(10,false);
	                    } else {
	                        m_field.setMode(30);                           
	                        clearBlockDieResults(true);
	                    }
	                }
					// _$1984 is consumed once. If the attacker is not carrying the ball, their
					// activation is closed off with status 1.
					if (_$1984) {
						_$1984=false;
						if (m_field.getPlayerWithBall() != _$2300) {
							m_field.setBlockStarted(false);
							_$2240 = false;
							m_field.setMode(0);
							m_bPromptEndMove = false;
							setPlayerStatus(_$2300,1);
							m_field.unselectPlayer();
							setPlayerStatus(_$2300,1);
						}
					}
				} else { // Attacker is face planted:
					addStringMessage(attacker.name + " is knocked over.",true);
					// Make sure to stop the possibly pending move:
					m_bPromptEndMove = false;
					_$2240=false;
					m_field.setMode(0);
					m_bPromptEndMove = false;
					if (_$2225) 
						_$4760=false;
					m_field.unselectPlayer();
					boolean hasMB = false;
					// Injury modifiers for the attacker come from either defender. One defender
					// with mighty blow, claw, razor sharp claws, fangs or stakes is enough.
					if (defender.skills.contains("mighty blow") || 
						(defender2 != null && defender2.skills.contains("mighty blow")))
						hasMB = true;
					boolean hasClaw = false;
					if (defender.skills.contains("claw") || 
						(defender2 != null && defender2.skills.contains("claw")))
						hasClaw = true;
					boolean hasCuttingSkill = false;
					if (defender.skills.contains("razor sharp claws") || defender.skills.contains("fangs") || 
						(defender2 != null && (defender2.skills.contains("razor sharp claws") || defender2.skills.contains("fangs"))) )
						hasCuttingSkill = true;
					boolean hasStakes = false;
					if (defender.skills.contains("stakes") || 
							(defender2 != null && defender2.skills.contains("stakes")))
						hasStakes = true;
					// A fallen attacker always clears the target flag, even one with block.
					_$2022 = false;
					int attInjury;
					if (_$2225) {
						// _$2225 is cleared after use, so the next block takes the normal injury
						// roll.
						attInjury = _$14484(_$2300,false,true);
						_$2225 = false;
					} else {
						attInjury = _$14672(_$2300, 0,hasMB,hasClaw,hasCuttingSkill,false,hasStakes);
					}
					if (m_actLog!=null) 
						m_actLog.logWound(attInjury,_$2300,_$2310,
						        _$1840.getTeamTurn(1),_$11259());
					if (attacker.playerType == 59) {
						handleDeathrollerFalls(attacker);
					} else {
						// Different sound effects when someone is hurt:
		                if (attInjury == 1 || attInjury == 2) // Stunned or KO'd
		                    playSound(10);
		                else 
		                    playSound(11);
						setPlayerStatus(_$2300,attInjury);
						if (attInjury != 1 && attInjury != 2) {
							// Handle possible regeneration rolls.  This is only needed
							//  if a casualty occurred.
							String newStatus = "BADLY HURT";
							// If a casualty occurs, then player must be sent off:
							boolean sendingOff = true;
							boolean sendoffUsed = false;
							if (attInjury != 7) {
								defender.numCasualties += 1;
								_$15173(defender.playerNum);
								_$15188(defender.playerNum,attInjury);
								if (attacker.skills.contains("regenerate")) {
									int regen = m_dice.rollThrowInDice();
									if (regen > 3) {
										setPlayerStatus(_$2300,0);
										addStringMessage("(" + regen + ") " + attacker.name + " regenerates.",true);
									} else {
										addStringMessage("(" + regen + ") " + attacker.name + " does NOT regenerate.",true);
										sendoffUsed = true;
									}
								} else  // Player can't regen and so stay sent off to dugout:  
									sendoffUsed = true;
							}
							if (sendoffUsed) {
								if (!attacker.skills.contains("undead")) {
									// Handle an Apo as part of the repair:
									newStatus = (attInjury==9?"SERIOUSLY INJURED":(attInjury==10?"KILLED":"BADLY HURT"));
									if (m_field.getPlayerTeam(_$2300) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary ||
										m_field.getPlayerTeam(_$2300) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary) {
										String teamName = m_Team1.name;
										if (m_field.getPlayerTeam(_$2300) == 2) {
											teamName = m_Team2.name;
										}
										// Give player a chance to see the player info:
										m_inspectView.setPlayer(true,attacker);
										int retval = showUseApothDialog(attacker,attInjury);
										m_inspectView.setPlayer(false,attacker);
										m_inspectView.clearPlayer();
										// If they get the apothecary, then roll the die:
										if (retval == 0) {
											if (m_field.getPlayerTeam(_$2300) == 1) {
												m_Team1.apothecaryUsed += 1;
												_$10420(2);
											} else {
												m_Team2.apothecaryUsed += 1;
												_$10420(1);
											}
											int apoth = m_dice.rollThrowInDice();
											if (apoth > 1) { // Got a success:
												addStringMessage("(" + apoth + ") Apothecary SUCCEEDS!",true);
												setPlayerStatus(_$2300,1);
												sendingOff = false;
												if (m_actLog!=null) 
													m_actLog.logUseApo(_$2300,
													_$1840.getTeamTurn(1),_$11259(),true);
											} else {
												addStringMessage("(" + apoth + ") Apothecary FAILS!",true);
												if (m_actLog!=null) 
													m_actLog.logUseApo(_$2300,
													_$1840.getTeamTurn(1),_$11259(),false);
											}
										}
									}
								}
							}
							if (sendingOff) 
								movePlayerToDugout(_$2300);
						}
					}
					// Defer the end of turn until the apothecary decision or the scatter is done:
					if (promptForApoth) {
						m_bEndTurnAfterApoth = true;
					} else {
						_$2462=true;
						if (m_field.getPlayerWithBall() == _$2300 && !attSaved || 
								m_field.getPlayerWithBall() == _$2310 && !def1Saved || 
								defender2 != null && m_field.getPlayerWithBall() == defender2.playerNum && !def2Saved) {
							// Halt end turn until scatter has occured
							m_bEndTurnAfterScatter = true;
						} else {
							// invokeLater lets this whole resolution, including any dialogs and
							// messages, finish first. The turn then ends in a later event.
							SwingUtilities.invokeLater(new endTurn());
						}
					} 
				}
				// Scatter the ball if its carrier went down:
				if (m_field.getPlayerWithBall() == _$2300 && !attSaved || 
						m_field.getPlayerWithBall() == _$2310 && !def1Saved ||
						defender2 != null && m_field.getPlayerWithBall() == defender2.playerNum && !def2Saved) {
					if (promptForApoth) {
						m_bScatterAfterApoth = true;
					} else {
						playSound(1);
						m_field.scatterBall(m_dice.rollScatterDice());
					}
				}
				if (defender2 != null) {
					// Multi-block highlights and the target string are cleared only when a second
					// defender took part.
					m_field.clearHighlightSquares();
					m_field.clearMultiBlock();
					_$2136 = "";
				}
				if (promptForApoth) {
					if (neededApoth1 && neededApoth2) {
						// One prompt for both injured defenders:
						addStringMessage("\nWaiting for opponent to decide to use apothecary.\n",false);
						// Player numbers are sent less 100, so defenders 103 and 107 go out as
						// "3,7". Injuries are sent as abbreviations in the same order.
						sendMultiInjuryPrompt((defender.playerNum-100) + "," + (defender2.playerNum-100),
								GameResults.injuryAbbrev(firstInjury) + "," + GameResults.injuryAbbrev(secondInjury),
								9);
					} else {
						// Only this single-prompt path gives up game control here.
						setGameControl(false);
						addStringMessage("\nWaiting for opponent to decide to use apothecary.\n",false);
						// This records which player the pending apothecary answer applies to. It
						// defaults to the first defender and is replaced when only the second
						// needs one.
						_$2969 = _$2310; // Basic case
						if (neededApoth2) {
							_$2969 = defender2.playerNum;
							_$14446(2,defender2.playerNum,secondInjury);
						} else {
							_$14446(2,defender.playerNum,firstInjury);
						}
					}
				}
			} else {
				if (dieRoll == 6) { // Defender down:
					if (_$3068) {
						_$15593();
						_$3153 = true;
					}
					// Side step applies only to a single defender. It needs at least one free
					// square around them.
					if (defender.skills.contains("side step") && defender2 == null) {
						Point defSquare = m_field.getPlayerSquare(_$2310);
						if (m_field.getNumMoveSquares(defSquare) > 0) { 
							addStringMessage("SIDE STEP used.",true);
							// In mode 0 the defender's side chooses the square locally. Otherwise
							// _$16460 is sent the square and the result first.
							if (m_GameMode == 0) {
								String teamName = m_Team1.name;
								if (m_field.getPlayerTeam(_$2310) == 2) 
									teamName = m_Team2.name;
								addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
								// This is 6 on every path where the defender is knocked over. It
								// is 4 where the defender stays up.
								_$2331 = 6;
								_$10328(defSquare);
								addStringMessage(defender.name + " is knocked over.",true);
								// Each side-step path returns before a field mode is set. The
								// follow-up continues from the square choice.
								return;
							}
							_$2331 = 6;
							_$16460(defSquare,_$2331);
							_$10328(defSquare);
							return;
						}
						addStringMessage("SIDE STEP not used. No avail squares.",true);
					}
		            _$2331 = 6;
					// A single defender uses mode 11. Two defenders use mode 19, with _$2344
					// holding the second defender's result.
					if (defender2 == null) {
						m_field.setMode(11);
					} else {
						_$2344 = 6;
						m_field.setMode(19);
					}
		            addStringMessage(defender.name + " is knocked over.",true);
		            if (defender2 != null)
		                addStringMessage(defender2.name + " is knocked over.",true);
					return;
				}
				if (dieRoll == 5) { // Defender stumbles: dodge saves unless tackled
					// If neither defender has dodge, both go down whether or not the attacker has
					// tackle.
					if (!defender.skills.contains("dodge") && (defender2 == null || !defender2.skills.contains("dodge"))) {
						if (_$3068) {
							_$15593();
							_$3153 = true;
						}
						if (defender.skills.contains("side step") && defender2 == null) {
							Point defSquare = m_field.getPlayerSquare(_$2310);
							if (m_field.getNumMoveSquares(defSquare) > 0) { 
								addStringMessage("SIDE STEP used.",true);
								if (m_GameMode == 0) {
									String teamName = m_Team1.name;
									if (m_field.getPlayerTeam(_$2310) == 2) 
										teamName = m_Team2.name;
									addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
									_$2331 = 6;
									_$10328(defSquare);
									return;
								}
								_$2331 = 6;
								_$16460(defSquare,_$2331);
								_$10328(defSquare);
								return;
							}
							addStringMessage("SIDE STEP not used. No avail squares.",true);
						}
						_$2331 = 6;
						if (defender2 == null) {
							m_field.setMode(11);
						} else {
							m_field.setMode(19);
							_$2344 = 6;
						}
						addStringMessage(defender.name + " is knocked over.",true);
						if (defender2 != null)
							addStringMessage(defender2.name + " is knocked over.",true);
						return;
					}
		            // Dodge saves a defender unless the attacker uses tackle and _$1903 is not
		            // set. Tackle cancels dodge for both defenders.
		            boolean bSavedDef1 = defender.skills.contains("dodge");
		            boolean bSavedDef2 = defender2 != null && defender2.skills.contains("dodge");
					if (!_$1903 && attacker.skills.contains("tackle")) {
						bSavedDef1 = false;
		                bSavedDef2 = false;
						addStringMessage(attacker.name + " uses TACKLE to bring his opponent down.",true);
					}
					if (bSavedDef1) {
						addStringMessage(defender.name + " saved by dodge skill.",true);
						if (defender.skills.contains("side step") && defender2 == null) {
							Point defSquare = m_field.getPlayerSquare(_$2310);
							if (m_field.getNumMoveSquares(defSquare) > 0) { 
								addStringMessage("SIDE STEP used.",true);
								if (m_GameMode == 0) {
									String teamName = m_Team1.name;
									if (m_field.getPlayerTeam(_$2310) == 2) 
										teamName = m_Team2.name;
									addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
									_$2331 = 4;
									_$10328(defSquare);
									return;
								}
								_$2331 = 4;
								_$16460(defSquare,_$2331);
								_$10328(defSquare);
								return;
							}
							addStringMessage("SIDE STEP not used. No avail squares.",true);
						}
		                _$2331 = 4;
						m_field.setMode(11);
						// A single defender who was saved stops here. With two defenders, the
						// second one is resolved below.
						if (defender2 == null) 
		                    return;
					} else {
						if (_$3068) {
							_$15593();
							_$3153 = true;
						}
						if (defender.skills.contains("side step") && defender2 == null) {
							Point defSquare = m_field.getPlayerSquare(_$2310);
							if (m_field.getNumMoveSquares(defSquare) > 0) { 
								addStringMessage("SIDE STEP used.",true);
								if (m_GameMode == 0) {
									String teamName = m_Team1.name;
									if (m_field.getPlayerTeam(_$2310) == 2) 
										teamName = m_Team2.name;
									addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
									_$10328(defSquare);
									_$2331 = 6;
									addStringMessage(defender.name + " is knocked over.",true);
									return;
								}
								_$2331 = 6;
								_$16460(defSquare,_$2331);
								_$10328(defSquare);
								return;
							}
							addStringMessage("SIDE STEP not used. No avail squares.",true);
						}
		                _$2331 = 6;
		                m_field.setMode(11);
		                addStringMessage(defender.name + " is knocked over.",true);
						if (defender2 == null) 
		                    return;
					}
		            if (defender2 != null) {
		                // The second defender's result goes in _$2344 under mode 19. It is 4 when
		                // saved and 6 when knocked over.
		                if (bSavedDef2) { // Saved by dodge skill:
		                    addStringMessage(defender2.name + " saved by dodge skill.",true);
		                    _$2344 = 4;
		                    m_field.setMode(19);
		                    return;
		                }
		                if (_$3068) {
		                    _$15593();
		                    _$3153 = true;
		                }
		                _$2344 = 6;
		                m_field.setMode(19);
		                addStringMessage(defender2.name + " is knocked over.",true);
		                return;
					}
					if (_$3068) {
						_$15593();
						_$3153 = true;
					}
					if (defender.skills.contains("side step") && defender2 == null) {
						Point defSquare = m_field.getPlayerSquare(_$2310);
						if (m_field.getNumMoveSquares(defSquare) > 0) { 
							addStringMessage("SIDE STEP used.",true);
							if (m_GameMode == 0) {
								String teamName = m_Team1.name;
								if (m_field.getPlayerTeam(_$2310) == 2) 
									teamName = m_Team2.name;
								addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
								_$2331 = 6;
								_$10328(defSquare);
								return;
							}
							_$2331 = 6;
							_$16460(defSquare,_$2331);
							_$10328(defSquare);
							return;
						}
						addStringMessage("SIDE STEP not used. No avail squares.",true);
					}
					_$2331 = 6;
					if (defender2 == null) {
						m_field.setMode(11);
					} else {
						m_field.setMode(19);
						_$2344 = 6;
					}
					addStringMessage(defender.name + " is knocked over.",true);
					if (defender2 != null)
						addStringMessage(defender2.name + " is knocked over.",true);
					return;
				}
				if (dieRoll == 1) { // Attacker down:
					if (_$3068)
						_$15593();
					// Unlike "both down", attacker down always ends the turn here and never waits
					// for an apothecary decision from the opponent.
					addStringMessage(attacker.name + " is knocked over.",true);
					// Make sure to stop the possibly pending move:
					m_bPromptEndMove = false;
					_$2240=false;
					m_field.setMode(0);
					m_bPromptEndMove = false;
					if (_$2225) 
						_$4760=false;
					m_field.unselectPlayer();
					boolean hasMB = false;
					if (defender.skills.contains("mighty blow") || 
						(defender2 != null && defender2.skills.contains("mighty blow")))
						hasMB = true;
					boolean hasClaw = false;
					if (defender.skills.contains("claw") || 
						(defender2 != null && defender2.skills.contains("claw")))
						hasClaw = true;
					boolean hasCuttingSkill = false;
					if (defender.skills.contains("razor sharp claws") || defender.skills.contains("fangs") || 
						(defender2 != null && (defender2.skills.contains("razor sharp claws") || defender2.skills.contains("fangs"))) )
						hasCuttingSkill = true;
					boolean hasStakes = false;
					if (defender.skills.contains("stakes") || 
							(defender2 != null && defender2.skills.contains("stakes")))
						hasStakes = true;
					_$2022 = false;
					int attInjury;
					if (_$2225) {
						attInjury = _$14484(_$2300,false,true);
						_$2225 = false;
					} else {
						attInjury = _$14672(_$2300, 0,hasMB,hasClaw,hasCuttingSkill,false,hasStakes);
					}
					if (m_actLog!=null) 
						m_actLog.logWound(attInjury,_$2300,_$2310,
						        _$1840.getTeamTurn(1),_$11259());
					if (attacker.playerType == 59) {
						handleDeathrollerFalls(attacker);
					} else {
						// Different sound effects when someone is hurt:
		                if (attInjury == 1 || attInjury == 2) // Stunned or KO'd
		                    playSound(10);
		                else 
		                    playSound(11);
						setPlayerStatus(_$2300,attInjury);
						if (attInjury != 1 && attInjury != 2) {
							String newStatus = "BADLY HURT";
							// If a casualty occurs, then player must be sent off:
							boolean sendingOff = true;
							boolean sendoffUsed = false;
							if (attInjury != 7) {
								defender.numCasualties += 1;
								_$15173(defender.playerNum);
								_$15188(defender.playerNum,attInjury);
								if (attacker.skills.contains("regenerate")) {
									int regen = m_dice.rollThrowInDice();
									if (regen > 3) {
										setPlayerStatus(_$2300,0);
										addStringMessage("(" + regen + ") " + attacker.name + " regenerates.",true);
									} else {
										addStringMessage("(" + regen + ") " + attacker.name + " does NOT regenerate.",true);
										sendoffUsed = true;
									}
								} else  // Player can't regen and so stay sent off to dugout:  
									sendoffUsed = true;
							}
							if (sendoffUsed && !attacker.skills.contains("undead")) {
								newStatus = (attInjury==9?"SERIOUSLY INJURED":(attInjury==10?"KILLED":"BADLY HURT"));
								if (m_field.getPlayerTeam(_$2300) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary ||
									m_field.getPlayerTeam(_$2300) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary) {
									String teamName = m_Team1.name;
									if (m_field.getPlayerTeam(_$2300) == 2) {
										teamName = m_Team2.name;
									}
									// Give player a chance to see the player info:
									m_inspectView.setPlayer(true,attacker);
									int retval = showUseApothDialog(attacker,attInjury);
									m_inspectView.setPlayer(false,attacker);
									m_inspectView.clearPlayer();
									// If they get the apothecary, then roll the die:
									if (retval == 0) {
										if (m_field.getPlayerTeam(_$2300) == 1) {
											m_Team1.apothecaryUsed += 1;
											_$10420(2);
										} else {
											m_Team2.apothecaryUsed += 1;
											_$10420(1);
										}
										int apoth = m_dice.rollThrowInDice();
										if (apoth > 1) { // Got a success:
											addStringMessage("(" + apoth + ") Apothecary SUCCEEDS!",true);
											setPlayerStatus(_$2300,1);
											sendingOff = false;
											if (m_actLog!=null) 
												m_actLog.logUseApo(_$2300,
												_$1840.getTeamTurn(1),_$11259(),true);
										} else {
											addStringMessage("(" + apoth + ") Apothecary FAILS!",true);
											if (m_actLog!=null) 
												m_actLog.logUseApo(_$2300,
												_$1840.getTeamTurn(1),_$11259(),false);
										}
									}
								}
							}
							if (sendingOff) 
								movePlayerToDugout(_$2300);
						}
					}
					if (defender2 != null) {
						m_field.clearHighlightSquares();
						m_field.clearMultiBlock();
						_$2136 = "";
					}
					_$2462=true;
					// Scatter the ball first if the attacker held it:
					if (m_field.getPlayerWithBall() == _$2300) {
						playSound(1);
						// This flag is set before scatterBall so it is already in place when the
						// scatter completes. The turn end is then left to the scatter.
						m_bEndTurnAfterScatter = true;
						m_field.scatterBall(m_dice.rollScatterDice());
					} else {
						SwingUtilities.invokeLater(new endTurn());
					}
				}
			}
			return;
		}
		// Defender pushed back:
		if (defender.skills.contains("side step") && defender2 == null && m_field.getPlayerStatus(_$2310) != 1
				&& m_field.getPlayerStatus(_$2310) != 6 && m_field.getPlayerStatus(_$2310) != 2) {
			Point defSquare = m_field.getPlayerSquare(_$2310);
			if (m_field.getNumMoveSquares(defSquare) > 0) { 
				_$2331 = 4;
				addStringMessage("SIDE STEP used.",true);
				if (m_GameMode == 0) {
					String teamName = m_Team1.name;
					if (m_field.getPlayerTeam(_$2310) == 2) 
						teamName = m_Team2.name;
					addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
					_$10328(defSquare);
					return;
				}
				_$16460(defSquare,_$2331);
				_$10328(defSquare);
				return;
			}
			addStringMessage("SIDE STEP not used. No avail squares.",true);
		}
		// A push leaves the defender standing, so the result is 4 for one or both defenders.
		_$2331 = 4;
		if (defender2 == null) {
			m_field.setMode(11);
		} else {
			m_field.setMode(19);
			_$2344 = 4;
		}
	}
}
