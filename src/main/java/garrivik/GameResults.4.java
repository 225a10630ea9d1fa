package garrivik;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.zip.CRC32;

public class GameResults implements GarrivikResources {

	
	public static void roll2k1Winnings( GarrivikFrame parent, TeamInfo team1, TeamInfo team2, GarrivikCounters bbc ) {
		int bucket = 0;
		int totGate = team1.gate + team2.gate;
		int nExtra;
		int nTotal;

		if ( totGate <= 20 ) 			bucket = 0;
		else {
			if ( totGate <= 40 ) 		bucket = 1;
			else {
				if ( totGate <= 60 ) 	bucket = 2;
				else {
					if ( totGate <= 80 ) 	bucket = 3;
					else {
						if ( totGate <= 100 )	bucket = 4;
						else {
							if ( totGate <= 120 )	bucket = 5;
							else {
								if ( totGate <= 140 )	bucket = 6;
								else {
									if ( totGate <= 160 )	bucket = 7;
									else {
										bucket = 8;
									}
								}
							}
						}
					}
				}
			}
		}

			// Team#1's Winnings
		nTotal = parent.m_dice.rollThrowInDice();
		nExtra = lookupWinnings( 1, bucket, team1, team2 );
		if ( bbc.getTeamScore(1) > bbc.getTeamScore(2) )
			nExtra += 1;

		team1.winnings = nTotal + nExtra;
		if ( team1.winnings < 0 )	team1.winnings = 0;

		parent.addStringMessage( team1.name + " Winnings\n" + "  Roll: " + nTotal + " + " + nExtra, true );	
		
			// Team#1's Alchemist
		nTotal = 0;
		if ( team1.bAlchemist ) {
			nTotal = parent.m_dice.rollThrowInDice();
			parent.addStringMessage( team1.name + " Alchemist\n" + "  Roll: " + nTotal, true );
		}

		int nWonFirst = 0;
		if ( team1.bConceding ) {
			nWonFirst = team1.winnings;
			team1.winnings = nTotal;
			parent.addStringMessage( "  Goes to other team.", true );
		} else {
			if ( ! team2.bConceding ) {
				team1.winnings += nTotal;
				parent.sendTeamWinnings( 1, team1.winnings );
			} else {
				team1.winnings += nTotal;
			}		
		}

			// Team#2's Winnings
		nTotal = parent.m_dice.rollThrowInDice();
		nExtra = lookupWinnings( 2, bucket, team1, team2 );
		if ( bbc.getTeamScore(2) > bbc.getTeamScore(1) )
			nExtra += 1;

		team2.winnings = nTotal + nExtra;		
		if ( team2.winnings < 0 )	team2.winnings = 0;

		parent.addStringMessage( team2.name + " Winnings\n" + "  Roll: " + nTotal + " + " + nExtra, true );
			
		nTotal = 0;
		if ( team2.bAlchemist ) {
			nTotal = parent.m_dice.rollThrowInDice();
			parent.addStringMessage( team2.name + " Alchemist\n" + "  Roll: " + nTotal, true );
		}

		if ( team1.bConceding ) {
			team2.winnings += (nWonFirst + nTotal);
		} else if ( team2.bConceding ) {
			team1.winnings += team2.winnings;
			team2.winnings = nTotal;
			parent.addStringMessage( "  Goes to other team.", true );
		} else {
			team2.winnings += nTotal;
		}
		parent.sendTeamWinnings( 2, team2.winnings );

		if ( team2.bConceding ) {
			parent.sendTeamWinnings( 1, team1.winnings );
		}
	}

	private static int lookupWinnings( int nWhichTeam, int nGateBucket, TeamInfo team1, TeamInfo team2 ) {
		int bucket = 0, nRating;
		if ( nWhichTeam == 1 )
			nRating = team1.teamrating;
		else
			nRating = team2.teamrating;
		if ( nRating <= 99 )
			bucket = 0;
		else if ( nRating <= 125 )
			bucket = 1;
		else if ( nRating <= 150 )
			bucket = 2;
		else if ( nRating <= 175 )
			bucket = 3;
		else if ( nRating <= 200 )
			bucket = 4;
		else if ( nRating <= 225 )
			bucket = 5;
		else if ( nRating <= 250 )
			bucket = 6;
		else if ( nRating <= 275 )
			bucket = 7;
		else if ( nRating <= 300 )
			bucket = 8;
		else
			bucket = 9;
		
		return winningsTable2k1[nGateBucket][bucket];
	}

