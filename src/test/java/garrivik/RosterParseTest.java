/*
 * Runs hand-written HTML rosters through HTMLParse into BBHTMLDataReader and checks the TeamInfo
 * it returns. Team values come from labelled cells, players from the numbered rows, and pictures
 * from a trailing image table matched to player indexes. One fixture string is edited per test to
 * cover empty and invalid rows, comments, entities, whitespace, attribute quoting, a table that
 * ends right after its last player, and tags broken over lines.
 */
package garrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import org.junit.Test;

public class RosterParseTest
{
	/**
	 * The fixture has a header row, then player rows that include one empty row and one with a
	 * non-numeric MA, then twelve more empty rows. Three rows of label and value pairs follow, and
	 * last comes an image table whose cells line up with player indexes 0, 1 and 2, with the
	 * middle cell empty.
	 */
	static final String ROSTER =
		"<html><head><title>Title Team</title></head><body>\n"
		+ "<table>\n"
		+ "<tr><th>#</th><th>Name</th><th>Position</th><th>MA</th><th>ST</th><th>AG</th><th>AV</th><th>Skills</th><th>Inj</th><th>SPP</th><th>Cost</th></tr>\n"
		+ "<tr><td>1</td><td>Ulf</td><td>Blitzer</td><td>7</td><td>3</td><td>3</td><td>8</td><td>Block</td><td></td><td>6</td><td>90k</td></tr>\n"
		+ "<tr></tr>\n"
		+ "<tr><td>3</td><td>Karl</td><td>Catcher</td><td>8</td><td>2</td><td>3</td><td>7</td><td>Catch, Dodge</td><td>m</td><td>0</td><td>70000</td></tr>\n"
		+ "<tr><td>4</td><td>Nobody</td><td>Lineman</td><td>x</td><td>3</td><td>3</td><td>8</td><td></td><td></td><td>0</td><td>50k</td></tr>\n"
		+ "<tr></tr><tr></tr><tr></tr><tr></tr><tr></tr><tr></tr><tr></tr><tr></tr><tr></tr><tr></tr><tr></tr><tr></tr>\n"
		+ "<tr><td>Team Name:</td><td>Minimal Team</td><td>Race:</td><td>Human</td><td>Coach:</td><td>Alice</td></tr>\n"
		+ "<tr><td>Re-rolls:</td><td>3</td><td>Fan Factor:</td><td>5</td><td>Apothecary:</td><td>Yes</td></tr>\n"
		+ "<tr><td>Treasury:</td><td>$20,000</td><td>Team Rating:</td><td>110</td></tr>\n"
		+ "</table>\n"
		+ "<p>Team Pictures<table><tr><td><img src=\"ulf.jpg\"></td><td></td><td><img src=karl.jpg></td></tr></table>\n"
		+ "</body></html>\n";

	@Test
	public void rosterTableFillsTeamAndPlayersAndSkipsBadRows()
	{
		BBHTMLDataReader reader = new BBHTMLDataReader();
		new HTMLParse().DoParse( new StringReader( ROSTER ), reader );
		TeamInfo team = reader.GetTeam();

		assertEquals( "Minimal Team", team.name );
		assertEquals( "Alice", team.coach );
		assertEquals( 3, team.rerolls );
		assertEquals( 5, team.fanfactor );
		// "Yes" for the apothecary is read as 1.
		assertEquals( 1, team.apothecary );
		// "$20,000" is read as 20000, with the sign and the comma dropped.
		assertEquals( 20000, team.treasury );
		assertEquals( 110, team.teamrating );

		// the empty row and the row with a non-numeric MA are dropped, and their index is used up
		assertEquals( 2, team.players.size() );
		PlayerInfo ulf = team.findPlayerFromIndex( 0 );
		assertEquals( "Ulf", ulf.name );
		assertEquals( 7, ulf.mv );
		// The cost stays as the cell's text, so "90k" is kept exactly as written.
		assertEquals( "90k", ulf.htmlCost );
		assertEquals( "ulf.jpg", ulf.pic );
		// This player has index 2, not 1, because the dropped empty row before it used up index 1.
		PlayerInfo karl = team.findPlayerFromIndex( 2 );
		assertEquals( "Karl", karl.name );
		assertEquals( "Catch, Dodge", karl.htmlSkills );
		assertEquals( "karl.jpg", karl.pic );
		assertNull( team.findPlayerFromIndex( 1 ) );
	}

	@Test
	public void commentsEntitiesSpacesAndQuotedAttributesAreReadAsTheBrowserShowsThem()
	{
		// Makes four edits: a player row commented out and closed by '--->', an &amp; with a
		// newline and indentation inside a name, entities in the coach cell, and an image tag with
		// a '>' inside a quoted attribute and a single-quoted src that contains a space.
		String roster = ROSTER
			.replace( "<tr></tr>\n<tr><td>3", "<tr></tr>\n<!-- <tr><td>3</td><td>Ghost</td><td>Lineman</td><td>6</td><td>3</td>"
				+ "<td>3</td><td>8</td><td></td></tr> --->\n<tr><td>3" )
			.replace( "<td>Ulf</td>", "<td>Ulf &amp;\n   Sons</td>" )
			.replace( "<td>Alice</td>", "<td>Alice &lt;A&gt;&nbsp;&copy;</td>" )
			.replace( "<img src=\"ulf.jpg\">", "<img alt=\"a > b\" src='ulf 1.jpg'>" );
		BBHTMLDataReader reader = new BBHTMLDataReader();
		new HTMLParse().DoParse( new StringReader( roster ), reader );
		TeamInfo team = reader.GetTeam();

		assertEquals( 2, team.players.size() );
		// The newline and indentation shrink to a single space.
		assertEquals( "Ulf & Sons", team.findPlayerFromIndex( 0 ).name );
		assertEquals( "ulf 1.jpg", team.findPlayerFromIndex( 0 ).pic );
		// The commented-out row is ignored, so index 2 still holds the same player.
		assertEquals( "Karl", team.findPlayerFromIndex( 2 ).name );
		// &lt; and &gt; are decoded and &nbsp; becomes a space, while &copy; is kept as written.
		assertEquals( "Alice <A> &copy;", team.coach );
	}

	@Test
	public void aTableClosingAfterItsLastPlayerRowAndTagsSpanningLinesAreRead()
	{
		BBHTMLDataReader reader = new BBHTMLDataReader();
		// Cut just before the first empty row and closed with </table>, so only the first player
		// row is parsed, with no team rows and no pictures.
		new HTMLParse().DoParse( new StringReader( ROSTER.substring( 0, ROSTER.indexOf( "<tr></tr>" ) ) + "</table>" ), reader );
		assertEquals( 1, reader.GetTeam().players.size() );
		assertEquals( "90k", reader.GetTeam().findPlayerFromIndex( 0 ).htmlCost );

		reader = new BBHTMLDataReader();
		// The img tag runs over three lines, with tabs and an unquoted alt attribute after src.
		new HTMLParse().DoParse( new StringReader( ROSTER.replace( "<img src=\"ulf.jpg\">", "<img\n\tsrc=\"ulf.jpg\"\n\talt=Ulf>" ) ), reader );
		assertEquals( "ulf.jpg", reader.GetTeam().findPlayerFromIndex( 0 ).pic );
	}
}
