/*
 * Downloads a page from a URL in each of the four parsing methods and decodes it as EUC-KR.
 * HtmlCleaner turns the HTML into well-formed XML, which is serialized to UTF-8 bytes and walked
 * with an XmlPullParser. Each method finds a marker tag, then steps a fixed number of parser
 * events from it to reach the texts and attributes it copies into SaveData fields, one object per
 * story or row. The methods share no state, and each returns its own list even when the download
 * or parsing fails part way, holding the entries finished before the failure. Exceptions for
 * single entries are swallowed, so a page whose markup shifts yields fewer or wrongly filled
 * entries, not an error.
 */
package com.dh.footballtransfer;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.SimpleXmlSerializer;
import org.htmlcleaner.TagNode;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The shown methods use no inherited member; extending FootballTransferActivity only decides where
 * instances come from.
 */
public class Dataparsing extends FootballTransferActivity
{
	/**
	 * The first event named b starts the scan. From there until the end of the document, every
	 * event named b starts one story, read from the events that follow it.
	 */
	public ArrayList bbc_parsing(String get_url) throws  IndexOutOfBoundsException
	{
		// The list is created before the try so that the outer catch can still return the stories
		// gathered so far.
		ArrayList<SaveData> m_saveData = new ArrayList<SaveData>();
		try
		{
			// HTML을 정리해서 XML 스트림으로 변환
			
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();    

			URL url = new URL(get_url);    
			// The charset is fixed to EUC-KR here; any encoding the server declares is not
			// consulted.
			InputStreamReader isr = new InputStreamReader(url.openStream(), "euc-kr");    
	    
			HtmlCleaner cleaner = new HtmlCleaner(); 
			// These options drop comments, unknown and deprecated tags and the doctype, so none of
			// them produce parser events; the fixed next() counts below depend on that event
			// sequence.
			CleanerProperties props = cleaner.getProperties();    
			props.setOmitComments(true);    
			props.setOmitUnknownTags(true);    
			props.setAllowHtmlInsideAttributes(true);    
			props.setAllowMultiWordAttributes(true);    
			props.setNamespacesAware(true);    
			props.setOmitDeprecatedTags(true);    
			props.setOmitDoctypeDeclaration(true);    
			props.setRecognizeUnicodeChars(true);    
			    
			// clean reads the whole reader into a tree, which is why the reader can be closed
			// right after.
			TagNode node = cleaner.clean(isr);    
			isr.close();
			    
			SimpleXmlSerializer serializer = new SimpleXmlSerializer(props);    
			// Serializing and parsing again gives a flat event stream that the pull parser can
			// step through one event at a time.
			serializer.writeXmlToStream(node, ostream, "utf-8");    
			    
			String xmlText = ostream.toString();    
			InputStream istream = new ByteArrayInputStream(xmlText.getBytes("utf-8"));  
			//xml 파서 생성과 설정    
	    
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
			factory.setNamespaceAware(true);    
			XmlPullParser xpp = factory.newPullParser();    
	    
			xpp.setInput(istream, "utf-8");    
	    
			String tag = null;    
			// next() returns every kind of event, including text; getName is null for text, and
			// those events are skipped below.
			while (xpp.next() != XmlPullParser.END_DOCUMENT)    
			{    
				tag = xpp.getName();    
				if(tag != null)    
				{    
					// Any exception in this block outside a story is dropped.
					// Scanning then resumes in the outer loop from the parser's current position.
					try
					{
						if(tag.equals("b"))
						{
							// These four steps pass the first b's own content, so it is not read
							// as a story.
							xpp.next();  
							xpp.next();  
							xpp.next();  
							xpp.next();  
							
							// This loop runs until the document ends, so the outer loop sees only
							// the events before the first b.
							while(xpp.next() != XmlPullParser.END_DOCUMENT)
							{
								tag = xpp.getName();
								if(tag != null && tag.equals("b"))
								{	
									// A story that throws is dropped here and the scan goes on to the
									// next "b".
									try
									{
									SaveData Sdata = new SaveData();
									
									// getName and getText only read the current event and never
									// move the parser; only next() advances it, so each field sits
									// a fixed number of next() calls after the b.
									xpp.getName();
									xpp.getText();
									
									xpp.next();  
									xpp.getName();
									// The title is the text one event after the b.
									Sdata.bbc_title = xpp.getText();								
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									// Five steps later the href is the second attribute (index 1);
									// a tag with fewer attributes throws, and the story is
									// dropped.
									Sdata.bbc_href =	xpp.getAttributeValue(1);
									
									xpp.next();
									xpp.getName();
									
									// The source text comes one event after the link tag.
									Sdata.bbc_from = xpp.getText();
									
									xpp.next();
									
									m_saveData.add(Sdata);
									}
									catch(Exception e)
									{
									}
								}
							}
							
						}
										
					}
					catch(Exception e)
					{
					}
				}
			}
			return m_saveData;
		}
		catch(Exception e)
		{
			// String.valueOf turns a null message into the text "null", so Log.e always gets a
			// string.
			String error = String.valueOf(e.getMessage());
			Log.e("EEEEEEEEEEEEE", error);
		}
     
		return m_saveData;
	}
	
