/*
 * Number-picking bet screen: the user picks at least 6 red balls from 1–33 and one or more blue
 * balls from 1–16, by tapping, with the random buttons, quick pick or a shake. redSelected and
 * blueSelected are the shared state: the adapters draw from them, the buttons and listeners change
 * them, and updateNotice and countCombinations derive the bet count and cost from them. The
 * BetInfo from the "bet" extra supplies price, balance, issue and a free flag that takes one bet
 * off the cost. submitBet checks the picks and the balance before the confirm dialog, whose
 * confirm button is handled by BetClickListener. onResume clears the picks and registers a fresh
 * accelerometer listener, which onPause unregisters.
 */
package com.melvitec.zhengqb.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.NumberBallAdapter;
import com.melvitec.zhengqb.bitmap.display.MyGridView;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.BetInfo;
import com.melvitec.zhengqb.utils.ImageLoader;
import com.melvitec.zhengqb.utils.ShakeDetector;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LotteryActivity extends BaseActivity implements View.OnClickListener {

	private ImageLoader imageLoader;
	private SensorManager sensorManager;
	private ShakeDetector shakeListener;
	StringBuffer redNumberText;
	StringBuffer blueNumberText;
	private MyGridView redGrid;
	private GridView blueGrid;
	private TextView noticeView;
	private Button randomRedButton;
	private Button randomBlueButton;
	private Button submitButton;
	private ImageView backButton;
	private Button quickPickButton;
	private Button clearButton;
	List redSelected;
	List blueSelected;
	private NumberBallAdapter redAdapter;
	private NumberBallAdapter blueAdapter;
	private AppInfo2 category;
	BetInfo bet;
	/**
	 * Number of free bets: 1 when the bet's free flag is 1, else 0. It is subtracted from the bet
	 * count before pricing.
	 */
	int freeBets;
	private ImageView titleIcon;
	private TextView titleView;
	private TextView infoView;
	AlertDialog confirmDialog;
	ProgressDialog progressDialog;

	/**
	 * Throws for a negative depth. A double holds 33! (all red balls) without overflow.
	 */
	private double factorial(int depth) {
		// Recurses down to 1 or 0; for example factorial(4) returns 4·3·2·1 = 24.0.
		if (depth > 1)
			return (depth * factorial(depth - 1));
		if (depth == 1 || depth == 0)
			return 1;
		throw new IllegalArgumentException("num >= 0");
	}

	final void updateNotice() {
		// Built as HTML for Html.fromHtml; the red free-bet line appears only when the free flag
		// is 1.
		String prompt = "";
		if (bet.getFreeFlag() == 1) {
			prompt += "<font color='red'>你可以免费投一注</font><br>";
			prompt += "<font color='black'>";
		} else {
			prompt += "<font color='black'>";
		}
		// Checked in order: missing reds, then a missing blue, then count and cost. Example: 7
		// reds and 2 blues at unit price 2 with one free bet give 14 bets and (14 − 1)·2 = 26.
		if (redSelected.size() < 6)
			prompt += "您还需要选择" + (6 - redSelected.size()) + "个红球";
		else if (blueSelected.size() == 0)
			prompt += "您还需要选择1个蓝球";
		else
			prompt += "共 " + countCombinations() + " 注 "
					+ (countCombinations() - freeBets) * bet.getUnitPrice()
					+ "钱宝币";
		prompt += "</font>";
		noticeView.setText(Html.fromHtml(prompt));
	}

	final int countCombinations() {
		// Computes C(n,6) for n reds, with rounding to remove double error; for n = 8, 40320 /
		// (720·2) = 28. n must be at least 6, or factorial gets a negative argument and throws, so
		// every caller checks the red count first.
		int combination = (int) Math.round(factorial(redSelected.size()) / (factorial(6) * factorial(redSelected
				.size() - 6)));
		return combination * blueSelected.size();
	}

	final void randomPick() {
		Random rand = new Random();
		redSelected.clear();
		blueSelected.clear();
		// Rejection draw: a repeated number is skipped, and the loop runs until six distinct reds
		// from 1–33 are held.
		while (redSelected.size() < 6) {
			int number = rand.nextInt(33) + 1;
			if (!redSelected.contains(number))
				redSelected.add(number);
		}
		// Exactly one blue from 1–16 is picked here.
		int number = rand.nextInt(16) + 1;
		blueSelected.add(number);
		redAdapter.notifyDataSetChanged();
		blueAdapter.notifyDataSetChanged();
		updateNotice();
	}

	// 确认投注对话框
	protected void showBetConfirmDialog() {
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		final View dialoglayout=getLayoutInflater().inflate(R.layout.zqb_dialog_002, null);
		confirmDialog= builder.create();
		confirmDialog.show();
		// The custom layout is set on the dialog's window after show(), so it replaces the
		// builder's default content.
		confirmDialog.getWindow().setContentView(dialoglayout);
		TextView dialog_content=(TextView)dialoglayout.findViewById(R.id.zqb_dl_content);
		Button dialog_tag=(Button)dialoglayout.findViewById(R.id.zqb_btnTag);
		Button dialog_canncel=(Button)dialoglayout.findViewById(R.id.zqb_btnCancel);

		StringBuffer content = new StringBuffer();
		content.append("当前余额：<font color='red'>" + bet.getBalance()
				+ "</font>钱宝币").append("<br><br>");
		// Same count and cost formula as the notice line, so both screens show matching totals.
		content.append(
				"本次共 <font color='red'> " + countCombinations() + "</font> 注 <font color='red'>"
						+ ((countCombinations() - freeBets) * bet.getUnitPrice())
						+ "</font>钱宝币").append("<br><br>");
		content.append("确定投注吗?");
		dialog_content.setText(Html.fromHtml(content.toString()));
		dialog_tag.setOnClickListener(new BetClickListener(this));
		dialog_canncel.setOnClickListener(new CancelClickListener(this));
	}

	public void clearSelection() {
		redSelected.clear();
		blueSelected.clear();
		updateNotice();
		redAdapter.notifyDataSetChanged();
		blueAdapter.notifyDataSetChanged();
	}

	public void submitBet() {
		// This guard ensures countCombinations below is never reached with fewer than six reds.
		if (redSelected.size() < 6 || blueSelected.size() < 1) {
			Toast.makeText(this, "需要选择一注", Toast.LENGTH_SHORT).show();
			return;
		}
		// The "00" pattern pads each number to two digits, and each is preceded by a space: picks
		// [3, 17] become " 03 17", in pick order.
		DecimalFormat formatter = new DecimalFormat("00");
		redNumberText = new StringBuffer();
		for (Integer i : (List<Integer>) redSelected) {
			redNumberText.append(" ").append(formatter.format(i));
		}
		Log.i("", redNumberText.toString());
		blueNumberText = new StringBuffer();
		for (Integer i : (List<Integer>) blueSelected) {
			blueNumberText.append(" ").append(formatter.format(i));
		}

		// Cost equal to the balance is allowed; only a cost above it is refused.
		if ((countCombinations() - freeBets) * bet.getUnitPrice() > bet
				.getBalance()) {
			Toast.makeText(this, "余额不足,请减少注数!", Toast.LENGTH_SHORT).show();
		} else {
			showBetConfirmDialog();
		}
	}

	@Override
	public void onClick(View v) {
		Random rand = new Random();
		switch (v.getId()) {
		case R.id.ii_ssq_random_red:
			// Re-rolls only the six reds and leaves the blue picks as they are.
			redSelected.clear();
			while (redSelected.size() < 6) {
				int number = rand.nextInt(33) + 1;
				if (!redSelected.contains(number))
					redSelected.add(number);
			}
			redAdapter.notifyDataSetChanged();
			updateNotice();
			break;
		case R.id.ii_ssq_random_blue:
			// Replaces every blue pick with a single random blue.
			blueSelected.clear();
			int blueNumber = rand.nextInt(16) + 1;
			blueSelected.add(blueNumber);
			blueAdapter.notifyDataSetChanged();
			updateNotice();
			break;
		case R.id.zqb_button_back:
			this.finish();
			break;
		case R.id.zqb_text_button_edit:
			submitBet();
			break;
		case R.id.zqb_text_button_close:
			randomPick();
			break;
		case R.id.zqb_btn_delete:
			clearSelection();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.il_playssq);
		imageLoader = new ImageLoader(this);

		this.category = (AppInfo2) getIntent().getSerializableExtra("cate");
		// The bet extra must be present, since its free flag is read on the next line.
		this.bet = (BetInfo) getIntent().getSerializableExtra("bet");
		if (bet.getFreeFlag() == 1)
			freeBets = 1;
		else
			freeBets = 0;
		
		titleIcon = (ImageView)findViewById(R.id.zqb_titleicon);
		titleView = (TextView)findViewById(R.id.zqb_invite_title);
		infoView = (TextView)findViewById(R.id.zqb_titleinfo);
		imageLoader.display(category.getIconUrl(),
				titleIcon);
		titleView.setText(category.getName()+" 第"+bet.getIssue() +"期"+"    ");
		infoView.setText("结束时间："+bet.getEndTime());
		redGrid = (MyGridView) findViewById(R.id.ii_ssq_red_number_container);
		blueGrid = (GridView) findViewById(R.id.ii_ssq_blue_number_container);
		noticeView = (TextView) findViewById(R.id.zqb_ssq_bottom_notice);

		randomRedButton = (Button) findViewById(R.id.ii_ssq_random_red);
		randomBlueButton = (Button) findViewById(R.id.ii_ssq_random_blue);
		submitButton = (Button) findViewById(R.id.zqb_text_button_edit);
		backButton = (ImageView) findViewById(R.id.zqb_button_back);
		quickPickButton = (Button) findViewById(R.id.zqb_text_button_close);
		clearButton = (Button) findViewById(R.id.zqb_btn_delete);

		redSelected = new ArrayList();
		blueSelected = new ArrayList();
		// The adapters receive the selection lists themselves, so changes made here show after
		// notifyDataSetChanged.
		redAdapter = new NumberBallAdapter(LotteryActivity.this, 33,
				redSelected, R.drawable.id_redball, "red");
		blueAdapter = new NumberBallAdapter(LotteryActivity.this, 16,
				blueSelected, R.drawable.id_blueball, "blue");
		redGrid.setAdapter(redAdapter);
		blueGrid.setAdapter(blueAdapter);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		randomRedButton.setOnClickListener(this);
		randomBlueButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		quickPickButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// Red balls are toggled on the grid's action-up event, blue balls through normal item
		// clicks.
		redGrid.setOnActionUpListener(new LotteryBallToggleListener(this));
		blueGrid.setOnItemClickListener(new BlueBallClickListener(this));
	}

	@Override
	public void onPause() {
		// Removes the listener registered in onResume so the accelerometer is not read while
		// paused.
		sensorManager.unregisterListener(shakeListener);
		super.onPause();
	}

	@Override
	public void onResume() {
		updateNotice();
		// Each return to the screen starts with an empty selection, so picks do not carry over.
		clearSelection();
		// A new shake listener is built on each resume and registered at the fastest sensor rate.
		shakeListener = new LotteryShakeListener(this, this);
		sensorManager.registerListener(shakeListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
		super.onResume();
	}
}
