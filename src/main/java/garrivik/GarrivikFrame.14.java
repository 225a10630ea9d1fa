package garrivik;

import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class GarrivikFrame
	extends JFrame
	implements GarrivikResources, PropertyChangeListener, KeyListener
{
GarrivikField m_field;          			// contains the field.

// create instances of objects used in the frame...
GarrivikDice m_dice = new GarrivikDice(this, 0);

GarrivikPlayerView m_selectedView = new GarrivikPlayerView(this,true);

GarrivikActionToolbar m_action = new GarrivikActionToolbar(this);

LuckCalculator m_luck = new LuckCalculator();

HashMap m_hashPlayers = new HashMap();    // stores info for all players.

public TeamInfo m_Team1 = new TeamInfo();
public TeamInfo m_Team2 = new TeamInfo();

public TurnInfo m_turnInfo = new TurnInfo();  // stores info for the current team's turn.

// tracks the team rerolls and LEADER rerolls.
private GarrivikCounters _$1840 = new GarrivikCounters(this);


public boolean m_bMoveStarted = false;   // flag set when a player's move has started.
public boolean m_bPromptEndMove = true;  // flag used to determine if user should be prompted about ending a players move counter.
private int _$1880 = -1;                   // used to track moves remaining for current player
private boolean _$1890 = false;            // used to track if going for it was declared or not.
private boolean _$1927 = false;            // set once a player has used SPRINT.
public boolean m_bUsedPro = false;
private String _$2136 = "";                // skill currently active for the selected player.
private int _$2148 = 0;                    // mode saved while a skill mode is active.
private int _$2204=0;    // used in the initial setup.
private boolean _$2225 = false; // flag set when a blitz move is cancelled.
private boolean _$2240 = false; // flag set when a blitz has been selected.
private boolean _$2250 = true;  // flag set to false when a player starts an action.
private boolean _$2267 = false; // flag used to flag if a block has been rerolled of not.
private boolean _$2283 = false; // when set, going for it does not return to blitz mode.
private int _$2300 = -1;     // player checked for BIG GUY before a team reroll is used in a block.

public int m_GameMode = 0; // used to indicate what game mode we are using.

public boolean m_bWaitingForSelectDie=false;     // flag set if waiting for user to select a die for a block.
private boolean _$3068 = false;          // flag used to signal that a square is needed before the action can be resolved.
private boolean _$3082 = false;     // flag set to indicate a player needs to select a square for an action.
private int _$3124 = -1;            // used to indicate which player called for a square selection
private int _$3140 = -1;               // indicates what sort of square select is required: 1=blitz
private Point _$3191 = new Point(-1,-1);  // square to select once the action is resumed
private boolean _$4747 = false;              // flag set when a player needs to make an OFAB check and fails it.




private class RollBlockDice implements Runnable
{
int numDie=1;

public RollBlockDice (int value)
{
	numDie=value;

}
public void run()
	{
	// This runs on the Swing event thread because it is queued with invokeLater, so the pause
	// holds the UI for 100 ms before the dice are rolled.
	try{Thread.sleep(100);}catch(Exception e){};
	_$14802(numDie);
	addStringMessage("\n"+numDie+" db Block re-rolled.",true);
	}

}




private class selectActionSquare implements Runnable
{

private selectActionSquare()
{

}

public void run()
	{
	_$7905(_$3191);
	}

}





private void _$8200(int action)
{
// Action changes are ignored while a block is being resolved and outside the game phase, phase 2.
if(m_field.getBlockStarted())
	return;

if (m_field.getPhase() != 2)
	return;

playSound(9);

// get the player info for the selected player...
PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));

