package garrivik;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

/**
 * Static helpers for game dice results, player lookup, scatter squares, field weather images,
 * zipped game results, client IDs and HTTP heartbeats.
 */
public class GameResults implements GarrivikResources
{
    /**
     * Check for the Off For a Bite (OFAB) result for the selected player
     * and return whether the caller should fail the rest of his turn.
     * Once PRO has been used, a team re-roll is not offered; a big guy
     * cannot use a team re-roll.
     *
     * @param parent GarrivikFrame The parent.
     * @param nPlayer int
     * @return boolean True if the rest of the turn failed due to OFAB
     */
    public static boolean checkOFABfailure(GarrivikFrame parent, int nPlayer)
    {
        if (!parent.m_bOFABlrb)
        {
            return false;
        }
        // The players map is keyed by the player number as a decimal string.
        PlayerInfo pInfo = (PlayerInfo)
            parent.m_hashPlayers.get(Integer.toString(parent.m_field.getSelectedPlayer()));
        if (pInfo.skills.contains("off for a bite") == false)
        {
            return false;
        }
        /** @todo: confirm whether this is right. Maybe (if had position changed?) */
        if (parent.m_field.isPassBlockTurn())
        {
            return false;
        }
        int nRoll;
        boolean bPassed = false;
        boolean bEndTurn = false;
        boolean bAskedUse = true;
        // Each pass rolls one D6 and only a 1 fails. A working PRO re-roll or an accepted team
        // re-roll loops back to roll again. Every path that is not a pass returns true at once.
        while (!bPassed)
        {
            nRoll = parent.m_dice.rollThrowInDice();
            if (nRoll > 1)
            {
                parent.addStringMessage("OFAB Roll ("
                                        + nRoll + ") - "
                                        + pInfo.name + " resists the blood lust.", true);
                bPassed = true;
                continue;
            }
            else
            {
                parent.addStringMessage("OFAB Roll ("
                                        + nRoll + ") - "
                                        + pInfo.name + " cannot resist the blood lust!", true);
            }
            // PRO is offered only while m_bUsedPro is false, and accepting sets it, so PRO is used
            // at most once while that flag stays set.
            if (pInfo.skills.contains("pro") && !parent.m_bUsedPro)
            {
                int ynResult = parent.showYesNoDialog("Re-roll Result?",
                    pInfo.name + " cannot resist the blood lust!\n\nUse PRO to re-roll the result?");
                switch (ynResult)
                {
                    case JOptionPane.CLOSED_OPTION:
                    case JOptionPane.NO_OPTION:
                        bAskedUse = true;
                        break;
                    case JOptionPane.YES_OPTION:
                        parent.m_bUsedPro = true;
                        // Clearing bAskedUse means a later failure in this same call skips the
                        // team re-roll offer, so PRO and a team re-roll are not both used on one
                        // OFAB check.
                        bAskedUse = false;
                        int nProRoll = parent.m_dice.rollThrowInDice();
                        parent.m_luck.addD6(4, nProRoll);
                        // PRO works on 4 to 6. A failed PRO roll ends the turn with no team
                        // re-roll offered.
                        if (nProRoll < 4)
                        {
                            parent.addStringMessage("PRO Roll("
                                                    + nProRoll + ") - PRO fails", true);
                            bEndTurn = true;
                            parent.addStringMessage(pInfo.name +
                                                    " must end his turn next to a thrall or suffer a turnover.", true);
                            parent.showInformationDialog("Failed OFAB", pInfo.name +
                                                         " must end his turn next to a thrall or suffer a turnover.");
                            return bEndTurn;
                        }
                        else
                        {
                            /** re-roll the OFAB roll */
                            parent.addStringMessage("PRO Roll("
                                                    + nProRoll + ") - PRO works!", true);
                            continue;
                        }
                    default:
                        break;
                } //switch
            } //asked use PRO
            // A big guy never gets the team re-roll offer, whatever happened with PRO.
            if (pInfo.skills.contains("big guy"))
            {
                bAskedUse = false;
            }
            // A team re-roll is offered only when the team has one left, none was used this turn,
            // the PRO path did not clear bAskedUse, and canUseReroll allows it.
            if (parent.getTeamRerolls(parent.m_field.getPlayerTeam(
                pInfo.playerNum)) > 0 && !parent.m_turnInfo.bUsedTeamReroll &&
                bAskedUse && parent.canUseReroll(parent.m_field.getPlayerTeam(pInfo.playerNum)))
            {
                int ynResult = parent.showYesNoDialog("Re-roll Result?",
                    pInfo.name + " cannot resist the blood lust!\n\nUse a TEAM RE-ROLL to re-roll the result?");
                switch (ynResult)
                {
                    case JOptionPane.CLOSED_OPTION:
                    case JOptionPane.NO_OPTION:
                        bEndTurn = true;
                        parent.addStringMessage(pInfo.name +
                                                " must end his turn next to a thrall or suffer a turnover.", true);
                        parent.showInformationDialog("Failed OFAB", pInfo.name +
                                                     " must end his turn next to a thrall or suffer a turnover.");
                        return bEndTurn;
                    case JOptionPane.YES_OPTION:
                        parent.useTeamReroll(parent.m_field.getPlayerTeam(pInfo.playerNum));
                        continue;
                    default:
                        continue;
                }
            }
            else
            {
                bEndTurn = true;
                parent.addStringMessage(pInfo.name +
                                        " must end his turn next to a thrall or suffer a turnover.", true);
                parent.showInformationDialog("Failed OFAB", pInfo.name +
                                             " must end his turn next to a thrall or suffer a turnover.");
                return bEndTurn;
            }
        } //while
        return bEndTurn;
    }

