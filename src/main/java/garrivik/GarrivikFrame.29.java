package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JFrame;

/**
 * Builds the colon-separated game messages. Each is a two-letter tag and a colon followed by
 * fields, for example "MP:105:3:7". Most senders emit two copies, one through sendString and one
 * through sendMirrored. Team codes in the two copies differ by 100, and the squares are passed
 * through mirrorSquare, so each copy reads from its own side.
 */
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {
    public int m_GameMode = 0;  
    
    GarrivikField m_field;
    GarrivikImagePanel pnlLogo;
    public boolean m_bWaitingForSelectDie = false;
    
    /**
     * Stays -1 until a team is set. sendIgUpdate passes any value other than 1 or 2 through
     * without swapping.
     */
    private int activeTeam = -1;
    private Vector spectators = new Vector<>(m_iNumAllowedSpectators);
    private boolean gameActive = true;   
    
    // Codes of 100 and above belong to the second team; the mirrored copy swaps the team.
    private void relaySpectatorString(String s){
	// The plain copy goes out in every mode and before any parsing, so it is sent even when s
	// cannot be parsed.
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SP:");
	smTxt.append(s);
	sendString(smTxt.toString(), true);
	
	// && binds tighter than ||, so mode 4 always sends the mirrored copy, while mode 1 sends it
	// only when spectators is non-empty.
	if (m_GameMode == 1 && !spectators.isEmpty() || m_GameMode == 4) {
	    try {
		// s must be "code:x:y" with integer fields. A missing or non-numeric field throws, and the
		// catch then drops only the mirrored copy.
		StringTokenizer theTokens = new StringTokenizer(s,":");
		int iCode = Integer.parseInt(theTokens.nextToken());
		int ix = Integer.parseInt(theTokens.nextToken());
		int iy = Integer.parseInt(theTokens.nextToken());
		Point pnt1 = new Point(ix,iy);
		Point pnt2 = m_field.mirrorSquare(pnt1);
		// 5 becomes 105 and 105 becomes 5, so applying the swap twice gives back the original
		// code.
		if (iCode >= 100)
		    iCode -= 100;
		else
		    iCode = iCode + 100;
	    
		StringBuffer smTxtA = new StringBuffer();
		smTxtA.append("SP:");
		smTxtA.append(iCode);
		smTxtA.append(":");
		smTxtA.append(pnt2.x);
		smTxtA.append(":");
		smTxtA.append(pnt2.y);
		sendMirrored(smTxtA.toString());
	    }
	    catch (Exception e) {
		
	    }
	}
    }
    
    /**
     * The sendString copy carries the mirrored square with the code as given. The sendMirrored
     * copy carries the original square with the code shifted by 100.
     */
    private void relaySpectatorPoint(int iCode, Point pnt){
	// Mode 0 sends nothing here. The SS, RB, GB and BD senders below have no such check and send
	// in every mode.
	if (m_GameMode == 0)
	    return;
	// mirrorSquare receives a copy, so pnt still holds the unmirrored square for the sendMirrored
	// message.
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SP:");
	smTxt.append(iCode);
	smTxt.append(":");
	smTxt.append(pntA2.x);
	smTxt.append(":");
	smTxt.append(pntA2.y);
	sendString(smTxt.toString(), true);
	if (iCode >= 100) {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SP:");
	    smTxtB.append((iCode - 100));
	    smTxtB.append(":");
	    smTxtB.append(pnt.x);
	    smTxtB.append(":");
	    smTxtB.append(pnt.y);
	    sendMirrored(smTxtB.toString());
	}
	else {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SP:");
	    smTxtB.append((iCode + 100));
	    smTxtB.append(":");
	    smTxtB.append(pnt.x);
	    smTxtB.append(":");
	    smTxtB.append(pnt.y);
	    sendMirrored(smTxtB.toString());
	}
    }
    
    private void sendInfoPoint(Point pnt, int iVar, int iSize, int iCol) {
	if (m_GameMode == 0)
	    return;
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("IP:");
	smTxt.append(iVar);
	smTxt.append(":");
	smTxt.append(pntA2.x);
	smTxt.append(":");
	smTxt.append(pntA2.y);
	smTxt.append(":");
	smTxt.append(iSize);
	smTxt.append(":");
	smTxt.append(iCol);
	sendString(smTxt.toString(), true);
    }
    
    /**
     * No mode check, so SS messages go out even in mode 0.
     */
    private void sendSquareState(int iTeam, int iValid){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SS:");
	smTxt.append(iTeam);
	smTxt.append(":");
	smTxt.append(iValid);
	sendString(smTxt.toString(), true);
	if (iTeam >= 100) {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SS:");
	    smTxtB.append((iTeam - 100));
	    smTxtB.append(":");
	    smTxtB.append(iValid);
	    sendMirrored(smTxtB.toString());
	}
	else {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SS:");
	    smTxtB.append((iTeam + 100));
	    smTxtB.append(":");
	    smTxtB.append(iValid);
	    sendMirrored(smTxtB.toString());
	}
    }
    
    /**
     * sTxt is appended as is, so a colon inside it adds extra fields to both copies.
     */
    private void sendSquareStateWithText(int iTeam, int iValid, String sTxt){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SS:");
	smTxt.append(iTeam);
	smTxt.append(":");
	smTxt.append(iValid);
	smTxt.append(":");
	smTxt.append(sTxt);
	sendString(smTxt.toString(), true);
	if (iTeam >= 100) {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SS:");
	    smTxtB.append((iTeam - 100));
	    smTxtB.append(":");
	    smTxtB.append(iValid);
	    smTxtB.append(":");
	    smTxtB.append(sTxt);
	    sendMirrored(smTxtB.toString());
	}
	else {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SS:");
	    smTxtB.append((iTeam + 100));
	    smTxtB.append(":");
	    smTxtB.append(iValid);
	    smTxtB.append(":");
	    smTxtB.append(sTxt);
	    sendMirrored(smTxtB.toString());
	}
    }
    
    private void sendGameBoard(String sTxt){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("GB:");
	smTxt.append(sTxt);
	sendString(smTxt.toString(), true);
    }
    
    private void sendRollBack(int iTeam){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("RB:");
	smTxt.append(iTeam);
	sendString(smTxt.toString(), true);
	if (iTeam >= 100) {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("RB:");
	    smTxtB.append((iTeam - 100));
	    sendMirrored(smTxtB.toString());
	}
	else {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("RB:");
	    smTxtB.append((iTeam + 100));
	    sendMirrored(smTxtB.toString());
	}
    }
    
    private void sendMovePlayer(int iTeam, Point pnt){
	if (m_GameMode == 0)
	    return;
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxtA = new StringBuffer();
	smTxtA.append("MP:");
	smTxtA.append(iTeam);
	smTxtA.append(":");
	smTxtA.append(pntA2.x);
	smTxtA.append(":");
	smTxtA.append(pntA2.y);
	sendString(smTxtA.toString(), true);
	int iNTeam;
	if (iTeam >= 100)
	    iNTeam = iTeam - 100;
	else
	    iNTeam = iTeam + 100;
	StringBuffer smTxtB = new StringBuffer();
	smTxtB.append("MP:");
	smTxtB.append(iNTeam);
	smTxtB.append(":");
	smTxtB.append(pnt.x);
	smTxtB.append(":");
	smTxtB.append(pnt.y);
	sendMirrored(smTxtB.toString());
    }
    
    private void sendMoveLocation(int iTeam, Point pnt) {
	if (m_GameMode == 0)
	    return;
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxtA = new StringBuffer();
	smTxtA.append("ML:");
	smTxtA.append(iTeam);
	smTxtA.append(":");
	smTxtA.append(pntA2.x);
	smTxtA.append(":");
	smTxtA.append(pntA2.y);
	sendString(smTxtA.toString(), true);
	int iNTeam;
	if (iTeam >= 100)
	    iNTeam = (iTeam - 100);
	else
	    iNTeam = iTeam + 100;
	StringBuffer smTxtB = new StringBuffer();
	smTxtB.append("ML:");
	smTxtB.append(iNTeam);
	smTxtB.append(":");
	smTxtB.append(pnt.x);
	smTxtB.append(":");
	smTxtB.append(pnt.y);
	sendMirrored(smTxtB.toString());
    }
    
    private void sendQuickQuestion(Point pnt) {
	if (m_GameMode == 0)
	    return;
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxtA = new StringBuffer();
	smTxtA.append("QQ:");
	smTxtA.append(pntA2.x);
	smTxtA.append(":");
	smTxtA.append(pntA2.y);
	sendString(smTxtA.toString(),true);
	
	StringBuffer smTxtB = new StringBuffer();
	smTxtB.append("QQ:");
	smTxtB.append(pnt.x);
	smTxtB.append(":");
	smTxtB.append(pnt.y);
	sendMirrored(smTxtB.toString());
    }
    
    /**
     * The order is reversed from the other senders: sendMirrored gets the value as given, and
     * sendString gets the shifted one.
     */
    private void sendRegisterResult(int iVal) {
	if (m_GameMode == 0)
	    return;
	StringBuffer smTxtA = new StringBuffer();
	smTxtA.append("RR:");
	smTxtA.append(iVal);
	sendMirrored(smTxtA.toString());
	int iNVal;
	if (iVal > 100) 
	    iNVal = iVal - 100;
	else
	    iNVal = iVal + 100;
	StringBuffer smTxtB = new StringBuffer();
	smTxtB.append("RR:");
	smTxtB.append(iNVal);
	sendString(smTxtB.toString(), true);
    }
    
    
    /**
     * This goes out as one text through sendToBoth; the team and square are not shifted or
     * mirrored.
     */
    private void sendBallDrop(int iTeam, int ix, int iy) {
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("BD:");
	smTxt.append(iTeam);
	smTxt.append(":");
	smTxt.append(ix);
	smTxt.append(":");
	smTxt.append(iy);
	sendToBoth(smTxt.toString(), true, true);
    }
    
    private void sendBallState(int iActive, boolean bKill){
	if (m_GameMode == 0)
	    return;
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("BS:");
	smTxt.append(iActive);
	if (bKill)
	    smTxt.append(":1");
	else
	    smTxt.append(":0");
	sendToBoth(smTxt.toString(), true, true);
    }
    
    /**
     * No board clear is sent while a die selection is pending.
     */
    private void sendBoardClear(){
	if (!m_bWaitingForSelectDie)
	    sendToBoth("BC:Clear",true, true);
    }
    
    /**
     * true sends "SG:Reverse"; false sends the same text as sendSave.
     */
    private void sendSaveFlag(boolean bWrite) {
	if (bWrite)
	    sendString("SG:Reverse", true);
	else
	    sendString("SG:Save", true);
    }
    
    private void sendSaveName(String smName) {
	StringBuffer smTxt = new StringBuffer("SG:");
	smTxt.append(smName);
	sendString(smTxt.toString(), true);
    }
    
    private void sendSave() {
	sendString("SG:Save",true);
    }
    
    public void sendSetBallAtLocMessage(String smMsg) {
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SB:");
	smTxt.append(smMsg);
	sendString(smTxt.toString(), true);
    }
    
    private void sendMessageBox(String strB){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("MB:");
	smTxt.append(strB);
	sendString(smTxt.toString(), true);
    }
    
    private void moveBombTo(Point pnt){
	m_field.moveBomb(pnt);
	addStringMessage("Bomb moved to ( "+pnt.x+", "+pnt.y+" )",true);
	sendBombHighlight(pnt);
    }
    
    private void sendBombHighlight(Point pnt) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("AH:");
	smA1.append(pnt.x);
	smA1.append(":");
	smA1.append(pnt.y);
	sendMirrored(smA1.toString());
	
	Point pntA1 = (Point)(pnt.clone());
	Point pntA2 = m_field.mirrorSquare(pntA1);
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AH:");
	smA2.append(pntA2.x);
	smA2.append(":");
	smA2.append(pntA2.y);
	sendString(smA2.toString(), true);
    }
    
    /**
     * Control is given up (mode 0, game control off) before sending. Only the mirrored square is
     * sent, and pnt goes to mirrorSquare without a copy.
     */
    private void sendPointActionA(Point pnt) {
	m_field.setMode(0);
	setGameControl(false);
	Point pntA2 = m_field.mirrorSquare(pnt);
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AJ:");
	smA2.append(pntA2.x);
	smA2.append(":");
	smA2.append(pntA2.y);
	sendString(smA2.toString(), true);
    }
    
    private void sendPointActionB(Point pnt){
	m_field.setMode(0);
	setGameControl(false);
	Point pntA2 = m_field.mirrorSquare(pnt);
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AK:");
	smA2.append(pntA2.x);
	smA2.append(":");
	smA2.append(pntA2.y);
	sendString(smA2.toString(), true);
    }
    
    private void sendIconSetOff(int iCode) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("IC:");
	smA1.append(iCode);
	smA1.append(":0");
	sendString(smA1.toString(), true);
    }
    
    /**
     * Code for the other side: 1 becomes 2, and 2 becomes 3, which wraps to 1.
     */
    private void sendIconCycle(int iCode) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("IC:");
	smA1.append(iCode);
	smA1.append(":1");
	sendString(smA1.toString(), true);
	int iOCode;
	iOCode = iCode + 1;
	if (iOCode == 3)
	    iOCode = 1;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("IC:");
	smA2.append(iOCode);
	smA2.append(":1");
	sendMirrored(smA2.toString());
    }
    
    private void sendIconSwitchTwo(int iCode) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("IC:");
	smA1.append(iCode);
	smA1.append(":2");
	sendMirrored(smA1.toString());
	
	int iOCode;
	// Any code other than 1, including 0 or 2, maps to 1 for the local copy.
	if (iCode == 1) {
	    iOCode = 2;
	}
	else
	    iOCode = 1;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("IC:");
	smA2.append(iOCode);
	smA2.append(":2");
	sendString(smA2.toString(), true);
    }
    
    private void sendIconSwitchThree(int iCode) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("IC:");
	smA1.append(iCode);
	smA1.append(":3");
	sendMirrored(smA1.toString());
	
	int iOCode;
	if (iCode == 1) {
	    iOCode = 2;
	}
	else
	    iOCode = 1;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("IC:");
	smA2.append(iOCode);
	smA2.append(":3");
	sendString(smA2.toString(), true);
    }
    
    /**
     * Only the copy with the shifted code is sent, through sendString; nothing goes through
     * sendMirrored. NN, AC, AD and PP subcodes 5 to 8 follow the same pattern.
     */
    private void sendLineLight(int iCode, boolean bSet) {
	String strVal = ":0";
	if (bSet)
	    strVal = ":1";
	int iTeam;
	if (iCode >= 100) {
	    iTeam = iCode - 100;
	}
	else
	    iTeam = iCode + 100;
	StringBuffer smB = new StringBuffer();
	smB.append("LL:");
	smB.append(iTeam);
	smB.append(strVal);
	sendString(smB.toString(), true);
    }
    
    private void sendNameNumber(int iCode2, boolean bAct){
	String strParam1 = ":0";
	if (bAct)
	    strParam1 = ":1";
	int iCode1;
	if (iCode2 >= 100) {
	    iCode1 = iCode2 - 100;
	}
	else
	    iCode1 = iCode2 + 100;
	StringBuffer smA1 = new StringBuffer();
	smA1.append("NN:");
	smA1.append(iCode1);
	smA1.append(strParam1);
	sendString(smA1.toString(), true);
    }
    
    /**
     * The flag is inverted: bNotTarget true sends ":0", and false sends ":1".
     */
    private void sendCheckTarget(int iSquare, boolean bNotTarget) {
	String strBoolFlg =  ":0";
	if (!bNotTarget)
	    strBoolFlg = ":1";
	StringBuffer smA1 = new StringBuffer();
	smA1.append("CT:");
	smA1.append(iSquare);
	smA1.append(strBoolFlg);
	sendMirrored(smA1.toString());
	int iNumA2;
	if (iSquare >= 100) {
	    iNumA2 = iSquare - 100;
	}
	else
	    iNumA2 = iSquare + 100;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("CT:");
	smA2.append(iNumA2);
	smA2.append(strBoolFlg);
	sendString(smA2.toString(), true);
    }
    
    private void sendAcceptChange(int iSquare, boolean bVal){
	String strBoolFlg =  ":0";
	if (bVal)
	    strBoolFlg = ":1";
	int iNumA2;
	if (iSquare >= 100) {
	    iNumA2 = iSquare - 100;
	}
	else
	    iNumA2 = iSquare + 100;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AC:");
	smA2.append(iNumA2);
	smA2.append(strBoolFlg);
	sendString(smA2.toString(), true);	
    }
    
    private void sendAddDie(int iSquare, boolean bVal){
	String strBoolFlg =  ":0";
	if (bVal)
	    strBoolFlg = ":1";
	int iNumA2;
	if (iSquare >= 100) {
	    iNumA2 = iSquare - 100;
	}
	else
	    iNumA2 = iSquare + 100;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AD:");
	smA2.append(iNumA2);
	smA2.append(strBoolFlg);
	sendString(smA2.toString(), true);	
    }
    
    /**
     * PP messages carry a player code and a subcode. The sendMirrored copy keeps the player code,
     * and the sendString copy has it shifted by 100.
     */
    private void sendPassPlayer0(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":0");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":0");
	sendString(smA2.toString(), true);
    }
    
    private void sendTeleportPoint(int iTeam, int iSize){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("TP:");
	smA1.append(iTeam);
	smA1.append(":");
	smA1.append(iSize);
	sendMirrored(smA1.toString());
	int iTeamA2;
	if (iTeam >= 100) {
	    iTeamA2 = iTeam - 100;
	}
	else
	    iTeamA2 = iTeam + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("TP:");
	smA2.append(iTeamA2);
	smA2.append(":");
	smA2.append(iSize);
	sendString(smA2.toString(), true);
    }
    
    private void sendPassPlayer1(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":1");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":1");
	sendString(smA2.toString(), true);
    }

    private void sendPassPlayer2(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":2");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":2");
	sendString(smA2.toString(), true);
    }
    
    /**
     * Same PP layout as the sendPassPlayer helpers, with subcode 3.
     */
    public void sendMVPSPP(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":3");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":3");
	sendString(smA2.toString(), true);
    }
    
    
    private void sendPassPlayer4(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":4");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":4");
	sendString(smA2.toString(), true);
    }
    
    /**
     * Only the shifted copy is sent, with iValue as a third field. For example, player 3 with
     * value 4 gives "PP:103:5:4".
     */
    private void sendPassPlayer5Value(int iPlayer,int iValue){
	StringBuffer smA1 = new StringBuffer();
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":5:");
	smA2.append(iValue);
	sendString(smA2.toString(), true);
    }
    
    private void sendPassPlayer6Value(int iPlayer,int iValue){
	StringBuffer smA1 = new StringBuffer();
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":6:");
	smA2.append(iValue);
	sendString(smA2.toString(), true);
    }
    
    private void sendPassPlayer7Value(int iPlayer,int iValue){
	StringBuffer smA1 = new StringBuffer();
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":7:");
	smA2.append(iValue);
	sendString(smA2.toString(), true);
    }
    
    private void sendPassPlayer8(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":8");
	sendString(smA2.toString(), true);
    }
    
    /**
     * Coordinates go out unmirrored, and only through sendString.
     */
    private void sendPlayerCoords(int iNum, int iX, int iY) {
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("PC:");
	smTxt.append(Integer.toString(iNum).trim());
	smTxt.append(":");
	smTxt.append(Integer.toString(iX).trim());
	smTxt.append(":");
	smTxt.append(Integer.toString(iY).trim());
	sendString(smTxt.toString(), true);
    }
    
    private void sendConcede(){
	sendString("TT:Conceding",true);
    }
    
    /**
     * The GE message goes out in every mode, but gameActive is cleared only in modes other than 0,
     * 3 and 6.
     */
    private void sendGameOver(){
	sendToBoth("GE:Game Over",true, true);
	if (m_GameMode != 0 && m_GameMode != 3 && m_GameMode != 6)
	    gameActive = false;
    }
    
    private void sendMayExit(){
	sendToBoth("UU:May Exit",true, true);
    }
    
    private void sendLeaderHelp(){
	sendString("HL:Leader",true);
    }
    
    private void sendIgUpdate(){
	if (m_GameMode != 0) {
	    // Modes 1 and 4 send the mirrored copy with activeTeam unchanged. Modes 2 and 5 instead
	    // send the swapped text below through both channels.
	    if (m_GameMode == 1 || m_GameMode == 4) {
		StringBuffer smA1 = new StringBuffer();
		smA1.append("IG:");
		smA1.append(activeTeam);
		sendMirrored(smA1.toString());
	    }
	    
	    int iTeamA2;
	    if (activeTeam == 1) {
		iTeamA2=2;
	    }
	    else if (activeTeam == 2) {
		iTeamA2=1;
	    }
	    else {
		iTeamA2=activeTeam;
	    }
	    
	    StringBuffer smA2 = new StringBuffer();
	    smA2.append("IG:");
	    smA2.append(iTeamA2);
	    String strA2 = smA2.toString();
	    
	    sendString(strA2,true);
	    if (m_GameMode == 2 || m_GameMode == 5)
		sendMirrored(strA2);
	}
    }
    
    private void sendWinnerEnd(int iWinner) {
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("WE:");
	smTxt.append(iWinner);
	sendToBoth(smTxt.toString(), true, true);
    }
    
    /**
     * The logo repaints even in mode 0, before the early return.
     */
    private void sendAUUpdate(int iTeam){
	pnlLogo.repaint();
	if (m_GameMode == 0)
	    return;
	StringBuffer smA1 = new StringBuffer();
	smA1.append("AU:");
	smA1.append(iTeam);
	String strA1 = smA1.toString();
	sendString(strA1,true);
	if (m_GameMode == 2 || m_GameMode == 5) {
	    sendMirrored(strA1);
	} else if (m_GameMode == 1 || m_GameMode == 4) {
	    int iTeamA2;
	    // Any team other than 1 maps to 1, so both 0 and 2 give 1.
	    if (iTeam == 1) {
		iTeamA2 = 2;
	    }
	    else
		iTeamA2 = 1;
	    StringBuffer smA2 = new StringBuffer();
	    smA2.append("AU:");
	    smA2.append(iTeamA2);
	    sendMirrored(smA2.toString());
	}
	
    }
    
    public void sendWizardUsed(int iTeam) {
	pnlLogo.repaint();
	if (m_GameMode == 0)
	    return;
	if (m_GameMode == 1 || m_GameMode == 4) {
	    StringBuffer smA1 = new StringBuffer();
	    smA1.append("AG:");
	    smA1.append(iTeam);
	    sendMirrored(smA1.toString());
	}
	
	// 1 becomes 2, and 2 wraps to 1; 0 also gives 1. Unlike sendAUUpdate, modes 1 and 4 put the
	// unchanged team in the mirrored copy.
	int iNTeam = (iTeam + 1);
	if (iNTeam > 2)
	    iNTeam = 1;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AG:");
	smA2.append(iNTeam);
	String strA2 = smA2.toString();
	sendString(strA2,true);
	if (m_GameMode == 2 || m_GameMode == 5) {
	    sendMirrored(strA2);
	}
    }
    
    private void sendColorOption(int iColor){
	StringBuffer smA2 = new StringBuffer();
	smA2.append("CO:");
	smA2.append(iColor);
	sendString(smA2.toString(), true);
    }
}