	/**
	 * Each event named h2 starts one entry, and the outer loop goes on from the entry's last read
	 * event, so consecutive h2 headings give consecutive entries.
	 */
	public ArrayList sky_parsing(String get_url) throws  IndexOutOfBoundsException
	{
		ArrayList<SaveData> m_saveData = new ArrayList<SaveData>();
		try
		{
			// HTML을 정리해서 XML 스트림으로 변환
			
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();    

			URL url = new URL(get_url);    
			InputStreamReader isr = new InputStreamReader(url.openStream(), "euc-kr");    
	    
			HtmlCleaner cleaner = new HtmlCleaner(); 
			CleanerProperties props = cleaner.getProperties();    
			props.setOmitComments(true);    
			props.setOmitUnknownTags(true);    
			props.setAllowHtmlInsideAttributes(true);    
			props.setAllowMultiWordAttributes(true);    
			props.setNamespacesAware(true);    
			props.setOmitDeprecatedTags(true);    
			props.setOmitDoctypeDeclaration(true);    
			props.setRecognizeUnicodeChars(true);    
			    
			TagNode node = cleaner.clean(isr);    
			isr.close();
			    
			SimpleXmlSerializer serializer = new SimpleXmlSerializer(props);    
			serializer.writeXmlToStream(node, ostream, "utf-8");    
			    
			String xmlText = ostream.toString();    
			InputStream istream = new ByteArrayInputStream(xmlText.getBytes("utf-8"));  
			    
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
			factory.setNamespaceAware(true);    
			XmlPullParser xpp = factory.newPullParser();    
	    
			xpp.setInput(istream, "utf-8");    
	    
			String tag = null;    
			while (xpp.next() != XmlPullParser.END_DOCUMENT)    
			{    
				tag = xpp.getName();    
				if(tag != null)    
				{    
					try
					{
		
					if(tag.equals("h2"))    
					{    
						SaveData Sdata = new SaveData();
						// h2 이후 바로 잡 시작
						xpp.next();										
						xpp.getName();
						// The link is the second attribute of the tag right after the h2.
						Sdata.ahref = xpp.getAttributeValue(1);
						
						xpp.next();
						
						// trim on a null text throws; the catch below then drops this entry.
						Sdata.title = xpp.getText().trim();
						
						xpp.next();
						xpp.next();
						xpp.next();
						xpp.next();
						xpp.next();
						// The context is the text five events after the title.
						Sdata.context = xpp.getText();
											
						xpp.next();
						xpp.next();
						xpp.next();
						xpp.next();
						
						// The date is the text four events after the context.
						Sdata.date = xpp.getText();
						
						xpp.next();
						
						m_saveData.add(Sdata);
					}
					}
					catch(Exception e)
					{
					}
						
				}
			}
			return m_saveData;
		}
		catch(Exception e)
		{
			String error = String.valueOf(e.getMessage());
			Log.e("EEEEEEEEEEEEE", error);
		}
     
		return m_saveData;
	}
	