    /**
     * Get a PlayerInfo by searching for it by name, rather than input player
     * number.
     *
     * @param hash The HashMap to search.
     * @param nTeam Either 1 (home) or 2 (away).
     * @param sName The player's name.
     * @return PlayerInfo The PlayerInfo object if found, else null.
     */
    public static PlayerInfo getPlayerInfoByName(HashMap hash,
                                                 int nTeam,
                                                 String sName)
    {
        int nIncrement = 0;
        if (nTeam == 2)
        {
            nIncrement = 100;
        }
        // Home players use keys 1 to 16, away players 101 to 116. Any nTeam other than 2 searches
        // the home range.
        for (int n = 1 + nIncrement; n <= 16 + nIncrement; n++)
        {
            PlayerInfo pInfo = (PlayerInfo) hash.get(Integer.toString(n));
            if (pInfo != null)
            {
                // Name matching ignores case, and the first match in number order wins.
                if (pInfo.name.equalsIgnoreCase(sName))
                {
                    return pInfo;
                }
            }
        }
        return null;

    }

    /**
     * Get the square the Ball & Chain moves to.
     *
     * @param parent The GarrivikFrame.  Used for logging.
     * @param ptMove The Point which the player moved from.
     * @param ptMoveInto The Point which the player is trying to move into.
     * @return Point A new Point moved onto (a copy of ptMoveInto, possibly shifted sideways).
     */
    public static Point getBallnChainMoveSquare(GarrivikFrame parent,
                                                Point ptMove,
                                                Point ptMoveInto)
    {
        /** @todo may have to randomize this !!! */

        // get direction chain moves (codes as in getKickScatterSquare).
        int nXChange = ptMoveInto.x - ptMove.x;
        int nYChange = ptMoveInto.y - ptMove.y;
        int nDir;
        Point ptMovedTo = (Point) ptMoveInto.clone();
        if (nXChange == 1)
        {
            nDir = 4;
        }
        else if (nXChange == -1)
        {
            nDir = 8;
        }
        else if (nYChange == 1)
        {
            nDir = 6;
        }
        else
        {
            nDir = 2;
        }

        int nMove = parent.m_dice.rollThrowInDice(); /** D6 */
        parent.addStringMessage("Ball & Chain move roll = " + nMove, true);
        // 1-2 shift the square one step to the negative side across the line of motion, 5-6 to the
        // positive side, and 3-4 keep the straight-ahead square. Example: from (5,5) into (6,5) is
        // direction 4, and a roll of 2 gives (6,4).
        switch (nMove)
        {
            case 1:
            case 2:
                switch (nDir)
                {
                    case 2:
                    case 6:
                        ptMovedTo.x--;
                        break;
                    case 4:
                    case 8:
                        ptMovedTo.y--;
                        break;
                    default:
                        break;
                }
                break;
            case 5:
            case 6:
                switch (nDir)
                {
                    case 2:
                    case 6:
                        ptMovedTo.x++;
                        break;
                    case 4:
                    case 8:
                        ptMovedTo.y++;
                        break;
                    default:
                        break;
                }
                break;
            case 3:
            case 4:
            default:
                break;
        }

        return ptMovedTo;
    }

