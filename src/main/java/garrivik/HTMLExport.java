/*
 * Writes a team roster as HTML by filling @@...@@ placeholders in a template read line by line.
 * exportRoster stores the name array, turns each template line marked Rowdata or Imagedata into
 * numbered player rows via buildPlayerLine, and fills team values into the other lines. It then
 * copies a second reader's text from its first team-pictures or match-record line on.
 * buildPlayerLine may lower stats and raise injury counters on the PlayerInfo it gets, so an
 * export changes the team data.
 */
package garrivik;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

public class HTMLExport
{
	/**
	 * Set by exportRoster before any row is built. buildPlayerLine reads entry playerNum-1 when a
	 * threshold is crossed, so the array must reach the highest listed player number.
	 */
	private String[] playerNames = null;

	/**
	 * Values of zero or less print as "&nbsp" here.
	 */
	private String replace(String str, String key, int value) {
		return replace(str, key, value, false);
	}
	
	/**
	 * With bAllowZero set, any value prints as a number, negatives included; otherwise only
	 * positive values do.
	 */
	private String replace(String str, String key, int value, boolean bAllowZero) {
		if(value > 0 || bAllowZero) {
			return replace(str, key, Integer.toString(value));
		} else {
			return replace(str, key, "&nbsp");
		}
	}
	
	private String replace(String str, String key, String value) {
		int pos;
		String newStr = str;

		// Each pass searches from the start of the updated string, so every occurrence is
		// replaced: replace("a@@X@@b@@X@@", "@@X@@", "1") gives a1b1.
		while((pos = newStr.indexOf(key)) >= 0) {
			if(newStr.length() > pos + key.length()) { 
				newStr = newStr.substring(0, pos) + 
						value + newStr.substring(pos + key.length());
			} else {
				newStr = newStr.substring(0, pos) + value;
			}
		}

		return newStr;
	}
	
