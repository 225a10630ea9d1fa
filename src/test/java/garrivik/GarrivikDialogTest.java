/*
 * Tests GarrivikDialog against a real GarrivikFrame. Options chosen on OK are written to
 * ./options.nfo and read back into a fresh dialog. Host-mode fields are copied onto the frame. A
 * roster URL is fetched, with its pictures, from a loopback HTTP server, and copyURL sends a Basic
 * login through a configured proxy. setUp keeps any existing options file and replaces it with one
 * holding a single colour key. tearDown puts that file back or deletes it, removes the roster
 * download folder, resets the static turn-limit flag and disposes the frame.
 */
package garrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockConstruction;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedConstruction;

/**
 * Runs in the working directory, like the game: ./options.nfo is saved before and put back after.
 */
public class GarrivikDialogTest
{
	/**
	 * The fake HTTP server serves this text at the roster path.
	 */
	static final String ROSTER = RosterParseTest.ROSTER;

	File options = new File(GarrivikDialog.OPTIONS);
	/**
	 * Stays null when no options file existed, so tearDown deletes the file the test wrote instead
	 * of restoring one.
	 */
	byte[] savedOptions = null;
	/**
	 * The folder a download of dialogtestroster.html lands in; tearDown removes it.
	 */
	File rosterFolder = new File("./teams/dialogtestroster");

	GarrivikFrame frame;

	@Before
	public void setUp() throws Exception
	{
		if (options.exists())
		{
			savedOptions = Files.readAllBytes(options.toPath());
		}
		// a colour key as saveColorPrefs leaves it
		Files.write(options.toPath(), "#Java GarriVik Options\nlforecolor=-1\n".getBytes(StandardCharsets.ISO_8859_1));
		frame = newFrame();
	}

	@After
	public void tearDown() throws Exception
	{
		if (savedOptions != null)
		{
			Files.write(options.toPath(), savedOptions);
		}
		else
		{
			options.delete();
		}
		// listFiles gives null when no download happened. The files go first because File.delete
		// cannot remove a folder that still holds any.
		File[] files = rosterFolder.listFiles();
		if (files != null)
		{
			for (File f : files)
			{
				f.delete();
			}
		}
		rosterFolder.delete();
		// The turn limit is static state in GameResults that one test switches on, so it is reset
		// here for the tests that follow.
		GameResults.setUseTurnLimit(false);
		frame.dispose();
	}

	/** The real frame, built behind the splash check and never shown. */
	static GarrivikFrame newFrame()
	{
		// While the block is open, each GarrivikFrame.Splash the constructor creates is a Mockito
		// mock whose methods do nothing. Closing the block on return ends the mocking.
		try (MockedConstruction<GarrivikFrame.Splash> splash = mockConstruction(GarrivikFrame.Splash.class))
		{
			return new GarrivikFrame(new String[0]);
		}
	}

	/**
	 * Casts the dialog's control for the key; a key mapped to another component type throws
	 * ClassCastException.
	 */
	static JTextField text(GarrivikDialog d, String key)
	{
		return (JTextField)d.m_fields.get(key);
	}

	static JCheckBox box(GarrivikDialog d, String key)
	{
		return (JCheckBox)d.m_boxes.get(key);
	}

