package garrivik;

import java.util.HashMap;

/**
 * Static lookups that turn player type codes and names into display names, draw letters and icon
 * file names.
 */
public class GameResults
    implements GarrivikResources
{

    /**
     * Maps a type code to its display name. Codes with no case, such as 4, 51 and 52, and any
     * value out of range give an empty string. 42 and 76 both show "Goblin", and 53 and 74 both
     * show "Vampire".
     */
    public static String getPlayerTextType(int playerType)
    {
        switch(playerType) {
        case 0:     return "Human Lineman";
        case 1:     return "Human Blitzer";
        case 2:     return "Human Thrower";
        case 3:     return "Human Catcher";
        case 5:     return "Orc Lineman";
        case 6:     return "Black Orc";
        case 7:     return "Orc Thrower";
        case 8:     return "Orc Blitzer";
        case 9:     return "Wood Elf Lineman";
        case 10:    return "Wood Elf Blitzer";
        case 11:    return "Wood Elf Thrower";
        case 12:    return "Wood Elf Catcher";
        case 13:    return "High Elf Lineman";
        case 14:    return "Lion Warrior";
        case 15:    return "Phoenix Warrior";
        case 16:    return "Dragon Warrior";
        case 17:    return "Skaven Lineman";
        case 18:    return "Storm Vermin";
        case 19:    return "Skaven Thrower";
        case 20:    return "Gutter Runner";
        case 21:    return "Dwarf Longbeard";
        case 22:    return "Troll Slayer";
        case 23:    return "Dwarf Blitzer";
        case 24:    return "Dwarf Runner";
        case 25:    return "Dark Elf Lineman";
        case 26:    return "Witch Elf";
        case 27:    return "Dark Elf Blitzer";
        case 28:    return "Dark Elf Thrower";
        case 29:    return "Skeleton";
        case 30:    return "Zombie";
        case 31:    return "Ghoul";
        case 32:    return "Wight";
        case 33:    return "Mummy";
        case 34:    return "Norse Lineman";
        case 35:    return "Norse Blitzer";
        case 36:    return "Norse Thrower";
        case 37:    return "Norse Catcher";
        case 38:    return "Chaos Beastman";
        case 39:    return "Chaos Warrior";
        case 40:    return "Chaos Dwarf";
        case 41:    return "Chaos Hobgoblin";
        case 42:
        case 76:    return "Goblin";
        case 43:    return "Halfling";
        case 44:    return "Amazon Thrower";
        case 45:    return "Amazon Catcher";
        case 46:    return "Amazon Blitzer";
        case 47:    return "Amazon Linewoman";
        case 48:    return "Lizardman Skink";
        case 49:    return "Lizardman Saurus";
        case 50:    return "Khemrian Guardian";
        case 53:
        case 74:    return "Vampire";
        case 54:    return "Ogre";
        case 55:    return "Troll";
        case 56:    return "Rat Ogre";
        case 57:    return "Minotaur";
        case 58:    return "Bull Centaur";
        case 59:    return "Death Roller";
        case 60:    return "Treeman";
        case 61:    return "Lizardman Kroxigor";
        case 62:    return "Werewolf";
        case 63:    return "Flesh Golem";
        case 64:    return "Beast";
        case 65:    return "Rotter";
        case 66:    return "Chaos Halfling";
        case 67:    return "Khemrian Blitz-Ra";
        case 68:    return "Khemrian Thro-Ra";
        case 69:    return "Khemrian Mummy";
        case 70:    return "Khemrian Skeleton";
        case 71:    return "Snotling";
        case 72:    return "Vampire Lord";
        case 73:    return "Vampire Thrall";
        case 75:    return "Goblin Fanatic";
        case 77:    return "Goblin Bombardier";
        default: return "";
        }
    }
    
     

  
     /**
      * Parses a position name into the type code used by getPlayerTextType. Names are matched
      * whole and case-insensitively, with no trimming, so surrounding spaces fail to match.
      * Unrecognised text gives 199, and a null line throws NullPointerException. Several aliases
      * share a code; for example, "NURGLE BEASTMAN" gives 38, the same as "CHAOS BEASTMAN".
      */
     public static int getPlayerAlliedDrawTypeFromString(String line) 
     { 

        
        if (line.equalsIgnoreCase("HUMAN THROWER")) 
            return(2);

        if (line.equalsIgnoreCase("HUMAN CATCHER")) 
            return(3);

        if (line.equalsIgnoreCase("HUMAN BLITZER")) 
            return(1);

        if (line.equalsIgnoreCase("HUMAN LINEMAN")) 
            return(0);
            
        if (line.equalsIgnoreCase("NORSE THROWER"))
            return(36);

        if (line.equalsIgnoreCase("NORSE CATCHER"))
            return(37);

        if (line.equalsIgnoreCase("NORSE BLITZER"))
            return(35);

        if (line.equalsIgnoreCase("NORSE LINEMAN"))
            return(34);
            
        if (line.equalsIgnoreCase("ORC THROWER"))
            return(7);

        if (line.equalsIgnoreCase("ORC BLACK ORC") ||
            line.equalsIgnoreCase("ORC BLACK ORC BLOCKER") ||
            line.equalsIgnoreCase("BLACK ORC BLOCKER") ||
            line.equalsIgnoreCase("BLACK ORC"))
            return(6);

        if (line.equalsIgnoreCase("ORC BLITZER"))
            return(8);

        if (line.equalsIgnoreCase("ORC LINEMAN"))
            return(5);

        if (line.equalsIgnoreCase("UNDEAD VAMPIRE") ||
            line.equalsIgnoreCase("VAMPIRE"))
            return(53); 

        if (line.equalsIgnoreCase("UNDEAD MUMMY") ||
            line.equalsIgnoreCase("MUMMY"))
            return(33);

        if (line.equalsIgnoreCase("UNDEAD WIGHT") ||
            line.equalsIgnoreCase("WIGHT") ||
            line.equalsIgnoreCase("NECRO WIGHT") || line.equalsIgnoreCase("NECROMANTIC WIGHT"))
            return(32);

        if (line.equalsIgnoreCase("UNDEAD GHOUL") ||
            line.equalsIgnoreCase("GHOUL") ||
            line.equalsIgnoreCase("NECRO GHOUL") || line.equalsIgnoreCase("NECROMANTIC GHOUL"))
            return(31);

        if (line.equalsIgnoreCase("UNDEAD ZOMBIE") ||
            line.equalsIgnoreCase("ZOMBIE") ||
            line.equalsIgnoreCase("NECRO ZOMBIE") || line.equalsIgnoreCase("NECROMANTIC ZOMBIE"))
            return(30);

        if (line.equalsIgnoreCase("UNDEAD SKELETON") ||
            line.equalsIgnoreCase("SKELETON"))
            return(29);

        if (line.equalsIgnoreCase("DWARF BLITZER"))
            return(23);

        if (line.equalsIgnoreCase("DWARF TROLL SLAYER") ||
            line.equalsIgnoreCase("DWARF SLAYER") ||
            line.equalsIgnoreCase("TROLL SLAYER"))
            return(22);

        if (line.equalsIgnoreCase("DWARF RUNNER"))
            return(24);

        if (line.equalsIgnoreCase("DWARF LONGBEARD") ||
            line.equalsIgnoreCase("LONGBEARD"))
            return(21);

        if (line.equalsIgnoreCase("SKAVEN THROWER"))
            return(19);
            
        if (line.equalsIgnoreCase("SKAVEN STORM VERMIN") 
                || line.equalsIgnoreCase("SKAVEN STORM") 
                || line.equalsIgnoreCase("STORM VERMIN")) {
            return(18);
        }

        if (line.equalsIgnoreCase("SKAVEN RUNNER") ||
            line.equalsIgnoreCase("SKAVEN GUTTER RUNNER"))
            return(20);

        if (line.equalsIgnoreCase("SKAVEN LINEMAN"))
            return(17);

        // The generic High Elf positions map to the specialist codes: thrower to 14, blitzer to 16
        // and catcher to 15.
        if (line.equalsIgnoreCase("HIGH ELF LION WARRIOR") ||
            line.equalsIgnoreCase("HIGH ELF THROWER") ||
            line.equalsIgnoreCase("LION WARRIOR"))
            return(14);

        if (line.equalsIgnoreCase("HIGH ELF DRAGON WARRIOR") ||
            line.equalsIgnoreCase("HIGH ELF BLITZER") ||
            line.equalsIgnoreCase("DRAGON WARRIOR"))
            return(16);

        if (line.equalsIgnoreCase("HIGH ELF PHOENIX WARRIOR") ||
            line.equalsIgnoreCase("HIGH ELF CATCHER") ||
            line.equalsIgnoreCase("PHOENIX WARRIOR"))
            return(15);

        if (line.equalsIgnoreCase("HIGH ELF LINEMAN"))
            return(13);

        if (line.equalsIgnoreCase("DARK ELF THROWER"))
            return(28);

        if (line.equalsIgnoreCase("DARK ELF WITCH") ||
            line.equalsIgnoreCase("DARK ELF WITCH ELF") ||
            line.equalsIgnoreCase("WITCH ELF"))
            return(26);

        if (line.equalsIgnoreCase("DARK ELF BLITZER"))
            return(27);

        if (line.equalsIgnoreCase("DARK ELF LINEMAN"))
            return(25);

        if (line.equalsIgnoreCase("WOOD ELF THROWER"))
            return(11);

        if (line.equalsIgnoreCase("WOOD ELF WARDANCER") ||
            line.equalsIgnoreCase("WARDANCER"))
            return(10);

        if (line.equalsIgnoreCase("WOOD ELF CATCHER"))
            return(12);

        if (line.equalsIgnoreCase("WOOD ELF LINEMAN"))
            return(9);
        
        if (line.equalsIgnoreCase("CHAOS BEASTMAN") ||
            line.equalsIgnoreCase("BEASTMAN"))
            return(38);

        if (line.equalsIgnoreCase("CHAOS WARRIOR"))
            return(39);

        if (line.equalsIgnoreCase("CHAOS DWARF BLOCKER"))
            return(40);

        if (line.equalsIgnoreCase("CHAOS DWARF HOBGOBLIN") ||
            line.equalsIgnoreCase("HOBGOBLIN"))
            return(41);
            
        // Allow full names for goblins
        if (line.equalsIgnoreCase("GOBLIN GOBLIN") || line.equalsIgnoreCase("GOBLIN")) {
            return(42);
        }

        // Allow full names for goblins
        if (line.equalsIgnoreCase("GOBLIN FANATIC") || line.equalsIgnoreCase("FANATIC")) {
            return(75);
        }
            
        // Allow full names for goblins
        if (line.equalsIgnoreCase("GOBLIN POGO") || line.equalsIgnoreCase("GOBLIN POGO STICK")) {
            // getPlayerTextType shows 76 as plain "Goblin", the same text as 42.
            return(76);
        }
            
        // Allow full names for goblins
        if (line.equalsIgnoreCase("GOBLIN BOMB") || line.equalsIgnoreCase("GOBLIN BOMBARDIER")) {
            return(77);
         }
              
        if (line.equalsIgnoreCase("HALFLING HALFLING") || line.equalsIgnoreCase("HALFLING"))
            return(43);

        if (line.equalsIgnoreCase("AMAZON THROWER"))
            return(44);

        if (line.equalsIgnoreCase("AMAZON CATCHER"))
            return(45);

        if (line.equalsIgnoreCase("AMAZON BLITZER"))
            return(46);

        if (line.equalsIgnoreCase("AMAZON LINEWOMAN") ||
            line.equalsIgnoreCase("AMAZON LINEMAN") ||
            line.equalsIgnoreCase("AMAZON LINEPERSON"))
            return(47);

        if (line.equalsIgnoreCase("LIZARDMAN SKINK") ||
            line.equalsIgnoreCase("LIZARDMEN SKINK"))
            return(48);

        if (line.equalsIgnoreCase("LIZARDMAN SAURUS") ||
            line.equalsIgnoreCase("LIZARDMEN SAURUS"))
            return(49);

        if (line.equalsIgnoreCase("LIZARDMAN KROXIGOR") ||
            line.equalsIgnoreCase("LIZARDMEN KROXIGOR"))
            return(61);

        if (line.equalsIgnoreCase("KHEMRIAN GUARDIAN") ||
            line.equalsIgnoreCase("KHEMRIAN TOMB GUARDIAN") ||
            line.equalsIgnoreCase("TOMB GUARDIAN"))
            return(50);

        if (line.equalsIgnoreCase("KHEMRIAN MUMMY"))
            return(69);

        if (line.equalsIgnoreCase("KHEMRIAN SKELETON"))
            return(70);

        if (line.equalsIgnoreCase("NURGLE BEAST") || line.equalsIgnoreCase("NURGLE'S BEAST"))
            return(64);

        if (line.equalsIgnoreCase("NURGLE ROTTER") || line.equalsIgnoreCase("NURGLE'S ROTTER"))
            return(65);     

        if (line.equalsIgnoreCase("NURGLE BEASTMAN") || line.equalsIgnoreCase("NURGLE'S BEASTMAN"))
            return(38);   

        if (line.equalsIgnoreCase("NECRO WEREWOLF") || line.equalsIgnoreCase("NECROMANTIC WEREWOLF"))
            return(62);     

        if (line.equalsIgnoreCase("NECRO FLESH GOLEM") || line.equalsIgnoreCase("NECROMANTIC FLESH GOLEM"))
            return(63);        

        if (line.equalsIgnoreCase("NECRO WIGHT") || line.equalsIgnoreCase("NECROMANTIC FLESH GOLEM"))
            return(32); 

        if (line.equalsIgnoreCase("NECRO GHOUL") || line.equalsIgnoreCase("NECROMANTIC FLESH GOLEM"))
            return(31); 
            
        if (line.equalsIgnoreCase("NECRO ZOMBIE") || line.equalsIgnoreCase("NECROMANTIC FLESH GOLEM"))
            return(30);    
            
        if (line.equalsIgnoreCase("CHAOS HALFLING"))
            return(43);            
        
        if (line.equalsIgnoreCase("VAMPIRE LORD"))
            return(72);
            
        if (line.equalsIgnoreCase("VAMPIRE THRALL"))
            return(73);
            
        if (line.equalsIgnoreCase("VAMPIRE"))
            return(53);
            
        if (line.equalsIgnoreCase("OGRE"))
            return(54);
            
        if (line.equalsIgnoreCase("TROLL"))
            return(55);
            
        if (line.equalsIgnoreCase("RAT OGRE") || line.equalsIgnoreCase("RATOGRE"))
            return(56);
            
        if (line.equalsIgnoreCase("MINOTAUR"))
            return(57);
        
        if (line.equalsIgnoreCase("BULL CENTAUR") || line.equalsIgnoreCase("BULLCENTAUR"))
            return(58);
         
        if (line.equalsIgnoreCase("DEATH ROLLER") || line.equalsIgnoreCase("DEATHROLLER"))
            return(59);
          
        if (line.equalsIgnoreCase("TREEMAN"))
            return(60);     
            
        if (line.equalsIgnoreCase("KROXIGOR"))
            return(61);


        // No known player type matched
        return(199);
     }
     
     
/**
 * drawLetters maps a team name to a map of player name to letter, plus a shared "BIG GUYS" map.
 * Lookup order is team, then big guys, then the allied split of the name. A null map or an unknown
 * team returns null before either fallback is tried.
 */
public static String getPlayerDrawLetter(String teamName, String playerName, HashMap drawLetters)
    {
        HashMap playerMap;
        String returnVal;

        if (drawLetters == null)
            return(null);
        
        playerMap = (HashMap)drawLetters.get(teamName);
        
        if (playerMap == null)
            return(null);
       
        // This should be a normal player of the appropriate team
        returnVal = (String)playerMap.get(playerName);
        
        if (returnVal != null)
            return(returnVal);
        
        //  If we get here then it isn't one of the normal rostery players for the team
        //  Check the big guy map for an entry
        if ((playerMap = (HashMap)drawLetters.get("BIG GUYS")) != null)
            returnVal = (String)playerMap.get(playerName);
       
        // returnVal is still null here if there is no BIG GUYS map, so the allied lookup runs.
        if (returnVal != null)
            return(returnVal);            

        // If we reach this point then it must be an allied player
        returnVal = getPlayerAlliedDrawLetter(playerName, drawLetters); 
       
        return(returnVal);
    }
     
     
/**
 * Splits an allied player's name into a team prefix and a position, then looks the position up in
 * that team's map. HashMap keys are case-sensitive, unlike the case-insensitive parsing of type
 * names.
 */
public static String getPlayerAlliedDrawLetter(String playerName , HashMap drawLetters)
    {        
        int firstSpace, secondSpace;
        String returnVal;
        HashMap playerMap;
                
        // A one-word name is used as both the team key and the player key. playerName must not be
        // null, and drawLetters must not be null here because only the caller checks it.
        if ((firstSpace = playerName.indexOf(' ')) == -1)
            {
            // there wasn't a space in the string
            playerMap = (HashMap)drawLetters.get(playerName);
            
            if (playerMap == null)
                return(null);
            else
                return((String)playerMap.get(playerName));
                
            }

        // First try to get a hash map based on the first word.
         playerMap = (HashMap)drawLetters.get(playerName.substring(0, firstSpace));
         
         // If the playerMap is null then the first word wasn't an valid entry
         // in the draw letter map. Try the first two words.
         if (playerMap == null)
            {
            // Only a two-word team key is tried after a one-word miss. A three-word prefix is
            // never looked up, and a name with a single space whose first word misses returns
            // null.
            if ( (secondSpace = playerName.indexOf(' ', firstSpace + 1)) == -1)
            {
                return(null);
            }
            else
                {               
                playerMap = (HashMap)drawLetters.get(playerName.substring(0, secondSpace));
                // Moving firstSpace to the second space makes the substring below take the words
                // after the two-word key. For example, "HIGH ELF LINEMAN" gives team key "HIGH
                // ELF" and player key "LINEMAN".
                firstSpace = secondSpace;
                }
            }
         
            
        if (playerMap == null)
            return(null);
                            
        // The text after the team key is the player key, so "ORC BLITZER" looks up "BLITZER" in
        // the "ORC" map. If the first word is a team key, the two-word key is never tried, even
        // when the player isn't in that map.
        returnVal = (String)playerMap.get(playerName.substring(firstSpace + 1));
    
        return(returnVal);    
         
    
    }    


/**
 * Returns the file name of this player's next icon, cycling per name. tiInfo maps a team name to a
 * map of numbered player keys to file names. When tiInfo is null or the team is unknown, it
 * returns null without touching the counters. playersInTheComputer must not be null.
 */
public static String getPlayerIcon(String teamName, String playerName, HashMap tiInfo, HashMap playersInTheComputer)
    {
        HashMap playerMap;
        String playerFileName;

        if (tiInfo == null)
            return(null);
        
        playerMap = (HashMap)tiInfo.get(teamName);
        
        if (playerMap == null)
            return(null);
        
        // Counts are kept as decimal strings in playersInTheComputer and go up by one per call.
        // Repeated calls for one name therefore walk through numbered icons "<name>1", "<name>2"
        // and so on. A stored value that isn't a number throws NumberFormatException.
        int playerCount = playersInTheComputer.containsKey(playerName) ? Integer.parseInt((String)playersInTheComputer.get(playerName)) + 1 : 1;
        int newPlayerCount = playerCount;
        
        // The new count is stored before any lookup, so it advances even when no icon is found.
        playersInTheComputer.put(playerName, Integer.toString(playerCount));

        // The count is appended with no separator, so "Blitzer" with count 2 looks up "Blitzer2".
        playerFileName = (String)playerMap.get(playerName + Integer.toString(playerCount));
        
        // If the count goes past the last numbered icon for this player, fall back to the first one
        if (playerFileName == null && playerCount > 1)
        {
            // The counter wraps only when icon 1 exists. With icons 1 and 2, the third call finds
            // no "...3", returns "...1" and resets the counter to 1.
            playerCount = 1;
            playerFileName = (String)playerMap.get(playerName + Integer.toString(playerCount));
            
            if (playerFileName != null)
                playersInTheComputer.put(playerName, Integer.toString(playerCount));       
        }
        
        if (playerFileName != null)
            return(playerFileName);
        
        // Restores the incremented count, since the wrap attempt may have set it to 1 even though
        // the team map had no entry.
        playerCount = newPlayerCount;
        
        // Check the big guy map for an entry
        if ((playerMap = (HashMap)tiInfo.get("BIG GUYS")) != null)
            playerFileName = (String)playerMap.get(playerName + Integer.toString(playerCount));        
        
        // Applies the same wrap rule as for the team map, this time against the BIG GUYS map.
        if (playerFileName == null && playerCount > 1)
        {
            playerCount = 1;
            if ((playerMap = (HashMap)tiInfo.get("BIG GUYS")) != null)
                playerFileName = (String)playerMap.get(playerName + Integer.toString(playerCount));        
            
            if (playerFileName != null)
                playersInTheComputer.put(playerName, Integer.toString(playerCount));       
        }

        if (playerFileName != null)
            return(playerFileName);

        // If we reach this point then it must be an allied player
        return(getPlayerAlliedIcon(playerName, tiInfo, playersInTheComputer));
    }

}
