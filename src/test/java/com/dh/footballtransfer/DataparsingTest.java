/*
 * Checks each Dataparsing method against saved pages. Each test builds a file: URL, passes it to
 * one parser on a new Dataparsing instance, and compares the returned SaveData list with the
 * expected size and field values. The first four tests read fixed pages under stubs/sites, laid
 * out by host and path. The last writes small pages to temporary files to show that an entry
 * missing a needed part is dropped while the entries after it are still read.
 */
package com.dh.footballtransfer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataparsingTest {
	/**
	 * Resolves path against the stubs/sites folder of the working directory, the same tree
	 * SiteServer serves over HTTP, and returns a file: URI string, which the parsers accept in
	 * place of a web address.
	 */
	private static String page(String path) {
		return new File("stubs/sites/" + path).toURI().toString();
	}

	/**
	 * Wraps the fragment in html and body tags on their own lines, writes it to a new temporary
	 * file that is removed when the JVM exits, and returns its file: URI. US-ASCII is enough
	 * because every fragment here is plain ASCII.
	 */
	private static String write(String html) throws Exception {
		File file = File.createTempFile("page", ".html");
		file.deleteOnExit();
		Files.write(file.toPath(), ("<html><body>\n" + html + "\n</body></html>").getBytes("US-ASCII"));
		return file.toURI().toString();
	}

	@Test
	public void skyParsingReadsEachHeadline() {
		ArrayList<SaveData> rows = new Dataparsing().sky_parsing(page("www1.skysports.com/transfer-centre/index.html"));
		assertEquals(3, rows.size());
		SaveData row = rows.get(2);
		// The Sky tab later opens these absolute links unchanged, as the activity test checks.
		assertEquals("Villa close in on keeper", row.title);
		assertEquals("Aston Villa are close to agreeing a loan for goalkeeper Marco Lenz until the end of the season.", row.context);
		assertEquals("17/12/26 6:30pm", row.date);
		assertEquals("http://www1.skysports.com/football/news/11095/12003/villa-close-in-on-keeper", row.ahref);
	}

	@Test
	public void bbcParsingSkipsTheFirstBoldLineAndReadsEachStory() {
		ArrayList<SaveData> rows = new Dataparsing().bbc_parsing(page("news.bbc.co.uk/sport2/hi/football/gossip_and_transfers/default.stm"));
		assertEquals(3, rows.size());
		assertEquals("Newcastle target Dutch defender", rows.get(0).bbc_title);
		assertEquals("http://www.telegraph.co.uk/sport/football/forest-adams", rows.get(2).bbc_href);
		assertEquals("Daily Telegraph", rows.get(2).bbc_from);
	}

	@Test
	public void goalResultParsingReadsEachRowAfterTheHeader() {
		ArrayList<SaveData> rows = new Dataparsing().goal_result_parsing(page("www.goal.com/en-gb/scores/transfer-zone"));
		assertEquals(3, rows.size());
		SaveData row = rows.get(0);
		// Joins the six fields with | so that one assertion shows them all, in the order date,
		// name, position, to, from, type.
		assertEquals("17/12/2026|Tom Hale|Forward|Blackburn|Leeds|Permanent",
				row.goal_date + "|" + row.goal_player_name + "|" + row.goal_player_position + "|" + row.goal_to + "|" + row.goal_from + "|" + row.goal_type);
	}

	@Test
	public void goalNewsParsingReadsEachItemUnderItsDate() {
		ArrayList<SaveData> rows = new Dataparsing().goal_news_parsing(page("www.goal.com/en-gb/news/2892/transfer-zone/archive/1"));
		assertEquals(3, rows.size());
		SaveData row = rows.get(2);
		assertEquals("Thursday, December 17 2026|17:45|Porto accept Mendes offer|The Portuguese champions have accepted an offer from Tottenham for their winger.",
				row.goal_news_date + "|" + row.goal_news_time + "|" + row.goal_news_title + "|" + row.goal_news_context);
		assertEquals("/en-gb/news/2892/transfer-zone/2026/12/17/4095/porto-accept-mendes-offer", row.goal_news_href);
		// Rows 1 and 2 carry different dates, so each item takes the date heading it sits under
		// rather than one date for the whole page.
		assertEquals("Friday, December 18 2026", rows.get(1).goal_news_date);
	}

	@Test
	public void anEntryThatLacksAPartIsLeftOutAndTheNextIsRead() throws Exception {
		// Sky: a headline without its link.
		ArrayList<SaveData> sky = new Dataparsing().sky_parsing(write(
				"<h2>No link</h2>\n<h2><a class=\"h\" href=\"http://s/1\">One</a></h2><div><p>Text</p></div><p>Date</p>"));
		// The first h2 has no anchor and yields no row, yet the second is still read.
		assertEquals(1, sky.size());
		assertEquals("One", sky.get(0).title);

		// BBC: a story without its source link, before one with it.
		ArrayList<SaveData> bbc = new Dataparsing().bbc_parsing(write("<p><b>Updated</b></p>\n"
				+ "<p><b>Two</b></p><p>Story <a class=\"s\">No source</a></p>\n<p><b>One</b></p><p>Story <a class=\"s\" href=\"http://b/1\">Source</a></p>"));
		// "Updated" is the leading bold line and is not read as a story. "Two" is dropped because
		// its source anchor has no href, and "One" after it is still kept.
		assertEquals(1, bbc.size());
		assertEquals("One", bbc.get(0).bbc_title);

		// Goal results: a row with an empty type, then a full row, then a row without its type cell.
		String cells = "<td>D</td><td><a href=\"/p\"><img src=\"/i\" /><span>N</span></a></td><td><span>P</span></td><td><img src=\"/f\" />C</td>"
				+ "<td><a href=\"/t\"><img src=\"/i\" />To</a></td><td><a href=\"/f\"><img src=\"/i\" />From</a></td>";
		// The header row holds only a th and gives no row. Of the three data rows, the first has
		// an empty span in its seventh cell and the third has no seventh cell at all, so only the
		// middle one, with "T", comes through.
		ArrayList<SaveData> results = new Dataparsing().goal_result_parsing(write("<table><tbody><tr><th>H</th></tr>"
				+ "<tr>" + cells + "<td><span></span></td></tr><tr>" + cells + "<td><span>T</span></td></tr><tr>" + cells + "</tr></tbody></table>"));
		assertEquals(1, results.size());
		assertEquals("T", results.get(0).goal_type);

		// Goal news: an item without its link, then one with it, after a div without attributes.
		String item = "<div><div><a href=\"/n\"><img src=\"/i\" /></a></div></div><div><span>Cat</span><img src=\"/c\" /><p><span>Time</span></p></div>"
				+ "<div><h3><a href=\"/n\">Title</a></h3><div><p>Summary</p></div></div><p><a href=\"/n\">More</a></p>";
		// "<div>Plain</div>" has no class attribute and must not stop the scan for the date div.
		// replaceFirst strips the href only from the first anchor of the first item, so that item
		// is left out and the second, identical apart from that, is kept.
		ArrayList<SaveData> news = new Dataparsing().goal_news_parsing(write("<div>Plain</div>\n<div class=\"date\">Day</div><div><ul>"
				+ "<li>" + item.replaceFirst("<a href=\"/n\">", "<a>") + "</li><li>" + item + "</li></ul></div>"));
		assertEquals(1, news.size());
		// "Time", "Title" and "Summary" each appear in only one place, which shows that time comes
		// from the span in the item's p, title from the h3 anchor, and context from the p beneath
		// it.
		assertEquals("Day|Time|Title|Summary|/n", news.get(0).goal_news_date + "|" + news.get(0).goal_news_time + "|"
				+ news.get(0).goal_news_title + "|" + news.get(0).goal_news_context + "|" + news.get(0).goal_news_href);
	}
}
