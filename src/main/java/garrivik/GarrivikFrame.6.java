package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{

	GarrivikField m_field;
	GarrivikDice m_dice = new GarrivikDice(this, 0);
	public GarrivikPlayerView m_inspectView = new GarrivikPlayerView(this);

	HashMap m_hashPlayers = new HashMap();

	private boolean m_bHornsRule = true;

	// LOCKS
	public boolean m_bWaitingForSelectDie = false;
	private boolean m_bNoDiceSetup = false;
	public boolean m_bMultiDialogUp = false;

	private void inspectPlayer(int cursorLoc)
	{
		// While a block is under way or a multi dialog is open, inspection changes nothing.
		if ( m_field.getBlockStarted() ) return;
		if ( m_bMultiDialogUp ) return;

		if ( cursorLoc == -1 ||  cursorLoc == m_field.getSelectedPlayer() )
		{
			m_inspectView.clearPlayer();
			if (!m_bNoDiceSetup) m_dice.clearNum2bRolled();
			return;
		}

		// Players are keyed by their number as a decimal string.
		PlayerInfo info = (PlayerInfo) m_hashPlayers.get(Integer.toString(cursorLoc));

		m_inspectView.setPlayer( info, true );
		
		if (info.playerInjury != null && !info.playerInjury.equals("") )
		{
			addStringMessage(info.name+": "+info.playerInjury, false);
		}
		else if ( info.playerInjury != null && ( m_field.getPlayerStatus( info.playerNum ) == 2 || m_field.getPlayerStatus( info.playerNum ) == 1 ) && ( m_field.getPlayerSquare( info.playerNum ).x > 2 || m_field.getPlayerSquare( info.playerNum ).x < 27) )
		{
		  if ( info.bDOA )
			addStringMessage(info.name+" was dead on arrival.", false);
		  else if ( info.bMissedGame )
			addStringMessage(info.name+" missed the game.", false);
		  else if ( info.bTakeRoot )
			addStringMessage(info.name+" took root.", false);
		  else if ( info.bOutFromOFAB )
			addStringMessage(info.name+" is off for a bite.", false);
		  else if ( info.bHeatExhaustion )
			addStringMessage(info.name+" is suffering heat exhaustion.", false);
		  else if ( info.bEjected )
			addStringMessage(info.name+" was ejected from the game.", false);
		}

		if ( ( m_field.getMode() == 4 || m_field.getMode() == 5 ) && !m_bWaitingForSelectDie )
		{
			int selectedPlayer = m_field.getSelectedPlayer();
			PlayerInfo selectedPlayerInfo= (PlayerInfo) m_hashPlayers.get(Integer.toString(selectedPlayer));
			Point selectedPlayerSquare = m_field.getPlayerSquare( selectedPlayer );

			Point playerSquare = m_field.getPlayerSquare( cursorLoc );
			if (    m_field.getSquareDist( selectedPlayerSquare, playerSquare ) == 1 &&
					m_field.getPlayerTeam(selectedPlayer) != m_field.getPlayerTeam(cursorLoc) )
			{
				// Compute Num2bRolled
				int selectedTeam = m_field.getPlayerTeam(selectedPlayer);
				int selectedOpponentTeam = m_field.getPlayerOpponentTeam(selectedPlayer);

				int selectedPlayerAssistZones = 0;

				// A wild animal gets no assists of its own, but the opponent's assists still
				// count.
				if (!selectedPlayerInfo.skills.contains("wild animal"))
				{
					selectedPlayerAssistZones = m_field.getNumAssistZonesAtLoc(playerSquare,selectedTeam,selectedPlayer,false,cursorLoc);
				}

				int opponentAssistZones = m_field.getNumAssistZonesAtLoc(selectedPlayerSquare,selectedOpponentTeam,cursorLoc,false,selectedPlayer);

				int selectedPlayerST = 0, opponentST = 0;

				// Net assists: a positive result is added to the selected player's ST, a negative
				// one to the target's. Example: ST 3 with 1 assist against ST 3 with 2 assists
				// nets -1, so it is 3 against 4.
				selectedPlayerAssistZones -= opponentAssistZones;

				PlayerInfo selectedPlayerInfo2 = (PlayerInfo) m_hashPlayers.get(Integer.toString(selectedPlayer));
				selectedPlayerST = selectedPlayerInfo2.st;

				opponentST = info.st;

				if (selectedPlayerInfo2.skills.contains("horns") && m_bHornsRule) selectedPlayerST++;

				if ( selectedPlayerAssistZones >= 0 ) selectedPlayerST += selectedPlayerAssistZones;
				else opponentST += Math.abs(selectedPlayerAssistZones);

				int winningPlayer = selectedPlayer;
				int diceCount = 1;

				// More than double the other's ST gives 3 dice, merely higher gives 2. Equal ST
				// keeps 1 die, with the selected player counted as winner. Example: 7 against 3
				// gives 3 dice, 6 against 3 gives 2.
				if (selectedPlayerST > opponentST*2) { winningPlayer = selectedPlayer; diceCount = 3; }
				else if (opponentST > selectedPlayerST*2) { winningPlayer = cursorLoc; diceCount = 3; }
				else if ( selectedPlayerST > opponentST) { winningPlayer = selectedPlayer; diceCount = 2; }
				else if ( opponentST > selectedPlayerST) { winningPlayer = cursorLoc; diceCount = 2; }

				if (!m_bNoDiceSetup)
				{
					// Side 1 means the selected player chooses the die, side 2 means the target
					// does.
					if ( winningPlayer == selectedPlayer ) m_dice.setNum2bRolled(1,diceCount);
					else m_dice.setNum2bRolled(2,diceCount);
				}
			}
		}

	}
}
