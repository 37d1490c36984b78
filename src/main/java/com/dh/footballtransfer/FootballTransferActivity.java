/*
 * Shows football transfer news from several sites in five tabs, each a ListView backed by its own
 * adapter over a SaveData list. A worker thread parses every page through Dataparsing, then passes
 * the rows to the main thread, which adds them to the lists and refreshes the adapters. The
 * adapters are assigned later in onCreate than the thread starts, but runOnUiThread from the
 * worker queues its Runnable behind onCreate on the main thread, so they are set before it runs.
 * Tapping a row opens WebView_open with that row's link in the "sendmessage" extra.
 */
package com.dh.footballtransfer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class FootballTransferActivity extends Activity {
	private Context mContext;
	private CustomAdapter mAdapter;
	private CustomAdapter mAdapter_epl;
	private CustomAdapter_goal mAdapter_goal;
	private CustomAdapter_bbc mAdapter_bbc;
	private CustomAdapter_n_goal mAdapter_n_goal;
	
	private String sky = "http://www1.skysports.com/transfer-centre/";
	private String sky_epl = "http://www1.skysports.com/transfer-centre/11660";
	
	private String bbc = "http://news.bbc.co.uk/sport2/hi/football/gossip_and_transfers/default.stm";
	
	private String goal_c = "http://www.goal.com/en-gb/scores/transfer-zone";
	private String goal_news = "http://www.goal.com/en-gb/news/2892/transfer-zone/archive/1";
	
	/**
	 * These lists are shared by the adapters and the click handlers; they are changed only on the
	 * main thread, so a row position from a click indexes the same list the adapter draws.
	 */
	ArrayList<SaveData> sky_saveData = new ArrayList<SaveData>();
	ArrayList<SaveData> sky_saveData_epl = new ArrayList<SaveData>();
	
	ArrayList<SaveData> bbc_saveData = new ArrayList<SaveData>();
	
	ArrayList<SaveData> goal_saveData = new ArrayList<SaveData>();
	ArrayList<SaveData> goal_news_saveData = new ArrayList<SaveData>();

private Twitter twitter;
private RequestToken rqToken;
private AccessToken acToken;

/**
 * Created at the start of onCreate and shown until every source has been parsed; both the loading
 * thread and onDestroy dismiss it.
 */
private ProgressDialog pd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        AdView adview = (AdView) findViewById(R.id.adView);
        AdRequest re = new AdRequest();
        re.setTesting(true);
        
        adview.loadAd(re);

        // Loading dialog is closed once the pages are loaded
        pd = ProgressDialog.show(this, "Please wait..", "Data loading");
		 
		// Each source gets its own parser instance, and only the worker thread uses them.
		final Dataparsing bbcparsing = new Dataparsing();
		final Dataparsing goal_n_parsing = new Dataparsing();
		final Dataparsing goal_r_parsing = new Dataparsing();
		final Dataparsing skyparsing = new Dataparsing();
		final Dataparsing skyparsing_epl = new Dataparsing();
		// This thread fetches and parses the pages off the main thread. It hands the rows to the
		// main thread, which adds them to the lists the adapters below hold and closes the dialog.
		new Thread()
		{
			public void run(){
				// The five fetches run one after another, so the dialog stays up until the slowest
				// chain of all five has finished; each result is held in a local list until the
				// main thread takes it.
				final ArrayList<SaveData> bbc_rows = bbcparsing.bbc_parsing(bbc);
				final ArrayList<SaveData> goal_news_rows = goal_n_parsing.goal_news_parsing(goal_news);
				final ArrayList<SaveData> goal_rows = goal_r_parsing.goal_result_parsing(goal_c);
				final ArrayList<SaveData> sky_rows = skyparsing.sky_parsing(sky);
				final ArrayList<SaveData> sky_rows_epl = skyparsing_epl.sky_parsing(sky_epl);
				
				// Adapters and their lists must only be touched on the main thread, which is why
				// the rows are added here and not in the worker.
				runOnUiThread(new Runnable(){
					public void run(){
						// Each list is filled before its adapter is told it changed; notifying
						// first would redraw the old, empty list.
						bbc_saveData.addAll(bbc_rows);
						mAdapter_bbc.notifyDataSetChanged();
						goal_news_saveData.addAll(goal_news_rows);
						mAdapter_n_goal.notifyDataSetChanged();
						goal_saveData.addAll(goal_rows);
						mAdapter_goal.notifyDataSetChanged();
						sky_saveData.addAll(sky_rows);
						mAdapter.notifyDataSetChanged();
						sky_saveData_epl.addAll(sky_rows_epl);
						mAdapter_epl.notifyDataSetChanged();
						
						pd.dismiss();
					}
				});
			}
			
		}.start();
        

		final ListView bbc_list = (ListView)findViewById(R.id.listView5);
		mAdapter_bbc = new CustomAdapter_bbc(this, R.layout.sky_row, bbc_saveData);
		bbc_list.setAdapter(mAdapter_bbc);
		bbc_list.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				// The list position maps straight to the BBC list because this adapter was built
				// over bbc_saveData.
				String href = bbc_saveData.get(position).bbc_href;
				
		        Intent intent = new Intent(FootballTransferActivity.this, WebView_open.class);
		        intent.putExtra("sendmessage", href);
		        startActivity(intent);				
			}
		});


		final ListView goal_n_list = (ListView)findViewById(R.id.listView3);
		mAdapter_n_goal = new CustomAdapter_n_goal(this, R.layout.goal_n_row, goal_news_saveData);
		goal_n_list.setAdapter(mAdapter_n_goal);
		goal_n_list.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				String href = "http://www.goal.com" + goal_news_saveData.get(position).goal_news_href;
				
		        Intent intent = new Intent(FootballTransferActivity.this, WebView_open.class);
		        intent.putExtra("sendmessage", href);
		        startActivity(intent);				
			}
		});
		
		
		final ListView goal_list = (ListView)findViewById(R.id.listView4);
		mAdapter_goal = new CustomAdapter_goal(this, R.layout.goal_row, goal_saveData);
		goal_list.setAdapter(mAdapter_goal);
		goal_list.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				

			}
		});
		
		
		final ListView sky_list = (ListView)findViewById(R.id.list);
		// Both Sky tabs use the CustomAdapter type with the sky_row layout, each over its own
		// list; the BBC adapter also uses sky_row.
		mAdapter = new CustomAdapter(this, R.layout.sky_row, sky_saveData);
		sky_list.setAdapter(mAdapter);
		sky_list.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				String href = sky_saveData.get(position).ahref;
				
		        Intent intent = new Intent(FootballTransferActivity.this, WebView_open.class);
		        intent.putExtra("sendmessage", href);
		        startActivity(intent);				

			}
		});

		final ListView sky_list_epl = (ListView)findViewById(R.id.listView2);
		mAdapter_epl = new CustomAdapter(this, R.layout.sky_row, sky_saveData_epl);
		sky_list_epl.setAdapter(mAdapter_epl);
		sky_list_epl.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				String href = sky_saveData_epl.get(position).ahref;
				
		        Intent intent = new Intent(FootballTransferActivity.this, WebView_open.class);
		        intent.putExtra("sendmessage", href);
		        startActivity(intent);				
			}
		});
		
		
		
		
		TabHost tabhost = (TabHost)findViewById(R.id.tabhost);
		// A TabHost looked up by id must have setup() called before any tab is added.
		tabhost.setup();
		
		// These strings are tab tags, not the labels the user sees; setIndicator below sets the
		// visible text and icon.
		TabHost.TabSpec spec1 = tabhost.newTabSpec("SkySports");
		TabHost.TabSpec spec2 = tabhost.newTabSpec("SkySports\n(EPL)");
		TabHost.TabSpec spec3 = tabhost.newTabSpec("Goal.com");
		TabHost.TabSpec spec4 = tabhost.newTabSpec("BBCSports");
		TabHost.TabSpec spec5 = tabhost.newTabSpec("Goal.com");
		
		// Each tab shows a ListView that already exists in the main layout, chosen by its view id.
		spec1.setContent(R.id.list);
		spec2.setContent(R.id.listView2);
		spec3.setContent(R.id.listView3);
		spec4.setContent(R.id.listView5);
		spec5.setContent(R.id.listView4);
		
		Drawable skyicon = getResources().getDrawable(R.drawable.sky);
		Drawable bbcicon = getResources().getDrawable(R.drawable.bbc);
		Drawable goalicon = getResources().getDrawable(R.drawable.goal);
		Drawable comicon = getResources().getDrawable(R.drawable.completed);
		
		spec1.setIndicator("SkySports", skyicon);
		spec2.setIndicator("SkySports(EPL)", skyicon);
		spec3.setIndicator("Goal.com", goalicon);
		spec4.setIndicator("BBCSports", bbcicon);
		spec5.setIndicator("Completed", comicon);
		
		// Tabs appear in the order they are added: SkySports, SkySports(EPL), Goal.com news
		// (listView3), BBCSports, then Completed (listView4, the goal.com results list).
		tabhost.addTab(spec1);
		tabhost.addTab(spec2);
		tabhost.addTab(spec3);
		tabhost.addTab(spec4);
		tabhost.addTab(spec5);
		
		
		
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if loading has not finished; the loading thread's dismiss then does nothing.
        pd.dismiss();
        super.onDestroy();
    }
}