if ((m_field.getPlayerStatus(player.playerNum) == 1) || (m_field.getPlayerStatus(player.playerNum) == 6))
	{
	// If either check fails, the blitz or foul still counts as used for this turn and nothing else
	// happens, so another player cannot take that action afterwards.
	if (!_$9013())
		{
		// set the move markers so we know the player has already moved for this turn.
		if (action==5)
			m_turnInfo.bUsedBlitz = true;
		else if (action==9)
			m_turnInfo.bUsedFoul = true;
		return;
		}
	if (!_$16573())
		{
		// set the move markers so we know the player has already moved for this turn.
		if (action==5)
			m_turnInfo.bUsedBlitz = true;
		else if (action==9)
			m_turnInfo.bUsedFoul = true;
		return;
		}
	// check if player must make an OFAB test first...
	else if (GameResults.checkOFABfailure(this,m_field.getSelectedPlayer()))
		{
		// set the move markers so we know the player has already moved for this turn.
		if (action==5)
			m_turnInfo.bUsedBlitz = true;
		else if (action==9)
			m_turnInfo.bUsedFoul = true;
		// The flag is set here, and action is forced to 3 below, so the switch runs the move
		// branch instead of the chosen blitz or foul.
		_$4747 = true;
		m_action.resetAll();
		m_action.enableAll(false);
		action=3;       // set mode back to MOVE.
		m_field.setMode(3);
		}
	}

// check for HYPNOTIC GAZE action selected
if (_$2136.equals("hypnotic gaze"))
{
	addStringMessage("HYPNOTIC GAZE use cancelled.",true);
	showInformationDialog("Skill use cancelled.","HYPNOTIC GAZE use cancelled.");
	_$2148 = 0;
	_$2136 = "";
	m_selectedView.setSkillUsed(true);   // turn off the green highlight for the skill button.
	// Calling setSkillUsed with true and then false only clears the highlight. The skill is not
	// marked as used.
	m_selectedView.setSkillUsed(false);  // undo the turn off above.
}