  /**
   * Fills one roster row template. With null info, every field becomes "&nbsp".
   */
  private String buildPlayerLine(
      PlayerInfo info, 
      String strLine, 
      boolean bHighlight, 
      int nPlayerID) 
  {
		int i;

		String str = strLine;

		str = replace(str, "@@#@@", nPlayerID);

    String nbsp = "&nbsp";
    if(info != null) {
			str = replace(str, "@@NAME@@", info.name);
			str = replace(str, "@@POSITION@@", info.htmlPos);

			String strInjuries = nbsp;

      // Injuries
      if((info.playerInjury != null && !info.playerInjury.equals("")) || 
          info.playerStatus == 10) 
      {
        if(info.playerStatus == 10) {
          strInjuries = "d";
        } else {
          if(info.playerInjury.indexOf("Niggling") != -1) {
					  strInjuries = "m, n";
          } else {
					  strInjuries = "m";
          }
        }

        // Only the first matching tag, in the order MA, AG, ST, AV, applies. It lowers that stat
        // on info itself and bumps its counter, at most twice per stat. For example, (-1 MA) with
        // numMinusMV 0 sets the counter to 1, lowers mv by 1 and lists m, -ma.
        if(!strInjuries.equals("d")) {
          if(info.playerInjury.indexOf("(-1 MA)") != -1) {
					  if(info.numMinusMV < 2) {
						  info.numMinusMV++;
						  info.mv--;
					  }
          } else if(info.playerInjury.indexOf("(-1 AG)") != -1) {
	          if(info.numMinusAG < 2) {
          	  info.numMinusAG++;
          	  info.ag--;
					  }
          } else if(info.playerInjury.indexOf("(-1 ST)") != -1) {
	          if(info.numMinusST < 2) {
  	          info.numMinusST++;
    	        info.st--;
				    }
          } else if(info.playerInjury.indexOf("(-1 AV)") != -1) {
	          if(info.numMinusAV < 2) {
          	  info.numMinusAV++;
          	  info.av--;
					  }
          }

				  for(i=0; i<info.numNiggling; i++) {
					  strInjuries += ", n";
          }
				  for(i=0; i<info.numMinusMV; i++) {
					  strInjuries += ", -ma";
          }
				  for(i=0; i<info.numMinusAG; i++) {
					  strInjuries += ", -ag";
          }
				  for(i=0; i<info.numMinusST; i++) {
					  strInjuries += ", -st";
          }
				  for(i=0; i<info.numMinusAV; i++) {
					  strInjuries += ", -av";
          }
        }
      } else if(info.numNiggling > 0 && !info.bDOA) {   // let "d" be the ONLY player status
			  strInjuries = "n";
			
				for(i=1; i<info.numNiggling; i++) {
					strInjuries += ", n";
        }
				for(i=0; i<info.numMinusMV; i++) {
					strInjuries += ", -ma";
        }
				for(i=0; i<info.numMinusAG; i++) {
					strInjuries += ", -ag";
        }
				for(i=0; i<info.numMinusST; i++) {
					strInjuries += ", -st";
        }
				for(i=0; i<info.numMinusAV; i++) {
					strInjuries += ", -av";
        }
      } else if(!info.bDOA && (info.numMinusMV > 0 || info.numMinusAG > 0 || 
                info.numMinusST > 0 || info.numMinusAV > 0)) 
      {   // let "d" be the ONLY player status
				i = 0;
				if(strInjuries == null || strInjuries.equals(nbsp)) {
					if(info.numMinusMV > 0) {
						strInjuries = "-ma";
						i = 1;
					}
        }
				for(; i<info.numMinusMV; i++) {
					strInjuries += ", -ma";
        }
		
				i = 0;
				if(strInjuries == null || strInjuries.equals(nbsp)) {
					if(info.numMinusAG > 0) {
	  					strInjuries = "-ag";
						i = 1;
					}
				}
				for(; i<info.numMinusAG; i++) {
					strInjuries += ", -ag";
				}
				
				i = 0;
				if(strInjuries == null || strInjuries.equals(nbsp)) {
					if(info.numMinusST > 0) {
						strInjuries = "-st";
						i = 1;
					}
        }
				for(; i<info.numMinusST; i++) {
					strInjuries += ", -st";
        }
			
				i = 0;
				if(strInjuries == null || strInjuries.equals(nbsp)) {
					if(info.numMinusAV > 0) {
						strInjuries = "-av";
						i = 1;
					}
        }
				for(; i<info.numMinusAV; i++) {
					strInjuries += ", -av";
        }
      } else if(info.bDOA) {
				strInjuries = "d";
      }

      str = replace(str, "@@INJ@@", strInjuries);
			// Stats and cost of 0 or less print as &nbsp.
			str = replace(str, "@@MA@@", info.mv);
			str = replace(str, "@@ST@@", info.st);
			str = replace(str, "@@AG@@", info.ag);
			str = replace(str, "@@AV@@", info.av);
			
			// Shown SPP is the stored total plus this game's awards: 1 per completion, 3 per
			// touchdown, 2 per interception or casualty, and 5 per MVP. Players whose skills
			// contain star get no awards. For example, spp 14 with one touchdown and one MVP gives
			// 22.
			int nSPP = info.spp;
			if(!info.skills.contains("star")) {
				nSPP += info.numCompletions + info.numTouchdowns*3 + info.numInterceptions*2 +
              info.numCasualties*2 + info.numMVP*5;
			}
			str = replace(str, "@@SPP@@", nSPP);

			String strSkills = "";
			if(!info.origSkills.isEmpty()) { // original skills
				strSkills = (String)info.origSkills.elementAt(0);
				for(i=1; i<info.origSkills.size(); i++) {
					strSkills += ", " + info.origSkills.elementAt(i);
				}
			} else {
				strSkills = nbsp;
			}

			// Each of the thresholds 176, 126, 76, 51, 31, 16 and 6 that this game's awards take
			// the player past adds the player's playerNames entry once. With spp 14 and 22 shown,
			// only 16 is crossed, so one entry is added.
			if(nSPP >= 176 && info.spp < 176) {
				strSkills += ", " + playerNames[info.playerNum-1];
			}
			if(nSPP >= 126 && info.spp < 126) {
				strSkills += ", " + playerNames[info.playerNum-1];
			}
			if(nSPP >= 76 && info.spp < 76) {
				strSkills += ", " + playerNames[info.playerNum-1];
			}
			if(nSPP >= 51 && info.spp < 51) {
				strSkills += ", " + playerNames[info.playerNum-1];
			}
			if(nSPP >= 31 && info.spp < 31) {
				strSkills += ", " + playerNames[info.playerNum-1];
			}
			if(nSPP >= 16 && info.spp < 16) {
				strSkills += ", " + playerNames[info.playerNum-1];
			}
			if(nSPP >= 6 && info.spp < 6) {
				strSkills += ", " + playerNames[info.playerNum-1];
			}

			// With no original skills the list starts with &nbsp; this strips that lead, so added
			// entries stand alone.
			str = replace(str, "@@SKILLS@@", strSkills.replaceFirst("^" + nbsp + ", ", ""));

			str = replace(str, "@@CMP@@", info.numCompletions + info.origNumCompletions);
			str = replace(str, "@@TD@@", info.numTouchdowns + info.origNumTouchdowns);
			str = replace(str, "@@INT@@", info.numInterceptions + info.origNumInterceptions);
			str = replace(str, "@@CAS@@", info.numCasualties + info.origNumCasualties);
			str = replace(str, "@@MVP@@", info.numMVP + info.origNumMVP);

			str = replace(str, "@@COST@@", info.cost);
    } else {
			str = replace(str, "@@NAME@@", nbsp);
			str = replace(str, "@@POSITION@@", nbsp);
			str = replace(str, "@@MA@@", nbsp);
			str = replace(str, "@@ST@@", nbsp);
			str = replace(str, "@@AG@@", nbsp);
			str = replace(str, "@@AV@@", nbsp);
			
      str = replace(str, "@@INJ@@", nbsp);
			str = replace(str, "@@SPP@@", nbsp);
      str = replace(str, "@@SKILLS@@", nbsp);

			str = replace(str, "@@CMP@@", nbsp);
			str = replace(str, "@@TD@@", nbsp);
			str = replace(str, "@@INT@@", nbsp);
			str = replace(str, "@@CAS@@", nbsp);
			str = replace(str, "@@MVP@@", nbsp);

			str = replace(str, "@@COST@@", nbsp);
    }

		return str;
  }