	@Test
	public void optionsRoundTripThroughOptionsNfo() throws Exception
	{
		GarrivikDialog d = new GarrivikDialog(frame);
		// first start: the frame's defaults
		assertEquals(0, d.cmbMode.getSelectedIndex());
		assertEquals("8080", text(d, "port").getText());
		assertTrue(box(d, "bb2k1mighty").isSelected());

		d.cmbMode.setSelectedIndex(2);
		text(d, "host").setText("example.org");
		text(d, "port").setText("9000");
		text(d, "team1").setText("./teams/orcs.html");
		// The load file is set here but is never stored: the saved file has no loadfile key, and
		// the next dialog shows an empty field.
		d.txtLoadFile.setText("./saves/ORCSvsHUMA.dat");
		box(d, "bb2k1mighty").setSelected(false);
		box(d, "sound").setSelected(false);
		box(d, "smallfield").setSelected(true);
		d.cmbGameType.setSelectedIndex(2);
		// The OK handler is called directly with a null event, as if the button had been pressed.
		d.btnOk_actionPerformed(null);
		d.dispose();

		Properties p = GarrivikDialog.getProperties(GarrivikDialog.OPTIONS);
		assertTrue(Files.readAllLines(options.toPath(), StandardCharsets.ISO_8859_1).get(0).equals("#Java GarriVik Options"));
		// The colour key written in setUp survives, so saving keeps keys the dialog does not set.
		assertEquals("-1", p.getProperty("lforecolor"));
		assertEquals("2", p.getProperty("gamemode"));
		assertEquals("example.org", p.getProperty("host"));
		assertEquals("9000", p.getProperty("port"));
		assertEquals("./teams/orcs.html", p.getProperty("team1"));
		assertEquals("false", p.getProperty("bb2k1mighty"));
		assertEquals("false", p.getProperty("sound"));
		assertEquals("true", p.getProperty("smallfield"));
		// Weather was never touched, yet its default is still written.
		assertEquals("true", p.getProperty("weather"));
		assertEquals("2", p.getProperty("gametype"));
		assertNull(p.getProperty("loadfile"));

		// next start: the stored choices, whatever the frame holds
		frame.dispose();
		// A fresh frame, so the values the next dialog shows can only come from the file.
		frame = newFrame();
		GarrivikDialog d2 = new GarrivikDialog(frame);
		assertEquals(2, d2.cmbMode.getSelectedIndex());
		assertEquals("example.org", text(d2, "host").getText());
		assertEquals("9000", text(d2, "port").getText());
		assertEquals("./teams/orcs.html", text(d2, "team1").getText());
		assertFalse(box(d2, "bb2k1mighty").isSelected());
		assertFalse(box(d2, "sound").isSelected());
		assertTrue(box(d2, "smallfield").isSelected());
		assertTrue(box(d2, "weather").isSelected());
		assertEquals(2, d2.cmbGameType.getSelectedIndex());
		assertEquals("", d2.txtLoadFile.getText());
		d2.dispose();

		// A missing file gives null rather than an exception.
		assertNull(GarrivikDialog.getProperties("./no-such-options.nfo"));
	}

	@Test
	public void hostModeFieldsReachTheFrame() throws Exception
	{
		GarrivikDialog d = new GarrivikDialog(frame);
		d.cmbMode.setSelectedIndex(1);
		text(d, "team1").setText("./teams/orcs.html");
		text(d, "team2").setText("./teams/elves.html");
		d.txtLoadFile.setText("./saves/ORCSvsHUMA.dat");
		text(d, "port").setText("8123");
		text(d, "specport").setText("8200");
		text(d, "numspectators").setText("3");
		box(d, "spectators").setSelected(true);
		box(d, "rangeruler").setSelected(false);
		box(d, "resizablewindow").setSelected(true);
		box(d, "useturnlimit").setSelected(true);
		box(d, "bb2k1mighty").setSelected(false);
		d.cmbGameType.setSelectedIndex(1);
		d.btnOk_actionPerformed(null);

		assertEquals(1, frame.m_GameMode);
		assertEquals("./teams/orcs.html", frame.m_team1File);
		assertEquals("./teams/orcs.html", d.getSelectedTeam1());
		// team 2 comes from the client in host mode
		assertEquals("./teams/gouged.html", frame.m_team2File);
		// In host mode the load file does reach the frame, unlike in the saved options.
		assertEquals("./saves/ORCSvsHUMA.dat", frame.m_LoadFile);
		assertEquals(8123, frame.m_port);
		assertEquals(8200, frame.m_specPort);
		assertEquals(3, frame.m_iNumAllowedSpectators);
		assertTrue(frame.m_bAllowSpectators);
		assertFalse(frame.m_bMightyBlow2k1);
		assertTrue(frame.m_bUseWeather);
		assertEquals(1, frame.m_iGameType);
		assertFalse(frame.m_bRangeRuler);
		assertTrue(frame.m_bResizeWindow);
		// The turn-limit box goes to the static flag in GameResults, not to the frame.
		assertTrue(GameResults.getUseTurnLimit());
		assertTrue(frame.isResizable());
		d.dispose();
	}

