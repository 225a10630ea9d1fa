package garrivik;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * Static rule helpers for scatter, random pushes, injuries, dice targets, and the option and .ini
 * files.
 */
public class GameResults implements GarrivikResources {

    public static Point getScatterSquare(GarrivikFrame bbframe, Point coord) {
        return getScatterSquare(bbframe, coord, -1);
    }

    /**
     * A roll of 1-8 moves one square in a fixed direction, clockwise from up-left: 1 (-1,-1), 2
     * (0,-1), 3 (+1,-1), 4 (+1,0), 5 (+1,+1), 6 (0,+1), 7 (-1,+1), 8 (-1,0). A roll of -1 rolls
     * the scatter die and logs it. Any other value leaves the point unchanged. The passed point is
     * changed in place and returned, so callers that need the original must pass a copy.
     */
    public static Point getScatterSquare(GarrivikFrame bbframe, Point coord, int roll) {
        if (roll == -1) {
            roll = bbframe.m_dice.rollScatterDice();

            bbframe.addStringMessage(new StringBuffer("Scatter roll: ")
                    .append(roll)
                    .toString(), true);
        }

        switch (roll) {
        case 1:
            coord.x--;
            coord.y--;
            break;

        case 2:
            coord.y--;
            break;

        case 3:
            coord.x++;
            coord.y--;
            break;

        case 4:
            coord.x++;
            break;

        case 5:
            coord.x++;
            coord.y++;
            break;

        case 6:
            coord.y++;
            break;

        case 7:
            coord.x--;
            coord.y++;
            break;

        case 8:
            coord.x--;
            break;
        }

        return coord;
    }

    public static int recursiveRandomPush(GarrivikFrame bbframe, int player, Vector squaresTakenRandom) {
        int injResult = 0;
        Point playerLoc = bbframe.m_field.getPlayerSquare(player);
        Point pushSquare = findRandomAdjSquare(bbframe, playerLoc, squaresTakenRandom);

        if (bbframe.m_field.isSquareOnField(pushSquare)) {
            int playerInSquare = bbframe.m_field.getPlayerAtLocation(pushSquare);

            if (playerInSquare > -1) {
                // This player's current square is recorded before recursing so the next random
                // push in the chain does not pick it.
                squaresTakenRandom.addElement(bbframe.m_field.getPlayerSquare(player));

                // The occupant of the target square is pushed first, so the square is empty by the
                // time this player moves into it. The chain ends at an empty square or at the
                // field edge.
                injResult = recursiveRandomPush(bbframe, playerInSquare, squaresTakenRandom);
            }

            int oldMode = bbframe.m_field.getMode();
            // Mode 11 is set only around this move. The previous mode is restored straight after
            // so the push does not change the field's mode.
            bbframe.m_field.setMode(11);
            bbframe.movePlayer(player, pushSquare);
            bbframe.m_field.setMode(oldMode);

            PlayerInfo pi = (PlayerInfo) bbframe.m_hashPlayers.get(Integer.toString(player));
            bbframe.addStringMessage(new StringBuffer(String.valueOf(pi.name))
                    .append(" pushed to (").append(pushSquare.x)
                    .append(", ").append(pushSquare.y)
                    .append(")")
                    .toString(), true);

            // check for touchdown
            if (bbframe.m_field.getPlayerWithBall() == player) {
                if (bbframe.m_field.isSquareInOpponentEndZone(bbframe.m_field.getPlayerTeam(player), pushSquare)) {
                    // This overrides any value returned by the chain further along. The result is
                    // 0 unless some pushed ball carrier ends in the opposing end zone. In that
                    // case it is that carrier's player number.
                    injResult = player;  // Set the return value to the pushed player
                }
            }
        } else {
            boolean bCrushed = false;

            // An off-field result of (-2, -2) means the player is crushed rather than pushed into
            // the crowd.
            if (pushSquare.x == -2 && pushSquare.y == -2)	// CRUSH
            {
                bCrushed = true;
            }

            PlayerInfo pi = (PlayerInfo) bbframe.m_hashPlayers.get(Integer.toString(player));

            if (bCrushed == false) {
                bbframe.addStringMessage(new StringBuffer(String.valueOf(pi.name))
                        .append(" was pushed into the crowd and beaten up!")
                        .toString(), true);
            } else {
                bbframe.addStringMessage(new StringBuffer(String.valueOf(pi.name))
                        .append(" was crushed in the scuffle!")
                        .toString(), true);
            }

            boolean bHadBall = false;
            int oldBallPlayer = bbframe.m_field.getPlayerWithBall();

            if (oldBallPlayer == player) {
                bHadBall = true;

                // The ball is taken off the player before the injury roll, so an injured player
                // never keeps it.
                bbframe.removeBallFromPlayer(player);

                if (bCrushed == true) {
                    // A crush square of (-2, -2) is not a real location, so the ball is left on
                    // the crushed player's own square instead.
                    pushSquare = bbframe.m_field.getPlayerSquare(player);
                }

                bbframe.m_field.setBallLocation(pushSquare);

                // send the ball setting message if this is an online game
                if (bbframe.m_GameMode != 0) {
                    // The square is mirrored on a clone so that pushSquare stays in local
                    // coordinates for the moveBall call below.
                    Point sendPoint = (Point) pushSquare.clone();
                    sendPoint = bbframe.m_field.mirrorSquare(sendPoint);

                    bbframe.sendSetBallAtLocMessage(new StringBuffer(String.valueOf(sendPoint.x))
                            .append(":")
                            .append(sendPoint.y)
                            .toString());
                }
            }

            int injury = bbframe.injuryRoll(player, false);
            bbframe.handleInjury(player, injury, pi, false);

            // The ball goes in from the crowd square only after a push-out. A crushed carrier's
            // ball stays where it was placed.
            if (bHadBall == true && bCrushed == false) {
                bbframe.m_field.moveBall(pushSquare);
            }
        }

        return injResult;
    }

