/*
 * Collects a station, a school and a schedule (departure) and then submits a seat reservation.
 * Tapping a row or its text starts a load task that opens a picker screen, and each picker answers
 * in onActivityResult with request code 100 (station), 200 (school) or 300 (schedule). Choosing a
 * new station clears the schedule, because the schedule row can only be opened once a station is
 * set. The submit button first checks that the user has a contact, then sends the reservation only
 * when all three choices are present, with a loading dialog shown while it runs.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.ExchangeTipDialog;
import com.melvitec.zhengqb.bitmap.display.LoadingDialog;
import com.melvitec.zhengqb.model.RouteRecord;
import com.melvitec.zhengqb.model.School;
import com.melvitec.zhengqb.model.Station;
import com.melvitec.zhengqb.model.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReserveSeatActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout stationLayout;
	private LinearLayout schoolLayout;
	private LinearLayout dateLayout;
	private TextView stationText;
	private TextView schoolText;
	private TextView dateText;
	private Button submitButton;
	private ImageView backIcon;
	private LoadingDialog loadingDialog = null;
	/**
     * 显示正在加载对话框
     */
    private void showLoading(){
    	if(loadingDialog == null){
    		loadingDialog = LoadingDialog.create(this);
    		loadingDialog.setCancelable(false);
    	}
    	loadingDialog.show();
    }    
    /**
     * 隐藏正在加载对话框
     */
    final void hideLoading(){
    	// Drops the dialog after dismissing it, so the next showLoading builds a new one.
    	if(loadingDialog != null){
    		loadingDialog.dismiss();
        	loadingDialog = null;
    	}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than cancelled is treated as a pick, and the Intent is expected to
		// carry the matching extra.
		if(resultCode!=RESULT_CANCELED){
			switch (requestCode) {
			case 100:
				station = (Station)data.getSerializableExtra("station");
				stationText.setText(station.getName());
				// A new station clears the chosen schedule and its text, so an older schedule is
				// never submitted with a different station.
				dateText.setText("");
				schedule = null;
				break;
			case 200:
				school = (School)data.getSerializableExtra("school");
				schoolText.setText(school.getName());
				break;
			case 300:
				schedule = (RouteRecord)data.getSerializableExtra("schedules");
				// Converts the schedule's "yyyy-MM-dd HH:mm:ss" time into month, day, hour:minute
				// and weekday for display; if parsing fails the text stays unchanged while
				// schedule is still set.
				SimpleDateFormat ft1 = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat ft2 = new SimpleDateFormat ("MM月dd日 HH:mm EEE");
				Date t;
				try {
					t = ft1.parse(schedule.getTime());
					String time = ft2.format(t);
					dateText.setText(time);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;			
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		if(v==stationLayout || v==stationText){
			new StationLoadTask(this).execute(new String[0]);
		}
		if(v==schoolLayout || v==schoolText){
			new SchoolLoadTask(this).execute(new String[0]);
		}
		if(v==dateLayout || v==dateText){
			// Schedules are only loaded once a station has been chosen.
			if(station == null){
				Toast.makeText(this, "请先选择车站", 
						Toast.LENGTH_LONG).show();
				return;
			}
			new SchedulesLoadTask(this).execute(new String[0]);
		}
		//预订按钮
		if(v ==  submitButton){
			
			UserSession userSession = new UserSession(this);
			// Users with an empty contact get a tip dialog instead of a reservation.
			if(userSession.getContact().equals("")){
				ExchangeTipDialog dialog = new ExchangeTipDialog(this, R.style.myDialogstyle, R.layout.custexchdialog, "reserve");
				dialog.show();
				return;
			}
			//设置预订信息
			if(station != null && school != null && schedule != null){
				showLoading();
				new SeatReserveTask(this).execute(new String[0]);
			}
		}
	}
    // 已选择的车站、学校和班次，未选择时为null；重新选择车站时班次被清空
	Station station;
	School school;
	RouteRecord schedule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_reserve_seat);
		stationLayout = (LinearLayout)this.findViewById(R.id.zqb_reserve_station_ll);
		schoolLayout = (LinearLayout)this.findViewById(R.id.zqb_reserve_school_ll);
		dateLayout = (LinearLayout)this.findViewById(R.id.zqb_reserve_datetime_ll);
		stationLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		stationText = (TextView)this.findViewById(R.id.zqb_reserve_station);
		schoolText = (TextView)this.findViewById(R.id.zqb_reserve_school);
		dateText = (TextView)this.findViewById(R.id.zqb_reserve_datetime);
		submitButton = (Button)this.findViewById(R.id.zqb_price_submit);
		stationText.setOnClickListener(this);
		schoolText.setOnClickListener(this);
		dateText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backIcon = (ImageView)this.findViewById(R.id.zqb_btn_back);
		backIcon.setOnClickListener(new ReserveSeatCloseListener(this));
	}

	
}