	@Test
	public void rosterUrlIsDownloadedWithPictures() throws Exception
	{
		// Port 0 lets the system pick a free port, read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Any other path returns "picture " plus the path, so each downloaded picture's
			// content names the URL it was fetched from.
			byte[] body = path.equals("/rosters/dialogtestroster.html") ? ROSTER.getBytes(StandardCharsets.ISO_8859_1)
				: ("picture " + path).getBytes(StandardCharsets.ISO_8859_1);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
		try
		{
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rosters/dialogtestroster.html";
			GarrivikDialog d = new GarrivikDialog(frame);
			d.cmbMode.setSelectedIndex(2);
			text(d, "team1").setText(url);
			d.btnOk_actionPerformed(null);

			assertEquals(2, frame.m_GameMode);
			// the URL goes to the opponent, the local copy to loadTeam1File
			assertEquals(url, d.getSelectedTeam1());
			// For this URL the local copy is ./teams/dialogtestroster/dialogtestroster.html, the
			// file name repeated as the folder name.
			assertEquals(new File("./teams/dialogtestroster/dialogtestroster.html").getPath(), frame.m_team1File);
			assertEquals(ROSTER, new String(Files.readAllBytes(new File(frame.m_team1File).toPath()), StandardCharsets.ISO_8859_1));
			// The served bodies show the pictures were requested relative to the roster's
			// /rosters/ folder.
			assertEquals("picture /rosters/ulf.jpg", new String(Files.readAllBytes(new File(rosterFolder, "ulf.jpg").toPath()), StandardCharsets.ISO_8859_1));
			assertEquals("picture /rosters/karl.jpg", new String(Files.readAllBytes(new File(rosterFolder, "karl.jpg").toPath()), StandardCharsets.ISO_8859_1));
			// The URL's host is recorded as the opponent address.
			assertEquals("127.0.0.1", frame.m_addr1);

			// the opponent's roster, as the FN: handler asks for it
			new File(rosterFolder, "ulf.jpg").delete();
			// With the download flag off, downloadTeam returns the existing local path and does
			// not fetch the deleted picture again.
			frame.m_bDownloadHTMLteam = false;
			assertEquals(frame.m_team1File, d.downloadTeam(url, 2));
			assertFalse(new File(rosterFolder, "ulf.jpg").exists());
			d.dispose();
		}
		finally
		{
			// Runs in finally, so a failed assertion does not leave the server listening.
			server.stop(0);
		}
	}

	@Test
	public void rosterUrlThroughTheProxyCarriesTheBasicLogin() throws Exception
	{
		// These cases cover no padding, one "=" and two "=" ("a" gives "YQ==", "ab" gives "YWI=",
		// "abc" gives "YWJj") and characters above 127 taken as single ISO-8859-1 bytes.
		for (String s : new String[] { "", "a", "ab", "abc", "\u00ff\u00e9\u0080\u007f" })
			assertEquals(Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.ISO_8859_1)), Codecs.base64Encode(s));

		List<String> seen = new ArrayList<>();
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", exchange -> {
			// A request sent through an HTTP proxy carries the absolute URL as its target, so the
			// full rosters.invalid URL shows up here.
			seen.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Proxy-Authorization"));
			// The length 2 matches the two bytes of "ok" written below.
			exchange.sendResponseHeaders(200, 2);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write("ok".getBytes());
			}
		});
		proxy.start();
		File file = File.createTempFile("proxied", ".html");
		try
		{
			frame.m_proxyhost = "127.0.0.1";
			frame.m_proxyport = "" + proxy.getAddress().getPort();
			frame.m_proxyuser = "coach";
			frame.m_proxypassword = "s\u00e9cret";
			GarrivikDialog d = new GarrivikDialog(frame);
			// The .invalid domain never resolves, so this request can only succeed by going
			// through the proxy.
			d.copyURL(new URL("http://rosters.invalid/orcs.html"), file);
			d.dispose();
			// The login is "user:password" encoded from ISO-8859-1 bytes, so the é of the password
			// is one byte.
			assertEquals(List.of("http://rosters.invalid/orcs.html Basic " + Base64.getEncoder().encodeToString(
				"coach:s\u00e9cret".getBytes(StandardCharsets.ISO_8859_1))), seen);
			assertEquals("ok", new String(Files.readAllBytes(file.toPath())));
		}
		finally
		{
			proxy.stop(0);
			file.delete();
		}
	}
}