switch(action)
	{
	case 3:   // move
		{
		boolean hasBall = player.skills.contains("ball & chain");
		m_field.clearHighlightSquares();

		if (hasBall)
			m_field.setMode(30);  // BALL & CHAIN movement
		else
			m_field.setMode(3);

		// check if this player can use LEAP...
		if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
			{
			// The mode from before LEAP is kept in _$2148, and going for it later compares it with
			// 5 and 9 to return to blitz or foul mode.
			_$2148 = m_field.getMode();
			m_field.setMode(8);
			}

		// Only a player with status 1 or 6 gets a fresh allowance. Once set to 4 below, picking
		// another action for the same player keeps the current count.
		if ((m_field.getPlayerStatus(player.playerNum) == 6) || (m_field.getPlayerStatus(player.playerNum) == 1))
			{
			if (!m_bMoveStarted)
				{setMoveStarted();clearBlockDieResults();}

			// Allowance passed to _$11487, e.g. for mv 6: 3 normally, 4 with LONG LEGS, 6 with
			// JUMP UP, 7 with both. A player with mv 3 and neither skill passes 0, which can
			// trigger the End-Move handling below at once.
			boolean bLongLegs = false;

			if (player.skills.contains("very long legs") || player.skills.contains("long legs"))
				{
				bLongLegs = true;
				addStringMessage("VERY LONG LEGS skill used.",true);
				}

			if (player.skills.contains("jump up"))
				{
				if (bLongLegs)
					_$11487(player.mv+1);   // LONG/VERY LONG LEGS adds +1
				else
					_$11487(player.mv);     // normal players don't get any bonus unless they have "Long/Very long legs"
				}
			else
				{
				if (bLongLegs)     // set it to minus 2, like normal players but add 1 for very long legs
					_$11487(player.mv-2);
				else
					_$11487(player.mv-3);  // normal players move 3 less
				}

			m_bPromptEndMove = true;

			setPlayerStatus(player.playerNum,4);

			m_action.disableAllPerTurnInfo(m_turnInfo,false);
			addStringMessage("Normal move selected.",true);
			// check if player has run out on moves and auto-select End-Move if they have.
			if (_$1880<=0)
				{
				m_field.setMode(0);
				m_action.enableButton(3,false);
				m_action.enableButton(10,true);

				// if player has SPRINT skill they should been allowed to do it at the end of their move
				if (player.skills.contains("sprint") && !_$1927 && _$1890 && !player.skills.contains("pogo stick"))
					_$13458();

				}
			}

		break;
		}

	case 4:   // block
		{
		_$2250 = false;  // set flag off as player has chosen to do something this turn.
		m_field.clearHighlightSquares();
		if ((m_field.getPlayerStatus(player.playerNum) == 6) || (m_field.getPlayerStatus(player.playerNum) == 1))
			{
			if (!m_bMoveStarted)
				{setMoveStarted();clearBlockDieResults();}

			setPlayerStatus(player.playerNum,4);
			if (player.skills.contains("jump up"))
				m_action.disableAllButSelected();
			}
		m_field.setMode(4);

		// if player is using multiple block skill...
		if (_$2136.equals("multiple block"))
			{
			m_field.clearMultiBlock();
			m_field.clearPushSquareAndDirection();
			m_field.clearHighlightSquares();
			_$2148 = m_field.getMode();
			m_field.setMode(18);
			addStringMessage("\nSelect the two players to block using MULTIPLE BLOCK.",false);
			}

		break;
		}

	case 5:   // blitz
		{
		m_field.clearHighlightSquares();
		m_field.setMode(5);

		// check if this player can use LEAP...
		if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
			{
			_$2148 = m_field.getMode();
			m_field.setMode(8);
			}
		else if (_$2136.equals("multiple block"))
			{
			m_field.clearMultiBlock();
			m_field.clearPushSquareAndDirection();
			m_field.clearHighlightSquares();
			_$2148 = m_field.getMode();
			m_field.setMode(18);
			addStringMessage("\nSelect the two players to block using MULTIPLE BLOCK.",false);
			}

		if ((m_field.getPlayerStatus(player.playerNum) == 6) || (m_field.getPlayerStatus(player.playerNum) == 1))
			{
			if (!m_bMoveStarted)
				{setMoveStarted();clearBlockDieResults();}

			boolean bLongLegs = false;

			if (player.skills.contains("very long legs") || player.skills.contains("long legs"))
				{
				bLongLegs = true;
				addStringMessage("VERY LONG LEGS skill used.",true);
				}

			if (player.skills.contains("jump up"))
				{
				if (bLongLegs)
					_$11487(player.mv+1);   // LONG/VERY LONG LEGS adds +1
				else
					_$11487(player.mv);     // normal players don't get any bonus unless they have "Long/Very long legs"
				}
			else
				{
				if (bLongLegs)     // set it to minus 2, like normal players but add 1 for very long legs
					_$11487(player.mv-2);
				else
					_$11487(player.mv-3);  // normal players move 3 less
				}

			setPlayerStatus(player.playerNum,4);
			m_bPromptEndMove = true;

			m_action.disableAllButSelected();

			_$2240 = true;     // set flag used for blitz check.
			_$2225 = false;
			m_turnInfo.bUsedBlitz=true;

			_$2283 = false;    // use up override

			_$2250 = false;     // set flag off as player has chosen to do something this turn.

			addStringMessage("Blitz selected.",true);
			// check if player has run out on moves and auto-select End-Move if they have.
			if (_$1880<=0)
				{
				m_field.setMode(0);
				m_action.enableButton(5,false);
				m_action.enableButton(10,true);

				// if player has SPRINT skill they should been allowed to do it at the end of their move
				if (player.skills.contains("sprint") && !_$1927 && _$1890 && !player.skills.contains("pogo stick"))
					_$13458();
				}
			}

		break;
		}

	case 10:  // going for it
		{
		m_field.clearHighlightSquares();
		// add the default moves allowed for going for it
		if (!_$1890)
			{
			if (player.skills.contains("pogo stick"))
				_$11487(4); // set moves allowed.
			else
				_$11487(2); // set moves allowed.
			}

		_$13265(true);

		// if we have an active move don't disturb it!
		if (_$1880>0)
			{
			// reset the mode back to what it should be.
			int newAction = m_action.getSelectedAction();
			// Blitz mode is restored only while _$2283 is clear. Selecting a blitz clears it
			// again.
			if (((newAction==5) || (_$2148==5)) && !_$2283)
				m_field.setMode(5);
			else if (((newAction==9) || (_$2148==9)))
				{
				m_field.setMode(9);
				m_action.enableButton(9,false);
				}
			else
				m_field.setMode(3);

			// check if this player can use LEAP...
			if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
				{
				_$2148 = m_field.getMode();
				m_field.setMode(8);
				}
			}

		m_action.enableButton(5,false);

		// check if we need to resume any actions.
		if (_$3082)  // we were waiting for a square select before going for it was selected.
			{
			m_field.setMode(5);      // put back to BLITZ mode
			_$3082 = false;        // unset flag...
			_$3068 = true;              // use this flag as if it was a blitz square selection
			_$3140 = 1;               // set square select type to BLITZ
			_$3191 = m_field.getPlayerSquare(_$3124);
			clearBlockDieResults();             // clear anything pressed by the user previously and wait for BLITZ square to be selected
			// Deferred with invokeLater so the square selection runs after this event has finished
			// and the mode set just above is in place.
			SwingUtilities.invokeLater(new selectActionSquare());
			}

		break;
		}

	case 9:   // foul
		{
		m_field.clearHighlightSquares();

		m_field.setMode(9);

		// check if this player can use LEAP...
		if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
			{
			_$2148 = m_field.getMode();
			m_field.setMode(8);
			}

		if ((m_field.getPlayerStatus(player.playerNum) == 6) || (m_field.getPlayerStatus(player.playerNum) == 1))
			{
			if (!m_bMoveStarted)
				{setMoveStarted();clearBlockDieResults();}

			boolean bLongLegs = false;

			if (player.skills.contains("very long legs") || player.skills.contains("long legs"))
				{
				bLongLegs = true;
				addStringMessage("VERY LONG LEGS skill used.",true);
				}

			if (player.skills.contains("jump up"))
				{
				if (bLongLegs)
					_$11487(player.mv+1);   // LONG/VERY LONG LEGS adds +1
				else
					_$11487(player.mv);     // normal players don't get any bonus unless they have "Long/Very long legs"
				}
			else
				{
				if (bLongLegs)     // set it to minus 2, like normal players but add 1 for very long legs
					_$11487(player.mv-2);
				else
					_$11487(player.mv-3);  // normal players move 3 less
				}

			setPlayerStatus(player.playerNum,4);

			m_bPromptEndMove = true;    // set so a player must declare End of Move.

			m_action.disableAllButSelected();

			m_turnInfo.bUsedFoul = true;

			addStringMessage("Foul selected.",true);
			// check if player has run out on moves and auto-select End-Move if they have.
			if (_$1880<=0)
				{
				m_field.setMode(0);
				m_action.enableButton(9,false);
				m_action.enableButton(10,true);
				// if player has SPRINT skill they should been allowed to do it at the end of their move
				if (player.skills.contains("sprint") && !_$1927 && _$1890 && !player.skills.contains("pogo stick"))
					_$13458();
				}
			}
		break;
		}

	case 6:
		m_field.clearHighlightSquares();
		// STUNTY players get the bomb limit set before entering mode 6.
		if (player.skills.contains("stunty"))
			m_field.setLimitBomb(true);
		m_field.setMode(6);
		break;

	case 7:
		m_field.clearHighlightSquares();
		m_field.setMode(7);
		break;

	default:
		break;

	}  // case statement

}

