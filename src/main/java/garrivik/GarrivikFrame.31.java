package garrivik;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The main frame is used to store data, create various
 *  dialogs, and coordinate all actions.
 *
 *
 * Title:        JavaBowl -- A BloodBowl implementation
 */

public class GarrivikFrame extends JFrame
implements GarrivikResources, PropertyChangeListener, KeyListener {

	/**
	 * During the game, we keep a field which is used to keep track of
	 *  various game objects.
	 */
	GarrivikField m_field;

	/**
	 * This is an innocent die.
	 */
	GarrivikDice m_dice = new GarrivikDice(this, 0);

	/**
	 * Players by player number (team 2 numbers are offset by 100).
	 *  The key is the player number as a string.
	 */
	HashMap m_hashPlayers = new HashMap<>();


	/** This contains all the info for team #1 */
	public TeamInfo m_Team1 = new TeamInfo();

	/** This contains all the info for team #2 */
	public TeamInfo m_Team2 = new TeamInfo();

	/** Class to handle the "counters" */
	private GarrivikCounters counters = new GarrivikCounters(this);

	/**
	 * Current game mode.
	 */
	public int m_GameMode = 0;

	/** Set the default team1 HTML file to load */
	public String m_team1File = "./teams/reikland.html";

	/** Set the default team2 HTML file to load */
	public String m_team2File = "./teams/gouged.html";

	/** Save the filename for the HTML results file */
	private String resultsFilePath = "";

	/**
	 * These record whether fillTemplateLine is inside a dynamic table section, and they carry over
	 * between template lines.
	 */
	private boolean redPlayerTableOpen = false, bluePlayerTableOpen = false;

	private boolean redStatsTableOpen = false, blueStatsTableOpen = false;

	/**
	 * Name of the saved-file to read.
	 */
	public String m_LoadFile = "";

	/**
	 * Rule options
	 */
	public boolean m_bUseWeather = true;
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

	public boolean m_bHandicap2k1 = true;
	public boolean m_bOFABlrb = false;

	public boolean m_bNoGFIAVRoll = false;

	public boolean m_bFilterStatMods = true;

	public boolean m_bPilingOnAlwaysFalls = false;
	public boolean m_bRangeModNoFumble = false;

	/**
	 * Are we are GAME#1 (SEMI), GAME#2 (FINAL), or EXHIBITION (0)?
	 */
	public int m_iGameType = 0;

	/** Hashmap of skills, to make parsing more efficient. */
	private HashMap skillMap = null;
	private HashMap statMap = null;
	private HashMap positionMap = null;

	/** List of star players that are used for team 1. */
	private Vector starNames = null;

	/** List of shared star players between the 2 teams. */
	private Vector sharedStarNames = null;

	/**
	 * Runs the initial setup from the event queue.
	 */
	private class initialGameSetup implements Runnable {
		public void run() {
			runInitialSetup();
		}
	}


	/**
	 * Reads with the platform default charset.
	 */
	public class InFile extends BufferedReader {
		public InFile(String p_filename) throws java.io.FileNotFoundException {
			super(new InputStreamReader(new FileInputStream(p_filename)));
		}

		public InFile(File p_file) throws java.io.FileNotFoundException {
			this(p_file.getPath());
		}

	}

	/**
	 * The one-argument forms truncate an existing file; pass p_append true to add to it instead.
	 * Writes use the platform default charset.
	 */
	public class OutFile extends BufferedWriter {
		public OutFile(String p_filename) throws java.io.FileNotFoundException {
			super(new OutputStreamWriter(new FileOutputStream(p_filename, false)));
		}

		public OutFile(String p_filename, boolean p_append) throws java.io.FileNotFoundException {
			super(new OutputStreamWriter(new FileOutputStream(p_filename, p_append)));
		}

		public OutFile(File p_file) throws java.io.FileNotFoundException {
			this(p_file.getPath());
		}
	}


	/**
	 * This Window Listener pops up the initialGameSetup box
	 *  (who plays on what side, what weather, who kicks off, etc).
	 */
	public class WindowListener extends WindowAdapter {
		/**
		 * Removing the listener before queuing setup keeps later activations from opening it
		 * again, and invokeLater lets the activation event finish first.
		 */
		public void windowActivated(WindowEvent e) {
			// Only the first activation, please...
			removeWindowListener(this);
			// Fire off a new event
			SwingUtilities.invokeLater(new initialGameSetup());
		}
	}



	/**
	 * Loads a team from its HTML roster file.
	 */
	private void loadTeamFile(int teamNum, TeamInfo team, String fileName) throws java.io.IOException, java.io.FileNotFoundException {
		BufferedReader reader = new InFile(fileName);

		String line2 , line3 = "start";
		String s;

		int pos, pos2;
		boolean bFound = false;
		boolean bTeamIDFound = false, bTeamOptionsFound = false;


		// Used in case we need to store the pictures along the HTML path
		String folderStr = "";

		int npos;

		boolean bDupPlayerTest = false;

		// Get the file-path, without the name
		npos = fileName.lastIndexOf("/");

		if (npos == -1) {
			npos = fileName.lastIndexOf("\\");
		}

		// With no separator, npos is -1 and folderStr is empty, so lookups use the working
		// directory. "./teams/reikland.html" gives "./teams/".
		folderStr = fileName.substring(0,npos+1);


		// Scans the raw file for the ID comment and the options comment, stopping when both are
		// seen or at end of file. Outside game modes 0, 1 and 4 the options are never matched, so
		// the scan always runs to the end.
		while (!bFound) {
			line3 = reader.readLine();
			// Markers and options are matched on the upper-cased copy, so they are
			// case-insensitive. The ID is cut from the original line to keep its case.
			line2 = (line3==null) ? null : line3.toUpperCase();

			if (line2 == null) {
				break;
			}

			// Only the first ID line sets team.ID, and only while it is still empty.
			if ((pos = line2.indexOf("<!-- ID: ")) > -1 && team.ID.equals("")) {
				pos += 9; // Length of "<!-- ID: "
				pos2 = line2.indexOf(" -->", pos);
				team.ID = line3.substring(pos, pos2);
				bTeamIDFound = true;
				// The stop check is only made after a line that is not an ID line
				continue;
			} // if ((pos = line2.indexOf("<!-- ID: ") > -1)
			else if ( (m_GameMode == 4 || m_GameMode== 1 || m_GameMode==0) && (pos = line2.indexOf("<!-- JAVABBOWL OPTIONS:" )) > -1) {
				// Option tests run in a fixed order and later ones overwrite earlier ones. For
				// example, a line with both +SEMI and +FINAL gives m_iGameType 2. A second options
				// line is applied on top of the first.
				bTeamOptionsFound = true;
				StringBuffer buf = new StringBuffer();
				buf.append("****************************\n");
				buf.append("Roster Force Options: \n");
				/*
				 * Check for a Game Type definition
				 */
				if ( line2.indexOf("-FINAL") != -1) {
					m_iGameType = 1;
					buf.append("-FINAL, ");
				}
				if ( line2.indexOf("-SEMI") != -1) {
					m_iGameType = 0;
					buf.append("-SEMI, ");
				}
				if ( line2.indexOf("-OT") != -1) {
					m_bOvertime = false;
					buf.append("-OT, ");
				}
				if ( line2.indexOf("+SEMI") != -1) {
					m_iGameType = 1;
					buf.append("+SEMI, ");
				}
				if ( line2.indexOf("+FINAL") != -1) {
					m_iGameType = 2;
					buf.append("+FINAL, ");
				}
				if ( line2.indexOf("+OT") != -1) {
					m_bOvertime = true;
					buf.append("+OT, ");
				}
				if ( line2.indexOf("+LRB") != -1) {
					// +LRB takes precedence over -LRB when both appear.
					m_bAutoCatch = true;
					m_bMightyBlow2k1 = true;
					m_bDirtyPlayer2k1 = true;
					m_bFrenzy2k1 = true;
					m_bSureFeet2k1 = true;
					m_bBreakTackle2k1 = true;
					m_bLeap2k1 = true;
					m_bTakeRoot2k1 = true;
					m_bWinnings2k1 = true;
					m_bUseIGMEOY = true;
					m_bHandicap2k1 = true;
					m_bUseKickoffTable = true;
					m_bUseWeather=true;
					m_bNoGFIAVRoll = false;
					m_bPilingOnAlwaysFalls=false;
					m_bRangeModNoFumble=false;
					m_bOFABlrb = false;
					buf.append("+LRB");
				}
				else if ( line2.indexOf("-LRB, ") != -1) {
					// -LRB is recognised only when followed by ", ". Unlike +LRB, it leaves the
					// kickoff, weather, GFI, range-fumble and OFA flags as they were.
					m_bAutoCatch = false;
					m_bMightyBlow2k1 = false;
					m_bDirtyPlayer2k1 = false;
					m_bFrenzy2k1 = false;
					m_bSureFeet2k1 = false;
					m_bBreakTackle2k1 = false;
					m_bLeap2k1 = false;
					m_bTakeRoot2k1 = false;
					m_bWinnings2k1 = false;
					m_bUseIGMEOY = false;
					m_bHandicap2k1 = false;
					m_bPilingOnAlwaysFalls = true;
					buf.append("-LRB");
				}
				if ( line2.indexOf("+EXPOFAB") != -1) {
					// Checked after the LRB options, so it survives the m_bOFABlrb reset done by
					// +LRB.
					m_bOFABlrb = true;
					buf.append("+EXPOFAB");
				}

				buf.append("\n****************************");

				logMessage(buf.toString());
			} // if (force setup
			bFound = bTeamIDFound && bTeamOptionsFound;
		} // while (!bFound)

		reader.close();

		File file = new File(fileName);

		// Now createthe input file
		InputStreamReader htmlRdr = new FileReader(file);

		// This reader parses the tagged data
		HTMLParse parser = new HTMLParse();
		BBHTMLDataReader htmlParsed = new BBHTMLDataReader();

		// Do the parsing
		parser.DoParse((FileReader) htmlRdr, htmlParsed);
		htmlRdr.close();

		// Make a copy, so that we can isolate the data from HTML garbage.
		TeamInfo teamTemp = htmlParsed.GetTeam();

		team.name = teamTemp.name;

		logMessage("Team " + teamNum + " name: " + team.name);

		team.origRace = teamTemp.origRace;
		// The race comparisons below use this upper-cased form.
		team.race = team.origRace.toUpperCase();

		logMessage("Team " + teamNum + " race: " + team.origRace);

		// The player's jerseys change, depending on what team they are playing for
		GameResults.loadRaceColorPrefs(m_field, this, teamNum, team.race, skillMap);

		// Check if this is an undead team (regardless of necromancer)
		if (team.race.toUpperCase().indexOf("UNDEAD") != -1 || team.race.toUpperCase().indexOf("NECRO") != -1) {
			// This is a substring test, so any race name containing UNDEAD or NECRO counts.
			team.bNecromancer = true;
		} //if
		team.rerolls = teamTemp.rerolls;
		team.fanfactor = teamTemp.fanfactor;
		team.teamrating = teamTemp.teamrating;
		team.apothecary = teamTemp.apothecary;

		// A number of races have special personnel
		// They use Chefs, Alchemists, etc.
		if (!(teamTemp.htmlWizard == null || teamTemp.htmlWizard.equals(""))) {
			// Chef or Alchemist can be used
			if (team.race.equals("HALFLING")) {
				// Chef
				s = teamTemp.htmlWizard.trim();
				// Halflings read the field as a chef, dwarves as an alchemist, and other races as
				// chef, alchemist or wizard. Values not listed leave the flags unchanged.
				if (s.compareToIgnoreCase("yes") == 0 ||
						s.compareToIgnoreCase("1") == 0 ||
						s.compareToIgnoreCase("chef") == 0) {
					team.bChef = true;
				} else if (s.compareToIgnoreCase("no") == 0 ||
						s.compareToIgnoreCase("0") == 0) {
					team.bChef = false;
				}
			} else if (team.race.equals("DWARF")) {
				// Alchemist
				s = teamTemp.htmlWizard.trim();
				if (s.compareToIgnoreCase("yes") == 0 ||
						s.compareToIgnoreCase("1") == 0 ||
						s.compareToIgnoreCase("alch") == 0) {
					team.bAlchemist = true;
				} else if (s.compareToIgnoreCase("no") == 0 ||
						s.compareToIgnoreCase("0") == 0) {
					team.bAlchemist = false;
				}
			} else {
				// Wizard
				s = teamTemp.htmlWizard.trim();
				if (s.compareToIgnoreCase("chef") == 0) {
					team.bChef = true;
				} else if (s.compareToIgnoreCase("alch") == 0) {
					team.bAlchemist = true;
				} else if (s.compareToIgnoreCase("no") == 0 ||
						s.compareToIgnoreCase("0") == 0) {
					team.bChef = false;
					team.bWizard = false;
				} else if (s.compareToIgnoreCase("yes") == 0 ||
						s.compareToIgnoreCase("1") == 0) {
					team.bChef = false;
					team.bWizard = true;
				}
			} //if-else
		} //if

		team.assistantcoaches = teamTemp.assistantcoaches;
		team.cheerleaders = teamTemp.cheerleaders;

		// Values below 1000 are taken to be given in thousands
		team.treasury = teamTemp.treasury;

		// A treasury under 1000 is taken as thousands, so 150 becomes 150000; zero stays zero.
		if (team.treasury < 1000) {
			team.treasury *= 1000;
		}

		team.coach = teamTemp.coach;

		for (int i = 0; i < teamTemp.players.size(); i++) {
			PlayerInfo p = (PlayerInfo)teamTemp.players.elementAt(i);
			PlayerInfo p2 = GameResults.parsePlayerInfo2(team.race, p, skillMap, statMap, positionMap, bDupPlayerTest, m_bFilterStatMods);
			// Note:  p2 might be null; such players are skipped, as are
			// players numbered outside 1..16.
			if (p2 != null && p2.playerNum >= 1 && p2.playerNum <= 16) {
				// Team 2 numbers are shifted by 100 (7 becomes 107) so both teams can share
				// m_hashPlayers. The icon name gets a "b" and a .gif extension, so "orc.png"
				// becomes "orcb.gif".
				if (teamNum == 2) {
					p2.playerNum += 100;
					if (!(p2.icon==null || p2.icon.equals(""))) {
						npos = p2.icon.lastIndexOf('.');
						if (npos != -1) {
							// Append with "b" to separate from team 1 icon
							p2.icon = p2.icon.substring(0,npos) + "b.gif";
						} // if
					} // if
				} // if
				// Star names are gathered only for a new game. Shared stars are found only if team
				// 1 was loaded before team 2.
				if ((m_LoadFile==null || m_LoadFile.equals("")) &&
						(m_GameMode==0 || m_GameMode==1 || m_GameMode==4)) {
					if (p2.skills.contains("star") ) {
						if (teamNum==1) {
							// Save the list of star names
							if (starNames==null) {
								starNames = new Vector();
							} // if

							if (!starNames.contains(p2.name)) {
								starNames.addElement(p2.name);
							} // if
						} else {
							if ( starNames!=null && starNames.contains(p2.name) ) {
								// Shared star player!
								if (sharedStarNames==null) {
									sharedStarNames = new Vector();
								} // if
								sharedStarNames.addElement(p2.name);
							} // if
						} // if
					} // if
				} // if

				// The picture is looked up from the roster value p.pic. A bare name is tried in
				// the roster's folder, then in ./pics. A path is tried as given, then its file
				// name in the roster's folder, then in ./pics. If none exists, the roster value is
				// kept.
				if (!((p.pic==null) || (p.pic.equals("")) )) {
					// Set to the picture to load....
					File info = null;

					s =  p.pic;
					pos2 = s.indexOf("/");
					if (pos2 == -1) {
						pos2 = s.indexOf("\\");
					}

					if (pos2==-1) {
						// No delimiter.  See if it's in the same folder as the HTML file.
						info =  new File(folderStr + s);
						if (info.exists()) {
							s =  folderStr+s;
						} else if ( (info =  new File("./pics/" + s) ).exists()) {
							s =  "./pics/" + s;
						}
					} else {
						// Delimiter found.  See if it's a proper file name
						info =  new File(s);

						if (info.exists()) {
							// OK...
						} else {
							// Just get the ending part and try again
							pos = s.lastIndexOf("/");
							if (pos == -1) {
								pos = s.lastIndexOf("\\");
							}
							String ext = s.substring(pos+1);

							if ((info =  new File(folderStr + ext)).exists()) {
								// Worked!
								s = folderStr + ext;
							} else if ((info =  new File("./pics/" + ext)).exists()) {
								// Worked!
								s = "./pics/" + ext;
							} // if-else
						} // if-else
					} // if-else

					p2.pic = s;
				} // if

				team.players.addElement(p2);
				// A repeated player number replaces the earlier entry in the map, while both
				// entries stay in team.players.
				m_hashPlayers.put(Integer.toString(p2.playerNum), p2);

				logMessage("Player " + p2.playerNum + " name: " + p2.name);

				StringBuffer buf = new StringBuffer();
				buf.append("Player ");
				buf.append(p2.playerNum);
				buf.append(": ");
				buf.append(p2.iconLetter);
				buf.append(" ");
				buf.append(p2.type);
				buf.append(" ");
				buf.append(p2.mv);
				buf.append(" ");
				buf.append(p2.st);
				buf.append(" ");
				buf.append(p2.ag);
				buf.append(" ");
				buf.append(p2.av);
				buf.append(" ");
				buf.append(p2.origSkills.toString());
				logMessage(buf.toString());
			} // if

		} // for i

		teamTemp.players.clear();
	} // private void loadTeamFile


	/* Writes the HTML results file from the "endGame.tpl" template,
	 * generating the player tables dynamically.
	 */
	private void writeResultsFile() {
		// The file is named after both abbreviated team names, and an existing file is
		// overwritten.
		resultsFilePath = "./results/" + GameResults.getAbbrevTeamName(m_Team1.name) + "vs" + GameResults.getAbbrevTeamName(m_Team2.name) + ".html";
		// I/O errors after the template opens are swallowed, so a failed write shows no message.
		try {
			InFile file = null;
			try {
				File infile = new File("endGame.tpl");
				if(!infile.exists()){
					showInformationDialog("ERROR", "Missing \"endGame.tpl\" file.  Cannot create game results file.");
					return;
				}
				file = new InFile(infile);
			} catch (IOException e) {
				showInformationDialog("ERROR", "Trouble reading \"endGame.tpl\" file.  Cannot create game results file.");
				return;
			}

			File outFile = new File(resultsFilePath);
			if(!outFile.exists()){
				if(!outFile.getParentFile().exists()){
					outFile.getParentFile().mkdirs();
				}
				outFile.createNewFile();
			}
			OutFile out = new OutFile(outFile);

			String line = "";
			while((line=file.readLine())!=null){
				out.write(fillTemplateLine(line));
				out.newLine();
			}
			out.flush();
			out.close();
			file.close();
		}
		catch (IOException e) {}
	}


	private String fillTemplateLine(String line){
		String []tokens = {
				"_TEAM1_","_TEAM2_","_TEAM1SCORE_","_TEAM2SCORE_",
				"_GATE_","_GAMETIME_","_TEAM1WINNINGS_","_TEAM2WINNINGS_",
				"_TEAM1FFCHANGE_","_TEAM2FFCHANGE_","_TEAM1COMPLETIONS_",
				"_TEAM2COMPLETIONS_","_TEAM1INTERCEPTIONS_","_TEAM2INTERCEPTIONS_",
				"_TEAM1BH_","_TEAM2BH_","_TEAM1SI_","_TEAM2SI_","_TEAM1RIP_","_TEAM2RIP_"
		};
		// This array must stay index-aligned with tokens, because values[5] through [9] are
		// overwritten below by position. Gate is multiplied by 1000 (12+15 gives 27000) and
		// winnings by 10000 (3 gives 30000).
		String []values = {
				m_Team1.name,m_Team2.name,Integer.toString(counters.getTeamScore(1)),Integer.toString(counters.getTeamScore(2)),
				Integer.toString((m_Team1.gate + m_Team2.gate)*1000),"Calculate Below",Integer.toString(m_Team1.winnings*10000),
				Integer.toString(m_Team2.winnings*10000),"Stays the Same","Stays the Same",Integer.toString(m_Team1.numCompletions),
				Integer.toString(m_Team2.numCompletions),Integer.toString(m_Team1.numInterceptions),Integer.toString(m_Team2.numInterceptions),
				Integer.toString(m_Team1.numBH),Integer.toString(m_Team2.numBH),Integer.toString(m_Team1.numSI),Integer.toString(m_Team2.numSI),
				Integer.toString(m_Team1.numRIP),Integer.toString(m_Team2.numRIP)
		};

		values[5] = GameResults.getEndGameTime();
		if (m_Team1.fanFactorChange == -1) {
			values[8] = "Decreases";
		} else if (m_Team1.fanFactorChange == 1) {
			values[8] = "Increases";
		}
		if (m_Team2.fanFactorChange == -1) {
			values[9] = "Decreases";
		} else if (m_Team2.fanFactorChange == 1) {
			values[9] = "Increases";
		}

		// Note a conceded match next to the winnings
		if (m_Team1.bConceding) {
			// Only one side is marked; if both flags are set, only team 1 is.
			values[6] = values[6] + " - Conceded The Match";
		} else if (m_Team2.bConceding) {
			values[7] = values[7] + " - Conceded The Match";
		}

		// Player table status
		if (line.startsWith("<!-- end create red dynamically")) {
			redPlayerTableOpen = false;
		} else if (line.startsWith("<!-- end create blue dynamically")) {
			bluePlayerTableOpen = false;
		}

		// These flags are checked after the end markers and before the start markers, so both
		// marker lines fall through to token replacement and are kept. Only the lines between them
		// go to createPlayerTable. The flags are fields and persist across calls, so a start
		// marker with no end marker sends every later line to the table builder.
		if (redPlayerTableOpen) {
			return GameResults.createPlayerTable(line, 1, m_hashPlayers);
		} else if (bluePlayerTableOpen) {
			return GameResults.createPlayerTable(line, 2, m_hashPlayers);
		}

		if (line.startsWith("<!-- create red dynamically")) {
			redPlayerTableOpen = true;
		} else if (line.startsWith("<!-- create blue dynamically")) {
			bluePlayerTableOpen = true;
		}

		// Stats table status
		if (line.startsWith("<!-- end create red stats")) {
			redStatsTableOpen = false;
		} else if (line.startsWith("<!-- end create blue stats")) {
			blueStatsTableOpen = false;

		}

		// Same scheme as the player tables, using createPlayerTable2 for the lines between the
		// stats markers.
		if (redStatsTableOpen) {
			return GameResults.createPlayerTable2(line, 1, m_hashPlayers);
		} else if (blueStatsTableOpen) {
			return GameResults.createPlayerTable2(line, 2, m_hashPlayers);
		}

		if (line.startsWith("<!-- create red stats")) {
			redStatsTableOpen = true;
		} else if (line.startsWith("<!-- create blue stats")) {
			blueStatsTableOpen = true;
		}

		// Lists out all the dead, badly hurt, etc players
		if (line.startsWith("<!-- insert red")) {
			return GameResults.insertInjuriesList(line, 1, m_hashPlayers);
		}  else if (line.startsWith("<!-- insert blue")) {
			return GameResults.insertInjuriesList(line, 2, m_hashPlayers);
		}


		// Tokens are tried in array order. The trailing underscores keep "_TEAM1_" from matching
		// inside "_TEAM1SCORE_".
		for(int i=0;i<tokens.length;i++){
			if(line.indexOf(tokens[i])!=-1){
				line = GameResults.replaceToken(line,tokens[i],values[i]);
			}
		}

		return line;
	}


	private void saveGame() {
		saveGame(false);
	}

	/**
	 * bHTML selects the ".inc" extension instead of ".dat". The file goes in ./saves/ and is named
	 * after both teams.
	 */
	private void saveGame(boolean bHTML) {

		StringBuffer buf = new StringBuffer();
		buf.append("./saves/");

		buf.append(GameResults.getAbbrevTeamName(m_Team1.name));
		buf.append("vs");
		buf.append(GameResults.getAbbrevTeamName(m_Team2.name));

		if (bHTML) {
			buf.append(".inc");
		} else {
			buf.append(".dat");
		}

		saveGame(buf.toString());
	}

	/** Write the current state of the game out. */
	private void saveGame (String filename) {


		// The flag is cleared before writing, so it stays cleared even if the save fails.
		m_dice.bSaveGame = false;

		int i;
		// Up to 16 player numbers per team are saved
		int team1count = 16;
		int team2count =16;

		try {
			File outFile = new File(filename);
			if(!outFile.exists()){
				if(!outFile.getParentFile().exists()){
					outFile.getParentFile().mkdirs();
				}
				outFile.createNewFile();
			}
			OutFile out = new OutFile(outFile);
			out.write(m_team1File);
			out.newLine();
			out.write(m_team2File);
			out.newLine();

			out.newLine();

			out.write("[PLAYERS]");
			out.newLine();

			// Save layout: team 1 roster path, team 2 roster path, a blank line, "[PLAYERS]", then
			// one line per player for numbers 1 to 16 and 101 to 116, a blank line, and the
			// details. loadTeamFile accepts no numbers outside these ranges, so no player is left
			// out.
			for (i=1; i <= team1count; i++) {
				PlayerInfo p = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
				if (p != null) {
					out.write(playerSaveLine(1, p));
					out.newLine();
				}
			} // for i

			for (i = 101; i <= 100+team2count; i++) {
				PlayerInfo p = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
				if (p != null) {
					out.write(playerSaveLine(2, p));
					out.newLine();
				}
			}

			out.newLine();

			writeSaveDetails(out);

			out.close();


			addStringMessage("[Game Saved]", false);

		} catch (IOException ex) {
			addStringMessage("...game save error.", false);
		} //try-catch
	} //saveGame

}
