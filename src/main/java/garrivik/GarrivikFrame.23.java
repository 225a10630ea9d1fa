package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Main game window; it also runs the between-half and post-game rolls below. Team 1 is the home
 * side and team 2 the away side throughout.
 */
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {

	public int m_iGameType = 0;
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	public GarrivikPlayerView m_inspectView = new	GarrivikPlayerView(this);
	public boolean m_bOFABlrb = false;

	GarrivikField m_field;
	/**
	 * Keyed by player number as a string: "1" to "16" for the home team and "101" to "116" for the
	 * away team. The loops below probe every key, so empty slots are simply skipped.
	 */
	HashMap m_hashPlayers = new HashMap();
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	public int m_GameMode = 0;

	private GarrivikCounters counters = new	GarrivikCounters(this);
	/**
	 * -1 when no reply is pending. Otherwise it holds the player number for a single away-team
	 * injury, or 1 when a list of injured players was sent.
	 */
	private int pendingApothecaryPlayer = -1;

	//*** rollFanFactor *****************************************************
	// roll fan factor modifiers and update fan factor for each team
	//************************************************************************
	private void rollFanFactor() {
		// One die result, reused for team 1 and then team 2. The modifiers are kept separate in
		// mod1 and mod2.
		int modifier;
		int score1 = counters.getTeamScore(1);
		int score2 = counters.getTeamScore(2);

		int	mod1 =	0;
		int	mod2	=	0;

		logDebug("***START Fan Factor DEBUG***");
		logDebug(" Scores: T1=" + score1 + "  T2=" + score2);

		if (m_Team1.bConceding)	{
			addStringMessage(m_Team1.name + " Conceding, auto lost FF", true);
			m_Team1.fanFactorChange = -1;	// auto loss
		}
		else {
			logDebug(" not conceding");
			if (m_Team2.bConceding)	{
				// other coach concedes, free win for gameplay
				mod1	+=	2;
				logDebug(" +2 for other team conceding");
			}
			modifier = m_dice.rollThrowInDice();
			logDebug(" roll="	+ modifier);
			// A natural 1 or 6 decides the change before any modifier is counted.
			if (modifier == 1) {
				m_Team1.fanFactorChange = -1;	// auto loss
			}
			else if (modifier ==	6)	{
				m_Team1.fanFactorChange = 1;	// auto win
			}
			else {
				if (score1 > score2)	{
					mod1++;
					logDebug(" +1 for win");
				}
				else	if (score2 > score1)	{
					mod1--;
					logDebug(" -1 for loss");
				}
				if (score1 >= 2)	{
					mod1++;
					logDebug(" +1 for TDs");
				}
				if (m_Team1.numRIP + m_Team1.numSI + m_Team1.numBH >= 2)	{
					mod1++;
					logDebug(" +1 for cas (" + (m_Team1.numRIP + m_Team1.numSI + m_Team1.numBH) + ")");
				}
				// High fan factor costs one per full ten. For example, FF 23 gives ff = 2, so mod1
				// is lowered by 2.
				int	ff =	m_Team1.fanfactor / 10;
				if (ff > 0)	{
					mod1 -= ff;
					logDebug(" -" + ff + " from high FF of "	+	m_Team1.fanfactor);
				}
				if (m_iGameType	== 1)	{
					mod1++;
					logDebug(" +1 from gametype");
				}
				else if	(m_iGameType ==	2)	{
					mod1	+=	2;
					logDebug(" +2 from gametype");
				}

				// check for roll+modifier <= 1 for auto -1
				if ( (modifier	+	mod1) <= 1 ) {
					m_Team1.fanFactorChange = -1;	// auto loss
				}
				else if	( (modifier	+	mod1)	>=	6 )	{
					m_Team1.fanFactorChange = 1;	// auto win
				}
			}
			addStringMessage(m_Team1.name	+	" FF\n  Roll: " + modifier	+	" + " + mod1,	true);
		}

		// if FF=1 and got a -1 mod it is not applied
		if (m_Team1.fanfactor == 1 && m_Team1.fanFactorChange	== -1) {
			m_Team1.fanFactorChange = 0;
		}
		updateFanFactor(1, m_Team1.fanFactorChange);

		// Team 2
		if (m_Team2.bConceding)	{
			addStringMessage(m_Team2.name	+	" Conceding, auto lost FF", true);
			m_Team2.fanFactorChange = -1;	// auto loss
		}
		else {
			logDebug(" not conceding");
			if (m_Team1.bConceding)	{
				// other coach concedes, free win for gameplay
				mod2	+=	2;
				logDebug(" +2 for other team conceding");
			}
			modifier = m_dice.rollThrowInDice();
			logDebug(" roll="	+ modifier);
			if (modifier == 1) {
				m_Team2.fanFactorChange = -1;	// auto loss
			}
			else if (modifier ==	6)	{
				m_Team2.fanFactorChange = 1;	// auto win
			}
			else {
				if (score2 > score1)	{
					mod2++;
					logDebug(" +1 for win");
				}
				else	if (score1 > score2)	{
					mod2--;
					logDebug(" -1 for loss");
				}
				if (score2 >= 2)	{
					mod2++;
					logDebug(" +1 for TDs");
				}
				if (m_Team2.numRIP + m_Team2.numSI + m_Team2.numBH >= 2)	{
					mod2++;
					logDebug(" +1 for cas (" + (m_Team2.numRIP + m_Team2.numSI + m_Team2.numBH) + ")");
				}
				int	ff =	m_Team2.fanfactor / 10;
				if (ff > 0)	{
					mod2 -= ff;
					logDebug(" -" + ff + " from high FF of "	+	m_Team2.fanfactor);
				}
				if (m_iGameType	== 1)	{
					mod2++;
					logDebug(" +1 from gametype");
				}
				else if	(m_iGameType ==	2)	{
					mod2	+=	2;
					logDebug(" +2 from gametype");
				}

				// check for roll+modifier <= 1 for auto -1
				if ( (modifier	+	mod2) <= 1 ) {
					m_Team2.fanFactorChange = -1;	// auto loss
				}
				else if	( (modifier	+	mod2)	>=	6 )	{
					m_Team2.fanFactorChange = 1;	// auto win
				}
			}
			addStringMessage(m_Team2.name	+	" FF\n  Roll: " + modifier	+	" + " + mod2,	true);
		}
		// if FF=1 and got a -1 mod it is not applied
		if (m_Team2.fanfactor == 1 && m_Team2.fanFactorChange	== -1) {
			m_Team2.fanFactorChange = 0;
		}
		updateFanFactor(2, m_Team2.fanFactorChange);

		logDebug("***END Fan Factor DEBUG***");
	}	//	rollFanFactor


	//*** handleNigglingInjuries ********************************************
	// roll niggling injuries for both teams and offer the apothecary;
	// returns false while waiting for the opponent's decision
	//************************************************************************
	private	boolean handleNigglingInjuries() {
		PlayerInfo t;
		int	nigglingHits;
		int	i;
		int	j;
		int	k;
		int	temp;
		Point	point	=	new	Point(0,	0);

		j	=	16;	//16 players max	on home team

		Vector vInagi = new	Vector(3,	1);
		for	(i=1;	i<=j;	i++)	{
			String key	=	Integer.toString(i);
			t =	null;
			if (!m_hashPlayers.isEmpty()) {
				t	=	(PlayerInfo)	m_hashPlayers.get(key);
				if (t !=	null)	{
					// 1 roll per niggling injury
					if (t.numNiggling > 0 &&	!t.bMissedGame)	{
						nigglingHits = 0;
						for (k=0;k<t.numNiggling;k++)	{
							temp	=	m_dice.rollThrowInDice();
							if (temp	==	1)	{
								nigglingHits++;
							}
						}
						if (nigglingHits	>= 1)	{
							// Undead players still miss the game but are never offered the
							// apothecary.
							if (!t.skills.contains("undead"))	{
								vInagi.add(	t	);
							}
							addStringMessage(t.name + " is suffering from a niggling injury.",	true);
							setPlayerStatus(t.playerNum, 2);
							t.bMissedGame	= true;
							setMissedGame(t.playerNum, true);
						}
						else if (nigglingHits	==	0	&&	t.numNiggling	>	0	&&	!t.bMissedGame)	{
							// only display if they made a roll
							addStringMessage(t.name + " manages to ignore the niggling pain.",	true);
						}
					}
				}
			}
		}
		if (!vInagi.isEmpty()	&&	m_Team1.apothecary > 0)	{
			if (vInagi.size()	==	1)	{
				t	=	(PlayerInfo)	vInagi.elementAt(0);
				// The player is shown in the inspect view only while the dialog is open, then
				// removed again.
				m_inspectView.setPlayer(true,	t);	// pickup	relevant modifiers
				temp	=	showYesNoDialog("Use Apothecary?","" +
											m_Team1.name + ":\n"
											+ t.name +	" is suffering from a niggling injury.\nUse your apothecary?");
				m_inspectView.setPlayer(false, t);	// lift	them	back	up
				m_inspectView.clearPlayer();
				if (temp	==	JOptionPane.YES_OPTION)	{
					m_Team1.apothecaryUsed++;
					// 2 selects the home team apothecary and 1 the away one, as noted further
					// down.
					useApothecary(2);
					addStringMessage("\nApothecary used on " +	t.name + ".\n",	true);
					setPlayerStatus(t.playerNum, 0);
					t.bMissedGame	= false;
					setMissedGame(t.playerNum, false);
				}
			}
			else	{	//	show special multiple injury	dialog
				MultipleInjuryDialog	dialog	=	new	MultipleInjuryDialog(this,"Multiple Niggling Injuries",	vInagi);
				dialog.show();
				if (dialog.getAction())	{
					//	user	picked	a player	to	Apo.	handle	it
					t	=	dialog.getSelectedPlayer();
					m_Team1.apothecaryUsed++;
					useApothecary(2);	// 2 == home team apo, 1 == away	team apo
					addStringMessage("\nApothecary used on " +	t.name + ".\n",	true);
					setPlayerStatus(t.playerNum, 0);
					t.bMissedGame	= false;
					setMissedGame(t.playerNum, false);
				}
				dialog.dispose();
			}
		}


		// clear it	for use	again	next	time
		vInagi.clear();
		// Reset so that only away-team players are offered the away apothecary.
		j	=	16;	//16 players max	on away team

		for	(i=101;i<=(j+100);i++)	{
			String key	=	Integer.toString(i);
			t =	null;
			if (!m_hashPlayers.isEmpty()) {
				t	=	(PlayerInfo)	m_hashPlayers.get(key);
				if (t !=	null)	{
					// 1 roll per niggling injury
					if (t.numNiggling > 0 &&	!t.bMissedGame)	{
						nigglingHits = 0;
						for (k=0;k<t.numNiggling;k++)	{
							temp	=	m_dice.rollThrowInDice();
							if (temp	==	1)	{
								nigglingHits++;
							}
						}
						// Away side: only a player with exactly one hit can be saved. Two or more
						// hits is handled below, and that player misses the game with no
						// apothecary offer.
						if (nigglingHits	== 1)	{
							if (!t.skills.contains("undead"))	{
								vInagi.add(	t	);
							}
							addStringMessage(t.name + " is suffering from a niggling injury.",	true);
							setPlayerStatus(t.playerNum, 2);
							t.bMissedGame	= true;
							setMissedGame(t.playerNum, true);
						}
						else if (nigglingHits	>	1)	{
							addStringMessage(t.name + " is suffering from multiple niggling" +
											" injuries.",	true);
							setPlayerStatus(t.playerNum, 2);
							t.bMissedGame	= true;
							setMissedGame(t.playerNum, true);
						}
						else if (nigglingHits	==	0	&&	t.numNiggling	>	0	&&	!t.bMissedGame)	{
							// only display if they made a roll
							addStringMessage(t.name + " manages to ignore the niggling pain.",	true);
						}
					}
				}
			}
		}
		if (!vInagi.isEmpty()	&&	m_Team2.apothecary > 0)	{
			if (vInagi.size() == 1)	{
				t	=	(PlayerInfo)	vInagi.elementAt(0);
				// Any nonzero game mode hands the choice to the remote coach instead of showing a
				// local dialog.
				if	(m_GameMode != 0)	{
					// wait	for	2nd	coach	to decide.
					addStringMessage("\nWaiting for opponent to decide to use apothecary.\n",	false);
					pendingApothecaryPlayer	=	t.playerNum;
					requestReply("" + m_Team2.name	+	": " + t.name + " is suffering from a niggling injury.\nUse your apothecary?",
								 3);
					return	false;
				}
				else	{
					m_inspectView.setPlayer(true,	t);
					temp	=	showYesNoDialog("Use Apothecary?","" +
												m_Team2.name + ":\n"
												+ t.name +	" is suffering from a niggling injury.\nUse your apothecary?");
					m_inspectView.setPlayer(false, t);
					m_inspectView.clearPlayer();
					if (temp	==	JOptionPane.YES_OPTION)	{
						m_Team2.apothecaryUsed++;
						useApothecary(1);
						addStringMessage("\nApothecary used on " +	t.name	+	".",	true);
						setPlayerStatus(t.playerNum, 0);
						t.bMissedGame	= false;
						setMissedGame(t.playerNum, false);
					}
				}
			}
			else	{	//	show special multiple injury dialog
				if	(m_GameMode != 0)	{
					// wait	for	2nd	coach	to decide.
					addStringMessage("\nWaiting for opponent to decide to use apothecary.\n",	false);
					// 1 marks a multiple-player request. The candidates travel in vals.
					pendingApothecaryPlayer	=	1;
					String vals	=	"";
					for	(Enumeration e	=	vInagi.elements(); e.hasMoreElements();)	{
						t	=	(PlayerInfo)	e.nextElement();
						if (vals.equals(""))	{
							// Sent without the away offset of 100. For example, players 103 and
							// 107 become "3,7".
							vals	=	Integer.toString(t.playerNum	-	100);
						}
						else	{
							vals	+=	"," +	Integer.toString(t.playerNum	- 100);
						}
					}
					requestMultipleApothecary(vals);
					return	false;
				}
				else	{
					MultipleInjuryDialog	dialog	=	new
						MultipleInjuryDialog(this,"Multiple Niggling Injuries",	vInagi);
					dialog.show();
					if (dialog.getAction())	{
						//	user	picked	a player	to	Apo.	handle	it
						t	=	dialog.getSelectedPlayer();
						m_Team2.apothecaryUsed++;
						useApothecary(1);	// 2 == home team apo, 1 == away	team apo
						addStringMessage("\nApothecary used on " +	t.name + ".",	true);
						setPlayerStatus(t.playerNum, 0);
						t.bMissedGame	= false;
						setMissedGame(t.playerNum, false);
					}
					dialog.dispose();
				}
			}
		}
		return	true;
	}	//	handleNigglingInjuries


	//*** rollChefRerolls ***************************************************
	// roll chef rerolls for team 1	and team	2	if they have chefs
	//************************************************************************
	private void rollChefRerolls() {
		// 3 falls through to the default case, so both teams roll.
		rollChefRerolls(3);
	}

	// team: 1 = team 1 only, 2 = team 2 only, anything else = both
	private void rollChefRerolls(int team) {
		int tmpRes =	0;
		int	gain	=	0;
		boolean	bRoll1	=	false;
		boolean	bRoll2	=	false;

		switch (team) {
			case 1:
				bRoll1 = true;
				break;
			case 2:
				bRoll2 = true;
			break;
			default:
				bRoll1	=	true;
				bRoll2	=	true;
		}

		if (m_Team1.bChef	&&	bRoll1)	{
			tmpRes =	m_dice.rollThrowInDice();
			// Chef table: 1 gives 0 rerolls, 2–3 give 1, 4–5 give 2, 6 gives 3.
			switch (tmpRes)	{
				case 1:	gain =	0;	break;
				case 2:
				case 3:	gain =	1;	break;
				case 4:
				case 5:	gain =	2;	break;
				case 6:	gain =	3;	break;
			 }
			addStringMessage("(" +	tmpRes +	") " + m_Team1.name +	" chef roll.",	true);
			addStringMessage(m_Team1.name + " gain " + gain +	" rerolls!\n" +
											 m_Team2.name + " lose " + gain + " rerolls!",	true);
			for (int i=0;i<gain;i++)	{
				counters.incrementTeamRerolls(1);
				gainReroll(1);
				// The opponent loses a reroll only while it still has one, so the actual loss can
				// be smaller than the announced gain.
				if	(counters.getTeamRerolls(2) > 0)	{
					counters.decrementTeamRerolls(2);
					loseReroll(2);
				}
			}
		}

		// Team 2 rolls after team 1, so rerolls that team 1 just gained can be taken back here.
		if (m_Team2.bChef	&&	bRoll2)	{
			tmpRes =	m_dice.rollThrowInDice();
			switch (tmpRes)	{
				case 1:	gain =	0;	break;
				case 2:
				case 3:	gain =	1;	break;
				case 4:
				case 5:	gain =	2;	break;
				case 6:	gain =	3;	break;
			 }
			addStringMessage("(" +	tmpRes +	") " + m_Team2.name +	" chef roll.",	true);
			addStringMessage(m_Team2.name + " gain " + gain +	" rerolls!\n" +
											 m_Team1.name + " lose " + gain + " rerolls!",	true);
			for (int i=0;i<gain;i++)	{
				counters.incrementTeamRerolls(2);
				gainReroll(2);
				if	(counters.getTeamRerolls(1) > 0)	{
					counters.decrementTeamRerolls(1);
					loseReroll(1);
				}
			}
		}
	}	//	rollChefRerolls


	//*** rollTakeRoot ******************************************************
	// check for players with take root skills and roll to see if they take it
	//************************************************************************
	private void rollTakeRoot()	{
		int	roll;
		int	i;
		int	j;

		j	=	16;	//16 players max	on home team

		for	(i=1;i<=j;i++)	{
			String key	=	Integer.toString(i);
			PlayerInfo t =	null;
			if (!m_hashPlayers.isEmpty()) {
				t	=	(PlayerInfo)	m_hashPlayers.get(key);
				// Players already missing the game are not rolled for.
				if (t !=	null	&&	t.skills.contains("take root") && !t.bMissedGame)	{
					roll = m_dice.rollThrowInDice();
					// A roll of 1–3 takes root, so the player misses the half.
					if (roll <	4)	{
						addStringMessage("* (" +	roll +	") " + t.name + " is slumbering in a wood " +
										"somewhere and misses the half all together!",true);
						setPlayerStatus(t.playerNum, 2);
						t.bTakeRoot	=	true;
						// The view is refreshed using the loop key, which for the away loop
						// includes the 100 offset.
						refreshPlayerView(i);
					}
					else {
						addStringMessage("(" + roll + ") "	+
										t.name + " does not take root.",	true);
					}
				}
			}
		}

		j	=	16;	//16 players max	on away team

		for	(i=101;i<=(j+100);i++)	{
			String key	=	Integer.toString(i);
			PlayerInfo t =	null;
			if (!m_hashPlayers.isEmpty()) {
				t	=	(PlayerInfo)	m_hashPlayers.get(key);
				if (t !=	null	&&	t.skills.contains("take root") &&	!t.bMissedGame)	{
					roll = m_dice.rollThrowInDice();
					if (roll <	4)	{
						addStringMessage("* (" +	roll +	") " + t.name + " is slumbering in a wood " +
										"somewhere and misses the half all together!",true);
						setPlayerStatus(t.playerNum, 2);
						t.bTakeRoot	=	true;
						refreshPlayerView(i);
					}
					else {
						addStringMessage("(" + roll + ") "	+
										t.name + " does not take root.",	true);
					}
				}
			}
		}
	}	//	rollTakeRoot


	//*** returnTakeRoot ****************************************************
	// bring back players that went off slumbering with take root
	//************************************************************************
	private void returnTakeRoot() {
		int homeNum = 16;
		int awayNum = 16;

		for (int i = 1; i <= homeNum; i++) {
			String key = Integer.toString(i);
			PlayerInfo t = null;
			if (!m_hashPlayers.isEmpty()) {
				t = (PlayerInfo) m_hashPlayers.get(key);
				// Only players flagged by rollTakeRoot come back. A player who has since been
				// marked as missing the game stays out.
				if (t != null &&
				    t.skills.contains("take root") && t.bTakeRoot &&
				    !t.bMissedGame) {
					addStringMessage("* " + t.name +
					                 " returns from slumbering in a wood somewhere.",
					                 true);
					setPlayerStatus(t.playerNum, 0);
					t.bTakeRoot = false;
					refreshPlayerView(i);
				}
			}
		}

		for (int i = 101; i <= (awayNum + 100); i++) {
			String key = Integer.toString(i);
			PlayerInfo t = null;
			if (!m_hashPlayers.isEmpty()) {
				t = (PlayerInfo) m_hashPlayers.get(key);
				if (t != null &&
				    t.skills.contains("take root") && t.bTakeRoot &&
				    !t.bMissedGame) {
					addStringMessage("* " + t.name +
					                 " returns from slumbering in a wood somewhere.",
					                 true);
					setPlayerStatus(t.playerNum, 0);
					t.bTakeRoot = false;
					refreshPlayerView(i);
				}
			}
		}
	} // returnTakeRoot

	private void handleOffForABite() {
		// When this flag is set, the whole off-for-a-bite step is skipped for both teams.
		if (m_bOFABlrb)
			return;

		int roll;
		int homeNum = 16;
		int awayNum = 16;
		Point pnt;

		addStringMessage("", true);

		for (int i = 1; i <= homeNum; i++) {
			String key = Integer.toString(i);
			PlayerInfo t = null;
			if (!m_hashPlayers.isEmpty()) {
				t = (PlayerInfo) m_hashPlayers.get(key);
				if (t != null) {
					pnt = m_field.getPlayerSquare(t.playerNum);
					// Checked against field square limits for the home side (x >= 2 or y <= 7).
					// Players with field status 1 or 2 are left alone.
					if ( (pnt.x >= 2 ||
					      pnt.y <= 7) &&
					    m_field.getPlayerStatus(t.playerNum) != 1 &&
					    m_field.getPlayerStatus(t.playerNum) != 2) {
						// A player who is already out comes back instead of rolling again. A
						// return and a new departure never happen in the same call.
						if (t.bOutFromOFAB) {
							setOutFromOFAB(t, false);
							addStringMessage(t.name + " returns from biting the lily-white neck of an attractive maiden!", true);
						}
						else if (t.skills.contains("off for a bite")) {
							roll = m_dice.rollThrowInDice();
							// A roll of 1–3 sends the player off. Heat exhaustion is applied
							// before the status is set to 1.
							if (roll < 4) {
								addStringMessage("* (" + roll + ") " +
								                 t.name +
								                 " pops into the crowd to bite the lily-white neck of an attractive maiden!",
								                 true);
								applyHeatExhaustion(t, true);
								setOutFromOFAB(t, true);
								setPlayerStatus(t.playerNum, 1);
							}
							else {
								addStringMessage("(" + roll + ") " +
								                 t.name +
								                 " resists the urge to drink.",
								                 true);
							}
						}
					}
				}
			}
		}
		addStringMessage("", true);
		for (int i = 101; i <= (awayNum + 100); i++) {
			String key = Integer.toString(i);
			PlayerInfo t = null;
			if (!m_hashPlayers.isEmpty()) {
				t = (PlayerInfo) m_hashPlayers.get(key);
				if (t != null) {
					pnt = m_field.getPlayerSquare(t.playerNum);
					// Away side uses its own square limits (x <= 27 or y <= 7). Otherwise this
					// mirrors the home loop.
					if ( (pnt.x <= 27 ||
					      pnt.y <= 7) &&
					    m_field.getPlayerStatus(t.playerNum) != 1 &&
					    m_field.getPlayerStatus(t.playerNum) != 2) {
						if (t.bOutFromOFAB) {
							setOutFromOFAB(t, false);
							addStringMessage(t.name + " returns from biting the lily-white neck of an attractive maiden!", true);
						}
						else if (t.skills.contains("off for a bite")) {
							roll = m_dice.rollThrowInDice();
							if (roll < 4) {
								addStringMessage("* (" + roll + ") " +
								                 t.name +
								                 " pops into the crowd to bite the lily-white neck of an attractive maiden!",
								                 true);
								applyHeatExhaustion(t, true);
								setOutFromOFAB(t, true);
								setPlayerStatus(t.playerNum, 1);
							}
							else {
								addStringMessage("(" + roll + ") " +
								                 t.name +
								                 " resists the urge to drink.",
								                 true);
							}
						}
					}
				}
			}
		}
	} // handleOffForABite

}	//	GarrivikFrame