	public void exportRoster(BufferedReader in, BufferedWriter out, TeamInfo info,
                BufferedReader in2, String[] playerNames, boolean bHideStars) 
      throws IOException {
    String str;
    int i; 
    boolean bFoundTeam;

    this.playerNames = playerNames;

    while((str = in.readLine()) != null) {
      // A marked line is the row template: its marker is cut out and the rest is reused for every
      // row.
      if(str.startsWith("<!-- Rowdata -->") || str.startsWith("<!-- Imagedata -->")) {
        String str1, strRowData = "";
        strRowData = replace(str, "<!-- Rowdata -->", "");
        strRowData = replace(strRowData, "<!-- Imagedata -->", "");
        str1 = strRowData;

        int k = 0;
        int n = info.players.size();

        // Players are taken in list order, and a gap before a player's number is filled with empty
        // rows. A player whose number is not above the current row is written at that row. Players
        // still listed once i passes 16 are not written.
        for(i=1; i<17; i++) {
          PlayerInfo player = null;
          boolean bOverTwelve = false;
          if(k < n) {
            player = (PlayerInfo)info.players.elementAt(k++);
          }

          if(player != null) {
            // Numbers above 100 are placed at the number minus 100, so 103 goes in row 3; the 100
            // is added back after the row is written.
            if(player.playerNum > 100) {
              bOverTwelve = true;
              player.playerNum -= 100;
            }

            while(player.playerNum > i) {
              strRowData = buildPlayerLine(null, str1, true, i++);
              out.write(strRowData);
              out.newLine();
              strRowData = str1;
            }
          }
          
          // keep the listed player so its number can be restored even when hidden
          PlayerInfo listedPlayer = player;
          if(bHideStars && player != null) {
            if(player.skills.contains("star")) {
              player = null;
            }
          }
          strRowData = buildPlayerLine(player, str1, true, i);
          out.write(strRowData);
          out.newLine();
          strRowData = str1;

          if(bOverTwelve) {
            listedPlayer.playerNum += 100;
          }
        }
      } else {
        str = replace(str, "<!-- Image -->", "");
        str = replace(str, "@@REROLLS@@", info.rerolls, true);
        str = replace(str, "@@FANFACTOR@@", info.fanfactor + info.fanFactorChange, true);
        str = replace(str, "@@COACHES@@", info.assistantcoaches, true);
        str = replace(str, "@@CHEERLEADERS@@", info.cheerleaders, true);
        str = replace(str, "@@APOTHECARY@@", info.apothecary>0 ? "1" : "0");

        // Winnings count in units of 10000, so winnings 3 and treasury 50000 give 80000.
        int treasury = ( info.winnings * 10000) + info.treasury;
        str = replace(str, "@@TREASURY@@", treasury, true);

        str = replace(str, "@@NAME@@", info.name);
        str = replace(str, "@@RACE@@", info.origRace);

        // This writes "&nbsp" into info.coach itself, but only when the line has a "COACH:" label.
        if(str.toUpperCase().indexOf("COACH:") != -1) {
          if(info.coach == null || info.coach.equals("")) {
            info.coach = "&nbsp";
          }
        }
        str = replace(str, "@@COACH@@", info.coach);
        str = replace(str, "@@RATING@@", info.teamrating, true);

        out.write(str);
        out.newLine();
      }
    }

    bFoundTeam = false;
    // Nothing is copied until the first line that contains both TEAM and PICTURES or both MATCH
    // and RECORD, in any case. A spacer paragraph is written once before it, then that line and
    // every later one are copied.
    while((str = in2.readLine()) != null) {
      String upper = str.toUpperCase();
      if(upper.indexOf("TEAM") > -1 && upper.indexOf("PICTURES") > -1 &&
        !bFoundTeam) {
        out.write("<P>&nbsp</P>");
        out.newLine();
        bFoundTeam = true;
      }

      if(upper.indexOf("MATCH") > -1 && upper.indexOf("RECORD") > -1 &&
        !bFoundTeam) {
        out.write("<P>&nbsp</P>");
        out.newLine();
        bFoundTeam = true;
      }

      if(bFoundTeam) {
        out.write(str);
        out.newLine();
      }
    }
  }
}
