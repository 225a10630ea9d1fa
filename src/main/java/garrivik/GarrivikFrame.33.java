package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{
	GarrivikField m_field;
	HashMap m_hashPlayers = new HashMap();

	// parses one player record: (num)(x,y)(status)~injury~(heat)(root)(zone)(ofab)(chainsaw)(blunderbuss)(dagger)(stats...)[(type,raisedFrom)]
	private void parsePlayerRecord( String szRecord )
	{
		// Any missing delimiter makes indexOf return -1, so substring throws, and a non-numeric
		// field makes Integer.parseInt throw; nothing here catches either.
		int iRetVal = 0;
		int		iPlayerNum = 0;
		Point	pLocation = new Point( 0, 0 );

		int iStartParse, iComma;
		// get the number of the player
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		int iFlag = 0;
		// The map is keyed by this raw text, so "07" and "7" are different keys although both
		// parse to 7.
		String szPlayerNum = szRecord.substring(iStartParse+1, iComma);
			
		PlayerInfo P = null;
		iFlag = 0;
		P = (PlayerInfo)m_hashPlayers.get(szPlayerNum);
		if (P == null) {
			// iFlag 1 marks a player not yet in m_hashPlayers; only then is the trailing
			// (type,raisedFrom) group read and the tackle zone set after placement.
			iFlag = 1;
           	P = new PlayerInfo();
           	P.playerNum = Integer.parseInt(szPlayerNum);
		}
		
		// go to the next substring
		szRecord = szRecord.substring(iComma+1);
			
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(',');
		pLocation.x = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(')');
		pLocation.y = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (m_field.isSquareOnField(pLocation) == true) {
	      	P.bWasOnField = true;
		} else {
           	P.bWasOnField = false;
      	}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		P.playerStatus = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
           
		// statuses 3, 4 and 5 become 0
		if (P.playerStatus == 3 || P.playerStatus == 4 || P.playerStatus == 5 ) {
           	P.playerStatus = 0;
      	} else if (P.playerStatus == 6) {
           	// status 6 becomes 1
           	P.playerStatus = 1;  
      	}
			
		szRecord = szRecord.substring(iComma+1);
		// The injury is delimited by tildes rather than parentheses, so its text may hold brackets
		// or commas but not a tilde.
		iStartParse = szRecord.indexOf('~');
		iComma = szRecord.indexOf('~', iStartParse+1);
		if ((iComma - (iStartParse + 1)) <= 1) {
           	P.playerInjury = "";
		}
		P.playerInjury = szRecord.substring(iStartParse+1,iComma);
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		int iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (iTemp == 0) {
			P.bHeatExhaustion = false;
		} else {
           	P.bHeatExhaustion = true;
		}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (iTemp == 0) {
			P.bTakeRoot = false;
		} else {
           	P.bTakeRoot = true;
		}
			
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
	    iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		int iZoneStatus = iTemp;
		// For a known player the tackle zone is handled before placement; a new player waits until
		// it has been placed below.
		if (iFlag != 1 && iZoneStatus == 1) {
	      	m_field.setPlayerTackleZone( P.playerNum, false );
		}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (iTemp == 0) {
			P.bOutFromOFAB = false;
		} else {
           	P.bOutFromOFAB = true;
		}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		// The value is parsed even without the skill, so the cursor still moves past this field
		// and later fields stay aligned.
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (P.skills.contains("chainsaw")) {
			if (iTemp == 0) {	// not running
           		P.bChainsawRunning = false;
			} else {	// chainsaw is running
				P.bChainsawRunning = true;
                // running chainsaw adds the no hands skill
				P.skills.addElement("no hands");
	      	}
		}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (P.skills.contains("blunderbuss")) {
			if (iTemp == 0) {	// not fired
				P.bBlunderbussFired = false;
			} else {	// blunderbuss fired
           		P.bBlunderbussFired = true;
			}
		}
		
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (P.skills.contains("poisoned dagger")) {
			if (iTemp == 0) {	// not used
				P.bDaggerUsed = false;
			} else {	// dagger used
           		P.bDaggerUsed = true;
			}
      	}
			
		// Nine comma-separated values in this order: casualties, completions, interceptions, MVP,
		// touchdowns, passing, rushing, blocks, fouls; the last one ends at ')'.
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(',');
		P.numCasualties = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numCompletions = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numInterceptions = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numMVP = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numTouchdowns = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.pacesPassing = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.pacesRushing = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numBlocks = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(')',iStartParse+1);
		P.numFouls = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		// For a known player any trailing group is left unread.
		if (iFlag == 1) {
			szRecord = szRecord.substring(iComma+1);	// skip parenthesis
			iStartParse = szRecord.indexOf('(');
			iComma = szRecord.indexOf(',',iStartParse+1);
			P.playerType = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
			iStartParse = iComma;
			iComma = szRecord.indexOf(')',iStartParse+1);
			P.iRaisedFrom = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
			PlayerInfo PI = null;
			// copy the parsed data onto the original player
			if (P.playerType == 'A') {	// raised as type A
				PI = findPlayerTypeA( P.iRaisedFrom, true, true );
			} else if (P.playerType == 30) {	// raised as type 30
				PI = findPlayerTypeB( P.iRaisedFrom, true, true );
			}
			// The record's values replace those of the player found, and that player is placed
			// instead of the parsed one.
			PI.numTouchdowns = P.numTouchdowns;
			PI.numMVP = P.numMVP;
			PI.numInterceptions = P.numInterceptions;
			PI.numCompletions = P.numCompletions;
			PI.numCasualties = P.numCasualties;
			PI.bOutFromOFAB = P.bOutFromOFAB;
			PI.bTakeRoot = P.bTakeRoot;
			PI.bHeatExhaustion = P.bHeatExhaustion;
			PI.playerInjury = P.playerInjury;
			PI.playerStatus = P.playerStatus;
			PI.playerNum = P.playerNum;
      		P = PI;
		}
			
		boolean bWithBall = false;
		// bWithBall depends only on the guard skill, not on the record.
		if (P.skills.contains("guard")) {
           	bWithBall = true;
		}
			
	    // place the player on the field
		if (P.playerNum >= 100) {
			// add an Orc player
      	    m_field.setOrcLocation(pLocation, P.playerNum-100, P.playerType, P.playerStatus, bWithBall, P.iconLetter, P.icon);
		} else {
      	    // add a human player
       	    m_field.setHumanLocation(pLocation, P.playerNum, P.playerType, P.playerStatus, bWithBall, P.iconLetter, P.icon);
		}
			
		if (iFlag == 1) {
	      	// place the tackle zones of a newly created player
			if (iZoneStatus == 1) {
				m_field.setPlayerTackleZone( P.playerNum, false );
			}
   	   	}

        // The skill check matters because bChainsawRunning is only updated when the player has the
        // skill.
        if ((P.skills.contains("chainsaw")) && (P.bChainsawRunning == true)) {
	        m_field.setPlayerChainsaw( P.playerNum );
        }

		if (P.skills.contains("bomb") == true) {
           	m_field.setPlayerBomb( P.playerNum );
		}
	}

}