	private static int lookupHandyCapMVP( int nTeamRating, int nGate ) {
		int nTableA = 0, nTableB = 0;
		if ( nGate <= 10 )
			nTableA = 0;

		else if ( nGate <= 20 )
			nTableA = 1;

		else if ( nGate <= 30 )
			nTableA = 2;

		else if ( nGate <= 50 )
			nTableA = 3;

		else if ( nGate <= 75 )
			nTableA = 4;

		else if ( nGate <= 100 )
			nTableA = 5;

		else if ( nGate <= 150 )
			nTableA = 6;
			
		else if ( nGate <= 200 )
			nTableA = 7;
			
		else
			nTableA = 8;


		if ( nTeamRating <= 150 )
			nTableB = 0;

		else if ( nTeamRating <= 200 )
			nTableB = 1;

		else if ( nTeamRating <= 300 )
			nTableB = 2;
			
		else // team rating > 300
			nTableB = 3;


		return handyCapMVPTable[nTableA][nTableB];		
	}

	public static String[] generateSkillRolls( GarrivikFrame parent ) {
		String[] retArray = new String[16];
		for ( int i = 0; i < 16; i++ ) {
			StringBuffer strBuf = new StringBuffer();
			strBuf.append( "SKILL ROLL(" ).append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "-" );
			strBuf.append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "), " );
			strBuf.append( "AGEING ROLL(" ).append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "-" );
			strBuf.append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "), " );
			strBuf.append( "AGEING RESULT(" ).append( parent.m_dice.rollThrowInDiceLogOnly() ).append( "-" );
			strBuf.append( parent.m_dice.rollThrowInDiceLogOnly() ).append( ")" );
			retArray[i] = strBuf.toString();
		}
		return retArray;
	}

	public static String getAbbrevTeamName( String pTmName )
	{
		if ( pTmName.length() > 4 )
			return pTmName.substring(0, 4);
		else
			return pTmName;
	}

	public static void writeLeagueResults( GarrivikField field, TeamInfo teamFirst, TeamInfo teamSecond,
		HashMap pTmPlayInfoMap, LuckCalculator luck )
	{
		int bDone = 0;
		while ( bDone == 0 ) {
			try {
				String stringFile = "./results/";
				stringFile = stringFile + getAbbrevTeamName( teamFirst.name ) + "vs" + getAbbrevTeamName( teamSecond.name ) + ".res";
				File resultsDir = new File( "./results" );
				if ( ! resultsDir.exists() )
					resultsDir.mkdir();
				
				BufferedWriter resultFileOut = null;
				resultFileOut = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( stringFile, false ) ) );
				StringBuffer strChecksumBuffer = null;
				if ( teamFirst.ID != null && ! teamFirst.ID.equals( "" ) ) {
					strChecksumBuffer = new StringBuffer();
					strChecksumBuffer.append( "WninOObjy Mrrxevg Unfuxbbqr: " ).append( teamFirst.ID ).append( " " );
				}
				PlayerInfo tempPInfo;
				writeLine( "--BeginProperty Match", resultFileOut, strChecksumBuffer );
				writeLine( "RTeam1 : t" + teamFirst.name, resultFileOut, strChecksumBuffer );
				writeLine( "IRating1 : " + teamFirst.teamrating, resultFileOut, strChecksumBuffer );
				writeLine( "IScore1 : " + teamFirst.score, resultFileOut, strChecksumBuffer );
				writeLine( "ICompletions1 : " + teamFirst.numCompletions, resultFileOut, strChecksumBuffer );
				writeLine( "IInterceptions1 : " + teamFirst.numInterceptions, resultFileOut, strChecksumBuffer );
				writeLine( "IBH1 : " + teamFirst.numBH, resultFileOut, strChecksumBuffer );
				writeLine( "ISI1 : " + teamFirst.numSI, resultFileOut, strChecksumBuffer );
				writeLine( "IRIP1 : " + teamFirst.numRIP, resultFileOut, strChecksumBuffer );
				writeLine( "IWinnings1 : " + (teamFirst.winnings*10000), resultFileOut, strChecksumBuffer );
				writeLine( "IFFchange1 : " + teamFirst.fanFactorChange, resultFileOut, strChecksumBuffer );
				writeLine( "ILuck1 : " + Math.round( luck.getLuckFactor()*100 ), resultFileOut, strChecksumBuffer );
				if ( teamFirst.iRaised1 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamFirst.iRaised1 ) );
					writeLine( "IRaised1 : " + teamFirst.iRaised1 + " " + tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamFirst.iRaised2 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamFirst.iRaised2 ) );
					writeLine( "IRaised1 : " + teamFirst.iRaised2 + " " + tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamFirst.iRaised3 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamFirst.iRaised3 ) );
					writeLine( "IRaised1 : " + teamFirst.iRaised3 + " " + tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamFirst.iRaised4 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamFirst.iRaised4 ) );
					writeLine( "IRaised1 : " + teamFirst.iRaised4 + " " + tempPInfo.name, resultFileOut, strChecksumBuffer );
				}

				writeLeaguePlayerResults( resultFileOut, 1, pTmPlayInfoMap, strChecksumBuffer );

				writeLine( "IScore2 : " + teamSecond.score, resultFileOut, strChecksumBuffer );
				writeLine( "RTeam2 : t" + teamSecond.name, resultFileOut, strChecksumBuffer );
				writeLine( "IRating2 : " + teamSecond.teamrating, resultFileOut, strChecksumBuffer );
				writeLine( "ICompletions2 : " + teamSecond.numCompletions, resultFileOut, strChecksumBuffer );
				writeLine( "IInterceptions2 : " + teamSecond.numInterceptions, resultFileOut, strChecksumBuffer );
				writeLine( "IBH2 : " + teamSecond.numBH, resultFileOut, strChecksumBuffer );
				writeLine( "ISI2 : " + teamSecond.numSI, resultFileOut, strChecksumBuffer );
				writeLine( "IRIP2 : " + teamSecond.numRIP, resultFileOut, strChecksumBuffer );
				writeLine( "IWinnings2 : " + (teamSecond.winnings*10000), resultFileOut, strChecksumBuffer );
				writeLine( "IFFchange2 : " + teamSecond.fanFactorChange, resultFileOut, strChecksumBuffer );
				writeLine( "ILuck2 : " + luck.getOppLuck(), resultFileOut, strChecksumBuffer );
				if ( teamSecond.iRaised1 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamSecond.iRaised1 + 100 ) );
					writeLine( "IRaised2 : " + teamSecond.iRaised1 + " " +tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamSecond.iRaised2 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamSecond.iRaised2 + 100 ) );
					writeLine( "IRaised2 : " + teamSecond.iRaised2 + " " +tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamSecond.iRaised3 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamSecond.iRaised3 + 100 ) );
					writeLine( "IRaised2 : " + teamSecond.iRaised3 + " " +tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				if ( teamSecond.iRaised4 != 0 ) {
					tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( teamSecond.iRaised4 + 100 ) );
					writeLine( "IRaised2 : " + teamSecond.iRaised4 + " " +tempPInfo.name, resultFileOut, strChecksumBuffer );
				}
				writeLeaguePlayerResults( resultFileOut, 2, pTmPlayInfoMap, strChecksumBuffer );
				
				writeLine( "IGate : " + ((teamFirst.gate + teamSecond.gate)*1000), resultFileOut, strChecksumBuffer );
				writeLine( "BConceded : " + (teamFirst.bConceding || teamSecond.bConceding), resultFileOut, strChecksumBuffer );
				
				writeLine( "--EndProperty", resultFileOut, strChecksumBuffer );
				if ( strChecksumBuffer != null ) {
					long lArg;
					CRC32 crcCksum = new CRC32();
					crcCksum.update( (strChecksumBuffer.toString()).getBytes() );
					lArg = crcCksum.getValue();
					crcCksum.reset();
					resultFileOut.write( Long.toString( lArg ) );
					resultFileOut.newLine();
				}
				resultFileOut.flush();
				resultFileOut.close();
				bDone = 1;
			} catch ( Exception ex ) {
				int bYes = showYesNoDialog( field, "Retry?", "Error writing .res file:\n\n" + ex.toString() );
				if ( bYes == 1 ) {
					bDone = 1;
				}
			}
		}
	}

	private static void writeLine( String pLine, BufferedWriter pOut, StringBuffer pBuff ) throws Exception {
		pOut.write( pLine );
		if ( pBuff != null )
			pBuff.append( pLine );
		pOut.newLine();
	}

	private static void writeLine( String pLine, BufferedWriter pOut ) throws Exception {
		writeLine( pLine, pOut, null );
	}	
	
	private static void writeToChkSum( StringBuffer pBuff, String pVal ) throws Exception {
		if ( pBuff != null )
			pBuff.append( pVal );
	}

	private static void writeToChkSum( StringBuffer pBuff, int pVal ) throws Exception {
		if ( pBuff != null )
			pBuff.append( pVal );
	}
	
	public static void writeLeaguePlayerResults( BufferedWriter pOut, int nTm, HashMap pTmPlayInfoMap, StringBuffer pMB ) throws Exception {
		writeLine( "--BeginModel PlayerStats", pOut, pMB );
		int i, nPlayer;

		String str = "";
		PlayerInfo tempPInfo;

		nPlayer = 0;
		String strTm;
		int p = 1;
		if ( nTm == 2 ) {
			p = 100 + 1;
			strTm = "NumTeam2";
		} else {
			p = 1;
			strTm = "NumTeam1";
		}

		int nNumPlayers = 16;
		str = "";
		for ( i = p; i <= ( p + nNumPlayers - 1 ); i++ ) {
			tempPInfo = (PlayerInfo) pTmPlayInfoMap.get( Integer.toString( i ) );
			if ( tempPInfo != null && ( tempPInfo.numCasualties > 0 || tempPInfo.numCompletions > 0
								|| tempPInfo.numInterceptions > 0 || tempPInfo.numInterceptions > 0 || tempPInfo.numTouchdowns > 0
								|| tempPInfo.numMVP > 0 || ( tempPInfo.playerInjury != null && ! tempPInfo.playerInjury.equals( "" ) )
								|| tempPInfo.playerStatus == 10 ) ) {
				writeLine( "--BeginProperty PlayerStats", pOut, pMB );
				nPlayer = tempPInfo.playerNum;
				if ( nPlayer >= 100 )
					nPlayer -= 100;

				writeLine( "IPlayer : " + nPlayer, pOut, pMB );
				
				str = "";
				if ( ( tempPInfo.playerInjury != null && ( ! tempPInfo.playerInjury.equals( "" ) ) ) ||
						tempPInfo.playerStatus == 10 ) {
					if ( tempPInfo.playerStatus == 10 )
						str = "d";
					else if ( tempPInfo.playerInjury.indexOf( "Niggling" ) != -1 )
						str = "m, n";
					else
						str = "m";
					if ( ! str.equals( "d" ) ) {
						if ( tempPInfo.playerInjury.indexOf( "(-1 MA)" ) != -1 )
							str += ", -ma";
						else if ( tempPInfo.playerInjury.indexOf( "(-1 AG)" ) != -1 )
							str += ", -ag";
						else if ( tempPInfo.playerInjury.indexOf( "(-1 ST)" ) != -1 )
							str += ", -st";
						else if ( tempPInfo.playerInjury.indexOf( "(-1 AV)" ) != -1 )
							str += ", -av";
					}
				}
				writeLine( "SInj : " + str, pOut, pMB );
				writeLine( "ICmp : " + tempPInfo.numCompletions, pOut, pMB );
				writeLine( "ITD : " + tempPInfo.numTouchdowns, pOut, pMB );
				writeLine( "IInt : " + tempPInfo.numInterceptions, pOut, pMB );
				writeLine( "ICas : " + tempPInfo.numCasualties, pOut, pMB );
				writeLine( "IMVP : " + tempPInfo.numMVP, pOut, pMB );
				writeLine( "--EndProperty", pOut, pMB );
			}
		}

		writeLine( "--EndModel", pOut, pMB );
		writeLine( "PlayerStats" + nTm + " : ModelData", pOut, pMB );
	}

}