private void _$13265(boolean b)
{
	_$1890 = b;
	m_field.setGoingForIt(b);
}

// used to highlight the free adjacent squares around the position given.
private void _$10328(Point fromSquare)
{
	m_field.setMode(14);
	// One Point is reused for every neighbour, so each highlighted square is stored as a clone.
	// Otherwise all stored entries would change with later iterations.
	Point p = new Point(-1,-1);
	for (int x=-1; x<2; x++)
		for (int y=-1; y<2; y++)
		{
		p.x = fromSquare.x + x;
		p.y = fromSquare.y + y;
		if (fromSquare.equals(p))
			continue;
		if (!m_field.isSquareOnField(p))
			continue;
		// A square counts as free if it is empty, or if it holds the ball and no player.
		if (m_field.isSquareEmpty(p) || ((m_field.getBallLocation().equals(p)) && (m_field.getPlayerAtLocation(p) == -1)))
			m_field.addHighlightSquare((Point)p.clone());
		}
}




private void _$8775(int teamNum)
{
if (m_bWaitingForSelectDie)
	return;

if (!m_field.getBlockStarted())
	return;

if (_$2267)
	{
	addStringMessage("\nThis block has already been rerolled.",false);
	return;
	}

if (m_field.getActiveTeam() != teamNum)
	{
	addStringMessage("You cannot use PRO during the other teams turn!",false);
	return;
	}

if (m_bUsedPro)
	{
	addStringMessage("\nPRO has already been used once this move.",false);
	return;
	}

m_bUsedPro = true;  // stops players using it twice on the one move.
_$2267 = true;   // stops players using team rerolls as well!

// roll the dice, if 4+ then the block dice are re-rolled.
int proVal = m_dice.rollThrowInDice();
m_luck.addD6(4,proVal);
// Both flags were set before the roll, so a result below 4 still uses up PRO and any reroll of
// this block.
if (proVal < 4)
	{
	addStringMessage("PRO Roll("+proVal+") - PRO fails",true);
	return;
	}

addStringMessage("PRO Roll("+proVal+") - PRO works!",true);
// The re-roll uses the same number of block dice as the roll being replaced.
int numDie = m_dice.getNumDiceRolled();

clearBlockDieResults();

SwingUtilities.invokeLater(new RollBlockDice(numDie));

}




