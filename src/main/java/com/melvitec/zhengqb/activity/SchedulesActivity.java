/*
 * Receives a list of RouteRecord schedules in the "list" extra, groups them by calendar day, and
 * lists the days in a ListView. groupByDate builds a day-to-schedules map, onCreate keeps it in
 * groupedSchedules and passes only the day keys to SchedulesAdapter.
 */
package com.melvitec.zhengqb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.RouteRecord;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SchedulesActivity extends BaseActivity {

	private ListView listView;
	private SchedulesAdapter adapter ;
	private List schedules;
	Map groupedSchedules;

	/**
	 * Keys are "yyyy-MM-dd" strings in a TreeMap; the format has a fixed width and zero padding,
	 * so string order is date order. Each day's list keeps the input order, e.g. two schedules on
	 * one day and one on the next give two keys with lists of 2 and 1.
	 */
	public Map groupByDate(List list) throws ParseException{
		Map map = new TreeMap();

		SimpleDateFormat ft1 = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat ft2 = new SimpleDateFormat ("yyyy-MM-dd");
		Date t;
		List dateList= new ArrayList();
		for(RouteRecord schedule : (List<RouteRecord>)list){

			t = ft1.parse(schedule.getTime(), new ParsePosition(0));
			// A time that does not parse has no date to be listed under, so it is left out.
			if (t == null)
				continue;

			// The first schedule of a day creates that day's list; later ones on the same day are
			// appended to it.
			if(map.containsKey(ft2.format(t))){
				((List) map.get(ft2.format(t))).add(schedule);
			}else{
				List timeperiod = new ArrayList();
				timeperiod.add(schedule);
				map.put(ft2.format(t), timeperiod);
			}
		}
		return map;
	}




	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_schedules_list);

		Intent intent = this.getIntent();
		schedules = new ArrayList();
		schedules = (List) intent.getSerializableExtra("list");
		try {
			groupedSchedules = this.groupByDate(schedules);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		List dateList = new ArrayList();
		// Entries come out of the TreeMap in ascending key order, so the day list is sorted
		// earliest first.
		for(Map.Entry entry  : (Set<Map.Entry>)groupedSchedules.entrySet()){
			dateList.add(entry.getKey());
		}

		listView = (ListView) this.findViewById(R.id.zqb_lv_body);
		adapter = new SchedulesAdapter(this, this,  dateList);
		listView.setAdapter(adapter);
	}

}