    /**
     * Get the square a kick scatters to.
     *
     * @param ptMove Point
     * @param nDirection int
     * @param nDist int
     * @return Point
     */
    public static Point getKickScatterSquare(Point ptMove, int nDirection, int nDist)
    {
        // Works on a copy, so the caller's Point is not changed.
        Point ptDestination = (Point) ptMove.clone();
        // Codes 1-8 run clockwise from (-x,-y): 1 up-left, 2 up, 3 up-right, 4 right, 5
        // down-right, 6 down, 7 down-left, 8 left, with y growing downward. Example: (10,7),
        // direction 5, distance 3 gives (13,10). Any other code returns the start square.
        switch (nDirection)
        {
            case 1:
                ptDestination.x -= nDist;
                ptDestination.y -= nDist;
                break;
            case 2:
                ptDestination.y -= nDist;
                break;
            case 3:
                ptDestination.x += nDist;
                ptDestination.y -= nDist;
                break;
            case 4:
                ptDestination.x += nDist;
                break;
            case 5:
                ptDestination.x += nDist;
                ptDestination.y += nDist;
                break;
            case 6:
                ptDestination.y += nDist;
                break;
            case 7:
                ptDestination.x -= nDist;
                ptDestination.y += nDist;
                break;
            case 8:
                ptDestination.x -= nDist;
                break;
            default:
                break;
        }
        return ptDestination;
    }

    /**
     * Same as the four-argument form with bCheckSpecial false.
     */
    public static void setFieldWeather(int weather, String sWeather, GarrivikField field)
    {
        setFieldWeather(weather, sWeather, field, false);
    }

    /**
     * Set the field image, based on the weather.
     *
     * @param weather The weather integer value.
     * @param sWeather The String name of the weather.
     * @param field The field to set.
     * @param bCheckSpecial Passed on to GarrivikField.setFieldImage.
     */
    public static void setFieldWeather(int weather,
                                       String sWeather,
                                       GarrivikField field,
                                       boolean bCheckSpecial)
    {
        String sImage = "";
        boolean bSmall = field.IsSmallField();

        // Codes 0, 1, 3 and 4 have their own images. Every other value, 2 included, uses the
        // good-weather field. Each image has a small-field variant.
        switch (weather)
        {
            case 0:
                if (!bSmall)
                {
                    sImage = "field_heat.jpg";
                }
                else
                {
                    sImage = "field_smallheat.jpg";
                }
                break;
            case 1:
                if (!bSmall)
                {
                    sImage = "field_sunny.jpg";
                }
                else
                {
                    sImage = "field_smallsunny.jpg";
                }
                break;
            case 3:
                if (!bSmall)
                {
                    sImage = "field_rain.jpg";
                }
                else
                {
                    sImage = "field_smallrain.jpg";
                }
                break;
            case 4:
                if (!bSmall)
                {
                    sImage = "field_blizzard.jpg";
                }
                else
                {
                    sImage = "field_smallblizzard.jpg";
                }
                break;
            default:
                if (!bSmall)
                {
                    sImage = "field_good.jpg";
                }
                else
                {
                    sImage = "field_smallgood.jpg";
                }
                break;
        }
        field.setFieldImage(sWeather, sImage, bCheckSpecial);
    }