private void _$8220(int teamNum)
{
if (!m_field.getBlockStarted())
	{
	addStringMessage("\nBlock not started.",false);
	return;
	}

// Only player numbers above 0 are looked up. The default of -1 skips the BIG GUY test.
if ((_$2300>0) && (((PlayerInfo)m_hashPlayers.get(Integer.toString(_$2300))).skills.contains("big guy")))
	{
	addStringMessage("\nBig Guys cannot use team rerolls.",false);
	return;
	}

if (_$2267)
	{
	addStringMessage("\nThis block has already been rerolled.",false);
	return;
	}

if (m_field.getActiveTeam() != teamNum)
	{
	addStringMessage("You cannot use the other teams rerolls!",false);
	return;
	}

if (m_turnInfo.bUsedTeamReroll)
	{
	addStringMessage("\nA team reroll has already been used this turn.",false);
	return;
	}

// check to see if a reroll can be used, the last one may be a leader reroll.
if (!canUseReroll(teamNum))
	{
	return;
	}

int numDie = m_dice.getNumDiceRolled();

clearBlockDieResults();
// The reroll is spent before the block is flagged as rerolled and the dice are queued, so a failed
// canUseReroll above spends nothing.
useTeamReroll(teamNum);
_$2267 = true;
SwingUtilities.invokeLater(new RollBlockDice(numDie));

}


// method used to check if the player can use a reroll or not.  For a LEADER reroll to be used their must be a Leader on the pitch!
public boolean canUseReroll(int activeTeam)
	{
	// Returns false only when an unused LEADER reroll exists, no leader is on the field, and
	// exactly one reroll is left. canUseReroll itself prints the message in that case.
	if (_$1840.getTeamLeader(activeTeam) && !_$1840.getUsedTeamLeader(activeTeam))
		{
		// check whether a leader is on the field or not...
		if (GameResults.isLeaderOnField(activeTeam,this))
			{
			return true;
			}
		else
			{
			if (_$1840.getTeamRerolls(activeTeam)==1)    // must be leader reroll.
				{
				addStringMessage("\nThe last reroll is a LEADER reroll and there are no LEADERS on the field.",false);
				return false;
				}
			}
		}
	return true;
	}