    /**
     * This is the inverse of injuryStatusFromAbbrev for 8, 9 and 10. Other codes give "".
     */
    public static String injuryAbbrev(int injType) {
        switch (injType) {
        case 8:
            return "BH";

        case 9:
            return "SI";

        case 10:
            return "RIP";

        default:
            return "";
        }
    }

    /**
     * Matching ignores case. Null or unknown text gives -1.
     */
    public static int injuryStatusFromAbbrev(String inString) {
        if (inString == null) {
            return -1;
        }

        if (inString.equalsIgnoreCase("BH")) {
            return 8;
        }

        if (inString.equalsIgnoreCase("SI")) {
            return 9;
        }

        if (inString.equalsIgnoreCase("RIP")) {
            return 10;
        }

        return -1;
    }

    public static void loadColorPrefs(GarrivikField fieldPanel, GarrivikFrame bbframe) {
        Properties props = GarrivikDialog.getProperties("./options.nfo");

        if (props == null) {
            return;
        }

        String keyValue = props.getProperty("lforecolor");

        try {
            // Colors are stored as signed getRGB ints, so opaque white is saved as -1. A missing
            // or non-numeric value throws inside parseInt, and the current color is kept. Slots
            // 0-2 are the left side and 3-5 the right.
            fieldPanel.setColor(0, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("lbackcolor");

        try {
            fieldPanel.setColor(1, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("lhlcolor");

        try {
            fieldPanel.setColor(2, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("rforecolor");

        try {
            fieldPanel.setColor(3, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("rbackcolor");

        try {
            fieldPanel.setColor(4, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("rhlcolor");

        try {
            fieldPanel.setColor(5, new Color(Integer.parseInt(keyValue)));
        } catch (Exception ex) {
        }

        keyValue = props.getProperty("proxy");

        // Only ever switches the proxy on. A missing or other value leaves the current setting.
        if ((keyValue != null) && (keyValue.equals("true"))) {
            bbframe.m_bUseProxy = true;
        }

        keyValue = props.getProperty("fields");

        if (keyValue != null) {
            bbframe.m_fieldBase = keyValue;
        }

        keyValue = props.getProperty("lfont");

        Font theFont = null;

        if (keyValue != null) {
            try {
                // This Font is built only to test the name. Just the name and style are passed on.
                theFont = new Font(keyValue, Font.BOLD, 5);

                if (theFont != null) {
                    String styleVal = props.getProperty("lstyle");
                    int styleType = Font.BOLD;

                    if (styleVal != null) {
                        styleType = Integer.parseInt(styleVal);

                        // Valid styles are 0-3 (PLAIN, BOLD, ITALIC, BOLD+ITALIC), and anything
                        // outside falls back to BOLD. A non-numeric style throws, and the whole
                        // font setting is skipped.
                        if (styleType < Font.PLAIN || styleType > Font.BOLD + Font.ITALIC) {
                            styleType = Font.BOLD;
                        }
                    }

                    fieldPanel.setFont(1, keyValue, styleType);
                }
            } catch (Exception exc) {
            }
        }

        keyValue = props.getProperty("rfont");

        theFont = null;

        if (keyValue != null) {
            try {
                theFont = new Font(keyValue, Font.BOLD, 5);

                if (theFont != null) {
                    String styleVal = props.getProperty("rstyle");
                    int styleType = Font.BOLD;

                    if (styleVal != null) {
                        styleType = Integer.parseInt(styleVal);

                        if (styleType < Font.PLAIN || styleType > Font.BOLD + Font.ITALIC) {
                            styleType = Font.BOLD;
                        }
                    }

                    fieldPanel.setFont(2, keyValue, styleType);
                }
            } catch (Exception exc) {
            }
        }
    }

    public static void saveColorPrefs(GarrivikField fieldPanel, GarrivikFrame bbframe) {
        // The existing file is loaded first, so keys not written here, such as the fonts, survive
        // the rewrite. If it cannot be read, nothing is saved.
        Properties props = GarrivikDialog.getProperties("./options.nfo");

        if (props == null) {
            return;
        }

        Color leftFore = fieldPanel.getColor(0);
        props.setProperty("lforecolor", Integer.toString(leftFore.getRGB()));

        Color leftBack = fieldPanel.getColor(1);
        props.setProperty("lbackcolor", Integer.toString(leftBack.getRGB()));

        Color leftHilite = fieldPanel.getColor(2);
        props.setProperty("lhlcolor", Integer.toString(leftHilite.getRGB()));

        Color rightFore = fieldPanel.getColor(3);
        props.setProperty("rforecolor", Integer.toString(rightFore.getRGB()));

        Color rightBack = fieldPanel.getColor(4);
        props.setProperty("rbackcolor", Integer.toString(rightBack.getRGB()));

        Color rightHilite = fieldPanel.getColor(5);
        props.setProperty("rhlcolor", Integer.toString(rightHilite.getRGB()));

        if (bbframe.m_bUseProxy == true) {
            props.setProperty("proxy", "true");
        } else {
            props.setProperty("proxy", "false");
        }

        props.setProperty("fields", bbframe.m_fieldBase);

        try {
            FileOutputStream optionsOut = new FileOutputStream("./options.nfo", false);
            props.store(optionsOut, "Java GarriVik Options");
            optionsOut.flush();
            optionsOut.close();
        } catch (Exception e) {
        }
    }

    public static void loadRaceColorPrefs(GarrivikField fieldPanel, GarrivikFrame bbframe, int side,
            String raceName, HashMap competitionInfo) {
        if ((competitionInfo == null) || (competitionInfo.isEmpty())) {
            return;
        }

        HashMap raceInfo = (HashMap) competitionInfo.get(raceName);

        if ((raceInfo == null) || (raceInfo.isEmpty())) {
            return;
        }

        String foreKey = "LFORECOLOR";
        String backKey = "LBACKCOLOR";
        String hlKey = "LHLCOLOR";
        String fontKey = "LFONT";
        String styleKey = "LSTYLE";
        String circleKey = "LCIRCLEGIF";

        // Side 2 selects the right-hand keys and color slots 3-5. Any other side uses the left
        // ones.
        if (side == 2) {
            foreKey = "RFORECOLOR";
            backKey = "RBACKCOLOR";
            hlKey = "RHLCOLOR";
            fontKey = "RFONT";
            styleKey = "RSTYLE";
            circleKey = "RCIRCLEGIF";
        }

        int fieldForeIndex = 0;

        if (side == 2) {
            fieldForeIndex = 3;
        }

        String colorVal = (String) raceInfo.get(foreKey);

        try {
            fieldPanel.setColor(fieldForeIndex, new Color(Integer.parseInt(colorVal)));
        } catch (Exception ex) {
        }

        int fieldBackIndex = 1;

        if (side == 2) {
            fieldBackIndex = 4;
        }

        colorVal = (String) raceInfo.get(backKey);

        try {
            fieldPanel.setColor(fieldBackIndex, new Color(Integer.parseInt(colorVal)));
        } catch (Exception ex) {
        }

        int fieldHilightIndex = 2;

        if (side == 2) {
            fieldHilightIndex = 5;
        }

        colorVal = (String) raceInfo.get(hlKey);

        try {
            fieldPanel.setColor(fieldHilightIndex, new Color(Integer.parseInt(colorVal)));
        } catch (Exception ex) {
        }

        String fontVal = (String) raceInfo.get(fontKey);
        Font theFont = null;

        if (fontVal != null) {
            try {
                theFont = new Font(fontVal, Font.BOLD, 5);

                if (theFont != null) {
                    String styleVal = (String) raceInfo.get(styleKey);
                    int styleType = Font.BOLD;

                    if (styleVal != null) {
                        styleType = Integer.parseInt(styleVal);

                        if (styleType < Font.PLAIN || styleType > Font.BOLD + Font.ITALIC) {
                            styleType = Font.BOLD;
                        }
                    }

                    // Font slots are numbered by side (1 left, 2 right), unlike the color slots.
                    fieldPanel.setFont(side, fontVal, styleType);
                }
            } catch (Exception exc) {
            }
        }

        String imgVal = (String) raceInfo.get(circleKey);

        // The image is set only if the file exists under ./pics/.
        if (imgVal != null) {
            File checkIt = new File(new StringBuffer().append("./pics/")
                    .append(imgVal)
                    .toString());

            if (checkIt.exists()) {
                try {
                    fieldPanel.setBackCircleImage(side, checkIt.getAbsolutePath());
                } catch (Exception exc) {
                }
            }
        }
    }

    public static HashMap readPositionLetters(GarrivikFrame bbframe) {
        HashMap raceHash = new HashMap(0);
        HashMap letterHash = null;

        File posFile = new File("./positions.ini");

        if (!posFile.exists()) {
            // A missing file gives null, while a read error gives whatever was parsed up to that
            // line.
            return null;
        }

        int lineNum = 0;

        try {
            BufferedReader fInput = new BufferedReader(
                    new InputStreamReader(new FileInputStream(posFile.getPath())));

            String currLine = ".";

            while (currLine != null) {
                currLine = fInput.readLine();
                lineNum++;

                if (currLine == null) {
                    continue;
                }

                if (currLine.equals("")) {
                    continue;
                }

                if (currLine.indexOf('[') != -1 && currLine.indexOf(']') != -1) {
                    // The section name is the text between the first '[' and the last ']'. Lines
                    // before the first section are ignored because letterHash is still null.
                    currLine = currLine.substring(currLine.indexOf('[') + 1, currLine.lastIndexOf(']'));
                    letterHash = new HashMap();

                    // A repeated section name keeps the first map. Entries under the repeat go
                    // into a fresh map that is never stored, so they are dropped.
                    if (!raceHash.containsKey(currLine)) {
                        raceHash.put(currLine, letterHash);
                    }
                } else if (letterHash != null) {
                    if (currLine.indexOf('=') != -1) {
                        int equalPos = currLine.indexOf('=');
                        String itemName = currLine.substring(0, equalPos);
                        // The value is everything after the first '=', so it may itself contain
                        // '='. Neither name nor value is trimmed.
                        String itemVal = currLine.substring(equalPos + 1);

                        if (!letterHash.containsKey(itemName)) {
                            letterHash.put(itemName.toUpperCase(), itemVal);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            bbframe.addStringMessage(new StringBuffer("Error reading \"positions.ini\" file.  Line: ")
                    .append(lineNum)
                    .toString(), false);
        }

        return raceHash;
    }

    public static HashMap readIcons(GarrivikFrame bbframe) {
        HashMap raceHash = new HashMap(0);
        HashMap letterHash = null;

        File posFile = new File("./icons.ini");

        if (!posFile.exists()) {
            return null;
        }

        int lineNum = 0;

        try {
            BufferedReader fInput = new BufferedReader(
                    new InputStreamReader(new FileInputStream(posFile.getPath())));

            String currLine = ".";

            while (currLine != null) {
                currLine = fInput.readLine();
                lineNum++;

                if (currLine == null) {
                    continue;
                }

                if (currLine.equals("")) {
                    continue;
                }

                if (currLine.indexOf('[') != -1 && currLine.indexOf(']') != -1) {
                    currLine = currLine.substring(currLine.indexOf('[') + 1, currLine.lastIndexOf(']'));
                    letterHash = new HashMap();

                    if (!raceHash.containsKey(currLine)) {
                        raceHash.put(currLine, letterHash);
                    }
                } else if (letterHash != null) {
                    if (currLine.indexOf('=') != -1) {
                        int equalPos = currLine.indexOf('=');
                        String itemName = currLine.substring(0, equalPos).toUpperCase();
                        String itemVal = currLine.substring(equalPos + 1);
                        int itemNum = 1;

                        // Repeated names get numbered keys instead of replacing each other. For
                        // example, "a=x" then "A=y" in one section are stored as A1=x and A2=y.
                        while (letterHash.containsKey(new StringBuffer(itemName)
                                .append(itemNum)
                                .toString()) == true) {
                            itemNum++;
                        }

                        letterHash.put(new StringBuffer(itemName)
                                .append(itemNum)
                                .toString(), itemVal);
                    }
                }
            }
        } catch (Exception ex) {
            bbframe.addStringMessage(new StringBuffer("Error reading \"icons.ini\" file.  Line: ")
                    .append(lineNum)
                    .toString(), false);
        }

        return raceHash;
    }

    public static HashMap readPortraits(GarrivikFrame bbframe) {
        HashMap raceHash = new HashMap(0);
        HashMap letterHash = null;

        File posFile = new File("./portraits.ini");

        if (!posFile.exists()) {
            return null;
        }

        int lineNum = 0;

        try {
            BufferedReader fInput = new BufferedReader(
                    new InputStreamReader(new FileInputStream(posFile.getPath())));

            String currLine = ".";

            while (currLine != null) {
                currLine = fInput.readLine();
                lineNum++;

                if (currLine == null) {
                    continue;
                }

                if (currLine.equals("")) {
                    continue;
                }

                if (currLine.indexOf('[') != -1 && currLine.indexOf(']') != -1) {
                    currLine = currLine.substring(currLine.indexOf('[') + 1, currLine.lastIndexOf(']'));
                    letterHash = new HashMap();

                    if (!raceHash.containsKey(currLine)) {
                        raceHash.put(currLine, letterHash);
                    }
                } else if (letterHash != null) {
                    if (currLine.indexOf('=') != -1) {
                        int equalPos = currLine.indexOf('=');
                        String itemName = currLine.substring(0, equalPos).toUpperCase();
                        String itemVal = currLine.substring(equalPos + 1);
                        int itemNum = 1;

                        // Numbered like readIcons: the second "B=..." line in a section becomes
                        // B2.
                        while (letterHash.containsKey(new StringBuffer(itemName)
                                .append(itemNum)
                                .toString()) == true) {
                            itemNum++;
                        }

                        letterHash.put(new StringBuffer(itemName)
                                .append(itemNum)
                                .toString(), itemVal);
                    }
                }
            }
        } catch (Exception ex) {
            bbframe.addStringMessage(new StringBuffer("Error reading \"portraits.ini\" file.  Line: ")
                    .append(lineNum)
                    .toString(), false);
        }

        return raceHash;
    }

    /**
     * Agility 0-5 gives a target of 7 minus agility; for example, agility 3 needs 4. Agility 6-10
     * gives 1. Any other value returns 0.
     */
    public static int getAgilityBaseTarget(int agility) {
        int target = 0;

        switch (agility) {
        case 0:
            target = 7;
            break;

        case 1:
            target = 6;
            break;

        case 2:
            target = 5;
            break;

        case 3:
            target = 4;
            break;

        case 4:
            target = 3;
            break;

        case 5:
            target = 2;
            break;

        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            target = 1;
            break;
        }

        return target;
    }

    /**
     * Rolls 1-6 map to block die faces, with 3 and 4 both PUSHBACK. Other values give "".
     */
    public static String getBlockDieString(int roll) {
        String ans = "";

        switch (roll) {
        case 1:
            ans = "SKULL";
            break;

        case 2:
            ans = "POW/SKULL";
            break;

        case 3:
        case 4:
            ans = "PUSHBACK";
            break;

        case 5:
            ans = "PUSHBACK/POW";
            break;

        case 6:
            ans = "POW";
            break;
        }

        return ans;
    }

    public static boolean secretWeaponCheck(GarrivikFrame bbframe, int roll, PlayerInfo pi) {
        boolean bSuspended = false;
        int reqTarget = 8;

        // The incoming roll sets the target: 2 gives 7; 3, 4, 5 and 7 give 10; anything else gives
        // 8. The player is banned when the two dice sum to at least the target.
        switch (roll) {
        case 2:
            reqTarget = 7;
            break;

        case 3:
        case 4:
        case 5:
        case 7:
            reqTarget = 10;
            break;

        default:
            reqTarget = 8;
        }

        int die1 = bbframe.m_dice.rollThrowInDice();
        int die2 = bbframe.m_dice.rollThrowInDice();

        String suspMessage = "The ref does not notice the secret weapon.";

        if ((die1 + die2) >= reqTarget) {
            suspMessage = "The ref spots the secret weapon and bans the player from the rest of the game!";
            bSuspended = true;
        }

        bbframe.addStringMessage(new StringBuffer("Secret Weapon roll for ")
                .append(pi.name)
                .append("\nTarget: ")
                .append(reqTarget)
                .append(" --- Roll: ")
                .append(die1)
                .append(" + ")
                .append(die2)
                .append(" = ")
                .append(die1 + die2)
                .append("\n")
                .append(suspMessage)
                .toString(), true);

        return bSuspended;
    }

    public static boolean checkBallnChainCollapse(GarrivikFrame bbframe, PlayerInfo player) {
        boolean colapsed = false;
        boolean interruptLoop = false;

        int rerollAllowed = 1;	// cleared once PRO is used or for a big guy

        // Each continue starts a fresh collapse roll. The loop ends only on a pass, a failed PRO
        // roll, or a collapse with no re-roll taken.
        while (interruptLoop == false) {
            int roll = bbframe.m_dice.rollThrowInDice();

            // Only a roll of 1 or less counts as a collapse.
            if (roll <= 1) {
                bbframe.addStringMessage(new StringBuffer("Collapse Roll (")
                        .append(roll)
                        .append(") - ")
                        .append(player.name)
                        .append(" has collapsed!")
                        .toString(), true);

                // check for pro
                if (player.skills.contains("pro")) {
                    if (bbframe.m_bUsedPro == false) {
                        int collResp = bbframe.showYesNoDialog("Re-roll Result?",
                                new StringBuffer(String.valueOf(player.name))
                                .append(" has collapsed!\n\nUse PRO to re-roll the result?")
                                .toString());

                        switch (collResp) {
                        case -1:
                        case 1:
                            // Declining PRO keeps the team re-roll available below.
                            rerollAllowed = 1;
                            break;

                        case 0:
                            bbframe.m_bUsedPro = true;
                            // Once PRO has been used, a second collapse in this loop can neither
                            // use PRO again nor take a team re-roll.
                            rerollAllowed = 0;
                            int proRoll = bbframe.m_dice.rollThrowInDice();
                            bbframe.m_luck.addD6(4, proRoll);

                            // PRO needs 4 or more to grant the re-roll.
                            if (proRoll < 4) {
                                bbframe.addStringMessage(new StringBuffer("PRO Roll(")
                                        .append(proRoll)
                                        .append(") - PRO fails")
                                        .toString(), true);
                                colapsed = true;
                                interruptLoop = true;
                                continue;
                            }

                            bbframe.addStringMessage(new StringBuffer("PRO Roll(")
                                    .append(proRoll)
                                    .append(") - PRO works!")
                                    .toString(), true);

                            // roll the collapse again
                            continue;

                        default:
                            break;
                        }
                    }
                }

                // big guy skill
                if (player.skills.contains("big guy")) {
                    rerollAllowed = 0;
                }

                // use a reroll
                if (bbframe.getTeamRerolls(bbframe.m_field.getPlayerTeam(player.playerNum)) > 0) {
                    if (bbframe.m_turnInfo.bUsedTeamReroll == false && rerollAllowed == 1) {
                        if (bbframe.canUseReroll(bbframe.m_field.getPlayerTeam(player.playerNum))) {
                            int collResp = bbframe.showYesNoDialog("Re-roll Result?",
                                    new StringBuffer(String.valueOf(player.name))
                                    .append(" has collapsed!\n\nUse a TEAM RE-ROLL to re-roll the result?")
                                    .toString());

                            switch (collResp) {
                            case -1:
                            case 1:
                                break;

                            case 0:
                                bbframe.useTeamReroll(bbframe.m_field.getPlayerTeam(player.playerNum));
                                continue;

                            default:
                                continue;
                            }
                        }
                    }
                }

                colapsed = true;
                interruptLoop = true;
            } else {
                bbframe.addStringMessage(new StringBuffer("Collapse Roll (")
                        .append(roll)
                        .append(") - ")
                        .append(player.name)
                        .append(" does not collapse.")
                        .toString(), true);

                interruptLoop = true;
            }
        }

        return colapsed;
    }
}