	/**
	 * Works like bbc_parsing: the first event named tbody starts a scan to the document's end, one
	 * event is skipped, and each event named tr starts a row.
	 */
	public ArrayList goal_result_parsing(String get_url) throws  IndexOutOfBoundsException
	{
		ArrayList<SaveData> m_saveData = new ArrayList<SaveData>();
		try
		{
			// HTML을 정리해서 XML 스트림으로 변환
			
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();    

			URL url = new URL(get_url);    
			InputStreamReader isr = new InputStreamReader(url.openStream(), "euc-kr");    
	    
			HtmlCleaner cleaner = new HtmlCleaner(); 
			CleanerProperties props = cleaner.getProperties();    
			props.setOmitComments(true);    
			props.setOmitUnknownTags(true);    
			props.setAllowHtmlInsideAttributes(true);    
			props.setAllowMultiWordAttributes(true);    
			props.setNamespacesAware(true);    
			props.setOmitDeprecatedTags(true);    
			props.setOmitDoctypeDeclaration(true);    
			props.setRecognizeUnicodeChars(true);    
			    
			TagNode node = cleaner.clean(isr);    
			isr.close();
			    
			SimpleXmlSerializer serializer = new SimpleXmlSerializer(props);    
			serializer.writeXmlToStream(node, ostream, "utf-8");    
			    
			String xmlText = ostream.toString();    
			InputStream istream = new ByteArrayInputStream(xmlText.getBytes("utf-8"));  
			    
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
			factory.setNamespaceAware(true);    
			XmlPullParser xpp = factory.newPullParser();    
	    
			xpp.setInput(istream, "utf-8");    
	    
			String tag = null;    
			while (xpp.next() != XmlPullParser.END_DOCUMENT)    
			{    
				tag = xpp.getName();    
				if(tag != null)    
				{    
					try
					{
		
					if(tag.equals("tbody"))    
					{    
						xpp.next();	
							
							while(xpp.next() != XmlPullParser.END_DOCUMENT)
							{
								tag = xpp.getName();
								if(tag != null && tag.equals("tr"))
								{	
									// A row that throws is dropped here and the scan goes on to the
									// next tr.
									try
									{
									// From the tr the fields come after 3, then 7, 6, 12, 7 and 5
									// further next() calls: date, player name, position, goal_to,
									// goal_from and goal_type, then one more step, 41 in all.
									SaveData Sdata = new SaveData();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();									
									xpp.getName();
																		
									xpp.next();
									xpp.getName();
									
									// A missing date text makes trim throw, which drops the row.
									Sdata.goal_date = xpp.getText().trim();									
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
																		
									xpp.next();
									xpp.getName();
									
									Sdata.goal_player_name = xpp.getText();	
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
																		
									xpp.next();
									xpp.getName();
									
									Sdata.goal_player_position = xpp.getText();										
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									Sdata.goal_to = xpp.getText();															
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									Sdata.goal_from = xpp.getText();											
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
																	
									xpp.next();
									xpp.getName();
								
									// trim on a null text throws, so the catch below drops this row.
									Sdata.goal_type = xpp.getText().trim();										
									
									xpp.next();
									xpp.getName();
									
									// These getName calls only read, so the row ends on the event
									// reached by the last next().
									xpp.getName();
									
									xpp.getName();
									
									m_saveData.add(Sdata);
									}
									catch(Exception e)
									{
									}
								}
							}
					}
					}
					catch(Exception e)
					{
					}
						
				}
			}
			return m_saveData;
		}
		catch(Exception e)
		{
			String error = String.valueOf(e.getMessage());
			Log.e("EEEEEEEEEEEEE", error);
		}
     
		return m_saveData;
	}
	
