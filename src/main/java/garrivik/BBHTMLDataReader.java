/*
 * Fills a TeamInfo from a team roster page that arrives as a stream of tags and text. ReadStr
 * gathers text into one buffer. Each ReadTag call treats the buffered text as the content that
 * came before that tag, and mostly clears it afterwards. A state machine walks the page in order:
 * the title and "Race:" text, then the roster table's heading row, which fixes the column layout,
 * then up to sixteen player rows, then team heading/value cells, and finally a picture section
 * that attaches image sources to players by row position. Heading text is matched against alias
 * tables that the constructor builds.
 */
package garrivik;

import java.util.ArrayList;
import java.util.List;

public class BBHTMLDataReader extends HTMLDataReader
   {
   /**
    * Records which column-type code each cell position of the heading row holds; the ct constants
    * are those codes, and ctNone marks a heading that matched no known name, so later positions
    * stay aligned.
    */
   private class BBRosterInfo
      {
      public static final int ctNone = -1 ;
      public static final int ctRosterNum = 0 ;
      public static final int ctName = 1 ;
      public static final int ctPosition = 2 ;
      public static final int ctMA = 3 ;
      public static final int ctST = 4 ;
      public static final int ctAG = 5 ;
      public static final int ctAV = 6 ;
      public static final int ctSkills = 7 ;
      public static final int ctCP = 8 ;
      public static final int ctTD = 9 ;
      public static final int ctIN = 10 ;
      public static final int ctCS = 11 ;
      public static final int ctVP = 12 ;
      public static final int ctSPP = 13 ;
      public static final int ctINJ = 14 ;
      public static final int ctCost = 15 ;

      /**
       * Holds Integer codes in heading order: entry n is the type of the nth cell in every player
       * row.
       */
      public List ColList = new ArrayList() ;

      public void AddColumn( int ColType )
         {
         Integer i = new Integer( ColType ) ;
         ColList.add( i ) ;
         }
      } 
                       

   /**
    * Pairs one accepted heading text with its code; player aliases carry a ct column type, team
    * aliases a SLOT value.
    */
   private class BBRefColumnNames
      {
      String name ;
      int ct ;

      public BBRefColumnNames( String s, int column_type )
         {
         name = s ;
         ct = column_type ;
         }
      } 

   /**
    * Builds a sixteen-column layout in a fixed order, with injuries placed between skills and
    * completions.
    */
   private BBRosterInfo defaultRosterInfo()
      {
      BBRosterInfo ri = new BBRosterInfo() ;
      ri.AddColumn( BBRosterInfo.ctRosterNum ) ;
      ri.AddColumn( BBRosterInfo.ctName ) ;
      ri.AddColumn( BBRosterInfo.ctPosition ) ;
      ri.AddColumn( BBRosterInfo.ctMA ) ;
      ri.AddColumn( BBRosterInfo.ctST ) ;
      ri.AddColumn( BBRosterInfo.ctAG ) ;
      ri.AddColumn( BBRosterInfo.ctAV ) ;
      ri.AddColumn( BBRosterInfo.ctSkills ) ;
      ri.AddColumn( BBRosterInfo.ctINJ ) ;
      ri.AddColumn( BBRosterInfo.ctCP ) ;
      ri.AddColumn( BBRosterInfo.ctTD ) ;
      ri.AddColumn( BBRosterInfo.ctIN ) ;
      ri.AddColumn( BBRosterInfo.ctCS ) ;
      ri.AddColumn( BBRosterInfo.ctVP ) ;
      ri.AddColumn( BBRosterInfo.ctSPP ) ;
      ri.AddColumn( BBRosterInfo.ctCost ) ;

      return ri ;
      }

   /**
    * Matched case-insensitively against the start of the text seen before a tag in STATE_START.
    */
   private static final String RACE_PREFIX = "Race: " ;

   /**
    * States of ReadTag in the order the page is read; the picture and title states use separate
    * number ranges.
    */
   private static final int STATE_START = 0 ;
   private static final int STATE_TABLE = 1 ;
   private static final int STATE_HEADINGS = 2 ;
   private static final int STATE_PLAYERS = 3 ;
   private static final int STATE_TEAM_HEADING = 4 ;
   private static final int STATE_TEAM_VALUE = 5 ;
   private static final int STATE_PICTURE_HEADING = 10 ;
   private static final int STATE_PICTURES = 11 ;
   private static final int STATE_PICTURE_TABLE = 12 ;
   private static final int STATE_PICTURE_SEQUENCE = 13 ;
   private static final int STATE_TITLE = 20 ;
   private static final int STATE_DONE = 100 ;

   /**
    * Team slots say which TeamInfo field a value cell fills; SLOT_NONE means the text was not a
    * known team heading.
    */
   private static final int SLOT_NONE = -1 ;

   private static final int SLOT_TEAM_NAME = 0 ;
   private static final int SLOT_RACE = 1 ;
   private static final int SLOT_TEAM_RATING = 2 ;
   private static final int SLOT_TREASURY = 3 ;
   private static final int SLOT_REROLLS = 4 ;
   private static final int SLOT_FAN_FACTOR = 5 ;
   private static final int SLOT_ASSISTANT_COACHES = 6 ;
   private static final int SLOT_CHEERLEADERS = 7 ;
   private static final int SLOT_APOTHECARY = 8 ;
   private static final int SLOT_WIZARD = 9 ;
   private static final int SLOT_COACH = 10 ;

   /**
    * Text gathered by ReadStr since the last clearText; each ReadTag treats it as the content
    * before the tag.
    */
   private String text = "" ;
   /**
    * Cell position within the current row; it is -1 right after a TR, so the first cell tag moves
    * it to 0 without storing anything.
    */
   private int colIndex ;
   /**
    * Counts roster rows while players are read, including rows that are later rejected, then
    * serves as the picture index in the picture states.
    */
   private int playerIndex ;
   private int state = STATE_START ;
   /**
    * Team slot whose heading was just seen, waiting for the next cell's value.
    */
   private int teamColumn = SLOT_NONE ;
   private List playerColumnNames = new ArrayList() ;
   private List teamColumnNames = new ArrayList() ;
   private TeamInfo team = new TeamInfo() ;
   private PlayerInfo player = null ;
   /**
    * Starts empty and is filled from the first row of the first table, so player cells beyond the
    * heading count are ignored.
    */
   private BBRosterInfo rosterInfo = new BBRosterInfo() ;

   /**
    * Registers heading aliases; several spellings map to one code (e.g. "COMP" and "CP" both give
    * ctCP), and matches are exact apart from case.
    */
   public BBHTMLDataReader()
      {
      addPlayerColumnName( "#", BBRosterInfo.ctRosterNum ) ;
      addPlayerColumnName( "Name", BBRosterInfo.ctName ) ; 
      addPlayerColumnName( "Player Name", BBRosterInfo.ctName ) ;
      addPlayerColumnName( "Player's Name", BBRosterInfo.ctName ) ;
      addPlayerColumnName( "Position", BBRosterInfo.ctPosition ) ;
      addPlayerColumnName( "MA", BBRosterInfo.ctMA ) ;
      addPlayerColumnName( "ST", BBRosterInfo.ctST ) ;
      addPlayerColumnName( "AG", BBRosterInfo.ctAG ) ;
      addPlayerColumnName( "AV", BBRosterInfo.ctAV ) ;
      addPlayerColumnName( "Player Skills", BBRosterInfo.ctSkills ) ;
      addPlayerColumnName( "Skills", BBRosterInfo.ctSkills ) ;
      addPlayerColumnName( "INJ", BBRosterInfo.ctINJ ) ;
      addPlayerColumnName( "IJ", BBRosterInfo.ctINJ ) ;
      addPlayerColumnName( "COMP", BBRosterInfo.ctCP ) ;
      addPlayerColumnName( "CP", BBRosterInfo.ctCP ) ;
      addPlayerColumnName( "TD", BBRosterInfo.ctTD ) ;
      addPlayerColumnName( "IN", BBRosterInfo.ctIN ) ;
      addPlayerColumnName( "INT", BBRosterInfo.ctIN ) ;
      addPlayerColumnName( "CS", BBRosterInfo.ctCS ) ;
      addPlayerColumnName( "CAS", BBRosterInfo.ctCS ) ;
      addPlayerColumnName( "MVP", BBRosterInfo.ctVP ) ;
      addPlayerColumnName( "VP", BBRosterInfo.ctVP ) ;
      addPlayerColumnName( "SPP", BBRosterInfo.ctSPP ) ;
      addPlayerColumnName( "SP", BBRosterInfo.ctSPP ) ;
      addPlayerColumnName( "Cost", BBRosterInfo.ctCost ) ;
      addPlayerColumnName( "VALUE", BBRosterInfo.ctCost ) ;

      addTeamColumnName( "Team Name", SLOT_TEAM_NAME ) ;
      addTeamColumnName( "Team", SLOT_TEAM_NAME ) ;
      addTeamColumnName( "Race", SLOT_RACE ) ;
      addTeamColumnName( "Team Rating", SLOT_TEAM_RATING ) ;
      addTeamColumnName( "Rating", SLOT_TEAM_RATING ) ;
      addTeamColumnName( "Treasury", SLOT_TREASURY ) ;
      addTeamColumnName( "Rerolls", SLOT_REROLLS ) ;
      addTeamColumnName( "Re-rolls", SLOT_REROLLS ) ;
      addTeamColumnName( "FanFactor", SLOT_FAN_FACTOR ) ;
      addTeamColumnName( "Fan Factor", SLOT_FAN_FACTOR ) ;
      addTeamColumnName( "Ass. Coaches", SLOT_ASSISTANT_COACHES ) ;
      addTeamColumnName( "Assistant Coaches", SLOT_ASSISTANT_COACHES ) ;
      addTeamColumnName( "Coaches", SLOT_ASSISTANT_COACHES ) ;
      addTeamColumnName( "Cheerleaders", SLOT_CHEERLEADERS ) ;
      addTeamColumnName( "Apoth", SLOT_APOTHECARY ) ;
      addTeamColumnName( "Apothecary", SLOT_APOTHECARY ) ;
      addTeamColumnName( "Wizard", SLOT_WIZARD ) ;
      addTeamColumnName( "Team Wizard", SLOT_WIZARD ) ;
      addTeamColumnName( "Master Chef", SLOT_WIZARD ) ;
      addTeamColumnName( "Runesmith", SLOT_WIZARD ) ;
      addTeamColumnName( "Alchemist", SLOT_WIZARD ) ;
      addTeamColumnName( "Coach", SLOT_COACH ) ;
      }

   private void addPlayerColumnName( String name, int ct )
      {
      playerColumnNames.add( new BBRefColumnNames( name, ct ) ) ;
      }

   /**
    * Each team heading is also accepted with a trailing colon, so "Treasury:" maps to SLOT_TREASURY like
    * "Treasury".
    */
   private void addTeamColumnName( String name, int ct )
      {
      teamColumnNames.add( new BBRefColumnNames( name, ct ) ) ;
      teamColumnNames.add( new BBRefColumnNames( name + ":", ct ) ) ;
      }

   /**
    * Returns the code of the first alias equal to the whole heading text, ignoring case but not
    * surrounding spaces, or ctNone; e.g. "sp" gives ctSPP and "S.P.P." gives ctNone.
    */
   private int findPlayerColumn( String ColName )
      {
      for( int i = 0 ; i < playerColumnNames.size() ; i++ )
         {
         BBRefColumnNames name = (BBRefColumnNames) playerColumnNames.get( i ) ;
         if( ColName.equalsIgnoreCase( name.name ) )
            return name.ct ;
         }

      return BBRosterInfo.ctNone ;
      }

   /**
    * Same lookup over the team aliases, including the colon forms; returns SLOT_NONE when nothing
    * matches.
    */
   private int findTeamColumn( String ColName )
      {
      for( int i = 0 ; i < teamColumnNames.size() ; i++ )
         {
         BBRefColumnNames name = (BBRefColumnNames) teamColumnNames.get( i ) ;
         if( ColName.equalsIgnoreCase( name.name ) )
            return name.ct ;
         }

      return SLOT_NONE ;
      }

   /**
    * Called once per tag. The text buffered since the previous tag belongs to this tag's handling,
    * so each state reads text before it clears it. Returns false on a /TABLE in STATE_TABLE,
    * STATE_HEADINGS or STATE_PLAYERS, and on every tag in STATE_DONE; otherwise true.
    */
   public boolean ReadTag( HTMLTag tag )
      {
      boolean ret = true ;

      switch( state )
         {
         case STATE_START:
            // Initial state: pick up the race from "Race: ..." text

            if( text.length() > RACE_PREFIX.length() )
               {
               // Needs at least one character after the prefix: "Race: Orc" sets race to "Orc",
               // while a bare "Race: " is ignored.
               if( text.substring( 0, RACE_PREFIX.length() ).equalsIgnoreCase( RACE_PREFIX ) )
                  team.race = text.substring( RACE_PREFIX.length() ) ;
               }

            // Everything is cleared on each tag here, so the race text must come directly before a
            // tag to be seen.
            clearText() ;

            if( tag.name.equalsIgnoreCase( "TITLE" ) )
               state = STATE_TITLE ;
            // The first TABLE seen starts roster parsing; its first row is taken as the heading
            // row.
            if( tag.name.equalsIgnoreCase( "TABLE" ) )
               state = STATE_TABLE ;
            break ;

         case STATE_TABLE:
            // Found a table, looking for a row
            clearText() ;

            if( tag.name.equalsIgnoreCase( "TR" ) )
               {
               // -1 so the first cell tag only advances to 0; the text after that tag becomes
               // heading 0.
               colIndex = -1 ;
               state = STATE_HEADINGS ;
               }
            if( tag.name.equalsIgnoreCase( "/TABLE" ) )
               ret = false ;
            break ;

         case STATE_HEADINGS:
            // Column headings. Check if we are getting new info
            if( ( tag.name.equalsIgnoreCase( "TR" ) ) ||
                ( tag.name.equalsIgnoreCase( "TD" ) ) ||
                ( tag.name.equalsIgnoreCase( "TH" ) ) )
               {
               // Each cell tag closes the previous cell, and the text since then is its heading;
               // e.g. <TD>#<TD>Name adds ctRosterNum when the second TD arrives. Closing tags such
               // as /TD are not matched, so they do not end a cell.
               if( colIndex >= 0 )
                  rosterInfo.AddColumn( findPlayerColumn( text ) ) ;
               colIndex++ ;
               clearText() ;

               // The next TR ends the heading row, after the last heading has been stored above,
               // and opens the first player row.
               if( tag.name.equalsIgnoreCase( "TR" ) )
                  {
                  colIndex = -1 ;
                  playerIndex = 0 ;
                  player = new PlayerInfo() ;
                  state = STATE_PLAYERS ;
                  }
               }

            if( tag.name.equalsIgnoreCase( "/TABLE" ) )
               ret = false ;
            break ;

         case STATE_PLAYERS:
            // Reading a new player
            if( ( tag.name.equalsIgnoreCase( "TR" ) ) ||
                ( tag.name.equalsIgnoreCase( "TD" ) ) ||
                ( tag.name.equalsIgnoreCase( "TH" ) ) ||
                ( tag.name.equalsIgnoreCase( "/TABLE" ) ) )
               {
               // The bound check skips the -1 position before the first cell tag and any cells
               // past the heading count.
               if( ( colIndex >= 0 ) && ( colIndex < rosterInfo.ColList.size() ) )
                  {
                  int ct = ((Integer) rosterInfo.ColList.get( colIndex )).intValue() ;
                  setPlayerData( player, ct, text ) ;
                  }
               colIndex++ ;
               clearText() ;


               // A row ends at the next TR or at /TABLE; it is kept only if isValidPlayer accepts
               // it.
               if( ( tag.name.equalsIgnoreCase( "TR" ) ) ||
                   ( tag.name.equalsIgnoreCase( "/TABLE" ) ) )
                  {
                  if( isValidPlayer( player ) )
                  {
                     // index is the row position counted from the first player row, so a rejected
                     // row leaves a gap; pictures are later matched against this value.
                     player.index = playerIndex ;
                     team.players.add( player ) ;
                     }

                  // Rows count toward the limit of 16 whether or not they were kept; after the
                  // 16th row, the following cells are read as team info.
                  playerIndex++ ;
                  if( playerIndex < 16 )
                     {
                     colIndex = -1 ;
                     player = new PlayerInfo() ;
                     }
                  else
                     state = STATE_TEAM_HEADING ;
                  }
               }

            // If the table closes before 16 rows, state stays STATE_PLAYERS and false is returned.
            if( tag.name.equalsIgnoreCase( "/TABLE" ) )
               ret = false ;
            break ;

         case STATE_TEAM_HEADING:
            // Reading other 'team' stuff
            if( ( tag.name.equalsIgnoreCase( "TR" ) ) ||
                ( tag.name.equalsIgnoreCase( "TD" ) ) ||
                ( tag.name.equalsIgnoreCase( "TH" ) ) ||
                ( tag.name.equalsIgnoreCase( "/TABLE" ) ) )
               {
               // Each cell's text is tried as a team heading, and the text of unmatched cells is
               // dropped; e.g. <TD>Treasury:<TD>$120,000<TD> selects SLOT_TREASURY at the second
               // TD and stores 120000 at the third.
               int ct = findTeamColumn( text ) ;
               if( ct != SLOT_NONE )
                  {
                  teamColumn = ct ;
                  state = STATE_TEAM_VALUE ;
                  }

               clearText() ;
               // /TABLE overrides STATE_TEAM_VALUE set above, so a heading in the table's last cell gets no
               // value.
               if( tag.name.equalsIgnoreCase( "/TABLE" ) )
                  state = STATE_PICTURE_HEADING ;
               }
            break ;

         case STATE_TEAM_VALUE:
            if( ( tag.name.equalsIgnoreCase( "TR" ) ) ||
                ( tag.name.equalsIgnoreCase( "TD" ) ) ||
                ( tag.name.equalsIgnoreCase( "TH" ) ) ||
                ( tag.name.equalsIgnoreCase( "/TABLE" ) ) )
               {
               // The value is the whole next cell. An empty cell stores "" (for SLOT_TEAM_NAME replacing
               // the title name) or 0 for numeric slots.
               setTeamData( team, teamColumn, text ) ;

               // After one value the state returns to heading search, so heading/value pairs may
               // continue across rows.
               state = STATE_TEAM_HEADING ;
               clearText() ;
               if( tag.name.equalsIgnoreCase( "/TABLE" ) )
                  state = STATE_PICTURE_HEADING ;
               }
            break ;

         case STATE_PICTURE_HEADING:
            // The heading must be the entire text before a tag, in any case. On a match this same
            // tag runs through the cases below. Only a TABLE or IMG right after the heading enters
            // the picture section; any other tag clears the text and the state stays STATE_PICTURE_HEADING.
            // STATE_PICTURES is never assigned and is reached only this way.
            if( ! text.equalsIgnoreCase( "Team Pictures" ) )
               {
               clearText() ;
               break ;
               }
            // falls through

         case STATE_PICTURES:
            clearText() ;
            if( tag.name.equalsIgnoreCase( "TABLE" ) )
               {
               // -1 so the first TD or TH of the picture table brings the index to 0.
               playerIndex = -1 ;
               state = STATE_PICTURE_TABLE ;
               }
            if( tag.name.equalsIgnoreCase( "IMG" ) )
               {
               // Without a table the pictures form a plain sequence: this IMG goes to index 0 and
               // later ones to 1, 2 and on via STATE_PICTURE_SEQUENCE.
               readPicture( team, 0, tag ) ;
               state = STATE_PICTURE_SEQUENCE ;
               playerIndex = 1 ;
               break ;
               }
            // falls through

         case STATE_PICTURE_TABLE:
            // Each TD or TH advances to the next player index, and an IMG attaches to the player
            // with that index; e.g. an image in the third cell goes to index 2.
            clearText() ;
            if( ( tag.name.equalsIgnoreCase( "TD" ) ) ||
                ( tag.name.equalsIgnoreCase( "TH" ) ) )
               {
               playerIndex++ ;
               }
            if( tag.name.equalsIgnoreCase( "IMG" ) )
               readPicture( team, playerIndex, tag ) ;
            // The closing tag of the picture table ends all parsing; every later tag returns
            // false.
            if( tag.name.equalsIgnoreCase( "/TABLE" ) )
               state = STATE_DONE ;
            break ;

         case STATE_PICTURE_SEQUENCE:
            clearText() ;
            if( tag.name.equalsIgnoreCase( "IMG" ) )
               {
               // Stops after index 15, matching the 16-row roster limit; tags other than IMG are
               // ignored.
               readPicture( team, playerIndex, tag ) ;
               playerIndex++ ;
               if( playerIndex >= 16 )
                  state = STATE_DONE ;
               }
            break ;
  
         case STATE_TITLE:
            // Inside the title: read the team name
            if( tag.name.equalsIgnoreCase( "/TITLE" ) )
               {
               // All text pieces inside the title, joined by ReadStr, become the name; a team name
               // heading in the team section later replaces it.
               team.name = text ;
               state = STATE_START ;
               clearText() ;
               }
            break ;

         case STATE_DONE:
            // Final state - stop reading
            clearText() ;
            ret = false ;
            break ;

         default:
            break ;
         }

      return ret ;
      }

   /**
    * Joins text pieces with one space; e.g. "Team" then "Rating" gives "Team Rating", so split
    * headings can still match. A numeric cell split into pieces fails to parse and becomes 0.
    */
   public boolean ReadStr( String s )
      {
      if( text.length() > 0 )
         text = text + " " + s ;
      else
         text = s ;
      return true ;
      }

   /**
    * Returns the same TeamInfo that parsing fills, so reading it before parsing ends gives partial
    * data.
    */
   public TeamInfo GetTeam()
      {
      return team ;
      }

   private void clearText()
      {
      text = "" ;
      }

   /**
    * A cell whose text is a single space counts as empty. Numeric columns go through parseInt, so
    * non-numeric text stores 0; ctNone cells are ignored.
    */
   private void setPlayerData( PlayerInfo P, int slot_type, String data )
      {
      if( data.equals( " " ) )
         data = "" ;

      switch( slot_type )
         {
         case BBRosterInfo.ctNone:
            break ;
         case BBRosterInfo.ctRosterNum:
            P.playerNum = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctName:
            P.name = data ;
            break ;
         case BBRosterInfo.ctPosition:
            P.htmlPos = data ;
            break ;
         case BBRosterInfo.ctMA:
            P.mv = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctST:
            P.st = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctAG:
            P.ag = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctAV:
            P.av = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctSkills:
            P.htmlSkills = data ;
            break ;
         case BBRosterInfo.ctCP:
            P.origNumCompletions = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctTD:
            P.origNumTouchdowns = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctIN:
            P.origNumInterceptions = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctCS:
            P.origNumCasualties = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctVP:
            P.origNumMVP = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctSPP:
            P.spp = parseInt( data ) ;
            break ;
         case BBRosterInfo.ctINJ:
            P.htmlInj = data ;
            break ;
         case BBRosterInfo.ctCost:
            P.htmlCost = data ;
            break ;
         default:
            // Debug information:
            System.out.println( "BBHTMLDataReader: Unhandled Player Data Type: " + String.valueOf( slot_type ) ) ;
         }
      }

   /**
    * Maps a value cell to its TeamInfo field; every alias of the wizard slot, such as "Master
    * Chef", stores the value cell's text in htmlWizard.
    */
   private void setTeamData( TeamInfo T, int slot_type, String data )
      {
      switch( slot_type )
         {
         case SLOT_TEAM_NAME:
            T.name = data ;
            break ;
         case SLOT_RACE:
            T.origRace = data ;
            break ;
         case SLOT_TEAM_RATING:
            T.teamrating = parseInt( data ) ;
            break ;
         case SLOT_TREASURY:
            T.treasury = parseTreasury( data ) ;
            break ;
         case SLOT_REROLLS:
            T.rerolls = parseInt( data ) ;
            break ;
         case SLOT_FAN_FACTOR:
            T.fanfactor = parseInt( data ) ;
            break ;
         case SLOT_ASSISTANT_COACHES:
            T.assistantcoaches = parseInt( data ) ;
            break ;
         case SLOT_CHEERLEADERS:
            T.cheerleaders = parseInt( data ) ;
            break ;
         case SLOT_APOTHECARY:
            T.apothecary = parseApothecary( data ) ;
            break ;
         case SLOT_WIZARD:
            T.htmlWizard = data ;
            break ;
         case SLOT_COACH:
            T.coach = data ;
            break ;
         default:
            break ;
         }
      }

   /**
    * Returns 0 for empty, padded or non-numeric text: "3" gives 3, while " 3" or "3+" give 0. A
    * leading sign is accepted.
    */
   private int parseInt( String s )
      {
      try
         {
         return Integer.parseInt( s ) ;
         }
      catch( NumberFormatException e )
         {
         return 0 ;
         }
      }

   /**
    * Accepts "Yes" and "No" in any case as 1 and 0, otherwise parses a number; e.g. "2" gives 2
    * and "" gives 0.
    */
   private int parseApothecary( String s )
      {
      int ret = 0 ;

      if( s.equalsIgnoreCase( "Yes" ) )
         return 1 ;
      if( s.equalsIgnoreCase( "No" ) )
         return 0 ;
      ret = parseInt( s ) ;

      return ret ;
      }

   /**
    * Reads an optional leading '$' followed by digits and skips commas: "$1,250,000" gives
    * 1250000. Any other character, such as a space or a trailing "k", makes the result 0.
    */
   private int parseTreasury( String s )
      {
      int ret = 0 ;
      int i = 0 ;

      if( ( s.length() > 0 ) && ( s.charAt( i ) == '$' ) )
         i++ ;

      while( i < s.length() )
         {
         if( ( s.charAt( i ) >= '0' ) && ( s.charAt( i ) <= '9' ) )
            ret = ret * 10 + ( s.charAt( i ) - '0' ) ;
         else if( s.charAt( i ) != ',' )
            return 0 ;
         i++ ;
         }

      return ret ;
      }

   /**
    * Keeps a row only with a non-empty position and name and a positive roster number, MA, ST, AG
    * and AV; failed parses give 0, so blank or heading-like rows are rejected.
    */
   private boolean isValidPlayer( PlayerInfo P )
      {
      return ( ( P.htmlPos.length() > 0 ) &&
               ( P.name.length() > 0 ) &&
               ( P.playerNum > 0 ) &&
               ( P.mv > 0 ) &&
               ( P.st > 0 ) &&
               ( P.ag > 0 ) &&
               ( P.av > 0 ) ) ;
      }

   /**
    * Sets the player's picture to the tag's SRC attribute value; nothing is set when no player is
    * found for the index or the tag has no SRC.
    */
   private void readPicture( TeamInfo T, int index, HTMLTag tag )
      {
      PlayerInfo P = T.findPlayerFromIndex( index ) ;
      HTMLTag.HTMLTagData data = tag.findTagData( "SRC" ) ;
      if( ( P != null ) && ( data != null ) )
         P.pic = data.value ;
      }

   }