    /**
     * Write out the results of the game as a .zip file to the "results" directory.
     * The archive holds:
     * -the .xml file
     * -optionally the log file
     * -optionally both team files
     *
     * @param parent GarrivikFrame the parent for error messages.
     * @param home String the home team name.
     * @param away String the away team name.
     * @param bLogFile boolean Whether to include the log file.
     * @param bTeams boolean Whether to include the team files.
     */
    public static void writeZipResults(GarrivikFrame parent,
                                       String home,
                                       String away,
                                       boolean bLogFile,
                                       boolean bTeams)
    {
        boolean bComplete = false;

        // Loops until the archive is written or the user answers No. Retry (0) and closing the
        // dialog (-1) both try the whole archive again from the start.
        while (!bComplete)
        {
            try
            {
                // The base name is the two abbreviated team names joined by "vs". It names both
                // the .zip and the .xml file read from ./results/.
                StringBuffer teamsbuf = new StringBuffer();
                teamsbuf.append(GameResults.getAbbrevTeamName(home));
                teamsbuf.append("vs");
                teamsbuf.append(GameResults.getAbbrevTeamName(away));
                String sTeams = teamsbuf.toString();
                StringBuffer zipfilenamebuf = new StringBuffer();
                zipfilenamebuf.append("./results/");
                zipfilenamebuf.append(sTeams);
                zipfilenamebuf.append(".zip");
                String sZippedFile = zipfilenamebuf.toString();
                FileOutputStream fos = new FileOutputStream(sZippedFile);

                ZipOutputStream zip = new ZipOutputStream(fos);
                zip.setMethod(java.util.zip.ZipOutputStream.DEFLATED);
                ZipEntry ent;
                FileInputStream fis;
                byte b[];
                int nRead;
                CRC32 crc = new CRC32();

                StringBuffer filenamebuf = new StringBuffer();
                filenamebuf.append("./results/");
                filenamebuf.append(sTeams);
                filenamebuf.append(".xml");
                String sXMLFile = filenamebuf.toString();
                File fXMLFile = new File(sXMLFile);
                if (fXMLFile.exists())
                {
                    fis = new FileInputStream(fXMLFile);

                    int nAvailable = fis.available();

                    b = new byte[nAvailable];
                    // This first pass only computes the CRC, because size, time and CRC are set on
                    // the entry before it is opened.
                    while ( (nRead = fis.read(b)) > -1)
                    {

                        crc.update(b, 0, nRead);
                    }
                    fis.close();

                    ent = new ZipEntry(sTeams + ".xml");
                    ent.setSize(fXMLFile.length());
                    ent.setTime(fXMLFile.lastModified());
                    ent.setCrc(crc.getValue());

                    // ZipOutputStream compares the size and CRC set here with the bytes actually
                    // written and throws a ZipException on mismatch, so the file must not change
                    // between the CRC pass above and the copy below.
                    zip.putNextEntry(ent);

                    fis = new FileInputStream(fXMLFile);
                    while ( (nRead = fis.read(b)) > -1)
                    {
                        zip.write(b, 0, nRead);
                    }
                    fis.close();
                    zip.closeEntry();
                }

                if (bLogFile)
                {
                    crc = new CRC32();
                    // The log is read from tmp.log in the working directory but stored in the
                    // archive as "<teams>.log".
                    File fLogFile = new File("tmp.log");
                    FileInputStream fIn = null;
                    if (fLogFile.exists())
                    {
                        fis = new FileInputStream(fLogFile);

                        int nAvailable = fis.available();

                        b = new byte[nAvailable];
                        while ( (nRead = fis.read(b)) > -1)
                        {
                            crc.update(b, 0, nRead);
                        }
                        fis.close();

                        ent = new ZipEntry(sTeams + ".log");
                        ent.setSize(fLogFile.length());
                        ent.setTime(fLogFile.lastModified());
                        ent.setCrc(crc.getValue());

                        zip.putNextEntry(ent);
                        fIn = new FileInputStream(fLogFile);
                        while ( (nRead = fIn.read(b)) > -1)
                        {
                            zip.write(b, 0, nRead);
                        }
                    }
                    if (fIn != null)
                    {
                        fIn.close();
                    }
                    zip.closeEntry();
                }
                if (bTeams)
                {
                    for (int i = 0; i < 2; i++)
                    {
                        crc = new CRC32();
                        String sFile = parent.m_team1File;
                        if (i == 1)
                        {
                            sFile = parent.m_team2File;
                        }
                        File fTeam = new File(sFile);
                        FileInputStream fIn = null;
                        if (fTeam.exists())
                        {
                            fis = new FileInputStream(fTeam);

                            int nAvailable = fis.available();

                            b = new byte[nAvailable];
                            while ( (nRead = fis.read(b)) > -1)
                            {
                                crc.update(b, 0, nRead);
                            }
                            fis.close();

                            // Team files are stored under their bare file name, without the
                            // directory part of m_team1File or m_team2File.
                            ent = new ZipEntry(fTeam.getName());
                            ent.setSize(fTeam.length());
                            ent.setTime(fTeam.lastModified());
                            ent.setCrc(crc.getValue());

                            zip.putNextEntry(ent);
                            fIn = new FileInputStream(fTeam);
                            while ((nRead = fIn.read(b)) > -1)
                            {

                                zip.write(b, 0, nRead);
                            }
                        }
                        if (fIn != null)
                        {
                            fIn.close();
                        }
                        zip.closeEntry();
                    }
                }
                // Closing writes the archive's central directory, so the .zip is complete only
                // after this line.
                zip.close();
                bComplete = true;
            }
            catch (Exception e)
            {
                int nResult = showYesNoDialog(parent.m_field, "Retry?",
                                              "Error writing .zip file:\n\n" + e.toString());
                // 1 is the "No" button of showYesNoDialog.
                if (nResult == 1)
                {
                    bComplete = true;
                }
            }
        } //while !bComplete
    }

