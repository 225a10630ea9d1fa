package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import javax.swing.JFrame;

/** This is the main frame on which all aspects of the Bloodbowl game will
 *  be presented.
 */
public class GarrivikFrame extends JFrame implements GarrivikResources, 
																			PropertyChangeListener,
																			   KeyListener{


	public class InFile extends BufferedReader{

		public InFile(String filename) throws FileNotFoundException{
			// Without a charset, InputStreamReader uses the platform default encoding.
			super(new InputStreamReader(new
                                     FileInputStream(filename)));
		}
		public InFile(File file) throws FileNotFoundException{
			this(file.getPath());
		}
	}
	public class OutFile extends BufferedWriter{
		public OutFile(String filename) throws FileNotFoundException{
			// false truncates an existing file instead of appending to it.
			super(new OutputStreamWriter(new
                                         FileOutputStream(filename, false)));
		}
		public OutFile(String filename, boolean append) throws FileNotFoundException{
			super(new OutputStreamWriter(new
                                         FileOutputStream(filename, append)));
		}
		public OutFile(File file) throws FileNotFoundException{
			this(file.getPath());
		}
	}

	// sends a "PI:" ping with the current time every few seconds and refreshes the title
	class TimerThread implements Runnable{

		 int start = 0;
		 int count = 0;
		 int target = 10;
		 
		
		public void run(){
			if (m_GameMode == 2 || m_GameMode == 5) {
				start = 5;
				target = 15;
			}
			// Any exception ends the thread quietly; otherwise it runs until the game is over.
			try{
				while(!m_bGameOver){
					Thread.sleep(1000l);
					count++;
					// The first ping comes when count reaches target, after which count drops back
					// to start. In modes 2 and 5 that means 15 seconds for the first ping and 10
					// after that; otherwise it is 10 seconds each time.
					if (count >= target){
						count = start;
						StringBuffer msg = new StringBuffer("PI:");
						msg.append(System.currentTimeMillis());
						sendString(msg.toString(), true);
					}
					// The title is refreshed every second, whether or not a ping was sent.
					updateTitle();
				}
			}catch(Exception e){}
		}
	}
   
	String m_oppversion = null;
	GarrivikField m_field;
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	public TurnInfo m_turnInfo = new TurnInfo();
	
	/************************************************************
	* Saved Game Files *******************************************
	************************************************************/
	public String m_LoadFile = "";

	/**************************************************************
	* GAME STATE MEMBERS.    **************************************
	* WARNING, THESE VALUES ARE PERSISTANT, THEY ARE WRITTEN TO
	* THE SAVED GAME FILE!
	**************************************************************/
 	public boolean m_bUseWeather = true;
  public int m_Weather = 2;
	public boolean m_bUseKickoffTable = true;
  public boolean m_bOvertime = false;
	public boolean m_bAutoCatch = true;
	public boolean m_bMightyBlow2k1 = true;
	public boolean m_bDirtyPlayer2k1 = true;
	public boolean m_bFrenzy2k1 = true;
	public boolean m_bSureFeet2k1 = true;
	public boolean m_bBreakTackle2k1 = true;
  public boolean m_bLeap2k1 = true;
	public boolean m_bTakeRoot2k1 = true;
	public boolean m_bWinnings2k1 = true;
	public boolean m_bUseIGMEOY = true;
	private int _$3518 = -1;//team for the igmeoy rule, saved as igmeoyTeam
	public boolean m_bOFABlrb = false; 
	
	private int _$3730 = -1;//for the getTheRef kickoff event
	
	//these variables are saved as part of GAMESTATE
	private int _$2172, _$2191;
	private GarrivikCounters _$1840 = new GarrivikCounters(this);
	private int _$3742 = 0;
	private boolean _$2371 = false, _$2390 = false;
	private int _$4489 = 0;
	private int _$4516 = 0;

	/*************************************************************
	* END GAME STATE MEMBERS **************************************
	*************************************************************/

  /************************************************************
  * Writes the fields that fall under [GAMESTATE] for saving game.
  * WARNING! This method must be kept in sync with the code that reads them back!
  */
  private void _$22670(OutFile out){
  	try{
  		out.write("[GAMESTATE]"); out.newLine();
  		// A null version is written as the text "OppVer=null".
  		out.write("OppVer=" + m_oppversion); out.newLine();
	  	out.write("ElapsedTime=" + GameResults.getElapsedTime()); out.newLine();
  		out.write("UseWeather=" + m_bUseWeather); out.newLine();
  		out.write("Weather=" + m_Weather); out.newLine();
  		out.write("UseKickoff=" + m_bUseKickoffTable); out.newLine();
	  	out.write("overtime=" + m_bOvertime); out.newLine();
	  	out.write("autocatch=" + m_bAutoCatch); out.newLine();
	  	out.write("GetTheRef=" + _$3730); out.newLine();
	  	out.write("bb2k1winnings=" + m_bWinnings2k1); out.newLine();
	  	out.write("bb2k1frenzy=" + m_bFrenzy2k1); out.newLine();
	  	out.write("bb2k1takeroot=" + m_bTakeRoot2k1); out.newLine();
	  	out.write("bb2k1breaktackle=" + m_bBreakTackle2k1); out.newLine();
	  	out.write("bb2k1leap=" + m_bLeap2k1); out.newLine();
	  	out.write("bb2k1mighty=" + m_bMightyBlow2k1); out.newLine();
	  	out.write("bb2k1dirty=" + m_bDirtyPlayer2k1); out.newLine();
	  	out.write("bb2k1surefeet=" + m_bSureFeet2k1); out.newLine();
 	 		out.write("bb2k1igmeoy=" + m_bUseIGMEOY); out.newLine();
 	 		out.write("igmeoyTeam=" + _$3518); out.newLine();
	  	out.write("lrbofab=" + m_bOFABlrb); out.newLine();
  		out.write("AfterKick=" + _$2172); out.newLine();
  		out.write("Kick=" + _$2191); out.newLine();
  		// The "r" keys hold team 1 and the "b" keys hold team 2, here and in the player lines.
  		out.write("rRR=" + _$1840.getTeamRerolls(1)); out.newLine();
  		out.write("bRR=" + _$1840.getTeamRerolls(2)); out.newLine();
  		out.write("rS=" + _$1840.getTeamScore(1)); out.newLine();
  		out.write("bS=" + _$1840.getTeamScore(2)); out.newLine();
  		out.write("rT=" + _$1840.getTeamTurn(1)); out.newLine();
  		out.write("bT=" + _$1840.getTeamTurn(2)); out.newLine();
  		out.write("ActiveT=" + m_field.getActiveTeam()); out.newLine();
  		// SetupT, Mode and Phase are always written as these fixed values, not taken from current
  		// state.
  		out.write("SetupT=-1"); out.newLine();
  		Point p = m_field.getBallLocation();
  		// Written as "(x,y)", for example "ballLoc=(12,7)".
  		out.write(new StringBuffer("ballLoc=(").append(p.x).append(","
   							).append(p.y).append(")").toString()); out.newLine();
  		out.write("Mode=0"); out.newLine();
  		out.write("Phase=2"); out.newLine();
  		out.write("rCoach=" + _$2371); out.newLine();
  		out.write("bCoach=" + _$2390); out.newLine();
  		out.write("rApothUsed=" + m_Team1.apothecaryUsed); out.newLine();
  		out.write("bApothUsed=" + m_Team2.apothecaryUsed); out.newLine();
  		out.write("rWizardUsed=" + m_Team1.bWizardUsed); out.newLine();
  		out.write("bWizardUsed=" + m_Team2.bWizardUsed); out.newLine();
  		out.write("rGate=" + m_Team1.gate); out.newLine();
  		out.write("bGate=" + m_Team2.gate); out.newLine();
  		out.write("rComp=" + m_Team1.numCompletions); out.newLine();
  		out.write("bComp=" + m_Team2.numCompletions); out.newLine();
  		out.write("rInt=" + m_Team1.numInterceptions); out.newLine();
  		out.write("bInt=" + m_Team2.numInterceptions); out.newLine();
  		out.write("rBH=" + m_Team1.numBH); out.newLine();
  		out.write("bBH=" + m_Team2.numBH); out.newLine();
  		out.write("rSI=" + m_Team1.numSI); out.newLine();
  		out.write("bSI=" + m_Team2.numSI); out.newLine();
  		out.write("rRIP=" + m_Team1.numRIP); out.newLine();
  		out.write("bRIP=" + m_Team2.numRIP); out.newLine();
  		out.write("TTS=" + _$3742); out.newLine();
  		out.write("UsedBlitz=" + m_turnInfo.bUsedBlitz); out.newLine();
  		out.write("UsedPass=" + m_turnInfo.bUsedPass); out.newLine();
  		out.write("UsedHandoff=" + m_turnInfo.bUsedHandoff); out.newLine();
  		out.write("UsedFoul=" + m_turnInfo.bUsedFoul); out.newLine();
  		out.write("UsedArgueCall=" + m_turnInfo.bUsedArgueCall); out.newLine();
  		out.write("UsedTeamReroll=" + m_turnInfo.bUsedTeamReroll); out.newLine();
			out.write("numPlayersToMove=" + m_turnInfo.numPlayersToMove); out.newLine();
  		out.write("numWildAnimals=" + _$4489); out.newLine();
			out.write("numBallnChains=" + _$4516); out.newLine();
  		// Player numbers are joined by commas with no trailing comma or newline; players 3 and 7
  		// give "PlayersMoved=3,7", and an empty list gives "PlayersMoved=".
  		out.write("PlayersMoved="); 
  			for (int i=0;i<m_turnInfo.vPlayersMoved.size();i++){
  				out.write(Integer.toString(
 						((PlayerInfo)m_turnInfo.vPlayersMoved.elementAt(i)).playerNum
 					));
  				if (i != m_turnInfo.vPlayersMoved.size()-1) out.write(',');
  		}
  	}catch(java.io.IOException e){}
  }
  /************************************************************
  * LOAD SAVED GAME ********************************************
  * WARNING, THIS MUST BE KEPT IN SYNC WITH THE SAVED GAME WRITER!!!
  ************************************************************/
 	private void _$12337(){
 		// If the file cannot be opened, the name and an error dialog are shown, and the method
 		// returns without starting the timer.
 		InFile in = null;
 		try{ in = new InFile(m_LoadFile);
 		}catch(IOException e){
 			addStringMessage(m_LoadFile, false);
 			showInformationDialog("File Error",
 														"Error reading saved game file.");
 			return;
 		}
 		try{
 			// Both readers share one stream, so players must be read before game state.
 			_$22754(in);
 			_$22765(in);
 			// Only the exact suffixes "inc" and "INC" mark that a player has already moved this
 			// turn.
 			if (m_LoadFile.endsWith("inc") || m_LoadFile.endsWith("INC")) m_turnInfo.bPlayerHasMoved = true;
 			in.close();
 		}catch(IOException e){}	
 		
 		// The turn timer is reset and the ping thread started only after the file has been read.
 		GameResults.resetTurnTimer();
 		Thread t = new Thread(new TimerThread());
 		// A daemon thread does not keep the program running once the frame exits.
 		t.setDaemon(true);
 		t.start();
 		
 	}

 	//reads PLAYERS from the given file, placing them onto the field and teams.
 	//the stream should be created from a file containing PLAYERS and GAMESTATE
 	//sections (PLAYERS before GAMESTATE)
 	private void _$22754(InFile in) throws IOException{
 		String line = "";
 		// Any lines before [PLAYERS] are skipped. The file must contain that header.
 		while (!line.startsWith("[PLAYERS]")){ line = in.readLine();}
 		// The map and teams are cleared first, so loaded players replace the current ones rather
 		// than adding to them.
 		m_field.clearMap();
		m_field.clearTeams();
 		// Reading stops at the [GAMESTATE] header, which leaves the stream there for the
 		// game-state reader. PLAYERS must therefore come before GAMESTATE.
 		while (!(line = in.readLine()).startsWith("[GAMESTATE]")){
 			if (line == null || line.equals("")) continue;
 			_$22778(line);
 		}
 		
 	}
 
  /*
  * returns a SavedGame-friendly line for the given PlayerInfo
  */
  private String _$22649(int team, PlayerInfo player){
  	// Any team value other than 2 is written as "r".
  	String teamString = "r";
  	if (team == 2){
  		teamString = "b";
  	}
  	Point p = m_field.getPlayerSquare(player.playerNum);
  	int status = m_field.getPlayerStatus(player.playerNum);
  	int heat = (player.bHeatExhaustion) ? 1 : 0;
  	int tk = (player.bTakeRoot) ? 1 : 0;
  	int jump = (m_field.isPlayerWithoutTackleZone(player.playerNum)) ? 1 : 0;
  	int ofab = (player.bOutFromOFAB) ? 1: 0;
  	int chainsaw = (player.bChainsawRunning) ? 1 : 0;
  	int blunderbuss = (player.bBlunderbussFired) ? 1 : 0;
  	int dagger = (player.bDaggerUsed) ? 1 : 0;
  	StringBuffer sb = new StringBuffer();
  	// Flags are written as 0 or 1, and the injury sits between tildes, as in "r(5) (10,4) (1) ~0~
  	// (0) ...".
  	sb.append(teamString).append("(").append(player.playerNum).append(") ")
  	.append("(").append(p.x).append(",").append(p.y).append(") ")
  	.append("(").append(status).append(") ")
  	.append("~").append(player.playerInjury).append("~ ")
  	.append("(").append(heat).append(") ")
  	.append("(").append(tk).append(") ")
  	.append("(").append(jump).append(") ")
  	.append("(").append(ofab).append(") ")
  	.append("(").append(chainsaw).append(") ")
  	.append("(").append(blunderbuss).append(") ")
  	.append("(").append(dagger).append(") ");
   	// These nine stats are written in a fixed order that the reader must follow.
   	sb.append("(").append(player.numCasualties).append(",").append(player.numCompletions).append(",")
   	.append(player.numInterceptions).append(",").append(player.numMVP).append(",")
   	.append(player.numTouchdowns).append(",").append(player.pacesPassing).append(",")
   	.append(player.pacesRushing).append(",").append(player.numBlocks).append(",")
   	.append(player.numFouls).append(")");
   	
   	// The type and raised-from pair is added only when iRaisedFrom is non-zero, so the reader has
   	// to treat it as optional.
   	if (player.iRaisedFrom != 0){
   		sb.append(" (").append(player.playerType).append(",").append(player.iRaisedFrom).append(")");
   	}
   	
  	return sb.toString();
  }
  
 	
}//end of class.