	/**
	 * News items come in groups under date headers: each div whose first attribute is class="date"
	 * supplies a date that is shared by the li items after it.
	 */
	public ArrayList goal_news_parsing(String get_url) throws  IndexOutOfBoundsException
	{
		ArrayList<SaveData> m_saveData = new ArrayList<SaveData>();
		try
		{
			// HTML을 정리해서 XML 스트림으로 변환
			
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();    

			URL url = new URL(get_url);    
			InputStreamReader isr = new InputStreamReader(url.openStream(), "euc-kr");    
	    
			HtmlCleaner cleaner = new HtmlCleaner(); 
			CleanerProperties props = cleaner.getProperties();    
			props.setOmitComments(true);    
			props.setOmitUnknownTags(true);    
			props.setAllowHtmlInsideAttributes(true);    
			props.setAllowMultiWordAttributes(true);    
			props.setNamespacesAware(true);    
			props.setOmitDeprecatedTags(true);    
			props.setOmitDoctypeDeclaration(true);    
			props.setRecognizeUnicodeChars(true);    
			    
			TagNode node = cleaner.clean(isr);    
			isr.close();
			    
			SimpleXmlSerializer serializer = new SimpleXmlSerializer(props);    
			serializer.writeXmlToStream(node, ostream, "utf-8");    
			    
			String xmlText = ostream.toString();    
			InputStream istream = new ByteArrayInputStream(xmlText.getBytes("utf-8"));  
			    
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
			factory.setNamespaceAware(true);    
			XmlPullParser xpp = factory.newPullParser();    
	    
			xpp.setInput(istream, "utf-8");    
	    
			String tag = null;  
			String attrname = null;
			String attrvalue = null;
			
			while (xpp.next() != XmlPullParser.END_DOCUMENT)    
			{    
				try{
				// getAttributeName(0) throws when the event has no attribute (text, end tags,
				// start tags with no attributes); resetting both to null keeps a previous tag's
				// values from carrying over.
				attrname = xpp.getAttributeName(0);
					attrvalue = xpp.getAttributeValue(0);
					
				}catch(Exception e)
				{
					attrname = null;
					attrvalue = null;
					e.printStackTrace();
				}
				
				tag = xpp.getName();    
				if(tag != null)    
				{    
					try
					{
		
					// Only the first attribute is checked, so class must come first in the div;
					// when attrname is null, equals throws and the catch ignores the event.
					if(tag.equals("div") && attrname.equals("class") && attrvalue.equals("date"))    
					{    
						xpp.next();
						// The date is the text right after the div start and is copied into every
						// item of this group.
						String date = xpp.getText();
						xpp.next();
						xpp.next();
						xpp.next();
							
							// The group ends when the next() at the loop head lands on an end tag;
							// an exception inside an item also ends the group, since only the
							// catch outside this loop handles it.
							while(xpp.next() != XmlPullParser.END_TAG)
							{
								tag = xpp.getName();
								if(tag != null && tag.equals("li"))
								{	
									SaveData Sdata = new SaveData();
									Sdata.goal_news_date = date;
									// 고정된 태그 순서를 따라 이동하며 값을 읽는다
									xpp.next();
									xpp.next();
									xpp.next();							
									// The href is the first attribute of the tag three events
									// after the li start. Without one the item is read to its end
									// and left out, so the next item is read from its start.
									Sdata.goal_news_href = xpp.getAttributeCount() > 0 ? xpp.getAttributeValue(0) : null;
									
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();	
									
									// The time is the text 14 steps after the href tag, the title
									// 7 steps further and the context 5 beyond that; nine more
									// steps then pass the rest of the item.
									Sdata.goal_news_time = xpp.getText();
									
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();		
									Sdata.goal_news_title = xpp.getText();
									
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									xpp.next();
									
									Sdata.goal_news_context = xpp.getText();
									
									xpp.next();								
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
										
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
										
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									xpp.next();
									xpp.getName();
									
									// An entry is added only if every read succeeded and it has its href.
									if(Sdata.goal_news_href != null)
										m_saveData.add(Sdata);
								}								
								
							}
					}
					}
					catch(Exception e)
					{
					}
						
				}
			}
			// The list holds only items that had an href, in page order, each carrying the date of
			// its group.
			return m_saveData;
		}
		catch(Exception e)
		{
			String error = String.valueOf(e.getMessage());
			Log.e("EEEEEEEEEEEEE", error);
		}
     
		return m_saveData;
	}
}