    /**
     * Generate an ID for the client from the CRCs of the current time and
     * of a random string of letters.
     * @return String
     */
    public static String generateCID()
    {
        // The ID is two CRC32 values written in decimal with no separator. Each is 0 to
        // 4294967295, so the result is 2 to 20 digits long, not a fixed length.
        String cid = "";
        String key = "abcdefghijklmnopqrstuvwxyz";
        String stime = Long.toString(System.currentTimeMillis());
        String sseed = "";
        for (int i = 0; i < 26; i++)
        {
            // Math.random() is below 1.0, so n stays in 0..25 and charAt cannot go out of range.
            int n = (int) (Math.random() * 26);
            sseed += key.charAt(n);
        }
        CRC32 crc = new CRC32();
        // getBytes uses the platform default charset. The time and seed strings are ASCII here, so
        // the CRC does not depend on it.
        crc.update(stime.getBytes());
        stime = Long.toString(crc.getValue());
        crc.reset();
        crc.update(sseed.getBytes());
        sseed = Long.toString(crc.getValue());
        crc.reset();
        cid = (stime + sseed);
        return cid;
    }

    /**
     * Show a Retry / No dialog.
     * @param field GarrivikField The parent component.
     * @param sTitle String The dialog title.
     * @param sMessage String The message.
     * @return int The button pressed (0 for Retry, 1 for No, -1 if closed)
     */
    public static int showYesNoDialog(GarrivikField field, String sTitle, String sMessage)
    {
        // The buttons read Retry/No. Retry returns 0, No returns 1, and closing the window returns
        // JOptionPane.CLOSED_OPTION (-1).
        String[] options =
            {"Retry", "No"};
        int nResult = JOptionPane.showOptionDialog(
            field, // the parent that the dialog blocks
            sMessage, //the dialog message
            sTitle, // the title of the dialog window
            JOptionPane.YES_NO_OPTION, // option type
            JOptionPane.QUESTION_MESSAGE, // message type
            null, // optional icon, use null to use the default icon
            options, // options string array, will default to Strings if null
            options[0] // the option that is initially selected
            );
        /**
          Response for retry was 0
          Response for No was 1
         */
        return nResult;
    }

    /**
     * Send a request to the given URL, using the frame's proxy settings if set.
     * Any errors are ignored.
     */
    public static void sendHeartbeat(GarrivikFrame parent, String sURL)
    {
        InputStream is = null;
        try
        {
            // These are JVM-wide system properties, so once set they stay in force for later
            // connections too. A blank host or port leaves earlier settings untouched.
            if (parent.m_proxyhost != null && !parent.m_proxyhost.equals("") &&
                parent.m_proxyport != null && !parent.m_proxyport.equals(""))
            {
                System.getProperties().put("proxySet", "true");
                System.getProperties().put("proxyHost", parent.m_proxyhost);
                System.getProperties().put("proxyPort", parent.m_proxyport);
            }
            URL url = new URL(sURL);
            URLConnection con = url.openConnection();
            // The Proxy-Authorization value is built from user and password joined by a colon. It
            // is sent only when both are non-empty.
            if (parent.m_proxyuser != null && !parent.m_proxyuser.equals("") &&
                parent.m_proxypassword != null && !parent.m_proxypassword.equals(""))
            {
                con.setRequestProperty("Proxy-Authorization",
                                       Codecs.base64Encode(parent.m_proxyuser + ":" +
                    parent.m_proxypassword));

            }
            is = con.getInputStream();

            int nTotalLength = 0;
            int nLength = con.getContentLength();
            byte data[] = new byte[2048];
            int nRead = -1;
            // The response is read to the end so the request completes, and the bytes are thrown
            // away.
            while ( (nRead = is.read(data)) != -1)
            {
                nTotalLength += nRead;
            }
        }
        catch (MalformedURLException murle)
        {
        }
        catch (FileNotFoundException fnfe)
        {

        }
        catch (IOException ioe)
        {

        }
        catch (Exception e)
        {

        }
    }
} // end class GameResults