/**
 * Uses up the LEADER reroll only when one is available and a leader is on the field. Otherwise it
 * returns false and changes nothing.
 */
private boolean _$16675(int activeTeam)
{
// have this method check for a Leader.
if (_$1840.getTeamLeader(activeTeam) && !_$1840.getUsedTeamLeader(activeTeam))
	{
	// check whether a leader is on the field or not...
	if (GameResults.isLeaderOnField(activeTeam,this))
		{
		_$1840.setUsedTeamLeader(activeTeam,true); // leader reroll used up.
		if (activeTeam==1)
			addStringMessage(m_Team1.name+" uses their LEADER reroll.",true);
		else
			addStringMessage(m_Team2.name+" uses their LEADER reroll.",true);
		return true;
		}
	}
return false;
}



// used to advance the game phase.  Asks for confirmation before moving off setup or ball placement.
private void _$8311(int mod)
{
int result = 0;
// check if we are in the setup phase
if (m_field.getPhase() == 0)
	{
	result = showYesNoDialog("Done setting up?","Have you finished setting up?");
	// showYesNoDialog returning 0 is taken as yes. Any other answer leaves the phase unchanged.
	if (result != 0)
		return;
	_$16707();
	}
else if (m_field.getPhase() == 1)   // BALL placement phase
	{
	result = showYesNoDialog("Done placing ball?","Have you finished placing the ball?");
	if (result != 0)
		return;
	_$11615();
	}
else if (m_field.getPhase() == 5)  // re-setup of players
	{
	result = showYesNoDialog("Done re-arranging?","Have you finished moving your players?");
	if (result != 0)
		return;
	// After re-arranging, the game goes back to ball placement and _$2204 restarts at 0. In game
	// mode 0 the ball is placed at once. Otherwise _$16733 runs and game control is turned off.
	m_field.setPhase(1);
	_$2204 = 0;

	if (m_GameMode==0)         // place the ball now
		_$11615();
	else
		{
		_$16733();
		setGameControl(false);
		}
	}
else if (m_field.getPhase() == 2)  // game phase
	{
	if (m_field.getBlockStarted())
		{
		addStringMessage("\nYou must finish the block before you can end your turn.",false);
		return;
		}
	// Mode 14 is the adjacent-square selection set by _$10328. Ending the turn is silently refused
	// until a square is chosen.
	if (m_field.getMode()==14)
		return;
	else if (m_field.getMode()==13)  // interception mode
		{
		if ((showYesNoDialog("Skip Interception?","Skip interception attempt?") == 0))
			{
			// Skipping the interception resolves it with the off-field square (-1,-1).
			_$7905(new Point(-1,-1));
			}
		return;
		}
	else if (m_field.getMode() != 0)
		{
		addStringMessage("\nFinish any started action before you end your turn.\nTry unselecting the selected player.",false);
		return;
		}

	String ms = m_Team1.name;
	if (m_field.getActiveTeam()==2)
			ms = m_Team2.name;

	String qs = ", End your turn?";

	if (m_field.isPassBlockTurn())
		qs = ", End your PASS BLOCK turn?";

	result = 0;
	// The confirmation appears only when players are still left to move or during a PASS BLOCK
	// turn. Otherwise result stays 0 and the turn ends without asking.
	if ((m_turnInfo.numPlayersToMove>0) || (m_field.isPassBlockTurn()))
		result = showYesNoDialog("End Turn?",ms+qs);

	if (result != 0)
		return;

	// A PASS BLOCK turn ends by resolving the pass between its origin and destination instead of
	// the normal end of turn.
	if (m_field.isPassBlockTurn())
		_$12744(m_field.getPassOrigination(),m_field.getPassDestination());
	else
		_$16756();
	}

}

}
