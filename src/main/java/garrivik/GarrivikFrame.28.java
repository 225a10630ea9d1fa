package garrivik;

import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements
		GarrivikResources,
		PropertyChangeListener,
		KeyListener
{

	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	GarrivikPlayerView m_selectedView = new GarrivikPlayerView(this, true);
	GarrivikTextPane m_textArea;
	
	/**
	 * Holds two kinds of entry under string keys: PlayerInfo by player number (team 1 uses 1 to
	 * 16, team 2 uses 101 to 116) and the team sizes "NumTeam1" and "NumTeam2" as decimal strings.
	 * Callers parse those sizes with Integer.parseInt, so a missing or non-numeric size throws.
	 */
	HashMap m_hashPlayers = new HashMap<>();
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	public TurnInfo m_turnInfo = new TurnInfo();
	private GarrivikCounters _$1840 = new GarrivikCounters(this);
	public boolean m_bMoveStarted = false;
	private int _$1880 = -1;
	private boolean _$1903 = false;
	private boolean _$1915 = false;
	private boolean _$2092 = false;
	private boolean _$2116 = false;
	
	// internal state for the current game 
	private int _$2172 = 0;
	private int _$2331 = -1;
	private int _$2344 = -1;
	private boolean _$2462 = true;
	
	public int m_GameMode = 0;

	// connection to the other client
	private PrintWriter _$2770 = null;
	public boolean m_bGameControl = true;

	// state info
	public boolean m_bWaitingForSelectDie = false;
	public boolean m_bWaitingForInterception = false;
	public boolean m_bWaitingForSideStep = false;
	
	public boolean m_bLog = true;
	private OutFile _$3822 = null;

	private int _$4571 = -1;

	private void _$12744(Point fromSquare, Point toSquare)
	{
		m_field.setPassBlockTurn(false);
		m_field.setPassBlockMovesRemaining(3);
		int iPlayer = m_field.getPlayerAtLocation(fromSquare);
		int team = m_field.getPlayerOpponentTeam(iPlayer);

		// for passive pass block turns we are just highlighting a selected
		// player and ending the pass block turn
		if (m_GameMode != 0 && team == 1)
		{
			m_field.clearPassBlockDestSquares();
			m_field.setActiveTeam(1);
			m_field.setSelectedPlayerNoEvent(iPlayer);
			m_field.setModeDonotCancelInterception(0);
			m_turnInfo.clearTurn();
			_$20475();
			return;
		}

		m_field.setHailMaryPass(_$2116);

		if (!_$2092 && !m_field.getHailMaryPass())
		{
			if (m_GameMode != 0)
			{
				// only calculate the valid pass block squares on active pass
				// block turn mode
				m_field.calculateValidPassBlockDestSquare(fromSquare, toSquare);
			}
			// Scans the 16 opponent numbers: 101 to 116 when team is 2, otherwise 1 to 16. Missing
			// players and statuses 1, 6 and 2 cannot block the pass.
			for (int iOpp = (team == 2) ? 101
					: 1, iOppCount = 16; iOppCount > 0; iOpp++, iOppCount--)
			{
				if (m_field.isSquareOnField(m_field.getPlayerSquare(iOpp))
						&& (PlayerInfo)m_hashPlayers
								.get(Integer.toString(iOpp)) != null
						&& m_field.getPlayerStatus(iOpp) != 1
						&& m_field.getPlayerStatus(iOpp) != 6
						&& m_field.getPlayerStatus(iOpp) != 2
						&& m_field.isPassBlockInterceptSquare(m_field
								.getPlayerSquare(iOpp)))
				{
					_$2092 = true;
					break;
				}
			}
		}

		// a hail mary pass cannot be intercepted
		if (m_field.getHailMaryPass())
		{
			_$2092 = false;
		}

		m_field.clearPassBlockDestSquares();
		m_field.setInterceptionPossible(_$2092);
		// Resets the flag once the field has it, so the next pass starts its scan from false.
		_$2092 = false;
		if (m_GameMode == 0 || team == 2)
		{
			m_field.setActiveTeam(m_field.getPlayerTeam(iPlayer));
			if (m_field.getSelectedPlayer() != iPlayer)
			{
				m_field.setSelectedPlayerNoEvent(iPlayer);
			}
			m_field.setModeDonotCancelInterception(6);
			setMoveStarted();
			_$7905(toSquare);
		}

	}

	private void _$15275(int iTeam)
	{
		int iPlayerthreshold = 100;
		if (iTeam == 1)
		{
			iPlayerthreshold = 0;
		}
		for (int i = iPlayerthreshold + 1, iCount = 16; iCount > 0; i++, iCount--)
		{
			PlayerInfo ppp = (PlayerInfo) m_hashPlayers.get(Integer.toString(i));
			if (ppp == null) {
				continue;
			}
			Point square = m_field.getPlayerSquare(i);
			boolean bOnField = m_field.isSquareOnField(square);

			// A coach is banned if on the field or if the square's y is below 11. The status is
			// set to 0 before the dugout move and to 2 after it.
			if (ppp.skills.contains("coach") && (bOnField || square.y < 11)) {
					setPlayerStatus(i, 0);
					movePlayerToDugout(i);
					setPlayerStatus(i, 2);
					ppp.bEjected = true;
					addStringMessage("Coach " + ppp.name + " has been banned from the game!", true);
			}
		}
	}

	/**
	 * Returns true only if the opponent team per getPlayerOpponentTeam has the necromancer flag,
	 * has fewer than 16 players, and the dead player is neither stunty nor big guy.
	 */
	private boolean _$9856(int iDeadPlayer)
	{
		int iTeam = m_field.getPlayerOpponentTeam(iDeadPlayer);

		if (iTeam == 1 && m_Team1.bNecromancer)
		{
			// Check to see theres no room!
			int iNumTeam1 = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam1"));
			if (iNumTeam1 >= 16)
			{
				return false;
			}
		}
		else if (iTeam == 2 && m_Team2.bNecromancer)
		{
			// Check to see theres no room!
			int iNumTeam2 = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam2"));
			if (iNumTeam2 >= 16)
			{
				return false;
			}
		}
		else
		{
			return false;
		}

		PlayerInfo ppp = (PlayerInfo) m_hashPlayers.get(Integer
				.toString(iDeadPlayer));

		// Can't raise Stunties or Big Guys
		if (ppp.skills.contains("stunty") || ppp.skills.contains("big guy"))
		{
			return false;
		}

		return true;
	}

	private PlayerInfo _$9878(int iRaisedFrom)
	{
		return _$9878(iRaisedFrom, false, false);
	}

	private PlayerInfo _$9878(int iRaisedFrom, boolean bRestore)
	{
		return _$9878(iRaisedFrom, bRestore, false);
	}

	/**
	 * Builds the raised player with fixed stats. If placement throws, the error is logged and the
	 * partly set up player is still returned.
	 */
	private PlayerInfo _$9878(int iRaisedFrom, boolean bRestore, boolean noPlayerPlacement)
	{
		PlayerInfo ppp1 = new PlayerInfo();
		ppp1.mv = 4;
		ppp1.st = 3;
		ppp1.ag = 2;
		ppp1.av = 8;
		ppp1.cost = 30000;
		ppp1.htmlPos = "Zombie";
		ppp1.origSkills.add("Regenerate");
		ppp1.skills.add("regenerate");

		ppp1.iconLetter = "Z";
		ppp1.playerType = 30;
		ppp1.type = GameResults.getPlayerTextType(ppp1.playerType);
		
		ppp1.icon = "uzombie1.gif";
		
		try
		{
			_$20638(iRaisedFrom, ppp1, bRestore, noPlayerPlacement);
		}
		catch (Exception e)
		{
			_$6428("Failed raise zombie:\n" + e.toString());
		}

		return ppp1;
	}

	/**
	 * Returns true only if iRaisedFrom equals _$4571, and its team has fewer than 16 players and
	 * fewer than 4 players of type 65.
	 */
	private boolean _$18617(int iRaisedFrom)
	{
		int iTeam = m_field.getPlayerOpponentTeam(iRaisedFrom);

		if (_$4571 != iRaisedFrom)
		{
			return false;
		}

		// make sure this guy is on a team and there is room for him
		if (iTeam == 1)
		{
			// Check to see theres no room!
			int iNumTeam1 = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam1"));
			if (iNumTeam1 < 16)
			{
				int iRotters = 0;
				for (int i=1; i <= 16; i++) {
					PlayerInfo pInfo = (PlayerInfo) m_hashPlayers.get( Integer.toString(i));
					if (pInfo != null && pInfo.playerType == 65) {
						iRotters++;
					}
				}
				if (iRotters < 4) {
					return true;
				}
			}
		}
		else if (iTeam == 2 )
		{
			// Check to see theres no room!
			int iNumTeam2 = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam2"));
			if (iNumTeam2 < 16)
			{
				int iRotters = 0;
				for (int i= 101; i <= 116; i++) {
					PlayerInfo pInfo = (PlayerInfo) m_hashPlayers.get( Integer.toString(i));
					if (pInfo != null && pInfo.playerType == 65) {
						iRotters++;
					}
				}
				if (iRotters < 4) {
					return true;
				}
			}
		}

		return false;
	}

	private PlayerInfo _$12801(int iRaisedFrom)
	{
		return _$12801(iRaisedFrom, false);
	}

	private PlayerInfo _$12801(int iRaisedFrom, boolean bReload)
	{
		return _$12801(iRaisedFrom, bReload, false);
	}

	private PlayerInfo _$12801(int iRaisedFrom, boolean bRestore, boolean noPlayerPlacement)
	{
		PlayerInfo ppp1 = new PlayerInfo();
		ppp1.mv = 4;
		ppp1.st = 4;
		ppp1.ag = 2;
		ppp1.av = 9;
		ppp1.cost = 110000;
		ppp1.htmlPos = "Rotter";
		ppp1.origSkills.add("Foul Appearance");
		ppp1.skills.add("foul appearance");
		ppp1.origSkills.add("Regenerate");
		ppp1.skills.add("regenerate");

		ppp1.iconLetter = "R";
		ppp1.playerType = 65;
		ppp1.type = GameResults.getPlayerTextType(ppp1.playerType);
		// A freshly raised player of this type is marked as missing the game.
		ppp1.bMissedGame = true;
		
		ppp1.icon = "rtrotter1.gif";
		
		try
		{
			_$20638(iRaisedFrom, ppp1, bRestore, noPlayerPlacement);
			// Sets status 2 on the field only after placement succeeded, since this runs inside
			// the same try.
			m_field.setPlayerStatus(ppp1.playerNum, 2);
		}
		catch (Exception e)
		{
			_$6428("Failed raise rotter:\n" + e.toString());
		}

		return ppp1;
	}

	private void _$20638(int iRaisedFrom, PlayerInfo ppp1, boolean bReplayer)
	{
		_$20638(iRaisedFrom, ppp1, bReplayer, false);
	}
	
	/**
	 * Adds a raised player to the team given by getPlayerOpponentTeam(iRaisedFrom). Nothing else
	 * in this method stops the number search, so callers must first check that the team has fewer
	 * than 16 players.
	 */
	private void _$20638(int iRaisedFrom, PlayerInfo ppp1, boolean bReplayer, boolean noPlayerPlacement)
	{
		int iTeam = m_field.getPlayerOpponentTeam(iRaisedFrom);
		
		ppp1.iRaisedFrom = iRaisedFrom;

		TeamInfo teamInfo = m_Team2;
		String sNumTeam = "NumTeam2";
		int i = 116;
		int iNumTeam = Integer.parseInt((String) m_hashPlayers
				.get("NumTeam2"));
		String sIMg1 = ".";
		String sIMg2 = "b.gif";
		if (iTeam == 1)
		{
			teamInfo = m_Team1;
			sNumTeam = "NumTeam1";
			i = 16;
			iNumTeam = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam1"));
			sIMg1 = "b";
			sIMg2 = ".gif";
		}
		// Raising uses up the necromancer flag, so _$9856 returns false for this team afterwards.
		teamInfo.bNecromancer = false;

		PlayerInfo ppp = (PlayerInfo) m_hashPlayers.get(Integer
				.toString(iRaisedFrom));
		ppp1.name = ppp.name;
		if (ppp.iconLetter != null && !ppp.iconLetter.equals("")) {
			ppp1.iconLetter = ppp.iconLetter;
		}
		
		ppp1.pic = ppp.pic;
		
		ppp1.playerStatus = 0;
		
		// use the alternate icon of the dead player if one exists
		if (ppp.icon != null && !ppp.icon.equals("")) {
			int j = ppp.icon.lastIndexOf(sIMg1);
			String graveIcon = ppp.icon.substring(0, j) + sIMg2;
			File iconFile = new File("./pics/icons/" + graveIcon);
			if (iconFile.exists()) {
				ppp1.icon = graveIcon;
			}
		}

		// find the highest free player number of the team
		int iLoc = 0;
		// Searches down from 16 or 116. With 101 to 114 taken, this gives 116.
		boolean bExit = false;
		while (!bExit)
		{
			if (m_hashPlayers.get(Integer.toString(i)) == null)
			{
				iLoc = i;
				bExit = true;
			}
			else
			{
				i--;
			}
		}

		ppp1.playerNum = iLoc;
		// The raise slots and setOrcLocation take numbers within the team, so 116 becomes 16.
		if (iLoc >= 100)
		{
			iLoc -= 100;
		}

		// Only the first empty slot of the four is filled. When all four are set, the number is
		// not recorded.
		if (teamInfo.iRaised1 == 0)
		{
			teamInfo.iRaised1 = iLoc;
		}
		else if (teamInfo.iRaised2 == 0)
		{
			teamInfo.iRaised2 = iLoc;
		}
		else if (teamInfo.iRaised3 == 0)
		{
			teamInfo.iRaised3 = iLoc;
		}
		else if (teamInfo.iRaised4 == 0)
		{
			teamInfo.iRaised4 = iLoc;
		}

		teamInfo.players.addElement(ppp1);
		m_hashPlayers.put(sNumTeam, Integer.toString(iNumTeam + 1));

		m_hashPlayers.put(Integer.toString(ppp1.playerNum), ppp1);

		if (!noPlayerPlacement) {
			Point pt = _$18587(iTeam, 0);
			
			if (iTeam == 1) {
				m_field.setHumanLocation(
						pt, ppp1.playerNum, ppp1.playerType, ppp1.playerStatus,
						false, ppp1.iconLetter, ppp1.icon);
			} else {
				m_field.setOrcLocation(
						pt, ppp1.playerNum
								- 100, ppp1.playerType,
						ppp1.playerStatus, false, ppp1.iconLetter,
						ppp1.icon);
			}
		}

		m_hashPlayers.put(sNumTeam, Integer.toString(iNumTeam + 1));
		m_field.repaint();

		// The other client sees the teams swapped, so the number is mirrored before sending: 5
		// becomes 105 and 105 becomes 5.
		if (!bReplayer) {
			if (iRaisedFrom >= 100) {
				iRaisedFrom -= 100;
			} else {
				iRaisedFrom += 100;
			}

			_$20731(ppp1.playerType, iRaisedFrom);
		}
	}

	private void _$15188(int iNum, int iType)
	{
		int iTeam = m_field.getPlayerTeam(iNum);
		TeamInfo teamInfo = m_Team1;

		if (iTeam == 2)
		{
			teamInfo = m_Team2;
		}

		// Only types 8, 9 and 10 are counted. Every type is still forwarded by _$20754.
		switch (iType)
		{
			case 8:
			{
				teamInfo.numBH++;
				break;
			}
			case 9:
			{
				teamInfo.numSI++;
				break;
			}
			case 10:
			{
				teamInfo.numRIP++;
				break;
			}
			default:
			{
				break;
			}
		}

		_$20754(iNum, iType);
	}

	private void _$8630(boolean bUsed)
	{
		_$1903 = bUsed;
		m_selectedView.setSkillUsed(_$1903);
		// Setting the skill state always clears _$1915.
		_$1915 = false;
	}

	private void _$12697(Point loc)
	{
		m_field.addMoveSquare(loc);
		_$20775(loc);
	}

	private void _$12666()
	{
		m_field.clearMoveSquares();
		_$20775(new Point(-1, -1));
		m_field.clearPlayersBlocked();
		m_field.clearBombSquare();
	}

	private void _$12710(int playerNum)
	{
		// -1 means no player, so nothing is marked blocked or sent.
		if (playerNum == -1)
		{
			return;
		}

		m_field.setPlayerBlocked(playerNum);
		_$20799(playerNum);
	}

	public void setMoveStarted()
	{
		m_bMoveStarted = true;

		// Cleared by the first started move and never set back here.
		if (_$2462)
		{
			_$2462 = false;
		}

		m_turnInfo.bPlayerHasMoved = true;
	}

	private void _$11487(int moveRemaining)
	{
		_$1880 = moveRemaining;
		m_selectedView.setMoveRemaining(_$1880);

		_$20826(_$1880);
	}

	private void _$11442(int moveUsed)
	{
		// Clamped at zero: 2 remaining with 3 used gives 0, not -1.
		int moveRemaining = _$1880 - moveUsed;
		if (moveRemaining < 0)
		{
			moveRemaining = 0;
		}

		_$1880 = moveRemaining;
		m_selectedView.setMoveRemaining(_$1880);

		_$20826(_$1880);
	}

	/**
	 * In local mode 0 the control flag, field and dice are never changed here.
	 */
	public void setGameControl(boolean control)
	{
		// ignore this for local games
		if (m_GameMode == 0)
		{
			return;
		}

		m_bGameControl = control;
		m_field.makeEnabled(control);
		m_dice.EnabledSelection(control);
	}

	private void _$10732(int half)
	{
		_$2172 = half;

		// -1 marks the second half and 99 overtime. Any other value is only stored.
		if (half == -1)
		{
			_$1840.set2ndHalf();
		}
		else if (half == 99)
		{
			_$1840.setOvertime();
		}
	}

	private void _$11902(int num, boolean state)
	{
		m_field.setPlayerTackleZone(num, state);

		StringBuffer buf = new StringBuffer();
		buf.append(num);
		buf.append(": tackle zone state changed to ");
		buf.append(state);
		_$6428(buf.toString());

		_$12861(num, state);
	}

	private void _$16884(PlayerInfo playerData, boolean exhausted)
	{
		playerData.bHeatExhaustion = exhausted;

		_$20883(playerData.playerNum, exhausted);
	}

	private void _$19381(PlayerInfo playerData, boolean out)
	{
		playerData.bOutFromOFAB = out;

		_$20908(playerData.playerNum, out);
	}

	private void _$11200()
	{
		m_field.clearPlayersMoved();
		_$20922();
	}

	private void _$11762()
	{
		GameResults.resetTurnTimer();
		_$10189("CC:ResetTimer");
	}

	public void addStringMessage(String sMsg, boolean bSend)
	{
		m_textArea.addString(sMsg);
		// Sent to the other client only when asked and only outside local mode 0.
		if (bSend && m_GameMode != 0)
		{
			_$12817(sMsg);
		}
		// Log write errors are ignored, so logging never stops a message from being shown or sent.
		if (m_bLog && _$3822 != null)
		{
			try
			{
				_$3822.write(sMsg);
				_$3822.newLine();
			}
			catch (Exception e)
			{

			}
		}
	}

	private void _$12817(String sMsg)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("DM:");
		buf.append(sMsg);
		_$5638(buf.toString(), true, true);
	}

	public void sendChatMessage(String sMsg)
	{
		// only sent to the other client when connected
		StringBuffer buf = new StringBuffer();
		// The peer gets the message tagged "<blu>", while the copy passed to _$10189 is tagged
		// "<red>". That copy is produced even with no connection.
		if (_$2770 != null)
		{
			buf.append("CM:");
			buf.append("<blu> ");
			buf.append(sMsg);

			sendString(buf.toString(), true);
		}

		StringBuffer buf1 = new StringBuffer();
		buf1.append("CM:<red> ");
		buf1.append(sMsg);
		_$10189(buf1.toString());

	}

	public void sendSpecChatMessage(String sMsg)
	{
		// only sent when connected
		if (_$2770 != null)
		{
			StringBuffer buf = new StringBuffer();
			// Mode 6 marks the spectator chat line with a leading "!".
			if (m_GameMode == 6)
			{
				buf.append("!");
			}
			buf.append("GG:");
			buf.append("#$%");
			buf.append(sMsg);
			sendString(buf.toString(), true);
		}
	}

	private void _$13248(int num)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("DP:");
		buf.append(num);
		sendString(buf.toString(), true);

		int otherClientNum = num;
		// -1 means no player and is passed on without mirroring.
		if (num != -1)
		{
			if (otherClientNum >= 100)
			{
				otherClientNum -= 100;
			}
			else
			{
				otherClientNum += 100;
			}
		}
		StringBuffer buf1 = new StringBuffer();
		buf1.append("DP:");
		buf1.append(otherClientNum);
		_$10189(buf1.toString());
	}

	private void _$19557(int num)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("HK:");
		buf.append(num);
		_$5638(buf.toString(), true, true);
	}

	private void _$19408(int num, int target)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("TG:");
		buf.append(num);
		buf.append(":");
		buf.append(target);
		sendString(buf.toString(), true);
	}

	public void sendTeamWinnings(int team, int winnings)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("WI:");
		buf.append(team);
		buf.append(":");
		buf.append(winnings);
		sendString(buf.toString(), true);

		// Mirrors the team for the other client. Any team other than 1 maps to 1.
		int otherClientTeam = (team == 1) ? 2 : 1;

		StringBuffer buf1 = new StringBuffer();
		buf1.append("WI:");
		buf1.append(otherClientTeam);
		buf1.append(":");
		buf1.append(winnings);
		_$10189(buf1.toString());
	}

	private void _$19274(int team, int count)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("FC:");
		buf.append(team);
		buf.append(":");
		buf.append(count);
		sendString(buf.toString(), true);

		int otherClientTeam = (team == 1) ? 2 : 1;

		StringBuffer buf1 = new StringBuffer();
		buf1.append("FC:");
		buf1.append(otherClientTeam);
		buf1.append(":");
		buf1.append(count);
		_$10189(buf1.toString());
	}

	private void _$11695(int num)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("DB:");
		buf.append(num);
		sendString(buf.toString(), true);

		int otherClientNum = num;
		if (num != -1)
		{
			if (otherClientNum >= 100)
			{
				otherClientNum -= 100;
			}
			else
			{
				otherClientNum += 100;
			}
		}
		StringBuffer buf1 = new StringBuffer();
		buf1.append("DB:");
		buf1.append(otherClientNum);
		_$10189(buf1.toString());
	}

	private void _$20826(int moveRemaining)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("SM:");
		buf.append(moveRemaining);
		_$5638(buf.toString(), true, true);
	}

	private void _$14831()
	{
		if (m_GameMode != 0)
		{
			m_bWaitingForSelectDie = true;
			m_dice.EnabledSelection(false);
			addStringMessage(
				"\nWaiting for opponent to choose a block die.\n",
				false);
			sendString("BP:Pick", true);
		}
	}

	private void _$14067()
	{
		if (m_GameMode != 0)
		{
			// The clones are mirrored, not the points returned by the field.
			Point ptPassOrigination = (Point) m_field
					.getPassOrigination().clone();
			Point ptPassDestination = (Point) m_field
					.getPassDestination().clone();
			ptPassOrigination = m_field.mirrorSquare(ptPassOrigination);
			ptPassDestination = m_field.mirrorSquare(ptPassDestination);

			setGameControl(false);
			addStringMessage(
				"\nWaiting for opponent to choose intercepting player.\n",
				false);
			StringBuffer buf = new StringBuffer();
			buf.append("IA:");
			buf.append(ptPassOrigination.x);
			buf.append(":");
			buf.append(ptPassOrigination.y);
			buf.append(":");
			buf.append(ptPassDestination.x);
			buf.append(":");
			buf.append(ptPassDestination.y);
			sendString(buf.toString(), true);
		}
	}

	private void _$13470(Point selectedPlayerSquare)
	{
		if (m_GameMode != 0)
		{
			// An x of -1 means no player was chosen and is sent without mirroring.
			if (selectedPlayerSquare.x != -1)
			{
				selectedPlayerSquare = m_field
					.mirrorSquare(selectedPlayerSquare);
			}

			m_bWaitingForInterception = false;

			setGameControl(false);
			StringBuffer buf = new StringBuffer();
			buf.append("AI:");
			buf.append(selectedPlayerSquare.x);
			buf.append(":");
			buf.append(selectedPlayerSquare.y);
			sendString(buf.toString(), true);
		}
	}

	private void _$14020()
	{
		if (m_GameMode != 0)
		{
			Point ptPassOrigination = (Point) m_field
					.getPassOrigination().clone();
			Point ptPassDestination = (Point) m_field
					.getPassDestination().clone();
			ptPassOrigination = m_field.mirrorSquare(ptPassOrigination);
			ptPassDestination = m_field.mirrorSquare(ptPassDestination);

			setGameControl(false);
			addStringMessage(
				"\nWaiting for opponent to finish PASS BLOCK turn.\n",
				false);
			StringBuffer buf = new StringBuffer();
			buf.append("VV:");
			buf.append(ptPassOrigination.x);
			buf.append(":");
			buf.append(ptPassOrigination.y);
			buf.append(":");
			buf.append(ptPassDestination.x);
			buf.append(":");
			buf.append(ptPassDestination.y);
			sendString(buf.toString(), true);
		}
	}

	private void _$20475()
	{
		if (m_GameMode != 0)
		{
			setGameControl(false);
			addStringMessage("PASS BLOCK turn finished.\n",
				true);

			sendString("WW:End", true);
		}
	}

	private void _$16460(Point playerSquare, int index)
	{
		if (m_GameMode != 0)
		{
			Point ptPlayerSquare = (Point) playerSquare.clone();
			ptPlayerSquare = m_field.mirrorSquare(ptPlayerSquare);

			setGameControl(false);
			addStringMessage(
				"\nWaiting for opponent to choose SIDE STEP square.\n",
				false);
			StringBuffer buf = new StringBuffer();
			buf.append("ST:");
			buf.append(ptPlayerSquare.x);
			buf.append(":");
			buf.append(ptPlayerSquare.y);
			buf.append(":");
			buf.append(index);
			sendString(buf.toString(), true);
		}
	}

	private void _$13492(Point diceSquare)
	{
		if (m_GameMode != 0)
		{
			diceSquare = m_field.mirrorSquare(diceSquare);

			m_bWaitingForSideStep = false;

			setGameControl(false);
			StringBuffer buf = new StringBuffer();
			buf.append("AT:");
			buf.append(diceSquare.x);
			buf.append(":");
			buf.append(diceSquare.y);
			buf.append(":");
			buf.append(_$2331);
			sendString(buf.toString(), true);

			// Both side step values reset to -1 after being sent, so a later message cannot reuse
			// them.
			_$2331 = -1;
			_$2344 = -1;
		}
	}

	private void _$9712(String s)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("IM:");
		buf.append(s);
		sendString(buf.toString(), true);
	}

	private void _$10458(String s)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("RE:");
		buf.append(s);
		sendString(buf.toString(), true);
	}
}
